/*
 * Shared constants for gateway logging: string keys naming log fields, and enums for result codes,
 * error levels, auth types and body formats. LogFormat maps each service format name to one
 * LogFormatValue category. getInBodyMap and getOutBodyMap in ApiCustomDataFactory take such a
 * category to pick their body converter.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

/******************************************************************************
* ApiCustomLogFactory.java
*
* [ 파일 설명 ]
* - GATEWAY 처리 시 로그에 필요한 정보를 일관성있게 가져가기 위한 팩토리 클래스
*
******************************************************************************/
public class ApiCustomLogFactory {
	//-------------------------------------------------------------
	// 공통 로그 key 이름
	//-------------------------------------------------------------
	public static final String CSTM_destinationName = "sysNm";

	/**
	 * One body key per leg, named by the in/out and Req/Res prefixes. The format, seq and header
	 * keys below use the same four prefixes.
	 */
	public static final String COMM_IN_REQ_BODY	= "inReq-body";
	public static final String COMM_OUT_REQ_BODY = "outReq-body";
	public static final String COMM_OUT_RES_BODY = "outRes-body";
	public static final String COMM_IN_RES_BODY	= "inRes-body";

	// log-format
	public static final String COMM_IN_REQ_FORMAT = "inReq-format";   // 입력 요청
	/**
	 * Format keys follow the same leg naming; their values can be resolved to a category through
	 * LogFormat.getValue.
	 */
	public static final String COMM_IN_RES_FORMAT = "inRes-format";
	public static final String COMM_OUT_REQ_FORMAT = "outReq-format"; // 출력 요청
	public static final String COMM_OUT_RES_FORMAT = "outRes-format";

	// log-seq
	public static final String CSTM_IN_REQ_clSeq = "inReq-seq";
	/**
	 * Sequence keys, one per leg, spelled with the same prefixes as the body keys.
	 */
	public static final String CSTM_IN_RES_clSeq = "inRes-seq";
	public static final String CSTM_OUT_REQ_clSeq = "outReq-seq";
	public static final String CSTM_OUT_RES_clSeq = "outRes-seq";


	public static final String CSTM_rcvCtn = "rcvCtn";
	public static final String CSTM_msgid = "msgid";
	public static final String CSTM_authType = "authType";
	public static final String CSTM_authToken = "authToken";

	public static final String CSTM_pathModify = "pathModify";

	public static final String CSTM_tlsVersion = "tlsVersion";

	// userAgent
	public static final String CSTM_userAgent = "userAgent";

	// http header
	public static final String CSTM_IN_REQ_Header = "inReq-header";
	/**
	 * Header keys for the remaining three legs, matching the prefixes of inReq-header above.
	 */
	public static final String CSTM_IN_RES_Header = "inRes-header";
	public static final String CSTM_OUT_REQ_Header = "outReq-header";
	public static final String CSTM_OUT_RES_Header = "outRes-header";

	/**
	 * Both keys carry the outRes prefix even though the constant names do not.
	 */
	public static final String CSTM_enablerSttusCd = "outRes-sttusCd";
	public static final String CSTM_enablerSttusMsg = "outRes-sttusMsg";
	
	/**
	 * The uri and the query string are kept under separate keys for each request leg.
	 */
	public static final String CSTM_IN_REQ_uri	= "inReq-uri";
	public static final String CSTM_OUT_REQ_uri	= "outReq-uri";
	public static final String CSTM_IN_REQ_query	= "inReq-query";
	public static final String CSTM_OUT_REQ_query	= "outReq-query";


	//-------------------------------------------------------------
	// 공통 rsltCode(로그결과)
	//-------------------------------------------------------------
	public enum RsltCode {
		/**
		 * value() returns the one-letter code, "S" or "F".
		 */
		Success("S"),			// 성공
		Fail("F")			// 실패
		;

		String value ;

		private RsltCode(String value) {
			this.value = value;
		}

		public String value() {
			return this.value;
		}
	};

	//-------------------------------------------------------------
	// 공통 log format 지정값
	//-------------------------------------------------------------
	public enum LogFormatValue {
		/**
		 * Categories the data factory branches on. XML selects node parsing, KHUB selects
		 * getMapKhub for SOAP bodies, JSON and QUERYSTRING parse the raw string, and TEXT matches
		 * no converter.
		 */
		TEXT,
		XML,
		KHUB,
		JSON,
		QUERYSTRING
	}

	//-------------------------------------------------------------
	// 서비스 LOG FORMAT 설정값
	//-------------------------------------------------------------
	public enum LogFormat {
		// text
		OUT_PLAIN(LogFormatValue.TEXT.name()),

		// xml
		SDP(LogFormatValue.XML.name()),
		/**
		 * Many service formats share the XML category and differ only by constant name.
		 */
		SCAP(LogFormatValue.XML.name()),
		MM7(LogFormatValue.XML.name()),
		XML(LogFormatValue.XML.name()),
		SB(LogFormatValue.XML.name()),
		SHUB(LogFormatValue.XML.name()),
		DCB(LogFormatValue.XML.name()),
		KOS(LogFormatValue.XML.name()),
		BOKU(LogFormatValue.XML.name()),
		KOS_OUT_SOAP(LogFormatValue.XML.name()),
		OUT_XML(LogFormatValue.XML.name()),
		OUT_SOAP(LogFormatValue.XML.name()),
		GEAR(LogFormatValue.XML.name()),

		// khub
		KHUB(LogFormatValue.KHUB.name()),

		// json
		JSON(LogFormatValue.JSON.name()),
		/**
		 * Every constant from here to ATON maps to the JSON category.
		 */
		GETJSON(LogFormatValue.JSON.name()),
		DMS(LogFormatValue.JSON.name()),
		ECNV(LogFormatValue.JSON.name()),
		BCC(LogFormatValue.JSON.name()),
		KOSMOS(LogFormatValue.JSON.name()),
		BIZNARU(LogFormatValue.JSON.name()),
		OCPI(LogFormatValue.JSON.name()),
		AMAP(LogFormatValue.JSON.name()),
		CUPI(LogFormatValue.JSON.name()),
		ADP_IN_JSON(LogFormatValue.JSON.name()),
		ANY_IN_JSON(LogFormatValue.JSON.name()),
		ADP_OUT_JSON(LogFormatValue.JSON.name()),
		ANY_OUT_JSON(LogFormatValue.JSON.name()),
		KOS_OUT_JSON(LogFormatValue.JSON.name()),
		OAUTH(LogFormatValue.JSON.name()),
		ATON(LogFormatValue.JSON.name()),

		// querystring
		CAPRI(LogFormatValue.QUERYSTRING.name()),
		ANY_OUT_QUERYSTRING(LogFormatValue.QUERYSTRING.name())
		;

		/**
		 * Category name stored as text, for example "XML" for SDP, rather than as a
		 * LogFormatValue.
		 */
		String value ;
		private LogFormat(String value) {
			this.value = value;
		}

		/**
		 * Looks up a format by its exact constant name. getValue("DMS") gives "JSON". An unknown
		 * or null name makes valueOf throw, and the exception is turned into an empty string.
		 */
		public static String getValue(String fmtName) {
			try {
				return valueOf(fmtName).value;
			} catch (Exception e) {
				return "";
			}
		}
	};

	//-------------------------------------------------------------
	// 전송오류 레벨
	//-------------------------------------------------------------
	public enum ErrorLevel {
		/**
		 * value() returns the one-letter level: "I", "E" or "S".
		 */
		Success("I") , //정상
		Error("E") ,
		System("S")
		;
		String value ;
		private ErrorLevel(String value) {
			this.value = value;
		}
		public String value() {
			return this.value;
		}
	};

	//-------------------------------------------------------------
	//	authTypeValue
	//-------------------------------------------------------------
	public enum AuthTypeValue {
		/**
		 * The constants are lower case, so valueOf matches only the exact strings "idpw" and
		 * "token".
		 */
		idpw, token
	}
}
