// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads is not served by any reachable registry).
// An ad service is not rebuilt: this stand-in loads no ad and reports the failure through the callbacks the app handles.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers, as the service does, after the call returns: never with an ad. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad: this build has no ad service"));
            }
        });
    }
}
