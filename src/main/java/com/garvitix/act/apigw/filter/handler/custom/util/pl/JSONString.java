package com.garvitix.act.apigw.filter.handler.custom.util.pl;

/**
 * Object 를 상속하고 있는 class에 대하여 별도의 serialize logic 을 수행하기 위하여 생성된 interface.
 */
public interface JSONString {
	/**
	 * @Description : JSON String으로 변환하고자 하는 객체 수행 method
	 * @return 변환된 String json
	 */
	String toJSONString();
}
