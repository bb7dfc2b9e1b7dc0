package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.model.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountryScreensTest {

    @Test
    public void explore() {
        MainActivity main = Screens.startMain();
        Fragment f = Screens.open(main, R.id.action_tunnels);
        dump(f.getView(), "");
        GridView gv = f.getView().findViewById(R.id.gv_filter_countries);
        System.out.println("grid children " + gv.getChildCount() + " items " + gv.getAdapter().getCount());
        Spinner sp = f.getView().findViewById(R.id.spinner_tunnel_restriction);
        sp.setSelection(((android.widget.ArrayAdapter<String>) sp.getAdapter()).getPosition("C"));
        Screens.idle();
        TableLayout t = f.getView().findViewById(R.id.tl_tunnels_restrictions_data);
        System.out.println("restriction rows " + t.getChildCount());
        dump(t, "R ");
    }

    private static void dump(View v, String p) {
        if (v instanceof TextView) {
            System.out.println(p + ((TextView) v).getText());
        } else if (v instanceof ImageView) {
            System.out.println(p + "img " + shadowOf((ImageView) v).getImageResourceId());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), p);
            }
        }
    }
}
