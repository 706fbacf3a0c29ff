/*
 * Checks the delimited-text reader: the constructor takes the whole text and makes its first line
 * the headers, each readLine call moves to the next row, and the typed getters then read that row
 * by column index or header name.
 */
package ixtanex.io;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import ixtanex.util.DateUtil;

public class DelimitedFileTest
{
	@Test
	void readsQuotedFieldsAndTypedValues() throws Exception
	{
		// Row one quotes a name that holds a comma, a currency amount and a date that holds a
		// comma. Row two doubles the quotes inside a quoted field. Row three puts a newline inside
		// quotes.
		DelimitedFile df = new DelimitedFile("name,qty,price,when\n"
				+ "\"pen, blue\",5,\"$1,200.50\",\"Dec 10, 2026\"\n"
				+ "\"say \"\"hi\"\"\",-3,7.25,\"Apr 01, 2026\"\n"
				+ "\"two\nlines\",1,2,x");
		assertArrayEquals(new String[] { "name", "qty", "price", "when" }, df.getHeaders());

		assertEquals(4, df.readLine().length);
		assertEquals("pen, blue", df.get(0));
		assertEquals("pen, blue", df.get("name"));
		assertEquals(5, df.getInteger("qty"));
		// "$1,200.50" is expected to lose its dollar sign and thousands separator and come back as
		// 1200.50.
		assertEquals(new BigDecimal("1200.50"), df.getBigDecimal(2));
		assertEquals(new BigDecimal("1200.50"), df.getBigDecimal("price"));
		assertEquals("2026-12-10", DateUtil.getDatabaseStandardDate(df.getDate(3)));
		assertEquals("2026-12-10", DateUtil.getDatabaseStandardDate(df.getDate("when")));

		df.readLine();
		assertEquals("say \"hi\"", df.get(0));
		assertEquals(-3, df.getInteger(1));
		assertEquals(new BigDecimal("7.25"), df.getBigDecimal("price"));

		assertArrayEquals(new String[] { "two\nlines", "1", "2", "x" }, df.readLine());
		// After the three data rows, readLine returns null.
		assertNull(df.readLine());
	}

	@Test
	void tabsCRLFCustomDelimitersAndTrailingNewline() throws Exception
	{
		DelimitedFile dfTab = new DelimitedFile("a\tb\r\n1\t2\r\n3\t4");
		assertArrayEquals(new String[] { "1", "2" }, dfTab.readLine());
		assertArrayEquals(new String[] { "3", "4" }, dfTab.readLine());
		assertNull(dfTab.readLine());

		DelimitedFile dfNewline = new DelimitedFile("a,b\n1,2\n");
		assertArrayEquals(new String[] { "1", "2" }, dfNewline.readLine());
		assertNull(dfNewline.readLine());

		// The header line uses the comma and newline, while the rows after it are split with the
		// semicolon and pipe set below.
		DelimitedFile dfCustom = new DelimitedFile("a,b\n1;2|3;4|");
		dfCustom.setDelimiters(";");
		dfCustom.setEOLN("|");
		assertArrayEquals(new String[] { "1", "2" }, dfCustom.readLine());
		assertArrayEquals(new String[] { "3", "4" }, dfCustom.readLine());
		assertNull(dfCustom.readLine());
	}
}
