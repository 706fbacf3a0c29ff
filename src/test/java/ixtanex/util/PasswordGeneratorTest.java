/*
 * Runs PasswordGenerator's main with a typed length and checks the password it prints.
 */
package ixtanex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class PasswordGeneratorTest
{
	/**
	 * Swaps in the given standard input and a captured standard output, and the finally block
	 * restores both even if main throws. It returns the text after "Password: ", a label 10
	 * characters long.
	 */
	static String run(String strInput)
	{
		InputStream isIn = System.in;
		PrintStream psOut = System.out;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(strInput.getBytes()));
		System.setOut(new PrintStream(os, true));
		try
		{
			PasswordGenerator.main(new String[0]);
		}
		finally
		{
			System.setIn(isIn);
			System.setOut(psOut);
		}
		String str = os.toString();
		return str.substring(str.indexOf("Password: ") + 10).trim();
	}

	@Test
	void mainPrintsPasswordOfLength()
	{
		String strPassword = run("16\n");
		assertEquals(16, strPassword.length());
		assertTrue(strPassword.matches("[A-Za-z0-9!@#$%^&*\\-_+?]+"));
		// A request for 5 characters yields a 12-character password.
		assertEquals(12, run("5\n").length());
	}
}
