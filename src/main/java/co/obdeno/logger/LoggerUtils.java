/*
 * Static logging helpers that look up the SLF4J logger of the given class on each call and log a
 * message, a format with arguments, or an exception with its message.
 */
package co.obdeno.logger;

import org.slf4j.LoggerFactory;

/**
 * <p>Description: 日志工具，按传入的类取SLF4J日志</p>
 */
public class LoggerUtils {

	public static void info(Class<?> clazz, String message) {
		LoggerFactory.getLogger(clazz).info(message);
	}

	/**
	 * 参数多于占位符{}时，多出的参数依次接在行尾
	 */
	public static void info(Class<?> clazz, String format, Object... args) {
		// Splitting with limit -1 keeps trailing empty parts, so "a {} b {}" gives 3 parts and 2
		// placeholders; with 3 arguments one " {}" is appended.
		int placeholders = format.split("\\{\\}", -1).length - 1;
		for (int i = placeholders; i < args.length; i++) {
			format = format.concat(" {}");
		}
		LoggerFactory.getLogger(clazz).info(format, args);
	}

	public static void warn(Class<?> clazz, String message) {
		LoggerFactory.getLogger(clazz).warn(message);
	}

	public static void error(Class<?> clazz, String message) {
		LoggerFactory.getLogger(clazz).error(message);
	}

	public static void error(Class<?> clazz, Throwable throwable) {
		LoggerFactory.getLogger(clazz).error(throwable.getMessage(), throwable);
	}
}
