// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw.filter.handler.request.auth.service;

/**
 * API gateway 의 KtAuthConstants 대역(stand-in for the API gateway's class): 인증 유형 이름.
 */
public class KtAuthConstants {

	public enum AUTH_TYPE_KEY_NAME_VALUE {
		basic, bearer
	}
}
