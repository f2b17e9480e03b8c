/*
 * Carries four lookup keys (srcIp, appId, trmId, logId) as a mutable bean; only srcIp is set when
 * it is built, and the setters fill the rest.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class SlcKeys {
	
	private String srcIp = null;
	private String appId = null;
	private String trmId = null;
	private String logId = null;

	/**
	 * appId, trmId and logId stay null until their setters are called.
	 */
	public SlcKeys(String srcIp) {
		this.srcIp = srcIp;
	}

	public String getSrcIp() {
		return this.srcIp;
	}

	public String getAppId() {
		return this.appId;
	}

	public String getTrmId() {
		return this.trmId;
	}

	public String getLogId() {
		return this.logId;
	}

	public void setSrcIp(String srcIp) {
		this.srcIp = srcIp;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setTrmId(String trmId) {
		this.trmId = trmId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	/**
	 * Lists every field by reflection in short-prefix style, e.g.
	 * SlcKeys[srcIp=...,appId=<null>,...].
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
