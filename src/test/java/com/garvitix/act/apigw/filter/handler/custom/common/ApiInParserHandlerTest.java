package com.garvitix.act.apigw.filter.handler.custom.common;

import static com.garvitix.act.apigw.Gateway.api;
import static com.garvitix.act.apigw.Gateway.handler;
import static com.garvitix.act.apigw.Gateway.message;
import static com.garvitix.act.apigw.Gateway.transaction;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ApiInParserHandlerTest {

	static final String JSON_POST = "POST /api HTTP/1.1\nx-ag-txid: AGW-1\nContent-Type: application/json";

	static boolean parse(TransactionCus transaction) {
		return handler("REQ.ApiInputParser").process(transaction);
	}

	@Test
	void jsonPostWithBasicAuthFillsDataAndLog() {
		TransactionCus transaction = transaction(api(), message(JSON_POST + "\nAuthorization: Basic dXNlcjAxOnB3MDE=",
				"{\"transactionid\":\"TX1\",\"sequenceno\":\"7\",\"userid\":\"user01\",\"screenid\":\"SCR1\"}"), null);

		assertTrue(parse(transaction));
		Map<String, Object> data = transaction.getData();
		Map<String, String> cstmLog = transaction.getCstmLog();
		assertEquals("TX1", transaction.getComn().getTxId());
		assertEquals("[AGW-1]", ApiCustomDataFactory.getLogTxId(data));
		assertEquals(7, ApiCustomDataFactory.getSeqNo(data));
		assertEquals("7", cstmLog.get("inReq-seq"));
		assertEquals("user01", ApiCustomDataFactory.getUsrId(data));
		assertEquals("user01", cstmLog.get("msgid"));
		assertEquals("SCR1", ApiCustomDataFactory.getScrId(data));
		assertEquals("user01", ApiCustomDataFactory.getAuthUserNm(data));
		assertEquals("pw01", ApiCustomDataFactory.getAuthUserPw(data));
		assertEquals("idpw", cstmLog.get("authType"));
		assertEquals("TestSystem", cstmLog.get("sysNm"));
	}
}
