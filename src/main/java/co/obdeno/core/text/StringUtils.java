/*
 * Static text helpers: a null-or-empty test that works on any object through its toString, and
 * first-letter case changes passed to Spring's StringUtils, which returns null or empty input
 * unchanged.
 */
package co.obdeno.core.text;

/**
 * <p>Description: 字符串工具</p>
 */
public class StringUtils {

	/**
	 * 对象为null或字符串形式为空
	 */
	public static boolean isEmpty(Object object) {
		return object == null || object.toString().isEmpty();
	}

	/**
	 * 首字母小写
	 */
	public static String toFirstLowerCase(String text) {
		return org.springframework.util.StringUtils.uncapitalize(text);
	}

	/**
	 * 首字母大写
	 */
	public static String toFirstUpperCase(String text) {
		return org.springframework.util.StringUtils.capitalize(text);
	}
}
