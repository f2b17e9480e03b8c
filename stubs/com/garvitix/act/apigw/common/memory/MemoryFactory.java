// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.common.memory;

import com.garvitix.act.apigw.common.memory.vo.MemoryType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API gateway 의 MemoryFactory 대역(stand-in for the API gateway's class): 종류와 키로 메모리에 보관한 text.
 */
public class MemoryFactory {

	private static final Map<String, String> memory = new ConcurrentHashMap<String, String>();

	public static void putData(MemoryType type, String key, String value) {
		memory.put(type.name() + "." + key, value);
	}

	/**
	 * null when nothing is stored under that type and key.
	 */
	public static String getData(MemoryType type, String key) {
		return memory.get(type.name() + "." + key);
	}
}
