/*
 * Turns a backend response held in a TransactionCus into decoded body data and extracted result
 * codes. process picks a listener by the API's output format from a static registry, falling back
 * to a built-in JSON listener, and hands it to outParserProcess. outParserProcess records sequence
 * and status in the custom log, decodes the body through initBody (or as plain UTF-8 for socket
 * listeners), then lets the listener's outMsgParser extract the codes. A static table, parsed once
 * at class load, maps each common-parameter type name to the field names a given backend uses for
 * transaction id, result code, messages and error details. Any failure becomes one fixed
 * response-handling error on the transaction and a false return.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvitix.act.apigw.api.db.entity.AdmApiDply;
import com.garvitix.act.apigw.api.db.entity.Atrib;
import com.garvitix.act.apigw.filter.handler.RouteHandler;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomDataFactory;
import com.garvitix.act.apigw.filter.handler.custom.factory.ApiCustomLogFactory;
import com.garvitix.act.apigw.filter.handler.custom.util.KtErrorCode;
import com.garvitix.act.apigw.filter.model.custom.CommonCus;
import com.garvitix.act.apigw.filter.model.custom.ResponseCus;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * Registered under this bean name as a route handler; every field is static, so listeners
 * registered through putOutParser are shared by all instances and calls.
 */
@Component("RES.KtApiOutputParser")
public class ApiOutParserHandler implements RouteHandler {
  private static final Logger log = LoggerFactory.getLogger(ApiOutParserHandler.class);

  /**
   * Type name used whenever a requested common-parameter type is blank or not present in the
   * table.
   */
  public static final String DEFAULT_COMMON_PARAM_TYPE = "TYPE_B";

  /**
   * Charset name used when the response Content-Type carries no charset, and for every socket
   * listener's body.
   */
  public static final String CHARACTER_ENCODING_NAME_UTF8 = "utf-8";

  public static final String INPARSER_ERROR_CODE = "200001";

  //여기에 공통파라미터 설정
  private static Map<String, Map<String, String>> comnParamType = null;

  static {
    // Each top-level key names a common-parameter type, and its inner map sends a logical key such
    // as RT, RT_MSG, ERROR_CODE or ERROR_DESCRIPTION to the field name a backend uses. For
    // example, TYPE_D reads the result code from resultCode while TYPE_E reads it from
    // return_code. Types omit keys they lack, such as TYPE_J having no ERROR_CODE, and looking up
    // an omitted key yields null.
    String comnParamTypeData = "{ \"DEFAULT\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"RT\", \"RT_MSG\": \"RT_MSG\", \"ERROR_CODE\": \"ERROR_CODE\", \"ERROR_DESCRIPTION\": \"ERROR_DESCRIPTION\" }, \"TYPE_A\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndesc\" }, \"TYPE_B\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndescription\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_C\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndescription\" }, \"TYPE_D\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"SCREENID\": \"screenid\", \"RT\": \"resultCode\", \"RT_MSG\": \"resultDesc\", \"ERROR_CODE\": \"errorCode\", \"ERROR_DESCRIPTION\": \"errorDesc\" }, \"TYPE_E\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_F\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_G\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_H\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_I\": { \"TRANSACTIONID\": \"TRANSACTION_ID\", \"SEQUENCENO\": \"SEQUENCE_NO\", \"USERID\": \"USER_ID\", \"SCREENID\": \"SCREEN_ID\", \"RT\": \"RETURN_CODE\", \"RT_MSG\": \"RETURN_DESC\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_J\": { \"TRANSACTIONID\": \"transaction_id\", \"RT\": \"RT\", \"RT_MSG\": \"RT_MSG\" }, \"TYPE_K\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"return_code\", \"RT_MSG\": \"return_description\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_L\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"SCREENID\": \"screenid\", \"USERID\": \"userid\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_M\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"SCREENID\": \"screenid\", \"RT\": \"returncode\", \"RT_MSG\": \"returndesc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_N\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"RETURNCODE\", \"RT_MSG\": \"RETURNDESC\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_O\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_P\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"ReturnDesc\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_R\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"RETURN_CODE\", \"RT_MSG\": \"RETURN_DESC\", \"ERROR\": \"ERRORDETAIL\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_S\": { \"TRANSACTIONID\": \"transaction_id\", \"SEQUENCENO\": \"sequence_no\", \"USERID\": \"user_id\", \"SCREENID\": \"screen_id\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\", \"ORDER\": \"TRANSACTIONID,SEQUENCENO,RT,RT_MSG,ERROR,ERROR_CODE,ERROR_DESCRIPTION\" }, \"TYPE_T\": { \"TRANSACTIONID\": \"transactionid\", \"SEQUENCENO\": \"sequenceno\", \"USERID\": \"userid\", \"SCREENID\": \"screenid\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_U\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"return_code\", \"RT_MSG\": \"return_desc\", \"ERROR\": \"errordetail\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" }, \"TYPE_V\": { \"TRANSACTIONID\": \"TRANSACTIONID\", \"SEQUENCENO\": \"SEQUENCENO\", \"USERID\": \"USERID\", \"SCREENID\": \"SCREENID\", \"RT\": \"returnCode\", \"RT_MSG\": \"returnDesc\", \"ERROR_CODE\": \"errorcode\", \"ERROR_DESCRIPTION\": \"errordescription\" } }";

    try {
      // Parsed once at class load with Jackson's untyped Map binding; if parsing throws, the error
      // is only logged and the table stays null.
      comnParamType = new ObjectMapper().readValue(comnParamTypeData, Map.class);
    } catch (Exception e) {
      log.error("[REQ.KtInReqApiParserFactory]", e);
    }
  }

  /**
   * A null or absent name returns the TYPE_B map, so a configured name that is not in the table
   * reads TYPE_B field names without any error.
   */
  public static Map<String, String> getComnParamType(String typName) {
    return comnParamType.getOrDefault(typName, comnParamType.get(DEFAULT_COMMON_PARAM_TYPE));
  }


  /**
   * Registry from output-format name to listener, consulted by process and getListener; putting
   * the same format twice replaces the earlier listener.
   */
  private static Map<String, ApiOutParserListener> mapListener = new HashMap<String, ApiOutParserListener>();

  //api 설정값의 outfmt Type에 따라 listener를 다르게 설정하도록 하는 메소드
  public static void putOutParser(String outFormat, ApiOutParserListener listener) {
    mapListener.put(outFormat, listener);
  }

  /**
   * Fallback listener for formats with no registered entry and for a null listener passed to
   * outParserProcess; it treats the body as an HTTP JSON payload.
   */
  private static ApiOutParserListener defaultOutParserListener;

  static {
    defaultOutParserListener = new ApiOutParserListener() {
      @Override
      public boolean isSocket() {
        return false;
      }
      @Override
      public boolean isSoap() {
        return false;
      }
      @Override
      public Map<String, String> getCommonParam(TransactionCus transaction) {
        return ApiOutParserHandler.getCommonParam(transaction);
      }
      @Override
      public boolean parserMap(Map<String, Object> body, String bodyStr) {
        return false;
      }

      // Copies result code, result message, error code and error description from the body map
      // into the transaction data, using the field names of the API's outComnParam type. For
      // example, under TYPE_D a body {"resultCode":"0000"} stores 0000 as the out result code.
      // Blank or missing fields leave any earlier value untouched. A non-string field value fails
      // the String cast, and outParserProcess turns that into the standard error.
      @Override
      public void outMsgParser(TransactionCus transaction, Map<String, Map<String, String>> comnParamType) throws Exception {
          Map<String, Object> dataCus = transaction.getData();
          log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.defaultOutParserListener] - outMsgParser start");
          Map<String, String> cstmLog = transaction.getCstmLog();
          CommonCus comm = transaction.getComn();
          AdmApiDply commApi = comm.getApi();
          String outCommParamKey = "";
          if (commApi.getAtrib() != null)
            outCommParamKey = commApi.getAtrib().getOutComnParam();
          if (!StringUtils.hasText(outCommParamKey))
            outCommParamKey = DEFAULT_COMMON_PARAM_TYPE;
          // Unlike getCommonParam, this fallback does not consult inComnParam; lookups use the
          // comnParamType argument, which shadows the static table.
          Map<String, String> outCommParam = comnParamType.getOrDefault(outCommParamKey, comnParamType.get(DEFAULT_COMMON_PARAM_TYPE));
          // 결과코드, 결과메시지, 오류코드, 오류메시지를 JSON body에서 가져오기
          Map<String, Object> mapBody = ApiCustomDataFactory.getOutBodyMap(dataCus, ApiCustomLogFactory.LogFormatValue.JSON);
          // Only top-level keys of the body map are searched, so a code nested inside an object is
          // not found.
          String value = (String) mapBody.getOrDefault(outCommParam.get("RT"), "");
          if (StringUtils.hasText(value))
            ApiCustomDataFactory.putOutRtCode(dataCus, value);
          value = (String) mapBody.getOrDefault(outCommParam.get("RT_MSG"), "");
          if (StringUtils.hasText(value))
            ApiCustomDataFactory.putOutRtMsg(dataCus, value);
          value = (String) mapBody.getOrDefault(outCommParam.get("ERROR_CODE"), "");
          if (StringUtils.hasText(value))
            ApiCustomDataFactory.putOutErrCode(dataCus, value);
          value = (String) mapBody.getOrDefault(outCommParam.get("ERROR_DESCRIPTION"), "");
          if (StringUtils.hasText(value))
            ApiCustomDataFactory.putOutErrMsg(dataCus, value);
          log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.defaultInParserListener] - outMsgParser start");
      }
    };
  }

  /**
   * Does no setup beyond logging and always reports success.
   */
  public boolean init() {
    log.info("REQ.ApiOutputParser - Init");
    return true;
  }
  
  /**
   * Returns the registered listener for a format, or the default listener when that format has no
   * entry.
   */
  public static ApiOutParserListener getListener(String type) {
    return mapListener.getOrDefault(type,  defaultOutParserListener);
  }
  
  public static ApiOutParserListener getDefaultListener() {
    return defaultOutParserListener;
  }

  /**
   * A null Atrib gives an empty format, which maps to the default listener unless one was
   * registered under the empty string. The return value is outParserProcess's success flag.
   */
  public boolean process(TransactionCus transaction) {
    Map<String, Object> dataCus = transaction.getData();
    log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutputParser] - process start");
    CommonCus comm = transaction.getComn();
    AdmApiDply commApi = comm.getApi();
    Atrib atrib = commApi.getAtrib();
    String outFmt = "";
    if (atrib != null)
      outFmt = atrib.getOutFmt();
    boolean result = outParserProcess(transaction
      , mapListener.getOrDefault(outFmt, defaultOutParserListener)
    );
    log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutputParser] - process end");
    return result;
  }

  /**
   * Prefers outComnParam, then inComnParam when the out value is blank. With no attributes, the
   * empty key falls through getComnParamType to TYPE_B.
   */
  public static Map<String, String> getCommonParam(TransactionCus transaction) {
    CommonCus comm = transaction.getComn();
    AdmApiDply commApi = comm.getApi();
    String outCommParamKey = "";
    if (commApi.getAtrib() != null) {
      outCommParamKey = commApi.getAtrib().getOutComnParam();
      if (!StringUtils.hasText(outCommParamKey))
        outCommParamKey = commApi.getAtrib().getInComnParam();
    }
    return getComnParamType(outCommParamKey);
  }


  /**
   * The listener is recorded in the transaction data and the sequence number advanced before the
   * body is decoded, so the outRes-seq log entry reflects this step even when parsing later fails.
   * Returns true only when outMsgParser completes. Every failure sets the same Fail/System error
   * with ResponseMessageHandlingFailedException and HTTP 200, and returns false.
   */
  public static boolean outParserProcess(TransactionCus transaction , ApiOutParserListener listener) {
    Map<String, Object> dataCus = transaction.getData();
    log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutputParser] - outParserProcess start ");
    try {
      ResponseCus resCus = transaction.getRes();
      HttpHeaders resHeader = resCus.getHeader();
      Map<String, String> cstmLog = transaction.getCstmLog();
      CommonCus comm = transaction.getComn();
      AdmApiDply commApi = comm.getApi();
      Atrib atrib = commApi.getAtrib();
      try {
        // Callers may pass null; the default listener then handles the body.
        if (listener == null)
          listener = defaultOutParserListener;
        ApiCustomDataFactory.putOutParser(dataCus, listener);
        ApiCustomDataFactory.nextSeqNo(dataCus);
        cstmLog.put("outRes-seq", String.valueOf(ApiCustomDataFactory.getSeqNo(dataCus)));
        // HTTP listeners log status code and reason and decode the body by content type. Socket
        // listeners skip the status entries, and their raw bytes are always read as UTF-8 with no
        // gzip or charset handling.
        if (!listener.isSocket()) {
          // A null status code fails inside this try and is reported as the standard error.
          cstmLog.put("outRes-sttusCd", String.valueOf(resCus.getSttusCd().value()));
          cstmLog.put("outRes-sttusMsg", String.valueOf(resCus.getSttusCd().getReasonPhrase()));
          initBody(transaction, listener);
        } else {
          String inBodyStr = "";
          if (resCus.getBody() != null)
            inBodyStr = new String(resCus.getBody(), CHARACTER_ENCODING_NAME_UTF8);
          ApiCustomDataFactory.putOutBodyString(dataCus, inBodyStr);
        }
        listener.outMsgParser(transaction, comnParamType);
      } catch (CstmOutParserException e) {
        ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.outparser, e);
        log.error(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutputParser] : CstmException : ", e);
        transaction.setError(
          ApiCustomLogFactory.RsltCode.Fail.value(),
          ApiCustomLogFactory.ErrorLevel.System.value(),
          KtErrorCode.ResponseMessageHandlingFailedException.code(),
          KtErrorCode.ResponseMessageHandlingFailedException.msg(),
          HttpStatus.OK);
        return false;
      } catch (Exception e) {
        ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.outparser, e);
        log.error(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutputParser] : biz Exception : ",
          e instanceof CstmException ? e : new CstmOutParserException(e));
        transaction.setError(
          ApiCustomLogFactory.RsltCode.Fail.value(),
          ApiCustomLogFactory.ErrorLevel.System.value(),
          KtErrorCode.ResponseMessageHandlingFailedException.code(),
          KtErrorCode.ResponseMessageHandlingFailedException.msg(),
          HttpStatus.OK);
        return false;
      }
    } catch (Exception e) {
      ApiCustomDataFactory.putException(dataCus, ApiCustomDataFactory.ExcptType.outparser,
        e instanceof CstmException ? e : new CstmOutParserException(e));
      log.error("REQ.ApiOutputParser - unknown Exception : ", e);
      transaction.setError(
        ApiCustomLogFactory.RsltCode.Fail.value(),
        ApiCustomLogFactory.ErrorLevel.System.value(),
        KtErrorCode.ResponseMessageHandlingFailedException.code(),
        KtErrorCode.ResponseMessageHandlingFailedException.msg(),
        HttpStatus.OK);
      return false;
    } finally {
      // The end log runs on every path, including the early false returns.
      log.info(ApiCustomDataFactory.getLogTxId(dataCus) + "[REQ.ApiOutputParser] - process end ");
    }
    return true;
  }


  /**
   * Stores the body in one of two forms depending on Content-Type. multipart/form-data is
   * rejected, multipart/related becomes a SOAPMessage but only for SOAP listeners, and everything
   * else becomes a string. A null or empty body stores an empty string instead of being parsed.
   */
  public static void initBody(TransactionCus transaction, ApiOutParserListener listener)
    throws CstmOutParserException, IOException, SOAPException {

    ResponseCus resCus = transaction.getRes();
    HttpHeaders resHeader = resCus.getHeader();
    Map<String, String> cstmLog = transaction.getCstmLog();
    Map<String, Object> dataCus = transaction.getData();
    String inBodyStr = "";
    MediaType mtype = resHeader.getContentType();
    // The charset comes only from the Content-Type parameter: application/json;charset=EUC-KR
    // decodes as EUC-KR, while plain application/json falls back to UTF-8.
    Charset charSet = mtype != null ? mtype.getCharset() : null;
    byte[] inBodyStrBuf = resCus.getBody();

    // Only type and subtype are compared, so parameters such as boundary do not affect the match.
    if (mtype != null && "multipart/form-data".equalsIgnoreCase(mtype.getType() + "/" + mtype.getSubtype())) {
      throw new CstmOutParserException(KtErrorCode.ResponseMessageHandlingFailedException, "initBody error : multipart/form-data 미지원");
    } else if (mtype != null && "multipart/related".equalsIgnoreCase(mtype.getType() + "/" + mtype.getSubtype())) {
      // A non-SOAP listener cannot take a multipart/related body, so parsing stops with a
      // CstmOutParserException that outParserProcess turns into the standard error.
      if (!listener.isSoap())
        throw new CstmOutParserException(KtErrorCode.ResponseMessageHandlingFailedException, "initBody error : multipart/related는 SoapApi만 지원");

      if (inBodyStrBuf != null && inBodyStrBuf.length > 0) {
        MimeHeaders mimeHeaders = new MimeHeaders();
        HttpHeaders httpHeaders = resCus.getHeader();
        // SAAJ receives only the first value of each HTTP header, so multi-valued headers lose
        // their later values.
        for (Map.Entry<String, List<String>> entry : httpHeaders.entrySet()) {
          mimeHeaders.setHeader(entry.getKey(), httpHeaders.getFirst(entry.getKey()));
        }
        SOAPMessage inBodySoapMsg = MessageFactory.newInstance().createMessage(mimeHeaders, new ByteArrayInputStream(inBodyStrBuf));
        ApiCustomDataFactory.putOutBodySoap(dataCus, inBodySoapMsg);
      } else {
        inBodyStr = "";
        ApiCustomDataFactory.putOutBodyString(dataCus, inBodyStr);
      }
    } else {
      if (inBodyStrBuf != null && inBodyStrBuf.length > 0) {
        // Decompression happens only when the first Content-Encoding value equals gzip, ignoring
        // case; the charset is then applied to the decompressed bytes.
        if ("gzip".equalsIgnoreCase(resHeader.getFirst(HttpHeaders.CONTENT_ENCODING))) {
          try (GZIPInputStream giz = new GZIPInputStream(new ByteArrayInputStream(inBodyStrBuf))) {
            inBodyStr = IOUtils.toString(giz, charSet == null ? CHARACTER_ENCODING_NAME_UTF8 : charSet.name());
          }
        } else
          inBodyStr = new String(inBodyStrBuf, charSet == null ? CHARACTER_ENCODING_NAME_UTF8 : charSet.name());
        ApiCustomDataFactory.putOutBodyString(dataCus, inBodyStr);

      } else {
        inBodyStr = "";
        ApiCustomDataFactory.putOutBodyString(dataCus, inBodyStr);
      }
    }
  }


  /**
   * Marks failures raised while handling a response. defaultErrCode yields
   * ResponseMessageHandlingFailedException, and each constructor passes its arguments unchanged to
   * the matching CstmException constructor.
   */
  public static class CstmOutParserException extends CstmException {
    @Override
    KtErrorCode defaultErrCode() {
      return KtErrorCode.ResponseMessageHandlingFailedException;
    }

    public CstmOutParserException(Exception e) {
      super(e);
    }

    public CstmOutParserException(KtErrorCode err) {
      super(err);
    }

    public CstmOutParserException(KtErrorCode err, String errMsg) {
      super(err, errMsg);
    }

    public CstmOutParserException(KtErrorCode err, String errMsg, Exception e) {
      super(err, errMsg, e);
    }

    public CstmOutParserException(KtErrorCode err, Exception e) {
      super(err, e);
    }

    public CstmOutParserException(String errMsg, Exception e) {
      super(errMsg, e);
    }

    public CstmOutParserException(String errMsg) {
      super(errMsg);
    }

    public CstmOutParserException(String errCode, String errMsg) {
      super(errCode, errMsg);
    }

    public CstmOutParserException(String errCode, String errMsg, Exception e) {
      super(errCode, errMsg, e);
    }

    public CstmOutParserException(String errCode, String errMsg, String excpMsg, Exception e) {
      super(errCode, errMsg, excpMsg, e);
    }

  }
}
