/*
 * Covers the cipher helpers: the AES128Cipher bean keyed by the configured master key,
 * AesEncryptPadding with text and hex keys, and AppSSOEncryptUtil. AppSSOEncryptUtil encrypts
 * semicolon-separated tokens and splits them into an app-info map or an SlcKeys holder. Decode
 * failures show up as null from some methods and as IllegalArgumentException from others, as the
 * assertions show.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.Gateway;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * AES128Cipher (Spring bean), AesEncryptPadding, AppSSOEncryptUtil 과 SlcKeys
 */
class CipherTest {

	/**
	 * Key name handed to AppSSOEncryptUtil.encode in a StringBuffer; the tokenizer writes the same
	 * name back into its key buffer.
	 */
	static final String ASIA = "MonthForAsia";

	@Test
	void masterKeyCipherFromSettings() {
		AES128Cipher cipher = Gateway.context().getBean(AES128Cipher.class);
		// getInstance(null) returns the very bean the context holds, not a new instance.
		assertTrue(cipher == AES128Cipher.getInstance(null));
		assertEquals("apigw-local-master-key", cipher.getMasterKey());

		String encrypted = cipher.encrypt("비밀 값");
		assertNotEquals("비밀 값", encrypted);
		assertEquals("비밀 값", cipher.decrypt(encrypted));
		// Decrypting text that is not this cipher's output returns null instead of throwing.
		assertNull(cipher.decrypt("bm90LWVuY3J5cHRlZA=="));
	}

	@Test
	void aesPaddingRoundTripsAndErrorResults() {
		String encoded = AesEncryptPadding.encode("평문 text", "0123456789abcdefXYZ");
		// Only the first 16 characters of the key matter: encoding with a 19-character key and
		// decoding with its 16-character prefix round-trips.
		assertEquals("평문 text", AesEncryptPadding.decode(encoded, "0123456789abcdef"));
		assertThrows(IllegalArgumentException.class, () -> AesEncryptPadding.decode(encoded, "another-key-0000"));
		assertThrows(IllegalArgumentException.class, () -> AesEncryptPadding.encode("x", ""));

		String hexKey = "000102030405060708090a0b0c0d0e0f";
		assertEquals("hex", AesEncryptPadding.decodeUsingHexKey(AesEncryptPadding.encodeUsingHexKey("hex", hexKey), hexKey));
		assertThrows(IllegalArgumentException.class, () -> AesEncryptPadding.encodeUsingHexKey("hex", null));
		// A hex key cannot decode what a text key encoded, and this fails with
		// IllegalArgumentException, the same as a wrong text key.
		assertThrows(IllegalArgumentException.class, () -> AesEncryptPadding.decodeUsingHexKey(encoded, hexKey));
	}

	@Test
	void appSsoTokenDecodedIntoAppInfo() {
		String token = AppSSOEncryptUtil.encode("app01;trm01;user01;20261201", new StringBuffer(ASIA));

		Map<String, Object> appInfo = new HashMap<String, Object>();
		StringBuffer keyInfo = new StringBuffer();
		// The return value is the field count; the four fields land in appId, trmuId, userNm and
		// ssoReqDateInfo, in that order.
		assertEquals(4, AppSSOEncryptUtil.appInfoTokenizer(token, appInfo, keyInfo));
		assertEquals(Map.of("appId", "app01", "trmuId", "trm01", "userNm", "user01", "ssoReqDateInfo", "20261201"), appInfo);
		assertEquals(ASIA, keyInfo.toString());
		assertEquals(AppSSOEncryptUtil.getMonthForAsia(), AppSSOEncryptUtil.getMonth(keyInfo));
		// A token encrypted under a different key decodes to null.
		assertNull(AppSSOEncryptUtil.simpleLoginInfoDecoder(AesEncryptPadding.encode("app01;trm01", "other-key")));

		String loginInfo = AppSSOEncryptUtil.simpleLoginInfoDecoder(AppSSOEncryptUtil.encode("app02;trm02;log02", new StringBuffer(ASIA)));
		SlcKeys slcKeys = new SlcKeys("127.0.0.1");
		// Three fields fill appId, trmId and logId; toString shows srcIp from the constructor
		// first.
		assertEquals(3, AppSSOEncryptUtil.simpleLoginInfoSetTokenizer(loginInfo, slcKeys));
		assertEquals("SlcKeys[srcIp=127.0.0.1,appId=app02,trmId=trm02,logId=log02]", slcKeys.toString());

		SlcKeys tokenKeys = new SlcKeys("127.0.0.1");
		// With two fields only trmId and logId are set, and appId stays null.
		assertEquals(2, AppSSOEncryptUtil.getTokenInfoSetTokenizer("trm03;log03", tokenKeys));
		assertEquals("trm03", tokenKeys.getTrmId());
		assertEquals("log03", tokenKeys.getLogId());
		assertNull(tokenKeys.getAppId());
	}

	@Test
	void ssoTokenPeriodIsThirtyDays() throws Exception {
		// tokenAuthCheck(now, requestDate) returns false thirty days after the request date and
		// true at thirty-one, so true marks a token past its period.
		assertFalse(AppSSOEncryptUtil.tokenAuthCheck("20261231", "20261201"));
		assertTrue(AppSSOEncryptUtil.tokenAuthCheck("20270101", "20261201"));
	}
}
