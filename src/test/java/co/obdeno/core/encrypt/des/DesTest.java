package co.obdeno.core.encrypt.des;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class DesTest {

	@Test
	public void encodeThenDecodeGivesTheText() {
		String encoded = Des.getDes().encode("服务 service");
		assertNotEquals("服务 service", encoded);
		assertEquals("服务 service", Des.getDes().decode(encoded));
	}
}
