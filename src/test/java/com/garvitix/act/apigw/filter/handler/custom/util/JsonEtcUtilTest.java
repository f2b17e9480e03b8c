/*
 * Tests JsonEtcUtil helpers over net.sf.json trees: parsing text into a map, searching keys by
 * match mode, and grouping dotted stage parameters. It also covers walkers that rewrite listed
 * keys in place at every depth.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class JsonEtcUtilTest {

	@Test
	void getMapJsonWrapsTopLevelArray() throws Exception {
		Map<String, Object> map = JsonEtcUtil.getMapJson("[{\"a\":1}]");
		assertEquals(1, map.size());
		// A top-level array is not split; its raw text, escapes included, is stored under the
		// single key "*array".
		assertEquals("[{\"a\":1}]", map.get("*array"));
		assertEquals("[\"D:\\\\logs\\\\gw\",\"say \\\"hi\\\"\"]", JsonEtcUtil.getMapJson("[\"D:\\\\logs\\\\gw\",\"say \\\"hi\\\"\"]").get("*array"));
		// Text with a leading space yields an empty map, not a parsed object.
		assertEquals(Map.of(), JsonEtcUtil.getMapJson(" {\"a\":1}"));
	}

	@Test
	void findAndStageParams() {
		JSONObject json = JSONObject.fromObject("{\"a\":{\"userId\":\"u1\"},\"list\":[{\"userName\":\"n1\"}]}");
		// Mode "1" matches the whole key, "2" a key prefix and "3" a key suffix. The search goes
		// into nested objects and arrays and returns null when nothing matches.
		assertEquals("u1", JsonEtcUtil.findSfJson(json, "userId", "1"));
		assertEquals("n1", JsonEtcUtil.findSfJson(json, "userN", "2"));
		assertEquals("u1", JsonEtcUtil.findSfJson(json, "Id", "3"));
		assertNull(JsonEtcUtil.findSfJson(json, "none", "1"));

		Map<String, List<String>> expected = Map.of("body.item", List.of("a", "b"), "", List.of("c"));
		// Each entry splits at its last dot into group and field, and an entry without a dot goes
		// under "". Object keys are grouped the same way.
		assertEquals(expected, JsonEtcUtil.sfJsonArraysStageParamToHashMap(JSONArray.fromObject("[\"body.item.a\",\"body.item.b\",\"c\"]")));
		assertEquals(expected, JsonEtcUtil.sfJsonObjectStageParamToHashMap(JSONObject.fromObject("{\"body.item.a\":1,\"body.item.b\":2,\"c\":3}")));
	}

	@Test
	void walkersChangeTreeInPlace() {
		JSONObject toInt = JSONObject.fromObject("{\"n\":\"12\",\"bad\":\"x\",\"o\":{},\"l\":[{\"n\":\"3\"}]}");
		JsonEtcUtil.sfJsonStringToInt(toInt, new String[] {"n", "bad"});
		// Numeric strings become ints and non-numeric ones 0, and the walk reaches objects inside
		// arrays; the empty object "o" comes back null as well.
		assertEquals("{\"n\":12,\"bad\":0,\"o\":null,\"l\":[{\"n\":3}]}", toInt.toString());

		JSONObject toNull = JSONObject.fromObject("{\"o\":{},\"keep\":{},\"a\":[],\"s\":\"\"}");
		JsonEtcUtil.sfJsonEmptyToNull(toNull, new String[] {"keep"});
		// Empty objects and arrays turn null unless their key is excepted; the empty string stays.
		assertEquals("{\"o\":null,\"keep\":{},\"a\":null,\"s\":\"\"}", toNull.toString());

		JSONObject toArray = JSONObject.fromObject("{\"one\":{\"x\":1},\"none\":null,\"in\":{\"one\":{\"y\":2}}}");
		JsonEtcUtil.sfJsonObjectToArray(toArray, new String[] {"one", "none"});
		// A listed object is wrapped in a one-element array and a null becomes an empty array, at
		// any depth.
		assertEquals("{\"one\":[{\"x\":1}],\"none\":[],\"in\":{\"one\":[{\"y\":2}]}}", toArray.toString());

		JSONObject encode = JSONObject.fromObject("{\"q\":\"a b&c\",\"e\":\"\",\"in\":{\"q\":\"가\"}}");
		JsonEtcUtil.sfJsonUrlEncode(encode, new String[] {"q", "e"}, "UTF-8", "NULL");
		// Listed strings are form-encoded (space to "+", "&" to "%26"), and with "NULL" an empty
		// value becomes null.
		assertEquals("{\"q\":\"a+b%26c\",\"e\":null,\"in\":{\"q\":\"%EA%B0%80\"}}", encode.toString());
	}
}
