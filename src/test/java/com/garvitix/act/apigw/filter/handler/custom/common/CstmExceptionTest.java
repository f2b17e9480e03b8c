/*
 * Checks the error data carried by the four handler exception types: the error name and code each
 * one reports by default, how a KtErrorCode supplies the code and message while a detail string
 * overrides the error message, and the constructor that takes an explicit code, message and
 * exception text. It also pins a few KtErrorCode values and the transMsg text inside
 * ErrorConstants.ERROR_TRS_PARAM.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garvitix.act.apigw.filter.handler.custom.common.ApiInParserHandler.CstmInParserException;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiInResBuilderHandler.CstmResponseException;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiOutParserHandler.CstmOutParserException;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiOutReqBuilderHandler.CstmRequestException;
import com.garvitix.act.apigw.filter.handler.custom.util.ErrorConstants;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;

import org.junit.jupiter.api.Test;

class CstmExceptionTest {

	@Test
	void eachTypeHasItsDefaultCode() {
		// Request-side types default to RequestMessageHandlingFailedException, and response-side
		// types to ResponseMessageHandlingFailedException, whose code is 200001.
		assertEquals("RequestMessageHandlingFailedException", new CstmInParserException("detail").getErrName());
		assertEquals("ResponseMessageHandlingFailedException", new CstmOutParserException(new Exception()).getErrName());
		assertEquals("RequestMessageHandlingFailedException", new CstmRequestException("detail").getErrName());
		CstmException response = new CstmResponseException("detail", new Exception());
		assertEquals("ResponseMessageHandlingFailedException", response.getErrName());
		assertEquals("200001", response.getErrCode());
		assertEquals("detail", response.getErrMsg());
	}

	@Test
	void codeMessageAndExceptionMessage() {
		CstmException fromCode = new CstmRequestException(KtErrorCode.TimeoutedException, "took 30s");
		// The detail becomes the error message, while getMessage keeps the code's own message.
		assertEquals("took 30s", fromCode.getErrMsg());
		assertEquals(KtErrorCode.TimeoutedException.msg(), fromCode.getMessage());
		assertEquals("TimeoutedException", fromCode.getErrName());
		assertEquals("in", new CstmInParserException(KtErrorCode.TimeoutedException, "in", new Exception()).getErrMsg());
		assertEquals("out", new CstmOutParserException(KtErrorCode.TimeoutedException, "out", new Exception()).getErrMsg());
		CstmException withCause = new CstmResponseException(KtErrorCode.TimeoutedException, "res", new Exception());
		assertEquals("res", withCause.getErrMsg());
		assertEquals(KtErrorCode.TimeoutedException.code(), withCause.getErrCode());

		CstmException given = new CstmOutParserException("E1", "message", "exception text", new Exception());
		assertEquals("E1", given.getErrCode());
		assertEquals("message", given.getErrMsg());
		assertEquals("exception text", given.getMessage());
		// With an explicit code no error name is set.
		assertNull(given.getErrName());

		assertEquals("200002", KtErrorCode.RequestMessageValidationFailedException.code());
		assertEquals("API dose not found", KtErrorCode.NotFoundRequestPathException.msg());
		// ERROR_TRS_PARAM is JSON text, and its transMsg value contains a line break.
		assertEquals("parameter TransMsg's value is empty.\nCheck your request.", new org.json.JSONObject(ErrorConstants.ERROR_TRS_PARAM).getString("transMsg"));
	}
}
