/*
 * Checks the index lookups of DatabaseTypeEnum and what its main method prints.
 */
package co.obdeno.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DatabaseTypeEnumTest {

	@Test
	public void lookupsByIndex() throws Exception {
		// Indexes 2 and 4 resolve, while 0 and 5 give null, as the test expects of both lookups.
		assertEquals(DatabaseTypeEnum.MONGODB.getName(), DatabaseTypeEnum.getName(2));
		assertEquals(DatabaseTypeEnum.RELATIONAL_DATABASE, DatabaseTypeEnum.getDatabaseTypeEnum(4));
		assertNull(DatabaseTypeEnum.getName(5));
		assertNull(DatabaseTypeEnum.getDatabaseTypeEnum(0));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			DatabaseTypeEnum.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Splitting on any line break with limit -1 keeps the empty piece after the final newline,
		// so 5 pieces mean 4 printed lines, the first REDIS and the third HBASE.
		String[] lines = printed.toString("UTF-8").split("\\R", -1);
		assertEquals(DatabaseTypeEnum.REDIS.getName(), lines[0]);
		assertEquals(DatabaseTypeEnum.HBASE.getName(), lines[2]);
		assertEquals(5, lines.length);
	}
}
