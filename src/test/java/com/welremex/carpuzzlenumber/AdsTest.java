/*
 * Checks that the banner view is hidden on the menu and visible on Jigsaw5, and that each return
 * from Jigsaw5 through its back button shows one more interstitial, over two visits.
 */
package com.welremex.carpuzzlenumber;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void theBannerShowsOnPuzzlesAndLeavingJigsaw5ShowsAnInterstitialEachTime() {
        Device device = Screens.started();
        assertEquals(View.GONE, device.launcher.adView.getVisibility());
        // Read once before the loop, so visit 1 expects this count plus one and visit 2 plus two.
        int shows = InterstitialAd.shows;
        for (int visit = 1; visit <= 2; visit++) {
            Screens.tap(device, Screens.button(device, "load/menu5.png"));
            Screens.assertShown(device, Jigsaw5.class);
            device.frame();
            assertEquals(View.VISIBLE, device.launcher.adView.getVisibility());

            Screens.tap(device, Screens.button(device, "menu/back1.png"));
            Screens.assertShown(device, MainMenu.class);
            device.frame();
            assertEquals(View.GONE, device.launcher.adView.getVisibility());
            // the ad shown is dismissed, and the launcher loads the next one for the next leave
            assertEquals(shows + visit, InterstitialAd.shows);
        }
    }
}
