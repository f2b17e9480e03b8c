/*
 * Holds token parameters as a resource: init records the id and copies each entry of the given map
 * into a static map that getTokenParam returns. getTokenParam yields null until some instance has
 * run init.
 */
package com.garvitix.act.apigw.filter.handler.custom.util.pl;

import com.garvitix.act.apigw.filter.handler.custom.util.Resource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TokenParameter implements Resource {
	/**
	 * 사용자로 부터 입력 받은 Token Parameter 관련 값을 초기화 한다.
	 */
	private String resourceId;
	// parameter ID & parameterValue 정보 담은 Mapper
	private static Map<String, String> tokenParamTypeMap;

	@Override
	public String getId() {
		return resourceId;
	}

	@Override
	public Class<?> getType() {
		return this.getClass();
	}

	@Override
	public void init(String resourceId, Map<String, String> initialParams) throws ResourceInitializationFailedException {

		this.resourceId = resourceId;

		try {

			// The map is static, so each init call replaces it for every instance.
			tokenParamTypeMap = new HashMap<String, String>();

			Iterator<String> keys = initialParams.keySet().iterator();
			while (keys.hasNext()) {

				String key = keys.next();
				String tokenParamValue = initialParams.get(key);
				tokenParamTypeMap.put(key, tokenParamValue);

			}

		} catch (Exception e) {
			// Any failure, such as a null initialParams, is rethrown wrapped.
			throw new ResourceInitializationFailedException(e);
		}

	}

	public static Map<String, String> getTokenParam() throws CommonParameterException {
		return tokenParamTypeMap;
	}

}
