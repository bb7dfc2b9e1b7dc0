/*
 * Loads the news HTML template from a raw resource once and returns the same text afterwards
 * through a lazily created single instance. The template is read on the first getInstance call,
 * which needs Startup's context to be available.
 */
package eu.wellavex.adrtool2023.android.commons;

import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.android.lite.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class NewsHtmlTemplateReader {
    private static NewsHtmlTemplateReader instance;
    private String htmlTemplate;

    private NewsHtmlTemplateReader(){
        fetchHtmlTemplate();
    }

    public static NewsHtmlTemplateReader getInstance(){
        if (instance == null){
            instance = new NewsHtmlTemplateReader();
        }
        return instance;
    }

    public String getHtmlTemplate(){
        return htmlTemplate;
    }

    private void fetchHtmlTemplate(){
        InputStream inputStream = Startup.getContext().getResources().openRawResource(R.raw.news);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            // Lines are rejoined with "\n", so CRLF endings become LF and a trailing newline is
            // dropped.
            htmlTemplate = reader
                    .lines()
                    .collect(Collectors.joining("\n"));
        } catch (IOException e) {
            // A read failure surfaces as an unchecked exception from the first getInstance call.
            throw new UncheckedIOException(e);
        }
    }
}
