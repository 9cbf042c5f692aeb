package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that draws one texture region: the backgrounds, pieces, silhouettes, stars and vehicles of
 * every screen. Its rectangle boundary lets pieces test whether they lie over a silhouette.
 */
public class HeroActor extends Actor {

    public TextureRegion region = new TextureRegion();
    // the velocity that AnimatedActor turns by
    public float veloX, veloY;
    /**
     * Null until setRectangleBoundary, which both actors need before overlaps is called.
     */
    private Polygon boundary;

    // takes the picture and sizes the actor to it
    public void setTexture(Texture texture) {
        region.setRegion(texture);
        // A later setSize overrides this, as the menu background does to fill the world.
        setSize(texture.getWidth(), texture.getHeight());
    }

    public void setTexture(TextureRegion textureRegion) {
        region.setRegion(textureRegion);
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
    }

    public void setOriginCenter() {
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    // a rectangle of the current size, so it is set after setTexture
    public void setRectangleBoundary() {
        boundary = new Polygon(new float[]{0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()});
    }

    /**
     * Reset to the actor's current place, origin, rotation and scale on every call, so each test
     * uses where the actor stands now.
     */
    private Polygon getBoundary() {
        boundary.setPosition(getX(), getY());
        boundary.setOrigin(getOriginX(), getOriginY());
        boundary.setRotation(getRotation());
        boundary.setScale(getScaleX(), getScaleY());
        return boundary;
    }

    /**
     * Whether the two boundaries overlap where the actors stand now, scale and rotation included.
     * The screens pass resolve as false: nothing is pushed apart.
     */
    public boolean overlaps(HeroActor other, boolean resolve) {
        return Intersector.overlapConvexPolygons(getBoundary(), other.getBoundary());
    }

    // takes the actor off its stage
    public void destroy() {
        remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // The parent's alpha is multiplied in, so fading a group also fades this actor.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
