/*
 * Builds random passwords from a pool of upper-case letters, lower-case letters, digits and
 * symbols, drawn with SecureRandom. A constructor fills the shared pool and may raise the length
 * above its default; generatorPassword can then be called repeatedly, and main reads a length from
 * standard input and prints one password.
 */
package ixtanex.util;

import java.security.SecureRandom;
import java.util.Scanner;

public class PasswordGenerator {

	private static final String STR_UPPERCASE_CHARS = "QWERTYUIOPASDFGHJKLZXCVBM";
	private static final String STR_LOWERCASE_CHARS = STR_UPPERCASE_CHARS.toLowerCase();
	private static final String STR_DIGITS = "0123456789";
	private static final String STR_SPECIAL_CHARACTERS = "!@#$%^&*-_+?";
	/**
	 * Static yet assigned in each constructor, so it stays null until an instance is built; every
	 * constructor writes the same value.
	 */
	private static String STR_ALL_CHARACTERS;
	// cryptographically strong source for password characters
	private static final SecureRandom RANDOM = new SecureRandom();
	
	private final int DEFAULT_LENGTH = 12;
	private int nLength = DEFAULT_LENGTH;
	//------------------------------------------------------------------------------------------------------------------------------------------
	public PasswordGenerator() {
		STR_ALL_CHARACTERS = STR_UPPERCASE_CHARS + STR_LOWERCASE_CHARS + STR_DIGITS + STR_SPECIAL_CHARACTERS;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public PasswordGenerator(int nLength) {
		this();
		setLength(nLength);
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	private void setLength(int nLength) {
		// DEFAULT_LENGTH acts as a minimum: a request of 8, 0 or a negative number leaves the
		// length at 12, while 20 sets it to 20.
		if (nLength >= DEFAULT_LENGTH) {
			this.nLength = nLength;
		}
	}	
	//------------------------------------------------------------------------------------------------------------------------------------------
	private int getLength() {
		return nLength;
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public String generatorPassword() {
		StringBuilder sbPassword = new StringBuilder();
		
		for (int nIndex = 0; nIndex < getLength(); nIndex++) {
			 // nextInt(bound) yields an index from 0 to pool length minus one, so each character
			 // is chosen uniformly and independently.
			 int nRandomIndex = RANDOM.nextInt(STR_ALL_CHARACTERS.length());
			 char ch = STR_ALL_CHARACTERS.charAt(nRandomIndex);
			 sbPassword.append(ch);
		}
		return sbPassword.toString();
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
	public static void main(String[] astr) {
		Scanner sc = new Scanner(System.in);
		System.out.println("Enter Password Length: ");
		// nextInt throws InputMismatchException if the entered token is not an integer.
		int nLength = sc.nextInt();
		
		PasswordGenerator pwgen = new PasswordGenerator(nLength);
		System.out.println("Password: " + pwgen.generatorPassword());
	}
	//------------------------------------------------------------------------------------------------------------------------------------------
}
