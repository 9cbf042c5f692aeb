// The start (not a test, and not in the test run): the game as the phone would run it, with the
// Device stand-in drawing the frames. It prints each screen as it comes up, and goes on for the
// seconds given as -Dseconds (default 5) once the main menu is up.
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {

    private Screen shown;

    @Test
    public void play() {
        Device device = new Device();
        device.framesUntil(() -> printed(device) instanceof MainMenu, 120);
        long end = System.nanoTime() + (long) (Float.parseFloat(System.getProperty("seconds", "5")) * 1e9);
        device.framesUntil(() -> printed(device) == null || System.nanoTime() > end, 3600);
    }

    private Screen printed(Device device) {
        if (device.screen() != shown) {
            shown = device.screen();
            System.out.println("screen: " + shown.getClass().getSimpleName());
        }
        return shown;
    }
}
