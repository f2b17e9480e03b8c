/*
 * Static helpers for gateway message handling: they search, copy and prune DOM and SOAP trees,
 * flatten XML or JSON into "&name=value" text, and rewrite json-lib trees in place along dotted
 * paths such as "body.items". The path walkers split the depth on ".", step through objects, fan
 * out over arrays, and hand the last level to a per-field helper that returns the dotted name of
 * the first field it could not handle, or null. No state is shared, so nothing depends on call
 * order, but the JSON and DOM methods change the trees they are given. Also here: length-prefixed
 * KIC strings, query strings, byte-bounded substrings, IPv4 and MAC text, host lookups and a file
 * backup copier.
 */
package com.garvitix.act.apigw.filter.handler.custom.util.pl;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;
import com.garvitix.act.apigw.filter.handler.custom.util.AppSSOEncryptUtil;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Holds only static methods and no fields, so callers need no instance and calls do not affect
 * each other.
 */
public class PlUtil {

	/**
	 * Null, whitespace-only text and the exact text "NULL" after trimming count as empty;
	 * lowercase "null" is still a value here, unlike in isEmpty2.
	 */
	public static boolean isEmpty(String str){
		if(str == null || "".equals(str.trim()) || "NULL".equals(str.trim())){
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike isEmpty, the literal "NULL" counts as a value; only null or whitespace-only input is
	 * blank. Most prefix, charset and map-value checks below go through this method.
	 */
	public static boolean isNullorBlank(String object) {
		if (object == null || "".equals(object.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * The delimiter goes only between elements, so {"a","b","c"} with "," gives "a,b,c" and an
	 * empty array gives "". A null element is appended as the text "null", and a null array throws
	 * NullPointerException on length.
	 */
	public static String stringArrayToString(String[] sourceArray, String delimiter) {
		StringBuffer appendBuffer = new StringBuffer();
		for (int i = 0; i < sourceArray.length; i++) {
			if (i != 0) {
				appendBuffer.append(delimiter);
			}
			appendBuffer.append(sourceArray[i]);
		}

		return appendBuffer.toString();
	}

	public static String stringNullToBlank(String object) {
		return (object == null) ? "" : object;
	}

	/**
	 * The delimiter is a regular expression for String.split, so "." or "|" must be escaped, and
	 * split drops trailing empty pieces. Each piece is trimmed in place. Null input becomes "",
	 * which splits to the one-element array {""}.
	 */
	public static String[] stringToStringArray(String _source, String delimiter) {
		String source = stringNullToBlank(_source);

		String[] sourceArray = source.split(delimiter);
		for (int i = 0; i < sourceArray.length; i++) {
			String temp = sourceArray[i].trim();
			sourceArray[i] = temp;
		}

		return sourceArray;
	}

	/**
	 * Both sides are trimmed before comparing, so " a " matches "a". A null str, a null array or a
	 * null element raises NullPointerException, which is caught and reported as no match, ending
	 * the scan at that element.
	 */
	public static boolean checkStringInStringArray(String str, String[] targetArray) {
		try {
			for (int j = 0; j < targetArray.length; j++) {
				if (str.trim().equals(targetArray[j].trim())) {
					return true;
				}
			}
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Depth-first in document order, and a child is tested or descended into only if it has
	 * children of its own: <key>text</key> matches through its text child, but an empty <key/>
	 * never does. Matching uses getLocalName, which is null for nodes parsed without namespace
	 * awareness, so such a node makes equals throw; findNodeNotNull turns that into "". Returns
	 * the text content of the first match, or null.
	 */
	public static String findNode(Node node, String key) {
		String value = null;
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);
			if (childNode.hasChildNodes()) {
				if (childNode.getLocalName().equals(key)) {
					value = childNode.getTextContent();
					return value;
				}

				value = PlUtil.findNode(childNode, key);
				if (value != null) {
					return value;
				}
			}
		}
		return value;
	}

	/**
	 * Callers get "" instead of null or an exception: no match, a null node and any exception
	 * thrown during the search all end in the empty string.
	 */
	public static String findNodeNotNull(Node node, String key) {
		try {
			String result = findNode(node, key);
			
			return (result == null) ? "" : result;
		} catch (NullPointerException e) {
			return "";
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Follows a fixed three-level element path below node: Invoke_APIElement, then WsParamSet_3,
	 * then each param element, and takes the value text of the param whose name text equals key
	 * ignoring case. Both name and value are read with findNodeNotNull, so they may sit at any
	 * depth inside param. Non-element children are skipped at every level.
	 */
	public static String findNodeKhub(Node node, String key) {
		String value = null;
		String name = "";
		
		try{
			for (int i = 0; i < node.getChildNodes().getLength(); i++) {
				if (node.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				
				if (node.getChildNodes().item(i).getLocalName().equals("Invoke_APIElement")) {
					for (int j = 0; j < node.getChildNodes().item(i).getChildNodes().getLength(); j++) {
						if (node.getChildNodes().item(i).getChildNodes().item(j).getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						
						if (node.getChildNodes().item(i).getChildNodes().item(j).getLocalName().equals("WsParamSet_3")) {
							for (int k = 0; k < node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().getLength(); k++) {
								if (node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k).getNodeType() != Node.ELEMENT_NODE) {
									continue;
								}
								
								if (node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k).getLocalName().equals("param")) {
									name = PlUtil.findNodeNotNull(node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k), "name");
									
									if (key.equalsIgnoreCase(name)) {
										value = PlUtil.findNodeNotNull(node.getChildNodes().item(i).getChildNodes().item(j).getChildNodes().item(k), "value");

										// This break leaves only the loop over param elements; the
										// outer loops keep scanning further WsParamSet_3 or
										// Invoke_APIElement elements, and a later match overwrites
										// value.
										break;
									}
								}
							}
						}
					}
				}
			}
		} catch (NullPointerException e) {
			// Any exception, such as a null key or a node without a local name, gives "" rather
			// than a partly found value.
			return "";
		} catch (Exception e) {
			return "";
		}
		
		return (value == null) ? "" : value;
	}
	
	/**
	 * Descends into every element that does not match and removes only the first element whose
	 * local name equals key; true tells each level of the recursion to stop at once.
	 */
	public static boolean removeNode(Node node, String key) {
		boolean value = false;
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if (childNode.getLocalName().equals(key)) {
				node.removeChild(childNode);
				value = true;
				// Returning right after removeChild matters because getChildNodes is a live list:
				// the removal shifts later siblings down and continuing the loop would skip the
				// next one.
				return value;
			}
			value = PlUtil.removeNode(childNode, key);
			if (value)
				return value;
		}
		return value;
	}

	/**
	 * Skips text, comments and whitespace between tags; "" means node has no element child.
	 */
	public static String findFirstNode(Node node) {
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			return childNode.getLocalName();
		}
		return "";
	}

	/**
	 * Same scan as findFirstNode but returns the element itself, or null when there is no element
	 * child.
	 */
	public static Node findFirstChildNode(Node node) {
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);
			if (childNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			return childNode;
		}
		return null;
	}

	/**
	 * Fills the caller's map with every attribute in the subtree, keyed by the attribute's local
	 * name with its value, and returns that same map. A node's attributes are stored before its
	 * descendants are visited, so a deeper attribute with the same local name overwrites a
	 * shallower one. A null map makes put throw.
	 */
	public static Map<String, String> findNodeNamespace(Node node, Map<String, String> paramMap) {
		Map<String, String> map = paramMap;

		NamedNodeMap nnm = node.getAttributes();
		if (nnm != null) {
			for (int i = 0; i < nnm.getLength(); i++) {
				Node attribute = nnm.item(i);
				map.put(attribute.getLocalName(), attribute.getNodeValue());
			}
		}
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			map = findNodeNamespace(node.getChildNodes().item(i), map);
		}

		return map;
	}

	/**
	 * Records prefix by local name for each prefixed node in the subtree, in the caller's map;
	 * nodes without a prefix, such as text nodes, are left out, and a later node with the same
	 * local name overwrites an earlier entry.
	 */
	public static Map<String, String> findNodePrefix(Node node, Map<String, String> paramMap) {
		Map<String, String> map = paramMap;

		if (!isNullorBlank(node.getPrefix())) {
			map.put(node.getLocalName(), node.getPrefix());
		}
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			map = findNodePrefix(node.getChildNodes().item(i), map);
		}

		return map;
	}

	/**
	 * For each element child of body whose local name starts with target, only the first element
	 * child beneath it is examined: a non-blank prefix there gives true at once.
	 */
	public static boolean checkBodyPrefix(Node body, String target) {
		for (int i = 0; i < body.getChildNodes().getLength(); i++) {
			if (body.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			if (body.getChildNodes().item(i).getLocalName().startsWith(target)) {
				for (int j = 0; j < body.getChildNodes().item(i).getChildNodes().getLength(); j++) {
					if (body.getChildNodes().item(i).getChildNodes().item(j).getNodeType() == Node.ELEMENT_NODE) {
						if (!isNullorBlank(body.getChildNodes().item(i).getChildNodes().item(j).getPrefix())) {
							return true;
						}

						// Stops after the first element child even when it has no prefix, so later
						// children are never checked; the scan moves on to the next matching child
						// of body.
						break;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Blank text, non-numeric text and values outside the int range all give 0, so a caller cannot
	 * tell "0" from a failure. Spaces are not trimmed first, so " 12" also gives 0.
	 */
	public static int stringToInt(String str) {
		try {
			if (isNullorBlank(str)) {
				return 0;
			} else {
				return Integer.parseInt(str);
			}
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Like findNode but compares getNodeName, the qualified name, so key must include any prefix,
	 * and a node without children is neither matched nor descended. A direct match returns its
	 * text even when blank, while a blank result from deeper down counts as not found: <r><x><id>
	 * </id></x><id>7</id></r> with key "id" skips the blank id under x and returns "7". No match
	 * gives "", not null.
	 */
	public static String findNodeInXml(Node node, String key) {
		String value = "";
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			Node childNode = node.getChildNodes().item(i);
			if (childNode != null && childNode.hasChildNodes()) {
				if (key.equals(childNode.getNodeName())) {
					value = childNode.getTextContent();
					return value;
				}

				value = PlUtil.findNodeInXml(childNode, key);
				if (!isNullorBlank(value)) {
					return value;
				}

			}
		}

		return value;
	}

	/**
	 * Copies the file byte for byte into a "backup" directory beside it, naming the copy after the
	 * file plus "." plus the current time as yyyyMMddHHmmss. A missing source returns at once and
	 * creates nothing; mkdir makes only that one directory level. Exceptions are printed, never
	 * thrown to the caller.
	 */
	public static void fileBackup(String filePath) {
		java.io.File file = new java.io.File(filePath);

		if (!file.exists())
			return;

		java.io.FileInputStream inputStream = null;
		java.io.FileOutputStream outputStream = null;

		try {
			StringBuffer filePathTo = new StringBuffer();
			filePathTo.append(file.getParent()).append(java.io.File.separator).append("backup");

			java.io.File backupDir = new java.io.File(filePathTo.toString());
			if (!backupDir.exists()) {
				backupDir.mkdir();
			}

			// The time has one-second resolution, so two backups of the same file within one
			// second write the same name and the second copy replaces the first.
			filePathTo.append(java.io.File.separator).append(file.getName()).append(".")
					.append(new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.KOREA).format(new java.util.Date()));

			inputStream = new java.io.FileInputStream(filePath);
			outputStream = new java.io.FileOutputStream(filePathTo.toString());

			// Reads in 1024-byte chunks and writes only readLength bytes, so the last partial
			// chunk adds no stale bytes from the previous read.
			byte[] readBuffer = new byte[1024];
			int readLength;
			while ((readLength = inputStream.read(readBuffer, 0, readBuffer.length)) != -1) {
				outputStream.write(readBuffer, 0, readLength);
			}

		} catch (java.io.FileNotFoundException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				outputStream.close();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prepends the whole paddingString until the length reaches the target, so a pad of several
	 * characters can overshoot: ("7", 3, "0") gives "007", while ("7", 4, "ab") gives "abab7".
	 * Null input, or input already long enough, is returned unchanged.
	 */
	public static String leftPadding(String targetString, int length, String paddingString) {
		if ((targetString != null) && targetString.length() < length) {
			StringBuffer padded = new StringBuffer(targetString);
			while (padded.length() < length) {
				padded.insert(0, paddingString);
			}
			return padded.toString();
		}
		return targetString;
	}

	/**
	 * org.json reports both a missing key and an explicit JSON null through isNull, so both give
	 * "", as does a null object.
	 */
	public static String getJsonString(JSONObject jsonObject, String key) throws OperationFailedException {
		if (jsonObject != null && !jsonObject.isNull(key)) {
			return jsonObject.getString(key);
		} else {
			return "";
		}
	}

	/**
	 * json-lib variant: presence is checked with containsKey, and JSON null is detected by
	 * identity with the JSONNull singleton, so it too gives "".
	 */
	public static String getOrderJsonString(net.sf.json.JSONObject jsonObject, String key) throws OperationFailedException {
		if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.get(key) != net.sf.json.JSONNull.getInstance()) {
			return jsonObject.getString(key);
		} else {
			return "";
		}
	}

	/**
	 * The first 8 characters give, in decimal, the EUC-KR byte length of the rest. The body is a
	 * run of length:bytes pieces, and every second piece pairs with the one before it. Example:
	 * "00000009" + "3:abc2:xy" reads "abc" and then "xy" and gives {abc=xy}. A wrong header, a
	 * short body or any other exception returns null.
	 */
	public static Map<String, String> stringToKic(String kic) {
		Map<String, String> map = new HashMap<String, String>();

		ArrayList<byte[]> valueList = new ArrayList<byte[]>();

		try {
			String reqMsg = kic.substring(8);
			// The header is compared with the byte count of the body, not its character count, so
			// each Korean character counts as two bytes in EUC-KR.
			if (Integer.parseInt(kic.substring(0, 8)) != reqMsg.getBytes("euc-kr").length) {
				throw new Exception();
			}
			byte[] reqMsgByte = reqMsg.getBytes("euc-kr");
			// 짝수일경우 key, 홀수일경우 value. 0번은 항상 key값.
			int fromIndex = 0;
			for (int i = 0; i < reqMsgByte.length;) {
				if (new String(reqMsgByte, i, 1, "euc-kr").equals(":")) {

					int seperatorLoc = i;
					int numberLength = seperatorLoc - fromIndex;

					int paramLength = stringToInt(new String(reqMsgByte, fromIndex, numberLength, "euc-kr"));
					byte[] valueBytes = new byte[paramLength];

					System.arraycopy(reqMsgByte, seperatorLoc + 1, valueBytes, 0, paramLength);
					valueList.add(valueBytes);

					// A pair is stored as soon as its value piece arrives; a trailing key with no
					// value is dropped, and a repeated key keeps its later value.
					if (valueList.size() % 2 == 0) {
						String key = new String(valueList.get(valueList.size() - 2), "euc-kr");
						String value = new String(valueList.get(valueList.size() - 1), "euc-kr");
						map.put(key, value);
					}
					// The next length field starts right after the value bytes; values are cut by
					// byte count, so a value may itself contain ':' without disturbing the parse.
					fromIndex = i + paramLength + 1;
					i = fromIndex;

				} else {
					i++;
				}
			}
			return map;
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Drops characters from the end one at a time until the byte length in the platform default
	 * charset fits, so a multibyte character is never split: under UTF-8, "가나" is 6 bytes and a
	 * limit of 4 gives "가". Blank input gives "", and a limit of zero or less trims to "".
	 */
	public static String subStringByByte(String targetString, int byteLength) {

		String str = targetString;

		if (isNullorBlank(str)) {
			return "";
		}

		for (int i = 0, length = str.length(); i < length; i++) {
			if (str.getBytes().length > byteLength) {
				str = str.substring(0, (str.length() - 1));
			} else {
				break;
			}
		}

		return str;
	}

	/**
	 * Writes the layout stringToKic reads: each entry as keyBytes:key followed by
	 * valueBytes:value, using EUC-KR byte counts in map iteration order, then prefixes the whole
	 * body with its byte length. {abc=xy} gives "00000009" + "3:abc2:xy". An entry with a blank
	 * value is left out, key included.
	 */
	public static String convertMapToKic(Map<String, String> map) {

		String resultMessage = "";

		try {
			StringBuffer sb = new StringBuffer();

			Set<String> set = map.keySet();
			Iterator<String> key = set.iterator();

			while (key.hasNext()) {
				String s = key.next();
				if (!isNullorBlank(map.get(s))) {
					sb.append(s.getBytes("euc-kr").length).append(":").append(s).append(map.get(s).getBytes("euc-kr").length).append(":").append(map.get(s));
				}
			}

			// Eight zeros are prepended and the last eight characters kept, which zero-pads the
			// count: 9 becomes "00000009".
			String len = "00000000" + sb.toString().getBytes("euc-kr").length;
			resultMessage = len.substring(len.length() - 8) + sb.toString();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultMessage;
	}

	/**
	 * Joins without URL-encoding, and null values become "". An empty map gives "".
	 */
	public static String queryStringEncode(LinkedHashMap<String, String> map) {
		StringBuffer sb = new StringBuffer();
		Iterator<String> mapIt = map.keySet().iterator();
		while (mapIt.hasNext()) {
			String key = mapIt.next();
			String value = map.get(key);
			sb.append("&").append(key).append("=").append(value == null ? "" : value);
		}

		// Every pair was written with a leading "&", so the first character is dropped: {a=1,
		// b=null} gives "a=1&b=", in the map's insertion order.
		return sb.length() == 0 ? "" : sb.substring(1);
	}

	/**
	 * StringTokenizer skips empty tokens, so "a=1&&b=" gives {a=1, b=""}, "=x" gives {x=""}, and
	 * from "a=1=2" only "1" is kept. Nothing is URL-decoded, and a repeated key keeps its last
	 * value but its first position in the LinkedHashMap.
	 */
	public static LinkedHashMap<String, String> queryStringDecode(String str) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		StringTokenizer strToken = new StringTokenizer(str, "&");

		while (strToken.hasMoreTokens()) {
			StringTokenizer strTokenSub = new StringTokenizer(strToken.nextToken(), "=");
			if (strTokenSub.hasMoreTokens()) {
				String key = strTokenSub.nextToken();
				String value = "";
				if (strTokenSub.hasMoreTokens()) {
					value = strTokenSub.nextToken();
				}

				map.put(key, value);
			}
		}

		return map;
	}

	/**
	 * Appends "&name=text" to sb for each leaf element, depth first, where a leaf has no element
	 * children. Non-element nodes are skipped, and an element named in exceptArray is skipped with
	 * its whole subtree. With a mapping rule, only leaves whose name is one of its keys are
	 * written, under the mapped name; without one every leaf is written under its own name. For
	 * <r><a>1</a><b><c>x y</c></b></r>, with c in urlEncodeTargetArray and UTF-8, sb gains
	 * "&a=1&c=x+y".
	 */
	public static void xmlToCapri(Node nodeA, StringBuffer sb, org.json.JSONObject mappingRuleJson, String[] exceptArray, String urlEncodeCharset, String[] urlEncodeTargetArray) throws OperationFailedException {
		for (int i = 0; i < nodeA.getChildNodes().getLength(); i++) {
			// Falls back to getNodeName when getLocalName is null or blank, which is the case for
			// nodes parsed without namespace awareness.
			String nodeName = isNullorBlank(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName();
			if (nodeA.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE || checkStringInStringArray(nodeName, exceptArray)) {
				continue;
			}

			if (!PlUtil.checkLastChildNode(nodeA.getChildNodes().item(i))) {
				xmlToCapri(nodeA.getChildNodes().item(i), sb, mappingRuleJson, exceptArray, urlEncodeCharset, urlEncodeTargetArray);
			} else {
				if (mappingRuleJson != null) {
					if (mappingRuleJson.has(nodeName)) {
						if (checkStringInStringArray(nodeName, urlEncodeTargetArray)) {
							sb.append("&").append(mappingRuleJson.getString(nodeName)).append("=").append(nodeA.getChildNodes().item(i).getTextContent() == null ? "" : urlEncode(urlEncodeCharset, nodeA.getChildNodes().item(i).getTextContent()));
						} else {
							sb.append("&").append(mappingRuleJson.getString(nodeName)).append("=").append(nodeA.getChildNodes().item(i).getTextContent() == null ? "" : nodeA.getChildNodes().item(i).getTextContent());
						}
					}
				} else {
					if (checkStringInStringArray(nodeName, urlEncodeTargetArray)) {
						sb.append("&").append(nodeName).append("=").append(nodeA.getChildNodes().item(i).getTextContent() == null ? "" : urlEncode(urlEncodeCharset, nodeA.getChildNodes().item(i).getTextContent()));
					} else {
						sb.append("&").append(nodeName).append("=").append(nodeA.getChildNodes().item(i).getTextContent() == null ? "" : nodeA.getChildNodes().item(i).getTextContent());
					}
				}
			}
		}
	}

	/**
	 * findType chooses the name test: "1" equals, "2" starts with, "3" ends with; any other value
	 * never matches but still walks the whole tree, and a null findType throws. As in the
	 * two-argument findNode, only nodes that have children are tested or descended into, and the
	 * first match in document order is returned, else null.
	 */
	public static Node findNode(Node node, String key, String findType) {
		Node targetNode = null;
		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			String nodeName = isNullorBlank(node.getChildNodes().item(i).getLocalName()) ? node.getChildNodes().item(i).getNodeName() : node.getChildNodes().item(i).getLocalName();
			if (node.getChildNodes().item(i).hasChildNodes()) {
				if ((findType.equals("1") && nodeName.equals(key)) || (findType.equals("2") && nodeName.startsWith(key)) || (findType.equals("3") && nodeName.endsWith(key))) {
					targetNode = node.getChildNodes().item(i);
					return targetNode;
				}

				targetNode = PlUtil.findNode(node.getChildNodes().item(i), key, findType);
				if (targetNode != null) {
					return targetNode;
				}
			}
		}
		return targetNode;
	}

	/**
	 * SAAJ counterpart of the three-way findNode: iterates getChildElements, ignores entries that
	 * are not SOAPElement, and skips elements with no child nodes, so an empty element is neither
	 * matched nor searched. The first match depth-first wins, else null.
	 */
	public static SOAPElement findElement(SOAPElement element, String key, String findType) {
		SOAPElement targetElement = null;
		for (Iterator<?> elementIterator = element.getChildElements(); elementIterator.hasNext();) {
			Object ob = elementIterator.next();
			if (!(ob instanceof SOAPElement)) {
				continue;
			}
			SOAPElement subElement = (SOAPElement) ob;

			String nodeName = isNullorBlank(subElement.getLocalName()) ? subElement.getNodeName() : subElement.getLocalName();
			if (!subElement.hasChildNodes()) {
				continue;
			}

			if ((findType.equals("1") && nodeName.equals(key)) || (findType.equals("2") && nodeName.startsWith(key)) || (findType.equals("3") && nodeName.endsWith(key))) {
				targetElement = subElement;
				break;
			}

			targetElement = PlUtil.findElement(subElement, key, findType);
			if (targetElement != null) {
				break;
			}
		}

		return targetElement;
	}

	/**
	 * org.json counterpart of xmlToCapri: each scalar member of an object appends "&key=value",
	 * under the mapped name when a rule is given and holds the key, and nested objects and arrays
	 * are searched. A key in exceptArray is skipped with its whole value. Scalars sitting directly
	 * in an array are never written, because the array branch only descends. A JSON null member is
	 * JSONObject.NULL rather than Java null, so it is written as "null".
	 */
	public static void jsonToCapri(Object json, StringBuffer sb, org.json.JSONObject mappingRuleJson, String[] exceptArray) throws OperationFailedException {
		if (json instanceof org.json.JSONObject) {
			org.json.JSONObject jsonObject = (org.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				if (checkStringInStringArray(key, exceptArray)) {
					continue;
				}

				Object value = jsonObject.get(key);

				if (value instanceof org.json.JSONObject) {
					jsonToCapri((org.json.JSONObject) value, sb, mappingRuleJson, exceptArray);
				} else if (value instanceof org.json.JSONArray) {
					jsonToCapri((org.json.JSONArray) value, sb, mappingRuleJson, exceptArray);
				} else {
					if (mappingRuleJson != null) {
						if (mappingRuleJson.has(key)) {
							sb.append("&").append(mappingRuleJson.getString(key)).append("=").append(value == null ? "" : String.valueOf(value));
						}
					} else {
						sb.append("&").append(key).append("=").append(value == null ? "" : String.valueOf(value));
					}
				}
			}
		} else if (json instanceof org.json.JSONArray) {
			org.json.JSONArray jsonArray = (org.json.JSONArray) json;

			for (int i = 0; i < jsonArray.length(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof org.json.JSONObject) {
					jsonToCapri((org.json.JSONObject) value, sb, mappingRuleJson, exceptArray);
				} else if (value instanceof org.json.JSONArray) {
					jsonToCapri((org.json.JSONArray) value, sb, mappingRuleJson, exceptArray);
				}
			}
		}
	}

	/**
	 * Rebuilds nodeA's element structure under the SOAP element nodeB: branches become child
	 * elements filled recursively, and leaves get their text content. Attributes are not copied,
	 * and names in exceptArray are skipped with their subtrees. With a non-blank prefix every new
	 * element is created as prefix:name, and SAAJ requires that prefix to be declared in scope.
	 * Any failure is wrapped in OperationFailedException; elements added before it stay in nodeB.
	 */
	public static void copyNode(Node nodeA, SOAPElement nodeB, String prefix, String[] exceptArray) throws OperationFailedException {
		try {
			for (int i = 0; i < nodeA.getChildNodes().getLength(); i++) {
				String nodeName = isNullorBlank(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName();
				if (nodeA.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE || checkStringInStringArray(nodeName, exceptArray)) {
					continue;
				}
				if (!PlUtil.checkLastChildNode(nodeA.getChildNodes().item(i))) {
					if (isNullorBlank(prefix)) {
						copyNode(nodeA.getChildNodes().item(i), nodeB.addChildElement(nodeName), prefix, exceptArray);
					} else {
						copyNode(nodeA.getChildNodes().item(i), nodeB.addChildElement(nodeName, prefix), prefix, exceptArray);
					}

				} else {
					if (isNullorBlank(prefix)) {
						nodeB.addChildElement(nodeName).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
					} else {
						nodeB.addChildElement(nodeName, prefix).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
					}
				}
			}
		} catch (SOAPException e) {
			throw new OperationFailedException(e);
		} catch (Exception e) {
			throw new OperationFailedException(e);
		}
	}

	/**
	 * Copies nodeA's elements into nodeB as elements created by doc, dropping leaves whose text is
	 * "" and every branch that ends up holding no copied leaf. The boolean tells the caller
	 * whether anything was copied beneath it. Example: <a><b></b><c><d/></c><e>1</e></a> copies
	 * only <e>1</e>, since b is an empty leaf and c contains only the empty d.
	 */
	public static boolean copyNode(Node nodeA, Node nodeB, Document doc) throws OperationFailedException {
		boolean check = false;
		for (int i = 0; i < nodeA.getChildNodes().getLength(); i++) {
			String nodeName = isNullorBlank(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName();
			if (nodeA.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			if (!PlUtil.checkLastChildNode(nodeA.getChildNodes().item(i))) {
				// The child is appended before recursing so the recursion can fill it, and it is
				// removed again if the recursion reports that nothing was copied into it.
				Node node = nodeB.appendChild(doc.createElement(nodeName));
				if (!copyNode(nodeA.getChildNodes().item(i), node, doc)) {
					nodeB.removeChild(node);
				} else {
					if (!check) {
						check = true;
					}
				}
			} else {
				// Only a leaf with no text at all is dropped; whitespace-only text is kept.
				if (!nodeA.getChildNodes().item(i).getTextContent().isEmpty()) {
					nodeB.appendChild(doc.createElement(nodeName)).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
					if (!check) {
						check = true;
					}
				}
			}
		}
		return check;
	}

	/**
	 * True when node has no element children, as for <a>text</a> or <a/>; text, comments and other
	 * node kinds do not count. The copiers and flatteners use this to tell a leaf from a branch.
	 */
	public static boolean checkLastChildNode(Node node) {

		for (int i = 0; i < node.getChildNodes().getLength(); i++) {
			if (Node.ELEMENT_NODE == node.getChildNodes().item(i).getNodeType()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Same walk as the SOAPElement overload, but into a DOM tree through doc.createElement with no
	 * prefix; leaves are copied even when their text is empty, and names in exceptArray are
	 * skipped with their subtrees.
	 */
	public static void copyNode(Node nodeA, Node nodeB, Document doc, String[] exceptArray) throws OperationFailedException {
		for (int i = 0; i < nodeA.getChildNodes().getLength(); i++) {
			String nodeName = isNullorBlank(nodeA.getChildNodes().item(i).getLocalName()) ? nodeA.getChildNodes().item(i).getNodeName() : nodeA.getChildNodes().item(i).getLocalName();
			if (nodeA.getChildNodes().item(i).getNodeType() != Node.ELEMENT_NODE || checkStringInStringArray(nodeName, exceptArray)) {
				continue;
			}

			if (!PlUtil.checkLastChildNode(nodeA.getChildNodes().item(i))) {
				copyNode(nodeA.getChildNodes().item(i), nodeB.appendChild(doc.createElement(nodeName)), doc, exceptArray);
			} else {
				nodeB.appendChild(doc.createElement(nodeName)).setTextContent(nodeA.getChildNodes().item(i).getTextContent());
			}
		}
	}
	
	/**
	 * Removes the first suffix in targetArray order that data ends with, so ("getUserRequest",
	 * {"Response", "Request"}) gives "getUser". Because endsWith already holds, lastIndexOf finds
	 * the occurrence at the very end.
	 */
	public static String exceptApiNameTag(String data, String[] targetArray) {
		for (int i = 0; i < targetArray.length; i++) {
			if (data.endsWith(targetArray[i])) {
				return data.substring(0, data.lastIndexOf(targetArray[i]));
			}
		}
		
		return data;
	}
	
	/**
	 * A failed lookup of the local host name gives "" rather than an exception.
	 */
	public static String getHostname() {
		try {
			return java.net.InetAddress.getLocalHost().getHostName();
		} catch (java.net.UnknownHostException uhex) {
			return "";
		} catch (Exception ex) {
			return "";
		}
	}
	
	/**
	 * The throwable's toString comes first, then each stack frame preceded by lineSeperator;
	 * causes and suppressed exceptions are not included.
	 */
	public static String getStackTrace(Throwable t, String lineSeperator)
    {
        java.lang.StackTraceElement elements[] = t.getStackTrace();

        StringBuilder builder = new StringBuilder();
        builder.append(t.toString());

        for (java.lang.StackTraceElement stackTraceElement : elements) {
            builder.append(lineSeperator);
            builder.append(stackTraceElement.toString());
        }
        return builder.toString();
    }
	
	/**
	 * Blank input gives null, not an empty map. Invalid JSON is not caught here, so the
	 * JSONException from the constructor reaches the caller; each top-level member is read with
	 * getString.
	 */
	public static Map<String, String> jsonToMap(String str) {
		if (isNullorBlank(str)) {
			return null;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		
		org.json.JSONObject json = new org.json.JSONObject(str);

		Iterator<String> jsonKeys = json.keys();
		while (jsonKeys.hasNext()) {
			String key = jsonKeys.next();
			map.put(key, json.getString(key));
		}
		
		return map;
	}
	
	/**
	 * The value comes back unchanged when the charset or the value is blank or the charset is
	 * unsupported, so a skipped encoding looks like a value that needed no escaping. URLEncoder
	 * uses form encoding: "a b&c" with UTF-8 gives "a+b%26c".
	 */
	public static String urlEncode(String urlEncodeCharset, String value)
	{
		if (isNullorBlank(urlEncodeCharset) || isNullorBlank(value)) {
			return value;
		}
		
		try {
			return java.net.URLEncoder.encode(value, urlEncodeCharset);
		} catch (UnsupportedEncodingException e) {
			return value;
		}		
	}
	
	/**
	 * Same pass-through rules as urlEncode, and "+" decodes to a space. A malformed escape such as
	 * "%zz" makes URLDecoder throw IllegalArgumentException, which is not caught here.
	 */
	public static String urlDecode(String urlDecodeCharset, String value)
	{
		if (isNullorBlank(urlDecodeCharset) || isNullorBlank(value)) {
			return value;
		}
		
		try {
			return java.net.URLDecoder.decode(value, urlDecodeCharset);
		} catch (UnsupportedEncodingException e) {
			return value;
		}	
	}
	
	/**
	 * Rewrites a json-lib tree in place. A member whose key is in urlEncodeTargetArray gets the
	 * URL-encoded string form of its value, even when that value is an object or array, whose JSON
	 * text is then encoded; other members are only descended into. Empty or JSON null targeted
	 * values follow urlEncodeEmpty: "NULL" stores JSON null, "BLANK" stores "", and any other
	 * setting leaves them. A null target array encodes nothing but still walks the tree.
	 */
	public static void jsonUrlEncode(Object json, String[] urlEncodeTargetArray, String urlEncodeCharset, String urlEncodeEmpty) {
		if (json instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				
				if (urlEncodeTargetArray == null || !checkStringInStringArray(key, urlEncodeTargetArray) ) {
					if (value instanceof net.sf.json.JSONObject) {
						jsonUrlEncode((net.sf.json.JSONObject) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
					} else if (value instanceof net.sf.json.JSONArray) {
						jsonUrlEncode((net.sf.json.JSONArray) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
					}
					
					continue;
				}
				
				if (value != null && !String.valueOf(value).isEmpty() && value != net.sf.json.JSONNull.getInstance()) {
					jsonObject.put(key, urlEncode(urlEncodeCharset, String.valueOf(value)));
				} else {
					if ("NULL".equals(urlEncodeEmpty)) {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					} else if ("BLANK".equals(urlEncodeEmpty)) {
						jsonObject.put(key, "");
					}
				}
			}
		} else if (json instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) json;

			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof net.sf.json.JSONObject) {
					jsonUrlEncode((net.sf.json.JSONObject) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
				} else if (value instanceof net.sf.json.JSONArray) {
					jsonUrlEncode((net.sf.json.JSONArray) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty);
				}
			}
		}
	}
	
	/**
	 * Same walk as the four-argument version, except that a key in urlEncodeExceptArray is never
	 * encoded even when it is also targeted; it is descended into instead. A null except array
	 * matches nothing, so behaviour then equals the shorter overload.
	 */
	public static void jsonUrlEncode(Object json, String[] urlEncodeTargetArray, String urlEncodeCharset, String urlEncodeEmpty, String[] urlEncodeExceptArray) {
		if (json instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);

				if (urlEncodeTargetArray == null || !checkStringInStringArray(key, urlEncodeTargetArray) || checkStringInStringArray(key, urlEncodeExceptArray)) {
					if (value instanceof net.sf.json.JSONObject) {
						jsonUrlEncode((net.sf.json.JSONObject) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty, urlEncodeExceptArray);
					} else if (value instanceof net.sf.json.JSONArray) {
						jsonUrlEncode((net.sf.json.JSONArray) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty, urlEncodeExceptArray);
					}

					continue;
				}

				if (value != null && !String.valueOf(value).isEmpty() && value != net.sf.json.JSONNull.getInstance()) {
					jsonObject.put(key, urlEncode(urlEncodeCharset, String.valueOf(value)));
				} else {
					if ("NULL".equals(urlEncodeEmpty)) {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					} else if ("BLANK".equals(urlEncodeEmpty)) {
						jsonObject.put(key, "");
					}
				}
			}
		} else if (json instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) json;

			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof net.sf.json.JSONObject) {
					jsonUrlEncode((net.sf.json.JSONObject) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty, urlEncodeExceptArray);
				} else if (value instanceof net.sf.json.JSONArray) {
					jsonUrlEncode((net.sf.json.JSONArray) value, urlEncodeTargetArray, urlEncodeCharset, urlEncodeEmpty, urlEncodeExceptArray);
				}
			}
		}
	}
	
	/**
	 * Groups dotted paths by parent: each string is cut at its last "." into the key and the last
	 * segment, which is added to that key's list; paths without a dot go under "". ["a.b.c",
	 * "a.b.d", "e"] gives {"a.b"=[c, d], ""=[e]}. The argument must be a json-lib JSONArray whose
	 * elements are strings, or toArray into String[] fails.
	 */
	public static Map<String, List<String>> jsonArraysStageParamToHashMap(Object object)
	{
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
        String[] stageParamInfo = (String[]) jsonArray.toArray(new String[jsonArray.size()]); 
        
        for(int iCount = 0; iCount < stageParamInfo.length; iCount++) {
	        String key = ""; 
	        String[] stageParams = stageParamInfo[iCount].split("\\.");
	        if (stageParams.length > 1) {
	            // Removes the last segment and its dot by length: for "a.b.c" the last segment "c"
	            // has length 1, so substring(0, 5 - 1 - 1) gives "a.b".
	            key = stageParamInfo[iCount].substring(0, stageParamInfo[iCount].length() - stageParams[stageParams.length - 1].length() - 1);
	        }
	        
	        String val = stageParams[stageParams.length - 1];
	        if (map.get(key) == null)  {
	            List<String> list = new ArrayList<String>();
	            list.add(val);
	            map.put(key, list);
	        } else {
	            List<String> list = map.get(key);
	            list.add(val);
	            map.put(key, list);
	        } 
        }
        
        return map;
	}
	
	/**
	 * Same grouping, applied to the keys of a json-lib JSONObject; its values are ignored, and the
	 * HashMap result keeps no order.
	 */
	public static Map<String, List<String>> jsonObjectStageParamToHashMap(Object object)
	{
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
		net.sf.json.JSONArray jsonArray = new net.sf.json.JSONArray();
		Iterator<String> jsonObjectKeys = jsonObject.keys();
        
		while (jsonObjectKeys.hasNext()) {
        	String key = jsonObjectKeys.next();
        	jsonArray.add(key);
        }
        
		String[] stageParamInfo = (String[]) jsonArray.toArray(new String[jsonArray.size()]); 
        
        for(int iCount = 0; iCount < stageParamInfo.length; iCount++) {
	        String key = ""; 
	        String[] stageParams = stageParamInfo[iCount].split("\\.");
	        if (stageParams.length > 1) {
	            key = stageParamInfo[iCount].substring(0, stageParamInfo[iCount].length() - stageParams[stageParams.length - 1].length() - 1);
	        }
	        
	        String val = stageParams[stageParams.length - 1];
	        if (map.get(key) == null)  {
	            List<String> list = new ArrayList<String>();
	            list.add(val);
	            map.put(key, list);
	        } else {
	            List<String> list = map.get(key);
	            list.add(val);
	            map.put(key, list);
	        } 
        }
        
        return map;
	}
	
	/**
	 * Identical to the HashMap variant except that groups keep the order in which each parent path
	 * first appears among the keys.
	 */
	public static Map<String, List<String>> jsonObjectStageParamToLinkedHashMap(Object object)
	{
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
		net.sf.json.JSONArray jsonArray = new net.sf.json.JSONArray();
		Iterator<String> jsonObjectKeys = jsonObject.keys();
        
		while (jsonObjectKeys.hasNext()) {
        	String key = jsonObjectKeys.next();
        	jsonArray.add(key);
        }
        
		String[] stageParamInfo = (String[]) jsonArray.toArray(new String[jsonArray.size()]); 
        
        for(int iCount = 0; iCount < stageParamInfo.length; iCount++) {
	        String key = ""; 
	        String[] stageParams = stageParamInfo[iCount].split("\\.");
	        if (stageParams.length > 1) {
	            key = stageParamInfo[iCount].substring(0, stageParamInfo[iCount].length() - stageParams[stageParams.length - 1].length() - 1);
	        }
	        
	        String val = stageParams[stageParams.length - 1];
	        if (map.get(key) == null)  {
	            List<String> list = new ArrayList<String>();
	            list.add(val);
	            map.put(key, list);
	        } else {
	            List<String> list = map.get(key);
	            list.add(val);
	            map.put(key, list);
	        } 
        }
        
        return map;
	}
	
	/**
	 * Returns the dotted name of the first required param that is missing, JSON null or an empty
	 * string (or, on an object, an empty array), built as depth + "." + param or just param at the
	 * top: with depth "body.items" a missing "id" gives "body.items.id". Null means every param is
	 * present. On an array each object element is checked in turn and non-object elements are
	 * ignored; an empty array inside an element is not flagged, since its string form "[]" is not
	 * empty.
	 */
	public static Object checkInvalidParam(String requiredDepthInfo, List<String> requiredParamInfo, Object isTargetObject) {
		
		Object isInvalidParam = null;
		
    	for(String requiredParam : requiredParamInfo) {
    		if(isTargetObject instanceof net.sf.json.JSONObject) {
    			net.sf.json.JSONObject isRequiredObject = (net.sf.json.JSONObject)isTargetObject;
    			Object isRequiredParam = isRequiredObject.get(requiredParam);
    	        if (isRequiredParam instanceof net.sf.json.JSONArray) {
    	        	if(((net.sf.json.JSONArray) isRequiredParam).size() <= 0) {
    	        		return requiredDepthInfo.equals("") ? requiredParam : requiredDepthInfo.concat(".").concat(requiredParam);
    	        	}
    	        } else {
    	        	if(isRequiredParam == null || String.valueOf(isRequiredParam).isEmpty() || isRequiredParam == net.sf.json.JSONNull.getInstance()) {
    	        		return requiredDepthInfo.equals("") ? requiredParam : requiredDepthInfo.concat(".").concat(requiredParam);
    	        	}
    	        }
            } else if(isTargetObject instanceof net.sf.json.JSONArray)  {
            	net.sf.json.JSONArray isRequiredArray = (net.sf.json.JSONArray)isTargetObject;

            	for (int jCount = 0; jCount < isRequiredArray.size(); jCount++) {
	                Object getRequiredObject = isRequiredArray.get(jCount);
	                if (getRequiredObject instanceof net.sf.json.JSONObject) {
	                	net.sf.json.JSONObject isRequiredObject = (net.sf.json.JSONObject)getRequiredObject;
	                	Object isRequiredParam = isRequiredObject.get(requiredParam);
	                	if(isRequiredParam == null || String.valueOf(isRequiredParam).isEmpty() || isRequiredParam == net.sf.json.JSONNull.getInstance()) {
	                		return requiredDepthInfo.equals("") ? requiredParam : requiredDepthInfo.concat(".").concat(requiredParam);
	                	}
	                } 
	            }
            } 
    	}
    	
    	return isInvalidParam;
    }
	
	/**
	 * Walks requiredDepthInfo one segment at a time from object and runs checkInvalidParam at the
	 * final segment. A missing, null or empty segment on the way returns the whole depth string.
	 * On an array level every object element is stepped into and, at the final segment, checked.
	 * An empty depth checks the top level, which must then be a JSONObject or the cast fails.
	 */
	public static Object isRequiredCheck(Object object, String requiredDepthInfo, List<String> requiredParamInfo) {
		Object isInvalidParam = null;
		Object isTargetObject = null;
		
		String[] depthInfo = requiredDepthInfo.split("\\.");
		if(!depthInfo[0].equals("")) {
	        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	        	if (object instanceof net.sf.json.JSONObject) {
	                net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
	                isTargetObject = jsonObject.get(depthInfo[iCount]);
                    
	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                    return requiredDepthInfo;
	                }
	                
	                if(depthInfo.length - 1 == iCount && depthInfo[depthInfo.length - 1].equals(depthInfo[iCount])) {
	                    isInvalidParam = checkInvalidParam(requiredDepthInfo, requiredParamInfo, isTargetObject);
                        if(isInvalidParam != null) {
                            return isInvalidParam;
                        }
                    }
	            } else if(object instanceof net.sf.json.JSONArray) {
	            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
                    for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                    	Object jCountObject = jsonArray.get(jCount);
                        if (jCountObject instanceof net.sf.json.JSONObject) {
                        	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)jCountObject;
                        	isTargetObject = jsonObject.get(depthInfo[iCount]);   
                            
	                        if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                            return requiredDepthInfo;
	                        }
	                        
	                        if(depthInfo.length - 1 == iCount && depthInfo[depthInfo.length - 1].equals(depthInfo[iCount])) {
                                isInvalidParam = checkInvalidParam(requiredDepthInfo, requiredParamInfo, isTargetObject);
                                if(isInvalidParam != null) {
                                    return isInvalidParam;
                                }
                            }
                        } else {
                            continue;
                        }
                    }

                }
                // Moves one level down; after an array level this is the value taken from its last
                // object element only.
                object  = isTargetObject;
            }
		} else {
            // An empty depth string splits to {""}, which is what selects this branch.
            isTargetObject = (net.sf.json.JSONObject)object;
            isInvalidParam = checkInvalidParam(requiredDepthInfo, requiredParamInfo, isTargetObject);
            if(isInvalidParam != null) {
                return isInvalidParam;
            }
        }
		
		return isInvalidParam;
	}
	
	/**
	 * Passes the value's string form, with null as "", to AppSSOEncryptUtil together with a fresh
	 * StringBuffer that is dropped afterwards. A cryptoType other than "ENCODING" or "DECODING"
	 * returns "99", which the callers treat as failure.
	 */
	public static String crypto(Object isTargetObject, String cryptoType) {
		String cryptoResult = "99";
		StringBuffer stringBuffer = new StringBuffer();
        
        if(cryptoType.equals("ENCODING")) {
			cryptoResult = AppSSOEncryptUtil.encode(PlUtil.ObjectToString(isTargetObject), stringBuffer);
        } else if(cryptoType.equals("DECODING")) {
        	cryptoResult = AppSSOEncryptUtil.decode(PlUtil.ObjectToString(isTargetObject), stringBuffer);
        }
        
        return cryptoResult;
	}
	
	/**
	 * Encrypts or decrypts the named fields in place and returns the dotted name of the first
	 * field whose result is "99", else null. On an object a field holding a non-empty array has
	 * each element converted; an empty array, a missing field, JSON null or "" is left alone. On
	 * an array target the field of each object element is converted. Fields already converted keep
	 * their new values when a later one fails.
	 */
	public static Object setCrypto(String cryptoDepthInfo, List<String> cryptoParamInfo, Object isTargetObject, String cryptoType) {
		Object isInvalidParam = null;
        
        for(String cryptoParam : cryptoParamInfo) {
			if (isTargetObject instanceof net.sf.json.JSONObject) {
				net.sf.json.JSONObject isCryptoObject = (net.sf.json.JSONObject) isTargetObject;
				Object isCryptoParam = isCryptoObject.get(cryptoParam);
				if (isCryptoParam instanceof net.sf.json.JSONArray) {
					if(((net.sf.json.JSONArray) isCryptoParam).size() > 0) {
						net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) isCryptoParam;
						for (int iCount = 0; iCount < jsonArray.size(); iCount++) {
							String cryptoResult = crypto(jsonArray.get(iCount), cryptoType);
	                        if(cryptoResult.equals("99")) {
	                        	return cryptoDepthInfo.equals("") ? cryptoParam : cryptoDepthInfo.concat(".").concat(cryptoParam);
		                    }
	                        // Elements are replaced by the converted strings, so a numeric element
	                        // is stored back as text.
	                        jsonArray.set(iCount, cryptoResult);
						} 
					}
				} else {
					if(isCryptoParam != "" && isCryptoParam != null && !String.valueOf(isCryptoParam).isEmpty() && isCryptoParam != net.sf.json.JSONNull.getInstance()) {
						String cryptoResult = crypto(isCryptoParam, cryptoType);
	                    if(cryptoResult.equals("99")) {
	                    	return cryptoDepthInfo.equals("") ? cryptoParam : cryptoDepthInfo.concat(".").concat(cryptoParam);
	                    }
	                    isCryptoObject.put(cryptoParam, cryptoResult);
					}
				}
			} else if(isTargetObject instanceof net.sf.json.JSONArray) {
					net.sf.json.JSONArray isCryptoArray = (net.sf.json.JSONArray)isTargetObject;
					for (int jCount = 0; jCount < isCryptoArray.size(); jCount++) {
						Object getCryptoObject = isCryptoArray.get(jCount);
						if (getCryptoObject instanceof net.sf.json.JSONObject) {
							net.sf.json.JSONObject isCryptoObject = (net.sf.json.JSONObject)getCryptoObject;
							Object isCryptoParam = isCryptoObject.get(cryptoParam);
		                	if(isCryptoParam != "" && isCryptoParam != null && !String.valueOf(isCryptoParam).isEmpty() && isCryptoParam != net.sf.json.JSONNull.getInstance()) {
		                		String cryptoResult = crypto(isCryptoParam, cryptoType);
			                    if(cryptoResult.equals("99")) {
			                    	return cryptoDepthInfo.equals("") ? cryptoParam : cryptoDepthInfo.concat(".").concat(cryptoParam);
			                    }
			                    isCryptoObject.put(cryptoParam, cryptoResult);
		                	}
		                } 
		            }
	            } 
        }
        
        return isInvalidParam;
	}
	
	/**
	 * Walks cryptoDepthInfo like isRequiredCheck and applies setCrypto at the final segment,
	 * returning its failing field name. Unlike the required check, a missing or empty segment
	 * returns null, so an absent part of the tree is not an error. An empty depth converts fields
	 * of the top-level object.
	 */
	public static Object aesCryptoPadding(Object object, String cryptoDepthInfo, List<String> cryptoParamInfo, String cryptoType) {
		Object isInvalidParam = null;
		Object isTargetObject = null;
		
		String[] depthInfo = cryptoDepthInfo.split("\\.");
		if(!depthInfo[0].equals("")) {
	        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	        	if (object instanceof net.sf.json.JSONObject) {
	                net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
	                isTargetObject = jsonObject.get(depthInfo[iCount]);
	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                    return null;
	                }
	                if(depthInfo.length - 1 == iCount) {
	                    isInvalidParam = setCrypto(cryptoDepthInfo, cryptoParamInfo, isTargetObject, cryptoType);
	                    if(isInvalidParam != null) {
                            return isInvalidParam;
                        }
	                }
	            } else if(object instanceof net.sf.json.JSONArray) {
	            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
                    for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                        Object getjsonObject = jsonArray.get(jCount);
                        if (getjsonObject instanceof net.sf.json.JSONObject) {
                        	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)getjsonObject;
                            
	                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	                        if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                            return null;
	                        }
	                        if(depthInfo.length - 1 == iCount) {
                                isInvalidParam = setCrypto(cryptoDepthInfo, cryptoParamInfo, isTargetObject, cryptoType);
                                if(isInvalidParam != null) {
                                    return isInvalidParam;
                                }
                            }
                        } else {
                            continue;
                        }
                    }
	            }
                object  = isTargetObject;
            }
		} else {
            isTargetObject = (net.sf.json.JSONObject)object;
            isInvalidParam = setCrypto(cryptoDepthInfo, cryptoParamInfo, isTargetObject, cryptoType);
            if(isInvalidParam != null) {
                return isInvalidParam;
            }
        }
		
		return isInvalidParam;
	}

	/**
	 * Removes each listed key from the object, or from every object element of an array; absent
	 * keys are passed over, and scalars or nested arrays inside the array are untouched.
	 */
	public static void exceptParam(List<String> exceptParamInfo, Object isTargetObject) {
		for(String exceptParam : exceptParamInfo) {
            if (isTargetObject instanceof net.sf.json.JSONObject) {
            	net.sf.json.JSONObject isExceptObject = (net.sf.json.JSONObject) isTargetObject;
                isExceptObject.remove(exceptParam);
            } else if (isTargetObject instanceof net.sf.json.JSONArray) {
            	 net.sf.json.JSONArray isExceptArray = (net.sf.json.JSONArray) isTargetObject;
                 for (int jCount = 0; jCount < isExceptArray.size(); jCount++) {
                     Object getExceptObject = isExceptArray.get(jCount);
                     if (getExceptObject instanceof net.sf.json.JSONObject) {
                    	 net.sf.json.JSONObject isExceptObject = (net.sf.json.JSONObject)getExceptObject;
                         isExceptObject.remove(exceptParam);
                     } 
                 }
            }
    	}
	}
	
	/**
	 * Walks exceptDepthInfo and removes exceptParamInfo keys at the final segment. On an object
	 * level a missing segment ends the call; on an array level it stops the scan of the remaining
	 * elements, and the walk then carries that missing value forward, so neither branch matches on
	 * later steps and nothing more is removed. An empty depth removes from the top-level object.
	 */
	public static void setObjectExcept(Object object, String exceptDepthInfo, List<String> exceptParamInfo) {
		Object isTargetObject = null;
		
		String[] depthInfo = exceptDepthInfo.split("\\.");
		if(!depthInfo[0].equals("")) {
	        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	        	if (object instanceof net.sf.json.JSONObject) {
	                net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
	                isTargetObject = jsonObject.get(depthInfo[iCount]);
	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                    return;
	                }
	                if(depthInfo.length - 1 == iCount) {
	                	exceptParam(exceptParamInfo, isTargetObject);
	                }
	            } else if(object instanceof net.sf.json.JSONArray) {
	            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
                    for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                        Object getjsonObject = jsonArray.get(jCount);
                        if (getjsonObject instanceof net.sf.json.JSONObject) {
                        	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)getjsonObject;
                            
	                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	                        if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                            break;
	                        }
	                        if(depthInfo.length - 1 == iCount) {
	                        	exceptParam(exceptParamInfo, isTargetObject);
	                        }
                        } else {
                            continue;
                        }
                    }
	            }
                object  = isTargetObject;
            }
		} else {
            isTargetObject = (net.sf.json.JSONObject)object;
            exceptParam(exceptParamInfo, isTargetObject);
        }
		
		return;
	}
	
	/**
	 * Sets bodyFixedValue at a dotted key such as "a.b.c", putting an empty JSONObject in place of
	 * each missing, null or empty intermediate segment. On an array level every object element
	 * receives the value or the new intermediate object, but only the last element's child is
	 * carried to the next segment.
	 */
	public static void setbodyFixedParam(Object object, String bodyFixedKey, Object bodyFixedValue) {
		Object isTargetObject = object;  
        String[] depthInfo = bodyFixedKey.split("\\."); 
        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
            if (object instanceof net.sf.json.JSONObject) {
                if(depthInfo.length - 1 == iCount) {
                	// isTargetObject equals object at this point: the root for a one-segment key,
                	// otherwise the value reached by the previous step.
                	net.sf.json.JSONObject isTarget = (net.sf.json.JSONObject)isTargetObject;
                	isTarget.put(depthInfo[iCount], bodyFixedValue);
                } else {
                	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)object;
	                isTargetObject  = jsonObject.get(depthInfo[iCount]);

	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                	net.sf.json.JSONObject createObject =  new net.sf.json.JSONObject();
	                	jsonObject.put(depthInfo[iCount], createObject);
                        // Reading the child back through get, instead of keeping createObject,
                        // makes later steps write into whatever instance the parent actually
                        // holds.
                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	                }
                }
            } else if(object instanceof net.sf.json.JSONArray) {
            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray)object;
            	for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                    Object getjsonObject = jsonArray.get(jCount);
                    if (getjsonObject instanceof net.sf.json.JSONObject) {
                    	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)getjsonObject;
                		if(depthInfo.length - 1 == iCount) {
		                	jsonObject.put(depthInfo[iCount], bodyFixedValue);
		                } else {
		                	isTargetObject  = jsonObject.get(depthInfo[iCount]);

		                	if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
			                	net.sf.json.JSONObject createObject =  new net.sf.json.JSONObject();
			                	jsonObject.put(depthInfo[iCount], createObject);
                                isTargetObject = jsonObject.get(depthInfo[iCount]);
			                }
		                } 
                    } 
                }
            }
            object = isTargetObject;
        }
	}
	
	/**
	 * Copies each listed key's value from bodyFixedValInfo into the target object. The source is
	 * looked up by full dotted name, so it is a flat object keyed by whole paths: with depth "h",
	 * {"h.id": 7} and key "id" puts id=7 into the target. Both arguments must be json-lib
	 * JSONObjects or the casts fail.
	 */
	public static void setFixedParam(String bodyFixedDepthInfo, List<String> bodyFixedKeyInfo, Object bodyFixedValInfo, Object isTargetObject) {
		net.sf.json.JSONObject bodyFixedVal = (net.sf.json.JSONObject) bodyFixedValInfo;
		net.sf.json.JSONObject isTarget = (net.sf.json.JSONObject)isTargetObject;
		for (String bodyFixedKey: bodyFixedKeyInfo) {
        	Object val = bodyFixedVal.get(bodyFixedDepthInfo.equals("") ? bodyFixedKey : bodyFixedDepthInfo.concat(".").concat(bodyFixedKey));
        	if (val instanceof net.sf.json.JSONArray) {
        		isTarget.put(bodyFixedKey, val); 
        	} else {
	        	isTarget.put(bodyFixedKey, val);      	
        	}
        }
	}
	
	/**
	 * Walks bodyFixedDepthInfo, creating empty objects for missing levels, and hands the final
	 * level to setFixedParam. On an array level every object element receives the fixed values,
	 * while the next segment continues from the last element's child. An empty depth writes into
	 * the top-level object.
	 */
	public static void setbodyFixedParam(Object object, String bodyFixedDepthInfo, List<String> bodyFixedParamInfo, Object bodyFixedValueInfo) {
		Object isTargetObject = null;
		
		String[] depthInfo = bodyFixedDepthInfo.split("\\.");
		if(!depthInfo[0].equals("")) {
	        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	        	if (object instanceof net.sf.json.JSONObject) {
	                net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
	                isTargetObject = jsonObject.get(depthInfo[iCount]);
	                
	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                	net.sf.json.JSONObject createObject =  new net.sf.json.JSONObject();
                    	jsonObject.put(depthInfo[iCount], createObject);
                        isTargetObject = jsonObject.get(depthInfo[iCount]);
                    }

	                if(depthInfo.length - 1 == iCount) {
	                	setFixedParam(bodyFixedDepthInfo, bodyFixedParamInfo, bodyFixedValueInfo, isTargetObject);
	                }
	            } else if(object instanceof net.sf.json.JSONArray) {
	            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
                    for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                        Object getjsonObject = jsonArray.get(jCount);
                        if (getjsonObject instanceof net.sf.json.JSONObject) {
                        	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)getjsonObject;
                            
	                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	                        if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
		                    	net.sf.json.JSONObject createObject =  new net.sf.json.JSONObject();
	                        	jsonObject.put(depthInfo[iCount], createObject);
		                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	                        }
	                        
	                        if(depthInfo.length - 1 == iCount) {
                                setFixedParam(bodyFixedDepthInfo, bodyFixedParamInfo, bodyFixedValueInfo, isTargetObject);
                            }
                        } 
                    }
	            }
                object  = isTargetObject;
            }
		} else {
            isTargetObject = (net.sf.json.JSONObject)object;
            setFixedParam(bodyFixedDepthInfo, bodyFixedParamInfo, bodyFixedValueInfo, isTargetObject);
        }
	}

	/**
	 * Renames a key: the old value is first stored under changedParamInfo and only then is the old
	 * key removed, so the value is read before it disappears. On an array target every object
	 * element is renamed the same way.
	 */
	public static void mappingParam(String mappingParamInfo, Object changedParamInfo, Object isTargetObject) {
		if (isTargetObject instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject isMappingObject = (net.sf.json.JSONObject) isTargetObject;
			isMappingObject.put(changedParamInfo, isMappingObject.get(mappingParamInfo));
			isMappingObject.remove(mappingParamInfo);
		} else if (isTargetObject instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray isMappingArray = (net.sf.json.JSONArray) isTargetObject;
			for (int jCount = 0; jCount < isMappingArray.size(); jCount++) {
				Object getMappingObject = isMappingArray.get(jCount);
				if (getMappingObject instanceof net.sf.json.JSONObject) {
					net.sf.json.JSONObject isMappingObject = (net.sf.json.JSONObject) getMappingObject;
					isMappingObject.put(changedParamInfo, isMappingObject.get(mappingParamInfo));
					isMappingObject.remove(mappingParamInfo);
				}
			}
		}
	}

	/**
	 * mappingDepthInfo is the full dotted path of the field being renamed, not only its parent: at
	 * the last segment that key is renamed inside the object holding it, so "body.oldName" with
	 * "newName" turns body.oldName into body.newName. mappingParamInfo is used only when the depth
	 * is empty, as the top-level key to rename. A missing segment is not checked; the null it
	 * yields simply makes later steps match neither branch.
	 */
	public static void setFieldMapping(Object object, String mappingDepthInfo, String mappingParamInfo, Object changedParamInfo) {
		Object isTargetObject = null;

		String[] depthInfo = mappingDepthInfo.split("\\.");
		if (!depthInfo[0].equals("")) {
			for (int iCount = 0; iCount < depthInfo.length; iCount++) {
				if (object instanceof net.sf.json.JSONObject) {
					net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
					isTargetObject = jsonObject.get(depthInfo[iCount]);

					if (depthInfo.length - 1 == iCount) {
						mappingParam(depthInfo[iCount], changedParamInfo, jsonObject);
					}
				} else if (object instanceof net.sf.json.JSONArray) {
					net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
					for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
						Object getjsonObject = jsonArray.get(jCount);
						if (getjsonObject instanceof net.sf.json.JSONObject) {
							net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) getjsonObject;

							isTargetObject = jsonObject.get(depthInfo[iCount]);
							if (depthInfo.length - 1 == iCount) {
								mappingParam(depthInfo[iCount], changedParamInfo, jsonObject);
							}
						} else {
							continue;
						}
					}
				}
				object = isTargetObject;
			}
		} else {
			isTargetObject = (net.sf.json.JSONObject) object;
			mappingParam(mappingParamInfo, changedParamInfo, isTargetObject);
		}

		return;
	}
	
	/**
	 * Sets each listed key to JSON null, adding it when absent. The target must be a json-lib
	 * JSONObject; an array fails the cast.
	 */
	public static void objectNull(List<String> nullsetParamInfo, Object isTargetObject) {
		net.sf.json.JSONObject isTarget = (net.sf.json.JSONObject)isTargetObject;
		for(String nullsetParam : nullsetParamInfo) {
			isTarget.put(nullsetParam, net.sf.json.JSONNull.getInstance());
    	}
	}
	
	/**
	 * Walks nullsetDepthInfo, creating missing levels, and at the final segment sets the listed
	 * keys to JSON null; an empty depth does this on the top-level object.
	 */
	public static void setObjectNull(Object object, String nullsetDepthInfo, List<String> nullsetParamInfo) {
		Object isTargetObject = null;
		
		String[] depthInfo = nullsetDepthInfo.split("\\.");
		if(!depthInfo[0].equals("")) {
	        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	        	if (object instanceof net.sf.json.JSONObject) {
	                net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
	                isTargetObject = jsonObject.get(depthInfo[iCount]);
	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                	// A missing level gets the placeholder "{}"; iCount-- together with object
	                	// staying on this parent makes the loop retry the same segment, so the
	                	// placeholder goes through the normal lookup and the walk descends into
	                	// it.
	                	jsonObject.put(depthInfo[iCount], "{}");
	                	isTargetObject = jsonObject;
	                	iCount--;
	                } else {
	                	if(depthInfo.length - 1 == iCount) {
	                		objectNull(nullsetParamInfo, isTargetObject);
		                }
	                }
	            } else if(object instanceof net.sf.json.JSONArray) {
	            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
                    for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                        Object getjsonObject = jsonArray.get(jCount);
                        if (getjsonObject instanceof net.sf.json.JSONObject) {
                        	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)getjsonObject;
                            
	                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	        	                // Inside an array the placeholder is read back at once, so each element
	        	                // gets it and the walk does not step back.
	        	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	        	                	jsonObject.put(depthInfo[iCount], "{}");
	        	                	isTargetObject = jsonObject.get(depthInfo[iCount]);
	        	                }
	        	                if(depthInfo.length - 1 == iCount) {
	        	                	objectNull(nullsetParamInfo, isTargetObject);
	        	                }
                        } else {
                            continue;
                        }
                    }
	            }
                object  = isTargetObject;
            }
		} else {
            isTargetObject = (net.sf.json.JSONObject)object;
            objectNull(nullsetParamInfo, isTargetObject);
        }
		
		return;
	}
	
	/**
	 * Forces selected members into arrays, addressed by path: a member whose depthInfo + "." + key
	 * is listed becomes [value] if it is an object, [] if it is JSON null, and [value] or [] if it
	 * is a string, blank strings giving []. Other listed values, such as numbers, booleans or
	 * arrays, are left. With depthInfo "body" and target "body.item", {"item":{"a":1}} becomes
	 * {"item":[{"a":1}]}. Paths through arrays carry no index, and members sitting directly in
	 * array elements are only searched below, never converted themselves.
	 */
	public static void setJsonobjectToJsonarray(Object object, String[] jsonArrayTargetInfo, String depthInfo) {
		if (object instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object val = jsonObject.get(key);
				if (jsonArrayTargetInfo != null && checkStringInStringArray(depthInfo.concat(".").concat(key), jsonArrayTargetInfo)) {
					if (val instanceof net.sf.json.JSONObject) {
						net.sf.json.JSONArray jsonArray = new net.sf.json.JSONArray();
						jsonArray.add(val);
						jsonObject.put(key, jsonArray);
					} else if (val instanceof net.sf.json.JSONNull) {
						net.sf.json.JSONArray jsonArray = new net.sf.json.JSONArray();
						jsonObject.put(key, jsonArray);
					} else if (val instanceof String) {
						net.sf.json.JSONArray jsonArray = new net.sf.json.JSONArray();
						if (!isNullorBlank(ObjectToString(val))) {
							jsonArray.add(val);
						}
						jsonObject.put(key, jsonArray);
					}
				} else {
					if (val instanceof net.sf.json.JSONObject) {
						setJsonobjectToJsonarray(val, jsonArrayTargetInfo, depthInfo.concat(".").concat(key));
					} else if (val instanceof net.sf.json.JSONArray) {
						setJsonobjectToJsonarray(val, jsonArrayTargetInfo, depthInfo.concat(".").concat(key));
					}
				}
			}
		} else if (object instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
			for (int iCount = 0; iCount < jsonArray.size(); iCount++) {
				Object value = jsonArray.get(iCount);
				if (value instanceof net.sf.json.JSONObject) {
					net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) value;
					Iterator<String> keys = jsonObject.keys();
					while (keys.hasNext()) {
						String key = keys.next();
						Object val = jsonObject.get(key);
						if (val instanceof net.sf.json.JSONObject) {
							setJsonobjectToJsonarray(val, jsonArrayTargetInfo, depthInfo.concat(".").concat(key));
						} else if (val instanceof net.sf.json.JSONArray) {
							setJsonobjectToJsonarray(val, jsonArrayTargetInfo, depthInfo.concat(".").concat(key));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Null or empty input gives null rather than an empty array. Elements are rendered by
	 * _StringValueOf, so nested objects, arrays and JSON null become null entries.
	 */
	public static String[] getStringArray(net.sf.json.JSONArray jsonArray) 
	{
	    String[] newArray = null;
	    if (jsonArray == null) return newArray;
	    if (!(jsonArray instanceof net.sf.json.JSONArray)) return newArray;
	    int count = jsonArray.size();
	    if (count == 0) return newArray;
	    newArray = new String[jsonArray.size()];
	    for (int j = 0; j < count; j++) {
	        newArray[j] = _StringValueOf(jsonArray.get(j));
	    }
	    return newArray;
	}
	/**
	 * Only strings, numbers and booleans are rendered; anything else, including JSONNull and
	 * nested JSON, gives null. Whole floating values lose their fraction, so 3.0 gives "3" while
	 * 3.5 stays "3.5".
	 */
	static String _StringValueOf(Object objRtn)
	{
	    if (objRtn == null) return null;
	    if (!(objRtn instanceof String) && !(objRtn instanceof Number) && !(objRtn instanceof Boolean)) return null;
	    if (objRtn instanceof Boolean) {
	    	if(Boolean.TRUE.equals(objRtn)) {
	    		return "true";
	    	} else {
	    		return "false";
	    	}
	    }
	    String strRtn = String.valueOf(objRtn);
	    // Long and BigInteger values are written as they are, so digits past 2^53 are kept.
	    if (objRtn instanceof Number && !(objRtn instanceof Long) && !(objRtn instanceof java.math.BigInteger)) {
	        Double dVal = Double.valueOf(strRtn);
	        // The round trip through long keeps only whole values: 1.5 casts to 1, which differs
	        // from 1.5, so "1.5" is kept.
	        if ((long)dVal.doubleValue() == dVal) {
	            strRtn = String.valueOf((long)dVal.doubleValue());
	        }
	    }       
	    return strRtn;
	}
	/**
	 * String form of the value at a dotted path; an object or array found there comes back as null
	 * because _StringValueOf renders only scalars.
	 */
	public static String getResultInfo(Object object, String resultInfo) {
		return _StringValueOf(_getResultInfo(object, resultInfo));
	}
	
	/**
	 * Same lookup returning the raw json-lib value, so nested objects and arrays are handed back
	 * as they are.
	 */
	public static Object getResultInfoObject(Object object, String resultInfo) {
		return _getResultInfo(object, resultInfo);
	}
	
	/**
	 * Splits resultInfo at its last "." into a parent path and a final param, walks the parent
	 * path and returns param from the object reached, so "header.code" on {"header":{"code":"00"}}
	 * gives "00". A missing, null or empty step returns null, but the final get is returned
	 * unfiltered. On an array level every object element must have the segment; at the last parent
	 * level the first object element supplies the answer, at earlier levels the last element's
	 * value is carried on.
	 */
	private static Object _getResultInfo(Object object, String resultInfo) {
	     Object isResultParam = null;
	     Object isTargetObject = null;
	     String depth =""; 
	     String param = ""; 
	       
	     String[] isResult = resultInfo.split("\\.");
	        
	     if (isResult.length > 1) {
	    	 depth = resultInfo.substring(0, resultInfo.length() - isResult[isResult.length - 1].length() - 1);
	     }
	     
	     param = isResult[isResult.length - 1];                    
	        
	     String[] depthInfo = depth.split("\\.");
	       
	     if(depthInfo[0].equals("")) {
	    	 // With no dot the whole name is one top-level key, and an empty string or JSON null
	    	 // found there is reported as null.
	    	 Object isResultInfo = ((net.sf.json.JSONObject)object).get(resultInfo);
	    	 
	    	 if(isResultInfo == null || String.valueOf(isResultInfo).isEmpty() || isResultInfo == net.sf.json.JSONNull.getInstance()) {
	    		 return null;
	    	 } else {
	    		 return isResultInfo;
	    	 }
	     }
	         
	     for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	    	 
	    	 if(object instanceof net.sf.json.JSONObject) {
	    		 net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
		    	 isTargetObject = jsonObject.get(depthInfo[iCount]);
		    	 
		    	 if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
		                return null;
		            }
		    	 
		    	 if(depthInfo.length - 1 == iCount) {
		    		 return ((net.sf.json.JSONObject)isTargetObject).get(param);
		    	 } 
	    	 } else if(object instanceof net.sf.json.JSONArray) {
	    		 net.sf.json.JSONArray jsonArray =  (net.sf.json.JSONArray)object;
	    		 for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
	                 
	                 Object jCountObject = jsonArray.get(jCount);
	                 
	                 if (jCountObject instanceof net.sf.json.JSONObject) {
	                 
	                	 net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)jCountObject;
	                     isTargetObject = jsonObject.get(depthInfo[iCount]);
	                     
	                     if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                         return null;
	                     }
	                     
	                     if(depthInfo.length - 1 == iCount) {
	                    	 return ((net.sf.json.JSONObject)isTargetObject).get(param);
	                     }
	                 }
	    		 }
	    		 
	    	 }
	         object  = isTargetObject;
	    }                  
	        
		// Reached only when the walk ends on a value that is neither an object nor an array, or on
		// an array without object elements; isResultParam is never assigned, so this returns null.
		return isResultParam;
	}
	
	/**
	 * Depth-first search of a json-lib tree for the first key matching by findType ("1" equals,
	 * "2" prefix, "3" suffix); returns its value or null. Each key is tested before its own value
	 * is searched, and a whole subtree is searched before the next sibling key. A match whose
	 * value is JSON null returns the JSONNull instance and ends the search.
	 */
	public static Object findJson(Object json, String key, String findType) {
		Object returnValue = null;
		if (json instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String jsonKey = jsonObjectKeys.next();
				Object value = jsonObject.get(jsonKey);
				if ((findType.equals("1") && jsonKey.equals(key)) || (findType.equals("2") && jsonKey.startsWith(key)) || (findType.equals("3") && jsonKey.endsWith(key))) {
					returnValue = value;
				} else if (value instanceof net.sf.json.JSONObject) {
					returnValue = findJson((net.sf.json.JSONObject) value, key, findType);
				} else if (value instanceof net.sf.json.JSONArray) {
					returnValue = findJson((net.sf.json.JSONArray) value, key, findType);
				}

				if (returnValue != null) {
					return returnValue;
				}
			}
		} else if (json instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) json;

			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof net.sf.json.JSONObject) {
					returnValue = findJson((net.sf.json.JSONObject) value, key, findType);
				} else if (value instanceof net.sf.json.JSONArray) {
					returnValue = findJson((net.sf.json.JSONArray) value, key, findType);
				}

				if (returnValue != null) {
					return returnValue;
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * org.json version of findJson with the same codes and order; a matched key holding JSON null
	 * returns JSONObject.NULL, which is not Java null, so it also ends the search.
	 */
	public static Object findPlJson(Object json, String key, String findType) {
		Object returnValue = null;
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;

			@SuppressWarnings("unchecked")
			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String jsonKey = jsonObjectKeys.next();
				Object value = jsonObject.get(jsonKey);
				if ((findType.equals("1") && jsonKey.equals(key)) || (findType.equals("2") && jsonKey.startsWith(key)) || (findType.equals("3") && jsonKey.endsWith(key))) {
					returnValue = value;
				} else if (value instanceof JSONObject) {
					returnValue = findPlJson((JSONObject) value, key, findType);
				} else if (value instanceof JSONArray) {
					returnValue = findPlJson((JSONArray) value, key, findType);
				}

				if (returnValue != null) {
					return returnValue;
				}
			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;

			for (int i = 0; i < jsonArray.length(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof JSONObject) {
					returnValue = findPlJson((JSONObject) value, key, findType);
				} else if (value instanceof JSONArray) {
					returnValue = findPlJson((JSONArray) value, key, findType);
				}

				if (returnValue != null) {
					return returnValue;
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Null gives ""; anything else gives its own toString.
	 */
	public static String ObjectToString(Object ob) 
	{
		return (ob == null) ? "" : ob.toString();

	}
	
	/**
	 * Replaces empty nested objects and empty arrays held as object members with JSON null,
	 * descending into non-empty ones; a key in jsonNullExceptArray is skipped with everything
	 * under it. Empty strings are left alone, unlike in the one-argument version. Empty containers
	 * sitting directly in an array are only descended into, not replaced.
	 */
	public static void jsonEmptyToNull(Object json, String[] jsonNullExceptArray) {
		if (json instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);

				if (checkStringInStringArray(key, jsonNullExceptArray)) {
					continue;
				}

				if (value instanceof net.sf.json.JSONObject) {
					if (((net.sf.json.JSONObject) value).size() > 0) {
						jsonEmptyToNull((net.sf.json.JSONObject) value, jsonNullExceptArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				} else if (value instanceof net.sf.json.JSONArray) {
					if (((net.sf.json.JSONArray) value).size() > 0) {
						jsonEmptyToNull((net.sf.json.JSONArray) value, jsonNullExceptArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				}

			}
		} else if (json instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) json;

			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof net.sf.json.JSONObject) {
					jsonEmptyToNull((net.sf.json.JSONObject) value, jsonNullExceptArray);
				} else if (value instanceof net.sf.json.JSONArray) {
					jsonEmptyToNull((net.sf.json.JSONArray) value, jsonNullExceptArray);
				}
			}
		}
	}
	
	/**
	 * Also replaces empty strings with JSON null before the container checks. Replacement happens
	 * only for members of objects, so {"a":{}} becomes {"a":null} while [{}] stays as it is.
	 */
	public static void jsonEmptyToNull(Object json) {
		if (json instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				
				if (value == null || String.valueOf(value).isEmpty()) {
					jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					continue;
				}

				if (value instanceof net.sf.json.JSONObject) {
					if (((net.sf.json.JSONObject) value).size() > 0) {
						jsonEmptyToNull((net.sf.json.JSONObject) value);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				} else if (value instanceof net.sf.json.JSONArray) {
					if (((net.sf.json.JSONArray) value).size() > 0) {
						jsonEmptyToNull((net.sf.json.JSONArray) value);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				}

			}
		} else if (json instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) json;

			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof net.sf.json.JSONObject) {
					jsonEmptyToNull((net.sf.json.JSONObject) value);
				} else if (value instanceof net.sf.json.JSONArray) {
					jsonEmptyToNull((net.sf.json.JSONArray) value);
				}
			}
		}
	}
	
	/**
	 * Replaces each JSON null member of an object with "" at any depth; nulls sitting directly in
	 * arrays are kept, because the array branch only descends.
	 */
	@SuppressWarnings("unchecked")
	public static void jsonNullToBlank(Object json) {
		if (json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				
				if (value == JSONObject.NULL) {
					jsonObject.put(key, "");
					continue;
				}

				if (value instanceof JSONObject) {					
					jsonNullToBlank((JSONObject) value);
				} else if (value instanceof JSONArray) {					
					jsonNullToBlank((JSONArray) value);
				}

			}
		} else if (json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;

			for (int i = 0; i < jsonArray.length(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof JSONObject) {
					jsonNullToBlank((JSONObject) value);
				} else if (value instanceof JSONArray) {
					jsonNullToBlank((JSONArray) value);
				}
			}
		}
	}
	
	/**
	 * For keys in convertTargetArray the value is replaced by its int parse: null or empty gives
	 * 0, and anything that does not parse as an int gives 0 too, such as "1.5", " 3", 12.0 or a
	 * JSON null read as "null". Targeted keys are not descended into. Other members that are empty
	 * objects or arrays are replaced with JSON null, and non-empty ones are searched.
	 */
	@SuppressWarnings("unchecked")
	public static void jsonStringToInt(Object json, String[] convertTargetArray) {
		if (json instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) json;

			Iterator<String> jsonObjectKeys = jsonObject.keys();
			while (jsonObjectKeys.hasNext()) {
				String key = jsonObjectKeys.next();
				Object value = jsonObject.get(key);
				
				if (checkStringInStringArray(key, convertTargetArray)) {
					if (value == null || String.valueOf(value).isEmpty()) {
						jsonObject.put(key, 0);
					} else {
						try {
							jsonObject.put(key, Integer.parseInt(String.valueOf(value)));
						} catch (NumberFormatException e) {
							jsonObject.put(key, 0);
						} catch (Exception e) {
							jsonObject.put(key, 0);
						}						
					}
					
					continue;
				}
				
				if (value instanceof net.sf.json.JSONObject) {					
					if (((net.sf.json.JSONObject) value).size() > 0) {
						jsonStringToInt((net.sf.json.JSONObject) value, convertTargetArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}					
				} else if (value instanceof net.sf.json.JSONArray) {					
					if (((net.sf.json.JSONArray) value).size() > 0) {
						jsonStringToInt((net.sf.json.JSONArray) value, convertTargetArray);
					} else {
						jsonObject.put(key, net.sf.json.JSONNull.getInstance());
					}
				}

			}
		} else if (json instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) json;

			for (int i = 0; i < jsonArray.size(); i++) {
				Object value = jsonArray.get(i);

				if (value instanceof net.sf.json.JSONObject) {
					jsonStringToInt((net.sf.json.JSONObject) value, convertTargetArray);
				} else if (value instanceof net.sf.json.JSONArray) {
					jsonStringToInt((net.sf.json.JSONArray) value, convertTargetArray);
				}
			}
		}
	}
	
	public static long getSourceAddress(InetAddress inetAddress) {
		String[] ipAddressArray = inetAddress.getHostAddress().split("\\.");
		long result = 0; 

		for(int iCount = 0; iCount < ipAddressArray.length; iCount++) {
			int power = 3-iCount;			
			int ip = Integer.parseInt(ipAddressArray[iCount]);
 			// Math.pow returns a double and += narrows the sum back to long; every term stays
 			// exact because the total is below 2^32.
 			result += ip * Math.pow(256, power);
		}
		
		return result;
	}
	
	/**
	 * Inverse of getSourceAddress: each octet is shifted down and masked to 0..255, so 3232235521
	 * prints as 192.168.0.1. Only the low 32 bits of ip are used.
	 */
	public static String getSourceStringAddress(long ip) {
		return new StringBuilder().append( ( ip >> 24 ) & 0xff ).append( "." )
			.append( ( ip >> 16 ) & 0xff ).append( "." )
			.append( ( ip >> 8 ) & 0xff ).append( "." )
			.append( ip & 0xff ).toString();
	}
	
	/**
	 * Returns the address the local host name resolves to; on a resolution failure the trace is
	 * printed and null, not "", is returned.
	 */
	public static String getIpAddress() {
		InetAddress ip;
		String ipAddr = null;
		try {
			ip = InetAddress.getLocalHost();
			ipAddr = ip.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		
		return ipAddr;
	}
	
	/**
	 * Formats the hardware address of the interface bound to the local host address as two
	 * upper-case hex digits per byte joined by prefix, so six bytes with ":" give 17 characters.
	 * Any failure, including no matching interface or no hardware address, gives "".
	 */
	public static String getMacAddress(String prefix) {
		NetworkInterface netInterface = null;
		StringBuffer sb = new StringBuffer();
		try {
			netInterface = NetworkInterface.getByInetAddress(java.net.InetAddress.getLocalHost());
			
			byte[] mac = netInterface.getHardwareAddress();
			for (int i = 0; i < mac.length; i++) {
				// A negative byte still prints as two digits, because %X formats a Byte as its
				// unsigned value.
				sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? prefix : ""));
			}
		} catch (SocketException e) {
			return "";
		} catch (Exception e) {
			return "";
		}
		
		return sb.toString();
	}
	
	/**
	 * Builds a flat org.json object from the fields present in the message, keyed by each field's
	 * JSON name, with toString of the value; nested messages and repeated fields are stored as
	 * that text, not as JSON objects or arrays. getAllFields lists only present fields, so proto3
	 * scalars at their default value are left out. A null message or any exception gives "".
	 */
	public static String convertGrpcToJsonString(GeneratedMessageV3 obj) {

		String message = "";
		try {
			if (obj != null) {
				
				Map<Descriptors.FieldDescriptor, Object> map =  obj.getAllFields();
				JSONObject json = new JSONObject();
				for(Descriptors.FieldDescriptor key : map.keySet()) {
					json.put(key.getJsonName(), map.get(key).toString());
				}			
				message = json.toString();
			}
		} catch (NullPointerException e) {	
			return "";
		} catch (Exception e) {
			return "";
		}
		
		return message;
	}
	
	/**
	 * Parses the string into a DOM Document, or null on any failure. The factory keeps its default
	 * of no namespace awareness, so getLocalName on the parsed nodes returns null and only lookups
	 * that fall back to getNodeName match them.
	 */
	public static Node convertStringToXml(String str) {
		Node node = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			
			// External general and parameter entities and external DTDs are not loaded, and entity
			// references and XInclude are not expanded while parsing.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilderFactory.setExpandEntityReferences(false);
			documentBuilderFactory.setXIncludeAware(false);
		
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			
			// The string is parsed from its UTF-8 bytes, and the Document itself is returned; its
			// root element is a child of it.
			node = documentBuilder.parse(new ByteArrayInputStream(str.getBytes("utf-8")));
		} catch (SAXException e) {
			return null;
		} catch (Exception e) {
			return null;
		}
		
		return node;
	}
	
	/**
	 * Joins str, delimiter and add only when both str and add are non-blank; otherwise str comes
	 * back unchanged, so ("a", "", ",") gives "a" and (null, "b", ",") gives null. A null
	 * delimiter makes concat throw, which is caught and again returns str.
	 */
	public static String concat(String str, String add, String delimiter) {
		try {
			if (isNullorBlank(str) || isNullorBlank(add)) {
				return str;
			}	
			
			return str.concat(delimiter).concat(add);
		} catch (NullPointerException e) {
			return str;
		} catch (Exception e) {
			return str;
		}
	}
	
	/**
	 * Multiplies in double and truncates toward zero: 1.5 hours gives 5400000 ms. A null argument
	 * fails on unboxing with NullPointerException.
	 */
	public static long convertHoursToMilliseconds(Double hours) {
		return (long) (hours * 60 * 60 * 1000);
	}
	
	/**
	 * Same truncation and null handling as the hours version: 0.5 minutes gives 30000 ms.
	 */
	public static long convertMinutesToMilliseconds(Double minutes) {
		return (long) (minutes * 60 * 1000);
	}
	
	/**
	 * Same last-dot grouping as jsonArraysStageParamToHashMap for a plain String array; null or
	 * empty input gives an empty map.
	 */
	public static Map<String, List<String>> stringArraysStageParamToHashMap(String[] stageParamInfo)
	{
		Map<String, List<String>> map = new HashMap<String, List<String>>();
        
		if (stageParamInfo == null || stageParamInfo.length == 0) {
			return map;
		}
		
        for(int iCount = 0; iCount < stageParamInfo.length; iCount++) {
	        String key = ""; 
	        String[] stageParams = stageParamInfo[iCount].split("\\.");
	        if (stageParams.length > 1) {
	            key = stageParamInfo[iCount].substring(0, stageParamInfo[iCount].length() - stageParams[stageParams.length - 1].length() - 1);
	        }
	        
	        String val = stageParams[stageParams.length - 1];
	        if (map.get(key) == null)  {
	            List<String> list = new ArrayList<String>();
	            list.add(val);
	            map.put(key, list);
	        } else {
	            List<String> list = map.get(key);
	            list.add(val);
	            map.put(key, list);
	        } 
        }
        
        return map;
	}
	
	/**
	 * Applies the conversion named by type, with optStr as the charset for the URL and Base64
	 * modes. "99" marks failure: an unknown type, or a Base64 mode whose charset is unsupported.
	 * URL modes pass blank input through unchanged; Base64 with a blank optStr uses the platform
	 * default charset, and ("ab", "base64_encode", "UTF-8") gives "YWI=". The crypto modes hand
	 * data to AppSSOEncryptUtil with a fresh StringBuffer and ignore optStr.
	 */
	public static String convertForm(String data, String type, String optStr) {
		if("url_encode".equals(type)) {
			return PlUtil.urlEncode(optStr, data);
		} else if("url_decode".equals(type)) {
			return PlUtil.urlDecode(optStr, data);
		} else if("base64_encode".equals(type)) {
			if(!PlUtil.isNullorBlank(optStr)) {
				try {
					return new String(Base64.encodeBase64(data.getBytes(optStr)), optStr);
				} catch (Exception e) {
					return "99";
				}
			} else {
				return new String(Base64.encodeBase64(data.getBytes()));
			}
		} else if("base64_decode".equals(type)) {
			if(!PlUtil.isNullorBlank(optStr)) {
				try {
					// Decoding does not validate: commons-codec skips characters outside the
					// Base64 alphabet, so malformed input gives a shorter result rather than "99".
					return new String(Base64.decodeBase64(data.getBytes(optStr)), optStr);
				} catch (Exception e) {
					return "99";
				}
			} else {
				return new String(Base64.decodeBase64(data.getBytes()));
			}			
		} else if("crypto_encode".equals(type)) {
			StringBuffer stringBuffer = new StringBuffer();
			return AppSSOEncryptUtil.encode(data, stringBuffer);
		} else if("crypto_decode".equals(type)) {
			StringBuffer stringBuffer = new StringBuffer();
			return AppSSOEncryptUtil.decode(data, stringBuffer);
		}
		
		return "99";
	}
	
	/**
	 * Same field handling as setCrypto, but through convertForm: named fields, or each element of
	 * a non-empty array field, are converted in place, and the dotted name of the first field
	 * whose result is "99" is returned. Values are converted from their toString, so numbers are
	 * stored back as strings.
	 */
	public static Object setConvertForm(String itemDepthInfo, List<String> itemParamInfo, Object isTargetObject, String type, String optStr) {
		Object isInvalidParam = null;
        
        for(String itemParam : itemParamInfo) {
			if (isTargetObject instanceof net.sf.json.JSONObject) {
				net.sf.json.JSONObject isItemObject = (net.sf.json.JSONObject) isTargetObject;
				Object isItemParam = isItemObject.get(itemParam);
				if (isItemParam instanceof net.sf.json.JSONArray) {
					if(((net.sf.json.JSONArray) isItemParam).size() > 0) {
						net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) isItemParam;
						for (int iCount = 0; iCount < jsonArray.size(); iCount++) {
							String result = convertForm(jsonArray.get(iCount).toString(), type, optStr);
							
	                        if(result.equals("99")) {
	                        	return itemDepthInfo.equals("") ? itemParam : itemDepthInfo.concat(".").concat(itemParam);
		                    }
	                        
	                        jsonArray.set(iCount, result);
						} 
					}
				} else {
					if(isItemParam != "" && isItemParam != null && !String.valueOf(isItemParam).isEmpty() && isItemParam != net.sf.json.JSONNull.getInstance()) {
						String result = convertForm(isItemParam.toString(), type, optStr);	                    
	                    if(result.equals("99")) {
	                    	return itemDepthInfo.equals("") ? itemParam : itemDepthInfo.concat(".").concat(itemParam);
	                    }
	                    
	                    isItemObject.put(itemParam, result);
					}
				}
			} else if(isTargetObject instanceof net.sf.json.JSONArray) {
					net.sf.json.JSONArray isItemArray = (net.sf.json.JSONArray)isTargetObject;
					for (int jCount = 0; jCount < isItemArray.size(); jCount++) {
						Object getItemObject = isItemArray.get(jCount);
						if (getItemObject instanceof net.sf.json.JSONObject) {
							net.sf.json.JSONObject isItemObject = (net.sf.json.JSONObject)getItemObject;
							Object isItemParam = isItemObject.get(itemParam);
		                	if(isItemParam != "" && isItemParam != null && !String.valueOf(isItemParam).isEmpty() && isItemParam != net.sf.json.JSONNull.getInstance()) {
		                		String result = convertForm(isItemParam.toString(), type, optStr);			                    
			                    if(result.equals("99")) {
			                    	return itemDepthInfo.equals("") ? itemParam : itemDepthInfo.concat(".").concat(itemParam);
			                    }
			                    
			                    isItemObject.put(itemParam, result);
		                	}
		                } 
		            }
	            } 
        }
        
        return isInvalidParam;
	}
	
	/**
	 * Walks itemDepthInfo like aesCryptoPadding and applies setConvertForm at the final segment; a
	 * missing level returns null, meaning no conversion and no error. Otherwise returns the
	 * failing field name or null.
	 */
	public static Object convertForm(Object object, String itemDepthInfo, List<String> itemParamInfo, String type, String optStr) {
		Object isInvalidParam = null;
		Object isTargetObject = null;
		
		String[] depthInfo = itemDepthInfo.split("\\.");
		if(!depthInfo[0].equals("")) {
	        for(int iCount = 0; iCount < depthInfo.length; iCount++) {
	        	if (object instanceof net.sf.json.JSONObject) {
	                net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;
	                isTargetObject = jsonObject.get(depthInfo[iCount]);
	                if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                    return null;
	                }
	                if(depthInfo.length - 1 == iCount) {
	                	isInvalidParam = setConvertForm(itemDepthInfo, itemParamInfo, isTargetObject, type, optStr);
	                    if(isInvalidParam != null) {
                            return isInvalidParam;
                        }
	                }
	            } else if(object instanceof net.sf.json.JSONArray) {
	            	net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
                    for (int jCount = 0; jCount < jsonArray.size(); jCount++) {
                        Object getjsonObject = jsonArray.get(jCount);
                        if (getjsonObject instanceof net.sf.json.JSONObject) {
                        	net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject)getjsonObject;
                            
	                        isTargetObject = jsonObject.get(depthInfo[iCount]);
	                        if(isTargetObject == null || String.valueOf(isTargetObject).isEmpty() || isTargetObject == net.sf.json.JSONNull.getInstance()) {
	                            return null;
	                        }
	                        if(depthInfo.length - 1 == iCount) {
                                isInvalidParam = setConvertForm(itemDepthInfo, itemParamInfo, isTargetObject, type, optStr);
                                if(isInvalidParam != null) {
                                    return isInvalidParam;
                                }
                            }
                        } else {
                            continue;
                        }
                    }
	            }
                object  = isTargetObject;
            }
		} else {
            isTargetObject = (net.sf.json.JSONObject)object;
            isInvalidParam = setConvertForm(itemDepthInfo, itemParamInfo, isTargetObject, type, optStr);
            if(isInvalidParam != null) {
                return isInvalidParam;
            }
        }
		
		return isInvalidParam;
	}

	/**
	 * Like isEmpty but lowercase "null" is empty too; mixed case such as "Null" is still a value.
	 */
	public static boolean isEmpty2(String str){
		if(str == null || "".equals(str.trim()) || "NULL".equals(str.trim()) || "null".equals(str.trim())){
			return true;
		}
		return false;
	}
	
	/**
	 * Adds strParam's value from an object, or recursively from each element of an array, to
	 * resultList, flattening nested arrays in order. Only has() is checked, so a JSON null value
	 * is added too; elements that are neither objects nor arrays add nothing.
	 */
	protected static void getFieldObject(String strDepthInfo, String strParam, List<Object> resultList, Object isTargetObject) {
		if (isTargetObject instanceof net.sf.json.JSONObject) {
			net.sf.json.JSONObject isObject = (net.sf.json.JSONObject) isTargetObject;
			if (isObject.has(strParam)) resultList.add(isObject.get(strParam));
			return;
		} else if (isTargetObject instanceof net.sf.json.JSONArray) {
			net.sf.json.JSONArray isArray = (net.sf.json.JSONArray) isTargetObject;
			int aryCount = isArray.size();
			for (int jCount = 0; jCount < aryCount; jCount++) {
				Object getObject = isArray.get(jCount);
				PlUtil.getFieldObject(strDepthInfo+"["+(jCount+1)+"/"+aryCount+"]", strParam, resultList, getObject);
			}
			return;
		}
				
		return ;
	}
	
	/**
	 * One step of the path lookup: from an object it takes segment aryDepthInfo[nextDepth], over
	 * an array it visits each element without using up a segment, and it stops quietly on a
	 * missing, null, empty or scalar value. After the last segment the four-argument overload
	 * collects the final field.
	 */
	protected static void getFieldObject(Object object, int nextDepth, String objName, String[] aryDepthInfo, String strDepthInfo, String mappingParamInfo, List<Object> resultList) {
		if(aryDepthInfo.length <= nextDepth) return ;
		
		
		String newObjName = objName+"."+aryDepthInfo[nextDepth];
		
		if(object == null || object == net.sf.json.JSONNull.getInstance() || String.valueOf(object).isEmpty()) {
			return;
		}
		if((object instanceof net.sf.json.JSONObject) || (object instanceof net.sf.json.JSONArray)) {
			// continue
		} else {
			return;
		}
		
		if(!(object instanceof net.sf.json.JSONObject)) {
			net.sf.json.JSONArray jsonArray = (net.sf.json.JSONArray) object;
			int aryCount = jsonArray.size();
			for(int jCount = 0; jCount < aryCount; jCount++) {
				PlUtil.getFieldObject(jsonArray.get(jCount), nextDepth, objName+"["+(jCount+1)+"/"+aryCount+"]", aryDepthInfo, strDepthInfo, mappingParamInfo, resultList);
			}
			
			return ;
		}
		
		net.sf.json.JSONObject jsonObject = (net.sf.json.JSONObject) object;		
		
		if(!jsonObject.has(aryDepthInfo[nextDepth])) {
			return ;
		}
		Object isTargetObject = jsonObject.get(aryDepthInfo[nextDepth]);
		
		if(isTargetObject == null || isTargetObject == net.sf.json.JSONNull.getInstance() || String.valueOf(isTargetObject).isEmpty()) {
			return ;
		}
		
		if(aryDepthInfo.length == (nextDepth+1)) {
			PlUtil.getFieldObject(strDepthInfo, mappingParamInfo, resultList, isTargetObject);
		} else {
			PlUtil.getFieldObject(isTargetObject, (nextDepth+1), newObjName, aryDepthInfo, strDepthInfo, mappingParamInfo, resultList);
		}
		
		return ;
	}
	
	/**
	 * Collects every value of a dotted path across arrays: "items.id" on
	 * {"items":[{"id":1},{"id":2},{}]} gives [1, 2]. The path is cut at its last "." into parent
	 * segments and a final field, the parents are walked with array fan-out, and each object
	 * reached adds its field if present. A null, JSON null, empty or scalar root gives an empty
	 * list.
	 */
	public static List<Object> getFieldObject(Object object, String mappingParamInfo) {
		List<Object> resultList = new LinkedList<Object>();
		
		if(object == null || object == net.sf.json.JSONNull.getInstance() || String.valueOf(object).isEmpty()) {
			return resultList;
		}
		if((object instanceof net.sf.json.JSONObject) || (object instanceof net.sf.json.JSONArray)) {
			// continue
		} else {
			return resultList;
		}
		
		String strDepthInfo = "";
        String curParamInfo = ""; 
     
        String[] stageParams = mappingParamInfo.split("\\.");
        if (stageParams.length > 1) {
            strDepthInfo = mappingParamInfo.substring(0, mappingParamInfo.length() - stageParams[stageParams.length - 1].length() - 1);
        }
        
        curParamInfo = stageParams[stageParams.length - 1];

        String[] aryDepthInfo = PlUtil.stringNullToBlank(strDepthInfo).split("\\.");

        if(aryDepthInfo[0].equals("")) {
        	PlUtil.getFieldObject(strDepthInfo, curParamInfo, resultList, object);
        } else {
        	PlUtil.getFieldObject(object, 0, "", aryDepthInfo, strDepthInfo, curParamInfo, resultList);
        }                    
        
		return resultList;
	}

	/**
	 * True only when the path yields at least one value and each passes: a scalar must equal a
	 * target after trimming, and an array must contain at least one target. A null, JSON null or
	 * empty value fails the whole check. "items.type" over [{"type":"A"},{"type":"C"}] with
	 * targets {"A","B"} is false because "C" matches neither.
	 */
	public static boolean checkFieldObject(Object object, String mappingParamInfo, String[] targetArray) {
		if(targetArray == null || targetArray.length == 0) {
			return false;
		}
		if(object == null || object == net.sf.json.JSONNull.getInstance() || String.valueOf(object).isEmpty()) {
			return false;
		}
		if(isNullorBlank(mappingParamInfo)) {
			return false;
		}
		
		List<Object> listObj = PlUtil.getFieldObject(object, mappingParamInfo);
		if(listObj.size() == 0) {
			return false;
		}
		
		for(Object objValue : listObj) {
			if(objValue == null || objValue == net.sf.json.JSONNull.getInstance() || String.valueOf(objValue).isEmpty()) {
				return false;
			}
			
			if(objValue instanceof net.sf.json.JSONArray) {
				boolean rtnValue = false;
				for(String strTarget : targetArray) {
					if(((net.sf.json.JSONArray)objValue).contains(strTarget)) {
						rtnValue = true;
						break;
					}
				}
				
				if(!rtnValue) {
					return false;
				}
			} else {
				if(!PlUtil.checkStringInStringArray(objValue.toString(), targetArray)) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * True when the path yields at least one value and none is null, JSON null, empty or an empty
	 * array. Array elements that lack the field are not collected at all, so they do not count
	 * against the result.
	 */
	public static boolean existFieldObject(Object object, String mappingParamInfo) {
		if(object == null || object == net.sf.json.JSONNull.getInstance() || String.valueOf(object).isEmpty()) {
			return false;
		}
		
		if(isNullorBlank(mappingParamInfo)) {
			return false;
		}
		
		List<Object> listObj = PlUtil.getFieldObject(object, mappingParamInfo);
		if(listObj.size() == 0) {
			return false;
		}
		
		for(Object objValue : listObj) {
			if(objValue == null || objValue == net.sf.json.JSONNull.getInstance() || String.valueOf(objValue).isEmpty()) {
				return false;
			}
			
			if(objValue instanceof net.sf.json.JSONArray) {
				net.sf.json.JSONArray jsonAry = (net.sf.json.JSONArray)objValue;
				
				if(jsonAry.size() == 0) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	// delimitChar : Only valid when mappingParamInfo has multiple Value
	public static String getFieldString(Object object, String mappingParamInfo, String delimitChar) {
	    // Returns null, not "", for a missing root, a blank path or no match.
	    if(object == null || object == net.sf.json.JSONNull.getInstance() || String.valueOf(object).isEmpty()) {
	        return null;
	    }
	    
	    if(isNullorBlank(mappingParamInfo)) {
	        return null;
	    }
	    
	    List<Object> listObj = PlUtil.getFieldObject(object, mappingParamInfo);
	    if(listObj.size() == 0) {
	        return null;
	    }
	    
	    // Several matches with a non-blank delimiter are joined by toString, JSON nulls included,
	    // so ids [1, 2] with "," give "1,2"; substring drops the delimiter added before the first
	    // value. Otherwise the first match that is not null or empty is returned, so a single null
	    // match gives null.
	    if(listObj.size() != 1 && !isNullorBlank(delimitChar)) {
	        String retValue = "";
	        for(Object objValue : listObj) {
	            retValue += (delimitChar+objValue.toString());
	        }
	        
	        return retValue.substring(delimitChar.length());
	        
	    } else {
	        for(Object objValue : listObj) {
	            if(objValue == null || objValue == net.sf.json.JSONNull.getInstance() || String.valueOf(objValue).isEmpty()) {
	                continue;
	            }
	            
	            return objValue.toString();
	        }
	    }
	    
	    return null;
	}
}
