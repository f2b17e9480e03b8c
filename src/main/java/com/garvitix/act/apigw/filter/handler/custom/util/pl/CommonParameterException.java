/*
 * Checked exception that only wraps another exception as its cause.
 */
package com.garvitix.act.apigw.filter.handler.custom.util.pl;

public class CommonParameterException extends Exception {
	public CommonParameterException(Exception e) {
		super(e);
	}
}
