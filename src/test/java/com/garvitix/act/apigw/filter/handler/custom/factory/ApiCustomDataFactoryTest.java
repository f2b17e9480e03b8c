/*
 * Tests how ApiCustomDataFactory stores and derives values in a transaction's data map: body maps
 * built per log format (query string, JSON, XML, text, SOAP and the KHUB parameter layout), reuse
 * of the first map built, response maps filled by a registered output listener, log transaction
 * ids, session keys, sequence numbers, api data, stored exceptions and handler options. The tests
 * work on plain HashMaps, so no Spring context is used.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.common.ApiInParserListener;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiOutParserListener;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory.LogFormat;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory.LogFormatValue;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiHndlrOptnFactory.OptnConfigKey;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ApiCustomDataFactoryTest {

	/**
	 * 들여쓰기(공백 text node)가 있어야 자식 하나인 요소도 map 이 된다.
	 */
	static final String KHUB = String.join("\n", "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">",
			"<soapenv:Body>", "<Invoke_APIElement>", "<String_1>s1</String_1>", "<String_2>s2</String_2>", "<WsParamSet_3>",
			"<param><name>a</name> <value>1</value></param>", "<param><name>b</name> <value>2</value></param>",
			"<param><name>c</name> <value></value></param>", "</WsParamSet_3>", "</Invoke_APIElement>", "</soapenv:Body>", "</soapenv:Envelope>");

	/**
	 * Only the raw body string is stored; the maps are built from it on demand.
	 */
	static Map<String, Object> inBody(String bodyStr) {
		Map<String, Object> dataCus = new HashMap<String, Object>();
		ApiCustomDataFactory.putInBodyString(dataCus, bodyStr);
		return dataCus;
	}

	/**
	 * The listener's only effect here is isSoap returning true, which makes the body map parse the
	 * text as a SOAP envelope.
	 */
	static ApiInParserListener soapListener() {
		return new ApiInParserListener() {
			public void inMsgParser(TransactionCus transactionCus, Map<String, Map<String, String>> parmap) {
			}
			public boolean isSoap() {
				return true;
			}
			public boolean parserMap(Map<String, Object> dataCus, String inFormat) {
				return false;
			}
			public Map<String, String> getCommonParam(TransactionCus transactionCus) {
				return null;
			}
		};
	}

	@Test
	void inBodyMapByFormat() throws Exception {
		// A key without '=' maps to an empty string.
		assertEquals(Map.of("a", "1", "b", ""), ApiCustomDataFactory.getInBodyMap(inBody("a=1&b"), LogFormatValue.QUERYSTRING));
		// JSON numbers come back as Double, so 3 becomes 3.0.
		assertEquals(Map.of("a", "x", "n", 3.0), ApiCustomDataFactory.getInBodyMap(inBody("{\"a\":\"x\",\"n\":3}"), LogFormatValue.JSON));
		// Repeated elements become a list and nested elements a map, with text values kept as
		// strings.
		assertEquals(Map.of("root", Map.of("a", List.of("1", "2"), "b", Map.of("c", "x"))),
				ApiCustomDataFactory.getInBodyMap(inBody("<root><a>1</a><a>2</a><b><c>x</c></b></root>"), LogFormatValue.XML));
		assertEquals(Map.of(), ApiCustomDataFactory.getInBodyMap(inBody("plain"), LogFormatValue.TEXT));

		// 첫 호출의 포맷으로 만든 map 이 캐시된다.
		Map<String, Object> cached = inBody("{\"a\":\"x\"}");
		Map<String, Object> first = ApiCustomDataFactory.getInBodyMap(cached, LogFormatValue.JSON);
		// The second call asks for XML but gets the instance built as JSON, so the format of the
		// first call decides the map for that data map.
		assertTrue(first == ApiCustomDataFactory.getInBodyMap(cached, LogFormatValue.XML));
	}

	@Test
	void soapBodyMapAndKhubParams() throws Exception {
		Map<String, Object> soap = inBody(KHUB);
		ApiCustomDataFactory.putInParser(soap, soapListener());
		// With a SOAP listener the map is keyed by local names, Envelope and Body, without the
		// soapenv prefix.
		Map<String, Object> envelope = (Map<String, Object>) ApiCustomDataFactory.getInBodyMap(soap, LogFormatValue.JSON).get("Envelope");
		assertTrue(((Map<String, Object>) envelope.get("Body")).containsKey("Invoke_APIElement"));
		assertEquals("Envelope", ApiCustomDataFactory.getInBodyXmlNode(soap).getLocalName());

		Map<String, Object> khub = inBody(KHUB);
		ApiCustomDataFactory.putInParser(khub, soapListener());
		// KHUB lifts the Invoke_APIElement children to the top level and turns each param into a
		// name-to-value entry; c, whose value is empty, is left out.
		assertEquals(Map.of("String_1", "s1", "String_2", "s2", "param", Map.of("a", "1", "b", "2")),
				ApiCustomDataFactory.getInBodyMap(khub, LogFormatValue.KHUB));
	}

	@Test
	void outBodyMapUsesOutListener() throws Exception {
		Map<String, Object> dataCus = new HashMap<String, Object>();
		ApiCustomDataFactory.putOutBodyString(dataCus, "<r><code>0</code></r>");
		// Without a listener the response text is parsed in the requested format.
		assertEquals(Map.of("r", Map.of("code", "0")), ApiCustomDataFactory.getOutBodyMap(dataCus, LogFormatValue.XML));

		Map<String, Object> filled = new HashMap<String, Object>();
		ApiCustomDataFactory.putOutBodyString(filled, "raw");
		ApiCustomDataFactory.putOutParser(filled, new ApiOutParserListener() {
			public boolean isSocket() {
				return true;
			}
			public boolean isSoap() {
				return false;
			}
			public Map<String, String> getCommonParam(TransactionCus transCus) {
				return null;
			}
			public boolean parserMap(Map<String, Object> mapObject, String parserItem) {
				mapObject.put("listener", parserItem);
				return true;
			}
			public void outMsgParser(TransactionCus transCus, Map<String, Map<String, String>> commonParamType) {
			}
		});
		// A listener whose parserMap returns true fills the map itself from the raw body, and the
		// requested format is not used.
		assertEquals(Map.of("listener", "raw"), ApiCustomDataFactory.getOutBodyMap(filled, LogFormatValue.JSON));
	}

	@Test
	void logTxIdSessionKeyAndSequence() {
		Map<String, Object> dataCus = new HashMap<String, Object>();
		assertEquals("", ApiCustomDataFactory.getLogTxId(null));
		ApiCustomDataFactory.putLogTxId(dataCus, "A");
		ApiCustomDataFactory.putLogTxId(dataCus, "B");
		// Each putLogTxId appends one bracketed id, and a null map gives an empty string.
		assertEquals("[A][B]", ApiCustomDataFactory.getLogTxId(dataCus));

		String sessionKey = ApiCustomDataFactory.getSessionKey(dataCus);
		assertEquals(sessionKey, ApiCustomDataFactory.getSessionKey(dataCus));
		assertNotEquals(sessionKey, ApiCustomDataFactory.getSessionKey(new HashMap<String, Object>()));
		// The key is created once per data map and reused afterwards; it is P01 followed by
		// thirteen digits and then four more.
		assertTrue(sessionKey.matches("P01\\d{13}\\d{4}"), sessionKey);

		ApiCustomDataFactory.putSeqNo(dataCus, "x");
		// A non-numeric value reads as 0, while "41" is parsed and nextSeqNo adds one to give 42.
		assertEquals(0, ApiCustomDataFactory.getSeqNo(dataCus));
		ApiCustomDataFactory.putSeqNo(dataCus, "41");
		ApiCustomDataFactory.nextSeqNo(dataCus);
		assertEquals(42, ApiCustomDataFactory.getSeqNo(dataCus));
	}

	@Test
	void apiDataExceptionsAndOptions() {
		Map<String, Object> dataCus = new HashMap<String, Object>();
		assertNull(ApiCustomDataFactory.getApiData(dataCus, "k"));
		ApiCustomDataFactory.putApiData(dataCus, "k", 1);
		assertEquals(1, ApiCustomDataFactory.getApiData(dataCus, "k"));
		assertNull(ApiCustomDataFactory.getExcptType(dataCus));
		Exception exception = new Exception("x");
		ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.request, exception);
		assertEquals("request", ApiCustomDataFactory.getExcptType(dataCus));
		// The stored exception is the same instance, and its type is reported by its enum name.
		assertTrue(exception == ApiCustomDataFactory.getException(dataCus));

		ApiCustomDataFactory.putHndlrOptn(dataCus, null);
		// With no options stored, getConfig returns the default; a null map does the same, while a
		// present key returns its value.
		assertEquals("def", ApiHndlrOptnFactory.getConfig(ApiCustomDataFactory.getHndlrOptn(dataCus), OptnConfigKey.fixAuth, "def"));
		assertEquals("Y", ApiHndlrOptnFactory.getConfig(Map.of("isAuthCheck", "Y"), OptnConfigKey.isAuthCheck, "N"));
		assertEquals("N", ApiHndlrOptnFactory.getConfig(null, OptnConfigKey.isSLACheck, "N"));

		assertEquals("JSON", LogFormat.getValue("DMS"));
		assertEquals("QUERYSTRING", LogFormat.getValue("CAPRI"));
		// The lookup is case-sensitive, so lower-case dms gives an empty string.
		assertEquals("", LogFormat.getValue("dms"));
	}
}
