/*
 * Device stand-in (no GPU here): a Robolectric shadow of android.opengl.GLES20 for the calls whose
 * answers libGDX checks. Shaders, programs and textures get handles, and shaders and programs
 * compile and link; strings (the extension list) are empty, never null. Every other GLES20 call
 * does nothing.
 */
package com.ys.raiden.android;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class DeviceGLES20 {
	private static int handles = 0;

	@Implementation
	protected static int glCreateShader(int type) {
		return ++handles;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++handles;
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		for (int i = 0; i < n; i++)
			textures[offset + i] = ++handles;
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Any other query, such as GL_INFO_LOG_LENGTH, reads 0 here, where a driver reports the
		// shader's real value.
		params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	protected static String glGetString(int name) {
		return "";
	}
}
