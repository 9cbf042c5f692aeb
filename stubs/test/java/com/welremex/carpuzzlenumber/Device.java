// Stand-in for the phone (test classpath only): Robolectric builds AndroidLauncher, and this class
// plays the GL thread that the phone would run, the surface (1600x720 pixels), the finger and the
// BACK key. Frames run in real time, since the game's actions are timed in seconds, at a phone
// display's 60 Hz.
package com.welremex.carpuzzlenumber;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

public class Device {

    public static final int WIDTH = 1600, HEIGHT = 720;

    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    private long downTime;

    public Device() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
        graphics.onSurfaceCreated(gl, null);
        // the surface gets its size: libGDX now creates the game
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    public CarJigsaw game() {
        return (CarJigsaw) launcher.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public View view() {
        return graphics.getView();
    }

    /** One frame: the main thread's messages first, then the GL thread draws. */
    public void frame() {
        // Messages and drawing take turns on one thread here, whereas a phone's GL thread draws
        // alongside the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(gl);
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void frames(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    /** Draws frames until the condition holds or the seconds are over; answers the condition. */
    public boolean framesUntil(BooleanSupplier condition, float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            frame();
        }
        return true;
    }

    /** A finger event at a point of the 1600x720 world (y up), handed to the game on the next frame. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, HEIGHT - y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Puts a finger down, moves it in steps, holds it on the target a few frames and lifts it. */
    public void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 15; i++) {
            float step = Math.min(i, 10) / 10f;
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step, fromY + (toY - fromY) * step);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    public void back() {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frame();
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }
}
