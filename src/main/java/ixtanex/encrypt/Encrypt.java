/*
 * A lazily created shared instance decrypts text, rereading the key property on each call, so the
 * property only needs setting before decryption.
 */
package ixtanex.encrypt;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts passwords stored as Base64 AES text, under the key held by the system property ixtanex.encrypt.key.
 */
public class Encrypt
{

	static Encrypt instance;

	public static Encrypt getInstance()
	{
		if (instance == null)
		{
			instance = new Encrypt();

		}
		return instance;

	}

	public String decrypt(String str) throws Exception
	{
		String strKey = System.getProperty("ixtanex.encrypt.key");
		if (strKey == null)
		{
			throw new Exception("No key in ixtanex.encrypt.key");
		}

		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key is the property's UTF-8 bytes, which must number 16, 24 or 32 for AES, else init
		// throws.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(strKey.getBytes(StandardCharsets.UTF_8), "AES"));
		// Invalid Base64 or bad padding makes this throw.
		byte[] bytes = cipher.doFinal(Base64.getDecoder().decode(str));
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
