/*
 * Offers the choice of one to five trucks as a grid of fixed-size cells, each drawn from its own
 * truck layout. The factory method supplies the list 1 to 5.
 */
package eu.wellavex.adrtool2023.android.grid;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import eu.wellavex.adrtool2023.android.R;
import eu.wellavex.adrtool2023.android.commons.Utils;

import java.util.Arrays;
import java.util.List;

public class FireExtinguisherGridAdapter extends ArrayAdapter<Integer> {

    private final Activity context;
    private final List<Integer> list;

    public static ArrayAdapter<Integer> getFireExtinguisherAdapter(Activity context){
        var list = Arrays.asList(1,2,3,4,5);
        return new FireExtinguisherGridAdapter(context, list);
    }

    public FireExtinguisherGridAdapter(Activity context, List<Integer> list) {
        super(context, R.layout.grid_item_equipment, list);
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View inflateView;

        // a recycled view is kept only when it shows the same number of trucks
        if (convertView == null || !this.list.get(position).equals(convertView.getTag())) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Values 2 to 5 pick their own layout; any other number, including 1, falls to
            // truck_1.
            switch (this.list.get(position)) {
                case 5 -> inflateView = inflater.inflate(R.layout.truck_5, null);
                case 4 -> inflateView = inflater.inflate(R.layout.truck_4, null);
                case 3 -> inflateView = inflater.inflate(R.layout.truck_3, null);
                case 2 -> inflateView = inflater.inflate(R.layout.truck_2, null);
                default -> inflateView = inflater.inflate(R.layout.truck_1, null);
            }
            // The tag holds the number the layout was chosen for, which the reuse check compares
            // against.
            inflateView.setTag(this.list.get(position));
        } else { inflateView = convertView; }

        // Views inflated without a parent carry no layout params, so a 170 by 200 dp size,
        // converted to pixels, is set on every call, recycled views included.
        var height = Utils.convertDpToPixel(200);
        var width = Utils.convertDpToPixel(170);
        inflateView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        return inflateView;
    }
}
