/*
 * Each test gets a fresh temporary root holding an API project with two interface sources copied
 * from the test tree. While a generator runs, user.dir points at one project and is restored
 * afterwards, and the generated sources are compiled against the test class path.
 */
package co.obdeno.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import co.obdeno.api.demo.IUserService;
import co.obdeno.core.ApiRegister;
import co.obdeno.core.MavenInfo;
import co.obdeno.core.lang.ServiceException;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Test;

/**
 * 在临时目录的API工程(co.obdeno.api.demo)和服务工程(co.obdeno.service.demo)中生成代码，再用javac编译
 */
public class GeneratorTest {

	private Path root;
	private Path apiProject;
	private Path serviceProject;
	private Path serviceFolder;

	@Before
	public void layout() throws Exception {
		root = Files.createTempDirectory("generator");
		apiProject = root.resolve("co.obdeno.api.demo");
		serviceProject = root.resolve("co.obdeno.service.demo");
		serviceFolder = serviceProject.resolve("src/main/java/co/obdeno/service/demo");
		Path apiFolder = Files.createDirectories(apiProject.resolve("src/main/java/co/obdeno/api/demo"));
		for (String api : new String[] { "IUserService.java", "IOrderService.java" }) {
			// The relative source path resolves against the directory the JVM started in, so the
			// test must run from the project root.
			Files.copy(Paths.get("src/test/java/co/obdeno/api/demo", api), apiFolder.resolve(api));
		}
	}

	@Test
	public void autoCreateServiceClassWritesCompilingClassesOnce() throws Exception {
		String userDir = System.getProperty("user.dir");
		// The generator's output depends on user.dir, so it is switched here and restored in
		// finally for later tests.
		System.setProperty("user.dir", apiProject.toString());
		try {
			ApiServiceCreateFactory.newInstance().autoCreateServiceClass("co.obdeno.service.demo", "co.obdeno.api");
			// With no service project folder, the test expects nothing to be created.
			assertFalse(Files.exists(serviceProject));

			Files.createDirectories(serviceFolder);
			ApiServiceCreateFactory.newInstance().autoCreateServiceClass("co.obdeno.service.demo", "co.obdeno.api");
			Path userService = serviceFolder.resolve("UserService.java");
			// Both generated classes must compile against the interfaces on the test class path.
			compile(userService, serviceFolder.resolve("OrderService.java"));

			// Appending a marker and generating again must leave the bytes unchanged: an existing
			// class is not overwritten.
			Files.write(userService, "// 已修改".getBytes("UTF-8"), StandardOpenOption.APPEND);
			byte[] changed = Files.readAllBytes(userService);
			ApiServiceCreateFactory.newInstance().autoCreateServiceClass("co.obdeno.service.demo", "co.obdeno.api");
			assertArrayEquals(changed, Files.readAllBytes(userService));
		} finally {
			System.setProperty("user.dir", userDir);
		}
	}

	@Test
	public void autoRegisterServiceWritesAServiceFactory() throws Exception {
		Files.createDirectories(serviceFolder);
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", serviceProject.toString());
		try {
			ApiRegisterServiceFactory.newInstance().autoRegisterService("co.obdeno.service.demo",
					ApiRegister.serviceFactoryClassName, "demo", MavenInfo.GROUP_ID, MavenInfo.VERSION, "co.obdeno.api.demo");
		} finally {
			System.setProperty("user.dir", userDir);
		}
		Path classes = compile(serviceFolder.resolve("ServiceFactory.java"));
		// The loader delegates to the test class loader, so IServiceFactory and IUserService
		// resolve to the classes the test itself uses, and the cast and the setter call work.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() }, getClass().getClassLoader())) {
			Class<?> factoryClass = loader.loadClass("co.obdeno.service.demo.ServiceFactory");
			IServiceFactory factory = (IServiceFactory) factoryClass.newInstance();
			IUserService userService = jsonString -> jsonString;
			// The generated factory has a setter per service, here given a lambda that returns its
			// input.
			factoryClass.getMethod("setUserService", IUserService.class).invoke(factory, userService);
			assertSame(userService, factory.getService("userService"));
			// exists is expected to report orderService under "demo" even though no order service
			// was set.
			assertTrue(factory.exists("demo", "orderService"));
			assertFalse(factory.exists("demo", "payService"));
			try {
				factory.getService("payService");
				fail();
			} catch (ServiceException e) {
				// 没有这个服务
			}
		}
	}

	private Path compile(Path... sources) throws Exception {
		Path classes = Files.createDirectories(root.resolve("classes"));
		// Four fixed options plus one slot per source: two sources give six arguments.
		String[] arguments = new String[sources.length + 4];
		arguments[0] = "-d";
		arguments[1] = classes.toString();
		arguments[2] = "-cp";
		arguments[3] = System.getProperty("java.class.path");
		for (int i = 0; i < sources.length; i++) {
			arguments[i + 4] = sources[i].toString();
		}
		// Null streams make javac use the standard ones; a result of 0 means success.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments));
		return classes;
	}
}
