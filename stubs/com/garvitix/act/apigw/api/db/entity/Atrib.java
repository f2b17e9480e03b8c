// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.api.db.entity;

/**
 * API gateway 의 Atrib 대역(stand-in for the API gateway's class): API 의 입출력 포맷과 공통파라메터 TYPE.
 */
public class Atrib {

	private final String inFmt;
	private final String outFmt;
	private final String inComnParam;
	private final String outComnParam;

	public Atrib(String inFmt, String outFmt, String inComnParam, String outComnParam) {
		this.inFmt = inFmt;
		this.outFmt = outFmt;
		this.inComnParam = inComnParam;
		this.outComnParam = outComnParam;
	}

	public String getInFmt() {
		return inFmt;
	}

	public String getOutFmt() {
		return outFmt;
	}

	public String getInComnParam() {
		return inComnParam;
	}

	public String getOutComnParam() {
		return outComnParam;
	}
}
