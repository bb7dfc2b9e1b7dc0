/*
 * Adapts a list of countries to grid cells that show the ISO code and flag and mark the countries
 * whose locale is in the selected set. In the lite version, when the grid serves PSN, countries
 * without lite support are dimmed and show a lock. Each cell's name view carries a
 * FlagsGridStateHolder with the country's language and checked state for other code to read from
 * its tag.
 */
package eu.wellavex.adrtool2023.android.grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.Startup;
import eu.wellavex.adrtool2023.enums.CountryGridSourceEnum;
import eu.wellavex.adrtool2023.model.Country;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CountryGridAdapter extends ArrayAdapter<Country> {

    private static class ViewHolder {
        private ImageView flag;
        private TextView name;
    }

    /**
     * Locales shown as selected, compared ignoring case. The set-taking constructor keeps the
     * caller's set itself, so later changes to it show on the next getView.
     */
    private final Set<String> selectedLocales;

    private final Activity context;

    private final List<Country> list;
    private final CountryGridSourceEnum countryGridSourceEnum;

    /**
     * Starts with a new set holding just the given locale.
     */
    public CountryGridAdapter(Activity context, List<Country> list, String locale, CountryGridSourceEnum countryGridSourceEnum) {
        super(context, R.layout.country_grid_item, list);
        this.context = context;
        this.list = list;
        selectedLocales = new HashSet<>(); selectedLocales.add(locale);
        this.countryGridSourceEnum = countryGridSourceEnum;
    }

    public CountryGridAdapter(Activity context, List<Country> list, Set<String> selectedLocales, CountryGridSourceEnum countryGridSourceEnum) {
        super(context, R.layout.country_grid_item, list);
        this.context = context;
        this.list = list;
        this.selectedLocales = selectedLocales;
        this.countryGridSourceEnum = countryGridSourceEnum;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.country_grid_item, null);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.tv_country_grid_item_name);
            viewHolder.flag = view.findViewById(R.id.iv_country_grid_item);
            view.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.name.setText(list.get(position).getIso());
        Integer drawableId = HelpersKt.imageNameToDrawableResId(list.get(position).getFlag());
        if (drawableId != null) { holder.flag.setImageResource(drawableId); }

        FlagsGridStateHolder flagsGridStateHolder = new FlagsGridStateHolder(list.get(position).getLanguage());
        // a recycled view may still show another country's selection or lock
        view.setBackgroundColor(flagsGridStateHolder.getBackgroundColor());
        view.setAlpha(1f);
        view.findViewById(R.id.iv_country_grid_item_lock_icon).setVisibility(View.GONE);

        // The first matching locale marks the holder checked and swaps the background for the
        // selected drawable. A null set leaves every country unselected.
        if (selectedLocales != null) { for (String locale : selectedLocales) {
            if (list.get(position).getLocale().equalsIgnoreCase(locale)) {
                flagsGridStateHolder.check();
                view.setBackgroundResource(R.drawable.grid_selected);
                break;
            }
        }}

        // Only in the lite version and only for the PSN grid, a country without lite support is
        // drawn at 45% opacity with the lock icon shown, yet stays in the grid.
        if (Startup.isLiteVersion() && this.countryGridSourceEnum.equals(CountryGridSourceEnum.PSN)) {
            if (!list.get(position).isLiteVersionPsn()) {
                view.setAlpha(.45f);
                View imageViewLock = view.findViewById(R.id.iv_country_grid_item_lock_icon);
                imageViewLock.setVisibility(View.VISIBLE);
            }
        }

        // The state holder goes on the name view's tag because the cell's own tag holds the
        // ViewHolder.
        holder.name.setTag(flagsGridStateHolder);
        return view;
    }

}
