/*
 * Opens the terms screen from the menu and checks its title and the HTML handed to its WebView,
 * including MIME type, encoding and the start of the text.
 */
package eu.wellavex.adrtool2023.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void termsShowTheirTitleWithAppNameAndVersionAndTheTermsText() {
        MainActivity main = Screens.startMain();
        // The type argument lets open return the terms fragment without a cast.
        View screen = Screens.<FragmentTermsAndConditions>open(main, R.id.action_terms).requireView();
        assertEquals("ADR Tool Lite 1.9.11 – terms and conditions",
                ((TextView) screen.findViewById(R.id.tv_terms_title)).getText().toString());

        // handed over as text, not as a URL-encoded data URL, so that '#', '%' and non-ASCII letters show as written
        ShadowWebView.LoadDataWithBaseURL terms = shadowOf((WebView) screen.findViewById(R.id.wv_terms)).getLastLoadDataWithBaseURL();
        // The MIME type and encoding passed with the data tell the WebView how to read the text.
        assertEquals("text/html", terms.mimeType);
        assertEquals("utf-8", terms.encoding);
        assertTrue(terms.data, terms.data.startsWith("<html>") && terms.data.contains("ADR Tool Lite is a free application"));
    }
}
