package com.talberio.app.wifikingdom.util;

import java.lang.reflect.Field;

/**
 * Reads platform fields by name, for values the public API does not offer.
 */
public class SettingsReader {

	/**
	 * The value of the named field of target, static or instance, declared in its class or a
	 * superclass. Throws NoSuchFieldException when no such field exists.
	 */
	public static Object read(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
