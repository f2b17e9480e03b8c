/*
 * Declares an empty utility class that has no members or behaviour.
 */
package com.garvitix.act.apigw.filter.handler.custom.util;

public class MapEtcUtil {
}
