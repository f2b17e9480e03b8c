/*
 * Checked exception whose only constructor wraps another exception as its cause.
 */
package com.garvitix.act.apigw.filter.handler.custom.util.pl;

public class LocalCacheLoadFailException extends Exception {

	public LocalCacheLoadFailException(Exception e) {
		super(e);
	}
}
