/*
 * Runs DemoService from the Example Spring configuration against the loopback stub server and a
 * live Redis, covering action lookup in Redis, failure messages, required-field checks, locale
 * choice and the Http helpers. The stub and the context are built once for the whole class and
 * torn down in reverse order after all tests.
 */
package co.obdeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import co.obdeno.core.contest.i18n.I18nService;
import co.obdeno.core.lang.ServiceException;
import co.obdeno.core.network.Http;
import co.obdeno.example.Example;
import co.obdeno.example.service.DemoService;
import co.obdeno.stub.RemoteServiceStub;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 远程服务调用、必填校验、国际化和Http，经Spring注入的BaseService子类与stubs/中的远程服务替身
 */
public class RemoteServiceTest {

	private static RemoteServiceStub stub;
	private static AnnotationConfigApplicationContext context;
	private static DemoService service;

	@BeforeClass
	public static void start() throws Exception {
		stub = RemoteServiceStub.start();
		context = new AnnotationConfigApplicationContext(Example.Config.class);
		service = context.getBean(DemoService.class);
	}

	@AfterClass
	public static void stop() {
		context.close();
		stub.stop();
	}

	@Test
	public void doServiceTakesTheUrlOfTheActionFromRedis() {
		// The Redis field follows action.profile.url; writing the stub's URL under the service's
		// own profile lets doService without a URL find it.
		String field = "demoService.echo.".concat(service.getSpringProfilesActive()).concat(".url");
		service.getRedisTemplate().hmset("api", Collections.singletonMap(field, stub.getUrl()));
		// The stub echoes the decoded JSON with the action added, so both name and action come
		// back in data.
		JSONObject data = service.doService("demoService.echo", JSONObject.parseObject("{\"name\":\"汤姆\"}"), JSONObject.class);
		assertEquals("汤姆", data.getString("name"));
		assertEquals("demoService.echo", data.getString("action"));
	}

	@Test
	public void doServiceFailures() {
		try {
			// The test expects an empty action to end in a ServiceException saying the action is
			// missing.
			service.doService("", new JSONObject(), stub.getUrl(), Object.class);
			fail();
		} catch (ServiceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("action is missing"));
		}
		try {
			// The stub serves only /service, so /none gets a 404; with lang zh_CN the test expects
			// the Chinese message for a service that did not answer.
			service.doService("demoService.echo", JSONObject.parseObject("{\"lang\":\"zh_CN\"}"),
					stub.getUrl().replace("/service", "/none"), Object.class);
			fail();
		} catch (ServiceException e) {
			assertEquals("网络不可用，服务没有应答", e.getMessage());
		}
	}

	@Test
	public void checkMissingParameterNamesTheFirstEmptyRequiredField() throws Exception {
		try {
			// With actionId passed as a further argument, the test expects name to be reported, in
			// English because lang is en.
			service.checkMissingParameter(new Example.Account(), "{\"lang\":\"en\"}", "actionId");
			fail();
		} catch (ServiceException e) {
			assertEquals("Missing required parameter name", e.getMessage());
		}
		try {
			// With no names passed and no lang, the first required field, actionId, is the one
			// reported.
			service.checkMissingParameter(new Example.Account(), "{}");
			fail();
		} catch (ServiceException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith(" actionId"));
		}
	}

	@Test
	public void getMessageChoosesTheLocaleFromLang() {
		I18nService i18nService = service.getI18nService();
		// The lang field of the JSON text picks the locale; en_US and plain en both give the
		// English text.
		assertEquals("缺少必填参数 id", i18nService.getMessage("service.missing.parameter", "{\"lang\":\"zh_CN\"}", "id"));
		assertEquals("Missing required parameter id", i18nService.getMessage("service.missing.parameter", "{\"lang\":\"en_US\"}", "id"));
		assertEquals("Missing required parameter id", i18nService.getMessage("service.missing.parameter", "{\"lang\":\"en\"}", "id"));
	}

	@Test
	public void httpGetAndPostWithMapParameters() {
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("action", "demo service&回声");
		// The action holds a space, an ampersand and non-ASCII text, which must reach the stub
		// intact through its split on & and %XX decoding, as the asserts below check.
		parameters.put("jsonString", Base64.getEncoder().encodeToString("{\"id\":\"?>?\"}".getBytes()));
		JSONObject reply = JSONObject.parseObject(Http.doGet(stub.getUrl(), parameters));
		assertEquals("?>?", reply.getJSONObject("data").getString("id"));
		assertEquals("demo service&回声", reply.getJSONObject("data").getString("action"));
		reply = JSONObject.parseObject(Http.doPost(stub.getUrl(), parameters));
		assertEquals("?>?", reply.getJSONObject("data").getString("id"));
		assertEquals("?>?", Http.doPost(stub.getUrl(), parameters, JSONObject.class).getJSONObject("data").getString("id"));
		// A 404 from a wrong path makes doPost give null, as the test expects.
		assertNull(Http.doPost(stub.getUrl().replace("/service", "/none"), parameters));
		// 只有URL的doPost发POST：替身读的是请求体，不是URL中的查询
		String url = stub.getUrl().concat("?action=demoService.echo&jsonString=e30=");
		assertTrue(Http.doGet(url).contains("\"isSuccess\":true"));
		assertTrue(Http.doPost(url).contains("action is missing"));
	}
}
