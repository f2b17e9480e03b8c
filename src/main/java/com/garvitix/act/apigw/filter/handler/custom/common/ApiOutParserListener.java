/*
 * Declares the hooks a response format plugs into ApiOutParserHandler: transport kind,
 * common-parameter lookup, map parsing and outMsgParser extraction.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.Map;

public interface ApiOutParserListener {
  boolean isSocket();
  boolean isSoap();
  
  
  Map<String, String> getCommonParam(TransactionCus transCus );
  boolean parserMap(Map<String, Object> mapObject, String parserItem);
  
  void outMsgParser(TransactionCus transCus, Map<String, Map<String, String>> commonParamType ) throws Exception;
 

}
