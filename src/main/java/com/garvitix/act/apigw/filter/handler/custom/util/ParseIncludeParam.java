/*
 * Masks or prunes request payloads so that only listed parameters keep their values, for JSON, DOM
 * nodes, SOAP bodies and flat maps. The inParamTo* entry points start a path at the empty string
 * and hand off to the recursive walkers removeNodeInpram or jsonEncode, wrapping any exception in
 * OperationFailedException; inParamToMap does its own matching. The walkers build a slash path for
 * each key or element and compare it, ignoring case, with every checkParam entry.
 * jsonProvidedParam instead builds dotted paths and deletes keys rather than blanking them. Apart
 * from inParamToMap, which builds a new map, they edit the given structure in place and return it.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import com.garvitix.act.apigw.filter.handler.custom.util.pl.OperationFailedException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

import org.w3c.dom.Node;

/**
 * 
 * class on include parameters
 *
 */
public class ParseIncludeParam {
	
	/**
	 * Its parses into json.
	 * 
	 * @param message
	 * @param checkParam
	 * @return
	 * @throws OperationFailedException
	 */
	public static Object inParamToJson(JSONObject message, String[] checkParam) throws OperationFailedException { 
		
		Object jsonMessage = null;
		// The root path is empty, so a top-level key a becomes /a and a nested b inside it becomes
		// /a/b; checkParam entries must be written in this form to keep their values.
		String jsonPath = "";
		try {
			// jsonEncode returns the object it was given, so the caller's message is changed too.
			jsonMessage = jsonEncode(message, checkParam, jsonPath);
		}catch(Exception e) {
			throw new OperationFailedException(e);
		}
		
		return jsonMessage;
	}
	
	/**
	 * Its parses into node.
	 * 
	 * @param node
	 * @param apiName
	 * @param checkParam
	 * @return
	 * @throws OperationFailedException
	 */
	public static Node inParamToNode(Node node, String apiName, String[] checkParam) throws OperationFailedException {
		
		String nodePath = "";
		try {
			// Only the subtree found by XmlEtcUtil.findNode is masked, and paths start below it,
			// so that node's own name never appears in them.
			Node nod = XmlEtcUtil.findNode(node, apiName, "2");
			//extract param name
			removeNodeInpram(nod, checkParam, nodePath);
		}catch(Exception e) {
			throw new OperationFailedException(e);
		}
		return node;
	}

	/**
	 * Its parses into soap message.
	 * 
	 * @param soapMsg
	 * @param apiName
	 * @param checkParam
	 * @return
	 * @throws OperationFailedException
	 */
	public static SOAPMessage inParamToSoap(SOAPMessage soapMsg, String apiName, String[] checkParam) throws OperationFailedException {
		
		SOAPMessage soapMessage = null;
		String nodePath = "";
		try {
			soapMessage = soapMsg;
			SOAPPart  soapPart  = soapMessage.getSOAPPart();
	        SOAPEnvelope soapEnvelope  = soapPart.getEnvelope();
	        SOAPBody soapBody   = soapEnvelope.getBody();
			
			// The search starts at the SOAP body, so the envelope's header is not touched.
			Node nod = XmlEtcUtil.findNode(soapBody, apiName, "2");
			
			//extract param name
			removeNodeInpram(nod, checkParam, nodePath);
			
		}catch(Exception e) {
			throw new OperationFailedException(e);
		}
		// The SOAPMessage passed in is returned, edited in place.
		return soapMessage;
	}
	
	/**
	 * map's key value initializing 
	 * 
	 * @param inMap
	 * @param checkParam
	 * @return
	 * @throws OperationFailedException
	 */
	public static LinkedHashMap<String, String> inParamToMap(Map<String, String> inMap, String[] checkParam) throws OperationFailedException{
		
		boolean check = false;
		LinkedHashMap<String, String> map = null;
		
		try {
			
			map = new LinkedHashMap<String, String>();
			
			// Every key of inMap stays in the result, in inMap's iteration order; only listed keys
			// keep their values. Each entry has all its slashes removed before a case-insensitive
			// comparison, so /userId matches the key USERID.
			for(String key : inMap.keySet()) {
				for(int i=0; i <checkParam.length; i++) {
					if(key.equalsIgnoreCase(checkParam[i].replaceAll("/", ""))) {
						check = true;
						break;
					}
				}
				if(check) {
					map.put(key, inMap.get(key));
				} else {
					map.put(key, "");
				}
				
				// The flag is reset for each key; without this, one match would keep the values of
				// all later keys.
				check = false;
			}
		}catch(Exception e) {
			throw new OperationFailedException(e);
		}
		
		return map;
	}
	
	/**
	 * 
	 * delete node the parameter
	 * 
	 * @param node
	 * @param checkParam
	 * @param nodePath
	 */
	public static void removeNodeInpram(Node node, String[] checkParam, String nodePath){
		
		boolean check = false;
		String parentNode = nodePath;
		String nodeName = "";
		
		for(int i=0; i<node.getChildNodes().getLength(); i++) {
			
		    // The local name is preferred so that namespace prefixes stay out of the path; the
		    // node name is used when the local name is null or blank.
		    nodeName = StringEtcUtil.isNullorBlank(node.getChildNodes().item(i).getLocalName()) ? 
					    	node.getChildNodes().item(i).getNodeName() : node.getChildNodes().item(i).getLocalName();
		    
		    // Each child's path is its parent's path plus /name, e.g. /order/item/price.
		    nodePath = parentNode+"/"+nodeName;
		    
			// Text, comment and other non-element children are skipped, but they still advance i.
			if(node.getChildNodes().item(i).getNodeType() == Node.ELEMENT_NODE) {
				// Elements that XmlEtcUtil.checkLastChildNode accepts are treated as leaves and
				// matched against checkParam; all other elements are descended into with their own
				// path.
				if(XmlEtcUtil.checkLastChildNode(node.getChildNodes().item(i))) {
					
					for(int j=0; j<checkParam.length; j++) {
						if(nodePath.equalsIgnoreCase(checkParam[j])) {
							check = true;
							break;
						}
					}
					if(!check) {
						// Setting null text content removes all of the element's children but
						// keeps the element itself, so it stays in the document empty.
						node.getChildNodes().item(i).setTextContent(null);
					}
					
				}else {
					removeNodeInpram(node.getChildNodes().item(i), checkParam, nodePath);
				}
			}
			
			// The flag is reset for each child so that one kept path does not protect its
			// siblings.
			check = false;
		}
	}

	/**
	 * 
	 * delete json node except parameters path
	 * 
	 * @param json
	 * @param checkParam
	 * @param jsonPath
	 * @return
	 */
	public static Object jsonEncode(Object json, String[] checkParam, String jsonPath){
		
		boolean check = false;
		Object value = null;
		String parentPath = jsonPath;
		
		if(json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			Iterator<String> jsonObjectKeys = jsonObject.keys();
			String key = null;
			while(jsonObjectKeys.hasNext()) {
				key = jsonObjectKeys.next();
				value = jsonObject.get(key);
				jsonPath = parentPath+"/"+key;
				
				// Nested objects and arrays are never blanked themselves; only the scalars inside
				// them are.
				if(value instanceof JSONObject) {
					jsonEncode((JSONObject) value, checkParam, jsonPath);
				} else if(value instanceof JSONArray) {
					jsonEncode((JSONArray) value, checkParam, jsonPath);
				} else {
					for(int j=0; j<checkParam.length; j++) {
						if(jsonPath.equalsIgnoreCase(checkParam[j])) {
							check = true;
							break;
						}
					}
					// An unlisted scalar keeps its key, and its value becomes JSON null, e.g.
					// {"pw":"x"} becomes {"pw":null} when /pw is not listed.
					if(!check) {
						// delete parameter's value
						jsonObject.put(key, JSONNull.getInstance());
					}
				}
				
				check = false;
			}
			return json;
		}else if(json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			// Array elements share the array's own path with no index, so /tags decides for every
			// element of it.
			for(int i=0; i<jsonArray.size(); i++) {
				value = jsonArray.get(i);
				
				if(value instanceof JSONObject) {
					jsonEncode((JSONObject) value, checkParam, jsonPath);
				} else if(value instanceof JSONArray) {
					jsonEncode((JSONArray)value, checkParam, jsonPath);
				} else {
					for(int j=0; j<checkParam.length; j++) {
						if(jsonPath.equalsIgnoreCase(checkParam[j])) {
							check = true;
							break;
						}
					}
					if(!check) {
						// One unlisted scalar empties the whole array, including objects already
						// walked earlier in it; size() then drops to 0 and the loop ends.
						jsonArray.clear();
					}
				}
			}
		}
		// A value that is neither a JSONObject nor a JSONArray comes back untouched.
		return json;
	}
	
	/**
	 * 
	 * delete json node except provided parameter's path
	 * 
	 * @param json
	 * @param providedParam
	 * @param jsonPath
	 * @return
	 */
	public static Object jsonProvidedParam(Object json, ArrayList<String> providedParam, String jsonPath) {
		
		boolean check = false;
		Object value = null;
		String parentPath = jsonPath;
		int jsonSize = 0;
		String key = null;
		
		if(json instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) json;
			jsonSize = jsonObject.size();
			
			for(int i=0; i<jsonSize; i++) {
				// names() is read again on every pass, so it reflects keys removed earlier in the
				// loop.
				key = jsonObject.names().getString(i);
				value = jsonObject.get(key);
				
				// Paths here are dotted and start with a dot, e.g. .a.b, which is why entries are
				// compared as "." plus the entry.
				jsonPath = parentPath+"."+key;
				
				if(value instanceof JSONObject) {
					// This is a substring test on the list's text, e.g. [a.b, c], so a key is kept
					// if its name appears anywhere there, even inside another entry.
					if(providedParam.toString().indexOf(key) < 0) {
						// delete parameter's value
						jsonObject.remove(key);
						// After a removal, the later keys move down one place; lowering both i and
						// the cached size makes the loop read the same index again and stop at the
						// new size.
						jsonSize--;
						i--;
					}else {
						jsonProvidedParam((JSONObject) value, providedParam, jsonPath);
					}
				} else if(value instanceof JSONArray) {
					if(providedParam.toString().indexOf(key) < 0) {
						// delete parameter's value
						jsonObject.remove(key);
						jsonSize--;
						i--;
					}else {
						jsonProvidedParam((JSONArray) value, providedParam, jsonPath);
					}
				} else {
					// A scalar survives only if its full path matches an entry exactly, ignoring
					// case; e.g. the entry a.b keeps 1 in {"a":{"b":1}}.
					for(int j=0; j<providedParam.size(); j++) {
						if(jsonPath.equalsIgnoreCase("."+providedParam.get(j))) {
							check = true;
							break;
						}
					}
					if(!check) {
						// delete parameter's value
						jsonObject.remove(key);
						jsonSize--;
						i--;
					}
				}
				
				check = false;
			}
			return json;
		}else if(json instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) json;
			
			for(int i=0; i<jsonArray.size(); i++) {
				value = jsonArray.get(i);
				
				if(value instanceof JSONObject) {
					jsonProvidedParam((JSONObject) value, providedParam, jsonPath);
				} else if(value instanceof JSONArray) {
					jsonProvidedParam((JSONArray)value, providedParam, jsonPath);
				} else {
					for(int j=0; j<providedParam.size(); j++) {
						// Array scalars are compared with "." + entry, as object scalars are.
						if(jsonPath.equalsIgnoreCase("."+providedParam.get(j))) {
							check = true;
							break;
						}
					}
					if(!check) {
						// As in jsonEncode, one unlisted scalar clears the entire array, not just
						// that element.
						jsonArray.clear();
					}
				}
			}
		}
		return json;
	}
	
}
