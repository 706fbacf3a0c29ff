/*
 * Checks the string helpers, array and collection conversions, sorting of map keys and set
 * members, and logging to standard error and to a file.
 */
package ixtanex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UtilTest
{
	@Test
	void stringExtras()
	{
		// Replacement runs in one pass and does not rescan inserted text. Doubling each a in "aa"
		// gives "aaaa", and replacing ab with b in "aab" gives "ab".
		assertEquals("aaaa", StringExtras.replaceAll("aa", "a", "aa"));
		assertEquals("ab", StringExtras.replaceAll("aab", "ab", "b"));
		// Both , and ; split the text, and the empty token between the two semicolons is dropped.
		assertArrayEquals(new String[] { "a", "b", "c" }, StringExtras.tokenizeString("a,b;;c", ",;"));
		assertTrue(StringExtras.contains("Hello World", "o w"));
		// These checks ignore case, and the leading space does not stop the match. A null text
		// with a null suffix gives false.
		assertTrue(StringExtras.startsWith(" Hello", "hE"));
		assertTrue(StringExtras.endsWith("Secret==", "=="));
		assertFalse(StringExtras.endsWith(null, null));
		assertTrue(StringExtras.convertStringToBoolean("Yes"));
		assertFalse(StringExtras.convertStringToBoolean("no"));
		// Every character listed in the second argument is removed wherever it appears.
		assertEquals("1200.50", StringExtras.removeChars("$1,200.50", "$,"));
		assertTrue(StringExtras.equals(" abc ", "ABC"));
		assertTrue(StringExtras.isBlank(" \t"));
		assertEquals("abc", StringExtras.toString(new char[] { 'a', 'b', 'c' }));
	}

	@Test
	void arraysAndKeySorting()
	{
		assertEquals(List.of(3, 1), ArrayUtil.toArrayList(new int[] { 3, 1 }));
		assertArrayEquals(new int[] { 3, 1 }, ArrayUtil.toIntArray(List.of(3, 1)));
		assertArrayEquals(new double[] { 1.5 }, ArrayUtil.toDoubleArray(ArrayUtil.toArrayList(new double[] { 1.5 })));
		assertArrayEquals(new String[] { "x", "y" }, ArrayUtil.toStringArray(List.of("x", "y")));
		assertTrue(ArrayUtil.isEmpty(new String[0]));

		java.util.HashMap<String, Integer> hm = new java.util.HashMap<String, Integer>();
		hm.put("pear", 1);
		hm.put("apple", 2);
		assertArrayEquals(new String[] { "apple", "pear" }, HashMap.getAndSortKeys(hm));
		java.util.HashMap<Integer, String> hmInts = new java.util.HashMap<Integer, String>();
		hmInts.put(30, "a");
		hmInts.put(4, "b");
		assertArrayEquals(new int[] { 4, 30 }, HashMap.getAndSortIntegerKeys(hmInts));

		java.util.HashSet<String> hs = new java.util.HashSet<String>(Set.of("b", "c", "a"));
		// The sorted members are joined with a comma and a space.
		assertEquals("a, b, c", HashSet.getAndSorKeysAsString(hs));
		assertEquals(List.of("a", "b", "c"), HashSet.getAndSortKeystoAL(hs));
	}

	@Test
	void logWritesToStandardErrorAndFile(@TempDir Path dir) throws Exception
	{
		PrintStream psErr = System.err;
		// The temporary-folder property is saved first, so logWithFile can be pointed at the test
		// folder and the old value restored afterwards.
		String strTmp = System.getProperty("java.io.tmpdir");
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		System.setErr(new PrintStream(os, true));
		try
		{
			Log log = new Log();
			log.log("hello log");
			log.log(new IllegalStateException("boom"));
			System.setProperty("java.io.tmpdir", dir.toString());
			log.logWithFile(new IllegalStateException("in a file"));
		}
		finally
		{
			System.setErr(psErr);
			System.setProperty("java.io.tmpdir", strTmp);
		}
		// The test folder starts empty, so the first file listed is taken as the one logWithFile
		// wrote.
		assertTrue(ixtanex.io.File.readString(dir.toFile().listFiles()[0]).startsWith("java.lang.IllegalStateException: in a file"));
		assertTrue(os.toString().contains("hello log"));
		assertTrue(os.toString().contains("ERROR: "));
		// Logging the exception prints its stack trace, which names this test method.
		assertTrue(os.toString().contains("at ixtanex.util.UtilTest.logWritesToStandardErrorAndFile"));
	}
}
