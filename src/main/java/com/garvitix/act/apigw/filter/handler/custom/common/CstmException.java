/*
 * Base checked exception that carries an error code, a detail message and an error name alongside
 * the usual Throwable message and cause. Constructors given a KtErrorCode copy its code, msg and
 * name. Those without one take these from the subclass's defaultErrCode, and those given raw code
 * strings leave errName null.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;

abstract public class CstmException extends Exception {

    /**
     * 오류 구분 코드
     */
    String errCode;
    /**
     * 상세 발생 오류 메시지
     */
    String errMsg;
    /**
     * 오류 타입 이름
     */
    String errName;

	/**
	 * 각 구현 exception 별 기본 오류 정보 설정
	 */
	abstract KtErrorCode defaultErrCode();
    
    /**
     * The Throwable message is the literal CstmException, while errCode, errMsg and errName all
     * come from the subclass default.
     */
    public CstmException() {
		super("CstmException");
		KtErrorCode errDef = defaultErrCode();
		errCode = errDef.code();
		errMsg = errDef.msg();
		errName = errDef.name();
	}
    public CstmException (Exception ee) {
        super(ee);
		KtErrorCode errDef = defaultErrCode();
		errCode = errDef.code();
		errMsg = errDef.msg();
		errName = errDef.name();
    }
	public CstmException (KtErrorCode err) {
		super(err.msg());
		errCode = err.code();
		errMsg = err.msg();
		errName = err.name();
	}
	/**
	 * The Throwable message stays err.msg() while errMsg holds the caller's detail, so getMessage
	 * and getErrMsg can differ.
	 */
	public CstmException (KtErrorCode err, String msg) { 
		super(err.msg());
		errCode = err.code();
		errMsg = msg;
		errName = err.name();
	}
	public CstmException (KtErrorCode err, String msg, Exception ee) { 
		super(err.msg(), ee);
		errCode = err.code();
		errMsg = msg;
		errName = err.name();
	}
	public CstmException (KtErrorCode err, Exception ee) { 
		super(err.msg(), ee);
		errCode = err.code();
		errMsg = err.msg();
		errName = err.name();
	}
	public CstmException (String msg, Exception ee) {
		super(msg, ee);
		KtErrorCode errDef = defaultErrCode();
		errCode = errDef.code();
		errMsg = msg;
		errName = errDef.name();
	}
	public CstmException (String msg) {
		super(msg);
		KtErrorCode errDef = defaultErrCode();
		errCode = errDef.code();
		errMsg = msg;
		errName = errDef.name();
	}
	
	public CstmException (String errCode, String errMsg) {
		super(errMsg);
		this.errCode = errCode;
		this.errMsg = errMsg;
	}
	public CstmException (String errCode, String errMsg, Exception ee) {
		super(errMsg, ee);
		this.errCode = errCode;
		this.errMsg = errMsg;
	}
	/**
	 * Of the three strings, errCode and errMsg go to the fields and msg becomes the Throwable
	 * message.
	 */
	public CstmException (String errCode, String errMsg, String msg, Exception ee) {
		super(msg, ee);
		this.errCode = errCode;
		this.errMsg = errMsg;
	}
	
    public String getErrCode() {
        return errCode;
    }
    public String getErrMsg() {
        return errMsg;
    }
    public String getErrName() {
        return errName;
    }
}
