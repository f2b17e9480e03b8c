// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.model;

/**
 * API gateway 의 AgwErrorDto 대역(stand-in for the API gateway's class): 오류 코드와 메시지,
 * and the gateway's own errors, each coded by its HTTP status number.
 */
public class AgwErrorDto {

	public static final AgwErrorDto BAD_REQUEST = new AgwErrorDto("400", "Bad Request");
	public static final AgwErrorDto UNAUTHORIZED = new AgwErrorDto("401", "Unauthorized");
	public static final AgwErrorDto FORBIDDEN = new AgwErrorDto("403", "Forbidden");
	public static final AgwErrorDto NOT_FOUND = new AgwErrorDto("404", "Not Found");
	public static final AgwErrorDto PAYLOAD_TOO_LARGE = new AgwErrorDto("413", "Payload Too Large");
	public static final AgwErrorDto TOO_MANY_REQUEST = new AgwErrorDto("429", "Too Many Requests");
	public static final AgwErrorDto INTERNAL_SERVER_ERROR = new AgwErrorDto("500", "Internal Server Error");
	public static final AgwErrorDto NOT_IMPLEMENTED = new AgwErrorDto("501", "Not Implemented");
	public static final AgwErrorDto BAD_GATEWAY = new AgwErrorDto("502", "Bad Gateway");
	public static final AgwErrorDto SERVICE_UNAVAILABLE = new AgwErrorDto("503", "Service Unavailable");
	public static final AgwErrorDto GATEWAY_TIMEOUT = new AgwErrorDto("504", "Gateway Timeout");
	// HTTP 상태가 없는 게이트웨이 자체 오류
	public static final AgwErrorDto CIRCUITBREAKER_OPEN = new AgwErrorDto("599", "Circuit Breaker Open");

	private final String errCd;
	private final String errMsg;

	public AgwErrorDto(String errCd, String errMsg) {
		this.errCd = errCd;
		this.errMsg = errMsg;
	}

	public String getErrCd() {
		return errCd;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
