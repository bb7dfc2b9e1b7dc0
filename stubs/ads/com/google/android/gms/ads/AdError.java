// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads is not served by any reachable registry).
// An ad service is not rebuilt: this stand-in loads no ad and reports the failure through the callbacks the app handles.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Library's toString returns JSON instead.
        return code + ": " + message;
    }
}
