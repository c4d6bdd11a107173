/*
 * Scans the configured API packages for classes, maps each class's derived service name to the
 * names of its public methods, and publishes one Redis hash entry per service method pointing at
 * apiUrl. add is the entry point: it first checks groupId against two package names, then readApi
 * fills the api map and hands it to addUrl, which builds the hash, writes it under the key "api"
 * and logs each service with its callable URLs. The api map is an instance field, so repeated add
 * calls on one instance accumulate entries and every call returns that same map.
 */
package co.obdeno.core;

import co.obdeno.cache.redis.RedisTemplate;
import co.obdeno.core.lang.Reflect;
import co.obdeno.core.text.StringUtils;
import co.obdeno.core.util.ClassUtil;
import co.obdeno.logger.LoggerUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApiRegister {
	// 服务工厂 类名称
	public static String serviceFactoryClassName = "ServiceFactory";
	// API包名
	String[] apiPackage;
	// servicename => list<method>
	Map<String, List<String>> api = new HashMap<>();

	public ApiRegister(String... apiPackage) {
		this.apiPackage = apiPackage;
	}

	/**
	 * 注册API包中的服务方法地址到Redis
	 * 
	 * @param apiUrl
	 * @param redisTemplate
	 * @param springProfilesActive
	 * @param startClass
	 * @param serviceFactoryPackage
	 * @param groupId
	 * @return
	 */
	public Map<String, List<String>> add(String apiUrl, RedisTemplate redisTemplate, String springProfilesActive,
			Class<?> startClass, String serviceFactoryPackage, String groupId) {
		// Both the start class's package name and Reflect's package name must contain groupId as a
		// substring; if either does not, the error is logged and the JVM exits with status 0.
		if (startClass.getPackage().getName().indexOf(groupId) == -1
				|| Reflect.class.getPackage().getName().indexOf(groupId) == -1) {
			LoggerUtils.error(ApiRegister.class, groupId.concat(" package >> exists"));
			System.exit(0);
		}
		// Scan or I/O failures are only printed, so the returned map holds whatever was collected
		// before the failure.
		try {
			readApi(apiUrl, redisTemplate, springProfilesActive, startClass, serviceFactoryPackage,
					serviceFactoryClassName, apiPackage);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return api;
	}

	/**
	 * 读取api包中的实现类信息
	 * 
	 * @param apiUrl
	 * @param redisTemplate
	 * @param springProfilesActive
	 * @param startClass
	 * @param serviceFactoryPackage
	 * @param serviceFactoryClassName
	 * @param apiPackage
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	private void readApi(String apiUrl, RedisTemplate redisTemplate, String springProfilesActive, Class<?> startClass,
			String serviceFactoryPackage, String serviceFactoryClassName, String... apiPackage)
			throws ClassNotFoundException, IOException {
		for (int j = 0; j < apiPackage.length; j++) {
			List<Class<?>> list = ClassUtil.getClasses(apiPackage[j]);
			for (int i = 0; i < list.size(); i++) {
				Class<?> c = list.get(i);
				// getMethods includes inherited public methods such as those of Object, and each
				// overload adds the same name again.
				Method[] methods = c.getMethods();
				List<String> serviceMethod = new ArrayList<>();
				for (int k = 0; k < methods.length; k++) {
					serviceMethod.add(methods[k].getName());
				}
				String serviceName = StringUtils.toFirstLowerCase(c.getSimpleName());
				api.put(serviceName, serviceMethod);
			}
		}
		// Two separate iterators over the same key set: the first drives hash construction, the
		// second the logging pass after the Redis write.
		Iterator<String> it = api.keySet().iterator();
		Iterator<String> itRedis = api.keySet().iterator();
		addUrl(apiUrl, redisTemplate, springProfilesActive, startClass, api, it, itRedis);
	}

	private void addUrl(String apiUrl, RedisTemplate redisTemplate, String springProfilesActive, Class<?> startClass,
			Map<String, List<String>> api, Iterator<String> it, Iterator<String> itRedis) {
		// KEY VALUE
		Map<String, String> hash = new HashMap<>();
		while (it.hasNext()) {
			String service = it.next();
			List<String> serviceMethod = api.get(service);
			for (int j = 0; j < serviceMethod.size(); j++) {
				// For service "userService", method "find" and profile "dev" the key is
				// "userService.find.dev.url"; repeated method names collapse into one key because
				// the hash is a map.
				String serviceApi = service.concat(".").concat(serviceMethod.get(j)).concat(".")
						.concat(springProfilesActive).concat(".url");
				hash.put(serviceApi, apiUrl);
			}
		}
		if (hash.isEmpty()) // 接口不存在
			return;

		// WRITE REDIS
		int count = 1;
		// Every key maps to the same apiUrl; the status string returned by hmset is logged under
		// the start class.
		String status = redisTemplate.hmset("api", hash);
		LoggerUtils.info(startClass, status);
		while (itRedis.hasNext()) {
			String service = itRedis.next();
			LoggerUtils.info(ApiRegister.class, "{}", count, "", StringUtils.toFirstUpperCase(service));
			count++;
			List<String> serviceMethod = api.get(service);
			for (int j = 0; j < serviceMethod.size(); j++) {
				String serviceMethodName = service.concat(".").concat(serviceMethod.get(j));
				LoggerUtils.info(ApiRegister.class, "{}", "    | ", j + 1,
						apiUrl.concat("?action=").concat(serviceMethodName).concat("&jsonString="));
			}

		}

	}

}
