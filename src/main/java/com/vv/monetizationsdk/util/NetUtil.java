/*
 * Holds one static helper that takes no input and always returns the same constant string.
 */
package com.vv.monetizationsdk.util;

public class NetUtil {
    public static String staticFunc(){
        return "";
    }
}
