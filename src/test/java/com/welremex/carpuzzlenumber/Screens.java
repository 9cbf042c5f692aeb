package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** What the tests look up on the screen that the device shows. */
class Screens {

    /** The game started on the device, run until its main menu is up. */
    static Device started() {
        Device device = new Device();
        // Long enough for the loading screen to finish; the test fails if the menu never shows.
        assertTrue(device.framesUntil(() -> device.screen() instanceof MainMenu, 120));
        device.frame();
        return device;
    }

    /** Waits for the screen, and draws it once, which lays out its tables. */
    static void assertShown(Device device, Class<?> screen) {
        assertTrue("expected " + screen.getSimpleName() + ", showing " + device.screen().getClass().getSimpleName(),
                device.framesUntil(() -> screen.isInstance(device.screen()), 3));
        // Buttons in tables have no position until their table has been laid out by this draw.
        device.frame();
    }

    /** A disposed screen frees only its own: the game's assets stay loaded, their textures alive. */
    static void assertSharedAssetsLive(Device device) {
        AssetManager assets = device.game().getAssetManager();
        assertTrue(assets.isLoaded("sounds/hlop.ogg"));
        for (String name : assets.getAssetNames()) {
            Object asset = assets.get(name);
            Iterable<Texture> textures = asset instanceof TextureAtlas ? ((TextureAtlas) asset).getTextures()
                    : asset instanceof Texture ? List.of((Texture) asset) : List.of();
            for (Texture texture : textures) {
                // A disposed texture's handle is 0.
                assertNotEquals(name + " disposed", 0, texture.getTextureObjectHandle());
            }
        }
    }

    static BaseScreen screen(Device device) {
        return (BaseScreen) device.screen();
    }

    static <T extends Actor> List<T> actors(Device device, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only direct children of the stage root; actors inside tables are not listed.
        for (Actor actor : screen(device).mainStage.getActors()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
        }
        return found;
    }

    /** The pieces that the player drags (their flying copies have no listener). */
    static List<HeroCorrect> pieces(Device device) {
        List<HeroCorrect> pieces = actors(device, HeroCorrect.class);
        // The flying copies have no listener, so only the draggable pieces remain.
        pieces.removeIf(piece -> piece.getListeners().isEmpty());
        return pieces;
    }

    /** The button on the screen, in a table or not, that shows the given image. */
    static ImageButton button(Device device, String image) {
        return button(device, new TextureRegion(device.game().getAssetManager().get(image, Texture.class)));
    }

    static ImageButton button(Device device, TextureRegion region) {
        return button(screen(device).mainStage.getRoot(), region);
    }

    private static ImageButton button(Group group, TextureRegion region) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof ImageButton
                    && same(((TextureRegionDrawable) ((ImageButton) actor).getStyle().imageUp).getRegion(), region)) {
                return (ImageButton) actor;
            }
            // Depth first, so the first match in child order wins.
            ImageButton inside = actor instanceof Group ? button((Group) actor, region) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** The actor that draws the given region. */
    static HeroActor showing(Device device, TextureRegion region) {
        for (HeroActor actor : actors(device, HeroActor.class)) {
            if (same(actor.region, region)) {
                return actor;
            }
        }
        return null;
    }

    private static boolean same(TextureRegion a, TextureRegion b) {
        // A new TextureRegion is made on each lookup, so regions are matched by texture identity
        // and bounds, not as objects.
        return a.getTexture() == b.getTexture() && a.getRegionX() == b.getRegionX() && a.getRegionY() == b.getRegionY()
                && a.getRegionWidth() == b.getRegionWidth() && a.getRegionHeight() == b.getRegionHeight();
    }

    /** Whether the finger would touch this actor at its middle now. */
    static boolean touchable(Device device, Actor actor) {
        Vector2 point = center(actor);
        // true skips actors that take no touch; the descendant check also counts a hit on a child,
        // such as the image inside a button.
        Actor hit = screen(device).mainStage.hit(point.x, point.y, true);
        return hit != null && hit.isDescendantOf(actor);
    }

    /** The middle of an actor in the world, where a finger touches it. */
    static Vector2 center(Actor actor) {
        // Converted through every parent, so it holds for actors in tables and for moved, scaled
        // or rotated ones.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    static void tap(Device device, Actor actor) {
        Vector2 point = center(actor);
        device.tap(point.x, point.y);
    }
}
