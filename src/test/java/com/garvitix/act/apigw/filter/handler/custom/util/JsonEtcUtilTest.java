package com.garvitix.act.apigw.filter.handler.custom.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonEtcUtilTest {

	@Test
	void getMapJsonWrapsTopLevelArray() throws Exception {
		Map<String, Object> map = JsonEtcUtil.getMapJson("[{\"a\":1}]");
		assertEquals(1, map.size());
		assertEquals("[{\"a\":1}]", map.get("*array"));
	}
}
