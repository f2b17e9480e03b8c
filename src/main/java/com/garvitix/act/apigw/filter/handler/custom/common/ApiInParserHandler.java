/*
 * Sets up the inbound request before later route handlers run: it reads the body, fills in the
 * Authorization header, records log fields and pulls common fields such as the transaction ID out
 * of the body. process looks up a listener by the API's input format (falling back to a
 * JSON-oriented default) and passes it to inParserProcess. inParserProcess applies a fixed order:
 * handler options and sequence number, fixAuth, initBody, checkGetJsonAPI, then the listener's
 * inMsgParser. The static field-name table and the listener registry are shared by every instance,
 * and both are reached through static methods.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvitix.act.apigw.api.db.entity.AdmApiDply;
import com.garvitix.act.apigw.api.db.entity.Atrib;
import com.garvitix.act.apigw.filter.handler.RouteHandler;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory.ExcptType;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory.AuthTypeValue;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory.ErrorLevel;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory.LogFormatValue;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory.RsltCode;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiHndlrOptnFactory;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiHndlrOptnFactory.OptnConfigKey;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.handler.custom.util.StringEtcUtil;
import com.garvitix.act.apigw.filter.handler.request.auth.service.KtAuthConstants;
import com.garvitix.act.apigw.filter.model.custom.CommonCus;
import com.garvitix.act.apigw.filter.model.custom.RequestCus;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;
import com.garvitix.act.apigw.system.SystemFactory;
import com.garvitix.act.apigw.system.db.entity.AdmSys;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component("REQ.ApiInputParser")
public class ApiInParserHandler implements RouteHandler {
    private static final Logger log = LoggerFactory.getLogger(ApiInParserHandler.class);

    /**
     * Field-name set used when an API names no common-parameter type, or names one missing from
     * the table; note that this is TYPE_B, not the entry keyed "DEFAULT".
     */
    public static final String DEFAULT_COMMON_PARAM_TYPE = "TYPE_B";
    public static final String AUTH_HEADER_NAME = "Authorization";
    public static final String CHARACTER_ENCODING_NAME_UTF8 = "utf-8";

    /**
     * Maps a type name to a map from logical field (TRANSACTIONID, SEQUENCENO, USERID, SCREENID,
     * RT, RT_MSG, ERROR...) to the key that field uses in that API's message body; it is built
     * once when the class loads.
     */
    private static Map<String, Map<String, String>> comnParamType = null;
    static {
        // Types do not all define the same logical fields; TYPE_D has no USERID and TYPE_J has
        // only TRANSACTIONID, RT and RT_MSG, so lookups of absent fields give null.
        String comnParamTypeData = "{ \"DEFAULT\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"RT\", \"RT_MSG\": \"RT_MSG\", \"ERROR_CODE\": \"ERROR_CODE\", \"ERROR_DESCRIPTION\": \"ERROR_DESCRIPTION\" }, \"TYPE_A\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndesc\" }, \"TYPE_B\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndescription\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_C\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndescription\" }, \"TYPE_D\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"SCREENID\": \"screenid\", \"RT\": \"resultCode\", \"RT_MSG\": \"resultDesc\", \"ERROR_CODE\": \"errorCode\", \"ERROR_DESCRIPTION\": \"errorDesc\" }, \"TYPE_E\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_F\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_G\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_H\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_I\": { \"TRANSACTIONID\": \"TRANSACTION_ID\", \"SEQUENCENO\": \"SEQUENCE_NO\", \"USERID\": \"USER_ID\", \"SCREENID\": \"SCREEN_ID\", \"RT\": \"RETURN_CODE\", \"RT_MSG\": \"RETURN_DESC\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_J\": { \"TRANSACTIONID\": \"transaction_id\", \"RT\": \"RT\", \"RT_MSG\": \"RT_MSG\" }, \"TYPE_K\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"return_code\", \"RT_MSG\": \"return_description\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_L\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"SCREENID\": \"screenid\", \"USERID\": \"userid\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_M\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_N\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"RETURNCODE\", \"RT_MSG\": \"RETURNDESC\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_O\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_P\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"ReturnDesc\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_R\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"RETURN_CODE\", \"RT_MSG\": \"RETURN_DESC\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_S\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\", \"ORDER\": \"TRANSACTIONID,SEQUENCENO,RT,RT_MSG,ERROR,ERROR_CODE,ERROR_DESCRIPTION\" }, \"TYPE_T\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_U\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_V\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" } }";
        try {
            // Jackson reads the JSON into nested maps; if parsing throws, the error is only logged
            // and the table stays null.
            comnParamType = (Map<String, Map<String, String>>) new ObjectMapper().readValue(comnParamTypeData, Map.class);
        } catch (Exception e) {
            log.error("[REQ.KtInReqApiParserFactory]", e);
        }
    }

    /**
     * Resolves a type name to its field-name map, e.g. "TYPE_E" gives TRANSACTIONID ->
     * "transaction_id"; an unknown name, an empty string or null all fall back to the TYPE_B map.
     */
    public static Map<String, String> getComnParamType(String typName){
        return comnParamType.getOrDefault(typName, comnParamType.get(DEFAULT_COMMON_PARAM_TYPE));
    }

    /**
     * Registry of listeners keyed by input format, filled through putInParser and read by process;
     * a format with no entry uses defaultInParserListener.
     */
    private static Map<String, ApiInParserListener> mapListener = new HashMap<>();
    /**
     * Listener used when no format-specific one is registered or when null is passed to
     * inParserProcess; it treats the body as a plain map and has no SOAP support.
     */
    private static ApiInParserListener defaultInParserListener = new ApiInParserListener() {

        // Returning false makes initBody reject multipart/related bodies for APIs handled by this
        // listener.
        @Override
        public boolean isSoap() {
            return false;
        }

        // The default listener does not parse the body through this hook and always reports false.
        @Override
        public boolean parserMap(Map<String, Object> body, String bodyStr) {
            return false;
        }

        // Delegates to the static lookup so the default listener and callers of getCommonParam
        // resolve the same field-name set.
        @Override
        public Map<String, String> getCommonParam(TransactionCus transaction) {
            return ApiInParserHandler.getCommonParam(transaction);
        }

        // Copies the common fields it finds in the body into the transaction, the shared data map
        // and the custom log; the comnParamType argument supplies the field names used for the
        // lookup.
        @Override
        public void inMsgParser(TransactionCus transaction, Map<String, Map<String, String>> comnParamType) throws Exception {
            Map<String, Object> dataCus = transaction.getData();
            log.info("{}[REQ.defaultInParserListener] - inMsgParser start", ApiCustomDataFactory.getLogTxId(dataCus));
            Map<String, String> cstmLog = transaction.getCstmLog();
            AdmApiDply commApi = transaction.getComn().getApi();

            // The empty start value plus the hasText check below make a missing Atrib, a null type
            // or a blank type all resolve to DEFAULT_COMMON_PARAM_TYPE.
            String inCommParamKey = "";
            if (commApi.getAtrib() != null) {
                inCommParamKey = commApi.getAtrib().getInComnParam();
            }

            if (!StringUtils.hasText(inCommParamKey)) {
                inCommParamKey = DEFAULT_COMMON_PARAM_TYPE;
            }
            // 공통파라메터 TYPE 설정
            Map<String, String> inCommParam = comnParamType.getOrDefault(inCommParamKey, comnParamType.get(DEFAULT_COMMON_PARAM_TYPE));

            // Authorization: Basic 시 사용자명, 비밀번호 정보 가져오기
            putAuthorizationBasic(transaction);

            // The body is taken as a map through ApiCustomDataFactory in JSON format; each
            // getOrDefault below returns "" when the key is missing or when the chosen type does
            // not define that field (null key).
            Map<String, Object> mapBody = ApiCustomDataFactory.getInBodyMap(dataCus, LogFormatValue.JSON);

            // Transaction Id를 얻기 위해 실행
            String value = "";
            // Values are cast to String, so a non-string value at one of these keys throws, and
            // inParserProcess then marks the request as failed; a blank value leaves the existing
            // transaction ID unchanged.
            value = (String)mapBody.getOrDefault(inCommParam.get("TRANSACTIONID"), "");
            if (StringUtils.hasText(value)) {
                transaction.setTransactionId(value);
            }

            // A sequence number in the body replaces the 1 set by inParserProcess, and the log
            // entry is rewritten from the stored value.
            value = (String)mapBody.getOrDefault(inCommParam.get("SEQUENCENO"), "");
            if (StringUtils.hasText(value)) {
                ApiCustomDataFactory.putSeqNo(dataCus, value);
                cstmLog.put("inReq-seq", String.valueOf(ApiCustomDataFactory.getSeqNo(dataCus)));
            }

            // The user ID is stored in the data map and also logged under the key "msgid".
            value = (String)mapBody.getOrDefault(inCommParam.get("USERID"), "");
            if (StringUtils.hasText(value)) {
                ApiCustomDataFactory.putUsrId(dataCus, value);
                cstmLog.put("msgid", value);
            }

            value = (String)mapBody.getOrDefault(inCommParam.get("SCREENID"), "");
            if (StringUtils.hasText(value)) {
                ApiCustomDataFactory.putScrId(dataCus, value);
            }

            log.info("{}[REQ.defaultInParserListener] - inMsgParser start", ApiCustomDataFactory.getLogTxId(dataCus));
        }

    };


    /**
     * Parser-specific failure type; any CstmInParserException raised while parsing is turned by
     * inParserProcess into the RequestMessageHandlingFailedException error response.
     */
    public static class CstmInParserException extends CstmException {
        /**
         * Error code this exception reports when it is built without one, such as through the
         * single-cause constructor used in inParserProcess's outer catch.
         */
        KtErrorCode defaultErrCode() {
            return KtErrorCode.RequestMessageHandlingFailedException;
        }
        public CstmInParserException(Exception e) {super(e);}
        public CstmInParserException(KtErrorCode err, String errMsg) {super(err, errMsg);}
        public CstmInParserException(KtErrorCode err, String errMsg, Exception e) {super(err, errMsg, e);}
        public CstmInParserException(KtErrorCode err, Exception e) {super(err, e);}
        public CstmInParserException(String errMsg, Exception e) {super(errMsg, e);}
        public CstmInParserException(String errMsg) {super(errMsg);}
        public CstmInParserException(String errCode, String errMsg) {super(errCode, errMsg);}
        public CstmInParserException(String errCode, String errMsg, Exception e) {super(errCode, errMsg, e);}
        public CstmInParserException(String errCode, String errMsg, String excpMsg, Exception e) {super(errCode, errMsg, excpMsg, e);}
    }


    /**
     * Pulls a user name and password out of a Basic Authorization header and stores them in the
     * data map through ApiCustomDataFactory; the stored values are left unchanged for other
     * schemes or a missing header.
     */
    public static void putAuthorizationBasic(TransactionCus transaction) {
        Map<String, Object> dataCus = transaction.getData();
        RequestCus reqCus = transaction.getReq();
        HttpHeaders reqHeader = reqCus.getHeader();

        /**
         * AUTHORIZATION HEADER
         * Basic Authentication (Username, Password)
         */
        String headerAuthorization = reqHeader.getFirst(AUTH_HEADER_NAME);
        // The prefix check is case-sensitive, so "basic ..." is not treated as Basic
        // authentication.
        if (StringUtils.hasText(headerAuthorization) && headerAuthorization.startsWith("Basic")) {
            try {
                // Only the first "Basic" is removed, and the remaining text is Base64-decoded and
                // read as UTF-8.
                String authorizationBase64 = new String(
                    Base64.decodeBase64(headerAuthorization.replaceFirst("Basic", "")),
                    CHARACTER_ENCODING_NAME_UTF8);
                String[] authorizationArray = authorizationBase64.split(":");

                // Credentials are stored only when the decoded text splits into exactly two parts:
                // "user:pass" gives name "user" and password "pass", while "a:b:c" or a text with
                // no colon stores nothing.
                if (authorizationArray.length == 2) {
                    ApiCustomDataFactory.setAuthUserNm(dataCus, authorizationArray[0].trim());
                    ApiCustomDataFactory.setAuthUserPw(dataCus, authorizationArray[1].trim());
                }

            } catch (UnsupportedEncodingException e) {
                log.info("headerAuthorization err:", e.getMessage());
            }
        }
    }


    /**
     * Returns the field-name map for the API's configured in-common-param type, with the same
     * TYPE_B fallback as getComnParamType.
     */
    public static Map<String, String> getCommonParam(TransactionCus transaction) {
        AdmApiDply commApi = transaction.getComn().getApi();

        // Stays empty when the API has no Atrib; getComnParamType then falls back to TYPE_B.
        String inCommParamKey = "";
        if (commApi.getAtrib() != null) {
            inCommParamKey = commApi.getAtrib().getInComnParam();
        }

        return getComnParamType(inCommParamKey);
    }


    /**
     * When the handler options carry a fixAuth value, it replaces whatever Authorization header
     * the client sent; otherwise the request headers are left unchanged.
     */
    public static void fixAuth(TransactionCus transaction) throws IOException {
        RequestCus reqCus = transaction.getReq();
        HttpHeaders reqHeader = reqCus.getHeader();
        Map<String, String> cstmLog = transaction.getCstmLog();
        Map<String, Object> dataCus = transaction.getData();

        Map<String, Object> hndlrOptn = ApiCustomDataFactory.getHndlrOptn(dataCus);
        // Handler options are read from the data map, so putHndlrOptn must run before this call,
        // as inParserProcess arranges.
        String headerAuthorization = ApiHndlrOptnFactory.getConfig(hndlrOptn, OptnConfigKey.fixAuth, "");
        if (!StringUtils.hasText(headerAuthorization)) {
            headerAuthorization = reqHeader.getFirst(AUTH_HEADER_NAME);
        } else {
            // Removing before adding leaves a single Authorization value instead of appending to
            // the client's one, and the inReq-header log entry is refreshed with the new headers.
            reqHeader.remove(AUTH_HEADER_NAME);
            reqHeader.add(AUTH_HEADER_NAME, headerAuthorization);
            cstmLog.put("inReq-header", toLogHeaders(reqHeader));
        }
    }


    /**
     * Renders headers for logging with the Authorization value masked.
     */
    private static String toLogHeaders(HttpHeaders headers) {
        // The masking is done on a copy; set replaces the copy's value list, so the real request
        // header keeps its credential.
        HttpHeaders logHeaders = new HttpHeaders();
        logHeaders.putAll(headers);
        if (logHeaders.containsKey(AUTH_HEADER_NAME)) {
            logHeaders.set(AUTH_HEADER_NAME, "****");
        }
        return logHeaders.toString();
    }


    /**
     * Stores the request body in the data map as a string or a SOAP message, chosen by HTTP method
     * and content type, and throws CstmInParserException for unsupported multipart bodies.
     */
    public static void initBody(TransactionCus transaction, ApiInParserListener listener) throws CstmInParserException, IOException, SOAPException {
        RequestCus reqCus = transaction.getReq();
        HttpHeaders reqHeader = reqCus.getHeader();
        Map<String, String> cstmLog = transaction.getCstmLog();
        Map<String, Object> dataCus = transaction.getData();

        String inBodyStr = "";

        // The charset comes from the Content-Type parameter, e.g.
        // "application/json;charset=EUC-KR" gives EUC-KR; a missing header or parameter leaves it
        // null.
        MediaType mtype = reqHeader.getContentType();
        Charset charSet = mtype != null ? mtype.getCharset(): null;

        // For GET the query parameters are turned back into a query string and used as the body;
        // this case also sets the inReq-format log entry, unlike the others.
        if ("get".equalsIgnoreCase(reqCus.getMeth())) {
            inBodyStr = StringEtcUtil.toQuery(reqCus.getQueryParams());
            ApiCustomDataFactory.putInBodyString(dataCus, inBodyStr);
            cstmLog.put("inReq-body", inBodyStr);
            cstmLog.put("inReq-format", LogFormatValue.QUERYSTRING.name());
        } else {
            byte[] inBodyStrBuf = reqCus.getBody();

            // Type and subtype are compared without parameters, so "multipart/form-data;
            // boundary=x" is also rejected.
            if (mtype != null && "multipart/form-data".equalsIgnoreCase(mtype.getType() + "/" + mtype.getSubtype())) {
                throw new CstmInParserException(KtErrorCode.RequestMessageHandlingFailedException, "initBody error : multipart/form-data 미지원");

            } else if (mtype != null && "multipart/related".equalsIgnoreCase(mtype.getType() + "/" + mtype.getSubtype())) {
                // multipart/related is accepted only when the listener reports SOAP support.
                if (!listener.isSoap()) {
                    throw new CstmInParserException(KtErrorCode.RequestMessageHandlingFailedException, "initBody error : multipart/related는 SoapApi만 지원");
                }
                // SOAP을 위해 별도 처리
                if (inBodyStrBuf != null && inBodyStrBuf.length > 0) {
                    // Each header is copied with only its first value into the MIME headers that
                    // the SAAJ message factory uses to read the multipart content.
                    MimeHeaders mimeHeaders = new MimeHeaders();
                    HttpHeaders httpHeaders = reqCus.getHeader();
                    Set<Entry<String, List<String>>> entries = httpHeaders.entrySet();
                    for (Entry<String, List<String>> entry : entries) {
                        mimeHeaders.setHeader(entry.getKey(), httpHeaders.getFirst(entry.getKey()));
                    }
                    // An empty multipart/related body produces an empty string instead of a SOAP
                    // message.
                    SOAPMessage inBodySoapMsg = MessageFactory.newInstance().createMessage(mimeHeaders, new ByteArrayInputStream(inBodyStrBuf));
                    ApiCustomDataFactory.putInBodySoap(dataCus, inBodySoapMsg);
                } else {
                    inBodyStr = "";
                    ApiCustomDataFactory.putInBodyString(dataCus, inBodyStr);
                }
            } else if (inBodyStrBuf != null && inBodyStrBuf.length > 0) {
                // Without a charset in Content-Type the bytes are decoded as UTF-8; a null or
                // zero-length body is stored as "".
                inBodyStr = new String(inBodyStrBuf, charSet == null ? CHARACTER_ENCODING_NAME_UTF8: charSet.name());
                ApiCustomDataFactory.putInBodyString(dataCus, inBodyStr);
            } else {
                inBodyStr = "";
                ApiCustomDataFactory.putInBodyString(dataCus, inBodyStr);
            }
        }
    }


    /**
     * For the GETJSON input format, the JSON body is taken from the query parameter "params" and
     * replaces what initBody stored, so this must run after initBody.
     */
    public static void checkGetJsonAPI(TransactionCus transaction, String inFmt) {
        RequestCus reqCus = transaction.getReq();
        Map<String, Object> dataCus = transaction.getData();
        Map<String, String> cstmLog = transaction.getCstmLog();

        String inBodyStr = "";
        // A missing "params" parameter stores and logs null as the body.
        if (inFmt.equals("GETJSON")) {
            inBodyStr = reqCus.getQueryParams().getFirst("params");
            ApiCustomDataFactory.putInBodyString(dataCus, inBodyStr);
            cstmLog.put("inReq-body", inBodyStr);
            cstmLog.put("inReq-format", LogFormatValue.JSON.name());
            cstmLog.put("inRes-format", LogFormatValue.JSON.name());
        }
    }


    /**
     * Runs the whole inbound parsing sequence and reports through its return value: true on
     * success, false after recording the exception in the data map and setting a failure result
     * (HTTP 200) on the transaction.
     */
    public static boolean inParserProcess(TransactionCus transaction, ApiInParserListener listener) {
        Map<String, Object> dataCus = transaction.getData();
        log.info("{}[REQ.ApiInputParser] - inParserProcess start ", ApiCustomDataFactory.getLogTxId(dataCus));

        try {
            // log data init
            RequestCus reqCus = transaction.getReq();
            HttpHeaders reqHeader = reqCus.getHeader();
            Map<String, String> cstmLog = transaction.getCstmLog();
            CommonCus comm = transaction.getComn();
            AdmApiDply commApi = comm.getApi();
            Atrib atrib = commApi.getAtrib();

            try {
                // log format
                String inFmt = "";
                String outFmt = "";

                // Lets callers pass null and still get the default field handling.
                if (listener == null) {
                    listener = defaultInParserListener;
                }

                // [S] - dataCus, 공통정보 처리
                String orgTxId = transaction.getComn().getTxId();

                // [E]
                ApiCustomDataFactory.putInParser(dataCus, listener);

                // Each request starts at sequence number 1; the default listener may replace it
                // with the body's value.
                ApiCustomDataFactory.putSeqNo(dataCus, 1);
                ApiCustomDataFactory.putHndlrOptn(dataCus, commApi.getHndlrOptn());

                cstmLog.put("inReq-seq",  String.valueOf(ApiCustomDataFactory.getSeqNo(dataCus)));

                if (atrib != null) {
                    inFmt = atrib.getInFmt();
                    outFmt = atrib.getOutFmt();
                }

                // The inbound request and response format entries are both derived from the API's
                // input format, and the outbound ones from its output format.
                cstmLog.put("inReq-format", ApiCustomLogFactory.LogFormat.getValue(inFmt));
                cstmLog.put("inRes-format", ApiCustomLogFactory.LogFormat.getValue(inFmt));
                cstmLog.put("outReq-format", ApiCustomLogFactory.LogFormat.getValue(outFmt));
                cstmLog.put("outRes-format", ApiCustomLogFactory.LogFormat.getValue(outFmt));

                // Runs before initBody and before the finally block, so a configured fixed
                // Authorization value decides the auth type logged below.
                fixAuth(transaction);

                initBody(transaction, listener);

                // Runs after initBody so a GETJSON body overrides the query string stored there,
                // and before inMsgParser so the listener reads the JSON.
                checkGetJsonAPI(transaction, inFmt);

                // [S] - 비지니스 처리
                listener.inMsgParser(transaction, comnParamType);

                // [E]
                String newTxId = transaction.getComn().getTxId();
                // If the listener changed the transaction ID, the original is kept as the log ID
                // so log lines stay linked to the original request.
                if (!orgTxId.equals(newTxId)) {
                    ApiCustomDataFactory.putLogTxId(dataCus, orgTxId);
                }

            } catch (CstmInParserException e) {
                // Both inner catches record the exception under the inparser type and set the same
                // failure result; the finally block below still writes the auth and client log
                // fields.
                ApiCustomDataFactory.putException(dataCus, ExcptType.inparser, e);
                log.error("{}[REQ.ApiInputParser] : CstmException : ", ApiCustomDataFactory.getLogTxId(dataCus), e);
                transaction.setError(
                    RsltCode.Fail.value(),
                    ErrorLevel.System.value(),
                    KtErrorCode.RequestMessageHandlingFailedException.code(),
                    KtErrorCode.RequestMessageHandlingFailedException.msg(),
                    HttpStatus.OK
                );
                return false;

            } catch(Exception e) {
                // Any other failure in the sequence, such as a SOAP read error or a failed body
                // cast, is handled the same way as CstmInParserException.
                ApiCustomDataFactory.putException(dataCus, ExcptType.inparser, e);
                log.error("{}[REQ.ApiInputParser] : biz Exception : ", ApiCustomDataFactory.getLogTxId(dataCus), e);
                transaction.setError(
                    RsltCode.Fail.value(),
                    ErrorLevel.System.value(),
                    KtErrorCode.RequestMessageHandlingFailedException.code(),
                    KtErrorCode.RequestMessageHandlingFailedException.msg(),
                    HttpStatus.OK
                );
                return false;

            } finally {
                // Runs on success and on failure, deriving auth type and token from the
                // Authorization header as it stands after fixAuth.
                String headerAuthorization = reqHeader.getFirst(AUTH_HEADER_NAME);
                if (StringUtils.hasText(headerAuthorization) && headerAuthorization.startsWith("Bearer")) {
                    String tokenValue = StringEtcUtil.trim(headerAuthorization.replaceFirst("Bearer ", ""));
                    // A token starting with "r." is dropped unless the API is accessTokenRefresh:
                    // "Bearer r.abc" on another API logs and stores an empty token.
                    if (tokenValue.startsWith("r.") && !"accessTokenRefresh".equals(commApi.getApiId())) {
                        tokenValue = "";
                    }
                    cstmLog.put("authType", AuthTypeValue.token.name());
                    cstmLog.put("authToken", tokenValue);

                    dataCus.put("kt-auth-type", KtAuthConstants.AUTH_TYPE_KEY_NAME_VALUE.bearer.name());
                    dataCus.put("kt-auth-token", tokenValue);

                } else {
                    cstmLog.put("authType", AuthTypeValue.idpw.name());
                    cstmLog.put("authToken", "");

                    dataCus.put("kt-auth-type", KtAuthConstants.AUTH_TYPE_KEY_NAME_VALUE.basic.name());
                    dataCus.put("kt-auth-token", "");
                }
                // Missing TLS-version or User-Agent headers are logged as empty strings.
                cstmLog.put("tlsVersion", StringEtcUtil.stringNullToBlank(reqHeader.getFirst("x-tls-version")));
                cstmLog.put("userAgent", StringEtcUtil.stringNullToBlank(reqHeader.getFirst("User-Agent")));
                // The system name is logged only when SystemFactory knows the API's system ID.
                AdmSys admSys = SystemFactory.getSystem(commApi.getSysId());
                if (admSys != null) {
                    cstmLog.put("sysNm", admSys.getSysNm());
                }
            }

            // Reached only when the inner try finished without an exception.
            return true;

        } catch (Exception e) {
            // Catches failures outside the inner try, such as reading the API entity or errors
            // from the finally block, and wraps non-CstmException errors as CstmInParserException
            // before recording them.
            ApiCustomDataFactory.putException(dataCus, ExcptType.inparser, (e instanceof CstmException) ? e : new CstmInParserException(e));
            log.error("REQ.ApiInputParser - unknown Exception : ", e);
            transaction.setError(
                RsltCode.Fail.value(),
                ErrorLevel.System.value(),
                KtErrorCode.RequestMessageHandlingFailedException.code(),
                KtErrorCode.RequestMessageHandlingFailedException.msg(),
                HttpStatus.OK
            );
            return false;

        } finally {
            log.info("{}[REQ.ApiInputParser] - process end ", ApiCustomDataFactory.getLogTxId(dataCus));
        }
    }


    /**
     * Registers a listener for an input format in the shared static map; a second registration for
     * the same format replaces the first, and process uses the map for every later request.
     */
    public static void putInParser(String informat, ApiInParserListener listener) {
        mapListener.put(informat, listener);
    }


    @Override
    public boolean init() {
        log.info("REQ.ApiInputParser - Init");
        return true;
    }


    /**
     * Route-handler entry point: chooses the listener by the API's input format and returns
     * inParserProcess's success flag; with no Atrib the format is "" and the default listener is
     * used unless one is registered under "".
     */
    @Override
    public boolean process(TransactionCus transaction) {
        Map<String, Object> dataCus = transaction.getData();
        log.info("{}[REQ.ApiInputParser] - process start", ApiCustomDataFactory.getLogTxId(dataCus));

        CommonCus comm = transaction.getComn();
        AdmApiDply commApi = comm.getApi();
        Atrib atrib = commApi.getAtrib();
        String inFmt = "";
        if (atrib != null) {
            inFmt = atrib.getInFmt();
        }

        // getOrDefault means an unregistered format gets the default listener.
        boolean result = inParserProcess(transaction, mapListener.getOrDefault(inFmt, defaultInParserListener));
        log.info("{}[REQ.ApiInputParser] - process end", ApiCustomDataFactory.getLogTxId(dataCus));
        return result;
    }

    /**
     * Gives format-specific listeners access to the default listener, for example to reuse its
     * field handling.
     */
    public static ApiInParserListener getDefaultListener() {
        return defaultInParserListener;
    }

}
