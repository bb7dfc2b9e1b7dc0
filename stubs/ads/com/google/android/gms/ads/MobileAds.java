// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads is not served by any reachable registry).
// An ad service is not rebuilt: this stand-in loads no ad and reports the failure through the callbacks the app handles.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
