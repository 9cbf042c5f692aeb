/*
 * Plays all 39 puzzle screens end to end with simulated touches. For each number it opens the
 * screen by reflection, leaves it once by BACK and once by its back button, then plays it: it
 * waits out the intro, drops one piece on a wrong silhouette, places every piece and checks the
 * finale's vehicle and the next-round button. A proxy wrapped around the drop sound counts its
 * plays, so the intro's single landing sound can be asserted.
 */
package com.welremex.carpuzzlenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {

    private Device device;
    // the plays of the drop sound since the screen was shown
    private int drops;

    /**
     * Builds Jigsaw plus the number through its CarJigsaw constructor; countDrops must follow
     * setScreen, since it scans the shown screen, and precede any frame, so no play is missed.
     */
    private void open(int number) throws Exception {
        device.game().setScreen((BaseScreen) Class.forName("com.welremex.carpuzzlenumber.Jigsaw" + number)
                .getConstructor(CarJigsaw.class).newInstance(device.game()));
        countDrops();
        device.frame();
    }

    /** Has the shown screen play its drop sound through a counter. */
    private void countDrops() throws Exception {
        Sound drop = device.game().getAssetManager().get("sounds/drop.ogg");
        drops = 0;
        // The proxy counts each call named play and forwards every call to the real sound, so the
        // sound still behaves as before.
        Sound counted = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class},
                (proxy, method, args) -> {
                    drops += method.getName().equals("play") ? 1 : 0;
                    return method.invoke(drop, args);
                });
        // Only fields declared by the screen's own class are scanned; each one holding the same
        // drop instance is swapped for the counter.
        for (Field field : device.screen().getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(device.screen()) == drop) {
                field.set(device.screen(), counted);
            }
        }
    }

    /**
     * A piece and a silhouette belong together when their indexes are equal; with no match the
     * test fails here.
     */
    private Siluette siluetteOf(HeroCorrect piece) {
        for (Siluette siluette : Screens.actors(device, Siluette.class)) {
            if (siluette.getForceIndex() == piece.getAnimalIndex()) {
                return siluette;
            }
        }
        throw new AssertionError("no silhouette for piece " + piece.getAnimalIndex());
    }

    /** The finger's point on the piece, once nothing else lies over it. */
    private Vector2 grip(HeroCorrect piece) {
        // Waits until hit testing at the piece's middle reaches the piece, so no actor lying over
        // it takes the touch.
        assertTrue(device.framesUntil(() -> Screens.touchable(device, piece), 2));
        return Screens.center(piece);
    }

    @Test
    public void everyPuzzleIsPlayedToItsFinaleAndLeadsOn() throws Exception {
        device = Screens.started();
        for (int number = 1; number <= 39; number++) {
            String level = "Jigsaw" + number + ": ";
            open(number);
            // Kept so it can be disposed after leaving, to check it frees none of the game's
            // shared assets.
            Screen left = device.screen();
            device.back();
            Screens.assertShown(device, MainMenu.class);
            left.dispose();
            Screens.assertSharedAssetsLive(device);
            open(number);
            Screens.tap(device, Screens.button(device, "menu/back1.png"));
            Screens.assertShown(device, MainMenu.class);

            open(number);
            // the intro: every piece flies to its tray spot
            device.frames(2.2f);
            // The pieces land together, so the drop sound plays once, not once per piece.
            assertEquals(level + "the drop sounds once as the pieces land", 1, drops);
            List<HeroCorrect> pieces = Screens.pieces(device);
            assertEquals(level + "a piece for each silhouette", Screens.actors(device, Siluette.class).size(), pieces.size());

            // the first piece, lifted and dropped on the silhouette farthest from its own, goes back
            HeroCorrect first = pieces.get(0);
            Vector2 own = Screens.center(siluetteOf(first));
            // The silhouette farthest from the piece's own, so the drop cannot also overlap its
            // own.
            Siluette wrong = Screens.actors(device, Siluette.class).stream()
                    .max(Comparator.comparing(siluette -> Screens.center(siluette).dst(own))).get();
            // Saved so the move back can be checked against the drag's start and resting scale.
            float startX = first.getX(), startY = first.getY(), restScale = first.getScaleX();
            Vector2 from = grip(first), to = Screens.center(wrong);
            device.touch(MotionEvent.ACTION_DOWN, from.x, from.y);
            // Ten even steps toward the target, step 5 being halfway; the lift to 1.1 is checked
            // before release.
            for (int step = 1; step <= 10; step++) {
                device.touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
            }
            assertEquals(level + "a dragged piece is lifted", 1.1f, first.getScaleX(), 0.001);
            device.touch(MotionEvent.ACTION_UP, to.x, to.y);
            device.frames(0.3f);
            assertTrue(level + "a piece on another's silhouette goes back", first.dragable);
            assertEquals(level + "back to its x", startX, first.getX(), 0.5);
            assertEquals(level + "back to its y", startY, first.getY(), 0.5);
            assertEquals(level + "back at its resting scale", restScale, first.getScaleX(), 0.001);

            // Snapshot taken before placing, so the actors that the finale adds can be picked out
            // afterwards.
            List<Actor> before = new ArrayList<>(Screens.actors(device, Actor.class));
            for (HeroCorrect piece : pieces) {
                from = grip(piece);
                to = Screens.center(siluetteOf(piece));
                device.drag(from.x, from.y, to.x, to.y);
                assertFalse(level + "piece " + piece.getAnimalIndex() + " placed", piece.dragable);
            }
            device.frames(0.5f);
            for (HeroCorrect piece : pieces) {
                assertEquals(level + "snapped onto its silhouette", siluetteOf(piece).getX(), piece.getX(), 0.5);
                assertEquals(level + "snapped onto its silhouette", siluetteOf(piece).getY(), piece.getY(), 0.5);
            }
            // Every HeroCorrect on the stage, including the flying copies, is checked for full
            // fade.
            for (HeroCorrect piece : Screens.actors(device, HeroCorrect.class)) {
                assertEquals(level + "the pieces fade", 0, piece.getColor().a, 0.01);
            }

            // the finale: the vehicle (and its wheel) drive off; a tap on the wheel replays the drive
            List<HeroActor> vehicle = Screens.actors(device, HeroActor.class);
            // Dropping the earlier actors and the stars leaves the finale's; sorting by area,
            // largest first, makes the body first and the wheel last.
            vehicle.removeIf(actor -> before.contains(actor) || actor instanceof StarActor);
            vehicle.sort(Comparator.comparing(actor -> -actor.getWidth() * actor.getHeight()));
            assertFalse(level + "a vehicle drives", vehicle.isEmpty());
            assertTrue(level + "it drives", vehicle.get(0).hasActions());
            HeroActor body = vehicle.get(0), tapped = vehicle.get(vehicle.size() - 1);
            Screens.tap(device, tapped);
            // The wheel's offset from the body is taken after the tap and must hold 0.5 seconds
            // later.
            float dx = tapped.getX() - body.getX(), dy = tapped.getY() - body.getY();
            device.frames(0.5f);
            assertEquals(level + "the wheel keeps to the car", dx, tapped.getX() - body.getX(), 0.5);
            assertEquals(level + "the wheel keeps to the car", dy, tapped.getY() - body.getY(), 0.5);

            Screens.tap(device, Screens.button(device, "menu/nextround.png"));
            // number % 39 + 1 leads 38 to 39 and wraps 39 back to 1.
            Screens.assertShown(device, Class.forName("com.welremex.carpuzzlenumber.Jigsaw" + (number % 39 + 1)));
        }
    }
}
