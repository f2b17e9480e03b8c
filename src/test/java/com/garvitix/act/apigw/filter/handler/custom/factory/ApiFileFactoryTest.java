/*
 * Exercises ApiFileFactory.fileUploadToNas. It resolves a dot path in a LinkedJSON tree, writes
 * each listed field's value to its own file under the upload home, and replaces the value with
 * that file's absolute path. It returns null in every call here. The tests read the files back
 * through getFileInputStream and check file names built from the transaction id, path, element
 * position and field name. The upload home is shared static state set by the constructor, so the
 * last test restores the configured value afterwards.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.Gateway;
import com.garvitix.act.apigw.filter.handler.custom.util.LinkedJSON.LinkedJSONArray;
import com.garvitix.act.apigw.filter.handler.custom.util.LinkedJSON.LinkedJSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiFileFactoryTest {

	/**
	 * Takes Object so a raw value from get() can be passed straight in; try-with-resources closes
	 * the stream and the bytes are decoded as UTF-8.
	 */
	static String read(Object path) throws Exception {
		try (FileInputStream in = ApiFileFactory.getFileInputStream(path.toString())) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void nestedParamWrittenUnderUploadHomeAndReadBack() throws Exception {
		// Started before the factory is used; the assertion below expects the default home to be
		// the "upload" directory under the working directory.
		Gateway.context();
		LinkedJSONObject body = new LinkedJSONObject("{\"head\":{\"id\":1},\"body\":{\"doc\":{\"name\":\"계약서\"},\"keep\":\"k\"}}");

		// "absent" is not a key of the target object, so it is skipped rather than failing the
		// call.
		assertNull(ApiFileFactory.fileUploadToNas(body, "body", List.of("doc", "absent"), "TX-FILE"));

		LinkedJSONObject inner = (LinkedJSONObject) body.get("body");
		String path = inner.getString("doc");
		// For a single object the name is txId_path.field: TX-FILE, "_", "body", ".", "doc".
		assertTrue(path.startsWith(new File("upload").getAbsolutePath() + "/") && path.endsWith("/TX-FILE_body.doc"), path);
		// A non-string value is stored as its JSON text.
		assertEquals("{\"name\":\"계약서\"}", read(path));
		// Only the listed key changes; key order and the sibling "keep" stay as they were.
		assertEquals("{\"head\":{\"id\":1},\"body\":{\"doc\":\"" + path + "\",\"keep\":\"k\"}}", body.toString());
		assertNull(ApiFileFactory.getFileInputStream(path + ".none"));
	}

	@Test
	void arraysFanOutAndNullsAreSkipped() throws Exception {
		Gateway.context();
		LinkedJSONArray items = new LinkedJSONArray("[{\"img\":\"a\"},{\"img\":null},{\"img\":\"c\"}]");

		// With an empty path the array itself is the target, and each element is handled on its
		// own.
		assertNull(ApiFileFactory.fileUploadToNas(items, "", List.of("img"), "TX-ARRAY"));
		assertTrue(((LinkedJSONObject) items.get(1)).isNull("img"));
		String third = ((LinkedJSONObject) items.get(2)).getString("img");
		// Array elements get txId_path_position_count.field with a 1-based position: empty path,
		// third of three, gives TX-ARRAY__3_3.img.
		assertTrue(third.endsWith("/TX-ARRAY__3_3.img"), third);
		assertEquals("c", read(third));

		LinkedJSONObject noTarget = new LinkedJSONObject("{\"a\":{\"b\":null}}");
		// The path ends at a null value, so nothing is written and the tree is left untouched.
		assertNull(ApiFileFactory.fileUploadToNas(noTarget, "a.b", List.of("c"), "TX-NONE"));
		assertEquals("{\"a\":{\"b\":null}}", noTarget.toString());
	}

	@Test
	void eachArrayElementWrittenOnceUnderItsOwnName(@TempDir Path home) throws Exception {
		// Constructing the factory repoints the shared upload home to the temporary directory for
		// every later static call.
		new ApiFileFactory(home.toString());
		try {
			LinkedJSONObject body = new LinkedJSONObject("{\"body\":{\"items\":[{\"doc\":\"D1\",\"img\":\"I1\"},{\"doc\":\"D2\",\"img\":\"I2\"}]}}");
			assertNull(ApiFileFactory.fileUploadToNas(body, "body.items", List.of("doc", "img"), "TX-ITEMS"));
			LinkedJSONObject second = (LinkedJSONObject) ((LinkedJSONArray) ((LinkedJSONObject) body.get("body")).get("items")).get(1);
			assertTrue(second.getString("doc").startsWith(home.toString()), second.getString("doc"));
			assertEquals("D2", read(second.get("doc")));
			assertEquals("I2", read(second.get("img")));

			LinkedJSONObject orders = new LinkedJSONObject("{\"orders\":[{\"lines\":{\"doc\":\"A\"}},{\"lines\":{\"doc\":\"B\"}}]}");
			// The array sits midway along the path ("orders" holds the array, "lines" the object
			// in each element), and the name still carries the full path with position 1 of 2.
			assertNull(ApiFileFactory.fileUploadToNas(orders, "orders.lines", List.of("doc"), "TX-ORDERS"));
			String first = ((LinkedJSONObject) ((LinkedJSONObject) ((LinkedJSONArray) orders.get("orders")).get(0)).get("lines")).getString("doc");
			assertTrue(first.endsWith("/TX-ORDERS_orders.lines_1_2.doc"), first);
			assertEquals("A", read(first));
		} finally {
			// Restores the configured home so tests that expect the default are not affected by
			// the temporary one.
			new ApiFileFactory(Gateway.context().getEnvironment().getProperty("project.upload-home"));
		}
	}
}
