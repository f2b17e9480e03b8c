// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.system.db.entity;

/**
 * API gateway 의 AdmSys 대역(stand-in for the API gateway's class): 시스템 정보.
 */
public class AdmSys {

	private final String sysNm;

	public AdmSys(String sysNm) {
		this.sysNm = sysNm;
	}

	public String getSysNm() {
		return sysNm;
	}
}
