/*
 * Checks URL encoding and decoding, the test for percent-encoded text, and building a hex color
 * string.
 */
package ixtanex.net;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class InternetTest
{
	@Test
	void encodeDecodeAndColor()
	{
		assertEquals("https://a.b%2Fc%20d%3Fx%3D1", Internet.url_encode("https://a.b/c d?x=1"));
		assertEquals("%E9%E4%B8%AD", Internet.url_encode("\u00e9\u4e2d"));
		// A plus becomes a space and %2f becomes a slash, while malformed escapes such as %zz stay
		// as written.
		assertEquals("a b/c%zz%4x", Internet.url_decode("a+b%2fc%zz%4x"));
		assertTrue(Internet.IsEncoded("a%20b"));
		assertFalse(Internet.IsEncoded("ab"));
		assertEquals("#FF0A00", Internet.getRGBColor(255, 10, 0));
	}
}
