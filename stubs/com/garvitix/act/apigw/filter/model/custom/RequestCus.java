// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.model.custom;

import org.springframework.http.HttpHeaders;
import org.springframework.util.MultiValueMap;

/**
 * API gateway 의 RequestCus 대역(stand-in for the API gateway's class): 클라이언트 요청.
 */
public class RequestCus {

	private final String meth;
	private final HttpHeaders header;
	private final MultiValueMap<String, String> queryParams;
	private final byte[] body;

	public RequestCus(String meth, HttpHeaders header, MultiValueMap<String, String> queryParams, byte[] body) {
		this.meth = meth;
		this.header = header;
		this.queryParams = queryParams;
		this.body = body;
	}

	public String getMeth() {
		return meth;
	}

	public HttpHeaders getHeader() {
		return header;
	}

	public MultiValueMap<String, String> getQueryParams() {
		return queryParams;
	}

	public byte[] getBody() {
		return body;
	}
}
