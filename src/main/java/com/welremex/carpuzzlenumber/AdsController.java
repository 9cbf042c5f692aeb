/*
 * Lets shared game code show or hide ads.
 */
package com.welremex.carpuzzlenumber;

public interface AdsController {
    public void showAds(boolean show);

    public void showInterstitial();
}
