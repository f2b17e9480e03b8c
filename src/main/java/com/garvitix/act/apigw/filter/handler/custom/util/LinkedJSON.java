package com.garvitix.act.apigw.filter.handler.custom.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvitix.act.apigw.filter.handler.custom.util.pl.JSONString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <PRE>
 * 키 입력 순서를 유지하는 JSON object / array.
 * JSON text is read with jackson (objects into a LinkedHashMap, in order); nested objects and
 * arrays become LinkedJSONObject and LinkedJSONArray, and a JSON null becomes LinkedJSONObject.NULL.
 * </PRE>
 */
public class LinkedJSON {

	private static final ObjectMapper mapper = new ObjectMapper();

	/**
	 * jackson 으로 읽은 값(Map, List, null)을 LinkedJSONObject, LinkedJSONArray, NULL 로 변환
	 */
	static Object wrap(Object value) {
		if (value == null) {
			return LinkedJSONObject.NULL;
		}
		if (value instanceof Map) {
			LinkedJSONObject object = new LinkedJSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
			}
			return object;
		}
		if (value instanceof List) {
			LinkedJSONArray array = new LinkedJSONArray();
			for (Object item : (List<?>) value) {
				array.list.add(wrap(item));
			}
			return array;
		}
		return value;
	}

	/**
	 * 값 하나를 JSON text 로 변환. A JSONString value is written by its own toJSONString().
	 */
	static String write(Object value) {
		if (value == null || value == LinkedJSONObject.NULL) {
			return "null";
		}
		if (value instanceof JSONString) {
			return ((JSONString) value).toJSONString();
		}
		if (value instanceof LinkedJSONObject || value instanceof LinkedJSONArray || value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		return org.json.JSONObject.quote(value.toString());
	}

	public static class LinkedJSONObject {

		/**
		 * JSON null 값
		 */
		public static final Object NULL = new Object() {
			@Override
			public String toString() {
				return "null";
			}
		};

		private final Map<String, Object> map = new LinkedHashMap<String, Object>();

		public LinkedJSONObject() {
		}

		public LinkedJSONObject(String source) throws IOException {
			map.putAll(((LinkedJSONObject) wrap(mapper.readValue(source, LinkedHashMap.class))).map);
		}

		public boolean has(String key) {
			return map.containsKey(key);
		}

		/**
		 * An absent key counts as null too.
		 */
		public boolean isNull(String key) {
			return NULL == map.getOrDefault(key, NULL);
		}

		/**
		 * Returns null for an absent key.
		 */
		public Object get(String key) {
			return map.get(key);
		}

		public String getString(String key) {
			Object value = map.get(key);
			return value == null ? null : value.toString();
		}

		public LinkedJSONObject put(String key, Object value) {
			map.put(key, value == null ? NULL : value);
			return this;
		}

		@Override
		public String toString() {
			return map.entrySet().stream().map(entry -> write(entry.getKey()) + ":" + write(entry.getValue())).collect(Collectors.joining(",", "{", "}"));
		}
	}

	public static class LinkedJSONArray {

		private final List<Object> list = new ArrayList<Object>();

		public LinkedJSONArray() {
		}

		public LinkedJSONArray(String source) throws IOException {
			list.addAll(((LinkedJSONArray) wrap(mapper.readValue(source, List.class))).list);
		}

		public int length() {
			return list.size();
		}

		public Object get(int index) {
			return list.get(index);
		}

		@Override
		public String toString() {
			return list.stream().map(LinkedJSON::write).collect(Collectors.joining(",", "[", "]"));
		}
	}
}
