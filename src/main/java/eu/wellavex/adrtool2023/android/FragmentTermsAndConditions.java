/*
 * Shows the terms and conditions as a title built from the app name plus a fixed version text,
 * above an HTML body that is read from a raw resource and loaded into a WebView.
 */
package eu.wellavex.adrtool2023.android;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class FragmentTermsAndConditions extends Fragment {
    public static FragmentTermsAndConditions newInstance() {
        return new FragmentTermsAndConditions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container,
                false);
        // The title resource is used as a format string and receives the app name and the fixed
        // version text as its two arguments, in that order.
        String text = String.format(getString(R.string.terms_and_conditions_title), getString(R.string.app_name), "1.9.11");
        ((TextView) view.findViewById(R.id.tv_terms_title)).setText(text);

        Resources res = Startup.getContext().getResources();
        // The terms file comes from the lite package's raw resources through the application
        // context.
        InputStream in_s = res.openRawResource(eu.wellavex.adrtool2023.android.lite.R.raw.terms);

        String termsHtml;
        // Reads the whole file as UTF-8 and joins the lines with newlines. try-with-resources
        // closes the stream, and a read error is rethrown unchecked, so view creation fails
        // instead of showing partial text.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in_s,StandardCharsets.UTF_8))) {
            termsHtml = reader.lines()
                    .collect(Collectors.joining("\n"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

// Displaying the string
        ((WebView) view.findViewById(R.id.wv_terms))
                .loadDataWithBaseURL(null, termsHtml, "text/html","utf-8", null);
        // The HTML is loaded with no base URL, so the page is rendered from the string alone.
        return view;
    }
}
