package com.welremex.carpuzzlenumber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of every screen: the screen builds its actors on mainStage in show() and its per-frame logic
 * in update(), which render runs before the stage acts and draws.
 */
public abstract class BaseScreen implements Screen, InputProcessor {

    protected Stage mainStage;
    protected OrthographicCamera camera;
    // the virtual world that every position and size is given in
    protected float w = 1600, h = 720;
    // the surface's size in pixels
    protected float viewWidth, viewHeight;

    /**
     * The pixel size is read once, when the screen is made, not on resize; the game is not kept
     * here.
     */
    public BaseScreen(CarJigsaw game) {
        viewWidth = Gdx.graphics.getWidth();
        viewHeight = Gdx.graphics.getHeight();
    }

    public void create() {
    }

    public abstract void update(float dt);

    @Override
    public void render(float dt) {
        // update runs before the stage acts, so what it changes this frame is acted on and drawn
        // in the same frame. The clear comes after acting and just before drawing.
        update(dt);
        mainStage.act(dt);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mainStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, so the 1600 by 720 world stays centred in any window. mainStage
        // is set only in a subclass's show(), so this and render need show to have run.
        mainStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    /**
     * These callbacks report every event as unhandled; the screens give input to their stage
     * instead.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
