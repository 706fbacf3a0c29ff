/*
 * Checks that the shared Quoter renders values as SQL literals and builds the text of SQL
 * functions.
 */
package ixtanex.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import ixtanex.util.DateUtil;

public class QuoterTest
{
	@Test
	void quotesAndFunctions()
	{
		Quoter q = Quoter.getInstance();
		// A single quote inside text is doubled, and a null string becomes the keyword NULL.
		assertEquals("'it''s'", q.quote("it's"));
		assertEquals("NULL", q.quote((String) null));
		assertEquals("7", q.quote(7));
		assertEquals("1.50", q.quote(new BigDecimal("1.50")));
		// Each byte becomes two uppercase hex digits after 0x, so 0, 255 and 16 give 00, FF and
		// 10. An empty array gives NULL.
		assertEquals("0x00FF10", q.quote(new byte[] { 0, (byte) 255, 16 }));
		assertEquals("NULL", q.quote(new byte[0]));
		Date date = DateUtil.parseDateTimeDatabaseStandard("2026-04-05 13:05:07");
		// Date parts are not zero-padded, so April 5 is written 2026-4-5. Passing true adds the
		// time as 13:5:7.
		assertEquals("CONVERT(DATETIME, '2026-4-5', 120)", q.quote(date));
		assertEquals("CONVERT(DATETIME, '2026-4-5 13:5:7', 120)", q.quote(date, true));
		assertEquals("'a', 'b'", q.quoteArray(List.of("a", "b")));
		assertEquals("x", q.fnConcat("x"));
		assertEquals("CONCAT(x, y, z)", q.fnConcat("x", "y", "z"));
		assertEquals("STDDEV(c)", q.fnSTDDEV("c"));
		assertEquals("YEAR(c)", q.getYear("c"));
		assertEquals("(a - b)", q.wrapDaysBetweenDates("a", "b"));
	}
}
