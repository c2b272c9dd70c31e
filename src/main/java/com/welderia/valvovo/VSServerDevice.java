package com.welderia.valvovo;

/**
 * Represents a server device.
 * 
 * 
 */
public class VSServerDevice extends VSDevice {
}
