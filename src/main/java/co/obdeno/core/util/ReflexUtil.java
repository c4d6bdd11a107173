/*
 * Reflection helpers built on Spring's ReflectionUtils: collecting a class's fields together with
 * inherited ones, and reading one named field from an object.
 */
package co.obdeno.core.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ReflectionUtils;

/**
 * <p>Description: 反射工具</p>
 */
public class ReflexUtil {

	/**
	 * 类的字段，含父类的字段
	 */
	public static List<Field> getFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<>();
		ReflectionUtils.doWithFields(clazz, fields::add);
		return fields;
	}

	/**
	 * 按字段名取对象的字段值，字段不存在时为null
	 */
	public static Object getFieldValueByName(String fieldName, Object object)
			throws IllegalArgumentException, IllegalAccessException {
		Field field = ReflectionUtils.findField(object.getClass(), fieldName);
		if (field == null) {
			return null;
		}
		// Opening the field first lets private and protected fields be read as well.
		ReflectionUtils.makeAccessible(field);
		return field.get(object);
	}
}
