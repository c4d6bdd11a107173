/*
 * Unit tests of BaseService helpers through a DemoService built without Spring.
 */
package co.obdeno.core.base;

import static org.junit.Assert.assertEquals;

import co.obdeno.core.lang.ServiceException;
import co.obdeno.core.model.DatabaseTypeEnum;
import co.obdeno.example.service.DemoService;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class BaseServiceTest {

	private DemoService service = new DemoService();

	@Test
	public void createRedisKeyIsMd5OfParametersThenClassAndMethod() {
		// 900150983cd24fb0d6963f7d28e17f72 is the MD5 of "abc"; the class's simple name and the
		// method follow, joined by underscores.
		assertEquals("900150983cd24fb0d6963f7d28e17f72_DemoService_echo",
				service.createRedisKey(DemoService.class, "echo", "abc"));
	}

	@Test
	public void databaseTypeDefaultsToRelationalDatabase() {
		assertEquals(DatabaseTypeEnum.RELATIONAL_DATABASE, service.getDatabaseType(new JSONObject()));
		// An absent databaseType falls back to the relational type, while "redis" maps to REDIS.
		assertEquals(DatabaseTypeEnum.REDIS, service.getDatabaseType(JSONObject.parseObject("{\"databaseType\":\"redis\"}")));
	}

	@Test(expected = ServiceException.class)
	public void badJsonGivesServiceException() {
		// Truncated JSON text must surface as a ServiceException, as the expected attribute
		// requires.
		service.parseObject("{\"name\":");
	}
}
