/*
 * Accepts code points 1 to 128 and twelve listed higher code points, for any keyboard type; zero,
 * negatives and every other value are rejected.
 */
package com.welderia.supertvcommunicator;

public class MB90KeyboardSupport implements KeyboardSupport
{
	@Override
	public boolean supportsUnicode(int character, TV.KeyboardType type)
	{
		boolean result = false;

		if ((character > 0) && (character <= 128)) // 7 bit ASCII
		{
			result = true;
		} else
		{
			switch (character)
			{
			case 199:
			case 214:
			case 220:
			case 231:
			case 246:
			case 252:
			case 286:
			case 287:
			case 304:
			case 305:
			case 350:
			case 351:
				result = true;
				break;
			}
		}

		return result;
	}
}
