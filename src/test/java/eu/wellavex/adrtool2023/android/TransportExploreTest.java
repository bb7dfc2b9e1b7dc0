package eu.wellavex.adrtool2023.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class TransportExploreTest {

    private static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) { try { s += " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {} }
        if (v.getVisibility() != View.VISIBLE) s += " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        if (v.getBackground() != null) s += " bg";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Screens.startMain();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FragmentTableA.newInstance(1L)).commit();
        Fragment f = Screens.shown(main);
        System.out.println("shown " + f);
        ((EditText) f.getView().findViewById(R.id.et_table_a_enter_quantity)).setText("500");
        f.getView().findViewById(R.id.ib_table_a_add_transport).performClick();
        f = Screens.shown(main);
        System.out.println("shown " + f);
        dump(f.getView(), "");
        TableLayout tl = f.getView().findViewById(R.id.tl_transport);
        EditText q = tl.findViewById(R.id.etTransportQuantity);
        q.setText("1500");
        Screens.idle();
        System.out.println("---- after 1500");
        dump(f.getView(), "");
        ((EditText) f.getView().findViewById(R.id.et_transport_name)).setText("Trip 1");
        f.getView().findViewById(R.id.ib_transport_save).performClick();
        f = Screens.shown(main);
        System.out.println("shown " + f);
        dump(f.getView(), "");

        // export
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, FragmentTransport.newInstance()).commit();
        f = Screens.shown(main);
        System.out.println("shown temp " + f);
        f.getView().findViewById(R.id.ib_transport_document).performClick();
        Screens.idle();
        ShadowActivity.IntentForResult ifr = shadowOf(main).getNextStartedActivityForResult();
        System.out.println("started " + (ifr == null ? null : ifr.intent + " rc=" + ifr.requestCode));
        File out = File.createTempFile("transport", ".docx");
        shadowOf(main).receiveResult(ifr.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        Screens.idle();
        System.out.println("file size " + out.length() + " toast " + ShadowToast.getTextOfLatestToast());
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(out))) {
            System.out.println(new XWPFWordExtractor(doc).getText());
        }
        System.out.println("dialog " + ShadowAlertDialog.getLatestAlertDialog());

        // restart
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle();
        f = Screens.open(main2, R.id.action_trans_docs);
        System.out.println("docs after restart " + f);
        dump(f.getView(), "");
        f.getView().findViewById(R.id.ib_delete).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        EditText name = f.getView().findViewById(R.id.et_transport_docs_name);
        name.setText("Trip 2");
        Thread.sleep(1500);
        f.getView().findViewById(R.id.ib_transport_docs_edit).performClick();
        f = Screens.shown(main2);
        System.out.println("edit " + f);
        dump(f.getView(), "");
        main2.onBackPressed();
        f = Screens.shown(main2);
        System.out.println("back " + f);
        dump(f.getView(), "");
        f.getView().findViewById(R.id.cb_transport_docs).performClick();
        f.getView().findViewById(R.id.ib_delete).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("dlg " + d);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        dump(f.getView(), "");
    }
}
