/*
 * The MB97 variant of MB100TV streams plain RTSP on port 5555, not over HTTP.
 */
package com.welderia.supertvcommunicator;

public class MB97TV extends MB100TV
{
	public static final String VERSION = "MB97";
	
	public MB97TV()
	{
		super(false);
		this.version = VERSION;
	}

	@Override
	public String getRtspPort()
	{
		return "5555";
	}

	@Override
	public boolean isRtspOverHttp()
	{
		return false;
	}
}
