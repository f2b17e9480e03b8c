/*
 * Checks ApiMemoryParamFactory.checkParameter, which looks up a user's PARAM entry in
 * MemoryFactory and returns the parameter names listed for an API name and version, or null.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garvitix.act.apigw.common.memory.MemoryFactory;
import com.garvitix.act.apigw.common.memory.vo.MemoryType;

import org.junit.jupiter.api.Test;

class ApiMemoryParamFactoryTest {

	@Test
	void excludedParamsOfUsersApi() {
		MemoryFactory.putData(MemoryType.PARAM, "user01", "{\"data\":[\"other_v1:x\",\"getUser_V1 :phone,addr\"]}");
		// "getUser_V1 :phone,addr" matches "getuser" and "v1", so name and version compare without
		// case and the space before the colon is ignored; the names are split on commas.
		assertArrayEquals(new String[] {"phone", "addr"}, ApiMemoryParamFactory.checkParameter("user01", "getuser", "v1"));
		assertNull(ApiMemoryParamFactory.checkParameter("user01", "getUser", "v2"));
		assertNull(ApiMemoryParamFactory.checkParameter("nobody", "getUser", "v1"));

		MemoryFactory.putData(MemoryType.PARAM, "user02", "{\"data\":\"getUser_v1:phone\"}");
		// The data field must be a JSON array; a plain string, like non-JSON text, yields null.
		assertNull(ApiMemoryParamFactory.checkParameter("user02", "getUser", "v1"));
		MemoryFactory.putData(MemoryType.PARAM, "user03", "not json");
		assertNull(ApiMemoryParamFactory.checkParameter("user03", "getUser", "v1"));
	}
}
