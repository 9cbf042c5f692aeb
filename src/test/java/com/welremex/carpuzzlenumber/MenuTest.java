/*
 * Walks the menu: the first and last thumbnails open Jigsaw1 and Jigsaw39, the privacy button
 * opens the gate, BACK on each returns to MainMenu, and BACK on the menu finishes the launcher.
 */
package com.welremex.carpuzzlenumber;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void theThumbnailsOpenTheirPuzzlesThePrivacyButtonTheGateAndBackLeaves() {
        Device device = Screens.started();
        Screens.tap(device, Screens.button(device, "load/menu1.png"));
        Screens.assertShown(device, Jigsaw1.class);
        device.back();
        Screens.assertShown(device, MainMenu.class);

        // the last thumbnail lies below the first rows: the player scrolls up to it, which opens nothing
        ImageButton last = Screens.button(device, "load/menu39.png");
        // Each swipe drags upward from y 200 to 600 and waits 0.3 seconds, stopping once the last
        // button's middle can be hit, at most 15 swipes.
        for (int swipe = 0; swipe < 15 && !Screens.touchable(device, last); swipe++) {
            device.drag(800, 200, 800, 600);
            device.frames(0.3f);
        }
        // The swipes must not have opened a puzzle: a scroll is no click.
        assertTrue(device.screen() instanceof MainMenu);
        Screens.tap(device, last);
        Screens.assertShown(device, Jigsaw39.class);
        device.back();
        Screens.assertShown(device, MainMenu.class);

        Screens.tap(device, Screens.button(device, "credits/privacy.png"));
        Screens.assertShown(device, AcceptPrivacy.class);
        device.back();
        Screens.assertShown(device, MainMenu.class);

        device.back();
        // One frame lets update() see the BACK press.
        device.frame();
        assertTrue(device.launcher.isFinishing());
    }
}
