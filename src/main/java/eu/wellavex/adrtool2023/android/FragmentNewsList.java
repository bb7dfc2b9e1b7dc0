/*
 * Lists all stored news items by decoded title and formatted date, and opens the chosen item in a
 * FragmentNews. The list is rebuilt from the repository on every onStart, after the view exists,
 * so returning from an item shows current data. Each row also keeps the item id as a string, which
 * the click handler parses back to a long.
 */
package eu.wellavex.adrtool2023.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.android.commons.DateUtils;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.enums.BackViewEnum;
import eu.wellavex.adrtool2023.model.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentNewsList extends Fragment implements AdapterView.OnItemClickListener {

    private static final Logger log = LoggerFactory.getLogger(FragmentNewsList.class);

    // Creates a new instance of the fragment
    public static FragmentNewsList newInstance() {
        return new FragmentNewsList();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is only inflated here. Filling it waits for onStart, so that the list view can
        // be found through getView.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onStart(){
        super.onStart();
        UpdateDisplay();
    }

    private void UpdateDisplay(){

        try {
            // Any exception while reading or binding the data is logged, and the list is left as
            // it was.
            List<News> news = DatabaseHelper.INSTANCE.getAdrRepository().findAllNews();

            List<Map<String, String>> list = new ArrayList<>();

            for (News n : news) {
                Map<String, String> datum = new HashMap<>();
                // Only title and date are bound to the two text views; the id stays in the map
                // solely for use in onItemClick.
                datum.put("id", String.valueOf(n.getId()));
                datum.put("title", Utils.base64Decode(n.getTitle()));
                datum.put("date", DateUtils.getDateStringFromEpoch(n.getStartDate()));
                list.add(datum);
            }

            SimpleAdapter listAdapter = new SimpleAdapter(getActivity(), list, android.R.layout.simple_list_item_2,
                    new String[] {"title", "date"}, new int[] {android.R.id.text1, android.R.id.text2})
            {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // The base class binds the texts first. Both text colours are then overridden
                    // on every call, which also covers recycled views.
                    View view = super.getView(position, convertView, parent);
                    TextView tv1 = view.findViewById(android.R.id.text1);
                    TextView tv2 = view.findViewById(android.R.id.text2);

                    tv1.setTextColor(ContextCompat.getColor(Startup.getContext(), eu.wellavex.adrtool2023.R.color.white));
                    tv2.setTextColor(ContextCompat.getColor(Startup.getContext(), android.R.color.darker_gray));
                    return view;
                }
            };

            // If the fragment has no view yet, the adapter is built but never attached.
            if (getView() != null) {
                ListView listView = getView().findViewById(R.id.lv_news);
                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(this);
                listView.setSelection(0);
            }
        } catch (Exception e) {
            log.error("Error updating news list", e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Rows are the maps built in UpdateDisplay, and any other item type is ignored.
        // requireNonNull throws if a row has no id, and parseLong throws if the id is not numeric.
        if (adapterView.getItemAtPosition(position) instanceof Map<?, ?>) {
            Map<?,?> selectedRow = (Map<?,?>) adapterView.getItemAtPosition(position);
            String id = (String) selectedRow.get("id");

            Objects.requireNonNull(id);
            long newsId = Long.parseLong(id);

            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                // The back view is marked as NEWS before the container is replaced. Adding the
                // transaction to the back stack lets Back return to this list, which onStart then
                // rebuilds.
                activity.setBackView(BackViewEnum.NEWS);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, FragmentNews.newInstance(newsId))
                        .addToBackStack(null)
                        .commit();
            }
        }
    }
}
