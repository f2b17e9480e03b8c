/*
 * Converts and reshapes JSON bodies: getMapJson turns request text into an ordered map with Gson,
 * and the other methods walk json-lib JSONObject/JSONArray trees. The walkers share one pattern:
 * iterate an object's keys, act on keys found in a caller-given name list, and otherwise recurse
 * into nested objects and arrays. Inside arrays, only nested objects and arrays are visited, never
 * scalar elements. The four void walkers change the caller's tree in place, so a caller needing
 * the original must copy it first.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import com.google.gson.Gson;
import com.garvitix.act.apigw.filter.handler.custom.util.pl.PlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.util.StringUtils;

public class JsonEtcUtil {

	// Json to LinkedHashMap
	// ** 최상위 depth 기준
	public static Map<String, Object> getMapJson(String bodyStr) throws Exception {
		// This empty map is returned for blank input and for text that is neither an object nor an
		// array, so callers never receive null.
		Map<String, Object> body = new LinkedHashMap<String, Object>();

		if (!StringUtils.hasText(bodyStr)) {
			return body;
		}
		// Only the first and last characters are checked, with no trimming, so " [1]" with a
		// leading space falls through to the empty result.
		if (bodyStr.startsWith("[") && bodyStr.endsWith("]")) {
			// A top-level array is kept unparsed as one string under the key "*array". Backslashes
			// are doubled before quotes are escaped, because escaping quotes first would add
			// backslashes that the next replace would then double. For example, [1,"a"] becomes
			// {"*array":"[1,\"a\"]"}, and parsing yields the original array text as the value.
			bodyStr = new StringBuilder().append("{\"*array\":\"").append(bodyStr.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}").toString();
		}
		if (bodyStr.startsWith("{") && bodyStr.endsWith("}")) {
			// LinkedHashMap keeps top-level keys in input order. Gson reads untyped numbers as
			// Double, so 5 comes back as 5.0, and malformed text throws Gson's unchecked
			// JsonSyntaxException to the caller.
			return new Gson().fromJson(bodyStr, LinkedHashMap.class);
		}

		return body;
	}
	
	/**
	 * Does a depth-first search for the first key that matches: findType "1" means equal to key,
	 * "2" means starts with key and "3" means ends with key. Any other findType never matches, but
	 * the walk still recurses. A matched value is returned as is, even when it is an object, and
	 * the first non-null result stops the scan. For {"a":{"userId":5}} with key "Id" and type "3",
	 * "a" fails, its object is searched, and 5 is returned. The result is null when nothing
	 * matches.
	 */
	@SuppressWarnings("unchecked")
	public static Object findSfJson(Object json, String key, String findType) {
		Object returnValue = null;
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			for (Iterator<String> jsonObjectKeys = jsonObject.keys(); jsonObjectKeys.hasNext();) {
				String jsonKey = jsonObjectKeys.next();
				Object value = jsonObject.get(jsonKey);
				if ((findType.equals("1") && jsonKey.equals(key)) || (findType.equals("2") && jsonKey.startsWith(key))
						|| (findType.equals("3") && jsonKey.endsWith(key))) {
					returnValue = value;
				} else if (value instanceof JSONObject) {
					returnValue = findSfJson((JSONObject) value, key, findType);
				} else if (value instanceof JSONArray) {
					returnValue = findSfJson((JSONArray) value, key, findType);
				}
				if (returnValue != null) {
					break;
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);
				if (value instanceof JSONObject) {
					returnValue = findSfJson((JSONObject) value, key, findType);
				} else if (value instanceof JSONArray) {
					returnValue = findSfJson((JSONArray) value, key, findType);
				}
				if (returnValue != null) {
					break;
				}
			}
		}
		return returnValue;
	}

	/**
	 * Groups dotted names by everything before the last dot; for example,
	 * ["body.user.name","body.user.id","token"] gives {"body.user":[name,id], "":[token]}, so a
	 * name with no dot lands under the empty key. Each list keeps input order and duplicates. The
	 * argument must be a JSONArray of strings, or the cast or the String[] copy throws.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public static Map<String, List<String>> sfJsonArraysStageParamToHashMap(Object object) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		JSONArray jsonArray = (JSONArray) object;
		String[] stageParamInfo = (String[]) jsonArray.toArray(new String[jsonArray.size()]);
		for (int iCount = 0; iCount < stageParamInfo.length; iCount++) {
			String key = "";
			String[] stageParams = stageParamInfo[iCount].split("\\.");
			if (stageParams.length > 1) {
				// For "body.user.name" (14 chars), the last segment "name" has 4 chars, so
				// substring(0, 14-4-1) gives "body.user".
				key = stageParamInfo[iCount].substring(0,
						stageParamInfo[iCount].length() - stageParams[stageParams.length - 1].length() - 1);
			}
			String val = stageParams[stageParams.length - 1];
			if (map.get(key) == null) {
				List<String> list = new ArrayList<String>();
				list.add(val);
				map.put(key, list);
			} else {
				List<String> list = map.get(key);
				list.add(val);
				map.put(key, list);
			}
		}
		return map;
	}

	/**
	 * Applies the same grouping as sfJsonArraysStageParamToHashMap to the object's top-level key
	 * names and ignores the values. The names are copied into a JSONArray first so the same
	 * String[] loop can run.
	 */
	@SuppressWarnings("unused")
	public static Map<String, List<String>> sfJsonObjectStageParamToHashMap(Object object) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		JSONObject jsonObject = (JSONObject) object;
		JSONArray jsonArray = new JSONArray();
		for (Iterator<String> jsonObjectKeys = jsonObject.keys(); jsonObjectKeys.hasNext();) {
			String key = jsonObjectKeys.next();
			jsonArray.add(key);
		}
		String[] stageParamInfo = (String[]) jsonArray.toArray(new String[jsonArray.size()]);
		for (int iCount = 0; iCount < stageParamInfo.length; iCount++) {
			String key = "";
			String[] stageParams = stageParamInfo[iCount].split("\\.");
			if (stageParams.length > 1) {
				key = stageParamInfo[iCount].substring(0,
						stageParamInfo[iCount].length() - stageParams[stageParams.length - 1].length() - 1);
			}
			String val = stageParams[stageParams.length - 1];
			if (map.get(key) == null) {
				List<String> list = new ArrayList<String>();
				list.add(val);
				map.put(key, list);
			} else {
				List<String> list = map.get(key);
				list.add(val);
				map.put(key, list);
			}
		}
		return map;
	}

	/**
	 * For target keys, the value becomes an int, and null, empty or unparsable text becomes 0. For
	 * example, "12" gives 12, while "1.5", " 7" and "3000000000" (beyond int range) all give 0.
	 * The target check runs before the type checks, so a target key holding an object or array
	 * also ends up as 0. Under other keys, empty nested objects and arrays become JSONNull, and
	 * non-empty ones are walked.
	 */
	@SuppressWarnings("unused")
	public static void sfJsonStringToInt(Object json, String[] convertTargetArray) {
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			for (Iterator<String> jsonObjectKeys = jsonObject.keys(); jsonObjectKeys.hasNext();) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				if (StringEtcUtil.checkStringInStringArray(key, convertTargetArray)) {
					if (value == null || String.valueOf(value).isEmpty()) {
						jsonObject.put(key, 0);
					} else {
						try {
							jsonObject.put(key, Integer.parseInt(String.valueOf(value)));
						} catch (NumberFormatException e) {
							jsonObject.put(key, 0);
						} catch (Exception e) {
							jsonObject.put(key, 0);
						}
					}
				} else if (value instanceof JSONObject) {
					if (((JSONObject) value).size() > 0) {
						sfJsonStringToInt((JSONObject) value, convertTargetArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				} else if (value instanceof JSONArray) {
					if (((JSONArray) value).size() > 0) {
						sfJsonStringToInt((JSONArray) value, convertTargetArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);
				if (value instanceof JSONObject) {
					sfJsonStringToInt((JSONObject) value, convertTargetArray);
				} else if (value instanceof JSONArray) {
					sfJsonStringToInt((JSONArray) value, convertTargetArray);
				}
			}
		}
	}

	/**
	 * Replaces each empty nested object or array with JSONNull, except under keys in
	 * jsonNullExceptArray, whose whole subtree is left alone. Size is checked before recursing, so
	 * {"c":{"d":{}}} becomes {"c":{"d":null}}, and "c" is not nulled even though it now holds only
	 * a null. Empty arrays sitting directly inside an array stay as they are.
	 */
	@SuppressWarnings({ "unused" })
	public static void sfJsonEmptyToNull(Object json, String[] jsonNullExceptArray) {
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			for (Iterator<String> jsonObjectKeys = jsonObject.keys(); jsonObjectKeys.hasNext();) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				if (StringEtcUtil.checkStringInStringArray(key, jsonNullExceptArray)) {
					// excepted keys are left unchanged
				} else if (value instanceof JSONObject) {
					if (((JSONObject) value).size() > 0) {
						sfJsonEmptyToNull((JSONObject) value, jsonNullExceptArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				} else if (value instanceof JSONArray) {
					if (((JSONArray) value).size() > 0) {
						sfJsonEmptyToNull((JSONArray) value, jsonNullExceptArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);
				if (value instanceof JSONObject) {
					sfJsonEmptyToNull((JSONObject) value, jsonNullExceptArray);
				} else if (value instanceof JSONArray) {
					sfJsonEmptyToNull((JSONArray) value, jsonNullExceptArray);
				}
			}
		}
	}

	/**
	 * Under a target key, a single object is wrapped into a one-element array and a JSONNull
	 * becomes an empty array. For example, {"items":{"id":1}} with ["items"] becomes
	 * {"items":[{"id":1}]}. Existing arrays and scalars are kept, and a target key's value is not
	 * walked, so target keys nested inside a wrapped object stay unwrapped.
	 */
	@SuppressWarnings("unused")
	public static void sfJsonObjectToArray(Object json, String[] jsonArrayTargetArray) {
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			for (Iterator<String> jsonObjectKeys = jsonObject.keys(); jsonObjectKeys.hasNext();) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				if (jsonArrayTargetArray != null && PlUtil.checkStringInStringArray(key, jsonArrayTargetArray)) {
					if (value instanceof JSONObject) {
						JSONArray jsonArray = new JSONArray();
						jsonArray.add((JSONObject) value);
						jsonObject.put(key, jsonArray);
					} else if (value instanceof net.sf.json.JSONNull) {
						jsonObject.put(key, new JSONArray());
					}
				} else if (value instanceof JSONObject) {
					sfJsonObjectToArray((JSONObject) value, jsonArrayTargetArray);
				} else if (value instanceof JSONArray) {
					sfJsonObjectToArray((JSONArray) value, jsonArrayTargetArray);
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);
				if (value instanceof JSONObject) {
					sfJsonObjectToArray((JSONObject) value, jsonArrayTargetArray);
				} else if (value instanceof JSONArray) {
					sfJsonObjectToArray((JSONArray) value, jsonArrayTargetArray);
				}
			}
		}
	}

	/**
	 * For target keys, a value with text is replaced by StringEtcUtil.urlEncode of its text form
	 * in urlEncodeCharset; because the target check runs first, this includes numbers and nested
	 * objects. A null, empty or JSONNull value becomes JSONNull when urlEncodeEmpty is "NULL",
	 * becomes "" when it is "BLANK", and stays unchanged for any other setting.
	 */
	@SuppressWarnings({ "unused", "static-access" })
	public static void sfJsonUrlEncode(Object json, String[] urlEncodeTargetArray, String urlEncodeCharset,
			String urlEncodeEmpty) {
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			for (Iterator<String> jsonObjectKeys = jsonObject.keys(); jsonObjectKeys.hasNext();) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				if (urlEncodeTargetArray != null && StringEtcUtil.checkStringInStringArray(key, urlEncodeTargetArray)) {
					if (value == null || String.valueOf(value).isEmpty() || value == net.sf.json.JSONNull.getInstance()) {
						if ("NULL".equals(urlEncodeEmpty)) {
							jsonObject.put(key, net.sf.json.JSONNull.getInstance());
						} else if ("BLANK".equals(urlEncodeEmpty)) {
							jsonObject.put(key, "");
						}
					} else {
						jsonObject.put(key, StringEtcUtil.urlEncode(urlEncodeCharset, String.valueOf(value)));
					}
				} else if (value instanceof JSONObject) {
					sfJsonUrlEncode((JSONObject) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
				} else if (value instanceof JSONArray) {
					sfJsonUrlEncode((JSONArray) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);
				if (value instanceof JSONObject) {
					sfJsonUrlEncode((JSONObject) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
				} else if (value instanceof JSONArray) {
					sfJsonUrlEncode((JSONArray) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
				}
			}
		}
	}

}
