/*
 * Builds a table of packaging codes per country. Each country with packaging data gets one row
 * holding its ISO code, its flag and nine cells filled from its packages object. Rows alternate
 * between two background selectors.
 */
package eu.wellavex.adrtool2023.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.model.Country;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentPackaging extends Fragment {

    private static final Logger log = LoggerFactory.getLogger(FragmentPackaging.class);

    // Creates a new instance of the fragment
    public static FragmentPackaging newInstance(){
        return new FragmentPackaging();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_packagings, container, false);

        // Countries are read from a new Resources instance each time the view is created.
        List<Country> countries = new Resources(Startup.getContext()).getCountries();
        TableLayout tl = rootView.findViewById(R.id.tl_packagings);
        TableRow tr;

        int count = 0;

        for (Country c : countries) {

            // Countries whose packages report empty or null are skipped and do not advance the
            // counter. As a result, the first row shown gets selector_odd, because it tests 0.
            if(c.getPackages().isEmptyOrNull()) {
                continue;
            }

            // Add row to packagings...
            tr = (TableRow) LayoutInflater.from(rootView.getContext()).inflate(R.layout.row_packaging, null);

            // Country name...
            ((TextView) tr.findViewById(R.id.tv_packaging_country_name)).setText(c.getIso());

            // Country flag...
            ImageView iv = tr.findViewById(R.id.iv_packaging_country_flag);
            // The flag is set only when the flag name is non-empty and maps to a drawable id;
            // otherwise the layout's default image stays.
            if (!c.getFlag().isEmpty()) {
                Integer resId = HelpersKt.imageNameToDrawableResId(c.getFlag());
                if (resId != null) {
                    iv.setImageResource(resId);
                }
            }

            // Add alternating colours
            tr.setBackgroundResource(((count++) % 2 == 1) ? R.drawable.selector_even : R.drawable.selector_odd);

            ((TextView) tr.findViewById(R.id.tv_packaging_1)).setText(c.getPackages().getDrum());
            ((TextView) tr.findViewById(R.id.tv_packaging_2)).setText(c.getPackages().getJerrican());
            ((TextView) tr.findViewById(R.id.tv_packaging_3)).setText(c.getPackages().getBox());
            ((TextView) tr.findViewById(R.id.tv_packaging_4)).setText(c.getPackages().getBag());
            ((TextView) tr.findViewById(R.id.tv_packaging_5)).setText(c.getPackages().getCompositePackaging());
            ((TextView) tr.findViewById(R.id.tv_packaging_6)).setText(c.getPackages().getLightGaugeMetalPackaging());
            ((TextView) tr.findViewById(R.id.tv_packaging_7)).setText(c.getPackages().getIbc());
            ((TextView) tr.findViewById(R.id.tv_packaging_8)).setText(c.getPackages().getLargePackaging());
            ((TextView) tr.findViewById(R.id.tv_packaging_9)).setText(c.getPackages().getOverpack());

            // The row is added after all nine cells are set. Cell ids tv_packaging_1 to
            // tv_packaging_9 map in order to drum, jerrican, box, bag, composite, light-gauge
            // metal, IBC, large packaging and overpack.
            tl.addView(tr);
        }

        return rootView;
    }
}
