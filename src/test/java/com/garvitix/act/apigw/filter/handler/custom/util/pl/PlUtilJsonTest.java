/*
 * Checks PlUtil's dotted-path helpers against small JSON literals. Each test parses its own input,
 * so no state is shared between tests. Where a path step reaches an array, the tests expect the
 * helper to act on every element. Mutating helpers are checked by comparing the whole serialized
 * object, so key order in the expected strings matters.
 */
package com.garvitix.act.apigw.filter.handler.custom.util.pl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.util.AppSSOEncryptUtil;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * PlUtil 의 JSON walker (net.sf.json / org.json)
 */
class PlUtilJsonTest {

	/**
	 * Parses with net.sf.json; every input here comes from this method except the org.json object
	 * in the last test.
	 */
	static JSONObject json(String text) {
		return JSONObject.fromObject(text);
	}

	@Test
	void requiredCheckReportsFirstMissingPath() {
		JSONObject body = json("{\"body\":{\"list\":[{\"id\":\"1\",\"nm\":\"a\"},{\"id\":\"2\",\"nm\":\"\"}],\"arr\":[]}}");
		assertNull(PlUtil.isRequiredCheck(body, "body.list", List.of("id")));
		// The second element's nm is "", so an empty string counts as missing; the report is the
		// parent path plus the key.
		assertEquals("body.list.nm", PlUtil.isRequiredCheck(body, "body.list", List.of("id", "nm")));
		// The empty array arr also counts as missing; list passes first, so only the first failing
		// key is reported.
		assertEquals("body.arr", PlUtil.isRequiredCheck(body, "body", List.of("list", "arr")));
		// When the parent path itself is absent, that path is returned rather than a child key.
		assertEquals("head.x", PlUtil.isRequiredCheck(body, "head.x", List.of("id")));
		// An empty parent path means the root, so the result has no leading dot.
		assertEquals("top", PlUtil.isRequiredCheck(body, "", List.of("body", "top")));
	}

	@Test
	void cryptoConvertsListedParams() {
		JSONObject body = json("{\"body\":{\"ci\":\"plain\",\"list\":[\"a\",\"b\"],\"empty\":\"\"}}");
		// Null means success; "empty" stays "" and the absent key is skipped without failing.
		assertNull(PlUtil.aesCryptoPadding(body, "body", List.of("ci", "list", "empty", "absent"), "ENCODING"));
		JSONObject inner = body.getJSONObject("body");
		// The expected text comes from the encoder itself with a fresh buffer, not from a fixed
		// ciphertext.
		assertEquals(AppSSOEncryptUtil.encode("plain", new StringBuffer()), inner.getString("ci"));
		assertEquals(AppSSOEncryptUtil.encode("b", new StringBuffer()), inner.getJSONArray("list").getString(1));
		assertEquals("", inner.getString("empty"));

		// With a mode other than ENCODING, the path of the param is returned as the failure.
		assertEquals("body.ci", PlUtil.aesCryptoPadding(json("{\"body\":{\"ci\":\"x\"}}"), "body", List.of("ci"), "OTHER"));
		// A missing parent path is not a failure.
		assertNull(PlUtil.aesCryptoPadding(json("{\"head\":{}}"), "body", List.of("ci"), "ENCODING"));
	}

	@Test
	void exceptFixedMappingAndNullSet() {
		JSONObject except = json("{\"body\":[{\"a\":1,\"b\":2},{\"a\":3}]}");
		// Because the parent is an array, the key is removed from each element; an element without
		// it is left as {}.
		PlUtil.setObjectExcept(except, "body", List.of("a"));
		assertEquals("{\"body\":[{\"b\":2},{}]}", except.toString());

		JSONObject fixed = json("{\"head\":\"\"}");
		// Values are looked up by the full dotted key; the blank head string is replaced by an
		// object, and ver keeps its numeric type.
		PlUtil.setbodyFixedParam(fixed, "head.auth", List.of("id", "ver"), json("{\"head.auth.id\":\"ID1\",\"head.auth.ver\":2}"));
		PlUtil.setbodyFixedParam(fixed, "head.sys.code", "S1");
		assertEquals("{\"head\":{\"auth\":{\"id\":\"ID1\",\"ver\":2},\"sys\":{\"code\":\"S1\"}}}", fixed.toString());
		JSONObject fixedInArray = json("{\"l\":[{},{\"x\":1}]}");
		// Through an array, the key is appended to each element after its existing keys.
		PlUtil.setbodyFixedParam(fixedInArray, "l.code", "S1");
		assertEquals("{\"l\":[{\"code\":\"S1\"},{\"x\":1,\"code\":\"S1\"}]}", fixedInArray.toString());

		JSONObject mapping = json("{\"body\":{\"old\":1,\"k\":2}}");
		// Moves body.old to new, which lands after k; the second call renames the top-level body
		// to data.
		PlUtil.setFieldMapping(mapping, "body.old", "", "new");
		PlUtil.setFieldMapping(mapping, "", "body", "data");
		assertEquals("{\"data\":{\"k\":2,\"new\":1}}", mapping.toString());

		JSONObject nullSet = json("{\"body\":{\"a\":1}}");
		// Listed keys are set to null, and absent ones such as b are added.
		PlUtil.setObjectNull(nullSet, "body", List.of("a", "b"));
		// The missing parent head is created.
		PlUtil.setObjectNull(nullSet, "head", List.of("c"));
		assertEquals("{\"body\":{\"a\":null,\"b\":null},\"head\":{\"c\":null}}", nullSet.toString());
		JSONObject nullSetInArray = json("{\"l\":[{},{}]}");
		PlUtil.setObjectNull(nullSetInArray, "l.m", List.of("n"));
		assertEquals("{\"l\":[{\"m\":{\"n\":null}},{\"m\":{\"n\":null}}]}", nullSetInArray.toString());
	}

	@Test
	void toArrayAndResultInfo() {
		JSONObject body = json("{\"body\":{\"item\":{\"x\":1},\"tags\":\"t\",\"blank\":\"\",\"none\":null,\"n\":5,\"rt\":\"00\"}}");
		// Paths here start with a dot. An object and a string are wrapped in one-element arrays,
		// blank and null become [], and the number 5 is left alone.
		PlUtil.setJsonobjectToJsonarray(body, new String[] {".body.item", ".body.tags", ".body.blank", ".body.none", ".body.n"}, "");
		assertEquals("{\"body\":{\"item\":[{\"x\":1}],\"tags\":[\"t\"],\"blank\":[],\"none\":[],\"n\":5,\"rt\":\"00\"}}", body.toString());

		assertEquals("00", PlUtil.getResultInfo(body, "body.rt"));
		// A whole double 5.0 comes back as "5", and 2^53+1 keeps its last digit, so the value does
		// not pass through a double.
		assertEquals("5", PlUtil.getResultInfo(json("{\"n\":5.0}"), "n"));
		assertEquals("9007199254740993", PlUtil.getResultInfo(json("{\"n\":9007199254740993}"), "n"));
		assertNull(PlUtil.getResultInfo(json("{\"n\":\"\"}"), "n"));
		// For an array value getResultInfo gives null, while getResultInfoObject returns the array
		// itself.
		assertNull(PlUtil.getResultInfo(body, "body.item"));
		assertEquals(JSONArray.fromObject("[{\"x\":1}]"), PlUtil.getResultInfoObject(body, "body.item"));
		assertNull(PlUtil.getResultInfo(body, "head.rt"));
	}

	@Test
	void fieldObjectsFanOutOverArrays() {
		JSONObject body = json("{\"a\":[{\"b\":{\"c\":\"1\"}},{\"b\":[{\"c\":\"2\"},{\"c\":[\"x\",\"y\"]}]}],\"e\":\"\"}");
		// Values are collected in document order across both array levels; the innermost array is
		// kept as one value, not flattened.
		assertEquals(List.of("1", "2", JSONArray.fromObject("[\"x\",\"y\"]")), PlUtil.getFieldObject(body, "a.b.c"));
		assertEquals("1,2,[\"x\",\"y\"]", PlUtil.getFieldString(body, "a.b.c", ","));
		// With an empty separator only the first value is returned.
		assertEquals("1", PlUtil.getFieldString(body, "a.b.c", ""));
		assertNull(PlUtil.getFieldString(body, "e", ","));
		assertTrue(PlUtil.existFieldObject(body, "a.b.c"));
		assertFalse(PlUtil.existFieldObject(body, "e"));
		// "1" and "2" must both be listed, and the array passes with "y" listed even though "x" is
		// not; dropping "2" makes the check false.
		assertTrue(PlUtil.checkFieldObject(body, "a.b.c", new String[] {"1", "2", "y"}));
		assertFalse(PlUtil.checkFieldObject(body, "a.b.c", new String[] {"1", "y"}));
	}

	@Test
	void treeWalkersAndConversions() {
		JSONObject json = json("{\"o\":{},\"s\":\"\",\"l\":[{\"q\":\"a b\",\"n\":\"7\"}],\"q\":\"\",\"x\":\"c d\"}");
		// The expected result is the nested q inside l, not the blank top-level q.
		assertEquals("a b", PlUtil.findJson(json, "q", "1"));
		// Nested q becomes "a+b", blank q stays "", and x is unchanged although listed, because it
		// is also in the last array; after this call and the next, the empty object o serializes
		// as null.
		PlUtil.jsonUrlEncode(json, new String[] {"q", "x"}, "UTF-8", "BLANK", new String[] {"x"});
		PlUtil.jsonStringToInt(json, new String[] {"n"});
		assertEquals("{\"o\":null,\"s\":\"\",\"l\":[{\"q\":\"a+b\",\"n\":7}],\"q\":\"\",\"x\":\"c d\"}", json.toString());
		// Blank strings s and q become null.
		PlUtil.jsonEmptyToNull(json);
		assertEquals("{\"o\":null,\"s\":null,\"l\":[{\"q\":\"a+b\",\"n\":7}],\"q\":null,\"x\":\"c d\"}", json.toString());

		org.json.JSONObject plJson = new org.json.JSONObject("{\"a\":null,\"b\":{\"c\":null},\"d\":[null]}");
		// Nulls in objects, at the top level or nested, become ""; a null inside array d stays
		// JSONObject.NULL.
		PlUtil.jsonNullToBlank(plJson);
		assertEquals("", plJson.getJSONObject("b").getString("c"));
		assertEquals(org.json.JSONObject.NULL, plJson.getJSONArray("d").get(0));
		assertEquals("", PlUtil.findPlJson(plJson, "a", "1"));
		assertEquals(Map.of("k", "v"), PlUtil.jsonToMap("{\"k\":\"v\"}"));
		assertNull(PlUtil.jsonToMap(" "));
		// Entries are grouped by the text before the dot; a name without a dot goes under the ""
		// key.
		assertEquals(Map.of("body", List.of("a"), "", List.of("b")), PlUtil.stringArraysStageParamToHashMap(new String[] {"body.a", "b"}));
		// "body.x.a" gives "body.x", so the split is at the last dot, and key order is kept.
		assertEquals(List.of("body.x", ""), List.copyOf(PlUtil.jsonObjectStageParamToLinkedHashMap(json("{\"body.x.a\":1,\"c\":2}")).keySet()));
	}
}
