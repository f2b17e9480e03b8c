/*
 * Keeps per-request gateway values in one map that the caller passes in. Each value sits under a
 * key made of DATA_prefix plus a DataTypeKey name, except the auth user name and password, which
 * use fixed literal keys. Setters overwrite. Getters fall back to an empty string, null, an empty
 * map or a default listener when a key is absent. Bodies are stored raw as strings; their SOAP,
 * XML node and map forms are built on first read and cached back into the same map. The raw body
 * string must therefore be put before any derived getter runs, because a form cached from an
 * absent string is never rebuilt.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import com.garvitix.act.apigw.filter.handler.custom.common.ApiInParserHandler;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiInParserListener;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiOutParserHandler;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiOutParserListener;
import com.garvitix.act.apigw.filter.handler.custom.util.JsonEtcUtil;
import com.garvitix.act.apigw.filter.handler.custom.util.QueryEtcUtil;
import com.garvitix.act.apigw.filter.handler.custom.util.SessionKeyGenerator;
import com.garvitix.act.apigw.filter.handler.custom.util.StringEtcUtil;
import com.garvitix.act.apigw.filter.handler.custom.util.XmlEtcUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.soap.SOAPMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.w3c.dom.Node;

/******************************************************************************
* ApiCustomDataFactory.java
*
* [ 파일 설명 ]
* - GATEWAY 처리 시 필요한 데이터를 일관성있게 가져가기 위한 팩토리 클래스
* - 맵에 특정 키를 이용해서 데이터를 보관, 있는 데이터의 원본 데이터만을 유지하고, 로그처리를 위한 파싱은 마지막 로그처리시 파싱하도록 한다.
*
* [ 처리 로직 ]
* - 데이터를 취급하는 맵을 매개변수로 할당받아서 처리
*
* [ 참고 및 주의사항 ]
* - 맵은 하나만을 사용하도록 한다. (로깅 이후 필터에서 매개변수로 넘어간다.)
*
******************************************************************************/

public class ApiCustomDataFactory {

	private final static Logger log = LoggerFactory.getLogger(ApiCustomDataFactory.class);
	/**
	 * Namespace for every key built from DataTypeKey; for example, DataTypeKey.seqNo becomes the
	 * key "data.seqNo".
	 */
	public final static String DATA_prefix = "data.";

	/**
	 * Records which stage an exception came from. putException stores it next to the exception,
	 * and getExcptType reads its constant name back.
	 */
	public enum ExcptType {inparser,outparser,request,response}

	/**
	 * Each constant's name, prefixed with DATA_prefix, is the literal map key. Renaming a constant
	 * therefore changes the key, and values written under the old name can no longer be found.
	 */
	public enum DataTypeKey {
		logTxid,
		seqNo,
		inParser,
		outParser,
		hndlrOptn,
		scrId, //요청서비스코드
		usrId,
		inBodySoap,inBodyXmlNode,inBodyMap,inBodyString,
		outBodySoap,outBodyXmlNode,outBodyMap,outBodyString,
		outRtCode,outRtMsg,outErrCode,outErrMsg,
		apiData,sessionKey,exception,excptType
	}

	//-------------------------------------------------------------
	//	logTxId
	//-------------------------------------------------------------
	/********************************************************
	 * logTxid 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putLogTxId(Map<String,Object> dataCus,String value) {
		// A null map is ignored here, while the setters below call put on the map directly.
		if(dataCus!=null) {
			// Appends rather than replaces: each call adds "[value]" to the stored text, starting
			// from an empty string. Putting "A" and then "B" leaves "[A][B]".
			dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.logTxid.name()).toString()
				,new StringBuilder(String.valueOf((String)dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.logTxid.name()).toString(),""))).append("[").append(value).append("]").toString());
		}
	}

	/********************************************************
	 * logTxid 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getLogTxId(Map<String,Object> dataCus) {
		// Returns an empty string, not null, when the map is null or no transaction id was put.
		if(dataCus==null) {return "";}
		return (String)dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.logTxid.name()).toString(),"");
	}

	/********************************************************
	 * SessionKey 조회 및 생성
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getSessionKey(Map<String,Object> dataCus) {
		if(dataCus==null) {return "";}
		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.sessionKey.name()).toString();
		// Once a key exists it is returned as is, so every caller sharing this map sees the same
		// session key.
		if(dataCus.containsKey(keyName)) {
			return (String)dataCus.get(keyName);
		}
		// Only the first read asks the generator for a key; the result is cached under the
		// sessionKey entry.
		String newValue = SessionKeyGenerator.getInstance().nextKey();
		dataCus.put(keyName,newValue);
		return newValue;
	}

	//-------------------------------------------------------------
	//	logSeqNo
	//-------------------------------------------------------------
	/********************************************************
	 * logSeqNo 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putSeqNo(Map<String,Object> dataCus,String value) {
		// The text goes through StringEtcUtil.stringToInt and is stored back with String.valueOf.
		// The kept value is therefore decimal integer text, whatever the input looked like.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.seqNo.name()).toString(),String.valueOf(StringEtcUtil.stringToInt(value)));
	}

	/********************************************************
	 * Int seqNo 조회
	 * @param Map<String,Object> dataCus
	 * @return int
	 **********************************************************/
	public static int getSeqNo(Map<String,Object> dataCus) {
		// Reads the stored text and converts it again with stringToInt. What comes back when no
		// seqNo was put depends on how stringToInt handles null.
		return StringEtcUtil.stringToInt((String)dataCus.get(new StringBuilder(DATA_prefix).append(DataTypeKey.seqNo.name()).toString()));
	}

	/********************************************************
	 * Int logSeqNo 설정
	 * @param Map<String,Object> dataCus
	 * @param int value
	 **********************************************************/
	public static void putSeqNo(Map<String,Object> dataCus,int value) {
		// Stored as text, like the String overload, so getSeqNo and nextSeqNo read one shared
		// representation.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.seqNo.name()).toString(),String.valueOf(value));
	}

	/********************************************************
	 * seqNo의 값을 증가시킨다. +1
	 * @param Map<String,Object> dataCus
	 **********************************************************/
	public static void nextSeqNo(Map<String,Object> dataCus) {
		// Read, add one, write back: with "4" stored, the entry becomes "5". Integer arithmetic
		// wraps, so Integer.MAX_VALUE becomes Integer.MIN_VALUE.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.seqNo.name()).toString(),String.valueOf(getSeqNo(dataCus)+1));
	}

	//-------------------------------------------------------------
	//	inParser
	//-------------------------------------------------------------
	/********************************************************
	 * 입력정보를 해석하는 리스너 설정
	 * @param Map<String,Object> dataCus
	 * @param ApiInParserListener listener
	 **********************************************************/
	public static void putInParser(Map<String,Object> dataCus,ApiInParserListener listener) {
		// This listener gets the first chance in getInBodyMap to turn the input body string into a
		// map.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.inParser.name()).toString(),listener);
	}

	/********************************************************
	 * 입력정보를 해석하는 리스너 조회
	 * @param Map<String,Object> dataCus
	 * @return ApiInParserListener
	 **********************************************************/
	public static ApiInParserListener getInParser(Map<String,Object> dataCus) {
		// Falls back to ApiInParserHandler's default listener when none was put. The default is
		// returned but not stored in the map.
		return (ApiInParserListener) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.inParser.name()).toString()
			,ApiInParserHandler.getDefaultListener());
	}

	//-------------------------------------------------------------
	//	outParser
	//-------------------------------------------------------------
	/********************************************************
	 * 출력정보를 해석하는 리스너 설정
	 * @param Map<String,Object> dataCus
	 * @param ApiOutParserListener listener
	 **********************************************************/
	public static void putOutParser(Map<String,Object> dataCus,ApiOutParserListener listener) {
		// Counterpart of putInParser for the output body; getOutBodyMap consults this listener
		// first.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outParser.name()).toString(),listener);
	}

	/********************************************************
	 * 출력정보를 해석하는 리스너 조회
	 * @param Map<String,Object> dataCus
	 * @return ApiOutParserListener
	 **********************************************************/
	public static ApiOutParserListener getOutParser(Map<String,Object> dataCus) {
		// Falls back to ApiOutParserHandler's default listener without storing it.
		return (ApiOutParserListener) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.outParser.name()).toString()
			,ApiOutParserHandler.getDefaultListener());
	}

	//-------------------------------------------------------------
	//	ScrId
	//-------------------------------------------------------------
	/********************************************************
	 * 요청서비스 아이디 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putScrId(Map<String,Object> dataCus,String value) {
		// Overwrites any earlier service id in the same map.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.scrId.name()).toString(),value);
	}

	/********************************************************
	 * 요청서비스 아이디 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getScrId(Map<String,Object> dataCus) {
		// An absent id reads as an empty string; null comes back only if null was put explicitly.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.scrId.name()).toString(),"");
	}

	//-------------------------------------------------------------
	//	UsrId
	//-------------------------------------------------------------
	/********************************************************
	 * 요청사용자 아이디 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putUsrId(Map<String,Object> dataCus,String value) {
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.usrId.name()).toString(),value);
	}

	/********************************************************
	 * 요청사용자 아이디 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getUsrId(Map<String,Object> dataCus) {
		// Same empty-string fallback as getScrId.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.usrId.name()).toString(),"");
	}

	//-------------------------------------------------------------
	//	put(Get) OutRtCode OutRtMsg
	//-------------------------------------------------------------
	/********************************************************
	 * 출력결과코드 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putOutRtCode(Map<String,Object> dataCus,String value) {
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outRtCode.name()).toString(),value);
	}
	/********************************************************
	 * 출력결과코드 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getOutRtCode(Map<String,Object> dataCus) {
		// An empty string means no result code was put.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.outRtCode.name()).toString(),"");
	}

	/********************************************************
	 * 출력결과메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putOutRtMsg(Map<String,Object> dataCus,String value) {
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outRtMsg.name()).toString(),value);
	}

	/********************************************************
	 * 출력결과메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getOutRtMsg(Map<String,Object> dataCus) {
		// An empty string means no result message was put.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.outRtMsg.name()).toString(),"");
	}

	//-------------------------------------------------------------
	//	put(Get) OutErrCode OutErrMsg
	//-------------------------------------------------------------
	/********************************************************
	 * 출력에러코드 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putOutErrCode(Map<String,Object> dataCus,String value) {
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outErrCode.name()).toString(),value);
	}

	/********************************************************
	 * 출력에러코드 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getOutErrCode(Map<String,Object> dataCus) {
		// An empty string means no error code was put; a stored null is returned as null.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.outErrCode.name()).toString(),"");
	}

	/********************************************************
	 * 출력에러메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param String value
	 **********************************************************/
	public static void putOutErrMsg(Map<String,Object> dataCus,String value) {
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outErrMsg.name()).toString(),value);
	}

	/********************************************************
	 * 출력에러메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getOutErrMsg(Map<String,Object> dataCus) {
		// Same fallback rule as getOutErrCode.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.outErrMsg.name()).toString(),"");
	}

	//-------------------------------------------------------------
	//	Get(Put) ApiData
	//-------------------------------------------------------------
	/********************************************************
	 * 임의 데이터 설정
	 * @param Map<String,Object> dataCus
	 * @param String key
	 * @param Object value
	 **********************************************************/
	public static void putApiData(Map<String,Object> dataCus,String key,Object value) {
		// All free-form values share one nested HashMap under the apiData key.
		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.apiData.name()).toString();
		Map<String,Object> mapData = null;
		if(dataCus.containsKey(keyName)) {
			mapData = (Map<String,Object>)dataCus.get(keyName);
		} else {
			// The nested map is created on the first put and reused afterwards; putting the same
			// inner key again overwrites its value.
			mapData = new HashMap<String,Object>();
			dataCus.put(keyName,mapData);
		}
		mapData.put(key,value);
	}

	/********************************************************
	 * 임의 데이터 조회
	 * @param Map<String,Object> dataCus
	 * @param String key
	 * @return Object
	 **********************************************************/
	public static Object getApiData(Map<String,Object> dataCus,String key) {
		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.apiData.name()).toString();
		Map<String,Object> mapData = null;
		// Returns null both when apiData was never put and when the inner key is missing. A stored
		// null therefore looks the same as an absent entry.
		if(!dataCus.containsKey(keyName)) {
			return null;
		} else {
			mapData = (Map<String,Object>)dataCus.get(keyName);
		}
		return mapData.get(key);
	}

	//-------------------------------------------------------------
	//	put(Get) Exception
	//-------------------------------------------------------------
	/********************************************************
	 * 예외 데이터 설정
	 * @param Map<String,Object> dataCus
	 * @param ExcptType type
	 * @param Exception exception
	 **********************************************************/
	public static void putException(Map<String,Object> dataCus,ExcptType type,Exception exception) {
		// Type and exception are overwritten together, so only the latest exception and its stage
		// are kept.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.excptType.name()).toString(),type);
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.exception.name()).toString(),exception);
	}

	/********************************************************
	 * 예외 타입 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getExcptType(Map<String,Object> dataCus) {
		// putException stores an ExcptType, so convert it instead of casting
		Object type = dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.excptType.name()).toString(),null);
		// Yields the constant name, for example "inparser", or null when no exception was
		// recorded.
		return type==null ? null : type.toString();
	}

	/********************************************************
	 * 예외 데이터 조회
	 * @param Map<String,Object> dataCus
	 * @return Exception
	 **********************************************************/
	public static Exception getException(Map<String,Object> dataCus) {
		// Null when no exception was recorded.
		return (Exception)dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.exception.name()).toString(),null);
	}

	//-------------------------------------------------------------
	//	put(Get) In Body Data 입력클라이언트
	//-------------------------------------------------------------
	/********************************************************
	 * Soap 메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param SOAPMessage soap
	 **********************************************************/
	public static void putInBodySoap(Map<String,Object> dataCus,SOAPMessage soap) {
		// A SOAP message put here lets getInBodySoap and getInBodyXmlNode skip parsing the string.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.inBodySoap.name()).toString(),soap);
	}

	/********************************************************
	 * String 메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param String bodyStr
	 **********************************************************/
	public static void putInBodyString(Map<String,Object> dataCus,String bodyStr) {
		// Raw input body. The SOAP, node and map forms are derived from it when they are not
		// already cached.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyString.name()).toString(),bodyStr);
	}

	/********************************************************
	 * XmlNode 메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param Node xmlNode
	 **********************************************************/
	public static void putInBodyXmlNode(Map<String,Object> dataCus,Node xmlNode) {
		// Whatever is stored here, even null, is returned unchanged by getInBodyXmlNode.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyXmlNode.name()).toString(),xmlNode);
	}

	/********************************************************
	 * Body SOAP 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return SOAPMessage
	 **********************************************************/
	public static SOAPMessage getInBodySoap(Map<String,Object> dataCus) {
		String keySoap = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodySoap.name()).toString();
		// containsKey, not a null check, decides the cache hit. A null cached by an earlier call
		// is returned again without a new parse.
		if(dataCus.containsKey(keySoap)) {
			return (SOAPMessage)dataCus.get(keySoap);
		}

		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyString.name()).toString();
		// Parses the stored string with XmlEtcUtil.getSoapMsg; with no string stored, the result
		// is null.
		SOAPMessage soap = dataCus.containsKey(keyName) ? XmlEtcUtil.getSoapMsg((String)dataCus.get(keyName)) : null;
		// The result is cached even when null, so later calls do not parse again.
		putInBodySoap(dataCus,soap);
		return soap;
	}

	/********************************************************
	 * Body Node 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return Node
	 **********************************************************/
	public static Node getInBodyXmlNode(Map<String,Object> dataCus) throws Exception {
		String keyXml = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyXmlNode.name()).toString();
		// A cached node, including null, short-circuits all parsing.
		if(dataCus.containsKey(keyXml)) {
			return (Node)dataCus.get(keyXml);
		}

		Node node = null;
		String keySoap = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodySoap.name()).toString();
		// Prefers a SOAP message already in the map. This checks only what is stored and does not
		// call getInBodySoap, so a string is never parsed as SOAP on this path.
		if(dataCus.containsKey(keySoap)) {
			node = XmlEtcUtil.getXmlNode((SOAPMessage)dataCus.get(keySoap));
		} else {
			String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyString.name()).toString();
			node = dataCus.containsKey(keyName) ? XmlEtcUtil.getXmlNode((String)dataCus.get(keyName)) : null;
		}
		// The node is cached, null included, so getInBodyMap's XML branch and later callers reuse
		// it.
		putInBodyXmlNode(dataCus,node);
		return node;
	}

	/********************************************************
	 * Body Map 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return Map<String,Object>
	 **********************************************************/
	public static Map<String,Object> getInBodyMap(Map<String,Object> dataCus,ApiCustomLogFactory.LogFormatValue fmtType) throws Exception {
		// The map form is built once per map and then reused, so fmtType is ignored on any call
		// after the first.
		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyMap.name()).toString();
		if(dataCus.containsKey(keyName)) {
			return (Map<String,Object>)dataCus.get(keyName);
		}

		// Starts as an empty insertion-ordered map that the parser listener may fill in place.
		Map<String,Object> body = new LinkedHashMap<String,Object>();
		String keyNext = new StringBuilder(DATA_prefix).append(DataTypeKey.inBodyString.name()).toString();

		if(dataCus.containsKey(keyNext)) {
			String bodyStr=(String) dataCus.get(keyNext);
			// A missing, empty or whitespace-only body leaves the map empty and skips every
			// parser.
			if(StringUtils.hasText(bodyStr)) {
				ApiInParserListener inParser = getInParser(dataCus);
				// A true return means the listener filled body itself, and the format-based
				// conversion below is skipped. On false, body may still hold whatever the listener
				// added, unless a converter replaces it.
				if(!inParser.parserMap(body,bodyStr)) {
					// For SOAP input, the KHUB format selects getMapKhub and every other format
					// selects getMapSoap. A null SOAP message leaves body as the listener left it.
					if(inParser.isSoap()) {
						SOAPMessage soap = getInBodySoap(dataCus);
						if(soap!=null) {
							if(ApiCustomLogFactory.LogFormatValue.KHUB.equals(fmtType) ) {
								body = XmlEtcUtil.getMapKhub(soap);
							} else {
								body = XmlEtcUtil.getMapSoap(soap);
							}
						}
					} else { // not SOAP
						// Non-SOAP input is converted by format. XML goes through the cached node,
						// while JSON and QUERYSTRING parse the string directly. TEXT, KHUB and a
						// null fmtType match no branch and keep body as is.
						if(ApiCustomLogFactory.LogFormatValue.XML.equals(fmtType)) {
							Node node = getInBodyXmlNode(dataCus);
							if(node != null) {
								body = XmlEtcUtil.getMapNode(node);
							}
						} else if(ApiCustomLogFactory.LogFormatValue.JSON.equals(fmtType)) {
							body = JsonEtcUtil.getMapJson(bodyStr);
						} else if(ApiCustomLogFactory.LogFormatValue.QUERYSTRING.equals(fmtType)) {
							body = QueryEtcUtil.getMapQuery(bodyStr);
						}
					}
				}
			}
		}
		// Replaces a null converter result with an empty map, so the cached and returned map is
		// never null.
		if(body==null){body = new LinkedHashMap<String,Object>();}
		// Caching here makes later calls return this exact map instance, including any changes
		// callers make to it.
		dataCus.put(keyName,body);
		return body;
	}

	//-------------------------------------------------------------
	//	put(Get) Out Body Data 출력클라이언트
	//-------------------------------------------------------------
	/********************************************************
	 * Soap 메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param SOAPMessage soap
	 **********************************************************/
	public static void putOutBodySoap(Map<String,Object> dataCus,SOAPMessage soap) {
		// A message put here bypasses parsing of the output string in getOutBodySoap and
		// getOutBodyXmlNode.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outBodySoap.name()).toString(),soap);
	}

	/********************************************************
	 * String 메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param String bodyStr
	 **********************************************************/
	public static void putOutBodyString(Map<String,Object> dataCus,String bodyStr) {
		// Raw output body; the source for the derived SOAP, node and map forms of the output side.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyString.name()).toString(),bodyStr);
	}

	/********************************************************
	 * String 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return String
	 **********************************************************/
	public static String getOutBodyString(Map<String,Object> dataCus) {
		// Unlike the input side, the raw output string has a getter; it reads as an empty string
		// when none was put.
		return (String) dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyString.name()).toString(),"");
	}

	/********************************************************
	 * XmlNode 메시지 설정
	 * @param Map<String,Object> dataCus
	 * @param Node xmlNode
	 **********************************************************/
	public static void putOutBodyXmlNode(Map<String,Object> dataCus,Node xmlNode) {
		// Whatever is stored here, even null, is returned unchanged by getOutBodyXmlNode.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyXmlNode.name()).toString(),xmlNode);
	}

	/********************************************************
	 * Body SOAP 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return SOAPMessage
	 **********************************************************/
	public static SOAPMessage getOutBodySoap(Map<String,Object> dataCus) {
		String keySoap = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodySoap.name()).toString();
		// Same cache rule as the input side: a present key, even with a null value, ends the
		// lookup.
		if(dataCus.containsKey(keySoap)) {
			return (SOAPMessage)dataCus.get(keySoap);
		}

		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyString.name()).toString();
		// Parses the output string with getSoapMsg when one is stored; otherwise the result is
		// null. Either result is cached just below.
		SOAPMessage soap = dataCus.containsKey(keyName) ? XmlEtcUtil.getSoapMsg((String)dataCus.get(keyName)) : null;
		putOutBodySoap(dataCus,soap);
		return soap;
	}

	/********************************************************
	 * Body Node 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return Node
	 **********************************************************/
	public static Node getOutBodyXmlNode(Map<String,Object> dataCus) throws Exception {
		String keyXml = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyXmlNode.name()).toString();
		if(dataCus.containsKey(keyXml)) {
			return (Node)dataCus.get(keyXml);
		}

		Node node = null;
		String keySoap = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodySoap.name()).toString();
		// Uses a stored output SOAP message first and falls back to parsing the raw string as XML.
		// The result is cached, null included.
		if(dataCus.containsKey(keySoap)) {
			node = XmlEtcUtil.getXmlNode((SOAPMessage)dataCus.get(keySoap));
		} else {
			String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyString.name()).toString();
			node = dataCus.containsKey(keyName) ? XmlEtcUtil.getXmlNode((String)dataCus.get(keyName)) : null;
		}
		putOutBodyXmlNode(dataCus,node);
		return node;
	}

	/********************************************************
	 * Body Map 메시지 조회
	 * @param Map<String,Object> dataCus
	 * @return Map<String,Object>
	 **********************************************************/
	public static Map<String,Object> getOutBodyMap(Map<String,Object> dataCus,ApiCustomLogFactory.LogFormatValue fmtType) throws Exception {
		// Same flow as getInBodyMap, but reads the outBody keys and the output parser listener.
		// Only the first call's fmtType matters.
		String keyName = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyMap.name()).toString();
		if(dataCus.containsKey(keyName)) {
			return (Map<String,Object>)dataCus.get(keyName);
		}

		Map<String,Object> body = new LinkedHashMap<String,Object>();
		String keyNext = new StringBuilder(DATA_prefix).append(DataTypeKey.outBodyString.name()).toString();

		if(dataCus.containsKey(keyNext)) {
			String bodyStr=(String) dataCus.get(keyNext);
			if(StringUtils.hasText(bodyStr)) {
				ApiOutParserListener outParser = getOutParser(dataCus);

				// The output listener gets the first chance to fill body; on false, the format
				// branches decide as on the input side.
				if(!outParser.parserMap(body,bodyStr)) {
					if(outParser.isSoap()) {
						SOAPMessage soap = getOutBodySoap(dataCus);
						if(soap!=null) {
							if(ApiCustomLogFactory.LogFormatValue.KHUB.equals(fmtType)) {
								body = XmlEtcUtil.getMapKhub(soap);
							} else {
								body = XmlEtcUtil.getMapSoap(soap);
							}
						}
					} else { // not SOAP
						// XML uses the cached output node, JSON and QUERYSTRING parse the string,
						// and any other format leaves body unchanged.
						if(ApiCustomLogFactory.LogFormatValue.XML.equals(fmtType)) {
							Node node = getOutBodyXmlNode(dataCus);
							if(node != null) {
								body = XmlEtcUtil.getMapNode(node);
							}
						} else if(ApiCustomLogFactory.LogFormatValue.JSON.equals(fmtType)) {
							body = JsonEtcUtil.getMapJson(bodyStr);
						} else if(ApiCustomLogFactory.LogFormatValue.QUERYSTRING.equals(fmtType)) {
							body = QueryEtcUtil.getMapQuery(bodyStr);
						}
					}
				}
			}
		}
		// Never caches null, so later calls always return a non-null map.
		if(body==null){body = new LinkedHashMap<String,Object>();}
		dataCus.put(keyName,body);
		return body;
	}

	//-------------------------------------------------------------
	//	put(Get) HndlrOption
	//-------------------------------------------------------------
	/********************************************************
	 * 핸들러별 적용옵션 설정
	 * @param Map<String,Object> dataCus
	 * @param Map<String,Object> hndlrOptn
	 **********************************************************/
	public static void putHndlrOptn(Map<String,Object> dataCus,Map<String,Object> hndlrOptn) {
		// A null option map is stored as a new empty HashMap, so after any put, getHndlrOptn
		// returns a non-null map.
		dataCus.put(new StringBuilder(DATA_prefix).append(DataTypeKey.hndlrOptn.name()).toString(),hndlrOptn==null ? new HashMap<String,Object>() : hndlrOptn);
	}

	/********************************************************
	 * 핸들러별 적용옵션 조회
	 * @param Map<String,Object> dataCus
	 * @return Map<String,Object>
	 **********************************************************/
	public static Map<String,Object> getHndlrOptn(Map<String,Object> dataCus) {
		// When nothing was put, a fresh empty map is returned but not stored, so entries added to
		// it are lost.
		return (Map<String,Object>)dataCus.getOrDefault(new StringBuilder(DATA_prefix).append(DataTypeKey.hndlrOptn.name()).toString(),new HashMap<String,Object>());
	}

	//-------------------------------------------------------------
	//	auth user(id,pw)
	//-------------------------------------------------------------
	/********************************************************
	 * 엑세스사용자명 설정
	 * @param Map<String,Object> dataCus
	 * @param String userNm
	 **********************************************************/
	public static void setAuthUserNm(Map<String,Object> dataCus,String userNm) {
		// Uses a fixed literal key without DATA_prefix. The value passes through
		// StringEtcUtil.stringNullToBlank before storing.
		dataCus.put("kt-auth-userNm",StringEtcUtil.stringNullToBlank(userNm));
	}

	/**
	 * Reads the same literal key as setAuthUserNm; empty string when unset.
	 */
	public static String getAuthUserNm(Map<String,Object> dataCus) {
		return (String)dataCus.getOrDefault("kt-auth-userNm","");
	}

	public static void setAuthUserPw(Map<String,Object> dataCus,String userPw) {
		// Stored under its own literal key, also outside the data. namespace, after the same null
		// handling as the user name.
		dataCus.put("kt-auth-passWd",StringEtcUtil.stringNullToBlank(userPw));
	}

	public static String getAuthUserPw(Map<String,Object> dataCus) {
		// Empty string when no password was set.
		return (String)dataCus.getOrDefault("kt-auth-passWd","");
	}

}
