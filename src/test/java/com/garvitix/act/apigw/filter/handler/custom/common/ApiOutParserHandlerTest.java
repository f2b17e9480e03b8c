/*
 * Tests the response parser bean RES.KtApiOutputParser, which parse() runs after the request
 * parser as the gateway does, because the response sequence continues from the request's. Each
 * case feeds a raw HTTP response and checks the body string, the result and error fields picked by
 * common-parameter names, the logged status and sequence, charset and gzip decoding, registered
 * socket and SOAP listeners, and the false result when parsing fails.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import static com.garvitix.act.apigw.Gateway.api;
import static com.garvitix.act.apigw.Gateway.handler;
import static com.garvitix.act.apigw.Gateway.message;
import static com.garvitix.act.apigw.Gateway.transaction;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

class ApiOutParserHandlerTest {

	/**
	 * The request's sequenceno 2 is the base for the response step, which is logged as outRes-seq
	 * 3.
	 */
	static final byte[] REQUEST = message("POST /api HTTP/1.1\nContent-Type: application/json", "{\"sequenceno\":\"2\"}");
	static final String RESULT = "{\"returncode\":\"00\",\"returndescription\":\"ok\",\"errorcode\":\"E1\",\"errordescription\":\"bad\"}";

	/**
	 * 게이트웨이 순서대로 입력 요청 해석 후 응답 해석
	 */
	static TransactionCus parse(Properties api, byte[] response, boolean expected) {
		TransactionCus transaction = transaction(api, REQUEST, response);
		assertTrue(handler("REQ.ApiInputParser").process(transaction));
		assertEquals(expected, handler("RES.KtApiOutputParser").process(transaction));
		return transaction;
	}

	@Test
	void defaultListenerReadsResultFields() {
		// With the default naming, returncode, returndescription, errorcode and errordescription
		// fill the four result fields.
		TransactionCus transaction = parse(api(), message("HTTP/1.1 200 OK\nContent-Type: application/json", RESULT), true);

		Map<String, Object> data = transaction.getData();
		assertEquals(RESULT, ApiCustomDataFactory.getOutBodyString(data));
		assertEquals("00", ApiCustomDataFactory.getOutRtCode(data));
		assertEquals("ok", ApiCustomDataFactory.getOutRtMsg(data));
		assertEquals("E1", ApiCustomDataFactory.getOutErrCode(data));
		assertEquals("bad", ApiCustomDataFactory.getOutErrMsg(data));
		assertEquals("3", transaction.getCstmLog().get("outRes-seq"));
		assertEquals("200", transaction.getCstmLog().get("outRes-sttusCd"));
		assertEquals("OK", transaction.getCstmLog().get("outRes-sttusMsg"));
	}

	@Test
	void outTypeFieldsAndCommonParamFallback() {
		// outComnParam TYPE_D reads resultCode, so 01 is taken over returncode 00.
		TransactionCus typeD = parse(api("outComnParam=TYPE_D", "inComnParam=TYPE_E"), message("HTTP/1.1 200 OK", "{\"resultCode\":\"01\",\"returncode\":\"00\"}"), true);
		assertEquals("01", ApiCustomDataFactory.getOutRtCode(typeD.getData()));
		assertEquals("resultCode", ApiOutParserHandler.getCommonParam(typeD).get("RT"));
		// Without outComnParam the response names follow inComnParam; here TYPE_E gives
		// return_code.
		assertEquals("return_code", ApiOutParserHandler.getCommonParam(transaction(api("inComnParam=TYPE_E"), REQUEST, null)).get("RT"));
	}

	@Test
	void bodyDecodedByCharsetAndGunzipped() throws Exception {
		byte[] text = "{\"returndescription\":\"정상\"}".getBytes("EUC-KR");
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(text);
		}
		String head = "HTTP/1.1 200 OK\nContent-Type: application/json;charset=EUC-KR";
		assertEquals("정상", ApiCustomDataFactory.getOutRtMsg(parse(api(), message(head, text), true).getData()));
		// The upper-case GZIP value is still recognised; the body is gunzipped first and then
		// decoded as EUC-KR.
		TransactionCus gzipped = parse(api(), message(head + "\nContent-Encoding: GZIP", gzip.toByteArray()), true);
		assertEquals("정상", ApiCustomDataFactory.getOutRtMsg(gzipped.getData()));
	}

	@Test
	void registeredListenersBySocketAndSoap() throws Exception {
		ApiOutParserHandler.putOutParser("SOCKET_OUT_TEST", listener(true, false));
		// A socket listener gets the body decoded by the declared charset despite the 500 status,
		// and no HTTP status is logged for it.
		TransactionCus socket = parse(api("outFmt=SOCKET_OUT_TEST"), message("HTTP/1.1 500 Internal Server Error\nContent-Type: text/plain;charset=EUC-KR", "소켓 응답"), true);
		assertEquals("소켓 응답", ApiCustomDataFactory.getOutBodyString(socket.getData()));
		assertFalse(socket.getCstmLog().containsKey("outRes-sttusCd"));

		ApiOutParserHandler.putOutParser("SOAP_OUT_TEST", listener(false, true));
		String soap = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><result>ok</result></soapenv:Body></soapenv:Envelope>";
		// multipart/related is accepted here because the registered listener reports SOAP; its
		// text/xml part is parsed into a SOAP message.
		TransactionCus related = parse(api("outFmt=SOAP_OUT_TEST"), message("HTTP/1.1 200 OK\nContent-Type: multipart/related; type=\"text/xml\"; boundary=b",
				"--b\r\nContent-Type: text/xml\r\n\r\n" + soap + "\r\n--b--\r\n"), true);
		assertNotNull(ApiCustomDataFactory.getOutBodySoap(related.getData()).getSOAPBody().getElementsByTagName("result").item(0));
	}

	@Test
	void failuresSetFailError() {
		ApiOutParserHandler.putOutParser("THROWING_OUT_TEST", listener(false, false));
		// Three failures: multipart/related with the default listener, multipart/form-data, and a
		// listener that throws; each case still logs response sequence 3.
		TransactionCus[] failed = {
			parse(api(), message("HTTP/1.1 200 OK\nContent-Type: multipart/related; boundary=b", "--b--"), false),
			parse(api(), message("HTTP/1.1 200 OK\nContent-Type: multipart/form-data; boundary=b", "--b--"), false),
			parse(api("outFmt=THROWING_OUT_TEST"), message("HTTP/1.1 200 OK", "{}"), false)
		};
		for (TransactionCus transaction : failed) {
			assertEquals("F", transaction.getRsltCd());
			assertEquals(KtErrorCode.ResponseMessageHandlingFailedException.msg(), transaction.getErr().getErrMsg());
			assertEquals("outparser", ApiCustomDataFactory.getExcptType(transaction.getData()));
			assertEquals("3", transaction.getCstmLog().get("outRes-seq"));
		}
	}

	/**
	 * 소켓이나 SOAP 이 아닌 listener 는 outMsgParser 에서 예외를 던진다.
	 */
	static ApiOutParserListener listener(boolean socket, boolean soap) {
		return new ApiOutParserListener() {
			public boolean isSocket() {
				return socket;
			}
			public boolean isSoap() {
				return soap;
			}
			public Map<String, String> getCommonParam(TransactionCus transCus) {
				return ApiOutParserHandler.getCommonParam(transCus);
			}
			public boolean parserMap(Map<String, Object> mapObject, String parserItem) {
				return false;
			}
			public void outMsgParser(TransactionCus transCus, Map<String, Map<String, String>> commonParamType) {
				// Only a listener that is neither socket nor SOAP throws, so the same factory
				// serves both the success and the failure cases.
				if (!socket && !soap) {
					throw new IllegalStateException("listener failure");
				}
			}
		};
	}
}
