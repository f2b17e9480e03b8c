/*
 * Compares the string helpers of StringEtcUtil, QueryEtcUtil and PlUtil, which share names but
 * differ on edge cases such as trimming, "null" text and null elements. It also covers the
 * length-prefixed Kic map format, convertForm's encodings and error results, and byte-limited
 * substrings. Address conversion, gRPC-to-JSON, XML parsing and file backup are tested as well.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.util.pl.PlUtil;
import com.google.protobuf.Timestamp;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.util.LinkedMultiValueMap;

/**
 * StringEtcUtil, QueryEtcUtil 과 PlUtil 의 문자열 helper (Kic, query, convertForm ...)
 */
class StringEtcUtilTest {

	@Test
	void queryStrings() {
		LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<>();
		params.add("a", "1");
		params.add("q", "가 b");
		// Values are joined as given, with no URL encoding; an empty map yields null rather than
		// "".
		assertEquals("a=1&q=가 b", StringEtcUtil.toQuery(params));
		assertNull(StringEtcUtil.toQuery(new LinkedMultiValueMap<>()));

		// Empty segments are skipped, and a key without "=" gets "". A value stops at the next
		// "=", and a repeated key keeps its first position but takes the last value.
		LinkedHashMap<String, String> decoded = StringEtcUtil.queryStringDecode("a=1&&b&c=x=y&a=2");
		assertEquals(Map.of("a", "2", "b", "", "c", "x"), decoded);
		assertEquals(List.of("a", "b", "c"), List.copyOf(decoded.keySet()));
		assertEquals("a=2&b=&c=x", StringEtcUtil.queryStringEncode(decoded));
		assertEquals(decoded, PlUtil.queryStringDecode("a=1&&b&c=x=y&a=2"));
		assertEquals("a=2&b=&c=x", PlUtil.queryStringEncode(decoded));
		assertEquals("", StringEtcUtil.queryStringEncode(new LinkedHashMap<>()));
		assertEquals("", PlUtil.queryStringEncode(new LinkedHashMap<>()));
		// Blank input gives an empty map.
		assertEquals(Map.of(), QueryEtcUtil.getMapQuery(" "));
	}

	@Test
	void stringHelpers() {
		// 2147483648 is one past the int maximum, so parsing fails and 0 comes back; PlUtil does
		// not trim, so " 5" fails too.
		assertEquals(0, StringEtcUtil.stringToInt("2147483648"));
		assertEquals(0, PlUtil.stringToInt(" 5"));
		// The whole pad string is prepended until the length reaches the target, so it can
		// overshoot: "7" becomes "007", then "00007" of length 5.
		assertEquals("00007", StringEtcUtil.leftPadding("7", 4, "00"));
		assertEquals("abab7", PlUtil.leftPadding("7", 4, "ab"));
		assertEquals("a_b", StringEtcUtil.concat("a", "b", "_"));
		// PlUtil.concat drops a blank second part along with the separator.
		assertEquals("a", PlUtil.concat("a", " ", "_"));
		// Parts are trimmed and empty ones dropped.
		assertArrayEquals(new String[] {"a", "b"}, StringEtcUtil.stringToStringArray(" a , b ,", ","));
		assertEquals(Map.of("a.b", List.of("c", "d"), "", List.of("e")), StringEtcUtil.stringArraysStageParamToHashMap(new String[] {"a.b.c", "a.b.d", "e"}));
		// isEmpty2 treats the text "null" as empty while isEmpty does not; PlUtil.isEmpty trims
		// and ignores case.
		assertTrue(StringEtcUtil.isEmpty2("null") && !StringEtcUtil.isEmpty("null") && PlUtil.isEmpty(" NULL "));
		assertTrue(StringEtcUtil.checkStringInStringArray(" b", new String[] {"a", "b "}));
		assertFalse(PlUtil.checkStringInStringArray("b", new String[] {null, "b"}));
		assertEquals("a%2Bb", StringEtcUtil.urlEncode("UTF-8", "a+b"));
		assertEquals("a b", PlUtil.urlDecode("UTF-8", "a+b"));
		// An unknown charset returns the input unchanged.
		assertEquals("x", StringEtcUtil.urlDecode("NO-SUCH-CHARSET", "x"));
		assertEquals("getUser", PlUtil.exceptApiNameTag("getUserV2", new String[] {"V1", "V2"}));
		assertEquals("a|null", PlUtil.stringArrayToString(new String[] {"a", null}, "|"));
		// 1.5 hours × 3,600,000 ms = 5,400,000 ms.
		assertEquals(5_400_000L, PlUtil.convertHoursToMilliseconds(1.5));
		assertEquals(120_000L, PlUtil.convertMinutesToMilliseconds(2.0));
	}

	@Test
	void kicFormatRoundTrip() {
		Map<String, String> map = new LinkedHashMap<>();
		map.put("name", "홍길동");
		map.put("empty", "");
		map.put("id", "a:b");
		String kic = PlUtil.convertMapToKic(map);
		// The layout is an 8-digit total length followed by length:text pairs for each key and
		// value, and an empty value is left out together with its key. The total 23 is 6 for
		// "4:name", 8 for "6:홍길동" (each Hangul character counted as 2), 4 for "2:id" and 5 for
		// "3:a:b". Because the length is read first, the colon inside "a:b" survives.
		assertEquals("000000234:name6:홍길동2:id3:a:b", kic);
		assertEquals(Map.of("name", "홍길동", "id", "a:b"), PlUtil.stringToKic(kic));
		assertEquals(Map.of("ab", "xyz"), PlUtil.stringToKic("000000092:ab3:xyz"));
		// A total that disagrees with the body (10 against 9), or a field length longer than what
		// is left, gives null.
		assertNull(PlUtil.stringToKic("000000102:ab3:xyz"));
		assertNull(PlUtil.stringToKic("000000092:ab9:xyz"));
	}

	@Test
	void convertFormByteSubstringGrpcAndHost() {
		assertEquals("6rCA", PlUtil.convertForm("가", "base64_encode", "UTF-8"));
		assertEquals("가", PlUtil.convertForm("6rCA", "base64_decode", "UTF-8"));
		assertEquals("%EA%B0%80", PlUtil.convertForm("가", "url_encode", "UTF-8"));
		// "99" comes back both for an unknown charset and for an unknown operation.
		assertEquals("99", PlUtil.convertForm("x", "base64_encode", "NO-SUCH-CHARSET"));
		assertEquals("99", PlUtil.convertForm("x", "unknown", null));
		// crypto_encode matches AppSSOEncryptUtil.encode with an empty key buffer.
		assertEquals(AppSSOEncryptUtil.encode("x", new StringBuffer()), PlUtil.convertForm("x", "crypto_encode", null));

		net.sf.json.JSONObject body = net.sf.json.JSONObject.fromObject("{\"b\":{\"v\":\"가\",\"l\":[\"나\"]}}");
		// The JSON form converts the fields under path "b" in place, string elements of an array
		// included, and returns null on success; on failure it returns the dotted path of the
		// field that failed.
		assertNull(PlUtil.convertForm(body, "b", List.of("v", "l"), "url_encode", "UTF-8"));
		assertEquals("{\"b\":{\"v\":\"%EA%B0%80\",\"l\":[\"%EB%82%98\"]}}", body.toString());
		assertEquals("b.v", PlUtil.convertForm(body, "b", List.of("v"), "unknown", null));

		assertEquals("ab", PlUtil.subStringByByte("abc", 2));
		// The cut never splits a character: "가나" limited to 4 bytes keeps only "가".
		assertEquals("가", PlUtil.subStringByByte("가나", 4));
		assertEquals("", PlUtil.subStringByByte(null, 4));

		// Follows protobuf JSON printing, which writes the int64 seconds as a string.
		assertEquals("{\"seconds\":\"5\"}", PlUtil.convertGrpcToJsonString(Timestamp.newBuilder().setSeconds(5).build()));
		assertEquals("", PlUtil.convertGrpcToJsonString(null));

		// 16909060 = 1×16777216 + 2×65536 + 3×256 + 4, read most significant byte first.
		assertEquals("1.2.3.4", PlUtil.getSourceStringAddress(16909060L));
		assertEquals(2130706433L, PlUtil.getSourceAddress(java.net.InetAddress.getLoopbackAddress()));
		assertFalse(PlUtil.getStackTrace(new IllegalStateException("x"), "\n").isEmpty());
		assertEquals("root", PlUtil.convertStringToXml("<root/>").getFirstChild().getNodeName());
		// Malformed XML yields null instead of an exception.
		assertNull(PlUtil.convertStringToXml("<open>"));
	}

	@Test
	void fileBackupCopiesIntoBackupFolder(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("conf.txt"), "v1");
		PlUtil.fileBackup(file.toString());
		File[] backups = dir.resolve("backup").toFile().listFiles();
		assertEquals(1, backups.length);
		// The copy goes into a "backup" folder next to the file, named after the file plus a dot
		// and 14 digits.
		assertTrue(backups[0].getName().matches("conf\\.txt\\.\\d{14}"), backups[0].getName());
		assertEquals("v1", Files.readString(backups[0].toPath()));
		// A missing source must not throw.
		PlUtil.fileBackup(dir.resolve("none.txt").toString());
	}
}
