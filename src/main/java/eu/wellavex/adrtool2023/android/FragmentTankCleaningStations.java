/*
 * Shows tank cleaning stations for one country chosen from a flag grid that slides down from a
 * collapsed selector bar. Picking a flag stores its locale in SharedProperties, clears the result
 * table and starts a background task. That task loads the stations for the country's ISO code into
 * the fragment's list, then redraws the table from that list on the UI thread. The saved locale is
 * read again whenever the view is built, so the last choice is highlighted and searched
 * automatically. Each layout pass after resume measures the country list to get the collapsed
 * offset that the slide animation returns to.
 */
package eu.wellavex.adrtool2023.android;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.grid.CountryGridAdapter;
import eu.wellavex.adrtool2023.android.grid.FlagsGridStateHolder;
import eu.wellavex.adrtool2023.enums.CountryGridSourceEnum;
import eu.wellavex.adrtool2023.enums.LanguageEnum;
import eu.wellavex.adrtool2023.model.Country;
import eu.wellavex.adrtool2023.model.TankCleaningStation;
import eu.wellavex.adrtool2023.utils.ConvertKt;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentTankCleaningStations extends Fragment {
    private static final Logger log = LoggerFactory.getLogger(FragmentTankCleaningStations.class);

    /**
     * Runs the country query off the UI thread. The fragment is held weakly so a running query
     * does not keep a closed screen alive, and each callback rechecks that the fragment exists and
     * is not being removed before touching it.
     */
    private static class SearchTankCleaningStationsTask extends AsyncTask<String, Integer, Long> {
        private WeakReference<FragmentTankCleaningStations> fragmentReference;
        private String searchValue;

        SearchTankCleaningStationsTask(FragmentTankCleaningStations fragment, String searchValue) {
            fragmentReference = new WeakReference<FragmentTankCleaningStations>(fragment);
            this.searchValue = searchValue;
        }

        @Override
        protected void onPreExecute() {
            final FragmentTankCleaningStations fragment = fragmentReference.get();
            // The progress bar is shown for any non-null search value, including an empty string,
            // even though doInBackground skips the query in that case.
            if (fragment != null && !fragment.isRemoving() && this.searchValue != null) {
                if (fragment.getView() != null)
                    fragment.getView().findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Long doInBackground(String... params) {
            final FragmentTankCleaningStations fragment = fragmentReference.get();
            if (fragment != null && !fragment.isRemoving() && !StringUtils.isEmpty(this.searchValue)) {
                // Stores the result on the fragment from the worker thread. The table is not
                // touched here because views may only be changed on the UI thread, which is what
                // onPostExecute does.
                fragment.setTankCleaningStations(DatabaseHelper.INSTANCE.getAdrRepository()
                        .findTankCleaningStationsByCountry(this.searchValue));
                // The 1/-1 result is never read: onPostExecute redraws in both cases, and after a
                // skipped query it redraws whatever list the fragment already held.
                return 1L;
            }
            return -1L;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            FragmentTankCleaningStations fragment = fragmentReference.get();
            if (fragment != null && fragment.getView() != null && !fragment.isRemoving()) {
                fragment.refreshTankCleaningStationsSearchResult();
                fragment.getView().findViewById(R.id.ll_progress).setVisibility(View.GONE);
            }
        }
    }

    public List<TankCleaningStation> getTankCleaningStations() {
        return tankCleaningStations;
    }

    public void setTankCleaningStations(final List<TankCleaningStation> tankCleaningStations) {
        this.tankCleaningStations = tankCleaningStations;
    }

    /**
     * Latest query result, written by the task's background step and read by
     * refreshTankCleaningStationsSearchResult. It is null until the first query finishes, which
     * leaves the table empty without a message.
     */
    private List<TankCleaningStation> tankCleaningStations;

    /**
     * True while the list is collapsed and the next tap should expand it. slideSelector flips it
     * and resetSlider sets it back after measuring.
     */
    private boolean showCountries = true;
    /**
     * Y offset that hides the country list except for the selector bar. measureSelectorY computes
     * it; it stays 0 until the first layout pass.
     */
    private float selectorCollapsedY = 0f;

    public static FragmentTankCleaningStations newInstance() {
        return new FragmentTankCleaningStations();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registers the layout listener again so the collapsed offset is re-measured for the new
        // screen size.
        onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // The list height is only known after layout, so measuring waits for the next global
            // layout pass.
            ViewTreeObserver observer = getView().findViewById(R.id.ll_country_list).
                    getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getView() != null) {
                            View viewObserved = getView().findViewById(R.id.ll_country_list);
                            // Removes itself first so it measures once per registration instead of
                            // on every later layout pass.
                            viewObserved.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            measureSelectorY(viewObserved);
                            // Releases the transition postponed in onViewCreated only after the
                            // list sits at its collapsed position, so the list is not shown
                            // expanded while the screen enters.
                            startPostponedEnterTransition();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        postponeEnterTransition();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onResume is called from here as well, so the layout listener is also registered when the
        // fragment starts.
        onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tank_cleaning_stations, container, false);

        view.findViewById(R.id.ll_country_select).setOnClickListener(v -> {
            slideSelector();
        });

        List<Country> countries = Country.Companion.getTankCleaningStationsCountries(
                new Resources(Startup.getContext()).getCountries());

        // Matches the saved locale, ignoring case, against the countries that have stations. If it
        // is not among them, no initial search is started.
        Optional<Country> optionalCountry = countries.stream()
                .filter(c -> c.getLocale()
                        .equalsIgnoreCase(SharedProperties.Companion.getTankCleaningStationsSelectedLocale()))
                .findFirst();

        optionalCountry.ifPresent(c ->
                ((ImageView) view.findViewById(R.id.iv_country_selected_country))
                        .setImageResource(HelpersKt.imageNameToDrawableResId(c.getFlag()))
        );

        // Without a match the grid highlights the GB locale, but no search runs and the
        // selected-flag image stays as inflated.
        final String preSelectedCountry = optionalCountry.isPresent()
                ? SharedProperties.Companion.getTankCleaningStationsSelectedLocale() :
                LanguageEnum.GB.getLocale();
        CountryGridAdapter countryGridAdapter =
                new CountryGridAdapter(getActivity(),
                        countries,
                        preSelectedCountry,
                        CountryGridSourceEnum.TANK_CLEANING_STATIONS);

        GridView gridView = view.findViewById(R.id.gv_filter_countries);
        gridView.setAdapter(countryGridAdapter);
        gridView.setOnItemClickListener(
                (parent, v, position, id) -> {

                    // When a country is selected, uncheck and clear all others
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        // Visits the grid's attached child views, not every adapter item.
                        View child = parent.getChildAt(i);
                        FlagsGridStateHolder countryGridStateHolder =
                                (FlagsGridStateHolder) child
                                        .findViewById(R.id.tv_country_grid_item_name).getTag();
                        countryGridStateHolder.uncheck();
                        child.setBackgroundColor(countryGridStateHolder.getBackgroundColor());
                    }

                    // Now select the checked item
                    TextView view2Update = v.findViewById(R.id.tv_country_grid_item_name);
                    FlagsGridStateHolder countryGridStateHolder =
                            (FlagsGridStateHolder) view2Update.getTag();
                    // Toggles the clicked item's flag; the branch below then either selects this
                    // country or clears its highlight.
                    countryGridStateHolder.setChecked(!countryGridStateHolder.getChecked());

                    if (countryGridStateHolder.getChecked()) {
                        countryGridStateHolder.check();
                        v.setBackgroundResource(R.drawable.grid_selected);
                        // Old rows are cleared before the query starts so the previous country's
                        // results are not shown while the new search runs.
                        resultSetTableClear();
                        SearchTankCleaningStationsTask searchTankCleaningStationsTask = new SearchTankCleaningStationsTask(
                                FragmentTankCleaningStations.this,
                                countryGridStateHolder.getLanguage().getIso());
                        searchTankCleaningStationsTask.execute();
                        SharedProperties.Companion.setTankCleaningStationsSelectedLocale(
                                countryGridStateHolder.getLanguage().getLocale());
                        // Finds the flag by matching the chosen language against the country list.
                        // With no match the flag name is null and is passed on as such.
                        String flag = countries.stream().filter(c ->
                                        c.getLanguage().equals(countryGridStateHolder.getLanguage()))
                                .map(Country::getFlag)
                                .findFirst()
                                .orElse(null);
                        ((ImageView) view.findViewById(R.id.iv_country_selected_country))
                                .setImageResource(HelpersKt.imageNameToDrawableResId(flag));
                        // Collapses the list again once a country has been chosen.
                        slideSelector();
                    } else {
                        countryGridStateHolder.uncheck();
                        v.setBackgroundColor(countryGridStateHolder.getBackgroundColor());
                    }

                });

        // Startup search: for example, a saved locale equal to one country's locale in any case
        // triggers a query with that country's ISO code.
        resultSetTableClear();
        optionalCountry.ifPresent(c -> {
            SearchTankCleaningStationsTask searchTankCleaningStationsTask = new SearchTankCleaningStationsTask(
                    FragmentTankCleaningStations.this,
                    optionalCountry.get().getIso());
            searchTankCleaningStationsTask.execute();
        });

        return view;
    }

    private void refreshTankCleaningStationsSearchResult() {
        AtomicInteger rowCounter = new AtomicInteger();

        if (getView() == null)
            return;

        // Keeps the first table row and removes all others before the list is checked, so a null
        // or empty result still clears old rows.
        TableLayout tl = getView().findViewById(R.id.tl_tank_cleaning_stations_search);
        Utils.removeAllRowsExceptFirstRow(tl);

        if (getTankCleaningStations() == null) {
            return;
        }

        // An empty list means the query found nothing, which is reported with a toast; a null list
        // leaves the table empty without one.
        if (getTankCleaningStations().size() == 0) {
            Toast.makeText(getContext(), R.string.search_no_results, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        getTankCleaningStations().forEach(tankCleaningStation -> {
            LayoutInflater inflater = LayoutInflater.
                    from(getContext());
            TableRow tableRow = (TableRow) inflater
                    .inflate(R.layout.row_tank_cleaning_station_search, null);

            ((TextView) tableRow.findViewById(R.id.tvTankCleaningStationLocalisation))
                    .setText(tankCleaningStation.getLocalisation());

            ((TextView) tableRow.findViewById(R.id.tvTankCleaningStationName))
                    .setText(tankCleaningStation.getName());
            // Alternates backgrounds by position: rows 0, 2 and 4 get selector_odd, and rows 1 and
            // 3 get selector_even.
            tableRow.setBackgroundResource(
                    rowCounter.get() % 2 == 1 ?
                            R.drawable.selector_even :
                            R.drawable.selector_odd);

            tl.addView(tableRow);

            if (!tankCleaningStation.getWww().isEmpty()) {
                // if not HTTPS or HTTP - try to fix
                final String wwwFixed = ConvertKt.addHttpPrefix(tankCleaningStation.getWww());
                try {
                    TextView textView = tableRow.findViewById(R.id.tvTankCleaningStationName);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Tapping the station name opens its address in whatever app handles
                    // ACTION_VIEW.
                    textView.setOnClickListener(view -> {
                        Intent browserIntent =
                                new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(wwwFixed));
                        startActivity(browserIntent);
                    });
                    textView.setTextColor(ContextCompat.getColor(Startup.getContext(),
                            eu.wellavex.adrtool2023.R.color.brown));
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } catch (Exception e) {
                    // A failure while setting up the link is logged, and the row stays in the
                    // table. The remaining stations are still added.
                    log.warn("error parsing url {}", wwwFixed);
                }
            }
            // Counted after the row is added so the next row gets the other background.
            rowCounter.getAndIncrement();
        });
    }

    private void resultSetTableClear() {
        if (getView() != null) {
            TableLayout tl = getView().findViewById(R.id.tl_tank_cleaning_stations_search);
            Utils.removeAllRowsExceptFirstRow(tl);

        }
    }

    /**
     * Moves the country list up so that only the selector bar stays visible.
     */
    private void measureSelectorY(View selectorListView) {
        // Example: a list 600 px high with a 48 px selector gives -600 + 48 = -552, leaving only
        // the bottom 48 px on screen.
        selectorCollapsedY = -selectorListView.getHeight();
        selectorCollapsedY += getResources().getDimension(R.dimen.country_selector_height);
        selectorListView.setY(selectorCollapsedY);
        // Puts the flag and icon back to the collapsed state, matching the position just set.
        resetSlider();
    }

    private void resetSlider() {
        if (getView() != null) {
            ImageView ivExpandMore = getView().findViewById(R.id.iv_country_expand_more);
            ivExpandMore.setImageResource(R.drawable.ic_expand_more);
            showCountries = true;
        }
    }

    private void slideSelector() {
        if (getView() != null) {
            LinearLayout countryList = getView().findViewById(R.id.ll_country_list);
            // Animates translationY to 0 to expand when collapsed, or back to selectorCollapsedY
            // when expanded, over 200 ms with deceleration.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(countryList,
                    "translationY", showCountries ? 0f :
                            selectorCollapsedY);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.setDuration(200);
            objectAnimator.start();
            // Flipped right after the animation starts, so the icon shows what the next tap does:
            // expand_more while collapsed and expand_less while open.
            showCountries = !showCountries;
            ImageView ivExpandMore = getView().findViewById(R.id.iv_country_expand_more);
            ivExpandMore.setImageResource(showCountries ?
                    R.drawable.ic_expand_more : R.drawable.ic_expand_less);
        }
    }
}
