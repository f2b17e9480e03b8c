/*
 * Pairs each gateway failure kind, named after its exception, with a code string and a message
 * text, which code() and msg() read back. Codes are not unique, so a caller that needs to tell
 * failures apart has to use the constant or its message, not the code alone.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

public enum KtErrorCode {
	/**
	 * All constants but five share code 200001; only RequestMessageValidationFailedException,
	 * SlcIdQuotaFailedException and the three ResponseEapAka constants carry a different code.
	 */
	NotFoundRequestPathException("200001", "API dose not found"),
	SubmitRejectedException("200001", "Internal Exception : Unavailable"),
	ConnectFailedException("200001", "Internal Exception : Endpoint connection failure"),
	/**
	 * Unlike the sentences above it, this message is just the constant's own name, as are most
	 * messages from SubmitRejectedByQueueException onward.
	 */
	NotSupportedDestinationTypeException("200001", "NotSupportedDestinationTypeException"),
	AuthFailedException("200001", "Internal Exception : Authentication Failure"),
	SlaFailedException("200001", "Internal Exception : SLA Failure"),
	RequestMessageInitializeFailedException("200001", "Internal Exception : Request message initialization failed"),
	RequestMessageHandlingFailedException("200001", "Internal Exception : Request message handling failed"),
	ResponseMessageInitializeFailedException("200001", "Internal Exception : Response message initialization failed"),
	ResponseMessageHandlingFailedException("200001", "Internal Exception : Response message handling failed"),
	Base64InitializeFailedException("200001", "Internal Exception : Base64 message initialization failed"),
	Base64HandlingFailedException("200001", "Internal Exception : Base64 message handling failed"),
	AuthPeriodFailedException("200001", "Internal Exception : Period authentication failure"),
	AuthApiFailedException("200001", "Internal Exception : Api authentication failure"),
	AuthIpFailedException("200001", "Internal Exception : IP authentication failure"),
	SlaQuotaFailedException("200001", "Internal Exception : SLA quota exceeded"),
	SlaRateFailedException("200001", "Internal Exception : SLA rate exceeded"),
	CryptoInitializeFailedException("200001", "Internal Exception : Crypto message initialization failed"),
	CryptoHandlingFailedException("200001", "Internal Exception : Crypto message handling failed"),
	TimeoutedException("200001", "Internal Exception : API timeout"),
	SubmitRejectedByQueueException("200001", "SubmitRejectedByQueueException"),
	RequestMessageValidationFailedException("200002", "RequestMessageValidationFailedException"),
	RequestMessageJsonHandlingFailedException("200001", "RequestMessageJsonHandlingFailedException"),
	CertificateAuthFailedException("200001", "CertificateAuthFailedException"),
	SlcIdQuotaFailedException("28", "SlcIdQuotaFailedException"),
	SlcIpQuotaFailedException("200001", "SlcIpQuotaFailedException"),
	SlcUuQuotaFailedException("200001", "SlcUuQuotaFailedException"),
	RequestMessageDecodingFailedException("200001", "RequestMessageDecodingFailedException"),
	ResponseEapAkaConnectionFailedException("302", "ResponseEapAkaConnectionFailedException"),
	ResponseEapAkaOperationFailedException("503", "ResponseEapAkaOperationFailedException"),
	ResponseEapAkaTokenInvalidException("511", "ResponseEapAkaTokenInvalidException"),
	/**
	 * DefaultException carries the generic message Exception with the shared code 200001.
	 */
	DefaultException("200001", "Exception");
	
	/**
	 * Each constant stores its pair once, when the enum class is initialized, and the accessors
	 * return the stored strings unchanged.
	 */
	KtErrorCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	public String code() {
		return this.code;
	}
	
	public String msg() {
		return this.msg;
	}
	
	/**
	 * These fields are package-private and not final, so classes in this package can read them
	 * directly without the accessors.
	 */
	String code;
	String msg;
}
