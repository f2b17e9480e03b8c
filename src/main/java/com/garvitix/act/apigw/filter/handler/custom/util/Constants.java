/*
 * Holds the fixed names and values that the gateway's handler code shares: configuration and
 * request parameter keys, default numbers, message header names, field names used when mapping the
 * responses of each API format, lists of names to leave out or treat specially, and property keys
 * for logging, masking, encryption, notification and database settings. The class is final and has
 * only public static final fields, so it keeps no state and needs no call order. Each String and
 * int field here is a compile-time constant, which Java copies into every class that reads it, so
 * a changed value reaches other classes only after they are rebuilt as well; the array fields are
 * read at run time instead.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

/**
 * Final and made up only of static fields, so it is used through its field names, for example
 * Constants.PORT_PARAM_NAME, and cannot be subclassed.
 */
public final class Constants {

	// 0. Gateway 전역설정 변수 이름
	public static final String CONFIG_ARGUMENT_NAME = "config";
	/**
	 * The value is a dotted name held as plain text, not a reference to a class, so renaming or
	 * moving a class never changes it.
	 */
	public static final String ACCESS_LOGGER_NAME = "com.kt.ag.AccessLogger";

	// 1. Parameter 변수 이름
	public static final String PORT_PARAM_NAME = "port";
	/**
	 * These three keys are lower case joined by hyphens, unlike most keys further down, so any
	 * exact string lookup has to use this spelling.
	 */
	public static final String ACCEPTOR_PARAM_NAME = "acceptor-num";
	public static final String SELECTOR_PARAM_NAME = "selector-num";
	public static final String BACKLOG_SIZE_PARAM_NAME = "backlog-size";

	// 2. Default 설정 값
	public static final int DEFAULT_HTTP_PORT = 8080;
	/**
	 * Evaluated at compile time: 64 * 64 gives 4096, stored as a plain int constant.
	 */
	public static final int DEFAULT_BACKLOG_SIZE = 64 * 64;

	// 3. Message Header 변수 이름
	public static final String TX_ID_HEADER_NAME = "x-ag-txid";
	/**
	 * HTTP treats header names without regard to case, but a Java equals on these strings does
	 * not, so the mixed spellings here must be matched exactly by any code that compares them that
	 * way.
	 */
	public static final String IP_HEADER_NAME = "X-KT-CLIENT-SOURCE-IP";
	public static final String DOMAIN_INFO_HEADER_NAME = "X-KT-CLIENT-DOMAIN-INFO";
	public static final String IP_TYPE_HEADER_NAME = "IP_TYPE";
	public static final String COOKIE_HEADER_NAME = "Cookie";
	/**
	 * Upper-case texts; a case-sensitive comparison with "grpc" or "post" would not match them.
	 */
	public static final String GRPC_PROTOCOL_NAME = "GRPC";
	public static final String HTTP_PROTOCOL_NAME = "HTTP";
	public static final String HTTP_METHOD_POST_NAME = "POST";

	// 4. StageMessage Context 변수 이름
	public static final String STAGE_MESSAGE_HANDLER_TYPE = "HANDLER_TYPE";
	public static final String STAGE_MESSAGE_HANDLER_AUTHENTICATION = "DEFAULT_AUTHENTICATION";
	public static final String STAGE_MESSAGE_HANDLER_SLA = "DEFAULT_SLA";

	// 5. 추가된 정책에서 사용되는 변수 이름
	public static final String ADD_API_NAME_REQUEST = "Request";
	public static final String ADD_API_NAME_RESPONSE = "Response";

	//6. SOAP 매핑 정의 파라미터 이름
	public static final String SOAP_PARAM_NAME_TRANSACTIONID = "TRANSACTIONID";
	public static final String SOAP_PARAM_NAME_SEQUENCENO = "SEQUENCENO";
	public static final String SOAP_PARAM_NAME_USERID = "USERID";
	public static final String SOAP_PARAM_NAME_SCREENID = "SCREENID";
	public static final String SOAP_PARAM_NAME_SESSIONKEY = "SESSION_KEY";
	public static final String SOAP_PARAM_NAME_CPID = "CP_ID";
	public static final String SOAP_PARAM_NAME_SERVICEID = "SERVICE_ID";
	public static final String SOAP_PARAM_NAME_USERNAME = "Username";
	public static final String SOAP_PARAM_NAME_PASSWD = "Password";
	public static final String SOAP_PARAM_NAME_USER_KEY_ID = "USERKEYID";
	public static final String SOAP_PARAM_NAME_STRING1 = "String_1";
	public static final String SOAP_PARAM_NAME_STRING2 = "String_2";
	public static final String SOAP_PARAM_NAME_RETURN_CODE = "RT";
	public static final String SOAP_PARAM_NAME_RETURN_MESSAGE = "RT_MSG";
	public static final String SOAP_PARAM_NAME_ERROR_CODE = "ERROR_CODE";
	public static final String SOAP_PARAM_NAME_ERROR_DESCRIPTION = "ERROR_DESCRIPTION";
	public static final String SOAP_PARAM_NAME_CALL_START_TIME = "CALL_START_TIME";
	public static final String SOAP_PARAM_NAME_CALL_RESPONSE_TIME = "CALL_RESP_TIME";
	public static final String SOAP_PARAM_NAME_MESSAGE_TYPE = "MSG_TYPE";
	/**
	 * RET_CODE and RET_MSG are the same texts as KIC_PARAM_NAME_RET_CODE and
	 * KIC_PARAM_NAME_RET_MSG, while the RT pair above uses shorter names for the same kind of
	 * field.
	 */
	public static final String SOAP_PARAM_NAME_KHUB_RETURN_CODE = "RET_CODE";
	public static final String SOAP_PARAM_NAME_KHUB_MESSAGE_MESSAGE = "RET_MSG";
	public static final String SOAP_PARAM_NAME_RESPONSE_TYPE = "RES_TYPE";
	public static final String SOAP_PARAM_NAME_TYPE = "TYPE";
	public static final String SOAP_PARAM_NAME_REPORT_URL = "REPORT_URL";
	public static final String SOAP_PARAM_NAME_API_TYPE = "API_TYPE";
	public static final String SOAP_PARAM_NAME_SHOW_ID = "SHOW_ID";
	public static final String SOAP_PARAM_NAME_API_ID = "API_ID";
	public static final String SOAP_PARAM_NAME_BALANCE = "BLNC";
	public static final String SOAP_PARAM_NAME_REQUEST_ID = "REQUEST_ID";
	public static final String SOAP_PARAM_NAME_REMOTE_IP = "REMOTE_IP";
	/**
	 * Unlike the other SOAP names these two are written as header-style names with hyphens and
	 * mixed or lower case.
	 */
	public static final String SOAP_PARAM_NAME_ACCEPT_LANGUAGE = "Accept-Language";
	public static final String SOAP_PARAM_NAME_X_COUNTRY_ISO_CODE = "x-country-iso-code";

	//7. SOAP 제외 항목 정의
	public static final String[] SOAP_REQUEST_EXCEPT_PARAM = {SOAP_PARAM_NAME_TRANSACTIONID, SOAP_PARAM_NAME_SEQUENCENO, SOAP_PARAM_NAME_USERID
			, SOAP_PARAM_NAME_SCREENID, SOAP_PARAM_NAME_SESSIONKEY, SOAP_PARAM_NAME_CPID, SOAP_PARAM_NAME_SERVICEID
	};

	/**
	 * Four names: transaction id, sequence number, session key and BLNC; the request list above
	 * has seven and also holds USERID, SCREENID, CP_ID and SERVICE_ID, while only this response
	 * list adds the balance field.
	 */
	public static final String[] SOAP_RESPONSE_EXCEPT_PARAM = {SOAP_PARAM_NAME_TRANSACTIONID, SOAP_PARAM_NAME_SEQUENCENO
			, SOAP_PARAM_NAME_SESSIONKEY, SOAP_PARAM_NAME_BALANCE
	};

	/**
	 * Nine names: the transaction, sequence and session-key fields, both return-code pairs (RT
	 * with RT_MSG and RET_CODE with RET_MSG), and the error code and description.
	 */
	public static final String[] SOAP_KHUB_RESPONSE_EXCEPT_PARAM = {SOAP_PARAM_NAME_TRANSACTIONID, SOAP_PARAM_NAME_SEQUENCENO, SOAP_PARAM_NAME_RETURN_CODE
			, SOAP_PARAM_NAME_RETURN_MESSAGE, SOAP_PARAM_NAME_ERROR_CODE, SOAP_PARAM_NAME_ERROR_DESCRIPTION
			, SOAP_PARAM_NAME_SESSIONKEY, SOAP_PARAM_NAME_KHUB_RETURN_CODE, SOAP_PARAM_NAME_KHUB_MESSAGE_MESSAGE
	};

	/**
	 * Eleven names; besides the transaction, sequence and session fields and the RT pair it holds
	 * RES_TYPE, TYPE, REPORT_URL, API_TYPE, SHOW_ID and API_ID.
	 */
	public static final String[] SOAP_MVNO_REPORT_REQUEST_EXCEPT_PARAM = {SOAP_PARAM_NAME_TRANSACTIONID, SOAP_PARAM_NAME_SEQUENCENO, SOAP_PARAM_NAME_SESSIONKEY
			, SOAP_PARAM_NAME_RETURN_CODE, SOAP_PARAM_NAME_RETURN_MESSAGE, SOAP_PARAM_NAME_RESPONSE_TYPE, SOAP_PARAM_NAME_TYPE
			, SOAP_PARAM_NAME_REPORT_URL, SOAP_PARAM_NAME_API_TYPE, SOAP_PARAM_NAME_SHOW_ID, SOAP_PARAM_NAME_API_ID
	};

	/**
	 * The KHUB list without the session key and the RET_CODE and RET_MSG pair, which leaves six
	 * names.
	 */
	public static final String[] SOAP_GEAR_RESPONSE_EXCEPT_PARAM = {SOAP_PARAM_NAME_TRANSACTIONID, SOAP_PARAM_NAME_SEQUENCENO, SOAP_PARAM_NAME_RETURN_CODE
			, SOAP_PARAM_NAME_RETURN_MESSAGE, SOAP_PARAM_NAME_ERROR_CODE, SOAP_PARAM_NAME_ERROR_DESCRIPTION
	};

	//8. JSON 매핑 정의 파라미터 이름
	public static final String API_FORMAT_KIC_NAME = "KIC";
	public static final String STAGE_MESSAGE_MAPPING_RULE = "MAPPING_RULE";
	public static final String KIC_PARAM_NAME_CONTENT = "CONTENT";
	public static final String KIC_PARAM_NAME_OBJECT_AUTH_KEY = "OBJECT_AUTH_KEY";
	/**
	 * These are the lower-case forms of the SOAP names TRANSACTIONID, SEQUENCENO, USERID and
	 * SCREENID; SOAP_RMS_RESPONSE_EXCEPT_PARAM below holds both spellings of the transaction and
	 * sequence names.
	 */
	public static final String RMS_PARAM_NAME_TRANSACTIONID = "transactionid";
	public static final String RMS_PARAM_NAME_SEQUENCENO = "sequenceno";
	public static final String RMS_PARAM_NAME_USERID = "userid";
	public static final String RMS_PARAM_NAME_SCREENID = "screenid";
	public static final String KIC_PARAM_NAME_QUERYSESSIONKEY = "QUERYSESSIONKEY";
	public static final String KIC_PARAM_NAME_RET_CODE = "RET_CODE";
	public static final String KIC_PARAM_NAME_RET_MSG = "RET_MSG";
	public static final String KIC_PARAM_NAME_TYPE = "TYPE";
	public static final String RMS_PARAM_NAME_RETURN_CODE = "returncode";
	public static final String RMS_PARAM_NAME_RETURNMESSAGE = "returndescription";
	/**
	 * A second spelling for the return message, with the same text as
	 * BIZNARU_PARAM_NAME_INFO_RETURNDESC.
	 */
	public static final String RMS_PARAM_NAME_RETURNMESSAGE2 = "returnDesc";
	public static final String RMS_PARAM_NAME_ERROR_CODE = "errorcode";
	public static final String RMS_PARAM_NAME_ERROR_DESCRIPTION = "errordescription";
	public static final String MEG_PARAM_NAME_RETURN_CODE = "resCd";
	public static final String MEG_PARAM_NAME_RETURNMESSAGE = "resMsg";

	/**
	 * The text responseCode is also the value of KOSMOS_PARAM_NAME_RESPONSE_CODE,
	 * KOS_JSON_PARAM_NAME_INFO_RESPONSECODE and KOS_SOAP_PARAM_NAME_INFO_RESPONSECODE.
	 */
	public static final String AMAP_PARAM_NAME_INFO_RESPONSECODE = "responseCode";
	public static final String AMAP_PARAM_NAME_INFO_RESPONSEMSG = "message";

	/**
	 * Snake-case names, unlike the camel-case names used by most of the JSON formats here.
	 */
	public static final String OCPI_PARAM_NAME_RETURN_CODE = "status_code";
	public static final String OCPI_PARAM_NAME_RETURNMESSAGE = "status_message";

	/**
	 * Arrays of alternative spellings rather than single names: two for the return code and three
	 * for the message, where the third entry, errMsg, differs in more than case; the first
	 * return-code spelling equals GIGAVIS_PARAM_NAME_RETURN_CODE.
	 */
	public static final String[] CUPI_PARAM_NAME_RETURN_CODE = {"resultCode", "resultcode"};
	public static final String[] CUPI_PARAM_NAME_RETURNMESSAGE = {"resultMsg", "resultmsg", "errMsg"};

	//KOSMOS 관련 변수 이름
	// 9. KOSMOS 매핑 정의 파라미터 이름
	// 매핑 정책 정의
	public static final String KOSMOS_PARAM_NAME_RPY_CD = "rpyCd";
	public static final String KOSMOS_PARAM_NAME_RPY_MSG = "rpyMsg";
	public static final String KOSMOS_PARAM_NAME_RPY_DTL_MSG = "rpyDtlMsg";
	// 매핑 제외 정책 정의
	public static final String[] KOSMOS_RESPONSE_EXCEPT_PARAM = {KOSMOS_PARAM_NAME_RPY_CD, KOSMOS_PARAM_NAME_RPY_MSG
			, KOSMOS_PARAM_NAME_RPY_DTL_MSG
	};
	// 10. KOSMOS Parsing 파라미터
	public static final String KOSMOS_PARAM_NAME_ATHN_OUT_INFO = "ktsWrlinCardBnkacnAthnOutDTO";
	public static final String KOSMOS_PARAM_NAME_BASE_INTO = "trtBaseInfoDTO";
	/**
	 * trtErrInfoDTO is also the value of KOS_JSON_PARAM_NAME_INFO_RESPONSERESULT; of the three DTO
	 * names in this group only the base and error ones go into KOSMOS_RESPONSE_EXCEPT_DTO below.
	 */
	public static final String KOSMOS_PARAM_NAME_ERROR_INFO = "trtErrInfoDTO";
	// 파싱된 데이터 매핑 제외 정책 정의
	public static final String[] KOSMOS_RESPONSE_EXCEPT_DTO = {KOSMOS_PARAM_NAME_BASE_INTO, KOSMOS_PARAM_NAME_ERROR_INFO
	};

	/**
	 * Same texts as KOS_JSON_PARAM_NAME_INFO_RESPONSECODE and
	 * KOS_JSON_PARAM_NAME_INFO_RESPONSETITLE, written as literals, so each pair must be changed
	 * together to stay equal.
	 */
	public static final String KOSMOS_PARAM_NAME_RESPONSE_CODE = "responseCode";
	public static final String KOSMOS_PARAM_NAME_RESPONSE_TITLE = "responseTitle";

	//GIGAVIS
	public static final String GIGAVIS_PARAM_NAME_RETURN_CODE = "resultCode";
	public static final String GIGAVIS_PARAM_NAME_RETURNMESSAGE = "resultMessage";

	//GIGAUSG
	public static final String GIGAUSG_PARAM_NAME_RETURN_CODE = "resultCd";
	/**
	 * resultMsg is also the first entry of CUPI_PARAM_NAME_RETURNMESSAGE.
	 */
	public static final String GIGAUSG_PARAM_NAME_RETURNMESSAGE = "resultMsg";

	// 별도 처리 파라미터 이름
	public static final String[] KIC_SO_MODIFY_PARAM = {"OffsetLimit", "GetWirelessSearchWord", "OffsetLimitCancellation"};
	/**
	 * The first array without GetWirelessSearchWord, so a name found here is also found in
	 * KIC_SO_MODIFY_PARAM.
	 */
	public static final String[] KIC_SO_MODIFY_PARAM2 = {"OffsetLimit", "OffsetLimitCancellation"};
	public static final String[] KIC_SO_MODIFY_PARAM3 = {"SoMessageConfirmForKIC"};

	/**
	 * The text TYPE appears twice, once through KIC_PARAM_NAME_TYPE and once through
	 * SOAP_PARAM_NAME_TYPE, so the array has fourteen entries but thirteen distinct names; a
	 * membership test gives the same answer either way.
	 */
	public static final String[] SOAP_RMS_RESPONSE_EXCEPT_PARAM = {KIC_PARAM_NAME_TYPE, KIC_PARAM_NAME_RET_MSG, KIC_PARAM_NAME_RET_CODE, KIC_PARAM_NAME_QUERYSESSIONKEY
			, RMS_PARAM_NAME_TRANSACTIONID, RMS_PARAM_NAME_SEQUENCENO, SOAP_PARAM_NAME_TRANSACTIONID, SOAP_PARAM_NAME_SEQUENCENO
			, SOAP_PARAM_NAME_RETURN_CODE, SOAP_PARAM_NAME_RETURN_MESSAGE, SOAP_PARAM_NAME_ERROR_CODE, SOAP_PARAM_NAME_ERROR_DESCRIPTION
			, SOAP_PARAM_NAME_SESSIONKEY,SOAP_PARAM_NAME_TYPE
	};

	/**
	 * Each entry is a KIC_SO_MODIFY_PARAM2 name with a lower-case first letter and a Response
	 * suffix, for example OffsetLimit becomes offsetLimitResponse; the array below does the same
	 * for GetWirelessSearchWord.
	 */
	public static final String[] SOAP_RESPONSE_MODIFY_PARAM = {"offsetLimitResponse", "offsetLimitCancellationResponse"};
	public static final String[] SOAP_RESPONSE_MODIFY_PARAM2 = {"getWirelessSearchWordResponse"};

	//11. LOG 设置 参数 定义
	public static final String LOG_PROPERTIES = "LOG_PROPERTIES";
	/**
	 * The delimiter is a single comma, the separator between names in a masking target list.
	 */
	public static final String LOG_MASKING_TARGET = "MASKING_TARGET";
	public static final String LOG_MASKING_DELIMITER = ",";
	public static final String LOG_MASKING_LEVEL = "MASKING_LEVEL";
	/**
	 * The masking levels are strings, so they compare as text: "1", "2" and "3", not int values.
	 */
	public static final String LOG_MASKING_LEVEL_1 = "1";
	public static final String LOG_MASKING_LEVEL_2 = "2";
	public static final String LOG_MASKING_LEVEL_3 = "3";

	//12. CHARACTER CODE ENCODING 定义
	public static final String CHARACTER_ENCODING_NAME_UTF8 = "utf-8";
	/**
	 * Java's charset lookup ignores case in names, so the lower-case spellings resolve to UTF-8
	 * and EUC-KR.
	 */
	public static final String CHARACTER_ENCODING_NAME_EUCKR = "euc-kr";

	//13. Header CONTENT TYPE 명 定义
	public static final String CONTENT_TYPE_NAME = "Content-Type";

	// 14. BASE64 参数字典
	public static final String BASE64_TYPE_NAME = "BASE64_TYPE";
	public static final String BASE64_TARGET_NAME = "BASE64_TARGET";

	//15. MM7 CONTENT_ID 대상 이름
	public static final String CONTENT_ID_TARGET_NAME = "CONTENT_ID_TARGET";

	//16. MESSAGE LABS NOTIFY 参数字典
	public static final String SL_NOTIFY_HOST_NAME = "NOTI_HOST";
	/**
	 * These are property keys for the notify host, port, base URL and timeout, not the values
	 * themselves.
	 */
	public static final String SL_NOTIFY_PORT_NAME = "NOTI_PORT";
	public static final String SL_NOTIFY_BASE_URL_NAME = "NOTI_BASE_URL";
	public static final String SL_NOTIFY_TIMEOUT_NAME = "NOTI_TIMEOUT";

	//17. MESSAGE LABS SL REST 서버 장애 시 처리
	public static final String SL_SERVER_IP_NAME = "SL_SERVER_IP";
	public static final String SL_SERVER_PORT_NAME = "SL_SERVER_PORT";
	public static final String SL_SERVER_TIMEOUT_NAME = "SL_SERVER_TIMEOUT";
	/**
	 * A key name only; the unit and meaning of its value come from whoever reads the property.
	 */
	public static final String SL_SERVER_OBSTACLE_TERM_NAME = "SL_SERVER_OBSTACLE_TERM";

	//18. API_FORMAT_NAME 定义
	public static final String API_FORMAT_SDP_NAME = "SDP";
	/**
	 * Format names are upper-case texts compared against a configured format; a value outside this
	 * list matches none of them.
	 */
	public static final String API_FORMAT_KHUB_NAME = "KHUB";
	public static final String API_FORMAT_MM7_NAME = "MM7";
	public static final String API_FORMAT_XML_NAME = "XML";
	public static final String API_FORMAT_DMS_NAME = "DMS";
	public static final String API_FORMAT_QUERYSTRING_NAME = "QUERYSTRING";
	/**
	 * The constant names REST and ECNV, but the texts are JSON and ECNV, so a search for the text
	 * REST finds neither.
	 */
	public static final String API_FORMAT_REST_JSON_NAME = "JSON";
	public static final String API_FORMAT_REST_ECNV_NAME = "ECNV";
	public static final String API_FORMAT_CAPRI_NAME = "CAPRI";
	public static final String API_FORMAT_SCAP_NAME = "SCAP";
	public static final String API_FORMAT_SB_NAME = "SB";
	public static final String API_FORMAT_SHUB_NAME = "SHUB";
	public static final String API_FORMAT_DCB_NAME = "DCB";
	public static final String API_FORMAT_KOS_NAME = "KOS";
	public static final String API_FORMAT_IDCB_NAME = "IDCB";
	public static final String API_FORMAT_BOKU_NAME = "BOKU";
	public static final String API_FORMAT_GEAR_NAME = "GEAR";
	public static final String API_FORMAT_BCC_NAME = "BCC";
	public static final String API_FORMAT_KOSMOS_NAME = "KOSMOS";
	public static final String API_FORMAT_BIZNARU_NAME = "BIZNARU";
	public static final String API_FORMAT_AMAP_NAME = "AMAP";
	public static final String API_FORMAT_OCPI_NAME = "OCPI";
	public static final String API_FORMAT_CUPI_NAME = "CUPI";
	/**
	 * Same text as ENDPOINT_RESPONSE_TYPE_OBJECT, so the two cannot be told apart by value.
	 */
	public static final String API_FORMAT_OBJECT_NAME = "OBJECT";
	/**
	 * Several names share a prefix: a startsWith test on GIGA_GRPC would match both GIGA_GRPC and
	 * GIGA_GRPC_TTS, so exact equality keeps them apart.
	 */
	public static final String API_FORMAT_GIGA_GRPC_NAME = "GIGA_GRPC";
	public static final String API_FORMAT_GIGA_GRPC_TTS_NAME = "GIGA_GRPC_TTS";
	public static final String API_FORMAT_GIGA_REST_USG_NAME = "GIGA_REST_USG";
	public static final String API_FORMAT_GIGA_REST_VIS_NAME = "GIGA_REST_VIS";
	public static final String API_FORMAT_GIGA_REST_TRS_NAME = "GIGA_REST_TRS";
	public static final String API_FORMAT_GIGA_REST_TTS_NAME = "GIGA_REST_TTS";

	/**
	 * Names pair an origin prefix such as ADP, ANY or KOS with an IN or OUT direction and a body
	 * type.
	 */
	public static final String API_FORMAT_ADP_IN_JSON_NAME = "ADP_IN_JSON";
	public static final String API_FORMAT_ANY_IN_JSON_NAME = "ANY_IN_JSON";
	public static final String API_FORMAT_ADP_OUT_JSON_NAME = "ADP_OUT_JSON";
	public static final String API_FORMAT_ANY_OUT_SOAP_NAME = "ANY_OUT_JSON";
	public static final String API_FORMAT_KOS_OUT_JSON_NAME = "KOS_OUT_JSON";
	public static final String API_FORMAT_KOS_OUT_SOAP_NAME = "KOS_OUT_SOAP";

	public static final String API_FORMAT_OPEN_AUTH_NAME = "OAUTH";

	//19. API_DIVISION_NAME 定义
	public static final String API_DIVISION_MAIN_NAME = "MAIN";
	/**
	 * Three division texts: MAIN, ALONE and SUB.
	 */
	public static final String API_DIVISION_ALONE_NAME = "ALONE";
	public static final String API_DIVISION_SUB_NAME = "SUB";

	// 20. CRYPTO_TYPE_NAME 参数字典
	public static final String CRYPTO_TYPE_NAME = "CRYPTO_TYPE";
	/**
	 * Keys for the crypto type, the fields to process and where the key is taken from; their
	 * values come from configuration.
	 */
	public static final String CRYPTO_TARGET_NAME = "CRYPTO_TARGET";
	public static final String CRYPTO_KEY_TARGET_NAME = "CRYPTO_KEY_TARGET";

	// 21. ADP API_NAME_TAG 参数字典
	public static final String API_NAME_TAG_REST_POST = "_RestPost";
	/**
	 * Each tag starts with an underscore; API_NAME_TAG_ARRAY below lists all three in the order
	 * post, get, DCB post.
	 */
	public static final String API_NAME_TAG_REST_GET = "_RestGet";
	public static final String API_NAME_TAG_DCB_POST = "_DcbPost";

	public static final String[] API_NAME_TAG_ARRAY = {API_NAME_TAG_REST_POST, API_NAME_TAG_REST_GET, API_NAME_TAG_DCB_POST};

	//22. NOTIFICATION CODE
	public static final String NOTIFICATION_QUOTA = "PL_QUOTA-EXCEED";
	/**
	 * Every code here starts with PL_, and each ends in -EXCEED or -FAIL.
	 */
	public static final String NOTIFICATION_RATE = "PL_RATE-EXCEED";
	public static final String NOTIFICATION_THRESHOLD = "PL_THRESHOLD-EXCEED";
	public static final String NOTIFICATION_ENDPOINT = "PL_ENDPOINT-CONNECT-FAIL";
	public static final String NOTIFICATION_LOCALCACHE = "PL_LOCALCACHE-RELOAD-FAIL";

	//23. DB Access Property key name
	public static final String DB_SERVER_IP_PRIMARY = "SERVER_IP_PRIMARY";
	public static final String DB_SERVER_PORT_PRIMARY = "SERVER_PORT_PRIMARY";
	public static final String DB_SERVER_IP_SECONDARY = "SERVER_IP_SECONDARY";
	public static final String DB_SERVER_PORT_SECONDARY = "SERVER_PORT_SECONDARY";
	public static final String DB_SERVER_NAME = "SERVER_NAME";
	public static final String DB_DRIVER_CLASS_NAME = "DRIVER_CLASS_NAME";
	public static final String DB_USER_NAME = "USER_NAME";
	public static final String DB_USER_PASS = "USER_PASS";
	public static final String DB_MAX_IDLE = "MAX_IDLE";
	public static final String DB_MIN_IDLE = "MIN_IDLE";
	public static final String DB_MAX_TOTAL = "MAX_TOTAL";
	public static final String DB_INITIAL_SIZE = "INITIAL_SIZE";
	public static final String DB_MAX_WAIT_MILLIS = "MAX_WAIT_MILLIS";
	public static final String DB_VALIDATION_QUERY = "VALIDATION_QUERY";
	public static final String DB_TIME_BETWEEN_EVICTION_RUNS_MILLIS = "TIME_BETWEEN_EVICTION_RUNS_MILLIS";
	public static final String DB_TEST_ON_BORROW = "TEST_ON_BORROW";
	public static final String DB_TEST_WHILE_IDLE = "TEST_WHILE_IDLE";

	// 24. SLC 로그인 정보 변수
	public static final String SLC_LOGRIN_TYPE_01 = "trmlogininfo";
	public static final String SLC_LOGRIN_TYPE_02 = "applogininfo";

	/**
	 * Both login info keys, in the order trmlogininfo then applogininfo.
	 */
	public static final String[] SLC_LOGIN_ID_INFO_PARAM = {SLC_LOGRIN_TYPE_01, SLC_LOGRIN_TYPE_02};

	//25. BCC JSON 매핑 정의 파라미터 이름
	public static final String BCC_PARAM_NAME_INFO_RESULT = "result";
	/**
	 * A mix of snake-case and camel-case keys, so each must be spelled exactly as shown.
	 */
	public static final String BCC_PARAM_NAME_INFO_SVC_ID = "svc_id";
	public static final String BCC_PARAM_NAME_INFO_SERVICE_GROUP_CODE = "serviceGroupCode";
	public static final String BCC_PARAM_NAME_INFO_SMART_CONTRACT_NAME = "smartContractName";
	public static final String BCC_PARAM_NAME_INFO_CMD = "cmd";
	public static final String BCC_PARAM_NAME_INFO_MSG = "msg";
	public static final String BCC_PARAM_NAME_INFO_USER_ID = "user_id";
	public static final String BCC_PARAM_NAME_INFO_USER_SESSION = "user_session";

	//26. BIZNARU JSON 매핑 정의 파라미터 이름
	public static final String BIZNARU_PARAM_NAME_INFO_RETURNCODE = "returnCode";
	public static final String BIZNARU_PARAM_NAME_INFO_RETURNDESC = "returnDesc";
	public static final String BIZNARU_PARAM_NAME_INFO_ERRORCODE = "errorCode";
	public static final String BIZNARU_PARAM_NAME_INFO_ERRORDESC = "errorDesc";
	public static final String BIZNARU_PARAM_NAME_INFO_TARGET_SYSTEM_INFO = "tgtSystemInfo";
	public static final String BIZNARU_PARAM_NAME_INFO_INTERFACE_ID = "ifId";
	public static final String BIZNARU_PARAM_NAME_INFO_TARGET_SYSTEM = "tgtSystem";
	public static final String BIZNARU_PARAM_NAME_INFO_CONTRACT_ID = "svcContId";
	public static final String BIZNARU_PARAM_NAME_INFO_STATUS_CHANGE_CODE = "sttusChgCd";
	public static final String BIZNARU_PARAM_NAME_INFO_STATUS_CHANGE_SPEC = "sttusChgSpecCd";

	// 27. 请求 上游 对象 格式 定义
	public static final String ENDPOINT_RESPONSE_TYPE_STRING = "STRING";
	/**
	 * Two response types, STRING and OBJECT; OBJECT is also the text of API_FORMAT_OBJECT_NAME.
	 */
	public static final String ENDPOINT_RESPONSE_TYPE_OBJECT = "OBJECT";

	/**
	 * Single-letter action codes; OAUTH_COMMON_ACTION_TYPE_ARRAYS below holds all four in the
	 * order C, A, D, S.
	 */
	public static final String OAUTH_COMMON_ACTION_TYPE_CREATE = "C";
	public static final String OAUTH_COMMON_ACTION_TYPE_APPEND = "A";
	public static final String OAUTH_COMMON_ACTION_TYPE_DELETE = "D";
	public static final String OAUTH_COMMON_ACTION_TYPE_SELECT = "S";

	// 27-2. OAUTH ACTION TYPE
	public static final String[] OAUTH_COMMON_ACTION_TYPE_ARRAYS = {OAUTH_COMMON_ACTION_TYPE_CREATE,
			OAUTH_COMMON_ACTION_TYPE_APPEND, OAUTH_COMMON_ACTION_TYPE_DELETE,
			OAUTH_COMMON_ACTION_TYPE_SELECT
	};

	// 28. ADP 로직 관려 信息
	public static final String ADP_COMMON_CRYPTO_TYPE_ENCODING = "ENCODING";
	/**
	 * Direction texts ENCODING and DECODING.
	 */
	public static final String ADP_COMMON_CRYPTO_TYPE_DECODING = "DECODING";

	// 29. ADP Common 파라미터 이름
	// Mapping 정책 정의
	public static final String ADP_COMMON_PARAM_NAME_TRANSACTIONID = "transactionid";
	/**
	 * Same texts as RMS_PARAM_NAME_TRANSACTIONID and RMS_PARAM_NAME_SEQUENCENO.
	 */
	public static final String ADP_COMMON_PARAM_NAME_SEQUENCENO = "sequenceno";

	// 30. ADP INPUT JSON 매핑 정의 파라미터 이름
	public static final String ADP_JSON_PARAM_NAME_INFO_RETURNCODE = "returncode";
	/**
	 * Same four texts as the RMS return and error names above, declared again as separate
	 * literals.
	 */
	public static final String ADP_JSON_PARAM_NAME_INFO_RETURNDESC = "returndescription";
	public static final String ADP_JSON_PARAM_NAME_INFO_ERRORCODE = "errorcode";
	public static final String ADP_JSON_PARAM_NAME_INFO_ERRORDESC = "errordescription";

	// 31. ANY INPUT JSON 매핑에서 제외 되어야 되는 정보
	public static final String[] ANY_JSON_EXCEPT_HEADER_INFO_PARAM = { "X-HTTP-VERSION", "X-KT-CLIENT-SOURCE-IP",
			"X-PROTOCOL", "X-SERVER-ADDR", "x-ag-txid", "X-KT-CLIENT-TLS"
	};

	//32. KOS OUT로 인한 JSON Rslt, Soap Data 표준 처리
	public static final String KOS_JSON_PARAM_NAME_INFO_RESPONSERESULT = "trtErrInfoDTO";
	/**
	 * The JSON and SOAP groups share the responseType, responseCode, responseTitle and
	 * responseBasc names and differ only in the container: trtErrInfoDTO here and commonHeader for
	 * SOAP.
	 */
	public static final String KOS_JSON_PARAM_NAME_INFO_RESPONSETYPE = "responseType";
	public static final String KOS_JSON_PARAM_NAME_INFO_RESPONSECODE = "responseCode";
	public static final String KOS_JSON_PARAM_NAME_INFO_RESPONSETITLE = "responseTitle";
	public static final String KOS_JSON_PARAM_NAME_INFO_RESPONSEBASC = "responseBasc";

	/**
	 * commonHeader is the SOAP container; the four field names after it match the JSON group one
	 * for one.
	 */
	public static final String KOS_SOAP_PARAM_NAME_INFO_RESPONSERESULT = "commonHeader";
	public static final String KOS_SOAP_PARAM_NAME_INFO_RESPONSETYPE = "responseType";
	public static final String KOS_SOAP_PARAM_NAME_INFO_RESPONSECODE = "responseCode";
	public static final String KOS_SOAP_PARAM_NAME_INFO_RESPONSETITLE = "responseTitle";
	public static final String KOS_SOAP_PARAM_NAME_INFO_RESPONSEBASC = "responseBasc";

	/**
	 * Twenty header field names written as literals; responseType, responseCode, responseTitle and
	 * responseBasc are not references to the KOS_SOAP constants above, so changing those constants
	 * leaves this array unchanged.
	 */
	public static final String[] KOS_SOAP_NULLSET_HEADER_INFO_PARAM = {"fnCd", "envrFlag", "responseType", "responseCode"
			, "responseLogcd", "responseTitle", "responseBasc", "responseDtal", "responseSystem", "filler"
			, "langCode", "curHostId", "tokenId", "cmpnCd", "lockType", "lockId", "lockTimeSt", "businessKey"
			, "arbitraryKey", "resendFlag"
	};

}
