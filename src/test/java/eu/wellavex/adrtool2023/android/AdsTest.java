/*
 * Checks that the banner view stays GONE and that no other activity starts while four menu screens
 * are opened in turn.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import eu.wellavex.adrtool2023.android.commons.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theBannerStaysHiddenAndNoInterstitialIsShownWhileTheScreensOpen() {
        MainActivity main = Screens.startMain();
        // Requires a network, because without one a hidden banner would show nothing about the
        // ads.
        assertTrue("the ads are requested only with a network", Network.isNetworkAvailable(main));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        for (int item : new int[]{R.id.action_tunnels, R.id.action_check_list, R.id.action_quiz, R.id.action_home}) {
            assertNotNull(Screens.open(main, item).getView());
            assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
            // A null next activity means nothing was launched, which is how the test tells that no
            // full-screen ad opened.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
