// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads is not served by any reachable registry).
// An ad service is not rebuilt: this stand-in loads no ad and reports the failure through the callbacks the app handles.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
