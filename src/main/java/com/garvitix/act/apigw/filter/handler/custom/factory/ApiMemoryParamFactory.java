/*
 * Finds a comma-separated parameter list for one user and API in MemoryFactory's PARAM store. The
 * stored text is parsed as a JSON map whose "data" list holds "name:values" items. The item whose
 * trimmed name matches the concatenated API name, ignoring case, supplies the values, which are
 * split on commas. Missing text, a missing or non-list "data", no match, an empty value part or a
 * parse error all yield null.
 */
package com.garvitix.act.apigw.filter.handler.custom.factory;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvitix.act.apigw.common.memory.MemoryFactory;
import com.garvitix.act.apigw.common.memory.vo.MemoryType;
import com.garvitix.act.apigw.filter.handler.custom.util.StringEtcUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class ApiMemoryParamFactory {

	private final static Logger log = LoggerFactory.getLogger (ApiMemoryParamFactory.class);
	
	@SuppressWarnings("all")
	public static String[] checkParameter (String userNm, String apiId, String apiVer) {
		
		String apiName  = StringEtcUtil.concat (apiId,apiVer, "_");
		String userParam = MemoryFactory.getData (MemoryType.PARAM, userNm);
		
		if (!StringUtils.hasText (userParam)) {
			return null;
		}
		
		try {
			
			ObjectMapper objMapper = new ObjectMapper ();
			// Parsing into a LinkedHashMap keeps key order. Malformed JSON throws into the catch,
			// which logs the user name and returns null.
			LinkedHashMap<String, Object> mapParam = objMapper.readValue (userParam, new TypeReference<LinkedHashMap<String, Object>> () {});
			
			if (!mapParam.containsKey ("data")) return null;
			if (!(mapParam.get ("data") instanceof List)) return null;
			
			List<Object> dataList      = (List<Object>) mapParam.get ("data");
			String excludeParam = null;
			String[] splitParam  = null;
			
			for (int i = 0; i < dataList.size (); i++) {
				
				// 콜론 없는 항목은 건너뛴다
				if (dataList.get (i).toString ().indexOf (":") < 0) continue;
				// Every item is checked, so when several match, the last one wins. Only the name
				// side is trimmed: "API_V1 :a, b" yields "a" and " b".
				if (apiName.equalsIgnoreCase (dataList.get (i).toString ().substring (0,dataList.get (i).toString ().indexOf (":")).trim ())) {
					excludeParam = dataList.get (i).toString ().substring ((dataList.get (i).toString ().indexOf (":") + 1), dataList.get (i).toString ().length ());
				}
			}

			if (excludeParam != null && !"".equals (excludeParam)) {
					
				splitParam = excludeParam.split (",");
				return splitParam;
			}
			
		} catch (Exception e) {
			log.error ("[ApiMemoryParamFactory] checkParameter : " + userNm, e);
			return null;
		}

		return null;
	}
}
