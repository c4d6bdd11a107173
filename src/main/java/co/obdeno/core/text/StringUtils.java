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
		if (isEmpty(text)) {
			return text;
		}
		return text.substring(0, 1).toLowerCase().concat(text.substring(1));
	}

	/**
	 * 首字母大写
	 */
	public static String toFirstUpperCase(String text) {
		if (isEmpty(text)) {
			return text;
		}
		return text.substring(0, 1).toUpperCase().concat(text.substring(1));
	}
}
