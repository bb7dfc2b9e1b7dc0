/*
 * Lets the user look up ADR entries by a four-digit UN number, a HIN code of up to four characters
 * or a name text of three to ten characters, and lists the matches in a table whose rows open a
 * detail fragment. Typing into one of the three search views clears the other two, so only one
 * criterion drives the result at a time. UN and HIN searches start at once, while name searches
 * wait one second behind a Timer. Each search runs in SearchUNTask, which writes the shared
 * adrSearchResults list on a background thread and then calls refreshAdrSearchResult on the UI
 * thread to rebuild the table. A collapsible country grid picks the language for names; choosing
 * one stores the locale, swaps the flag and hint, and re-queries the current results by id.
 * onPause saves the typed queries to UnSearch and onResume writes them back; onResume also
 * measures and collapses the country selector before releasing the postponed enter transition.
 */
package eu.wellavex.adrtool2023.android;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.ExpandableGridView;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.enums.SearchCriteriaEnum;
import eu.wellavex.adrtool2023.android.grid.CountryGridAdapter;
import eu.wellavex.adrtool2023.android.grid.FlagsGridStateHolder;
import eu.wellavex.adrtool2023.android.models.UnSearch;
import eu.wellavex.adrtool2023.enums.BackViewEnum;
import eu.wellavex.adrtool2023.enums.CountryGridSourceEnum;
import eu.wellavex.adrtool2023.enums.LanguageEnum;
import eu.wellavex.adrtool2023.model.AdrSearch;
import eu.wellavex.adrtool2023.model.Country;
import eu.wellavex.adrtool2023.model.UN;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class FragmentSearch extends Fragment {
    /**
     * Results of the latest search; null until a search runs. SearchUNTask writes it on its
     * background thread and a language change writes it on the UI thread; refreshAdrSearchResult
     * reads it on the UI thread.
     */
    private List<AdrSearch> adrSearchResults;
    /**
     * Locale used for name searches and passed to each new SearchUNTask; falls back to the GB
     * locale when the stored one matches no listed country.
     */
    private String psnSelectedLocale;
    /**
     * Debounce timer for name searches; refreshPsnDelayed replaces it on every keystroke because a
     * cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();

    /**
     * True while the country selector is collapsed, meaning the next slideSelector call expands
     * it.
     */
    private boolean showCountries = true;
    /**
     * Y offset that hides all of the selector but its header strip; stays 0 until measureSelectorY
     * runs after the first layout.
     */
    private float selectorCollapsedY = 0;

    public static FragmentSearch newInstance() {
        return new FragmentSearch();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Calling onResume again restores the saved queries and registers a fresh layout listener,
        // so the selector is remeasured for the new size.
        this.onResume();
    }

    @Override
    public void onPause() {
        // Queries are saved only while the view still exists, so onResume can put them back when
        // the fragment returns.
        if (this.getView() != null) {
            UnSearch.setUn(((SearchView) this.getView().findViewById(R.id.sv_search_enter_un)).getQuery());
            UnSearch.setPsn(((SearchView) this.getView().findViewById(R.id.sv_search_enter_psn)).getQuery());
            UnSearch.setHin(((SearchView) this.getView().findViewById(R.id.sv_search_enter_hin)).getQuery());
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops any pending delayed name search so it cannot fire after the view is gone.
        this.timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.getView() != null) {
            // onResume also runs from onStart and onConfigurationChanged, so this listener may be
            // registered more than once; each one removes itself after a single call.
            ViewTreeObserver vto = this.getView().findViewById(R.id.ll_search_country_list).getViewTreeObserver();

            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (FragmentSearch.this.getView() != null) {
                                View ll = FragmentSearch.this.getView().findViewById(R.id.ll_search_country_list);

                                // Removing the listener first makes it one-shot; later layout
                                // passes would otherwise keep resetting the selector position.
                                ll.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                // The list height is known only after layout, which is why the
                                // collapse offset is computed here and not in onCreateView.
                                measureSelectorY(ll);

                            // Releases the transition postponed in onViewCreated once the selector
                            // sits in its collapsed place.
                            FragmentSearch.this.startPostponedEnterTransition();
                        }
                    }
                });
            }

            CharSequence un = UnSearch.getUn();

            // Restore order is UN, then PSN, then HIN, and only the first non-empty one is written
            // back; a saved UN that is not all digits is skipped. Setting a query fires its text
            // listener, which reruns the search. For example, a saved "1203" starts a UN search at
            // once.
            if (!StringUtils.isEmpty(un) && NumberUtils.isDigits(un.toString())) {
                this.setUnText(un);
            }
            else {
                CharSequence psn = UnSearch.getPsn();

                if (!StringUtils.isEmpty(psn)) {
                    ((SearchView) this.getView().findViewById(R.id.sv_search_enter_psn)).setQuery(psn, false);
                }
                else {
                    // The HIN choice spinner is hidden before restoring; the HIN listener shows it
                    // again only if the restored code has several matches.
                    this.getView().findViewById(R.id.ll_search_select_hin).setVisibility(View.GONE);

                    CharSequence hin = UnSearch.getHin();

                    if (!StringUtils.isEmpty(hin)) {
                        this.setHinText(hin);
                    }
                }
            }
        }
    }

    /**
     * Setting the UN query with submit false still fires the UN text listener, which is how a
     * spinner pick reaches the four-digit search.
     */
    private void setUnText(CharSequence un) {
        if (this.getView() != null) {
            ((SearchView) this.getView().findViewById(R.id.sv_search_enter_un)).setQuery(un, false);
        }
    }

    private void setHinText(CharSequence hin) {
        if (this.getView() != null) {
            ((SearchView) this.getView().findViewById(R.id.sv_search_enter_hin)).setQuery(hin, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        // Holds the enter transition until the layout listener in onResume has measured and
        // collapsed the country selector.
        this.postponeEnterTransition();
    }

    @Override
    public void onStart() {
        super.onStart();

        // onResume is called here as well, so queries and selector measurement are applied as soon
        // as the fragment starts.
        this.onResume();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search, container, false);

        // Tapping the header strip toggles the country list open or closed.
        view.findViewById(R.id.ll_search_select_country).setOnClickListener(v -> {
            this.slideSelector();
        });

        // The selectable name languages depend on Startup.isLiteVersion().
        final List<Country> psnCountriesSelected =
                new Resources(Startup.getContext()).getPsnCountriesSelected(Startup.isLiteVersion());

        // The locale comparison ignores case; with no match, the flag image and hint keep their
        // layout defaults.
        Optional<Country> foundCountry = psnCountriesSelected
                .stream()
                .filter(f -> f.getLocale().equalsIgnoreCase(SharedProperties.Companion.getPsnSelectedLocale()))
                .findFirst();

        if (foundCountry.isPresent()) {
            ((ImageView)view.findViewById(R.id.iv_search_selected_country)).setImageResource(
                    HelpersKt.imageNameToDrawableResId(foundCountry.get().getFlag())
            );

            this.updateQueryHint(view, foundCountry.get().getLocale());
        }

        // The same lookup decides the working locale: the stored one if it names a listed country,
        // otherwise the GB locale.
        psnSelectedLocale = foundCountry.isPresent()
                ? SharedProperties.Companion.getPsnSelectedLocale()
                : LanguageEnum.GB.getLocale();

        CountryGridAdapter countryGridAdapter = new CountryGridAdapter(
                this.getActivity(),
                psnCountriesSelected,
                this.psnSelectedLocale,
                CountryGridSourceEnum.PSN
        );

        ExpandableGridView gv = view.findViewById(R.id.gv_search_country_list);

        gv.setAdapter(countryGridAdapter);

        // Clearing the visible cells first leaves at most one highlighted cell; each cell's state
        // holder is kept as the tag of its name TextView.
        gv.setOnItemClickListener((parent, v, position, id) -> {
            for (int i = 0 ; i < parent.getChildCount() ; ++i ) {
                View child = parent.getChildAt(i);
                FlagsGridStateHolder childHolder = (FlagsGridStateHolder) child.findViewById(R.id.tv_country_grid_item_name).getTag();
                childHolder.uncheck();
                child.setBackgroundColor(childHolder.getBackgroundColor());
            }

            FlagsGridStateHolder holder = (FlagsGridStateHolder) v.findViewById(R.id.tv_country_grid_item_name).getTag();
            // The clicked cell's state is toggled, and the rest of the handler runs only if the
            // cell ends up checked.
            holder.setChecked( ! holder.getChecked() );

            if ( holder.getChecked() ) {
                holder.check();
                v.setBackgroundResource(R.drawable.grid_selected);

                // The locale is stored both in SharedProperties and in the field that new
                // SearchUNTask instances read.
                SharedProperties.Companion.setPsnSelectedLocale(holder.getLanguage().getLocale());
                this.psnSelectedLocale = holder.getLanguage().getLocale();

                // The flag name comes from the first country with the same language; when there is
                // none, the GB locale value is passed as the image name.
                String foundCountryFlag = psnCountriesSelected
                        .stream()
                        .filter(f -> Objects.equals(f.getLanguage(), holder.getLanguage()))
                        .map(Country::getFlag)
                        .findFirst()
                        .orElse(LanguageEnum.GB.getLocale());

                ((ImageView)view.findViewById(R.id.iv_search_selected_country)).setImageResource(
                        HelpersKt.imageNameToDrawableResId(foundCountryFlag)
                );

                this.updateQueryHint(view, holder.getLocale());

                // reload the current results in the newly selected language
                if (adrSearchResults != null) {
                    // Only ids are kept so the same entries can be fetched again in the new
                    // language. For example, three results shown in English are reloaded as the
                    // same three rows with names in the chosen language. This query runs on the UI
                    // thread.
                    List<Long> resultIds =
                            adrSearchResults
                                    .stream()
                                    .map(AdrSearch::getId)
                                    .collect(Collectors.toList());

                    // This lookup takes the LanguageEnum itself, whereas the search methods in
                    // SearchUNTask take a locale string.
                    adrSearchResults = DatabaseHelper.INSTANCE.getAdrRepository().searchAdrByIdIn(resultIds, holder.getLanguage());

                    this.refreshAdrSearchResult();
                }

                // Collapses the grid again once a language has been chosen.
                this.slideSelector();
            }
        });

        // The UN candidate spinner starts hidden and is shown only when a partial UN number has
        // several matches.
        view.findViewById(R.id.ll_search_select_un).setVisibility(View.GONE);

        final SearchView svEnterUN = view.findViewById(R.id.sv_search_enter_un);
        final SearchView svEnterPSN = view.findViewById(R.id.sv_search_enter_psn);
        final SearchView svEnterHin = view.findViewById(R.id.sv_search_enter_hin);

        // Kept for the anonymous listeners below, where this refers to the listener and not the
        // fragment.
        final FragmentSearch fragmentSearch = this;

        svEnterUN.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only all-digit text is handled; empty text fails isDigits, so clearing the UN
                // field leaves the results and the other fields as they are.
                if (NumberUtils.isDigits(newText) && FragmentSearch.this.getView() != null) {
                    // Longer input is cut to four characters; setQuery fires this method again
                    // with the cut text, which then takes the normal path.
                    if (newText.length() > 4) {
                        svEnterUN.setQuery(newText.substring(0, 4), false);

                        return false;
                    }

                    // Typing a UN number empties the PSN and HIN fields and the table, so only one
                    // criterion is active.
                    FragmentSearch.this.clearSearchView(SearchCriteriaEnum.PSN, SearchCriteriaEnum.HIN);
                    FragmentSearch.this.resultSetTableClear();

                    FragmentSearch.this.getView().findViewById(R.id.ll_search_select_un).setVisibility(View.GONE);

                    // Four digits make a complete UN number and search at once, two or three
                    // digits list candidates, and a single digit only clears. Typing 1, 2, 0, 3
                    // clears on the first key, lists candidates on the second and third, and
                    // searches on the fourth.
                    if (newText.length() == 4) {
                        new SearchUNTask(
                                fragmentSearch,
                                SearchCriteriaEnum.UN,
                                newText,
                                FragmentSearch.this.psnSelectedLocale
                        ).execute();
                    }
                    else if (newText.length() > 1) {
                        // find possible un values
                        List<UN> unByPattern = DatabaseHelper.INSTANCE.getAdrRepository().findAllUnNumbers(newText);

                        List<String> unNumbers = unByPattern
                                .stream()
                                .map(UN::getUnAsString)
                                .collect(Collectors.toList());

                        // The spinner appears only for two or more candidates; with one or none
                        // the user must type the rest. A "..." placeholder goes to position 0 so
                        // no real number is preselected.
                        if (unNumbers.size() > 1) {
                            unNumbers.add(0, "...");

                            FragmentSearch.this.getView().findViewById(R.id.ll_search_select_un).setVisibility(View.VISIBLE);

                            Spinner spinner = FragmentSearch.this.getView().findViewById(R.id.s_search_un);
                            spinner.setFocusable(true);
                            spinner.setFocusableInTouchMode(true);
                            // Gaining focus opens the dropdown at once, so one tap both focuses
                            // and opens it.
                            spinner.setOnFocusChangeListener((view1, hasFocus) -> {
                                if (hasFocus) {
                                    view1.performClick();
                                }
                            });

                            /// create an adapter to describe how the items are displayed, adapters are used in several places in android.
                            //  There are multiple variations of this, but this is the basic variant.
                            ArrayAdapter<String> unAdapter = new ArrayAdapter<>(
                                    FragmentSearch.this.getView().getContext(),
                                    android.R.layout.simple_spinner_item,
                                    unNumbers);
                            unAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinner.setAdapter(unAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Setting the adapter makes the spinner report a selection by
                                    // itself; requiring focus lets only the user's picks through.
                                    if (FragmentSearch.this.getView().findViewById(R.id.s_search_un).isFocused()) {
                                        // A real number fills the UN field, whose listener then
                                        // runs the four-digit search; the placeholder only hides
                                        // the keyboard and clears the table.
                                        if (position > 0) {
                                            FragmentSearch.this.clearSearchView(SearchCriteriaEnum.PSN, SearchCriteriaEnum.HIN);
                                            FragmentSearch.this.getView().findViewById(R.id.ll_search_select_un).setVisibility(View.GONE);

                                            String selectedItem = parent.getItemAtPosition(position).toString();

                                            FragmentSearch.this.setUnText(selectedItem);
                                        } else {
                                            Utils.hideKeyboard(FragmentSearch.this.getView());
                                            FragmentSearch.this.resultSetTableClear();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                }

                return false;
            }
        });

        svEnterHin.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text is ignored, so clearing the HIN field leaves the current results.
                if (!StringUtils.isEmpty(newText) && FragmentSearch.this.getView() != null) {
                    // Same four-character cap as the UN field, reapplied when the listener fires
                    // again.
                    if (newText.length() > 4) {
                        svEnterHin.setQuery(newText.substring(0, 4), false);

                        return false;
                    }

                    FragmentSearch.this.clearSearchView(SearchCriteriaEnum.UN, SearchCriteriaEnum.PSN);
                    FragmentSearch.this.resultSetTableClear();

                    FragmentSearch.this.getView().findViewById(R.id.ll_search_select_hin).setVisibility(View.GONE);

                    if (newText.length() > 0) {
                        // find possible hin values
                        List<String> hinByHin =
                                new ArrayList<>(
                                        DatabaseHelper.INSTANCE.getAdrRepository().findAllHinByHin(newText)
                                );

                        // One matching code searches at once, several show a spinner with a "..."
                        // placeholder first, and none shows nothing.
                        if (hinByHin.size() == 1) {
                            new FragmentSearch.SearchUNTask(
                                    fragmentSearch,
                                    SearchCriteriaEnum.HIN,
                                    hinByHin.get(0),
                                    FragmentSearch.this.psnSelectedLocale
                            ).execute();
                        }
                        else if (hinByHin.size() > 1) {
                            hinByHin.add(0, "...");

                            FragmentSearch.this.getView().findViewById(R.id.ll_search_select_hin).setVisibility(View.VISIBLE);

                            Spinner spinner = FragmentSearch.this.getView().findViewById(R.id.s_search_hin);
                            spinner.setFocusable(true);
                            spinner.setFocusableInTouchMode(true);
                            spinner.setOnFocusChangeListener((view, hasFocus) -> {
                                if (hasFocus) {
                                    view.performClick();
                                }
                            });

                            // create an adapter to describe how the items are displayed, adapters are used in several places in android.
                            // There are multiple variations of this, but this is the basic variant.
                            ArrayAdapter<String> hinAdapter = new ArrayAdapter<>(
                                    FragmentSearch.this.getView().getContext(),
                                    android.R.layout.simple_spinner_item,
                                    hinByHin
                            );
                            hinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinner.setAdapter(hinAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // As with the UN spinner, focus tells user picks apart from
                                    // the selection made when the adapter is set.
                                    if (FragmentSearch.this.getView().findViewById(R.id.s_search_hin).isFocused()) {
                                        // Here the search is started directly with the chosen code
                                        // after it is written into the field.
                                        if (position > 0) {
                                            FragmentSearch.this.clearSearchView(SearchCriteriaEnum.UN, SearchCriteriaEnum.PSN);

                                            String selectedItem = parent.getItemAtPosition(position).toString();

                                            FragmentSearch.this.setHinText(selectedItem);

                                            new FragmentSearch.SearchUNTask(
                                                    fragmentSearch,
                                                    SearchCriteriaEnum.HIN,
                                                    selectedItem,
                                                    FragmentSearch.this.psnSelectedLocale
                                            ).execute();
                                        } else {
                                            Utils.hideKeyboard(FragmentSearch.this.getView());
                                            FragmentSearch.this.resultSetTableClear();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    }
                }

                return false;
            }
        });

        svEnterPSN.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text is ignored, so clearing the name field keeps the old results.
                if (!StringUtils.isEmpty(newText) && FragmentSearch.this.getView() != null) {
                    // Names are capped at ten characters in the same way the other fields are
                    // capped.
                    if (newText.length() > 10) {
                        svEnterPSN.setQuery(newText.substring(0, 10), false);

                        return false;
                    }

                    // PSN is not in this list, so the pending timer is left for refreshPsnDelayed
                    // to replace.
                    FragmentSearch.this.clearSearchView(SearchCriteriaEnum.UN, SearchCriteriaEnum.HIN);

                    // The table is not cleared here; the old rows stay until the delayed search
                    // finishes.
                    FragmentSearch.this.refreshPsnDelayed(newText);
                }

                return false;
            }
        });

        return view;
    }

    /**
     * The hint is taken from the string resources of the chosen locale, not the device locale.
     */
    private void updateQueryHint(View view, String locale) {
        if (view != null) {
            String searchByPsnHint = Utils.getLocalizedString(R.string.input_psn, locale);
            ((SearchView) view.findViewById(R.id.sv_search_enter_psn)).setQueryHint(searchByPsnHint);
        }
    }

    private void refreshPsnDelayed(final String newText) {
        // Cancelling drops the search for the previous text. For example, typing "ace" and then
        // "acet" within a second runs only the "acet" search, 1000 ms after the last key.
        this.timer.cancel();
        this.timer = new Timer();

        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread.
                FragmentSearch.this.refreshPsn(newText);
            }
        }, 1000);
    }

    private void refreshPsn(final CharSequence newText) {
        // Texts under three characters never search, and with no activity attached the delayed
        // call is dropped.
        if (this.getActivity() != null && !StringUtils.isEmpty(newText) && newText.length() >= 3) {
            // An AsyncTask must be started from the UI thread, so the task is posted there from
            // the timer thread.
            this.getActivity().runOnUiThread(() -> new FragmentSearch.SearchUNTask(
                    this,
                    SearchCriteriaEnum.PSN,
                    newText,
                    this.psnSelectedLocale
            ).execute());
        }
    }

    /**
     * Empties the given search views and hides their candidate spinners; with no view it does
     * nothing.
     */
    private void clearSearchView(SearchCriteriaEnum...searchCriteriaEnums) {
        if (this.getView() == null) {
            return;
        }

        for (SearchCriteriaEnum searchCriteriaEnum : searchCriteriaEnums ) {
            SearchView svEnter = null;

            switch (searchCriteriaEnum) {
                case UN: {
                    svEnter = this.getView().findViewById(R.id.sv_search_enter_un);
                    // hide spinner
                    this.getView().findViewById(R.id.ll_search_select_un).setVisibility(View.GONE);

                    break;
                }
                case HIN: {
                    svEnter = this.getView().findViewById(R.id.sv_search_enter_hin);
                    // hide spinner
                    this.getView().findViewById(R.id.ll_search_select_hin).setVisibility(View.GONE);

                    break;
                }
                case PSN: {
                    svEnter = this.getView().findViewById(R.id.sv_search_enter_psn);
                    // drop a name search still waiting to run
                    this.timer.cancel();

                    break;
                }
                default: break;
            }

            // Setting an empty query still fires that field's listener, which ignores empty text;
            // fields that are already empty are skipped.
            if (svEnter != null && !StringUtils.isEmpty(svEnter.getQuery())) {
                svEnter.setQuery("", false);
            }
        }
    }

    /**
     * Rebuilds the table from adrSearchResults, keeping the header row and adding one row per
     * result plus an optional carriage footer row.
     */
    private void refreshAdrSearchResult() {
        if (this.getView() == null || this.adrSearchResults == null) {
            return;
        }

        TableLayout searchTable = Utils.removeAllRowsExceptFirstRow(this.getView().findViewById(R.id.tl_search_adr));

        // The table, the end line and the count hide together on an empty result; INVISIBLE keeps
        // their space in the layout.
        int resultsVisibility = adrSearchResults.size() > 0 ? View.VISIBLE : View.INVISIBLE;

        this.getView().findViewById(R.id.tl_search_adr).setVisibility(resultsVisibility);
        this.getView().findViewById(R.id.v_search_results_end_line).setVisibility(resultsVisibility);
        this.getView().findViewById(R.id.ll_search_count).setVisibility(resultsVisibility);

        // With no results a toast is shown, and the old rows have already been removed above.
        if (adrSearchResults.size() == 0) {
            Toast.makeText(this.getContext(), R.string.search_no_results, Toast.LENGTH_LONG).show();

            return;
        }

        ((TextView)this.getView().findViewById(R.id.tv_search_count)).setText(String.format("%d", adrSearchResults.size()));

        // add rows with results
        final AtomicInteger rowCounter = new AtomicInteger();

        adrSearchResults.forEach(un -> {
            final TableRow row = (TableRow) LayoutInflater.from(this.getContext()).inflate(R.layout.row_search_adr, null);

            ((TextView) row.findViewById(R.id.tv_search_results_un)).setText(un.getUn1().getUnAsString());
            ((TextView) row.findViewById(R.id.tv_search_results_class)).setText(un.getClassificationCode3b());
            ((TextView) row.findViewById(R.id.tv_search_results_pg)).setText(un.getPackingGroup4());
            ((TextView) row.findViewById(R.id.tv_search_results_labels)).setText(un.getLabels5());
            ((TextView) row.findViewById(R.id.tv_search_results_kemler)).setText(un.getHin20());
            ((TextView) row.findViewById(R.id.tv_search_results_psn)).setText(un.getPsn());

            // Inter-word justification exists only from Android Q (API 29), so older devices keep
            // the default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ((TextView) row.findViewById(R.id.tv_search_results_psn)).setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }

            // The id is copied so the click listener opens the entry that built this row.
            final long unId = un.getId();
            row.setOnClickListener(view -> {
                MainActivity activity = (MainActivity) FragmentSearch.this.getActivity();

                if (activity != null) {
                    // The activity is told its back view is HOME; the detail fragment then
                    // replaces the container and is added to the back stack, so Back returns here.
                    activity.setBackView(BackViewEnum.HOME);
                }

                FragmentTableA fragmentTableA = FragmentTableA.newInstance(unId);

                FragmentSearch.this.getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragmentTableA)
                        .addToBackStack(null)
                        .commit();
            });

            // Stripes alternate by result count, not by table row: results 0, 1 and 2 get odd,
            // even, odd, and footer rows do not advance the count.
            row.setBackgroundResource(rowCounter.get() % 2 == 1 ? R.drawable.selector_even : R.drawable.selector_odd);

            searchTable.addView(row);

            rowCounter.getAndIncrement();

            // A footer is added only when the result has carriage data: red when getAllowed() is
            // 0, green otherwise, showing its description.
            if (un.getCarriage() != null) {
                final TableRow rowFooter = (TableRow) LayoutInflater.from(this.getContext()).inflate(R.layout.row_search_adr_footer, null);
                String remarks = un.getCarriage().getDescription();

                rowFooter.setBackgroundResource(un.getCarriage().getAllowed() == 0L ? eu.wellavex.adrtool2023.R.color.red : eu.wellavex.adrtool2023.R.color.green);
                ((TextView) rowFooter.findViewById(R.id.tv_search_footer)).setText(remarks);

                searchTable.addView(rowFooter);
            }
        });
    }

    /**
     * Leaves only the header row and hides the count; the table and end line keep their
     * visibility.
     */
    private void resultSetTableClear() {
        if (this.getView() != null) {
            Utils.removeAllRowsExceptFirstRow(this.getView().findViewById(R.id.tl_search_adr));

            this.getView().findViewById(R.id.ll_search_count).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The collapsed Y is minus the list height plus the header height. For example, a 600 px list
     * with an 80 px header sits at -520, so only the header shows.
     */
    private void measureSelectorY(View ll) {
        this.selectorCollapsedY = -ll.getHeight() + this.getResources().getDimension(R.dimen.country_selector_height);
        // The position is set with setY, while slideSelector animates translationY; the two match
        // as long as the list's top edge is at 0 in its parent.
        ll.setY(this.selectorCollapsedY);

        // A collapsed selector means the next tap expands it, so the flag and icon are reset to
        // match.
        this.resetSlider();
    }

    private void resetSlider() {
        if (this.getView() != null) {
            ((ImageView) this.getView().findViewById(R.id.iv_search_expand_more)).setImageResource(R.drawable.ic_expand_more);

            this.showCountries = true;
        }
    }

    private void slideSelector() {
        if (this.getView() != null) {
            LinearLayout countrySelector = this.getView().findViewById(R.id.ll_search_country_list);

            // When showCountries is true the list slides to 0 (open); when false it slides back to
            // the collapsed offset. Both take 200 ms on a decelerating curve.
            ObjectAnimator animation = ObjectAnimator.ofFloat(countrySelector, "translationY", this.showCountries ? 0f : this.selectorCollapsedY);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(200);
            animation.start();

            /// mirror image
            this.showCountries = !this.showCountries;
            ((ImageView)this.getView().findViewById(R.id.iv_search_expand_more)).setImageResource(
                    this.showCountries ? R.drawable.ic_expand_more : R.drawable.ic_expand_less
            );
        }
    }

    /**
     * Runs one search in the background and redraws the table afterwards; the fragment is held
     * through a WeakReference, so a pending task does not keep a closed screen reachable.
     */
    private static class SearchUNTask extends AsyncTask<String, Integer, Long> {
        private final WeakReference<FragmentSearch> fragmentReference;
        private final SearchCriteriaEnum searchCriteria;
        private final CharSequence searchValue;
        /**
         * The locale is fixed when the task is made, so a language change during a search does not
         * affect that search.
         */
        private final String psnLocale;

        SearchUNTask(FragmentSearch fragment,
                     SearchCriteriaEnum searchCriteria,
                     final CharSequence searchValue,
                     String psnLocale
        ) {
            this.fragmentReference = new WeakReference<>(fragment);
            this.searchCriteria = searchCriteria;
            this.searchValue = searchValue;
            this.psnLocale = psnLocale;
        }

        @Override
        protected void onPreExecute() {
            FragmentSearch fragmentSearch = fragmentReference.get();

            // With no fragment, a fragment being removed, or a null value, the progress indicator
            // is not shown.
            if (fragmentSearch == null || fragmentSearch.isRemoving() || this.searchValue == null) {
                return;
            }

            if (fragmentSearch.getView() != null) {
                Utils.hideKeyboard(fragmentSearch.getView());

                // The indicator stays visible until onPostExecute hides it.
                fragmentSearch.getView().findViewById(R.id.ll_search_progress).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Long doInBackground(String... objects) {
            FragmentSearch fragmentSearch = fragmentReference.get();
            if (fragmentSearch == null || fragmentSearch.isRemoving()) {
                // -1 marks a search that did not run; onPostExecute does not read this code.
                return -1L;
            }

            switch (this.searchCriteria) {
                case UN: {
                    // Digits only, parsed to an int, so "1203" becomes 1203.
                    if (NumberUtils.isDigits(this.searchValue.toString())) {
                        final int unNumber = NumberUtils.toInt(this.searchValue.toString());

                        // The result list is assigned to the fragment's field from this background
                        // thread.
                        fragmentSearch.adrSearchResults = DatabaseHelper.INSTANCE.getAdrRepository().searchAdrByUnNumber(unNumber, this.psnLocale);
                    }
                    else {
                        return -1L;
                    }

                    break;
                }
                case HIN: {
                    if (!StringUtils.isEmpty(this.searchValue)) {
                        fragmentSearch.adrSearchResults = DatabaseHelper.INSTANCE.getAdrRepository().searchAdrByHin(this.searchValue.toString(), this.psnLocale);
                    }
                    else {
                        return -1L;
                    }

                    break;
                }
                case PSN: {
                    // Same three-character minimum that refreshPsn applies before starting a task.
                    if (!StringUtils.isEmpty(this.searchValue) && this.searchValue.length() >= 3) {
                        fragmentSearch.adrSearchResults = DatabaseHelper.INSTANCE.getAdrRepository().searchAdrByPsn(this.searchValue.toString(), this.psnLocale);
                    }
                    else {
                        return -1L;
                    }

                    break;
                }
                default: break;
            }

            // The default branch leaves the results as they were but still returns 1.
            return 1L;
        }

        @Override
        protected void onPostExecute(Long result) {
            FragmentSearch fragmentSearch = fragmentReference.get();
            // If the fragment or its view is gone, neither the table nor the indicator is touched.
            if (fragmentSearch == null || fragmentSearch.getView() == null || fragmentSearch.isRemoving()) {
                return;
            }

            // Redraws from whatever adrSearchResults holds, so after a -1 result the previous list
            // is shown again.
            fragmentSearch.refreshAdrSearchResult();

            fragmentSearch.getView().findViewById(R.id.ll_search_progress).setVisibility(View.GONE);
        }
    }
}
