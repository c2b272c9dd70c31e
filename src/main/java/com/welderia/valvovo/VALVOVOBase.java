package com.welderia.valvovo;

/**
 * Common DLNA base class. Actually, it does not have much to do at all.
 */
public class VALVOVOBase {
}
