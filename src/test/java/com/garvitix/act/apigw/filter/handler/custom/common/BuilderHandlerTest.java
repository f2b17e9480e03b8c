/*
 * Tests the template behaviour of ApiOutReqBuilderHandler and ApiInResBuilderHandler through
 * anonymous subclasses whose customProcess runs a given Callable. The checks cover how init passes
 * through customInit, how the sequence number moves on success, and how exceptions thrown from
 * customProcess become transaction errors: each handler's own exception type keeps its code, while
 * another type becomes a generic request or response failure.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.Gateway;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiInResBuilderHandler.CstmResponseException;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiOutReqBuilderHandler.CstmRequestException;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;

/**
 * ApiOutReqBuilderHandler / ApiInResBuilderHandler 템플릿: customProcess 는 주어진 동작을 실행한다.
 */
class BuilderHandlerTest {

	static TransactionCus transaction() {
		TransactionCus transaction = Gateway.transaction(Gateway.api(), Gateway.message("POST /api HTTP/1.1", "{}"), null);
		// Sequence 2 is the base that the handlers move from.
		ApiCustomDataFactory.putSeqNo(transaction.getData(), 2);
		return transaction;
	}

	static ApiOutReqBuilderHandler outReq(Callable<Boolean> work) {
		return new ApiOutReqBuilderHandler() {
			public boolean customInit() {
				return false;
			}
			public boolean customProcess(TransactionCus transaction) throws Exception {
				return work.call();
			}
		};
	}

	static ApiInResBuilderHandler inRes(Callable<Boolean> work) {
		return new ApiInResBuilderHandler() {
			public boolean customInit() {
				return true;
			}
			public boolean customProcess(TransactionCus transactionCus) throws Exception {
				return work.call();
			}
		};
	}

	@Test
	void outReqResultAndSequenceNumber() {
		// init returns whatever customInit returns.
		assertFalse(outReq(() -> true).init());
		TransactionCus done = transaction();
		assertTrue(outReq(() -> true).process(done));
		// On true the request builder advances the sequence from 2 to 3 and logs it as outReq-seq;
		// on false it keeps 2 and sets no error.
		assertEquals(3, ApiCustomDataFactory.getSeqNo(done.getData()));
		assertEquals("3", done.getCstmLog().get("outReq-seq"));
		assertNull(done.getErr());

		TransactionCus notDone = transaction();
		assertFalse(outReq(() -> false).process(notDone));
		assertEquals(2, ApiCustomDataFactory.getSeqNo(notDone.getData()));
		assertNull(notDone.getErr());
	}

	@Test
	void outReqExceptionsBecomeErrors() {
		TransactionCus own = transaction();
		assertFalse(outReq(() -> {
			// A CstmRequestException keeps its own code and message, and the exception type is
			// stored as request.
			throw new CstmRequestException("E100", "own message");
		}).process(own));
		assertEquals("E100", own.getErr().getErrCd());
		assertEquals("own message", own.getErr().getErrMsg());
		assertEquals("request", ApiCustomDataFactory.getExcptType(own.getData()));

		TransactionCus other = transaction();
		assertFalse(outReq(() -> {
			throw new CstmResponseException(KtErrorCode.TimeoutedException);
		}).process(other));
		// An exception of the response type is not the request handler's own, so the generic
		// request-failure code and message are used and the sequence stays 2.
		assertEquals(KtErrorCode.RequestMessageHandlingFailedException.code(), other.getErr().getErrCd());
		assertEquals(KtErrorCode.RequestMessageHandlingFailedException.msg(), other.getErr().getErrMsg());
		assertEquals(2, ApiCustomDataFactory.getSeqNo(other.getData()));
	}

	@Test
	void inResResultAndSequenceNumber() {
		assertTrue(inRes(() -> false).init());
		TransactionCus transaction = transaction();
		assertTrue(inRes(() -> true).process(transaction));
		// The response builder sets the sequence to 9999 rather than incrementing it.
		assertEquals(9999, ApiCustomDataFactory.getSeqNo(transaction.getData()));
		assertEquals("9999", transaction.getCstmLog().get("inRes-seq"));
	}

	@Test
	void inResExceptionsBecomeErrors() {
		TransactionCus own = transaction();
		assertFalse(inRes(() -> {
			throw new CstmResponseException("E200", "own message");
		}).process(own));
		// Even the handler's own exception leaves the generic response-failure message on the
		// transaction, while the stored exception keeps code E200.
		assertEquals(KtErrorCode.ResponseMessageHandlingFailedException.msg(), own.getErr().getErrMsg());
		assertEquals("E200", ((CstmException) ApiCustomDataFactory.getException(own.getData())).getErrCode());

		TransactionCus other = transaction();
		assertFalse(inRes(() -> {
			throw new IllegalStateException("bug");
		}).process(other));
		assertEquals("F", other.getRsltCd());
		assertEquals("response", ApiCustomDataFactory.getExcptType(other.getData()));
		// A foreign exception is wrapped in a CstmResponseException before it is stored, with type
		// response.
		assertInstanceOf(CstmResponseException.class, ApiCustomDataFactory.getException(other.getData()));
	}
}
