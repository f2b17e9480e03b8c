/*
 * Tests ApiErrorHandler: a transaction marked as failed is handed to the error builder registered
 * under its input format, with the gateway error mapped to a code and a message. The tests
 * register builders that record "code message" strings instead of writing a response, then check
 * the mapping, the logged response sequence and the false result when a builder throws.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import static com.garvitix.act.apigw.Gateway.api;
import static com.garvitix.act.apigw.Gateway.handler;
import static com.garvitix.act.apigw.Gateway.message;
import static com.garvitix.act.apigw.Gateway.transaction;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.model.AgwErrorDto;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class ApiErrorHandlerTest {

	static TransactionCus failed(String inFmt, AgwErrorDto error) {
		// The input format given here is the key that selects the error builder; no response bytes
		// are given because only the request side is used.
		TransactionCus transaction = transaction(api("inFmt=" + inFmt), message("POST /api HTTP/1.1", "{}"), null);
		// Result code F, level S and HTTP 404 are fixed here; only the code and the message come
		// from the given error.
		transaction.setError("F", "S", error.getErrCd(), error.getErrMsg(), HttpStatus.NOT_FOUND);
		return transaction;
	}

	/**
	 * 등록된 error builder 가 받은 코드와 메시지
	 */
	static List<String> built(AgwErrorDto error) {
		List<String> built = new ArrayList<>();
		ApiErrorHandler.errMsgProcess(failed("JSON", error), (transactionCus, errCd, errMsg) -> built.add(errCd + " " + errMsg));
		return built;
	}

	@Test
	void gatewayErrorMappedAndHandedToBuilderOfInputFormat() {
		List<String> built = new ArrayList<>();
		// Registering under ERR_TEST, the same value passed as inFmt below, routes this
		// transaction's error to the recording builder rather than a built-in one.
		ApiErrorHandler.putErrBuilder("ERR_TEST", (transactionCus, errCd, errMsg) -> built.add(errCd + " " + errMsg));
		TransactionCus transaction = failed("ERR_TEST", AgwErrorDto.NOT_FOUND);

		assertTrue(handler("Err.ApiErrorHandler").process(transaction));
		// NOT_FOUND reaches the builder as code 200001 with the gateway's message kept, and the
		// process also logs 9999 as the response sequence.
		assertEquals(List.of("200001 API dose not found"), built);
		assertEquals("9999", transaction.getCstmLog().get("inRes-seq"));
	}

	@Test
	void mappingKeepsGatewayMessageForSomeCodesAndPassesUnknownCodes() {
		assertEquals(List.of("200001 " + KtErrorCode.TimeoutedException.msg()), built(AgwErrorDto.GATEWAY_TIMEOUT));
		assertEquals(List.of("200001 Payload Too Large"), built(AgwErrorDto.PAYLOAD_TOO_LARGE));
		assertEquals(List.of("200001 Circuit Breaker Open"), built(AgwErrorDto.CIRCUITBREAKER_OPEN));
		// A code with no mapping is passed on unchanged, both code and message.
		assertEquals(List.of("E999 custom"), built(new AgwErrorDto("E999", "custom")));
	}

	@Test
	void failingBuilderReturnsFalse() {
		assertFalse(ApiErrorHandler.errMsgProcess(failed("JSON", AgwErrorDto.BAD_REQUEST), (transactionCus, errCd, errMsg) -> {
			throw new IllegalStateException("builder failure");
		}));
	}
}
