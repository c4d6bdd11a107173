/*
 * Finds the top-level classes of one package under every classpath root and loads them through the
 * thread's context class loader.
 */
package co.obdeno.core.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * <p>Description: 类工具</p>
 */
public class ClassUtil {

	/**
	 * 取类路径上(目录和jar)某个包中的类，不含子包和内部类
	 * 
	 * @param packageName 包名
	 */
	public static List<Class<?>> getClasses(String packageName) throws ClassNotFoundException, IOException {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		Resource[] resources = new PathMatchingResourcePatternResolver(classLoader)
				.getResources("classpath*:".concat(packageName.replace('.', '/')).concat("/*.class"));
		List<Class<?>> classes = new ArrayList<>();
		for (Resource resource : resources) {
			String fileName = resource.getFilename();
			// A '$' in the file name marks a nested or anonymous class, which is skipped.
			if (fileName.indexOf('$') == -1) {
				// Cutting the 6 characters of ".class" turns Reflect.class into
				// co.obdeno.core.lang.Reflect.
				String className = packageName.concat(".").concat(fileName.substring(0, fileName.length() - 6));
				Class<?> clazz = Class.forName(className, true, classLoader);
				// The same class can be found under more than one root, so only its first hit is
				// kept.
				if (!classes.contains(clazz)) {
					classes.add(clazz);
				}
			}
		}
		return classes;
	}
}
