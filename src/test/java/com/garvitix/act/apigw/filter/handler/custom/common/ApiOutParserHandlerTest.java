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
}
