/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.vv.monetizationsdk.helper;

public class PrineRelHelper {
    public PrineRelHelper() {
    }
}
