/*
 * Wraps the building of an outbound request message in a fixed init and process sequence, and
 * subclasses supply the work through customInit and customProcess. process runs customProcess.
 * Only when it returns true does process call nextSeqNo and record the sequence number in the
 * transaction's custom log. A false result is returned as is, with no error set. Any Exception is
 * stored in the transaction data, logged and set on the transaction as a Fail/System error with
 * HTTP 200, and process then returns false.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.garvitix.act.apigw.filter.handler.RouteHandler;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;

/**
 * 오픈API GW 외부 API 연계 전처리(요청메시지 생성) RouteHandler 공통 기능 클래스.
 *   1) customInit, customProcess, customProcess exception 처리 공통 코드화.  
 *   2) try catch finally 처리
 *   3) 변경된 data(seqNo) sync 처리
 *   
 * - 기본 기능 try catch finally 외 비지니스 로직 customProcess 구현
 */
public abstract class ApiOutReqBuilderHandler implements RouteHandler  {

    private static final Logger log = LoggerFactory.getLogger(ApiOutReqBuilderHandler.class);
    public static final String OUTREQ_ERROR_CODE      = "200001"; 
    
    public ApiOutReqBuilderHandler() {}
    
    /**
     * Final, so subclasses supply only customInit, and its boolean is returned unchanged.
     */
    public final boolean init() { 
        log.info("REQ.ApiOutReqBuilderHandler - Init");
        return customInit();
    }
    

    public final boolean process(TransactionCus transaction){
        Map<String, Object> dataCus = transaction.getData();
        log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutReqBuilderHandler] - process start");
        try {
            try {
            	boolean result = customProcess(transaction);
                if(result) {
                	Map<String, String> cstmLog = transaction.getCstmLog();
                    // nextSeqNo runs before getSeqNo, so outReq-seq records the value read after
                    // that call; nothing is written when customProcess returns false.
                    ApiCustomDataFactory.nextSeqNo(dataCus);
    				cstmLog.put("outReq-seq", String.valueOf(ApiCustomDataFactory.getSeqNo(dataCus)));
    	        }
                
                return result; 
            } catch(CstmRequestException e) {
                // This is caught before the general handler, so the subclass's own errCode and
                // errMsg reach setError instead of the generic request-handling code.
                log.error(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutReqBuilderHandler] : CstmException : ", e);
                ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.request, e);
                transaction.setError(ApiCustomLogFactory.RsltCode.Fail.value(), ApiCustomLogFactory.ErrorLevel.System.value(), e.getErrCode(), e.getErrMsg(), HttpStatus.OK);
                return false;
            } catch(Exception e) {
                // Any other Exception, including CstmException subclasses other than
                // CstmRequestException, is reported with the fixed
                // RequestMessageHandlingFailedException code and message.
                ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.request, e);
                // Causes that are not CstmException are wrapped in CstmRequestException for the
                // log; a NullPointerException, for example, is logged as a wrapper carrying the
                // default request error code, with the original as its cause.
                log.error(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutReqBuilderHandler] : biz Exception : ", (e instanceof CstmException ? e : new CstmRequestException(e)) );
                transaction.setError(ApiCustomLogFactory.RsltCode.Fail.value(), ApiCustomLogFactory.ErrorLevel.System.value(), KtErrorCode.RequestMessageHandlingFailedException.code(), KtErrorCode.RequestMessageHandlingFailedException.msg(), HttpStatus.OK);
                return false;
            }
        } catch(Exception e) {
            // 예외 처리 중 발생한 오류
            ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.request, (e instanceof CstmException ? e : new CstmRequestException(e)));
            // Reached only when putException, the logging or setError inside an inner handler
            // throws; the outcome is the same generic error and a false return.
            log.error("REQ.ApiOutReqBuilderHandler - unknown Exception : ", e);
            transaction.setError(ApiCustomLogFactory.RsltCode.Fail.value(), ApiCustomLogFactory.ErrorLevel.System.value(), KtErrorCode.RequestMessageHandlingFailedException.code(), KtErrorCode.RequestMessageHandlingFailedException.msg(), HttpStatus.OK);
            return false;
        } finally {
            // Runs on every exit from the try, so each start log has a matching end log.
            log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutReqBuilderHandler] - process end ");
        }
        
        
    }
    
    /** 사용자 필요 초기화 작업 */
    abstract public boolean customInit();
	/** 사용자 요청메시지 생성 비지니스 작업 */
	abstract public boolean customProcess(TransactionCus transaction) throws CstmRequestException, Exception;
    
    /**
     * The CstmException constructors call defaultErrCode before this subclass's fields are
     * initialized, so it returns a constant; constructors without an explicit code get
     * RequestMessageHandlingFailedException.
     */
    public static class CstmRequestException extends CstmException{
        @Override
        KtErrorCode defaultErrCode() {
            return KtErrorCode.RequestMessageHandlingFailedException;
        }
        public CstmRequestException(Exception ee) {
            super(ee);
        }
        public CstmRequestException(KtErrorCode err) {
            super(err);
        }
        public CstmRequestException(KtErrorCode err, String errMsg) {
            super(err, errMsg);
        }
        public CstmRequestException(KtErrorCode err, String errMsg, Exception ee) {
            super(err, errMsg, ee);
        }
        public CstmRequestException(KtErrorCode err, Exception ee) {
            super(err,ee);
        }
        public CstmRequestException(String errCode, String errMsg) {
            super(errCode, errMsg);
        }
        public CstmRequestException(String errCode, String errMsg, Exception ee) {
            super(errCode, errMsg, ee);
        }
        public CstmRequestException(String msg, Exception ee) {
            super(msg, ee);
        }
        public CstmRequestException(String msg) {
            super(msg);
        }
        /**
         * Maps srvcCode to errCode, respCode to errMsg and msg to the Throwable message; errName
         * stays null.
         */
        public CstmRequestException(String srvcCode, String respCode, String msg, Exception ee) {
            super(srvcCode, respCode, msg, ee);
        }
    }
    
    
}
