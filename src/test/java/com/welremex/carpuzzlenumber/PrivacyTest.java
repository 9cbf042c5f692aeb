/*
 * Tests the privacy gate: it finds which number word the gate shows by the atlas region drawn,
 * taps two wrong keys and then the right one, and checks that only the right one starts a view
 * intent and returns to the menu. It also leaves the gate by its close button and by BACK,
 * checking that disposing the gate leaves the game's assets loaded.
 */
package com.welremex.carpuzzlenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private Device device;
    private TextureAtlas atlas;

    /**
     * Finds the actor drawing the named region of the gate's atlas, or null; atlas must be set by
     * openGate first.
     */
    private HeroActor showing(String region) {
        return Screens.showing(device, atlas.findRegion(region));
    }

    private void openGate() {
        Screens.tap(device, Screens.button(device, "credits/privacy.png"));
        Screens.assertShown(device, AcceptPrivacy.class);
        atlas = device.game().getAssetManager().get("menu/acceptPriv.atlas");
    }

    @Test
    public void onlyTheKeyOfTheShownWordOpensThePolicy() {
        device = Screens.started();
        openGate();
        // The word at index i stands for 5 plus i, so "seven", at index 2, gives 7.
        String[] words = {"five", "six", "seven", "eight", "nine"};
        int digit = 0;
        for (int i = 0; i < words.length; i++) {
            if (showing(words[i]) != null) {
                digit = 5 + i;
            }
        }
        assertTrue(digit > 0);

        // a key below five, and a key of another word, each show their digit and leave the gate open
        for (int wrong : new int[]{2, digit == 9 ? 5 : digit + 1}) {
            Screens.tap(device, showing("but" + wrong));
            assertTrue(device.screen() instanceof AcceptPrivacy);
            HeroActor shown = showing("number" + wrong);
            assertTrue(shown.isVisible());
            // After 0.8 seconds the digit shown for a wrong key is off the stage.
            device.frames(0.8f);
            assertNull(shown.getStage());
        }
        // Wrong keys must start no activity.
        assertNull(shadowOf(device.launcher).getNextStartedActivity());

        Screens.tap(device, showing("but" + digit));
        Intent intent = shadowOf(device.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://policy-site.example/privacy-policy-2/", intent.getDataString());
        Screens.assertShown(device, MainMenu.class);

        openGate();
        Screen gate = device.screen();
        Screens.tap(device, Screens.button(device, atlas.findRegion("close")));
        Screens.assertShown(device, MainMenu.class);
        // Disposed only after the menu is back, to check that the gate frees just its own
        // resources.
        gate.dispose();
        Screens.assertSharedAssetsLive(device);
        openGate();
        device.back();
        Screens.assertShown(device, MainMenu.class);
        // BACK on the gate goes back to the menu rather than leaving the game.
        assertFalse(device.launcher.isFinishing());
    }
}
