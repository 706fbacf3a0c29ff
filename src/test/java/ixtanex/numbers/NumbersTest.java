/*
 * Checks integer parsing and random numbers, then BigDecimal parsing with its fallbacks and
 * arithmetic that tolerates null.
 */
package ixtanex.numbers;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

public class NumbersTest
{
	@Test
	void integersParseAndRandom()
	{
		// Whitespace inside the text is dropped, so " 1 2\n" gives 12. "7.9" is cut to 7, and text
		// that is not a number gives ERROR_NUM.
		assertEquals(12, Integers.parse(" 1 2\n"));
		assertEquals(-5, Integers.parse("-5"));
		assertEquals(7, Integers.parse("7.9"));
		assertEquals(Integers.ERROR_NUM, Integers.parse("abc"));
		int n = Integers.getRandomIntInRange(3);
		assertTrue(n >= 0 && n < 3);
		assertTrue(Integers.getRandomInteger() >= 0);
	}

	@Test
	void bdParseAndArithmetic()
	{
		assertEquals(new BigDecimal("12.50"), BD.StringToBD("12.5"));
		assertEquals(new BigDecimal("-5.00"), BD.StringToBD("-5"));
		assertEquals(BD.BD_ZERO, BD.StringToBD(" "));
		assertEquals(BD.BD_ZERO, BD.StringToBD("1,2"));
		// With a default given, the parsed value keeps its own scale, so "-2.5" stays -2.5 rather
		// than -2.50. Bad text returns the default.
		assertEquals(new BigDecimal("-2.5"), BD.StringToBD("-2.5", BD.ONE_HUNDRED));
		assertEquals(BD.ONE_HUNDRED, BD.StringToBD("x", BD.ONE_HUNDRED));

		assertEquals(new BigDecimal("2.50"), BD.divide(BigDecimal.TEN, new BigDecimal("4")));
		// A zero divisor or a null dividend gives null instead of an exception.
		assertNull(BD.divide(BigDecimal.ONE, BigDecimal.ZERO));
		assertNull(BD.divide(null, BigDecimal.ONE));
		assertEquals(new BigDecimal("3.00"), BD.multiply(new BigDecimal("1.5"), new BigDecimal("2")));
		assertNull(BD.multiply(null, BigDecimal.ONE));
		// add and subtract treat a null operand as zero, while multiply returns null.
		assertEquals(BigDecimal.ONE, BD.add(null, BigDecimal.ONE));
		assertEquals(BigDecimal.ONE, BD.subtract(BigDecimal.ONE, null));
		assertEquals(BigDecimal.ONE.negate(), BD.subtract(null, BigDecimal.ONE));
		assertEquals(new BigDecimal("9"), BD.subtract(BigDecimal.TEN, BigDecimal.ONE));
	}
}
