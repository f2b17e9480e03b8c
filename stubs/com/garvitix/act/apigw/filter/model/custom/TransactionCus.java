// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.model.custom;

import com.garvitix.act.apigw.filter.model.AgwErrorDto;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;

/**
 * API gateway 의 TransactionCus 대역(stand-in for the API gateway's class).
 * 트랜잭션 하나의 공통/요청/응답 정보, 데이터 맵, 사용자 로그와 오류.
 */
public class TransactionCus {

	private final Map<String, Object> data = new HashMap<String, Object>();
	private final Map<String, String> cstmLog = new LinkedHashMap<String, String>();
	private final CommonCus comn;
	private final RequestCus req;
	private final ResponseCus res;

	private String rsltCd;
	private String errLevel;
	private HttpStatus errSttusCd;
	private AgwErrorDto err;

	public TransactionCus(CommonCus comn, RequestCus req, ResponseCus res) {
		this.comn = comn;
		this.req = req;
		this.res = res;
	}

	public Map<String, Object> getData() {
		return data;
	}

	public Map<String, String> getCstmLog() {
		return cstmLog;
	}

	public CommonCus getComn() {
		return comn;
	}

	public RequestCus getReq() {
		return req;
	}

	public ResponseCus getRes() {
		return res;
	}

	/**
	 * 이후 getComn().getTxId() 가 이 값을 돌려준다.
	 */
	public void setTransactionId(String txId) {
		comn.setTxId(txId);
	}

	public void setError(String rsltCd, String errLevel, String errCd, String errMsg, HttpStatus sttusCd) {
		this.rsltCd = rsltCd;
		this.errLevel = errLevel;
		this.errSttusCd = sttusCd;
		this.err = new AgwErrorDto(errCd, errMsg);
	}

	/**
	 * null until setError.
	 */
	public AgwErrorDto getErr() {
		return err;
	}

	public String getRsltCd() {
		return rsltCd;
	}

	public String getErrLevel() {
		return errLevel;
	}

	public HttpStatus getErrSttusCd() {
		return errSttusCd;
	}
}
