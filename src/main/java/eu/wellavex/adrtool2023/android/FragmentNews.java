/*
 * Shows one news item, identified by an id passed in the fragment arguments. It looks the item up
 * in the repository, decodes its base64 title and text, fills them and the formatted start date
 * into an HTML template, and loads the result into a WebView. A close button goes back through the
 * hosting activity.
 */
package eu.wellavex.adrtool2023.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.NewsHtmlTemplateReader;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.model.News;

public class FragmentNews extends Fragment {

    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    private static final String NEWS_ID = "news_id";

    // newInstance constructor for creating fragment with arguments
    public static FragmentNews newInstance(long newsId) {
        FragmentNews fragment = new FragmentNews();
        Bundle args = new Bundle();
        args.putLong(NEWS_ID, newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_single_news, container, false);
        WebView wvNews = rootView.findViewById(R.id.wv_news);
        // The WebView stays hidden unless a matching item is found, so an unknown id leaves only
        // the close button visible.
        wvNews.setVisibility(View.GONE);

        // Without arguments the id stays -1, and that value is still passed to the lookup.
        long newsID = -1L;
        if (getArguments() != null) {
            newsID = getArguments().getLong(NEWS_ID);
        }

        News newsItem = null;
        if(isAdded()) {
            newsItem = DatabaseHelper.INSTANCE.getAdrRepository().findNewsById(newsID);
        }

        if(newsItem != null) {
            // The HTML is loaded as data with UTF-8 encoding, a null base URL and a null history
            // URL.
            wvNews.loadDataWithBaseURL(
                    null,
                    getHtml(
                            DateUtils.getDateStringFromEpoch(newsItem.getStartDate()),
                            Utils.base64Decode(newsItem.getTitle()),
                            Utils.base64Decode(newsItem.getText())),
                    "text/html",
                    "UTF-8",
                    null
            );
            wvNews.setVisibility(View.VISIBLE);
        }

        // Go back when the close button is clicked
        rootView.findViewById(R.id.ib_close_news).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        return rootView;
    }

    /**
     * The template comes from the NewsHtmlTemplateReader singleton. Each placeholder is replaced
     * at every occurrence, in the order date, title, text.
     */
    public String getHtml(String date, String title, String text) {
        NewsHtmlTemplateReader htmlTemplateReader = NewsHtmlTemplateReader.getInstance();
        String template = htmlTemplateReader.getHtmlTemplate();

        return template
                .replace("{date}", date)
                .replace("{title}", title)
                .replace("{text}", text);
    }
}
