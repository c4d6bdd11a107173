/*
 * Base class for services that supplies injected i18n, Redis and JMS helpers plus JSON conversion,
 * cache-key building, remote service calls and required-field checks. Remote calls read the
 * endpoint from the Redis "api" hash using the same service.method.profile.url key layout that
 * ApiRegister writes, post a Base64-encoded JSON body, and unwrap the data field of the reply.
 * Failures are converted into ServiceException, with messages taken from the i18n service where a
 * user-facing text is needed.
 */
package co.obdeno.core.base;

import co.obdeno.cache.redis.RedisDataSource;
import co.obdeno.cache.redis.RedisTemplate;
import co.obdeno.core.contest.i18n.I18nService;
import co.obdeno.core.encrypt.md5.Md5;
import co.obdeno.core.lang.ServiceException;
import co.obdeno.core.model.DatabaseTypeEnum;
import co.obdeno.core.model.PageModel;
import co.obdeno.core.network.Http;
import co.obdeno.core.text.StringUtils;
import co.obdeno.core.util.ReflexUtil;
import co.obdeno.logger.LoggerUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.Column;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.jms.core.JmsMessagingTemplate;

/**
 * 1. 支持国际化 获取json对象 获取序列化字符串 获取序列对象数组列表 转对象 抛出缺少参数异常
 * 
 * 2.支持Restful服务调用
 * 
 *
 */
public class BaseService implements Serializable {
	private static final long serialVersionUID = 7272816306705083780L;

	protected static final String ADMINISTRATOR_MD5 = "";

	/**
	 * Redis超时
	 */
	protected int defaultRedisTimeout = RedisDataSource.DEFAULT_REDIS_TIMEOUT;

	/**
	 * 默认分页大小
	 */
	protected int defaultPageSize = PageModel.DEFAULT_PAGE_SIZE;

	/**
	 * 多国语言-国际化
	 */
	@Resource
	private I18nService i18nService;

	/**
	 * Redis缓存
	 */
	@Resource
	private RedisTemplate redisTemplate;

	/**
	 * MQ
	 */
	@Resource
	JmsMessagingTemplate jmsMessagingTemplate;

	/**
	 * 当前环境 spring.profiles.active
	 */
	@Value("${spring.profiles.active}")
	private String springProfilesActive;

	public String getSpringProfilesActive() {
		return springProfilesActive;
	}

	/**
	 * 国际化
	 * 
	 * @return
	 */
	public I18nService getI18nService() {
		return i18nService;
	}

	/**
	 * Reads "databaseType", defaulting to "RELATIONAL_DATABASE", and uppercases it before valueOf,
	 * so "relational_database" works while an unknown name throws IllegalArgumentException.
	 */
	public DatabaseTypeEnum getDatabaseType(JSONObject jsonObject) {
		return DatabaseTypeEnum
				.valueOf(jsonObject.getOrDefault("databaseType", "RELATIONAL_DATABASE").toString().toUpperCase());
	}

	/**
	 * Each JSON helper turns any parser failure into a ServiceException whose message carries the
	 * input.
	 */
	protected JSONObject parseObject(String jsonString) {
		try {
			return JSONObject.parseObject(jsonString);
		} catch (Exception e) {
			throw new ServiceException("JSON string to JSONObject error " + jsonString);
		}
	}

	protected String toJSONString(Object object) {
		try {
			return JSONObject.toJSONString(object);
		} catch (Exception e) {
			throw new ServiceException("Object to jsonString error " + object);
		}
	}

	protected List<?> parseArray(String jsonString, Class<?> beanClass) {
		try {
			return JSONObject.parseArray(jsonString, beanClass);
		} catch (Exception e) {
			throw new ServiceException("JSON jsonString to List error " + jsonString);
		}
	}

	protected <T> T parseObject(String jsonString, Class<T> beanClass) {
		try {
			return JSONObject.parseObject(jsonString, beanClass);
		} catch (Exception e) {
			throw new ServiceException("JSON jsonString to Object error " + jsonString);
		}
	}

	/**
	 * The key is the encoded parameters, then the class name, then the method name, joined by
	 * underscores, e.g. <encoded>_UserService_find; equal parameters for the same class and method
	 * give the same key.
	 */
	protected String createRedisKey(String className, String methodName, String parameters) {
		try {
			return Md5.getMd5().encode(parameters).concat("_").concat(className).concat("_").concat(methodName);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	protected String createRedisKey(Class<?> clazz, String methodName, String parameters) {
		try {
			return createRedisKey(clazz.getSimpleName(), methodName, parameters);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * 缓存
	 * 
	 * @return
	 */
	public RedisTemplate getRedisTemplate() {
		return redisTemplate;
	}

	/**
	 * MQ
	 * 
	 * @return
	 */
	public JmsMessagingTemplate getJmsMessagingTemplate() {
		return jmsMessagingTemplate;
	}

	/**
	 * 从Redis的api哈希中读取服务地址
	 * 
	 * @param service 名称
	 */
	public String getServiceUrl(String service) {
		try {
			// Action "userService.find" under profile "dev" looks up field
			// "userService.find.dev.url"; the first element of hmget's result is returned, and any
			// failure, including an empty result list, becomes a ServiceException.
			service = service.concat(".").concat(springProfilesActive).concat(".url");
			List<String> apis = redisTemplate.hmget("api", service);
			return apis.get(0);
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	public String getBase64(JSONObject jsonObject) {
		return Base64.getEncoder().encodeToString(jsonObject.toJSONString().getBytes());
	}

	/**
	 * Both shorter overloads end with a null serviceUrl, so the address always comes from Redis.
	 */
	public Object doService(String action, JSONObject jsonObject) {
		return doService(action, jsonObject, Object.class);
	}

	public <T> T doService(String action, JSONObject jsonObject, Class<T> returnType) {
		return doService(action, jsonObject, null, returnType);
	}

	/**
	 * 调用远程服务，serviceUrl为空时从Redis读取action对应的地址
	 * 
	 * @param action
	 * @param jsonObject
	 * @param serviceUrl
	 * @param returnType
	 * @return
	 */
	public <T> T doService(String action, JSONObject jsonObject, String serviceUrl, Class<T> returnType) {
		try {
			// The body is form-encoded as action=<action>&jsonString=<Base64 of the JSON>, the
			// same shape ApiRegister logs.
			String parameters = "action=".concat(action).concat("&jsonString=");
			// Adds an administrator entry to the caller's own JSONObject before encoding, so the
			// caller sees that field afterwards.
			jsonObject.put("administrator", Md5.getMd5().encodeKL("ADMINISTRATOR_SECRET_PLACEHOLDER"));
			parameters = parameters.concat(getBase64(jsonObject));
			String result = null;
			if (StringUtils.isEmpty(serviceUrl)) {
				result = Http.doPost(getServiceUrl(action), parameters);
			} else {
				result = Http.doPost(serviceUrl, parameters);
			}
			JSONObject resultObject = parseObject(result);
			// getBoolean yields a Boolean; if isSuccess is absent, unboxing null throws
			// NullPointerException, which the catch handles as a non-service error.
			boolean isSuccess = resultObject.getBoolean("isSuccess");
			if (!isSuccess) {
				throw new ServiceException(resultObject.getString("description"));
			}
			return resultObject.getObject("data", returnType);
		} catch (Exception e) {
			LoggerUtils.error(getClass(), e);
			// ServiceExceptions, including a false isSuccess, an unparsable reply or a failed
			// Redis lookup, are wrapped again; any other error, such as an HTTP failure, is
			// replaced by the localized network.status message.
			if (e instanceof ServiceException) {
				throw new ServiceException(e);
			} else {
				String message = getI18nService().getMessage("network.status", jsonObject);
				throw new ServiceException(message);
			}
		}
	}

	/**
	 * String forms parse first, so malformed JSON raises the parse ServiceException instead of the
	 * missing-parameter message; every overload ends by throwing.
	 */
	public void throwMissingParameter(String key, String jsonString, String parameter) {
		throwMissingParameter(key, parseObject(jsonString), parameter);
	}

	/**
	 * 抛出缺少参数异常
	 * 
	 * @param key        多国语言属性key
	 * @param jsonObject 多国支持
	 * @param parameter
	 */
	public void throwMissingParameter(String key, JSONObject jsonObject, String parameter) {
		String message = getI18nService().getMessage(key, jsonObject, parameter);
		throw new ServiceException(message);
	}

	/**
	 * 抛出缺少参数异常
	 * 
	 * @param jsonString
	 * @param parameter
	 */
	public void throwMissingParameter(String jsonString, String parameter) {
		throwMissingParameter(parseObject(jsonString), parameter);
	}

	/**
	 * 抛出缺少参数异常
	 * 
	 * @param jsonObject
	 * @param parameter
	 */
	public void throwMissingParameter(JSONObject jsonObject, String parameter) {
		String message = getI18nService().getMessage("service.missing.parameter", jsonObject, parameter);
		throw new ServiceException(message);
	}

	/**
	 * 验证空
	 * 
	 * @param entity     实体对象
	 * @param jsonString
	 * @param transients 忽略属性名字 如 账户批量提交
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public void checkMissingParameter(Object entity, String jsonString, String... transients)
			throws IllegalArgumentException, IllegalAccessException {
		// Checks only fields whose @Column has nullable = false, skipping serialVersionUID, and
		// throws on the first such field whose value StringUtils.isEmpty reports as empty.
		Class<?> clazz = entity.getClass();
		List<Field> fields = ReflexUtil.getFields(clazz);
		for (Field f : fields) {
			String fieldName = f.getName();
			if ("serialVersionUID".equals(fieldName))
				continue;
			Column column = f.getAnnotation(Column.class);
			// 没有@Column的字段不做必填校验
			boolean nullable = column == null || column.nullable();
			if (nullable)
				continue;
			boolean isTransient = false; // 字段名包含忽略属性名时跳过
			// Matching is by substring: transient "actionId" also skips a field named
			// "actionIdList".
			for (int j = 0; j < transients.length; j++) {
				if (fieldName.indexOf(transients[j]) >= 0) {
					isTransient = true;
				}
			}
			if (isTransient)
				continue; // 可传入actionId等字段
			Object value = ReflexUtil.getFieldValueByName(fieldName, entity);
			if (StringUtils.isEmpty(value)) {
				// Passes the raw jsonString to the i18n lookup, unlike the throwMissingParameter
				// overloads, which pass a parsed JSONObject.
				String message = getI18nService().getMessage("service.missing.parameter", jsonString, fieldName);
				throw new ServiceException(message);
			}
		}
	}
}
