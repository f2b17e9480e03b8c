/*
 * Converts between XML or SOAP text, DOM nodes, SOAPMessage objects, nested maps and "&name=value"
 * strings, and searches, copies and removes elements in DOM trees. Text and bytes are trimmed and,
 * on request, stripped of non-XML control bytes by unAscii. They are then parsed by
 * getXmlNode(InputStream); for SOAP, the result is re-serialized by an identity Transformer and
 * given to MessageFactory. toXMLNodeMap and toSoapNodeMap turn element trees into LinkedHashMaps
 * in which leaves become text and repeated names become lists, and getMapKhub walks one fixed path
 * through such a map. The search, copy and xmlToCapri helpers recurse over child nodes and use
 * checkLastChildNode to decide whether an element is a leaf.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import com.garvitix.act.apigw.filter.handler.custom.util.LinkedJSON.LinkedJSONObject;
import com.garvitix.act.apigw.filter.handler.custom.util.pl.OperationFailedException;
import com.garvitix.act.apigw.filter.handler.custom.util.pl.PlUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <PRE>
 * XML처리에 대한 추가 Util 기능 제공
 * </PRE>
 *
 */
public class XmlEtcUtil {
	/**
	 * Shared by all static members, but used only by getSoapMsg(InputStream, boolean) to log parse
	 * failures at info level.
	 */
	private static final Logger log = LoggerFactory.getLogger(XmlEtcUtil.class);
	
	/**
	 * The factory is left at its default of not namespace aware, so elements parsed here have a
	 * null local name and a node name such as "soap:Body". That is why the helpers below fall back
	 * to getNodeName and strip the prefix themselves. Parse errors propagate, and the stream is
	 * left open for the caller to close.
	 */
	static Node getXmlNode(final InputStream inStream) throws Exception {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // External general and parameter entities, external DTDs and XInclude are switched off, so
        // parsing does not load outside resources.
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        documentBuilderFactory.setExpandEntityReferences(false);
        documentBuilderFactory.setXIncludeAware(false);
        return  documentBuilderFactory.newDocumentBuilder().parse(inStream);
	}
	
	/**
	 * Applies the XML 1.0 Char rule to a code point: tab, LF, CR, 0x20-0xD7FF, 0xE000-0xFFFD and
	 * 0x10000-0x10FFFF pass. For example, 0x1F fails at the check below 0x20, and 0xD800 fails at
	 * the check below 0xE000.
	 */
	static boolean isXMLCharacter(final int c){
	    if (c == 0x9) return true;
	    if (c == 0xA) return true;
	    if (c == 0xD) return true;
	    
	    if (c < 0x20) return false;
	    if (c <= 0xD7FF) return true;
	    
	    if (c < 0xE000) return false;
	    if (c <= 0xFFFD) return true;
	    
	    if (c < 0x10000) return false;
	    if (c <= 0x10FFFF) return true;
	    
	    return false;
	}

	/**
	 * <PRE>
	 * SOAPMessage객체를 String객체로 변경제공
	 * 
	 * </PRE>
	 * @param soapMsg SOAPMessage
	 * @return String
	 * @throws Exception
	 */
	public static String soapString(final SOAPMessage soapMsg)  throws Exception{
		// A null message gives a null string rather than an exception.
		if(soapMsg == null)
			return null;
		
		ByteArrayOutputStream baos =  null;
		try {
			baos = new ByteArrayOutputStream();
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// The output encoding and the charset used to decode the bytes are both utf-8, so the
			// declaration the transformer writes matches the returned text. newTransformer without
			// a stylesheet copies the SOAP part as it is.
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transformer.transform(new DOMSource(soapMsg.getSOAPPart()), new StreamResult(baos));
			return baos.toString("utf-8");
		}finally {
			if(baos != null) {
				try {
					// Any close failure is swallowed so that it cannot replace the returned string
					// or the original exception.
					baos.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * <PRE>
	 * SOAP문자열을 SOAPMessage로 변환제공
	 * 
	 * </PRE>
	 * @param soapStr SOAP문자열
	 * @return 변환된 SOAPMessage , 변환 실패시 NULL반환
	 */
	public static SOAPMessage getSoapMsg(final String soapStr){
		// Control-byte stripping is turned on here. As in getSoapMsg(InputStream, boolean), a
		// failed conversion gives null instead of an exception.
		return getSoapMsg(soapStr, true);
	}

	/**
	 * <PRE>
	 * SOAPMessage에서 XMLNode 추출제공
	 * 
	 * </PRE>
	 * @param soapMsg SOAPMessage
	 * @return XMLNode
	 * @throws Exception 
	 */
	public static Node getXmlNode(final SOAPMessage soapMsg) throws Exception{
		// Returns the envelope element rather than the SOAP part, so maps and searches built from
		// it start at Envelope.
		SOAPPart part = soapMsg.getSOAPPart();
		SOAPEnvelope env = part.getEnvelope();
		return env;
	}

	/**
	 * <PRE>
	 * XML문자열에서 XMLNode 추출제공
	 * 
	 * </PRE>
	 * @param xmlStr XML문자열
	 * @return XMLNode
	 * @throws Exception
	 */
	public static Node getXmlNode(final String xmlStr) throws Exception{
		// No control-byte stripping is done. Null, empty or blank text gives null.
		return getXmlNode(xmlStr, false);
	}

	/**
	 * <PRE>
	 * XMLNode에서 Map객체로 변환제공
	 * Namespace제거
	 * </PRE>
	 * @param xmlNode XMLNode
	 * @return Map
	 */
	public static Map<String, Object> getMapNode(final Node xmlNode){
		// Only the children of xmlNode become keys, and prefixes are stripped. Passing a parsed
		// Document therefore gives a single top-level key for its root element, such as
		// "Envelope".
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		toXMLNodeMap(xmlNode, map, false);
		
		return map;
	}

	/**
	 * <PRE>
	 * SOAPMessage에서 Map객체로 변환제공
	 * Namespace제거
	 * </PRE>
	 * @param soapMsg SOAPMessage
	 * @return Map
	 * @throws Exception
	 */
	public static Map<String, Object>  getMapSoap(final SOAPMessage soapMsg) throws Exception{
		// This goes through toSoapNodeMap starting at the envelope, so the result has one
		// top-level key, "Envelope", without its prefix.
		return getMap(soapMsg, false);
	}

	/**
	 * <PRE>
	 * SOAPMessage에서 Map객체로 변환제공
	 * KHUB전용
	 * </PRE>
	 * @param soapMsg SOAPMessage
	 * @return Map
	 * @throws Exception
	 */
	public static Map<String, Object> getMapKhub(final SOAPMessage soapMsg) throws Exception{
		// Builds a flat map from the path Envelope/Body/Invoke_APIElement/WsParamSet_3/param. A
		// missing or non-map step returns whatever has been gathered so far. For example, two
		// param entries {name:a,value:1} and {name:b,value:2} give {String_1, String_2,
		// param:{a=1, b=2}}.
		Map<String, Object> map = getMap(soapMsg, false);
		Map<String, Object> newMap = new LinkedHashMap<String, Object>();
		if(map == null)
			return newMap;

		Object obj = null;
		
		// Envelope and Body are each descended into only when present, so a map already rooted at
		// Body, or at the parent of Invoke_APIElement, is also accepted.
		if(map.containsKey("Envelope")) {
			obj = map.get("Envelope");
			if(!(obj instanceof Map))
				return newMap;
			map = (Map<String, Object>)obj;
		}
		
		if(map.containsKey("Body")) {
			obj = map.get("Body");
			if(!(obj instanceof Map))
				return newMap;
			map = (Map<String, Object>)obj;
		}
		
		if(!map.containsKey("Invoke_APIElement"))
			return newMap;
		obj = map.get("Invoke_APIElement");
		if(obj instanceof Map){
			map = (Map<String, Object>)obj;
			// The String_1 and String_2 values are copied as stored, which may be text or a nested
			// map or list.
			if(map.containsKey("String_1")) newMap.put("String_1", map.get("String_1"));
			if(map.containsKey("String_2")) newMap.put("String_2", map.get("String_2"));
		}else {
			return newMap;
		}
		
		// String_1 and String_2 are already in newMap, so early returns from here on still carry
		// them.
		if(!map.containsKey("WsParamSet_3"))
			return newMap;
		obj = map.get("WsParamSet_3");
		if(obj instanceof Map){
			map = (Map<String, Object>)obj;
		}else {
			return newMap;
		}
		
		if(!map.containsKey("param"))
			return newMap;
		obj = map.get("param");
		Map<String, Object> newParam = new LinkedHashMap<String, Object>();
		// A single param element is stored as a map, while repeated ones were collapsed into a
		// list by toSoapNodeMap, so both shapes are read.
		if(obj instanceof Map){
			map = (Map<String, Object>)obj;
			if(map.containsKey("name") && map.containsKey("value")){
				// A value that is itself a nested map is taken through its toString. Pairs with a
				// blank name or value are dropped, and a later duplicate name overwrites an
				// earlier one.
				String name = map.get("name").toString();
				String value = map.get("value").toString();
				if(StringUtils.hasText(name) && StringUtils.hasText(value)) {
					newParam.put(name,value);
				}
			}
		}else if(obj instanceof List){
			List<Object> objList = (List<Object>)obj;
			for(Object subObj : objList) {
				if(subObj instanceof Map){
					map = (Map<String, Object>)subObj;
					if(map.containsKey("name") && map.containsKey("value")){
						String name = map.get("name").toString();
						String value = map.get("value").toString();
						if(StringUtils.hasText(name) && StringUtils.hasText(value)) {
							newParam.put(name,value);
						}
					}
				}
			}
		}
		
		// The "param" key is added only when at least one name/value pair survived the filtering.
		if(newParam.size() > 0) {
			newMap.put("param", newParam);
		}
		
		return newMap;
	}

	static SOAPMessage getSoapMsg(final String soapStr, final boolean isUnAscii){
		// Surrounding whitespace is trimmed first, because an XML declaration must start the
		// document. The text is encoded with the platform default charset.
		return getSoapMsg(StringUtils.trimWhitespace(soapStr).getBytes(), isUnAscii);
	}

	/**
	 * Drops control bytes other than tab, LF and CR; for example the bytes "a", 0x01, "b" become
	 * "ab". Bytes 0x80-0xFF, such as those of UTF-8 multibyte characters, are kept.
	 */
	static byte[] unAscii(final byte[] body) {
		// Masking with 0xFF turns the signed byte into 0-255. Without the mask, bytes from 0x80 up
		// would be negative, fail the check below 0x20, and be dropped.
		List<Byte> byteList = new ArrayList<Byte>();
		for(byte b : body){
			if(isXMLCharacter(b & 0xFF)){
				byteList.add(b);
			}
		}
		
		byte[] result = new byte[byteList.size()];
		
		for(int i=0; i < byteList.size(); i++){
			result[i] = byteList.get(i);
		}
		
		return result;
	}

	static Node getXmlNode(final String xmlStr, final boolean isUnAscii) throws Exception{
		// Null, empty or whitespace-only text returns null without parsing.
		if(!StringUtils.hasText(xmlStr))
			return null;
		return getXmlNode(StringUtils.trimWhitespace(xmlStr).getBytes(), isUnAscii);
	}

	static Node getXmlNode(final byte[] bytes, final boolean isUnAscii) throws Exception {
		InputStream stream = null;
		// An empty array gives null rather than a parse error.
		if(bytes.length == 0) {
			return null;
		}
		// When stripping is off, the caller's array is read directly.
		byte[] descByte = isUnAscii ? unAscii(bytes) : bytes;
		try{
			stream = new ByteArrayInputStream(descByte);
			return getXmlNode(stream);
		} finally {
			if(stream != null){
				stream.close();
			}
		}
	}

	/**
	 * Stripping happens here, once, before the bytes are streamed into the InputStream overload.
	 * That overload turns any failure into null.
	 */
	static SOAPMessage getSoapMsg(final byte[] bytes, final boolean isUnAscii) {
		InputStream inStream = null;
		byte[] descByte = isUnAscii ? unAscii(bytes) : bytes;
		
		try{
			inStream = new ByteArrayInputStream(descByte);
			return getSoapMsg(inStream, isUnAscii);
		}finally {
			if(inStream != null){
				try {inStream.close();} catch (IOException e) {}
			}
		}
	}

	/**
	 * Parses with the builder configured above, writes the DOM back to bytes with an identity
	 * transform, and builds a SOAPMessage from those bytes with empty MIME headers. A failure in
	 * parsing, transforming or message creation is logged and turned into null.
	 */
	static SOAPMessage getSoapMsg(final InputStream inStream, final boolean isUnAscii){
		ByteArrayOutputStream baos =  null;
		try {
			baos = new ByteArrayOutputStream();
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			// getXmlNode(InputStream) already returns a Document, so the whole parsed document,
			// declaration handling included, is re-serialized.
			transformer.transform(new DOMSource(getXmlNode(inStream)), new StreamResult(baos));
			
			return MessageFactory.newInstance().createMessage(new MimeHeaders(), new ByteArrayInputStream(baos.toByteArray()));
		}catch (Exception e) {
			log.info("getSoapMsg fail :", e);
			return null;
		} finally {
			if(inStream != null){
				try {inStream.close();} catch (IOException e) {}
			}
		}
	}

	/**
	 * This is the same as getMapNode, except that isPrefix decides whether "prefix:" stays on the
	 * keys.
	 */
	static Map<String, Object> getMap(final Node xmlNode,final  boolean isPrefix) throws Exception {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		toXMLNodeMap(xmlNode, map, isPrefix);

		return map;
	}

	/**
	 * Unlike the Node overload, this starts at the envelope itself, so the envelope becomes a key.
	 * toSoapNodeMap reads real local names from the SAAJ nodes.
	 */
	static Map<String, Object> getMap(final SOAPMessage soapMsg,final  boolean isPrefix) throws Exception {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		
		SOAPPart part = soapMsg.getSOAPPart();
		SOAPEnvelope env = part.getEnvelope();
		
		toSoapNodeMap(env, map, isPrefix);

		return map;
	}

	/**
	 * Returns true when the node has no element children, ignoring text, comments and whitespace.
	 * For example, <a>x</a> and <a/> give true, and <a> <b/> </a> gives false.
	 */
	static boolean checkLastChildNode(final  Node node){
		NodeList nodeList = node.getChildNodes();
		for(int i=0; i<nodeList.getLength(); i++){
			if(Node.ELEMENT_NODE == nodeList.item(i).getNodeType()){
				return false;
			}
		}
		
		
		return true;
	}

	/**
	 * Maps each element child of inNode into map; other node types and attributes are skipped. A
	 * leaf becomes its text content, and an element with element children becomes a nested map.
	 * The first occurrence of a name is stored directly, and a second one replaces it with a
	 * LinkedList holding both. For example, <r><i>1</i><i>2</i><j>3</j></r> gives {i=[1, 2], j=3}.
	 */
	static Map<String, Object> toXMLNodeMap(final Node inNode, final  Map<String, Object> map, final boolean isPrefix){
		if(inNode == null)
			return map;
		
		NodeList nodeList = inNode.getChildNodes();
		if(nodeList == null)
			return map;
		
		int childNodeCnt = nodeList.getLength();
		for(int i=0; i<childNodeCnt; i++){
			Node subNode = nodeList.item(i);
			
			// Nodes from a non-namespace-aware parse have no local name, so their full name is
			// used instead. With isPrefix false, "soap:Body" then becomes "Body"; a colon at index
			// 0 is left in place.
			String localName = subNode.getLocalName();
			if(localName == null)
				localName = subNode.getNodeName();
			if(!isPrefix && localName.indexOf(':') > 0)
				localName = localName.substring(localName.indexOf(':') + 1);
			
			if(subNode.getNodeType() == Node.ELEMENT_NODE){
				// The first element with this name is stored directly.
				if(!map.containsKey(localName)){
					if(!checkLastChildNode(subNode)){
						Map<String, Object> subMap = new LinkedHashMap<String, Object>();
						map.put(localName, subMap);
						toXMLNodeMap(subNode, subMap, isPrefix);
					}else{
						map.put(localName, subNode.getTextContent());
					}
				}else{
					// A repeated name turns the stored value into a list, or appends to the list
					// already there, keeping document order.
					Object obj = map.get(localName);
					List<Object> list = null;
					if(obj instanceof List<?>){
						list = (List<Object>) obj;
					}else{
						list = new LinkedList<Object>();
						map.put(localName, list);
						list.add(obj);
					}
					
					if(!checkLastChildNode(subNode)){
						Map<String, Object> subMap = new LinkedHashMap<String, Object>();
						list.add(subMap);
						toXMLNodeMap(subNode, subMap, isPrefix);
					}else{
						list.add(subNode.getTextContent());
					}
				}
			}
		}

		return map;
	}

	/**
	 * Unlike toXMLNodeMap, this maps inNode itself under its own name and recurses through every
	 * child. Text and comment nodes have a null local name and are skipped by the check below,
	 * which is how whitespace between elements drops out.
	 */
	static Map<String, Object> toSoapNodeMap(final Node inNode, final Map<String, Object> map, final boolean isPrefix){
		String localName = inNode.getLocalName();
		if(localName == null)
			return map;
		
		// With isPrefix true, a prefixed node is keyed as, for example, "soapenv:Body".
		if(isPrefix){
			String prefix = inNode.getPrefix();
			if(StringUtils.hasText(prefix))
				localName = prefix + ":" + localName;
		}
		
		NodeList nodeList = inNode.getChildNodes();
		int childNodeCnt = nodeList == null ? 0 : nodeList.getLength();
		
		Object value = null;
		// A node with element children becomes a nested map, whether or not whitespace text lies
		// between them. A node without element children becomes its text content.
		if(!checkLastChildNode(inNode)){
			Map<String, Object> subMap = new LinkedHashMap<String, Object>();
			for(int i=0; i<childNodeCnt; i++){
				toSoapNodeMap(nodeList.item(i), subMap, isPrefix);
			}
			value = subMap;
		}else{
			value = inNode.getTextContent();
		}
		
		// Collapses duplicate names the same way toXMLNodeMap does: the first value is stored
		// directly, and later ones turn it into an appended LinkedList.
		if(map.containsKey(localName)){
			Object obj = map.get(localName);
			List<Object> list = null;
			if(obj instanceof List){
				list = (List<Object>)obj;
			}else{
				list = new LinkedList<Object>();
				map.put(localName, list);
				list.add(obj);
			}
			
			list.add(value);
		}else{
			map.put(localName, value);
		}
		
		return map;
	}

	/**
	 * Walks the node and all its descendants, putting each attribute into paramMap under its local
	 * name; a later attribute with the same name overwrites an earlier one. For example,
	 * xmlns:ns1="urn:a" adds ns1 -> urn:a. paramMap is filled in place and returned.
	 */
	public static Map<String, String> findNodeNamespace(Node node, Map<String, String> paramMap) {
		Map<String,String> map = paramMap;
		try {
			// Any exception while reading one node's attributes is swallowed, so that node adds
			// nothing and the walk goes on to its children.
			NamedNodeMap nnm = node.getAttributes();
			if (nnm != null) {
				for (int i = 0; i < nnm.getLength(); i++) {
					Node attribute = nnm.item(i);
					map.put(attribute.getLocalName(), attribute.getNodeValue());
				}
			}
		} catch(Exception e) {
		}

		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			map = findNodeNamespace (node.getChildNodes().item(i), map);
		}
		
		return map;
	}
	
	/**
	 * Records local name -> prefix for every prefixed node in the subtree, filling paramMap in
	 * place, with later nodes overwriting. For example, <a:Body> adds Body -> a.
	 */
	public static Map<String, String> findNodePrefix(Node node, Map<String, String> paramMap) {
		Map<String,String> map = paramMap;
		if (StringUtils.hasText(node.getPrefix())) {
			map.put(node.getLocalName(), node.getPrefix());
		}
		
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			map = findNodePrefix (node.getChildNodes().item(i), map);
		}
		
		return map;
	}

	/**
	 * For each element child of body whose local name starts with target, only its first element
	 * child is checked, and the break ends that inner loop. Returns true as soon as one such first
	 * child has a prefix. The element children need non-null local names.
	 */
	public static boolean checkBodyPrefix(
			final Node body
			, final String target
			) {
		for (int i = 0; i < body.getChildNodes().getLength(); i++) {
			if (body.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
				if (body.getChildNodes().item(i).getLocalName().startsWith(target)) {
					for (int j = 0; j < body.getChildNodes().item(i).getChildNodes().getLength(); j++) {
						if (body.getChildNodes().item(i).getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE) {
							if (StringUtils.hasText(
									body.getChildNodes().item(i).getChildNodes().item(j).getPrefix()
									)) {
								return true;
							}
							break;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * @param findType 1:완전일치, 2:prfix 3: postfix
	 */
	public static Node findNode(
			final Node node
			, final String key
			, final String findType
			) {
		// Depth-first, pre-order search of the descendants that returns the first match. Only
		// nodes with children are tested, so an empty <k/> never matches, while <k>x</k> does
		// through its text child. findType "1" means equals, "2" startsWith and "3" endsWith; any
		// other value never matches and gives null.
		Node targetNode = null;
		
		String nodeName;
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			
			nodeName = (
					!StringUtils.hasText(node.getChildNodes().item(i).getLocalName()) ?
							node.getChildNodes().item(i).getNodeName() : node.getChildNodes().item(i).getLocalName()
					);
			
			if (node.getChildNodes().item(i).hasChildNodes()) {
				if (
						findType.equals("1") && nodeName.equals(key)
						|| findType.equals("2") && nodeName.startsWith(key)
						|| findType.equals("3") && nodeName.endsWith(key)
						) {
					targetNode = node.getChildNodes().item(i);
					return targetNode;
				} else {
					targetNode = findNode(node.getChildNodes().item(i), key, findType);
					if (targetNode != null) {
						return targetNode;
					}
				}
			}
			
		}
		return targetNode;
	}

	/**
	 * Returns "" when nothing matches or when any exception is thrown during the search.
	 */
	public static String findNodeNotNull(
			final Node node
			, final String key
			) {		
		try {
			String result = findNode(node, key);
			return result == null ? "" : result;
		} catch (NullPointerException e) {
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the text content of the first descendant, in pre-order, whose name equals key
	 * exactly and that has children; otherwise null. For example,
	 * <p><name>a</name><value>1</value></p> with key "value" gives "1". The text content of a
	 * non-leaf match joins the text of all its descendants.
	 */
	public static String findNode(final Node node, final String key){
		String value = null;

		for(int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);

			if(childNode.hasChildNodes()){
				String nodeName = !StringUtils.hasText(childNode.getLocalName()) ? childNode.getNodeName() : childNode.getLocalName();
				if(nodeName.equals(key)) {
					value = childNode.getTextContent();
					return value;
				}else{
					value = findNode(childNode, key);
					if(value != null)
						return value;
				}
			}
		}
		
		return value;
	}

	/**
	 * Looks under node's element children for Invoke_APIElement/WsParamSet_3/param and compares
	 * each param's "name" text with key, ignoring case, then takes that param's "value" text. The
	 * break leaves only the param loop, so a match under a later WsParamSet_3 or Invoke_APIElement
	 * replaces the value. No match or any exception gives "".
	 */
	public static String findNodeKhub(final Node node, final String key){
		String value = null;
		try {
			for(int i = 0; i < node.getChildNodes().getLength(); i++) {
				if(node.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
					if(node.getChildNodes().item(i).getLocalName().equals("Invoke_APIElement")) {
						for(int j=0; j < node.getChildNodes().item(i).getChildNodes().getLength(); j++){
							if(node.getChildNodes().item(i).getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE) {
								if(node.getChildNodes().item(i).getChildNodes().item(j).getLocalName().equals("WsParamSet_3")) {
									
									for (int k = 0; k < node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().getLength(); k++) {
										if(node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k).getNodeType() == Node.ELEMENT_NODE) {
											if(node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k).getLocalName().equals("param")) {
												
												String name = findNodeNotNull(node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k), "name");
												if(key.equalsIgnoreCase(name)){
													value = findNodeNotNull(node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k), "value");
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}//for
		} catch(NullPointerException npe) {
			return "";
		} catch(Exception e) {
			return "";
		}

		if(value == null)
			value = "";

		return value;
	}

	/**
	 * Rebuilds nodeA's element children under nodeB as new SOAP elements named by local name.
	 * Names in exceptArray are skipped along with their subtrees. Leaves copy only their text, and
	 * attributes are not copied. A non-blank prefix is applied to every element created, at every
	 * depth.
	 */
	public static void copyNode(final Node nodeA,final SOAPElement nodeB, String prefix, final String[] exceptArray) throws SOAPException {
		if(nodeA == null)
			return;
		
		for(int i=0; i < nodeA.getChildNodes().getLength(); i++) {
			String nodeName = (! StringUtils.hasText(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName());
			if(nodeA.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && !StringEtcUtil.checkStringInStringArray(nodeName, exceptArray)){
				if(!checkLastChildNode(nodeA.getChildNodes().item(i))){
					if (! StringUtils.hasText(prefix)) {
						copyNode(nodeA.getChildNodes().item(i), nodeB.addChildElement(nodeName), prefix, exceptArray);
					} else {
						copyNode(nodeA.getChildNodes().item(i), nodeB.addChildElement(nodeName, prefix), prefix, exceptArray);
					}
				}else{
					if (! StringUtils.hasText(prefix)) {
						nodeB.addChildElement(nodeName).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
					} else {
						nodeB.addChildElement(nodeName, prefix).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
					}
				}
			}
		}
	}

	/**
	 * Like the plain SOAP copy, but the prefix can be overridden through targetJson, whose keys
	 * have the form "parentNodeName.childLocalName". Because prefix is reassigned and never reset,
	 * an override also applies to later siblings and to the subtree. For example,
	 * {"soap:Body.Req":"ns1"} gives ns1 to Req, its descendants and the siblings after it. The
	 * parent part of the key is getNodeName, so it includes any prefix.
	 */
	public static void copyNode(final Node nodeA,final SOAPElement nodeB, final String nodePrefix, final String[] exceptArray, final JSONObject targetJson, final String[] exceptPrefixArray) throws Exception {
		try {
			String prefix = nodePrefix;
			for(int i=0; i < nodeA.getChildNodes().getLength(); i++) {
				String nodeName = (! StringUtils.hasText(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName());
				if(nodeA.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && !StringEtcUtil.checkStringInStringArray(nodeName, exceptArray)){
					SOAPElement childNode = null;
					String targetName = nodeA.getNodeName().concat(".").concat(nodeName);
					if(targetJson != null && targetJson.has(targetName)) {
						prefix = targetJson.getString(targetName);
					}
					
					// Names listed in exceptPrefixArray, in the same "parent.child" form, are
					// created without a prefix, but the current prefix is still passed down to
					// their children.
					if (! StringUtils.hasText(prefix) || (exceptPrefixArray != null && StringEtcUtil.checkStringInStringArray(targetName, exceptPrefixArray))) {
						childNode = nodeB.addChildElement(nodeName);
					} else {
						childNode = nodeB.addChildElement(nodeName, prefix);
					}
					if(!checkLastChildNode(nodeA.getChildNodes().item(i))){
						copyNode(nodeA.getChildNodes().item(i), childNode, prefix, exceptArray, targetJson, exceptPrefixArray);
					}else{
						childNode.setTextContent(nodeA.getChildNodes().item(i).getTextContent());
					}
					
					// Attributes are copied by full name, and every "${NS_PREFIX}" in a value is
					// replaced by the prefix in effect for that element.
					for (int j = 0; j < nodeA.getChildNodes().item(i).getAttributes().getLength(); j++) {
						childNode.setAttribute(
								nodeA.getChildNodes().item(i).getAttributes().item(j).getNodeName()
								, nodeA.getChildNodes().item(i).getAttributes().item(j).getNodeValue().replace("${NS_PREFIX}", prefix)
								);
					}
				}
			}
		} catch (Exception e) {
			// Every failure is rethrown wrapped in a plain Exception, with the original as its
			// cause.
			throw new Exception(e);
		}
	}

	/**
	 * DOM version of the plain copy: elements are created through doc, which must be the document
	 * that owns nodeB. Names are local names without a prefix, attributes are dropped, and
	 * exceptArray names are skipped with their subtrees.
	 */
	public static void copyNode(final Node nodeA,final Node nodeB,final Document doc, final String[] exceptArray){
		if(nodeA == null)
			return;
		
		for(int i=0; i < nodeA.getChildNodes().getLength(); i++) {
			String nodeName = (! StringUtils.hasText(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName());
			if(nodeA.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && !StringEtcUtil.checkStringInStringArray(nodeName, exceptArray)){
				if(!checkLastChildNode(nodeA.getChildNodes().item(i))){
					copyNode(nodeA.getChildNodes().item(i), nodeB.appendChild(doc.createElement(nodeName)), doc, exceptArray);
				}else{
					nodeB.appendChild(doc.createElement(nodeName)).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
				}
			}
		}
	}

	/**
	 * <PRE>
	 *  XML에서 Key값(노드명)에 해당하는 노드 값을 찾는 메소드
	 * </PRE>
	 * @param node 일반 노드 
	 * @param key 찾고자 하는 키값 
	 * @return 찾고자 하는 노드 값
	 */
	public static String findNodeInXml(final Node node, final String key){
		// Unlike findNode(Node, String), this matches key against getNodeName, so a prefixed key
		// such as "soap:Body" is needed for prefixed elements, and no match gives "" rather than
		// null. A direct match returns even when its text is blank, but a blank result from a
		// subtree is treated as not found and the search goes on.
		String value = "";
		
		Node childNode;
		
		for(int i = 0; i < node.getChildNodes().getLength(); i++) {
			childNode = node.getChildNodes().item(i);
			if(childNode != null){
				if(childNode.hasChildNodes()){
					if(key.equals(childNode.getNodeName())) {
						value = childNode.getTextContent();
						return value;
					} else {
						value = findNodeInXml(childNode, key);
						if(StringUtils.hasText(value))
							return value;
					}
				}
			}
		}
		
		return value;
	}

	/**
	 * Detaches the first element in pre-order whose local name equals key from its parent, and
	 * returns true. At most one node is removed. Element local names must be non-null.
	 */
	public static boolean removeNode(final Node node, final String key){
		boolean value = false;

		for(int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);
			if(childNode.getNodeType() == Node.ELEMENT_NODE){
				if(childNode.getLocalName().equals(key)){
					node.removeChild(childNode);
					value = true;
					return value;
				}else{
					value = removeNode(childNode, key);
					if(value)
						return value;
				}
			}
		}
		
		return value;
	}
	
	/**
	 * 말단 노드를 "&이름=값" 형식으로 sb에 추가 (mappingRuleJson이 있으면 매핑된 이름만 사용)
	 */
	public static void xmlToCapri(Node nodeA, StringBuffer sb, LinkedJSONObject mappingRuleJson, String[] exceptArray, String urlEncodeCharset, String[] urlEncodeTargetArray) throws OperationFailedException {
		for(int i=0; i < nodeA.getChildNodes().getLength(); i++) {
			String nodeName = (StringEtcUtil.isNullorBlank(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName());
			if(nodeA.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE && !StringEtcUtil.checkStringInStringArray(nodeName, exceptArray)){
				if(!checkLastChildNode(nodeA.getChildNodes().item(i))){
					xmlToCapri(nodeA.getChildNodes().item(i), sb, mappingRuleJson, exceptArray, urlEncodeCharset, urlEncodeTargetArray);
				} else {
					if(mappingRuleJson != null){
						if(mappingRuleJson.has(nodeName)) {
							// Leaves whose local name is in urlEncodeTargetArray have their text
							// passed through PlUtil.urlEncode with urlEncodeCharset. The others
							// are appended as they are.
							if(StringEtcUtil.checkStringInStringArray(nodeName, urlEncodeTargetArray)) {
								sb.append("&").append(mappingRuleJson.getString(nodeName)).append("=").append((nodeA.getChildNodes().item(i).getTextContent() == null ? "" : PlUtil.urlEncode(urlEncodeCharset, nodeA.getChildNodes().item(i).getTextContent())));
							} else {
								sb.append("&").append(mappingRuleJson.getString(nodeName)).append("=").append((nodeA.getChildNodes().item(i).getTextContent() == null ? "" : nodeA.getChildNodes().item(i).getTextContent()));
							}
						}
					} else {
						if(StringEtcUtil.checkStringInStringArray(nodeName, urlEncodeTargetArray)) {
							sb.append("&").append(nodeName).append("=").append((nodeA.getChildNodes().item(i).getTextContent() == null ? "" : PlUtil.urlEncode(urlEncodeCharset, nodeA.getChildNodes().item(i).getTextContent())));
						} else {
							sb.append("&").append(nodeName).append("=").append((nodeA.getChildNodes().item(i).getTextContent() == null ? "" : nodeA.getChildNodes().item(i).getTextContent()));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the whole message, as writeTo produces it, into memory and returns a stream over a
	 * copy of those bytes, so later changes to soapMsg do not affect the stream.
	 */
	public static InputStream toInputStream(SOAPMessage soapMsg) throws SOAPException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		soapMsg.writeTo(baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
}
