/*
 * Supplies the MB90 touch OK button code, which is always 0.
 */
package com.welderia.supertvcommunicator;

public class MB90MouseSupport implements TouchOKButtonProvider
{
	@Override
	public int getTouchOKButtonCode()
	{
		return 0;
	}
}
