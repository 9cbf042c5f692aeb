/*
 * Builds a one-shot star effect: each constructor attaches an action sequence that animates the
 * sprite and then removes it from its parent.
 */
package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class StarActor extends HeroActor {

    private TextureRegion region1;

    /**
     * Tints, flickers once over 0.2 s, and moves by (x, y) from (x1, y1) while shrinking to half
     * scale over 0.6 s, then removes itself.
     */
    public StarActor(Texture texture, float x1, float x, float y1, float y, Color color) {

        region1 = new TextureRegion(texture);
        region1.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setTexture(region1);

        setPosition(x1, y1);
        addAction(sequence(
                parallel(
                        color(color),
                        sequence(fadeOut(0.1f), fadeIn(0.1f)),
                        moveTo(x1 + x, y1 + y, 0.6f),
                        scaleTo(0.5f, 0.5f, 0.6f)),
                removeActor()));
    }

    /**
     * Grows to double scale over 0.4 s, then moves left by x and up by y while shrinking to 0.6,
     * then removes itself.
     */
    public StarActor(Texture texture, float x1, float x, float y1, float y) {

        region1 = new TextureRegion(texture);
        region1.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setTexture(region1);

        setPosition(x1, y1);
        addAction(sequence(
                scaleTo(2f, 2f, 0.4f),
                parallel(
                        sequence(fadeOut(0.1f), fadeIn(0.1f)),
                        moveTo(x1 - x, y1 + y, 0.5f),
                        scaleTo(0.6f, 0.6f, 0.4f)),
                removeActor()));
    }
}
