// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.api.db.entity;

import java.util.Map;

/**
 * API gateway 의 AdmApiDply 대역(stand-in for the API gateway's class): 배포된 API 정의.
 */
public class AdmApiDply {

	private final String apiId;
	private final String sysId;
	private final Atrib atrib;
	private final Map<String, Object> hndlrOptn;

	public AdmApiDply(String apiId, String sysId, Atrib atrib, Map<String, Object> hndlrOptn) {
		this.apiId = apiId;
		this.sysId = sysId;
		this.atrib = atrib;
		this.hndlrOptn = hndlrOptn;
	}

	public String getApiId() {
		return apiId;
	}

	public String getSysId() {
		return sysId;
	}

	public Atrib getAtrib() {
		return atrib;
	}

	public Map<String, Object> getHndlrOptn() {
		return hndlrOptn;
	}
}
