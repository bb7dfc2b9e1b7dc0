/*
 * Shows equipment items in a grid ordered by their order value. Each cell has the localised name,
 * the equipment image and up to two optional info icons. Image names are turned into drawable ids
 * through HelpersKt, and names that resolve to nothing are skipped.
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
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.enums.EquipmentEnum;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An array adapter to provide the equipment grid data for the user
 */
public class EquipmentGridAdapter extends ArrayAdapter<EquipmentEnum> {

    private final Activity context;
    private final List<EquipmentEnum> equipmentList;

    public EquipmentGridAdapter(Activity context, List<EquipmentEnum> equipmentList) {
        super(context, R.layout.grid_item_equipment, equipmentList);
        this.context = context;
        // A copy sorted by getOrder. getView reads positions from it, so cells appear in that
        // order whatever order the caller passed.
        this.equipmentList = equipmentList.stream().sorted(Comparator.comparing(EquipmentEnum::getOrder)).collect(Collectors.toList());
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.grid_item_equipment, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.name = view.findViewById(R.id.tv_country_grid_item_name);
            viewHolder.equipment = view.findViewById(R.id.iv_country_grid_item);
            viewHolder.icon1 = view.findViewById(R.id.eq_grid_item_icon_1);
            viewHolder.icon2 = view.findViewById(R.id.eq_grid_item_icon_2);
            view.setTag(viewHolder);
        } else {
            view = convertView;
        }

        viewHolder = (ViewHolder) view.getTag();
        // A new Resources is built from the activity on each call to look up the localised name.
        viewHolder.name.setText(equipmentList.get(position).getEquipmentName(new Resources(context)));

        var equipmentIconName = equipmentList.get(position).getEquipmentIconName();
        // An empty icon name, or one with no drawable, skips setting the equipment image.
        if (!equipmentIconName.isEmpty()) {
            Integer drawableId = HelpersKt.imageNameToDrawableResId(equipmentIconName);
            if (drawableId != null) { viewHolder.equipment.setImageResource(drawableId); }
        }

        // a recycled view may still show another item's info icons
        viewHolder.icon1.setVisibility(View.GONE);
        viewHolder.icon2.setVisibility(View.GONE);
        // Each info icon appears only when its name is non-null and resolves to a drawable;
        // otherwise it stays hidden from the reset above.
        var iconName1 = equipmentList.get(position).getInfoIconName();
        if (iconName1 != null) {
            Integer drawableId = HelpersKt.imageNameToDrawableResId(iconName1);
            if (drawableId != null) {
                viewHolder.icon1.setImageResource(drawableId);
                viewHolder.icon1.setVisibility(View.VISIBLE);
            }
        }

        var iconName2 = equipmentList.get(position).getInfoIconName2();
        if (iconName2 != null) {
            Integer drawableId = HelpersKt.imageNameToDrawableResId(iconName2);
            if (drawableId != null) {
                viewHolder.icon2.setImageResource(drawableId);
                viewHolder.icon2.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Holds the name and three image views, found once at inflation so that recycling avoids
     * repeated lookups.
     */
    static class ViewHolder {
        protected TextView name;
        private ImageView equipment;
        private ImageView icon1;
        private ImageView icon2;
    }
}
