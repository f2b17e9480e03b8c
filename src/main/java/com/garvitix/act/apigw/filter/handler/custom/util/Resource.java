/*
 * Contract for a resource initialized from an id and a string map, which afterwards reports that
 * id and its class type.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

import com.garvitix.act.apigw.filter.handler.custom.util.pl.ResourceInitializationFailedException;

import java.util.Map;

public interface Resource {
	void init(String resourceId, Map<String, String> info) throws ResourceInitializationFailedException;
	
	/**
	 * 
	 * getting resource id
	 * 
	 * @return
	 */
	String getId();
	
	/**
	 * 
	 * Resource class type
	 * 
	 * @return
	 */
	Class<?> getType();	
}
