// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.common.memory.vo;

/**
 * API gateway 의 MemoryType 대역(stand-in for the API gateway's class): 메모리 데이터 종류.
 */
public enum MemoryType {
	PARAM
}
