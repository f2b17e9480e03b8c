package com.garvitix.act.apigw.filter.handler.custom.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvitix.act.apigw.filter.handler.custom.util.LinkedJSON.LinkedJSONObject;
import com.garvitix.act.apigw.filter.handler.custom.util.pl.PlUtil;

import java.util.HashMap;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;

import net.sf.json.JSONObject;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XmlEtcUtil 과 PlUtil 의 XML / SOAP node helper
 */
class XmlEtcUtilTest {

	static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns1=\"urn:svc\">"
			+ "<soapenv:Body><ns1:getUserRequest><ns1:id>7</ns1:id><ns1:info><ns1:name>kim</ns1:name><ns1:memo>a b</ns1:memo></ns1:info>"
			+ "<ns1:id>8</ns1:id></ns1:getUserRequest></soapenv:Body></soapenv:Envelope>";

	static SOAPBody body(String envelope) throws Exception {
		return XmlEtcUtil.getSoapMsg(envelope).getSOAPBody();
	}

	@Test
	void soapTextParsedFilteredAndWrittenBack() throws Exception {
		SOAPMessage soap = XmlEtcUtil.getSoapMsg("  " + ENVELOPE.replace("kim", "k\u0001im") + "\n");
		String text = XmlEtcUtil.soapString(soap);
		assertTrue(text.contains("<ns1:name>kim</ns1:name>"), text);
		assertEquals("kim", XmlEtcUtil.findNode(MessageFactory.newInstance().createMessage(null, XmlEtcUtil.toInputStream(soap)).getSOAPBody(), "name"));
		assertEquals("Envelope", XmlEtcUtil.getXmlNode(soap).getLocalName());
		assertNull(XmlEtcUtil.getSoapMsg("<open>"));
		assertNull(XmlEtcUtil.getXmlNode(" "));
		assertEquals("홍길동", XmlEtcUtil.findNode(body(ENVELOPE.replace("kim", "홍길동")), "name"));
		assertEquals("1", XmlEtcUtil.findNodeInXml(XmlEtcUtil.getXmlNode("<!DOCTYPE a SYSTEM \"missing.dtd\"><a>1</a>"), "a"));
		assertEquals("1", XmlEtcUtil.findNodeInXml(PlUtil.convertStringToXml("<!DOCTYPE a SYSTEM \"missing.dtd\"><a>1</a>"), "a"));

		Map<String, Object> map = XmlEtcUtil.getMapSoap(soap);
		assertEquals("Envelope", map.keySet().iterator().next());
	}

	@Test
	void findAndRemoveNodes() throws Exception {
		SOAPBody body = body(ENVELOPE);
		assertEquals("7", XmlEtcUtil.findNode(body, "id"));
		assertEquals("getUserRequest", XmlEtcUtil.findNode(body, "getUser", "2").getLocalName());
		assertEquals("info", XmlEtcUtil.findNode(body, "fo", "3").getLocalName());
		assertNull(XmlEtcUtil.findNode(body, "id", "9"));
		assertEquals("", XmlEtcUtil.findNodeNotNull(body, "none"));
		assertEquals("kim", XmlEtcUtil.findNodeInXml(body, "ns1:name"));
		assertEquals("", XmlEtcUtil.findNodeInXml(body, "name"));
		assertEquals("7", PlUtil.findNode(body, "id"));
		assertEquals("getUserRequest", PlUtil.findFirstNode(body));
		assertEquals("info", PlUtil.findElement(body, "info", "1").getLocalName());

		assertTrue(XmlEtcUtil.removeNode(body, "id"));
		assertEquals("8", XmlEtcUtil.findNode(body, "id"));
		assertTrue(PlUtil.removeNode(body, "info"));
		assertFalse(PlUtil.removeNode(body, "info"));

		Map<String, String> namespaces = XmlEtcUtil.findNodeNamespace(body(ENVELOPE).getOwnerDocument(), new HashMap<String, String>());
		assertEquals("urn:svc", namespaces.get("ns1"));
		assertEquals("ns1", XmlEtcUtil.findNodePrefix(body(ENVELOPE), new HashMap<String, String>()).get("name"));
		assertTrue(XmlEtcUtil.checkBodyPrefix(body(ENVELOPE), "getUser"));
		assertFalse(PlUtil.checkBodyPrefix(body(ENVELOPE), "other"));
	}

	@Test
	void khubParamValueByName() throws Exception {
		SOAPBody body = body("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><Invoke_APIElement><WsParamSet_3>"
				+ "<param><name>USERID</name><value>u1</value></param><param><name>SCREENID</name><value>s1</value></param>"
				+ "</WsParamSet_3></Invoke_APIElement></soapenv:Body></soapenv:Envelope>");
		assertEquals("s1", XmlEtcUtil.findNodeKhub(body, "screenid"));
		assertEquals("u1", PlUtil.findNodeKhub(body, "USERID"));
		assertEquals("", XmlEtcUtil.findNodeKhub(body, "none"));
		assertEquals(Map.of("param", Map.of("USERID", "u1")), XmlEtcUtil.getMapKhub(XmlEtcUtil.getSoapMsg("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<Invoke_APIElement><WsParamSet_3><param><name>USERID</name><value>u1</value></param></WsParamSet_3></Invoke_APIElement></soapenv:Body></soapenv:Envelope>")));
	}

	@Test
	void copyNodes() throws Exception {
		SOAPBody source = body(ENVELOPE);
		SOAPMessage target = MessageFactory.newInstance().createMessage();
		XmlEtcUtil.copyNode(source, target.getSOAPBody().addChildElement("copy", "c", "urn:copy"), "c", new String[] {"info"});
		assertEquals("<c:copy xmlns:c=\"urn:copy\"><c:getUserRequest><c:id>7</c:id><c:id>8</c:id></c:getUserRequest></c:copy>",
				XmlEtcUtil.soapString(target).replaceAll(".*<SOAP-ENV:Body>|</SOAP-ENV:Body>.*", ""));

		SOAPMessage prefixed = MessageFactory.newInstance().createMessage();
		prefixed.getSOAPBody().addNamespaceDeclaration("p", "urn:p");
		Node request = XmlEtcUtil.getXmlNode("<req><head a=\"${NS_PREFIX}:x\">h</head><body><v>1</v></body></req>");
		XmlEtcUtil.copyNode(request, prefixed.getSOAPBody(), "", null, JSONObject.fromObject("{\"req.body\":\"p\"}"), null);
		assertEquals("<req><head a=\":x\">h</head><p:body><p:v>1</p:v></p:body></req>",
				XmlEtcUtil.soapString(prefixed).replaceAll(".*<SOAP-ENV:Body xmlns:p=\"urn:p\">|</SOAP-ENV:Body>.*", ""));

		Document doc = (Document) XmlEtcUtil.getXmlNode("<out/>");
		XmlEtcUtil.copyNode(source, doc.getDocumentElement(), doc, new String[] {"memo"});
		assertEquals("kim", XmlEtcUtil.findNodeInXml(doc, "name"));
		assertEquals("", XmlEtcUtil.findNodeInXml(doc, "memo"));

		Document onlyText = (Document) XmlEtcUtil.getXmlNode("<out/>");
		assertTrue(PlUtil.copyNode(XmlEtcUtil.getXmlNode("<a><b/><c><d>1</d><e/></c></a>"), onlyText.getDocumentElement(), onlyText));
		assertEquals("1", onlyText.getElementsByTagName("d").item(0).getTextContent());
		assertEquals(0, onlyText.getElementsByTagName("b").getLength() + onlyText.getElementsByTagName("e").getLength());
	}

	@Test
	void xmlToCapriWithMappingRule() throws Exception {
		SOAPBody body = body(ENVELOPE);
		StringBuffer mapped = new StringBuffer();
		XmlEtcUtil.xmlToCapri(body, mapped, new LinkedJSONObject("{\"name\":\"NM\",\"memo\":\"MEMO\"}"), new String[] {"none"}, "UTF-8", new String[] {"memo"});
		assertEquals("&NM=kim&MEMO=a+b", mapped.toString());

		StringBuffer all = new StringBuffer();
		XmlEtcUtil.xmlToCapri(body, all, null, new String[] {"info"}, null, null);
		assertEquals("&id=7&id=8", all.toString());

		StringBuffer pl = new StringBuffer();
		PlUtil.xmlToCapri(body, pl, new org.json.JSONObject("{\"id\":\"ID\"}"), null, null, null);
		assertEquals("&ID=7&ID=8", pl.toString());

		StringBuffer json = new StringBuffer();
		PlUtil.jsonToCapri(new org.json.JSONObject("{\"a\":1,\"skip\":{\"b\":2},\"l\":[{\"c\":\"x\"},5]}"), json, null, new String[] {"skip"});
		assertEquals("&a=1&c=x", json.toString());
	}
}
