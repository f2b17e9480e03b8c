/*
 * Holds the fixed error texts for the gateway's filter handlers. Single messages are grouped by
 * name prefix (LISTENER, STAGE, ENDPOINT, PROCESS, TRS), and several strings carry code-to-message
 * lookups written as JSON-style object text. Nothing here parses those lookups, so a caller must
 * turn the text into a map before reading a code. Any edit must keep the text parseable by that
 * caller.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

/**
 * Has only public static final members, so it carries no state; being final, it cannot be
 * subclassed.
 */
public final class ErrorConstants {
	/**
	 * The numeric suffix exists only in the constant name; the message text itself carries no
	 * code.
	 */
	public static final String ERROR_LISTENER_0001 = "API dose not found";
	public static final String ERROR_LISTENER_0002 = "API Parsing Error";
	public static final String ERROR_LISTENER_0003 = "Invalid TransactionId";
	public static final String ERROR_LISTENER_0004 = "API ETC Error";
	/**
	 * Stage messages 0001 to 0016 start with the shared "Internal Exception : " prefix, while 0028
	 * to 0030 do not. Code that matches on that prefix therefore catches the first group only.
	 */
	public static final String ERROR_STAGE_0001 = "Internal Exception : Unavailable";
	public static final String ERROR_STAGE_0002 = "Internal Exception : Authentication Failure";
	public static final String ERROR_STAGE_0003 = "Internal Exception : SLA Failure";
	public static final String ERROR_STAGE_0004 = "Internal Exception : Request message initialization failed";
	public static final String ERROR_STAGE_0005 = "Internal Exception : Request message handling failed";
	public static final String ERROR_STAGE_0006 = "Internal Exception : Response message initialization failed";
	public static final String ERROR_STAGE_0007 = "Internal Exception : Response message handling failed";
	public static final String ERROR_STAGE_0008 = "Internal Exception : Base64 message initialization failed";
	public static final String ERROR_STAGE_0009 = "Internal Exception : Base64 message handling failed";
	public static final String ERROR_STAGE_0010 = "Internal Exception : Period authentication failure";
	public static final String ERROR_STAGE_0011 = "Internal Exception : Api authentication failure";
	public static final String ERROR_STAGE_0012 = "Internal Exception : IP authentication failure";
	public static final String ERROR_STAGE_0013 = "Internal Exception : SLA quota exceeded";
	public static final String ERROR_STAGE_0014 = "Internal Exception : SLA rate exceeded";
	public static final String ERROR_STAGE_0015 = "Internal Exception : Crypto message initialization failed";
	public static final String ERROR_STAGE_0016 = "Internal Exception : Crypto message handling failed";
	public static final String ERROR_STAGE_0028 = "Access blocked ID user has been logined";
	public static final String ERROR_STAGE_0029 = "Access blocked IP user has been logined";
	public static final String ERROR_STAGE_0030 = "Access blocked UID user has been logined";

	/**
	 * Endpoint and process messages use the same "Internal Exception : " prefix as most stage
	 * messages.
	 */
	public static final String ERROR_ENDPOINT_0001 = "Internal Exception : Endpoint connection failure";
	public static final String ERROR_ENDPOINT_0002 = "Internal Exception : Not registered endpoint";
	public static final String ERROR_PROCESS_0001 = "Internal Exception : API timeout";
	public static final String ERROR_PROCESS_0002 = "Internal Exception : Exceeds the count of pending requests";

	/**
	 * Maps a numeric code string to a message; for example, key "3000" gives "Server Error". The
	 * keys are JSON strings, so a caller holding an int must convert it to text first.
	 */
	public static final String ERROR_OCPI = "{\"2002\":\"Authorization Error\",\"3000\":\"Server Error\"}";

	/**
	 * Has entries for code "0" and for "2" through "10"; there is no "1" key, so a lookup for it
	 * finds nothing.
	 */
	public static final String ERROR_GIGAGENIE_STT = "{\"0\":\"에러 없음\",\"2\":\"초기화 실패\",\"3\":\"마이크 연동 실패\",\"4\":\"네트워크 연동 실패\",\"5\":\"오디오 오류\",\"6\":\"인식 결과 타임아웃\",\"7\":\"오디오 데이터 입력 대기 초과\",\"8\":\"내부 오류\",\"9\":\"음성입력 신호 타임아웃\",\"10\":\"정의되지 않는 오류\"}";

	/**
	 * Keys are status numbers from "200" to "500", and "200" is the only success entry.
	 */
	public static final String ERROR_GIGAGENIE_USG = "{\"200\":\"Success\",\"400\":\"필요한 파라미터 미설정\",\"401\":\"서버ID 존재하지 않음\",\"402\":\"Signature 미일치\",\"403\":\"조회 권한 없음\",\"404\":\"데이터 없음\",\"500\":\"시스템 오류\"}";

	/**
	 * Keys are four-digit codes in two ranges, 1xxx and 3xxx, and the values mix English and
	 * Korean text.
	 */
	public static final String ERROR_GIGAGENIE_VIS = "{\"1001\":\"missing mandatory parameter\",\"1002\":\"parameter value error\",\"3001\":\"signature 불일치\",\"3003\":\"호출 제한 초과\",\"3004\":\"시스템 에러\"}";

	/**
	 * These three constants are plain messages, unlike ERROR_TRS_PARAM, which is a lookup.
	 */
	public static final String ERROR_TRS_AUTH = "Authorization is failed";
	public static final String ERROR_TRS_QUOTA = "Quota exceeded";
	/**
	 * Keyed by request parameter name rather than by code. The Java text "\\n" puts a backslash
	 * and an n into the string, which a JSON parser reads back as a line break inside the transMsg
	 * message.
	 */
	public static final String ERROR_TRS_PARAM = "{\"transType\":\"번역 타입 입력값이 없습니다.\",\"transMsg\":\"parameter TransMsg's value is empty.\\nCheck your request.\"}";
	public static final String ERROR_TRS_ENDPOINT = "Endpoint connection failure";

	/**
	 * Each numeric key maps to an object with two fields, errorcode and errordescription; for
	 * example, "112" gives errorcode "AUTH_E00006". The literal pieces join into one string, so a
	 * missing comma or brace at a join breaks the whole object.
	 */
	public static final String ERROR_OAUTH = "{\"101\": {\"errorcode\": \"AUTH_E00001\",\"errordescription\": \"필수 파라미터 누락 : username\"},\"103\": {\"errorcode\": \"AUTH_E00002\",\"errordescription\": \"필수 파라미터 누락 : clientIp\"},"
			+ "\"104\": {\"errorcode\": \"AUTH_E00003\",\"errordescription\": \"필수 파라미터 누락 : api\"},\"110\": {\"errorcode\": \"AUTH_E00004\",\"errordescription\": \"인증 규격 오류\"},\"111\": {\"errorcode\": \"AUTH_E00005\",\"errordescription\": \"기존 토큰 존재\"},"
			+ "\"112\": {\"errorcode\": \"AUTH_E00006\",\"errordescription\": \"토큰 만료 또는 미존재\"},\"201\": {\"errorcode\": \"AUTH_E00007\",\"errordescription\": \"인증키 기준 데이터 조회 오류\"},\"202\": {\"errorcode\": \"AUTH_E00008\",\"errordescription\": \"인증키 기간 형식 오류\"},"
			+ "\"203\": {\"errorcode\": \"AUTH_E00009\",\"errordescription\": \"api 인증 오류\"},\"204\": {\"errorcode\": \"AUTH_E00010\",\"errordescription\": \"clientIp 인증 오류\"},\"205\": {\"errorcode\": \"AUTH_E00011\",\"errordescription\": \"인증키 기간 만료\"},"
			+ "\"999\": {\"errorcode\": \"AUTH_E00012\",\"errordescription\": \"기타 오류\"}}";

	/**
	 * Keys are the status numbers "302", "400", "403", "503", "511", "500" and "501", written in
	 * that order rather than numerically. Each value starts with the status reason, then a colon
	 * and the expected client behaviour.
	 */
	public static final String ERROR_GEAR = "{" + "\"302\":\"" + "" + "Found: The client SHALL invoke"
			+ " the procedures for authentication by user interface of OpenID Connect as defined in section 2.3\","
			+ "\"400\":\"" + "Bad Request: Invalid or missing GET parameters or wrong format.\"," + "\"403\":\""
			+ "Forbidden: Invalid identities (device id, primary or companion)\"," + "\"503\":\""
			+ "Retry: The client SHALL retry the configuration request after the time specified in the 'Retry-After' header\","
			+ "\"511\":\"" + "" + "Network Authentication Required: The client SHALL invoke the procedures for authentication"
			+ " by EAP-AKA as defined in section 2.3.\"," + "\"500\":\""
			+ "Internal Server Error or Any other HTTP error not listed above: The client SHALL perform in maximum 5 consecutive"
			+ " unsuccessful requests. If the maximum number of retries is reached, the client SHALL alert to the user and finish all"
			+ " procedures.\"," + "\"501\":\""
			+ "Not Implemented: Entitlement Server will respond to the client if the requested operation was not implemented.\"}";

	/**
	 * Maps six-digit numeric codes to alphanumeric codes, with unquoted keys and values separated
	 * by " : ", so it is not strict JSON. Several keys share a target: 300100 and 300101 both give
	 * BIE1120, and 200020 and 200021 both give OI1700. Keys 300201, 200020, 200021 and 200006 also
	 * appear in TX_ERROR_LOG_TARGET_SO_LIST.
	 */
	public static final String ERROR_CODE_MAP_SDP_TO_KHUB = "{300100 : BIE1120, 300101 : BIE1120, 300201 : BIE0300, 300010 : ROI1650, 300011 : ROI1640, 300012 : ROI1644, 300021 : BILL1775, 300022 : BILL1776, 300023 : BILL3000, 300032 : BIE1801, 300033 : BIE1804, 300034 : BIE1805, 300035 : BIE1806, 300038 : OI1800, 200002 : BIE1110, 300050 : BIE1110, 300051 : KIC1201, 300052 : BIE1802, 300053 : BIE1802, 300054 : BIE1773, 300055 : SANTA1077, 200020 : OI1700, 200021 : OI1700, 200006 : BIE1320}";

	// txError 상세 Target SO 등록
	public static final String[] TX_ERROR_LOG_TARGET_SO_LIST = {"300200", "300201", "200020", "200021", "200006"
			, "400011", "400012"
			};

	/**
	 * Holds only the leading "BEA-" text that sits beside the SO code list, not a code of its own.
	 */
	public static final String TX_ERROR_LOG_TARGET_SO_START_STRING = "BEA-";

	// txError 상세 Target AG 등록
	public static final String[] TX_ERROR_LOG_TARGET_AG_LIST = {"200001"};

}
