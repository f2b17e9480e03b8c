// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.model.custom;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;

/**
 * API gateway 의 ResponseCus 대역(stand-in for the API gateway's class): endpoint 응답.
 */
public class ResponseCus {

	private final HttpStatus sttusCd;
	private final HttpHeaders header;
	private final byte[] body;

	public ResponseCus(HttpStatus sttusCd, HttpHeaders header, byte[] body) {
		this.sttusCd = sttusCd;
		this.header = header;
		this.body = body;
	}

	public HttpStatus getSttusCd() {
		return sttusCd;
	}

	public HttpHeaders getHeader() {
		return header;
	}

	public byte[] getBody() {
		return body;
	}
}
