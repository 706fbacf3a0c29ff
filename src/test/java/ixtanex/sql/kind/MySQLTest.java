/*
 * Checks that MySQL connects with a plain password and with one encrypted under the key held in a
 * system property, and that it fails when the key is wrong.
 */
package ixtanex.sql.kind;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class MySQLTest
{
	@AfterEach
	void clearKey()
	{
		// Clearing the key after each test keeps it from reaching other tests in the same JVM.
		System.clearProperty("ixtanex.encrypt.key");
	}

	/**
	 * Encrypts with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of the key, and
	 * returns Base64 text. The 16-character key gives a 128-bit AES key.
	 */
	static String encrypt(String str, String strKey) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(strKey.getBytes(StandardCharsets.UTF_8), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void connectsWithPlainAndEncryptedPassword() throws Exception
	{
		MySQL mysql = new MySQL();
		mysql.tryConnection("ixtanex", "localhost", "3306", "ixtanex", "ixtanex", true);
		assertTrue(mysql.isConnected());
		assertNotNull(mysql.getDBContext());
		mysql.getDBContext().close();

		String strEncrypted = encrypt("ixtanex", "0123456789abcdef");
		// The 7-byte password pads to one 16-byte block, and 16 bytes in Base64 make 24 characters
		// ending in two = signs.
		assertTrue(strEncrypted.endsWith("=="));
		System.setProperty("ixtanex.encrypt.key", "0123456789abcdef");
		MySQL mysqlEncrypted = new MySQL();
		mysqlEncrypted.tryConnection("ixtanex", "localhost", "3306", "ixtanex", strEncrypted, true);
		assertTrue(mysqlEncrypted.isConnected());
		mysqlEncrypted.getDBContext().close();

		System.setProperty("ixtanex.encrypt.key", "fedcba9876543210");
		assertThrows(Exception.class, () -> new MySQL().tryConnection("ixtanex", "localhost", "3306", "ixtanex", strEncrypted, true));
	}
}
