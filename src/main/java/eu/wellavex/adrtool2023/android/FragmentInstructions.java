/*
 * Builds the instructions screen. It shows one table row for each country that has an instructions
 * link, with the country's ISO code, its flag and a button that opens the link in a browser. Below
 * the table are two fixed web links whose URLs come from string resources. Countries are read from
 * a new Resources instance each time the view is created, and the rows alternate between two
 * background selectors in the order they are added.
 */
package eu.wellavex.adrtool2023.android;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import eu.wellavex.adrtool2023.HelpersKt;
import eu.wellavex.adrtool2023.Resources;
import eu.wellavex.adrtool2023.model.Country;

public class FragmentInstructions extends Fragment {

    // Creates a new instance of the fragment
    public static FragmentInstructions newInstance(){
        return new FragmentInstructions();
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_instructions, container, false);

        TableLayout tl = rootView.findViewById(R.id.tl_instructions);
        TableRow tr;

        int count = 0;

        // A country is skipped when the lite build is running and its language is not marked free,
        // or when it has no instructions URL. Skipped countries do not advance the row counter, so
        // the colours still alternate among the rows that are shown.
        for (Country c :  new Resources(Startup.getContext()).getCountries()){

            if(Startup.isLiteVersion() && !c.getLanguage().isFreeVersion()){
                continue;
            }

            if(c.getInstructionsUrl().isEmpty()){
                continue;
            }

            // Each row is inflated without a parent and is attached to the table only at the end
            // of the iteration.
            tr = (TableRow) LayoutInflater.from(rootView.getContext()).inflate(R.layout.row_instructions, null);

            // Country name...
            ((TextView) tr.findViewById(R.id.tv_instructions_country_name)).setText(c.getIso());


            ImageButton ibDownload =  tr.findViewById(R.id.ib_instructions_url);
            // The lambda captures this iteration's country, so each button opens its own URL
            // through an ACTION_VIEW intent in the browsable category.
            ibDownload.setOnClickListener(v -> {
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW);

                downloadIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                downloadIntent.setData(Uri.parse(c.getInstructionsUrl()));
                startActivity(downloadIntent);
            });

            // Country flag...
            if (!c.getFlag().isEmpty()) {
                // The flag is set only when the flag name is non-empty and resolves to a drawable
                // id; otherwise the row keeps the layout's default image.
                Integer resId = HelpersKt.imageNameToDrawableResId(c.getFlag());
                if (resId != null) {
                    ((ImageView) tr.findViewById(R.id.iv_instructions_country_flag)).setImageResource(resId);
                }
            }

            // Add alternating colours
            tr.setBackgroundResource(((count++) % 2 == 1)?R.drawable.selector_even:R.drawable.selector_odd);

            // Colours alternate by post-increment: the first shown row tests 0 and gets
            // selector_odd, the second tests 1 and gets selector_even, and so on.
            tl.addView(tr);
        }

        // Website links...
        TextView tvLink = rootView.findViewById(R.id.tv_instructions_unece);
        // Both links open a URL read from string resources when clicked. Each is underlined by
        // OR-ing the underline flag into its existing paint flags, so the other flags are kept.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.setOnClickListener(v -> {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);

            webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            webIntent.setData(Uri.parse(getResources().getText(R.string.instructions_linguistic_versions_url).toString()));
            startActivity(webIntent);
        });

        tvLink.setPaintFlags(tvLink.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);        // Underline the link

        tvLink = rootView.findViewById(R.id.tv_instructions_adr);
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvLink.setOnClickListener(v -> {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);

            webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            webIntent.setData(Uri.parse(getResources().getText(R.string.instructions_present_url).toString()));
            startActivity(webIntent);
        });

        tvLink.setPaintFlags(tvLink.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);        // Underline the link


        return rootView;
    }
}
