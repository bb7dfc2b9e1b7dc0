/*
 * Loads a full-screen interstitial ad for one activity and shows it as soon as loading finishes.
 * initInterstitialAd starts a load only when no ad is held and the Startup application reports
 * that a full-screen ad should be displayed. The load callback stores the ad, shows it, then
 * registers callbacks that drop the reference once the ad is shown, dismissed or fails to show, so
 * a later call can load a fresh one.
 */
package eu.wellavex.adrtool2023.android;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddManager {
    private static final Logger log = LoggerFactory.getLogger(AddManager.class);

    private final Activity activity;
    /**
     * Set only by a successful load and reset to null by each of the callbacks below and by a
     * failed load; non-null means an ad is held.
     */
    private InterstitialAd mInterstitialAd;

    public AddManager(Activity activity) {
        this.activity = activity;
    }

    // Needs to be checked because could be null
    private boolean isAddReadyToShow() {
        return activity != null && mInterstitialAd != null;
    }

    private void showAdd() {
        if (isAddReadyToShow()) {
            mInterstitialAd.show(activity);
        }
    }

    /**
     * Google Ad
     */
    public void initInterstitialAd() {
        // Calling this while an ad is still held does nothing, so the held ad is not replaced.
        if (activity != null && !isAddReadyToShow() && ((Startup) Startup.getApplication()).shouldDisplayFullScreenAd()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // Shown immediately; a loaded ad is not kept back for a later moment.
                            showAdd();
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    mInterstitialAd = null;
                                    log.debug("The ad was dismissed.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    mInterstitialAd = null;
                                    log.debug("The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    mInterstitialAd = null;
                                    log.debug("The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            log.error("Ad failed to load {}", loadAdError.getMessage());
                            // Clearing the reference lets the next call attempt another load.
                            mInterstitialAd = null;
                        }
                    });
        }
    }
}
