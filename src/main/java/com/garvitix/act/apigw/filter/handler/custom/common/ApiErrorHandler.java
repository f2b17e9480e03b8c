/*
 * Turns a gateway error recorded on a transaction into a KT error code and message, then passes
 * them to an ApiErrorListener chosen by the API's format. putErrBuilder registers listeners in a
 * shared static map. process looks one up by the API attribute's input format and falls back to a
 * no-op default. errMsgProcess does the code translation and the listener call, and returns false
 * when either fails. A format-specific builder is only used if it was registered before process
 * runs.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.garvitix.act.apigw.api.db.entity.AdmApiDply;
import com.garvitix.act.apigw.api.db.entity.Atrib;
import com.garvitix.act.apigw.filter.handler.RouteHandler;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.model.AgwErrorDto;
import com.garvitix.act.apigw.filter.model.custom.CommonCus;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 *
 * 에러 메세지 발송
 *
 *
 *
 */

@Component("Err.ApiErrorHandler")
public class ApiErrorHandler implements RouteHandler{

    private static final Logger log = LoggerFactory.getLogger(ApiErrorHandler.class);

    /**
     * Maps the gateway error code on the transaction to a KT error code and message, then hands
     * both to the listener. When the mapping or the listener throws, it logs the failure and
     * returns false.
     */
    public static boolean errMsgProcess(TransactionCus transactionCus, ApiErrorListener  errListener) {

        // In this method the transaction's data map is used only for the log transaction id and
        // the sequence number.
        Map<String, Object> dataCus = transactionCus.getData();

        log.info( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Err.ApiErrorHandler] - errMsgProcess start");
        // Starts true and only the catch branches turn it false, so an error code that matches no
        // branch still succeeds.
        boolean result = true;

        try {

            try {

                Map<String, String> cstmLog = transactionCus.getCstmLog();
                // Forces the sequence number to 9999 and logs the value read back under inRes-seq,
                // the same step ApiInResBuilderHandler.process takes before building a response.
                ApiCustomDataFactory.putSeqNo(dataCus, 9999);
                cstmLog.put("inRes-seq", String.valueOf(ApiCustomDataFactory.getSeqNo(dataCus)));

                // A null error code makes the equals calls below throw, which the inner catch logs
                // and turns into false.
                String errCd = transactionCus.getErr().getErrCd();
                // Some branches below take both code and message from KtErrorCode, while others
                // keep the gateway's own message. For example, GATEWAY_TIMEOUT yields
                // TimeoutedException's code and message, but BAD_GATEWAY yields
                // ConnectFailedException's code with the original message. A code matching no
                // branch passes through unchanged.
                String errMsg = transactionCus.getErr().getErrMsg();

                // 게이트웨이 에러코드를 KT 에러코드로 변환
                if (errCd.equals(AgwErrorDto.BAD_REQUEST.getErrCd())) {
                    errCd = KtErrorCode.RequestMessageHandlingFailedException.code();
                    errMsg = KtErrorCode.RequestMessageHandlingFailedException.msg();
                } else if (errCd.equals(AgwErrorDto.UNAUTHORIZED.getErrCd())) {
                    errCd = KtErrorCode.AuthFailedException.code();
                    errMsg = KtErrorCode.AuthFailedException.msg();
                } else if (errCd.equals(AgwErrorDto.FORBIDDEN.getErrCd())) {
                    errCd = KtErrorCode.CertificateAuthFailedException.code();
                    errMsg = KtErrorCode.CertificateAuthFailedException.msg();
                } else if (errCd.equals(AgwErrorDto.NOT_FOUND.getErrCd())) {
                    errCd = KtErrorCode.NotFoundRequestPathException.code();
                    errMsg = KtErrorCode.NotFoundRequestPathException.msg();
                } else if (errCd.equals(AgwErrorDto.PAYLOAD_TOO_LARGE.getErrCd())) {
                    // PAYLOAD_TOO_LARGE and BAD_GATEWAY both map to ConnectFailedException.
                    errCd = KtErrorCode.ConnectFailedException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                } else if (errCd.equals(AgwErrorDto.TOO_MANY_REQUEST.getErrCd())) {
                    errCd = KtErrorCode.SlaFailedException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                } else if (errCd.equals(AgwErrorDto.INTERNAL_SERVER_ERROR.getErrCd())) {
                    errCd = KtErrorCode.DefaultException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                } else if (errCd.equals(AgwErrorDto.NOT_IMPLEMENTED.getErrCd())) {
                    // NOT_IMPLEMENTED shares NotFoundRequestPathException with NOT_FOUND but keeps
                    // the gateway message.
                    errCd = KtErrorCode.NotFoundRequestPathException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                } else if (errCd.equals(AgwErrorDto.BAD_GATEWAY.getErrCd())) {
                    errCd = KtErrorCode.ConnectFailedException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                } else if (errCd.equals(AgwErrorDto.SERVICE_UNAVAILABLE.getErrCd())) {
                    errCd = KtErrorCode.SubmitRejectedException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                } else if (errCd.equals(AgwErrorDto.GATEWAY_TIMEOUT.getErrCd())) {
                    errCd = KtErrorCode.TimeoutedException.code();
                    errMsg = KtErrorCode.TimeoutedException.msg();
                } else if (errCd.equals(AgwErrorDto.CIRCUITBREAKER_OPEN.getErrCd())) {
                    // SERVICE_UNAVAILABLE and CIRCUITBREAKER_OPEN both become
                    // SubmitRejectedException.
                    errCd = KtErrorCode.SubmitRejectedException.code();
                    errMsg = transactionCus.getErr().getErrMsg();
                }

                // The listener receives the translated pair, and anything it throws is handled by
                // the inner catch.
                errListener.errMsgBuilder(transactionCus, errCd, errMsg);

            }catch(Exception e) {
                log.error( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Err.ApiErrorHandler] - errMsgProcess Exception : ", e);
                result = false;
            }

        }catch(Exception e) {
        }catch(Throwable t) {
            // Reached by throwables that are not Exceptions, such as Errors, raised by the mapping
            // or the listener; they are logged and also make the result false.
            log.error( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Err.ApiErrorHandler] - errMsgProcess Throwable : ", t);
            result = false;
        }finally {

        }

        // Logged on every path, success or failure, because each catch falls through to here.
        log.info( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Err.ApiErrorHandler] - errMsgProcess end");

        return result;
    }

    /**
     * Format-to-listener registry shared by all instances; putErrBuilder fills it and process
     * reads it.
     */
    private static Map<String, ApiErrorListener> mapListener = new HashMap<>();

    public static void putErrBuilder(String outFormat , ApiErrorListener errListener) {
        // A second registration under the same format replaces the first.
        mapListener.put(outFormat, errListener);
    }

    public boolean init() {
        // Prints to standard output rather than the logger and always reports success.
        System.out.println("Err.KtApiErrorHandler - Init");
        return true;
    }

    public boolean process(TransactionCus transactionCus) {

        Map<String, Object> dataCus = transactionCus.getData();
        log.info( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Err.ApiErrorHandler] - process start");
        CommonCus comm=transactionCus.getComn();
        AdmApiDply commApi=comm.getApi();
        Atrib atrib  = commApi.getAtrib();
        // With no attribute, the lookup uses the empty key, so the default listener applies unless
        // one was registered under that key.
        String outFmt ="";
        if(atrib!=null){
            // The key is the attribute's input format value, even though the variable is named
            // outFmt.
            outFmt=atrib.getInFmt();
        }

        // getOrDefault falls back only when the key is absent. A format registered with a null
        // listener is passed through, and the failed call then yields false.
        boolean result = errMsgProcess(transactionCus, mapListener.getOrDefault(outFmt, defaultErrBuilderListener));

        log.info( ApiCustomDataFactory.getLogTxId(dataCus)+ "[Err.ApiErrorHandler] - process end");
        return result;
    }

    public static ApiErrorListener getDefaultListener() {
        // Exposes the no-op listener so callers can run errMsgProcess without a format-specific
        // builder.
        return defaultErrBuilderListener;
    }

    /**
     * Ignores the code and message, so errMsgProcess with this listener succeeds without building
     * any error body.
     */
    private static ApiErrorListener defaultErrBuilderListener = new ApiErrorListener() {
        @Override
        public void errMsgBuilder(TransactionCus transactionCus, String errCd, String errMsg) throws Exception {
        }
    };
}
