/*
 * A VSDevice subtype that adds no state or behaviour of its own.
 */
package com.welderia.valvovo;

public class VSRendererDevice extends VSDevice {


	public VSRendererDevice(){

	}

}
