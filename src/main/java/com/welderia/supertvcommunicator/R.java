package com.welderia.supertvcommunicator;

public final class R
{
	private R()
	{
	}

	public static final class array
	{
		private array()
		{
		}

		public static final int licenced_packages = 2130903040;
	}
}
