package com.welderia.supertvcommunicator;

import java.util.ArrayList;

/**
 * This is Get Reminder List Command implementation. When created then object be called Super TV.
 * Super TV sends a list of timed object records as result when it is responded.
 * This command object implicitly needs to get response from Super TV and it is the subclasses'
 * responsibility to implement the {@link #onResponseReady(ArrayList)} method to catch the response
 * and continue.
 *
 */
abstract public class GetReminderListCommand extends ResponsiveCommand {
	/**
	 * Stays null until buildCommand has run, so getCommandText returns null before then.
	 */
	private String request;

	@Override
	void buildCommand() {
		request = VSSuperTVCommunicator.commandBuilder.buildGetReminderList();

	}

	@Override
	String getCommandText() {
		return request;
	}

	@Override
	void dispatch(BaseCommand cmd) {
		VSSuperTVCommunicator.commandSender.getTimerList(cmd, getCommandText());
	}
	
	@Override
	void deliverResponse(Object response) {
		// This unchecked cast checks only for ArrayList. A list with other element types would
		// fail later, when the elements are read.
		onResponseReady((ArrayList<VSReminderFromTV>) response);
	}

	@Override
	Object parseResponse(String resp) {
		// The parser's result is what deliverResponse receives, so it must be a list of
		// VSReminderFromTV.
		return VSSuperTVCommunicator.responseParser.parseReminderList(resp);
	}

	/**
	 * Subclasses must implement this method to get and process the response.
	 *
	 * @param reminderList Retrieved record list which is in App Readable form.
	 */
	abstract public void onResponseReady(ArrayList<VSReminderFromTV> reminderList);
}
