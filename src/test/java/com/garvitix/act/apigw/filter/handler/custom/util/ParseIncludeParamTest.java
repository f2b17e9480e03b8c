/*
 * Checks ParseIncludeParam, which keeps only whitelisted paths of a JSON, SOAP, DOM or map
 * message. Most variants blank or null the unlisted values and keep the structure, while
 * jsonProvidedParam deletes unlisted keys instead. Missing input, or a request element that cannot
 * be found, raises OperationFailedException.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garvitix.act.apigw.filter.handler.custom.util.pl.OperationFailedException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPMessage;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;

class ParseIncludeParamTest {

	@Test
	void jsonKeepsOnlyListedPaths() throws Exception {
		JSONObject message = JSONObject.fromObject("{\"id\":\"u1\",\"pw\":\"secret\",\"card\":{\"no\":\"1234\",\"type\":\"V\"},\"items\":[{\"id\":1,\"price\":9}],\"tags\":[\"a\"]}");
		// Paths are slash separated and compared without case, so "/ID" keeps "id".
		ParseIncludeParam.inParamToJson(message, new String[] {"/ID", "/card/type", "/items/id"});
		// Unlisted scalars become null, each object inside an array is filtered by the same paths,
		// and an unlisted array of plain values is emptied.
		assertEquals("{\"id\":\"u1\",\"pw\":null,\"card\":{\"no\":null,\"type\":\"V\"},\"items\":[{\"id\":1,\"price\":null}],\"tags\":[]}", message.toString());

		JSONObject provided = JSONObject.fromObject("{\"id\":\"u1\",\"pw\":\"x\",\"card\":{\"no\":\"1\",\"type\":\"V\"},\"other\":{\"k\":1},\"tags\":[\"a\",\"b\"]}");
		// This variant takes dot paths: unlisted keys and whole unlisted objects are removed, and
		// a listed array is kept with all its elements.
		ParseIncludeParam.jsonProvidedParam(provided, new ArrayList<>(List.of("id", "card.type", "tags")), "");
		assertEquals("{\"id\":\"u1\",\"card\":{\"type\":\"V\"},\"tags\":[\"a\",\"b\"]}", provided.toString());
	}

	@Test
	void nodeSoapAndMapKeepOnlyListedPaths() throws Exception {
		SOAPMessage soap = XmlEtcUtil.getSoapMsg("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<getUserRequest><id>u1</id><card><no>1234</no><type>V</type></card></getUserRequest></soapenv:Body></soapenv:Envelope>");
		// The request element is found from the API name, here getUserRequest for "getUser";
		// unlisted leaves keep their element but lose their text.
		ParseIncludeParam.inParamToSoap(soap, "getUser", new String[] {"/id", "/card/type"});
		assertEquals("u1", XmlEtcUtil.findNode(soap.getSOAPBody(), "id"));
		assertEquals("", XmlEtcUtil.findNodeNotNull(soap.getSOAPBody(), "no"));
		assertEquals("V", XmlEtcUtil.findNode(soap.getSOAPBody(), "type"));

		org.w3c.dom.Node node = XmlEtcUtil.getXmlNode("<root><apiReq><a>1</a><b>2</b></apiReq></root>");
		// apiReq names the element whose children are filtered.
		ParseIncludeParam.inParamToNode(node, "apiReq", new String[] {"/b"});
		assertEquals("", XmlEtcUtil.findNodeInXml(node, "a"));
		assertEquals("2", XmlEtcUtil.findNodeInXml(node, "b"));

		Map<String, String> in = new LinkedHashMap<>(Map.of("AB", "1"));
		in.put("c", "2");
		// Map keys compare after dropping slashes and case, so "/a/b" keeps "AB"; unlisted keys
		// stay with an empty value.
		assertEquals(Map.of("AB", "1", "c", ""), ParseIncludeParam.inParamToMap(in, new String[] {"/a/b"}));
	}

	@Test
	void missingInputThrowsOperationFailed() {
		assertThrows(OperationFailedException.class, () -> ParseIncludeParam.inParamToMap(null, new String[] {"/a"}));
		assertThrows(OperationFailedException.class, () -> ParseIncludeParam.inParamToJson(JSONObject.fromObject("{\"a\":1}"), null));
		// The document has no "none" element, so filtering cannot start and the call throws.
		assertThrows(OperationFailedException.class, () -> ParseIncludeParam.inParamToNode(XmlEtcUtil.getXmlNode("<a><b>1</b></a>"), "none", new String[0]));
	}
}
