/*
 * Static AES/CBC/PKCS5Padding helpers that turn UTF-8 text into unchunked Base64 ciphertext and
 * back. encode and decode build a 16-byte key from the key text's bytes, while the UsingHexKey
 * pair decodes the key from hex. All four use one shared IV array, so a value decodes only with
 * the method of the same key form and the same key. Failures, including an empty key, are rethrown
 * as IllegalArgumentException.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

public class AesEncryptPadding {
	/**
	 * Never written in this class, so every call uses the same IV.
	 */
	private static final byte[] ivBytes = new byte[16];

	public static String encode(String plainText, String key) {
		String encoding = "";

		try {
			if (key == null || "".equals(key))
				throw new Exception("Key is null");

			// The key text's bytes, in the platform charset, are cut or zero-padded to 16. "abc"
			// gives 3 bytes plus 13 zero bytes, and only the first 16 bytes of a longer key count.
			byte[] convKeyBytes = Arrays.copyOf(key.getBytes(), 16);
			byte[] convTextBytes = plainText.getBytes("UTF-8");

			AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			SecretKeySpec newKey = new SecretKeySpec(convKeyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
			encoding = new String(Base64.encodeBase64(cipher.doFinal(convTextBytes), false));

		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

		return encoding;
	}

	public static String decode(String encryptedText, String key) {

		try {

			if (key == null || "".equals(key))
				throw new Exception("Key is null");

			byte[] convKeyBytes = Arrays.copyOf(key.getBytes(), 16);
			byte[] convTextBytes = Base64.decodeBase64(encryptedText);

			AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			SecretKeySpec newKey = new SecretKeySpec(convKeyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);

			return new String(cipher.doFinal(convTextBytes), "UTF-8");

		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	public static String encodeUsingHexKey(String plainText, String key) {
		String encoding = "";
		if (key == null || "".equals(key)) {
			// Unlike the other methods, this empty-key check throws outside the try, so the
			// exception carries the message directly instead of wrapping another exception.
			throw new IllegalArgumentException("Key is null");
		} else {
			try {
				// The decoded length sets the AES key size: 32 hex characters give 16 bytes.
				// Lengths other than 16, 24 or 32 bytes fail in cipher.init.
				byte[] convKeyBytes = Hex.decodeHex(key.toCharArray());
				byte[] convTextBytes = plainText.getBytes("UTF-8");

				AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
				SecretKeySpec newKey = new SecretKeySpec(convKeyBytes, "AES");
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
				encoding = new String(Base64.encodeBase64(cipher.doFinal(convTextBytes), false));

			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}

			return encoding;
		}

	}
	
	public static String decodeUsingHexKey(String encryptedText, String key) {
		try {

			if (key == null || "".equals(key))
				throw new Exception("Key is null");

			byte[] convKeyBytes = Hex.decodeHex(key.toCharArray());
			byte[] convTextBytes = Base64.decodeBase64(encryptedText);

			AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivBytes);
			SecretKeySpec newKey = new SecretKeySpec(convKeyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);

			return new String(cipher.doFinal(convTextBytes), "UTF-8");

		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

}
