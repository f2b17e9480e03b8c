package com.garvitix.act.apigw.filter.handler.custom.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.springframework.util.MultiValueMap;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UriComponentsBuilder;

public class StringEtcUtil {
	
	/**
	 * 
	 * null processing
	 * 
	 * @param ob
	 * @return
	 */
	public static  String ObjectToString(Object ob) {
		return (ob == null) ? "" : ob.toString();
	}
	
	public static String trim(String ob) {
		return (ob == null) ? "" : ob.trim();
	}
	
	/**
	 * map parse into query string
	 * 
	 * @param map
	 * @return
	 */
	public static String toQuery(MultiValueMap<String, String> map) {
		// An empty map builds "/" with no query, so the result is null.
		return UriComponentsBuilder.fromUriString("/").queryParams(map).build().encode().toUri().getQuery();
	}
	/**
	 * Returns an integer value from an provided integer string.
	 * 
	 * @param str
	 *            An integer string.
	 * @return
	 */
	public static int stringToInt(String str) {
		try {
			// Blank, non-numeric or out-of-range input all give 0, e.g. "abc" or "2147483648".
			if (!StringUtils.hasText(str)) {
				return 0;
			}
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public static String stringNullToBlank(String object) {
		return (object == null) ? "" : object;
	}
	
	/**
	 * source's string convert into The (string delimiter) splitting. 
	 * 
	 * @param _source
	 * 		- source string
	 * @param delimiter
	 * 		- string delimiter
	 * @return
	 */
	public static String[] stringToStringArray(String _source, String delimiter) {
		String source = stringNullToBlank(_source);
		// The delimiter is a regex, so "." or "|" must be escaped. Null input gives one empty
		// element, and trailing empty parts are dropped.
		String[] sourceArray = source.split(delimiter);
		// remove space
		for (int i = 0; i < sourceArray.length; i++) {
			String temp = sourceArray[i].trim();
			sourceArray[i] = temp;
		}
		// result
		return sourceArray;
	}
	
	public static Map<String, List<String>> stringArraysStageParamToHashMap(String[] stageParamInfo) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		String key = "";//json path
		String val = "";//value, realParamName
				
		if(stageParamInfo != null && stageParamInfo.length != 0) {
			for(int iCount=0; iCount<stageParamInfo.length; iCount++) {
				key = "";
				String[] stageParams = stageParamInfo[iCount].split("\\.");
				
				if(stageParams.length>1) {
					
					// Splits at the last dot: "a.b.c" gives key "a.b" and value "c". Input with no
					// dot goes under key "". Values keep their input order.
					key = stageParamInfo[iCount].substring(0, (stageParamInfo[iCount].length()-stageParams[stageParams.length-1].length())-1);
				}
				val = stageParams[stageParams.length-1];
				
				if(map.get(key) == null) {
					List<String> list = new ArrayList<String>();
					list.add(val);
					map.put(key, list);
				}else {
					List<String> list = map.get(key);
					list.add(val);
					map.put(key, list);
				}
			}
		}
		
		return map;
	}
	
	public static boolean isEmpty2(String str) {
		// Unlike isEmpty, this one also treats lowercase "null" as empty.
		if (str == null || "".equals(str.trim()) || "NULL".equals(str.trim()) || "null".equals(str.trim())) {
			return true;
		}
		return false;
	}
	
	public static boolean isNullorBlank(String object) {
		// Whitespace-only text counts as blank.
		return !(StringUtils.hasText(object));
	}
	
	/**
	 * Confirm to contain string(str) in string array
	 * 
	 * @param str
	 * 			- target string
	 * @param targetArray
	 * 			- string array
	 * @return true / false
	 */
	public static boolean checkStringInStringArray(String str, String[] targetArray) {
		try {
			boolean flag = false;
			for (int j = 0; j < targetArray.length; j++) {
				// Both sides are trimmed. A null str or array, or a null element reached before a
				// match, returns false.
				if(str.trim().equals(targetArray[j].trim())) {
					flag = true;
					break;
				}
			}
			return flag;
		} catch (NullPointerException e) {
			return false;
		}
	}

	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str.trim()) || "NULL".equals(str.trim())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Url Decoding
	 * @param urlDecodeCharset
	 * @param value
	 * @return
	 */
	public static String urlDecode(String urlDecodeCharset, String value) {
		String decodingValue = value;
		try {
			if(!isNullorBlank(urlDecodeCharset) && !isNullorBlank(value)) {
				// A blank charset or value, or an unsupported charset, returns the value
				// unchanged. A malformed percent escape still throws IllegalArgumentException.
				decodingValue = URLDecoder.decode(value, urlDecodeCharset);
			}
		}catch(UnsupportedEncodingException ue) {
			decodingValue = value;
		}
		return decodingValue;
	}
	
	/**
	 * Url Encoding
	 * @param urlEncodeCharset
	 * @param value
	 * @return
	 */
	public static String urlEncode(String urlEncodeCharset, String value) {
		String encodingValue = value;
		try {
			if(!isNullorBlank(urlEncodeCharset) && !isNullorBlank(value)) {
				encodingValue = URLEncoder.encode(value, urlEncodeCharset);
			}
		}catch(UnsupportedEncodingException ue) {
			encodingValue = value;
		}
		return encodingValue;
	}
	
	/**
	 * 
	 * null checking and String merge
	 * 
	 * @param str
	 * @param add
	 * @param delimiter
	 * @return
	 */
	public static String concat(String str, String add, String delimiter){
		String result = str;
		try {
			// If str or add is blank, str is returned unchanged. A null delimiter also falls back
			// to str.
			if(!StringEtcUtil.isNullorBlank(str)){
				if(!StringEtcUtil.isNullorBlank(add)) {
					result = str.concat(delimiter).concat(add);
				}
			}
		}catch(NullPointerException ne) {
			result = str;
		}catch(Exception e) {
			result = str;
		}
		
		return result;
	}
	
	/**
	 * user defined queryString decoding method
	 * @param str
	 * @return LinkedHashMap<String, String>
	 */
	public static LinkedHashMap<String, String> queryStringDecode(String str){
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		
		// Empty pairs are skipped and nothing is URL-decoded. "a" maps to "", "a=b=c" keeps only
		// "b", and a repeated key keeps its last value.
		for(StringTokenizer strToken = new StringTokenizer(str, "&");strToken.hasMoreTokens();) {
			StringTokenizer strTokenSub = new StringTokenizer(strToken.nextToken(), "=");
			if(strTokenSub.hasMoreTokens()) {
				String key = strTokenSub.nextToken();
				String value = "";
				if(strTokenSub.hasMoreTokens()) {
					value = strTokenSub.nextToken();
				}
				map.put(key, value);
			}
		}
			
		return map;
	}
	
	/**
	 * user defined queryString encoding method
	 * @param map
	 * @return String
	 */
	public static String queryStringEncode(LinkedHashMap<String, String> map){
		StringBuffer sb = new StringBuffer();
		for(String key:map.keySet()) {
			String value = map.get(key);
			// Null values are written as "". Keys and values are not encoded.
			sb.append("&").append(key).append("=").append(value==null?"":value);
		}
			
		// An empty map gives "".
		return sb.length() == 0 ? "" : sb.substring(1);
	}
		
	/**
	 * left padding
	 * @param targetString
	 * @param length
	 * @param paddingString
	 * @return
	 */
	public static String leftPadding(String targetString, int length, String paddingString){
		if(targetString != null && targetString.length() < length) {
			StringBuffer padded = new StringBuffer(targetString);
			while(padded.length() < length) {
				// The whole paddingString is inserted each pass, so the result can exceed length:
				// ("7", 4, "00") gives "00007".
				padded.insert(0, paddingString);
			}
			return padded.toString();
		}
		return targetString;
	}
}
