/*
 * Robolectric tests for the contact screen and the supporters menu entry. Each test starts the
 * main activity through Screens and opens a screen by its menu id. It then clicks views and reads
 * the intents the activity started from Robolectric's queue of started activities. The link helper
 * reduces a styled text to its one URL, so two texts are compared by where they point rather than
 * by their wording.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void contactShowsTheVersionItsLinksAndInLiteThePaidVersionLink() {
        MainActivity main = Screens.startMain();
        // requireView throws if the fragment that open returned has no view yet.
        View screen = Screens.<FragmentContact>open(main, R.id.action_contact).requireView();
        assertEquals("1.9.11", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());

        TextView paid = screen.findViewById(R.id.tv_buy_paid);
        assertEquals(View.VISIBLE, paid.getVisibility());
        // Only the URL spans are compared, so the string resource and the shown text may be worded
        // differently as long as each carries one link to the same address.
        assertEquals(link(main.getText(R.string.buy_app)), link(paid.getText()));

        screen.findViewById(R.id.btn_open_facebook).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each click is
        // followed by exactly one read and the next assertion sees that button's own intent.
        assertEquals("fb://page/100000000000001", shadowOf(main).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.btn_open_youtube).performClick();
        assertEquals("https://www.youtube.com/@sampleapp", shadowOf(main).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.btn_open_instagram).performClick();
        assertEquals("https://www.instagram.com/sampleapp/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheFacebookAppItsPageOpensInTheBrowser() {
        MainActivity main = Screens.startMain();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, an intent no registered activity can handle is not started,
        // so only an https address can reach the queue.
        shadowOf(main.getApplication()).checkActivities(true);

        Screens.<FragmentContact>open(main, R.id.action_contact).requireView().findViewById(R.id.btn_open_facebook).performClick();
        assertEquals("https://www.facebook.com/100000000000001", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void supportersOpenTheirAddressInTheBrowser() {
        MainActivity main = Screens.startMain();
        // Called directly rather than through Screens.open, because the test reads the intent this
        // entry starts and not a fragment.
        main.displayView(R.id.action_supporters);
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(main.getString(R.string.our_supporters_url), browse.getDataString());
    }

    private static String link(CharSequence text) {
        // The cast throws if the text carries no spans at all, for example a plain String.
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        // Exactly one span gives its URL; any other count gives text such as "0 links", so a
        // failed comparison shows how many links were found.
        return links.length == 1 ? links[0].getURL() : links.length + " links";
    }
}
