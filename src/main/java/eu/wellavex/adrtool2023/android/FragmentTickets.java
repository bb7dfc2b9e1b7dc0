/*
 * Lists violations and their penalty amounts for one country chosen from a flag grid that slides
 * down from a collapsed selector bar. Picking a flag stores its locale in SharedProperties, clears
 * the table and starts a background task. That task loads the tickets for the country's ISO code
 * into the fragment's list, then redraws the table from it on the UI thread. The saved locale is
 * read again when the view is built, so the last choice is searched automatically. Layout passes
 * after resume measure the country list to get the collapsed offset used by the slide animation.
 */
package eu.wellavex.adrtool2023.android;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.SharedProperties;
import eu.wellavex.adrtool2023.android.commons.Utils;
import eu.wellavex.adrtool2023.android.database.DatabaseHelper;
import eu.wellavex.adrtool2023.android.grid.CountryGridAdapter;
import eu.wellavex.adrtool2023.android.grid.FlagsGridStateHolder;
import eu.wellavex.adrtool2023.android.models.Ticket;
import eu.wellavex.adrtool2023.enums.CountryGridSourceEnum;
import eu.wellavex.adrtool2023.enums.LanguageEnum;
import eu.wellavex.adrtool2023.model.Country;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

public class FragmentTickets extends Fragment {
    public List<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(final List<Ticket> tickets) {
        this.tickets = tickets;
    }

    /**
     * Latest query result, written on the worker thread by SearchTicketsTask and read by
     * refreshTicketsResult. It is null until the first query finishes.
     */
    private List<Ticket> tickets;
    /**
     * Runs the ticket query in the background. The fragment is held weakly, and every callback
     * checks that it still exists and is not being removed.
     */
    private static class SearchTicketsTask extends AsyncTask<String, Integer, Long>{
        private WeakReference<FragmentTickets> fragmentReference;
        private String searchValue;

        SearchTicketsTask(FragmentTickets fragment, String searchValue) {
            fragmentReference = new WeakReference<FragmentTickets>(fragment);
            this.searchValue = searchValue;
        }

        @Override
        protected void onPreExecute() {
            final FragmentTickets fragment = fragmentReference.get();
            // A non-null but empty search value still shows the progress bar, even though the
            // query is then skipped.
            if (fragment != null && !fragment.isRemoving() && this.searchValue != null) {
                if (fragment.getView() != null)
                    fragment.getView().findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Long doInBackground(String... params) {
            final FragmentTickets fragment = fragmentReference.get();
            if (fragment != null && !fragment.isRemoving() && !StringUtils.isEmpty(this.searchValue)) {
                // Only the list is replaced here; drawing waits for onPostExecute because views
                // may only be changed on the UI thread.
                fragment.setTickets(DatabaseHelper.INSTANCE.getAdrRepository().findTicketsByCountry(this.searchValue));
                return 1L;
            }
            // The result code is ignored by onPostExecute, which redraws and hides progress either
            // way.
            return -1L;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            FragmentTickets fragment = fragmentReference.get();
            if (fragment != null && fragment.getView() != null && !fragment.isRemoving()) {
                fragment.refreshTicketsResult();
                fragment.getView().findViewById(R.id.ll_progress).setVisibility(View.GONE);
            }
        }
    }

    /**
     * True while the list is collapsed, so the next tap should expand it.
     */
    private boolean showCountries = true;
    /**
     * Collapsed offset from measureSelectorY; it is 0 until the first layout pass.
     */
    private float selectorCollapsedY = 0f;

    public static FragmentTickets newInstance() {
        return new FragmentTickets();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-measures the collapsed offset after a size change by registering the layout listener
        // again.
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
            // The list height is unknown until layout, so measuring is deferred to the next global
            // layout pass.
            ViewTreeObserver observer = getView().findViewById(R.id.ll_country_list).
                    getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (getView() != null) {
                            View viewObserved = getView().findViewById(R.id.ll_country_list);
                            // Unregisters first so each registration measures only once.
                            viewObserved.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            measureSelectorY(viewObserved);
                            // Ends the postponement from onViewCreated only after the list is
                            // collapsed, so it never appears expanded during the enter transition.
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
        // Also registers the layout listener when the fragment starts.
        onResume();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tickets, container, false);

        view.findViewById(R.id.ll_country_select).setOnClickListener(v -> {
            slideSelector();
        });

        List<Country> countries = Country.Companion.getTicketsCountries(
                new Resources(Startup.getContext()).getCountries());

        // Case-insensitive match of the saved locale against countries that have ticket data; no
        // match means no initial search.
        Optional<Country> optionalCountry = countries.stream()
                .filter(c -> c.getLocale()
                        .equalsIgnoreCase(SharedProperties.Companion.getTicketsSelectedLocale()))
                .findFirst();

        optionalCountry.ifPresent(c ->
                ((ImageView) view.findViewById(R.id.iv_country_selected_country))
                        .setImageResource(HelpersKt.imageNameToDrawableResId(c.getFlag()))
        );

        // The fallback highlights the PL locale in the grid only; it does not start a search or
        // change the flag image.
        final String preSelectedCountry = optionalCountry.isPresent()
                ? SharedProperties.Companion.getTicketsSelectedLocale() : LanguageEnum.PL.getLocale();
        CountryGridAdapter countryGridAdapter =
                new CountryGridAdapter(getActivity(),
                        countries,
                        preSelectedCountry,
                        CountryGridSourceEnum.TICKETS);

        GridView gridView = view.findViewById(R.id.gv_filter_countries);
        gridView.setAdapter(countryGridAdapter);
        gridView.setOnItemClickListener(
                (parent, v, position, id) -> {

                    // When a country is selected, uncheck and clear all others
                    for (int i = 0; i < parent.getChildCount(); i++) {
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
                    // Toggles the clicked item's flag; a checked result selects the country below,
                    // otherwise its highlight is cleared.
                    countryGridStateHolder.setChecked(!countryGridStateHolder.getChecked());

                    if (countryGridStateHolder.getChecked()) {
                        countryGridStateHolder.check();
                        v.setBackgroundResource(R.drawable.grid_selected);
                        // Clears previous results before the new query so stale rows are not shown
                        // during the search.
                        resultSetTableClear();
                        SearchTicketsTask searchTicketsTask = new SearchTicketsTask(
                                FragmentTickets.this,
                                countryGridStateHolder.getLanguage().getIso());
                        searchTicketsTask.execute();
                        SharedProperties.Companion.setTicketsSelectedLocale(
                                countryGridStateHolder.getLanguage().getLocale());
                        // Looks up the flag by language; if none matches, null is passed on as the
                        // image name.
                        String flag = countries.stream().filter(c ->
                                        c.getLanguage().equals(countryGridStateHolder.getLanguage()))
                                .map(Country::getFlag)
                                .findFirst()
                                .orElse(null);
                        ((ImageView) view.findViewById(R.id.iv_country_selected_country))
                                .setImageResource(HelpersKt.imageNameToDrawableResId(flag));
                        // Collapses the list once a country is chosen.
                        slideSelector();
                    } else {
                        countryGridStateHolder.uncheck();
                        v.setBackgroundColor(countryGridStateHolder.getBackgroundColor());
                    }

                });

        // Startup search: a saved locale matching a country (any case) queries that country's ISO
        // code straight away.
        resultSetTableClear();
        optionalCountry.ifPresent(c -> {
            SearchTicketsTask searchTicketsTask = new SearchTicketsTask(
                    FragmentTickets.this,
                    optionalCountry.get().getIso());
            searchTicketsTask.execute();
        });

        return view;
    }

    private void refreshTicketsResult() {
        if (getView() == null)
            return;

        // Clears through the same helper that a new search uses, so a redraw removes exactly the
        // same rows.
        resultSetTableClear();

        TableLayout tl = getView().findViewById(R.id.tl_tickets);
        // A null list leaves the table cleared without a message; an empty list shows the
        // no-results toast.
        if (getTickets() == null) {
            return;
        }

        if (getTickets().size() == 0) {
            Toast.makeText(getContext(), R.string.search_no_results, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        AtomicInteger rowCounter = new AtomicInteger();

        getTickets().forEach(ticket -> {
            LayoutInflater inflater = LayoutInflater.
                    from(getContext());
            TableRow tableRow = (TableRow) inflater
                    .inflate(R.layout.row_ticket_search, null);

            String penaltyAmount = ticket.getPenaltyAmount();
            // Example: a label "Penalty", amount "100" and remarks "per item" give "Penalty: 100
            // (per item)"; with empty remarks the result is "Penalty: 100".
            final String penaltyAmountAll = getText(R.string.tickets_penalty_amount) + ": " +
                    (ticket.getRemarks().isEmpty()? penaltyAmount:
                            penaltyAmount + " (" + ticket.getRemarks() +")");

            ((TextView) tableRow
                    .findViewById(R.id.tvTicketViolation))
                    .setText(ticket.getViolation());

            ((TextView) tableRow
                    .findViewById(R.id.tvTicketPenaltyAmount))
                    .setText(penaltyAmountAll);

            // Row 0 gets selector_odd and row 1 selector_even, alternating from there.
            tableRow.setBackgroundResource(
                    rowCounter.get() % 2 == 1 ?
                            R.drawable.selector_even :
                            R.drawable.selector_odd);

            tl.addView(tableRow);

            // Incremented after the row is added so the next row gets the other background.
            rowCounter.getAndIncrement();
        });
    }

    private void resultSetTableClear() {
        if (getView() != null) {
            TableLayout tl = getView().findViewById(R.id.tl_tickets);
            // Both the click handler and refreshTicketsResult clear rows through this call, so any
            // change to the kept rows applies to both.
            Utils.removeRows(tl, 4);

        }
    }

    /**
     * Moves the country list up so that only the selector bar stays visible.
     */
    private void measureSelectorY(View selectorListView) {
        // Example: a 600 px list with a 48 px selector gives -552, so only the bar stays visible.
        selectorCollapsedY = -selectorListView.getHeight();
        selectorCollapsedY += getResources().getDimension(R.dimen.country_selector_height);
        selectorListView.setY(selectorCollapsedY);
        // Syncs the flag and icon with the collapsed position just set.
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
            // Animates to 0 to open when collapsed, or back to the collapsed offset when open,
            // over 200 ms with deceleration.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(countryList,
                    "translationY", showCountries ? 0f :
                            selectorCollapsedY);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.setDuration(200);
            objectAnimator.start();
            // Flipped once the animation starts, so the icon reflects the next tap: expand_more
            // when collapsed and expand_less when open.
            showCountries = !showCountries;
            ImageView ivExpandMore = getView().findViewById(R.id.iv_country_expand_more);
            ivExpandMore.setImageResource(showCountries ?
                    R.drawable.ic_expand_more : R.drawable.ic_expand_less);
        }
    }
}
