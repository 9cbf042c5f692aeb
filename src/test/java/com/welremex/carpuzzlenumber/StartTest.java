/*
 * Starts the launcher under Robolectric through Device and checks the start-up path: the layout
 * holds the game view, then the banner, and the loading screen draws frames while assets load
 * before handing over to the main menu.
 */
package com.welremex.carpuzzlenumber;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLoadingScreenLoadsEverythingAndHandsOverToTheMainMenu() {
        Device device = new Device();
        // The content frame's first child is the launcher's own layout, whose children are checked
        // by index below.
        ViewGroup layout = (ViewGroup) ((ViewGroup) device.launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(device.view(), layout.getChildAt(0));
        assertSame(device.launcher.adView, layout.getChildAt(1));

        assertTrue(device.screen() instanceof LoadingScreen);
        while (device.screen() instanceof LoadingScreen) {
            // Asserted on every loading frame, so the switch to the menu must come in the same
            // frame in which loading finishes.
            assertFalse(device.game().getAssetManager().isFinished());
            device.frame();
        }
        assertTrue(device.screen() instanceof MainMenu);
        assertTrue(device.game().getAssetManager().isLoaded("load/menu39.png"));
        assertTrue(device.game().getAssetManager().isFinished());
        // the loading screen frees its own atlas when it goes
        assertFalse(device.game().getAssetManager().isLoaded("load/loadingScreen.atlas"));
    }
}
