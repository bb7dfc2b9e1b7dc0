/*
 * Shows hazard label images in a grid, using a separate layout when tableA is set, and hides cells
 * whose label name has no drawable.
 */
package eu.wellavex.adrtool2023.android.grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.android.R;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class LabelsGridAdapter extends ArrayAdapter<String> {

    private final Activity context;
    /**
     * Drawable ids in alphabetical order of the label names; an unknown name maps to null. The
     * superclass keeps the names as passed, and getView reads only this list.
     */
    private final List<Integer> labelResIds;
    private final Boolean tableA;

    public LabelsGridAdapter(Activity context, List<String> nameLabels, Boolean tableA) {
        super(context, R.layout.grid_item_label, nameLabels);
        this.context = context;
        this.tableA = tableA;
        this.labelResIds = nameLabels.stream().sorted().map(HelpersKt::imageNameToDrawableResId).collect(Collectors.toList());
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            // tableA is fixed per adapter, so a recycled view always has the right layout.
            if (this.tableA) {
                view = inflater.inflate(R.layout.grid_item_label_table_a, null);
            } else {
                view = inflater.inflate(R.layout.grid_item_label, null);
            }
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.label = view.findViewById(R.id.iv_label_grid_item);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }
        viewHolder = (ViewHolder) view.getTag();
        // A null id makes the cell GONE rather than removing it, so the position still exists in
        // the adapter.
        if (Objects.nonNull(labelResIds.get(position))) {viewHolder.label.setImageResource(labelResIds.get(position)); view.setVisibility(View.VISIBLE); }
        else { view.setVisibility(View.GONE); }

        return view;
    }

    static class ViewHolder {
        private ImageView label;
    }
}
