/*
 * Integration test that registers DemoService against a running Redis, then checks the stored URL
 * and the listing ApiRegister prints to standard error.
 */
package co.obdeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.obdeno.cache.redis.RedisTemplate;
import co.obdeno.core.ApiRegister;
import co.obdeno.core.MavenInfo;
import co.obdeno.example.Example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Test;

public class ApiRegisterTest {

	@Test
	public void addWritesEachMethodUrlToRedisAndLogsTheList() throws Exception {
		RedisTemplate redisTemplate = new Example.Config().redisTemplate();
		String url = "http://localhost:8080/service";
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error goes to a UTF-8 buffer during add and is restored in finally, so a
		// failing add still leaves System.err as it was.
		System.setErr(new PrintStream(log, true, "UTF-8"));
		try {
			new ApiRegister("co.obdeno.example.service").add(url, redisTemplate, "test", ApiRegisterTest.class,
					"co.obdeno.example", MavenInfo.GROUP_ID);
		} finally {
			System.setErr(err);
		}
		// The hash field is the action name, then the profile passed to add (here test), then url.
		assertEquals(url, redisTemplate.hmget("api", "demoService.echo.test.url").get(0));
		String text = log.toString("UTF-8");
		assertTrue(text, text.contains(" - OK"));
		assertTrue(text, text.contains(" - 1  DemoService"));
		assertTrue(text, Pattern.compile("\\|  \\d+ " + Pattern.quote(url + "?action=demoService.echo&jsonString="))
				.matcher(text).find());
	}
}
