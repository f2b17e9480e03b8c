/*
 * Tests the request parser bean REQ.ApiInputParser: each case builds a transaction from an API
 * definition and a raw request, runs the parser, then checks what it stored in the data map (read
 * through ApiCustomDataFactory), the custom log and the common header. The cases cover
 * common-parameter extraction under several naming types, GET query strings and GETJSON params,
 * Basic and Bearer authorization with the fixAuth option, charset decoding, failing bodies, and a
 * registered SOAP listener that receives multipart/related input.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ApiInParserHandlerTest {

	/**
	 * x-ag-txid supplies the transaction id that is used when the body carries no transactionid.
	 */
	static final String JSON_POST = "POST /api HTTP/1.1\nx-ag-txid: AGW-1\nContent-Type: application/json";
	static final String SOAP = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><getUser><id>7</id></getUser></soapenv:Body></soapenv:Envelope>";

	static boolean parse(TransactionCus transaction) {
		return handler("REQ.ApiInputParser").process(transaction);
	}

	/**
	 * The varargs become api() overrides, so parsed(head, body) uses the default JSON definition;
	 * the parse must succeed.
	 */
	static TransactionCus parsed(String head, String body, String... api) {
		TransactionCus transaction = transaction(api(api), message(head, body), null);
		assertTrue(parse(transaction));
		return transaction;
	}

	/**
	 * 실패는 HTTP 200 과 Fail/System 결과로 기록된다.
	 */
	static void assertFailed(TransactionCus transaction) {
		// The handler returns false; both the error code and the message come from
		// RequestMessageHandlingFailedException, and the exception type is stored as inparser.
		assertFalse(parse(transaction));
		assertEquals("F", transaction.getRsltCd());
		assertEquals("S", transaction.getErrLevel());
		assertEquals(KtErrorCode.RequestMessageHandlingFailedException.code(), transaction.getErr().getErrCd());
		assertEquals(KtErrorCode.RequestMessageHandlingFailedException.msg(), transaction.getErr().getErrMsg());
		assertEquals("inparser", ApiCustomDataFactory.getExcptType(transaction.getData()));
	}

	@Test
	void jsonPostWithBasicAuthFillsDataAndLog() {
		TransactionCus transaction = parsed(JSON_POST + "\nAuthorization: Basic dXNlcjAxOnB3MDE=",
				"{\"transactionid\":\"TX1\",\"sequenceno\":\"7\",\"userid\":\"user01\",\"screenid\":\"SCR1\"}");

		Map<String, Object> data = transaction.getData();
		Map<String, String> cstmLog = transaction.getCstmLog();
		// The body's transactionid replaces the header id as the common transaction id, while the
		// header id is kept in bracketed form as the log transaction id.
		assertEquals("TX1", transaction.getComn().getTxId());
		assertEquals("[AGW-1]", ApiCustomDataFactory.getLogTxId(data));
		// The sequenceno "7" is read as the integer 7 and logged as the string "7" under
		// inReq-seq.
		assertEquals(7, ApiCustomDataFactory.getSeqNo(data));
		assertEquals("7", cstmLog.get("inReq-seq"));
		assertEquals("user01", ApiCustomDataFactory.getUsrId(data));
		assertEquals("user01", cstmLog.get("msgid"));
		assertEquals("SCR1", ApiCustomDataFactory.getScrId(data));
		// The user name and password come from the Basic header; the log records authType idpw,
		// while the data map records the scheme in lower case.
		assertEquals("user01", ApiCustomDataFactory.getAuthUserNm(data));
		assertEquals("pw01", ApiCustomDataFactory.getAuthUserPw(data));
		assertEquals("idpw", cstmLog.get("authType"));
		assertEquals("basic", data.get("kt-auth-type"));
		assertEquals("TestSystem", cstmLog.get("sysNm"));
		assertEquals("JSON", cstmLog.get("inReq-format"));
	}

	@Test
	void bodyWithoutIdsKeepsDefaults() {
		TransactionCus transaction = parsed(JSON_POST, "{\"name\":\"x\"}");

		// With no ids in the body, the header id AGW-1 stays the transaction id, the log id stays
		// empty, the sequence defaults to 1 and no msgid is logged.
		assertEquals("AGW-1", transaction.getComn().getTxId());
		assertEquals("", ApiCustomDataFactory.getLogTxId(transaction.getData()));
		assertEquals(1, ApiCustomDataFactory.getSeqNo(transaction.getData()));
		assertFalse(transaction.getCstmLog().containsKey("msgid"));
	}

	@Test
	void getTakesQueryStringOrGetJsonParams() {
		// For GET the query string is the input and the body is ignored, so the logged body is
		// a=1&b=x and the logged format is QUERYSTRING even though the content type is JSON.
		TransactionCus get = parsed("GET /api?a=1&b=x HTTP/1.1\nContent-Type: application/json", "{\"ignored\":1}");
		assertEquals("a=1&b=x", get.getCstmLog().get("inReq-body"));
		assertEquals("QUERYSTRING", get.getCstmLog().get("inReq-format"));

		// With inFmt GETJSON only the URL-decoded params value is parsed as JSON; the other query
		// parameter is dropped, and both the request and response formats are logged as JSON.
		TransactionCus getJson = parsed("GET /api?other=1&params=%7B%22transactionid%22%3A%22TX9%22%7D HTTP/1.1", "", "inFmt=GETJSON");
		assertEquals("{\"transactionid\":\"TX9\"}", getJson.getCstmLog().get("inReq-body"));
		assertEquals("JSON", getJson.getCstmLog().get("inReq-format"));
		assertEquals("JSON", getJson.getCstmLog().get("inRes-format"));
		assertEquals("TX9", getJson.getComn().getTxId());
	}

	@Test
	void fixAuthOptionReplacesClientAuthorization() {
		// fixAuth replaces the client's Authorization header with the configured value, so the
		// Basic credentials are never read and the bearer token is logged instead.
		TransactionCus transaction = parsed(JSON_POST + "\nAuthorization: Basic dXNlcjAxOnB3MDE=", "{}", "fixAuth=Bearer fixed-token");

		assertEquals(List.of("Bearer fixed-token"), transaction.getReq().getHeader().get("Authorization"));
		assertEquals("token", transaction.getCstmLog().get("authType"));
		assertEquals("fixed-token", transaction.getCstmLog().get("authToken"));
		assertEquals("bearer", transaction.getData().get("kt-auth-type"));
		assertEquals("", ApiCustomDataFactory.getAuthUserNm(transaction.getData()));
		String loggedHeader = transaction.getCstmLog().get("inReq-header");
		// The logged request header shows asterisks in place of the token.
		assertTrue(loggedHeader.contains("****") && !loggedHeader.contains("fixed-token"), loggedHeader);
	}

	@Test
	void refreshTokenIsKeptOnlyForAccessTokenRefresh() {
		String head = JSON_POST + "\nAuthorization: Bearer r.refresh";
		// A bearer token is logged as empty unless the API id is accessTokenRefresh, in which case
		// it is kept in both the log and the data map.
		assertEquals("", parsed(head, "{}").getCstmLog().get("authToken"));
		TransactionCus refresh = parsed(head, "{}", "apiId=accessTokenRefresh");
		assertEquals("r.refresh", refresh.getCstmLog().get("authToken"));
		assertEquals("r.refresh", refresh.getData().get("kt-auth-token"));
	}

	@Test
	void basicCredentialsNeedExactlyOneColon() {
		// "user:pa:ss"
		TransactionCus transaction = parsed(JSON_POST + "\nAuthorization: Basic dXNlcjpwYTpzcw==", "{}");
		// Splitting on ':' gives three parts here, so no user name is stored, yet the type is
		// still logged as idpw.
		assertEquals("", ApiCustomDataFactory.getAuthUserNm(transaction.getData()));
		assertEquals("idpw", transaction.getCstmLog().get("authType"));
	}

	@Test
	void otherCommonParamTypeAndUnknownTypeFallback() {
		// Under TYPE_E the snake_case names are read and the plain userid field is ignored; an
		// unknown type such as TYPE_Z falls back to the default names.
		TransactionCus typeE = parsed(JSON_POST, "{\"transaction_id\":\"TE\",\"sequence_no\":\"4\",\"user_id\":\"ue\",\"screen_id\":\"se\",\"userid\":\"wrong\"}", "inComnParam=TYPE_E");
		assertEquals("TE", typeE.getComn().getTxId());
		assertEquals(4, ApiCustomDataFactory.getSeqNo(typeE.getData()));
		assertEquals("ue", ApiCustomDataFactory.getUsrId(typeE.getData()));
		assertEquals("se", ApiCustomDataFactory.getScrId(typeE.getData()));

		TransactionCus unknown = parsed(JSON_POST, "{\"userid\":\"ub\"}", "inComnParam=TYPE_Z");
		assertEquals("ub", ApiCustomDataFactory.getUsrId(unknown.getData()));
		// A null type also yields the default naming, in which RT maps to returncode.
		assertEquals("returncode", ApiInParserHandler.getComnParamType(null).get("RT"));
	}

	@Test
	void bodyDecodedWithContentTypeCharset() throws Exception {
		// The body is encoded in EUC-KR and the content type declares that charset, so the parser
		// must decode with it rather than UTF-8 to read the non-ASCII user id back.
		TransactionCus transaction = transaction(api(), message("POST /api HTTP/1.1\nContent-Type: application/json;charset=EUC-KR",
				"{\"userid\":\"홍길동\"}".getBytes("EUC-KR")), null);
		assertTrue(parse(transaction));
		assertEquals("홍길동", ApiCustomDataFactory.getUsrId(transaction.getData()));
	}

	@Test
	void failuresSetFailErrorAndStillLogAuth() {
		// multipart/form-data is rejected, yet the user agent and the system name are still
		// logged.
		TransactionCus formData = transaction(api(), message("POST /api HTTP/1.1\nContent-Type: multipart/form-data; boundary=b\nUser-Agent: ua", "--b--"), null);
		assertFailed(formData);
		assertEquals("initBody error : multipart/form-data 미지원", ((CstmException) ApiCustomDataFactory.getException(formData.getData())).getErrMsg());
		assertEquals("ua", formData.getCstmLog().get("userAgent"));
		assertEquals("TestSystem", formData.getCstmLog().get("sysNm"));

		// multipart/related 는 SOAP listener 만, 숫자 필드는 String 으로 읽을 수 없어 실패
		assertFailed(transaction(api(), message("POST /api HTTP/1.1\nContent-Type: multipart/related; boundary=b", "--b--"), null));
		assertFailed(transaction(api(), message(JSON_POST, "{\"userid\":5}"), null));
	}

	@Test
	void registeredSoapListenerGetsMultipartRelatedAsSoap() throws Exception {
		List<TransactionCus> called = new ArrayList<>();
		// Registering under SOAP_IN_TEST and passing that name as inFmt makes the parser call this
		// listener.
		ApiInParserHandler.putInParser("SOAP_IN_TEST", new ApiInParserListener() {
			public void inMsgParser(TransactionCus transactionCus, Map<String, Map<String, String>> parmap) {
				called.add(transactionCus);
			}
			public boolean isSoap() {
				return true;
			}
			public boolean parserMap(Map<String, Object> dataCus, String inFormat) {
				return false;
			}
			public Map<String, String> getCommonParam(TransactionCus transactionCus) {
				return ApiInParserHandler.getCommonParam(transactionCus);
			}
		});
		// The multipart body uses CRLF line ends and the boundary b declared in the header; its
		// one text/xml part holds the envelope.
		String body = "--b\r\nContent-Type: text/xml; charset=utf-8\r\n\r\n" + SOAP + "\r\n--b--\r\n";
		TransactionCus transaction = parsed("POST /api HTTP/1.1\nContent-Type: multipart/related; type=\"text/xml\"; boundary=b", body, "inFmt=SOAP_IN_TEST");

		// The listener is called exactly once with this transaction, and the parsed SOAP message
		// exposes the getUser element.
		assertEquals(List.of(transaction), called);
		assertNotNull(ApiCustomDataFactory.getInBodySoap(transaction.getData()).getSOAPBody().getElementsByTagName("getUser").item(0));
	}
}
