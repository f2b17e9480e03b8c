/*
 * Template for response-building route handlers, in which subclasses supply customInit and
 * customProcess and the final init and process wrap them. process records the fixed response
 * sequence number and runs the subclass step. On any exception it stores a CstmException, sets a
 * ResponseMessageHandlingFailedException error on the transaction and returns false.
 * CstmResponseException is the type subclasses throw to signal a response-building failure, and
 * its default error code is that same one.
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
 *
 * Response 생성 부
 *
 *
 *
 */

public abstract class ApiInResBuilderHandler implements RouteHandler {

    private static final Logger log = LoggerFactory.getLogger(ApiInResBuilderHandler.class);

    /**
     * Final, so every subclass gets the init log line; the result is whatever customInit returns.
     */
    @Override
    public final boolean init() {
        log.info("Res.ApiInResBuilderHandler - Init");
        return customInit();
    }

    /**
     * Final, so subclasses cannot bypass the sequence number, the exception handling or the
     * start/end logging; they override customProcess instead.
     */
    @Override
    public final boolean process(TransactionCus transactionCus) {

        Map<String, Object> dataCus = transactionCus.getData();

        log.info( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Res.ApiInResBuilderHandler] - process start");;

        try {

            try {

                Map<String, String> cstmLog = transactionCus.getCstmLog();
                // Forces the sequence number to 9999 and logs the value read back under inRes-seq,
                // matching ApiErrorHandler.
                ApiCustomDataFactory.putSeqNo(dataCus, 9999);
                cstmLog.put("inRes-seq", String.valueOf(ApiCustomDataFactory.getSeqNo(dataCus)));

                // The subclass result is returned as is, and the finally block still logs the end.
                return customProcess(transactionCus);

            }catch(CstmResponseException e) {
                // A response exception is stored unchanged under the response exception type.
                ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.response, e);

                log.error( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Res.ApiInResBuilderHandler] : CstmException : " , e);

                // The failure is recorded with HTTP status OK rather than an error status,
                // together with the Fail result code and the System error level.
                transactionCus.setError(ApiCustomLogFactory.RsltCode.Fail.value(), ApiCustomLogFactory.ErrorLevel.System.value()
                        , KtErrorCode.ResponseMessageHandlingFailedException.code()
                        , KtErrorCode.ResponseMessageHandlingFailedException.msg(), HttpStatus.OK);

                return false;

            }catch(Exception e) {
                // Plain exceptions are wrapped in CstmResponseException while any CstmException is
                // kept, so the stored value is always a CstmException.
                ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.response, e instanceof CstmException?e:new CstmResponseException(e));

                log.error( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Res.ApiInResBuilderHandler] : biz Exception : " , e);

                transactionCus.setError(ApiCustomLogFactory.RsltCode.Fail.value(), ApiCustomLogFactory.ErrorLevel.System.value()
                        , KtErrorCode.ResponseMessageHandlingFailedException.code()
                        , KtErrorCode.ResponseMessageHandlingFailedException.msg(), HttpStatus.OK);

                return false;

            }

        }catch(Exception e) {
            // Only reached when a step inside the inner catch blocks throws, and this log line has
            // no transaction id prefix.
            ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.response, e instanceof CstmException?e:new CstmResponseException(e));

            log.error("Res.ApiInResBuilderHandler - unknown Exception : " , e);

            transactionCus.setError(ApiCustomLogFactory.RsltCode.Fail.value(), ApiCustomLogFactory.ErrorLevel.System.value()
                    , KtErrorCode.ResponseMessageHandlingFailedException.code()
                    , KtErrorCode.ResponseMessageHandlingFailedException.msg(), HttpStatus.OK);

            return false;

        }finally {
            // Runs on every return path, including those inside the catch blocks.
            log.info( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Res.ApiInResBuilderHandler] - process end ");

        }
    }

    /**
     * Its boolean becomes the handler's init result.
     */
    public abstract boolean customInit();

    /**
     * Returning false reports failure without touching the error fields, while throwing makes
     * process set the response-handling error and return false.
     */
    public abstract boolean customProcess(TransactionCus transactionCus) throws CstmResponseException, Exception;

    /**
     * Response Exception
     *
     *
     */
    public static class CstmResponseException extends CstmException {

        @Override
        KtErrorCode defaultErrCode() {
            // The same code that process writes on failure.
            return KtErrorCode.ResponseMessageHandlingFailedException;
        }

        public CstmResponseException(KtErrorCode err, String errMsg, Exception e) {
            // Every constructor hands its arguments unchanged to the CstmException constructor
            // with the same parameter list.
            super(err, errMsg, e);
        }

        public CstmResponseException(KtErrorCode err, String errMsg) {
            super(err, errMsg);
        }

        public CstmResponseException(KtErrorCode err, Exception e) {
            super(err, e);
        }

        public CstmResponseException(KtErrorCode err) {
            super(err);
        }

        public CstmResponseException(Exception e) {
            // The form process uses to wrap a cause that is not a CstmException.
            super(e);
        }

        public CstmResponseException(String errMsg, Exception e) {
            super(errMsg, e);
        }

        public CstmResponseException(String errMsg) {
            super(errMsg);
        }

        public CstmResponseException(String errCode, String errMsgKey, Exception e) {
            super(errCode, errMsgKey, e);
        }

        public CstmResponseException(String errCode, String errMsgKey) {
            super(errCode, errMsgKey);
        }

        public CstmResponseException(String errCode, String errMsgKey, String errMsg,
                Exception e) {
            super(errCode, errMsgKey, errMsg, e);
        }
    }
}
