package co.obdeno.core.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Description: 反射工具</p>
 */
public class ReflexUtil {

	/**
	 * 类的字段，含父类的字段
	 */
	public static List<Field> getFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			fields.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		return fields;
	}

	/**
	 * 按字段名取对象的字段值，字段不存在时为null
	 */
	public static Object getFieldValueByName(String fieldName, Object object)
			throws IllegalArgumentException, IllegalAccessException {
		for (Field field : getFields(object.getClass())) {
			if (field.getName().equals(fieldName)) {
				field.setAccessible(true);
				return field.get(object);
			}
		}
		return null;
	}
}
