// Stand-in for the platform's EGLContextImpl (test classpath only): EGL10's constants construct
// it, and the platform's one starts the native GL. This one holds its handle and has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Null here; the platform's context returns its GL.
        return null;
    }
}
