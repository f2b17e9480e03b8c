// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.system;

import com.garvitix.act.apigw.system.db.entity.AdmSys;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API gateway 의 SystemFactory 대역(stand-in for the API gateway's class): 등록된 시스템을 아이디로 조회.
 */
public class SystemFactory {

	private static final Map<String, AdmSys> systems = new ConcurrentHashMap<String, AdmSys>();

	public static void putSystem(String sysId, AdmSys admSys) {
		systems.put(sysId, admSys);
	}

	/**
	 * null for an unknown or null id.
	 */
	public static AdmSys getSystem(String sysId) {
		return sysId == null ? null : systems.get(sysId);
	}
}
