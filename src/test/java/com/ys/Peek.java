/*
 * Reflection helpers for tests. find walks from the owner's class up through its superclasses to
 * the first class that declares the named field, and makes that field accessible. field reads the
 * value and set writes it. Passing a Class instead of an instance reads a static field of that
 * class.
 */
package com.ys;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** Reaches what the game keeps out of sight: private fields, and the "raiden" preferences it saves to. */
public final class Peek {
	private Peek() {
	}

	private static Field find(Object owner, String name) {
		// A Class owner means searching that class itself, not java.lang.Class.
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		for (; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Fails with just the field name once the chain reaches Object's parent without a match.
		throw new IllegalArgumentException(name);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// The receiver is null for statics. The cast is unchecked, so a wrong T only fails
			// later, where the caller uses the value.
			return (T) find(owner, name).get(owner instanceof Class ? null : owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			find(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static SharedPreferences prefs() {
		// Same store name and mode the game saves to, so a test reads exactly what the game wrote.
		return RuntimeEnvironment.getApplication().getSharedPreferences("raiden", Context.MODE_PRIVATE);
	}
}
