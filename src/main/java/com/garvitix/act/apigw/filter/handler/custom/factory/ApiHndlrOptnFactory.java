/*
 * Names the handler option keys and reads one config value from a handler option map by enum name,
 * returning defValue when the map is null or lacks the key.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import java.util.Map;

public class ApiHndlrOptnFactory {

	public enum OptnConfigKey {
		fixAuth,
		isAuthCheck,
		isSLACheck
	}

	public enum HndlrOptnKey {
		config,
		request,
		response
	}

	public static String getConfig (Map<String, Object> hndlrOptn, OptnConfigKey key, String defValue) {
		if (hndlrOptn == null) {
			return defValue;
		}
		
		return hndlrOptn.getOrDefault (key.name (), defValue).toString ();
	}
}
