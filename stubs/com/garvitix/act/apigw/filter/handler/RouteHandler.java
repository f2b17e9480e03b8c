// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.handler;

import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

/**
 * API gateway 의 RouteHandler 대역(stand-in for the API gateway's class).
 * 게이트웨이는 bean 이름으로 핸들러를 찾아 init() 후 트랜잭션마다 process() 를 호출한다.
 */
public interface RouteHandler {

	boolean init();

	boolean process(TransactionCus transaction);
}
