package com.ys;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** Reads what the game keeps out of sight: private fields, and the "raiden" preferences it saves to. */
public final class Peek {
	private Peek() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		for (; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("raiden", Context.MODE_PRIVATE);
	}
}
