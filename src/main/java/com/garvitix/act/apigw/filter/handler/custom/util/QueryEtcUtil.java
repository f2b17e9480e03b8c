package com.garvitix.act.apigw.filter.handler.custom.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.StringUtils;

public class QueryEtcUtil {

	/**
	 * queryString("a=1&b=2")을 순서가 유지되는 Map으로 변환. 규칙은 StringEtcUtil.queryStringDecode와 같고,
	 * blank text gives an empty map.
	 */
	public static Map<String, Object> getMapQuery(String bodyStr) {
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		if (StringUtils.hasText(bodyStr)) {
			body.putAll(StringEtcUtil.queryStringDecode(bodyStr));
		}
		return body;
	}
}
