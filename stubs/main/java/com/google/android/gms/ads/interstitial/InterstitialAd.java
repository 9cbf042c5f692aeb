// Stand-in for AdMob's InterstitialAd (AdMob is not served here): a load hands its callback a
// loaded ad at once, and show() shows nothing and ends with the ad dismissed. It counts the shows,
// so that a run can tell what the launcher did.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    public static int shows;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Dismisses inside show(); AdMob's ad calls back only once closed.
     */
    public void show(Activity activity) {
        shows++;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
