/*
 * Checks that Des round-trips mixed Chinese and ASCII text through its singleton and through a
 * second instance built from the same key.
 */
package co.obdeno.core.encrypt.des;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import co.obdeno.core.encrypt.Key;

import java.lang.reflect.Constructor;

import org.junit.Test;

public class DesTest {

	@Test
	public void encodeThenDecodeGivesTheText() {
		String encoded = Des.getDes().encode("服务 service");
		assertNotEquals("服务 service", encoded);
		assertEquals("服务 service", Des.getDes().decode(encoded));
	}

	@Test
	public void aDesMadeAgainFromTheKeyDecodesTheText() throws Exception {
		// 如同重启后再建的Des
		Constructor<Des> constructor = Des.class.getDeclaredConstructor(Key.class);
		constructor.setAccessible(true);
		assertEquals("服务 service", constructor.newInstance(Key.DES_KEY).decode(Des.getDes().encode("服务 service")));
	}
}
