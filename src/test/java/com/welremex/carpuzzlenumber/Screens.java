package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

/** What the tests look up on the screen that the device shows. */
class Screens {

    static BaseScreen screen(Device device) {
        return (BaseScreen) device.screen();
    }

    static <T extends Actor> List<T> actors(Device device, Class<T> type) {
        List<T> found = new ArrayList<>();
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
        pieces.removeIf(piece -> piece.getListeners().isEmpty());
        return pieces;
    }

    /** The button on the screen that shows the given image. */
    static ImageButton button(Device device, String image) {
        Texture texture = device.game().getAssetManager().get(image, Texture.class);
        for (ImageButton button : actors(device, ImageButton.class)) {
            if (((TextureRegionDrawable) button.getStyle().imageUp).getRegion().getTexture() == texture) {
                return button;
            }
        }
        throw new AssertionError("no button " + image + " on " + device.screen());
    }

    /** The middle of an actor in the world, where a finger touches it. */
    static Vector2 center(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    static void tap(Device device, Actor actor) {
        Vector2 point = center(actor);
        device.tap(point.x, point.y);
    }
}
