/*
 * Callback that receives a translated error code and message for a transaction and may throw.
 */
package com.garvitix.act.apigw.filter.handler.custom.common;

import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

public interface ApiErrorListener {

    public void errMsgBuilder(TransactionCus transactionCus, String errCd, String errMsg) throws Exception;
}
