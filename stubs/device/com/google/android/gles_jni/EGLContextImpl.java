/*
 * Device stand-in (no GPU here): replaces Android's EGL context class, whose native half does not
 * exist off a device. It sits ahead of android-all on the test class path because
 * javax.microedition.khronos.egl is loaded outside Robolectric, out of reach of its shadows.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long context) {
		mEGLContext = context;
	}

	/**
	 * Returns null here, where Android's returns its GLImpl wrapper.
	 */
	@Override
	public GL getGL() {
		return null;
	}
}
