/*
 * Shows dangerous-goods tunnel information in two parts. A spinner of restriction codes fills a
 * table of traffic-light icons, one row per transport mode and one icon per tunnel category A to
 * E. A slide-down grid of country flags picks a country, and that country's tunnels are loaded by
 * a background task and drawn into a search table. The task writes the tunnels field off the main
 * thread, and its post-execute step reads that field back on the main thread. The panel's slide
 * state lives in showCountries and selectorCollapsedY, which are set by the first layout pass.
 * That pass is caught by a one-shot listener registered in onResume, which also releases the enter
 * transition postponed in onViewCreated.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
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
import eu.wellavex.adrtool2023.model.Tunnel;
import eu.wellavex.adrtool2023.model.TunnelRestriction;
import eu.wellavex.adrtool2023.utils.ConvertKt;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentTunnels extends Fragment {
    private static final Logger log = LoggerFactory.getLogger(FragmentTunnels.class);

    /**
     * Bundle key under which newInstance(String) stores the preselected restriction, read back in
     * onCreateView to set the spinner position.
     */
    private static final String TUNNEL_RESTRICTION = "tunnel_restriction";

    /**
     * When true, the next slideSelector call animates the panel to translationY 0 (open); when
     * false it animates back to selectorCollapsedY. It flips after each slide, and resetSlider
     * forces it back to true.
     */
    private boolean showCountries = true;
    /**
     * Negative offset of the collapsed panel, set by measureSelectorY on the first layout pass; it
     * stays 0 until then, so a slide before layout would animate to 0 either way.
     */
    private float selectorCollapsedY = 0;

    /**
     * Null until the first SearchTunnelsTask finishes; it is assigned from the background thread
     * and read on the main thread by refreshTunnelsSearchResult.
     */
    private List<Tunnel> tunnels;

    public List<Tunnel> getTunnels() {
        return tunnels;
    }

    public void setTunnels(List<Tunnel> tunnels) {
        this.tunnels = tunnels;
    }

    public FragmentTunnels() {
    }

    public static FragmentTunnels newInstance() {
        return new FragmentTunnels();
    }

    public static FragmentTunnels newInstance(String tunnelRestriction) {
        FragmentTunnels fragmentTunnels = new FragmentTunnels();
        Bundle args = new Bundle();
        args.putString(TUNNEL_RESTRICTION, tunnelRestriction);
        fragmentTunnels.setArguments(args);
        return fragmentTunnels;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling onResume again attaches a fresh one-shot layout listener, so the panel offset is
        // re-measured for the new configuration's layout.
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
            // Listen for when the selector panel gets rendered, so the panel position
            // initial value can be calculated
            final ViewTreeObserver viewTreeObserver = getView().findViewById(R.id.ll_country_list).getViewTreeObserver();
            // addOnGlobalLayoutListener throws on an observer that is no longer alive, so
            // registration is skipped in that case.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getView() != null) {
                            // Stop listening, one time event
                            View countriesList = getView().findViewById(R.id.ll_country_list);
                            // Removes the listener through a freshly fetched observer, so
                            // measuring runs only on the first layout after registration.
                            countriesList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            measureSelectorY(countriesList);
                            // Pairs with postponeEnterTransition in onViewCreated, so the enter
                            // transition begins only after the panel has been placed in its
                            // collapsed position.
                            startPostponedEnterTransition();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Holds the enter transition until the layout listener registered in onResume has measured
        // the country panel.
        postponeEnterTransition();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
            super.onStart();
            // Runs onResume directly so the layout listener is attached as soon as the view is
            // started.
            onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tunnels, container, false);

        Spinner tunnelRestrictionSelector = view.findViewById(R.id.spinner_tunnel_restriction);
        // Making the spinner focusable in touch mode and clicking it on focus gain opens the
        // dropdown whenever the spinner receives focus, not only when it is tapped.
        tunnelRestrictionSelector.setFocusable(true);
        tunnelRestrictionSelector.setFocusableInTouchMode(true);
        tunnelRestrictionSelector.setOnFocusChangeListener((v, focus) -> {
            if (focus) {
                v.performClick();
            }
        });

        // The adapter is filled synchronously from the repository on the main thread, and list
        // order fixes the positions; the listener below treats position 0 as no restriction
        // chosen.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,
                DatabaseHelper.INSTANCE.getAdrRepository().findAllTunnelRestrictions());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tunnelRestrictionSelector.setAdapter(spinnerAdapter);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String tunnelRestriction = getArguments().getString(TUNNEL_RESTRICTION);
            if (tunnelRestriction != null) {
                // getPosition looks the argument up by equality in the adapter's list, so the
                // argument must match one of the repository's restriction strings to select it.
                tunnelRestrictionSelector.setSelection(spinnerAdapter.getPosition(tunnelRestriction));
            }
        }





        tunnelRestrictionSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView < ? > parent, View selectedItemView,int position, long id){
                // Position 0 only clears the table; any later position loads the rows for that
                // restriction string.
                if (position > 0) {
                    String restrinction = tunnelRestrictionSelector.getSelectedItem().toString();
                    refreshRestrictionsTable(restrinction);
                } else {
                    emptyRestrictionsTable();
                }
            }

            @Override
            public void onNothingSelected (AdapterView < ? > view){

            }
        });


         view.findViewById(R.id.ll_country_select).setOnClickListener(l -> {
            slideSelector();
        });


        // Only countries that have tunnel data are offered. The default is the one whose locale
        // matches the saved tunnel locale, ignoring case.
        List<Country> tunnelsCountries = Country.Companion.getTunnelsCountries(new Resources(Startup.getContext()).getCountries());
        Optional<Country> optDefaultCountry = tunnelsCountries.stream()
                .filter(country -> country.getLocale().equalsIgnoreCase(SharedProperties.Companion.getTunnelsSelectedLocale()))
                .findFirst();

        //If selected country is available, show its flag
        optDefaultCountry.ifPresent(country -> {
            ((ImageView) view.findViewById(R.id.iv_country_selected_country))
                    .setImageResource(HelpersKt.imageNameToDrawableResId(country.getFlag()));
        });


        // Falls back to the GB locale for the grid's initial highlight when no tunnel country
        // matches the saved locale; in that case no initial search is started.
        String defaultLocale = optDefaultCountry.isPresent()
                ? SharedProperties.Companion.getTunnelsSelectedLocale()
                : LanguageEnum.GB.getLocale();

        CountryGridAdapter flagsGridAdapter = new CountryGridAdapter(getActivity(), tunnelsCountries, defaultLocale, CountryGridSourceEnum.TUNNELS);
        GridView gridView = view.findViewById(R.id.gv_filter_countries);
        gridView.setAdapter(flagsGridAdapter);

        gridView.setOnItemClickListener((parent, v, position, id) -> {
            /*Always show only one selected country*/
            for (int i = 0; i < parent.getChildCount(); i++) {
                View itemView = parent.getChildAt(i);
                FlagsGridStateHolder cellStateLoop =  (FlagsGridStateHolder) (itemView.findViewById(R.id.tv_country_grid_item_name).getTag());
                cellStateLoop.uncheck();
                itemView.setBackgroundColor(cellStateLoop.getBackgroundColor());
            }
            FlagsGridStateHolder cellState =  (FlagsGridStateHolder) (v.findViewById(R.id.tv_country_grid_item_name).getTag());
            cellState.setChecked(!cellState.getChecked());

            // Choosing a cell clears old results, starts a background search, saves the locale for
            // the next visit, shows the chosen flag in the header and slides the panel.
            if (cellState.getChecked()) {
                cellState.check();
                v.setBackgroundResource(R.drawable.grid_selected);
                resultSetTableClear();
                // The search is keyed by the language's ISO code, while the saved preference
                // stores its locale; both come from the clicked cell's state holder.
                new SearchTunnelsTask(this, cellState.getLanguage().getIso()).execute();
                SharedProperties.Companion.setTunnelsSelectedLocale(cellState.getLanguage().getLocale());

                // The header flag is found by matching the cell's language against the country
                // list; if no country matches, null is passed on to imageNameToDrawableResId.
                String flag = tunnelsCountries.stream().filter(country -> country.getLanguage().equals(cellState.getLanguage()))
                        .map(country -> country.getFlag())
                        .findFirst().orElse(null);
                ImageView selectedCountryFlag = view.findViewById(R.id.iv_country_selected_country);
                selectedCountryFlag.setImageResource(HelpersKt.imageNameToDrawableResId(flag));
                slideSelector();
            }
            else {
                cellState.uncheck();
                v.setBackgroundColor(cellState.getBackgroundColor());
            }
        });

        resultSetTableClear();
        // Starts the initial search only when a saved country was found; the results are drawn in
        // onPostExecute once the view exists.
        optDefaultCountry.ifPresent(country -> new SearchTunnelsTask(this, country.getIso()).execute());
        return view;
    }


    /**
     * Removes the restriction rows and hides the bottom border; it does nothing while the fragment
     * has no view.
     */
    private void emptyRestrictionsTable() {
        if (getView() != null) {
            TableLayout table = getView().findViewById(R.id.tl_tunnels_restrictions_data);
            Utils.removeAllRows(table);
            getView().findViewById(R.id.v_tunnels_restrictions_data_border_bottom).setVisibility(View.INVISIBLE);
        }
    }

    private void refreshRestrictionsTable(String tunnelRestriction) {
        // Clears first so that choosing a new restriction replaces the rows instead of appending
        // to them.
        emptyRestrictionsTable();

        List<TunnelRestriction> tunnelRestrictionList = DatabaseHelper.INSTANCE.getAdrRepository().findAllTunnelRestrictionsByTunnelRestriction(tunnelRestriction);
        if (getView() != null && Objects.nonNull(tunnelRestrictionList) && tunnelRestrictionList.size() > 0) {

            TableLayout table = getView().findViewById(R.id.tl_tunnels_restrictions_data);

            AtomicInteger rowCounter = new AtomicInteger();

            tunnelRestrictionList.forEach(tr -> {
                // Rows with a null A flag are skipped and do not advance rowCounter, so the
                // striping and the border check count only drawn rows.
                if (tr.getA() == null) {
                    return;
                }
                TableRow row = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.row_tunnels_restrictions, null);
                CharSequence sequence = "";

                // Picks the label by transport mode; a mode outside these three leaves the label
                // empty.
                switch (tr.getModeOfTransport()){
                    case PACKAGES:{
                        sequence = getText(R.string.tunnel_packages);
                    }
                    break;

                    case TANKS: {
                        sequence = getText(R.string.tunnel_tanks);
                    }
                    break;

                    case BULK:{
                        sequence = getText(R.string.tunnel_bulk);
                    }
                    break;
                }

                // Counts same-mode entries across the whole list, skipped ones included. When
                // there are two or more, the description is added on a new line, for example two
                // TANKS rows give "<tanks label>\n(<description>)".
                long count = tunnelRestrictionList.stream().filter(t -> t.getModeOfTransport() == tr.getModeOfTransport()).count();

                if(count > 1) {
                    sequence = String.format("%s\n(%s)", sequence, tr.getTunnelRestrictionDesc());
                }


                ((TextView) row.findViewById(R.id.tunnelRestrictionLabel)).setText(sequence);

                // Each category from A to E gets a green light when its flag is true and a red
                // light when it is false.
                if (tr.getA()) {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryA)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_green);
                } else {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryA)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_red);
                }

                if (tr.getB()) {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryB)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_green);
                } else {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryB)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_red);
                }

                if (tr.getC()) {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryC)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_green);
                } else {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryC)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_red);
                }

                if (tr.getD()) {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryD)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_green);
                } else {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryD)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_red);
                }

                if (tr.getE()) {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryE)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_green);
                } else {
                    ((ImageView) row.findViewById(R.id.tunnelCategoryE)).setImageResource(eu.wellavex.adrtool2023.android.lite.R.drawable.ic_traffic_light_red);
                }

                // Alternates stripes by drawn-row index, so 0 gets selector_odd, 1 gets
                // selector_even, 2 gets selector_odd. An AtomicInteger is used because a lambda
                // cannot change a local int.
                if (rowCounter.get() % 2 == 1) {
                    row.setBackgroundResource(R.drawable.selector_even);
                } else {
                    row.setBackgroundResource(R.drawable.selector_odd);
                }

                table.addView(row);
                rowCounter.getAndIncrement();
            });
            // The bottom border shows only if at least one row was actually added.
            getView().findViewById(R.id.v_tunnels_restrictions_data_border_bottom).setVisibility(rowCounter.get() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void refreshTunnelsSearchResult() {
        if (getView() == null) {
            return;
        }

        TableLayout searchTable = getView().findViewById(R.id.tl_tunnels_search);
        // Keeps the header row and adds the new rows to the returned table.
        TableLayout table = Utils.removeAllRowsExceptFirstRow(searchTable);

        // A null list means no search has finished yet, so the table stays empty without a
        // message. An empty list shows the no-results toast and adds nothing.
        if (getTunnels() != null) {

            if (getTunnels().size() == 0) {
                Toast.makeText(getContext(), R.string.search_no_results, Toast.LENGTH_LONG).show();
                return;
            }

            AtomicInteger rowCounter = new AtomicInteger();

            // Each tunnel adds a main row, plus a second row below it when it has remarks.
            getTunnels().forEach(tunnel -> {
                TableRow rowTunnels = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.row_tunnels_search, null);
                TableRow rowTunnelsRemarks = (TableRow) LayoutInflater.from(getContext()).inflate(R.layout.row_tunnels_search_remarks, null);

                ((TextView)rowTunnels.findViewById(R.id.tvTunnelLocalisation)).setText(tunnel.getLocalisation());
                ((TextView)rowTunnels.findViewById(R.id.tvTunnel)).setText(tunnel.getTunnel());
                ((TextView)rowTunnels.findViewById(R.id.tvTunnelAdrCategory)).setText(tunnel.getTunnelCategoryAdr());
                ((TextView)rowTunnelsRemarks.findViewById(R.id.tvTunnelRemarks)).setText(tunnel.getRemarks());

                // With a web address, the tunnel name becomes a brown underlined link that opens
                // the prefixed address with ACTION_VIEW. A failure while wiring the link is
                // logged, and the row is still added.
                if (!StringUtils.isEmpty(tunnel.getWww())) {
                    String www = ConvertKt.addHttpPrefix(tunnel.getWww());
                    try {
                        TextView txt = rowTunnels.findViewById(R.id.tvTunnel);
                        txt.setMovementMethod(LinkMovementMethod.getInstance());

                        txt.setOnClickListener(v -> {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(www));
                            startActivity(intent);
                        });

                        txt.setTextColor(ContextCompat.getColor(Startup.getContext(), eu.wellavex.adrtool2023.R.color.brown));
                        txt.setPaintFlags(txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    } catch (Exception e) {
                        log.warn("error parsing url {}", www);
                    }
                }

                // Stripes count tunnels, not table rows. A tunnel with remarks has its main row
                // painted row_odd on either parity, while its remarks row carries the alternating
                // selector.
                boolean hasRemarks = !StringUtils.isEmpty(tunnel.getRemarks());

                if (rowCounter.get() % 2 == 1) {
                    rowTunnels.setBackgroundResource(hasRemarks ? eu.wellavex.adrtool2023.R.color.row_odd : R.drawable.selector_even);
                    rowTunnelsRemarks.setBackgroundResource(R.drawable.selector_even);
                } else {
                    rowTunnels.setBackgroundResource(hasRemarks ? eu.wellavex.adrtool2023.R.color.row_odd : R.drawable.selector_odd);
                    rowTunnelsRemarks.setBackgroundResource(R.drawable.selector_odd);
                }

                table.addView(rowTunnels);
                if (hasRemarks) {
                    table.addView(rowTunnelsRemarks);
                }
                rowCounter.getAndIncrement();
            });
        }
    }

    /**
     * Removes earlier search results but keeps the header row; it does nothing without a view.
     */
    private void resultSetTableClear() {
        if (getView() != null) {
            TableLayout table = getView().findViewById(R.id.tl_tunnels_search);
            Utils.removeAllRowsExceptFirstRow(table);
        }
    }

    /**
     * Initial rendering of the panel has occurred. Make its initial position hidden
     * and off screen.
     */
    private void measureSelectorY(View countriesList) {
        // The collapsed position is minus the panel height plus the selector height. For example,
        // a 600 px panel with a 48 px selector dimension gives -552.
        selectorCollapsedY = countriesList.getHeight() * -1;
        selectorCollapsedY += getResources().getDimension(R.dimen.country_selector_height);

        countriesList.setY(selectorCollapsedY);
        // The panel has just been placed collapsed, so resetSlider sets showCountries to true,
        // making the next slide open it.
        resetSlider();
    }

    private void resetSlider() {
        // Reset slider button state
        if (getView() != null) {
            ((ImageView) getView().findViewById(R.id.iv_country_expand_more)).setImageResource(R.drawable.ic_expand_more);
            showCountries = true;
        }
    }

    /**
     * Slides the country selector panel in or out
     *
     */
    private void slideSelector() {
            if (getView() != null) {
                // Animates translationY to 0 when opening or to selectorCollapsedY when closing,
                // over 200 ms with deceleration. The flag and the arrow icon switch right away,
                // without waiting for the animation to end.
                ObjectAnimator countryList = ObjectAnimator.ofFloat(getView().findViewById(R.id.ll_country_list), "translationY", showCountries ? 0 : selectorCollapsedY);
                countryList.setInterpolator(new DecelerateInterpolator());
                countryList.setDuration(200);
                countryList.start();

                showCountries = !showCountries;
                ((ImageView)getView().findViewById(R.id.iv_country_expand_more)).setImageResource(showCountries ? R.drawable.ic_expand_more : R.drawable.ic_expand_less);
            }
    }

    /**
     * Keeps the fragment only through a WeakReference, so a running search does not hold a closed
     * fragment; each step re-fetches it and checks it before use.
     */
    private static class SearchTunnelsTask extends AsyncTask<String, Integer, Long> {
        private WeakReference<FragmentTunnels> fragmentReference;
        private final String searchValue;

        SearchTunnelsTask(FragmentTunnels fragment, String searchValue) {
            super();
            fragmentReference = new WeakReference<>(fragment);
            this.searchValue = searchValue;
        }

        @Override
        protected void onPreExecute() {
            FragmentTunnels fragment =  fragmentReference.get();

                // Shows the progress view only for a non-null search value and a fragment that
                // still has a view and is not being removed.
                if (fragment != null && !fragment.isRemoving() && searchValue != null) {
                    if (fragment.getView() != null) {
                        fragment.getView().findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
                    }
                }
        }

        @Override
        protected Long doInBackground(String... params) {
            FragmentTunnels fragment =  fragmentReference.get();
            // Returns -1 when the lookup is skipped and 1 when tunnels were loaded; onPostExecute
            // does not read this value.
            long page = -1;
                if (fragment != null && !fragment.isRemoving() && !StringUtils.isEmpty(this.searchValue)){
                    // Runs the repository query off the main thread and stores the list straight
                    // into the fragment for onPostExecute to draw.
                    fragment.setTunnels(DatabaseHelper.INSTANCE.getAdrRepository().findTunnelsByCountry(this.searchValue));
                    page = 1;
                }
            return page;
        }

        @Override
        protected void onPostExecute(Long result) {
            FragmentTunnels fragment =  fragmentReference.get();
            if (fragment != null && fragment.getView() != null && !fragment.isRemoving()) {
                // Redraws the table from whatever tunnels the fragment holds, even if the lookup
                // was skipped, then hides the progress view.
                fragment.refreshTunnelsSearchResult();

                fragment.getView().findViewById(R.id.ll_progress).setVisibility(View.GONE);
            }
        }
    }
}
