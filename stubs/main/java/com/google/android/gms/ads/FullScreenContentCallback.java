// Stand-in for AdMob's FullScreenContentCallback (AdMob is not served here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
