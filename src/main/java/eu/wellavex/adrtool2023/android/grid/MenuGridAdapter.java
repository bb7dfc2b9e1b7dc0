/*
 * Shows menu items as a grid of icon and title cells, reading both straight from each MenuItem.
 */
package eu.wellavex.adrtool2023.android.grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.wellavex.adrtool2023.android.R;

import java.util.List;

public class MenuGridAdapter extends ArrayAdapter<MenuItem> {
    private final Activity context;
    private final List<MenuItem> menuItems;


    /**
     * Constructor with an activity and a list of menu items
     * @param context activity
     * @param menuItems list of menu items
     */
    public MenuGridAdapter(Activity context, List<MenuItem> menuItems) {
        super(context, R.layout.gridview_menu_layout, menuItems);
        this.context=context;
        this.menuItems = menuItems;
    }

    @NonNull
    @Override
    public View getView(final int position, View customizedView, @NonNull ViewGroup parent) {
        ViewHolder holder;

        if (customizedView == null) {
            LayoutInflater inflater= context.getLayoutInflater();
            customizedView= inflater.inflate(R.layout.gridview_menu_layout, parent, false);
            holder= new ViewHolder();
            holder.menuIcon = customizedView.findViewById(R.id.iv_menu_item_icon);
            // The name view's id comes from the lite package's R class, unlike the other ids here.
            holder.name = customizedView.findViewById(eu.wellavex.adrtool2023.android.lite.R.id.tv_menu_item_name);
            customizedView.setTag(holder);
        } else { holder= (ViewHolder) customizedView.getTag(); }

        holder.menuIcon.setImageDrawable(menuItems.get(position).getIcon());
        holder.name.setText(menuItems.get(position).getTitle());
        return customizedView;
    }

    /**
     * Keeps the two child views found at inflation.
     */
    static class ViewHolder {
        protected TextView name;
        private ImageView menuIcon;
    }

}
