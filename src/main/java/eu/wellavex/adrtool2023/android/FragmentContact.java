/*
 * Builds the contact screen: it shows the app version, reveals a clickable upgrade text in the
 * lite build, and wires three buttons that open social media pages through ACTION_VIEW intents.
 */
package eu.wellavex.adrtool2023.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragmentContact extends Fragment {

    public static FragmentContact newInstance() {
        return new FragmentContact();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);


        if(Startup.isLiteVersion()){
            TextView tvPaid = view.findViewById(R.id.tv_buy_paid);
            tvPaid.setVisibility(View.VISIBLE);
            // LinkMovementMethod makes links inside this text respond to taps.
            tvPaid.setMovementMethod(LinkMovementMethod.getInstance()); // to make the link clickable
        }


        ((TextView)view.findViewById(R.id.tv_app_version)).setText(String.format("%s", "1.9.11"));

        // The app-specific URI is tried first; if starting it throws, for example when no
        // installed app handles that scheme, the same page opens as a web address instead.
        view.findViewById(R.id.btn_open_facebook).setOnClickListener(clicked -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001")));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/100000000000001")));
            }
        });

        view.findViewById(R.id.btn_open_youtube).setOnClickListener(clicked -> {
            // This button and the next one open web addresses directly.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@sampleapp")));
        });

        view.findViewById(R.id.btn_open_instagram).setOnClickListener(clicked -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleapp/")));
        });
        return view;
    }
}
