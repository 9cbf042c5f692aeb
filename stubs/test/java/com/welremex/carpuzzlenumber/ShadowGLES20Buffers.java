// Stand-in for the phone's GPU (test classpath only): Robolectric's GLES20 shadow with the IntBuffer
// forms that libGDX's AndroidGL20 calls, so that every shader compiles and links, and no GL
// extensions. Other GLES20 calls do nothing under Robolectric.
package com.welremex.carpuzzlenumber;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20Buffers extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Other queries give 0, so programs report no active uniforms or attributes.
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
