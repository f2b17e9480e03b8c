package com.garvitix.act.apigw.filter.handler.custom.util.pl;

/**
 * 처리(변환, 복사 등) 실패 시 throw 되는 checked exception. The failing exception is kept as the cause.
 */
public class OperationFailedException extends Exception {

	public OperationFailedException(Exception e) {
		super(e);
	}
}
