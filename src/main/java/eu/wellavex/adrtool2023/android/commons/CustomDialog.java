/*
 * Shows a simple dialog with an optional title, a text body and a close button, with both strings
 * taken from a Bundle supplied by the caller. The title bar is collapsed when hideTitle is set.
 */
package eu.wellavex.adrtool2023.android.commons;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.wellavex.adrtool2023.android.R;

public class CustomDialog extends Dialog implements
        android.view.View.OnClickListener {

    private final String title;
    private final String text;
    private final boolean hideTitle;

    public CustomDialog(@NonNull Activity activity, Bundle params) {
        this(activity, params, false);
    }

    /**
     * Reads the "title" and "text" keys from params; a missing key leaves that text null.
     */
    public CustomDialog(@NonNull Activity activity, Bundle params, boolean hideTitle) {
        super(activity);
        this.hideTitle = hideTitle;
        title = params.getString("title");
        text = params.getString("text");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set, because window features cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);

        if (getWindow() != null) {
            // A transparent window background means only the custom layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        if (hideTitle) {
            RelativeLayout titleView = findViewById(R.id.rl_custom_dialog_title);
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            // Height 0 as well as INVISIBLE, because an invisible view still takes up its space.
            params.height = 0;
            titleView.setVisibility(View.INVISIBLE);
            titleView.setLayoutParams(params);
        } else {
            ((TextView) findViewById(R.id.tv_custom_dialog_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_custom_dialog_text)).setText(text);

        findViewById(R.id.ib_custom_dialog_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onClick(View v) {

    }

}
