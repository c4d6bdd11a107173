package co.obdeno.core.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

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
		String path = packageName.replace('.', '/');
		List<String> classNames = new ArrayList<>();
		Enumeration<URL> urls = classLoader.getResources(path);
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if ("jar".equals(url.getProtocol())) {
				JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
				Enumeration<JarEntry> entries = jarFile.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					if (name.startsWith(path.concat("/")) && name.indexOf('/', path.length() + 1) == -1) {
						addClassName(classNames, packageName, name.substring(path.length() + 1));
					}
				}
			} else {
				File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					addClassName(classNames, packageName, files[i].getName());
				}
			}
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String className : classNames) {
			classes.add(Class.forName(className, true, classLoader));
		}
		return classes;
	}

	private static void addClassName(List<String> classNames, String packageName, String fileName) {
		if (fileName.endsWith(".class") && fileName.indexOf('$') == -1) {
			String className = packageName.concat(".").concat(fileName.substring(0, fileName.length() - 6));
			if (!classNames.contains(className)) {
				classNames.add(className);
			}
		}
	}
}
