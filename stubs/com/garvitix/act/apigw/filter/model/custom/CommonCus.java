// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.model.custom;

import com.garvitix.act.apigw.api.db.entity.AdmApiDply;

/**
 * API gateway 의 CommonCus 대역(stand-in for the API gateway's class): 호출된 API 와 트랜잭션 아이디.
 */
public class CommonCus {

	private final AdmApiDply api;
	private String txId;

	public CommonCus(AdmApiDply api, String txId) {
		this.api = api;
		this.txId = txId;
	}

	public AdmApiDply getApi() {
		return api;
	}

	public String getTxId() {
		return txId;
	}

	void setTxId(String txId) {
		this.txId = txId;
	}
}
