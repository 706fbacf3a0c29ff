/*
 * Parses JSON text into objects and arrays and reads it back through typed getters and through
 * paths with dots and brackets. It then builds a document in code, serializes it and parses the
 * output again.
 */
package ixtanex.json;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixtanex.util.DateUtil;

public class JSONTest
{
	@Test
	void parseAndTypedGetters(@TempDir Path dir) throws Exception
	{
		// The input mixes escaped quotes, a backslash and a newline, unicode escapes, a negative
		// integer, exponents with and without a plus sign, a null, nested objects and nested
		// arrays.
		JSONObject jo = JSON.readFromString("{\"s\": \"a\\\"b\\\\c\\nd\", \"n\": -5, \"x\": 2.25, \"e\": 1.5e3, "
				+ "\"t\": true, \"f\": false, \"z\": null, \"o\": {\"k\": \"v\"}, \"u\": \"\\u00e9\\u4e2d\", \"p\": 2e+2, \"m\": [[1, {\"k\": 2}]], "
				+ "\"b\": [1, \"two\", 3.5, null, {\"c\": {\"d\": true}}, [false]]}");
		assertEquals("a\"b\\c\nd", jo.getStringForKey("s"));
		assertEquals(-5, jo.getIntegerForKey("n"));
		// The integer -5 comes back as a BigDecimal with two decimal places, -5.00.
		assertEquals(new BigDecimal("-5.00"), jo.getBigDecimalForKey("n"));
		assertEquals(new BigDecimal("2.25"), jo.getBigDecimalForKey("x"));
		assertEquals(2.25f, jo.getFloatForKey("x"));
		assertEquals(1500.0, jo.getDoubleForKey("e"));
		assertEquals("\u00e9\u4e2d", jo.getStringForKey("u"));
		assertEquals(200.0, jo.getDoubleForKey("p"));
		assertTrue(jo.getBooleanForKey("t"));
		assertFalse(jo.getBooleanForKey("f"));
		// A JSON null is read as the four-letter text "null", not as a Java null.
		assertEquals("null", jo.getStringForKey("z"));
		assertEquals("v", jo.getObjectForKey("o").getStringForKey("k"));

		JSONArray ja = jo.getArrayForKey("b");
		assertEquals(6, ja.getSize());
		assertEquals(1, ja.getInteger(0));
		assertEquals("two", ja.getString(1));
		assertEquals(3.5, ja.getDouble(2));
		assertFalse(ja.getArray(5).getBoolean(0));
		// Dots separate keys and brackets pick array slots, so "m[0][1]" is the object in the
		// second slot of the first inner array of m.
		assertTrue(jo.getObjectAtPath("b[4].c").getBooleanForKey("d"));
		assertEquals("v", jo.getObjectAtPath("o").getStringForKey("k"));
		assertEquals(2, jo.getObjectAtPath("m[0][1]").getIntegerForKey("k"));

		assertEquals(3, new JSONArray("[1, null, \"x\"]").getSize());
		assertEquals(1, new JSONObject(new StringReader("{\"a\": 1}")).getIntegerForKey("a"));
		// A missing colon between key and value must make the parse fail.
		assertThrows(Exception.class, () -> new JSONObject("{\"a\" 1}"));

		File file = dir.resolve("a.json").toFile();
		ixtanex.io.File.writeString(file, "{\"k\": \"v\"}");
		assertEquals("v", JSON.readFromFile(file).getStringForKey("k"));
	}

	@Test
	void buildAndWrite() throws Exception
	{
		JSONObject jo = new JSONObject();
		jo.set("i", 3);
		jo.set("bd", new BigDecimal("1.25"));
		jo.set("d", 2.5);
		jo.set("b", true);
		jo.set("date", DateUtil.parseDateDatabaseStandard("2026-12-10"));
		JSONArray ja = jo.createArrayForKey("arr");
		ja.add(1);
		ja.add("x \"y\"");
		ja.add(false);
		// Asking again for "arr" returns the same array, so this empty object becomes its fourth
		// element.
		jo.createArrayForKey("arr").add(new JSONObject());
		jo.createObjectForKey("o").set("k", 7);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		jo.writeJSON(os);
		// Streaming with writeJSON and calling getJSON must give the same text.
		assertEquals(jo.getJSON(), os.toString());

		JSONObject joBack = new JSONObject(jo.getJSON());
		assertEquals(3, joBack.getIntegerForKey("i"));
		assertEquals(new BigDecimal("1.25"), joBack.getBigDecimalForKey("bd"));
		assertEquals(2.5, joBack.getDoubleForKey("d"));
		assertTrue(joBack.getBooleanForKey("b"));
		// A Date is written as the text 2026-12-10 and reads back as a string.
		assertEquals("2026-12-10", joBack.getStringForKey("date"));
		JSONArray jaBack = joBack.getArrayForKey("arr");
		assertEquals(4, jaBack.getSize());
		assertEquals("x \"y\"", jaBack.getString(1));
		assertFalse(jaBack.getBoolean(2));
		assertEquals(0, jaBack.getObject(3).getSize());
		assertEquals(7, joBack.getObjectForKey("o").getIntegerForKey("k"));
	}
}
