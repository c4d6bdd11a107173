/*
 * Resolves localized messages through an injected Spring MessageSource. Every overload funnels
 * into getMessage(key, args, locale). The JSON forms first turn a "lang" field such as "zh_CN"
 * into a Locale, falling back to the JVM default locale when it is empty.
 */
package co.obdeno.core.contest.i18n;

import co.obdeno.core.text.StringUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

import javax.annotation.Resource;

import org.springframework.context.MessageSource;

/**  
 * <p>Description: 国际化服务</p>
 * @ClassName: I18nService 
 */

public class I18nService {
	
	/**
	 * 获取国际化资源对象
	 */
	@Resource
	private MessageSource messageSource;
			
	public String getMessage(String code) {
		return getMessage(code, Locale.getDefault());
	}
	
	public String getMessage(String code, String json) {
		return getMessage(code, JSONObject.parseObject(json));
	}

	public String getMessage(String code, String json, Object... args) {
		return getMessage(code, JSONObject.parseObject(json), args);
	}
	
	public String getMessage(String code, JSONObject json) {
		return getMessage(code, json, new Object[0]);
	}
	
	public String getMessage(String code, JSONObject json, Object... args) {
		String lang = json.getString("lang");
		if (StringUtils.isEmpty(lang)) {
			lang = Locale.getDefault().toString();
		}
		// Only the first two underscore parts are used, so a default such as "zh_CN_#Hans" yields
		// Locale("zh", "CN"), and "en" yields Locale("en").
		String[] langs = lang.split("_");
		// 只有语言代码(如 en)时不带国家
		Locale locale = langs.length > 1 ? new Locale(langs[0], langs[1]) : new Locale(langs[0]);
		return getMessage(code, args, locale);
	}
	
	public String getMessage(String code, Locale locale, Object... args) {
		return getMessage(code, args, locale);
	}

	/**
	 * MessageSource throws NoSuchMessageException when the key has no message for the resolved
	 * locale.
	 */
	public String getMessage(String key, Object[] args, Locale locale) {
		return messageSource.getMessage(key, args, locale);
	}

}
