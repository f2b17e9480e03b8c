package com.garvitix.act.apigw.filter.handler.custom.util.pl;

/**
 * Resource가 초기화 되지 않은 경우 throw 되는 runtime exception class
 */
public class ResourceInitializationFailedException extends RuntimeException {
	/**
	 * Unchecked, so callers of init need not declare or catch it.
	 */
	public ResourceInitializationFailedException(String message, Exception e) {
		super(message, e);
	}

	public ResourceInitializationFailedException(Exception e) {
		super(e);
	}
}
