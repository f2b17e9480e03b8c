/*
 * Contract for input-message parsers: parse a transaction into a nested parameter map, report SOAP
 * handling, map data by input format, and supply common parameters.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.util.Map;

public interface ApiInParserListener {

    public void inMsgParser(TransactionCus transactionCus, Map<String, Map<String, String>> parmap) throws Exception;

    public boolean isSoap();

    public boolean parserMap(Map<String, Object> dataCus, String inFormat);

    public Map<String, String> getCommonParam(TransactionCus transactionCus);
}
