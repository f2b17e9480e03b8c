/*
 * Holds one method that always returns true.
 */
package com.garvitix.act.apigw.filter.handler.custom.cusLib;

public class Library {

    public boolean someLibraryMethod() {
        return true;
    }
}
