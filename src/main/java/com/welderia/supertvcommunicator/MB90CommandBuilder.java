/*
 * Builds the text command lines sent to an MB90 TV, one override of GenericCommandBuilder per
 * command. Most commands are fixed keywords or a keyword followed by arguments, usually ending in
 * a newline. The reminder and record additions get their XML body from VSSuperTVCommunicator.g.
 * Display pin, get state, portal URL, stop follow TV and launcher apps return null.
 */
package com.welderia.supertvcommunicator;

import java.util.Locale;

public class MB90CommandBuilder extends GenericCommandBuilder{

	@Override
	String buildSendKey(String logicalNumber) {
		// Uses the Mapper's message for this key when one exists; otherwise the logical number
		// itself is sent.
		String message = Mapper.getInstance().getValueForMessage(logicalNumber);
		if(message!=null)
			return message;
		else
			return logicalNumber;
	}

	@Override
	String buildKeyboardInput(String sourceMessage) {
		return sourceMessage;
	}

	@Override
	String buildSetVolume(int volume) {
		return "VOLUME " + volume;
	}

	@Override
	String buildSetFollowTvDeviceStatus( boolean status) {
		// Encodes the flag as a digit, so true gives "SETFOLLOWTVDEVICESTATUS 1\n".
		return "SETFOLLOWTVDEVICESTATUS " + (status ? "1" : "0") + "\n";
	}

	@Override
	String buildSetChannel(String rsn) {
		return "SETCHANNEL " + rsn + " \n";
	}

	@Override
	String buildChangeChannelInfo(int oldRsn, String oldName, int newRsn, String newName) {
		// Locale.US keeps the %d digits plain ASCII. The names go verbatim into single-quoted
		// attributes, so (5,"A",7,"B") gives old_service rsn='5' channel_name='A'.
		return String.format(Locale.US,"CHANGECHANNELINFO <editchannel><old_service rsn='%d' channel_name='%s'/><new_service rsn='%d' channel_name='%s'/></editchannel>",oldRsn,oldName,newRsn,newName);
	}

	@Override
	String buildGetProgram() {
		return "GETINFO PROGRAM \n";
	}

	@Override
	String buildStartFollowTv() {
		return "STARTFOLLOWTV\n";
	}

	@Override
	String buildDisplayPin(int timeout) {
		return null;
	}

	@Override
	String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum eco) {
		// The enum's getValue() supplies the dim level after the BACKLIGHTDIM keyword.
		String eco_command_string = "BACKLIGHTDIM " + eco.getValue();
		return eco_command_string;
	}

	@Override
	String buildGetState() {
		return null;
	}

	@Override
	String buildDeleteReminder(int id) {
		String xml = "<timer id='" + id + "'/>";		
		// With id 42 this gives "DELETE_TIMER  <timer id='42'/> \n", with two spaces after the
		// keyword.
		return "DELETE_TIMER  " + xml + " \n";
	}

	@Override
	String buildAddReminder(VSChannelFromTV channel, String desc, VSTimedObject obj) {
		
		// The timer XML comes from g, built from the channel, description and timed object
		// together with h.
		String tmp = VSSuperTVCommunicator.g.createTimedTimerObjXML(channel, desc, obj, VSSuperTVCommunicator.h);
		return "ADD_TIMER " + " " + tmp + " \n";
		
	}

	@Override
	String buildDeleteRecord(int id) {
		String xml = "<record id='" + id + "'/>";
		return "DELETE_RECORD  " + xml + " \n";
	}

	@Override
	String buildAddRecord(VSChannelFromTV channel, String desc, VSTimedObject obj) {
		
		String tmp = VSSuperTVCommunicator.g.createTimedRecordObjXML(channel, desc, obj, VSSuperTVCommunicator.h);
		return "ADD_RECORD " + tmp + " \n";
	}

	@Override
	String buildSetBrowserUrl(String key) {
		return "SETURL <load url='" + key + "'/>\n";
	}

	@Override
	String buildMouseEvent(int dx, int dy, int button) {
		// A JSON touchpad event with dz fixed at 0, so dx 3, dy -2, button 1 gives "dx":3,
		// "dy":-2, "dz":0, "buttons":1.
		return String.format(Locale.US,"{ \"type\":\"mouseevent\", \"source\":\"touchpad\", \"dx\":%d, \"dy\":%d, \"dz\":0, \"buttons\":%d }", dx, dy,button);
	}

	@Override
	String buildGetSpecialPortalApps() {
		return "GETSPECIALPORTALAPPS \n";
	}

	@Override
	String buildGetVolume() {
		// This keyword is sent with no trailing newline or space.
		return "GETVOLUME";
	}

	@Override
	String buildGetRecordList() {
		return "GETINFO RECORD_LIST \n";
	}

	@Override
	String buildGetReminderList() {
		return "GETINFO TIMER_LIST \n";
	}

	@Override
	String buildGetActiveChannelList() {
		return "GETINFO ACTIVECHANNELLIST \n";
	}

	@Override
	String buildGetPortalUrl() {
		return null;
	}

	@Override
	String buildStopFollowTv() {
		return null;
	}

	@Override
	String buildGetLauncherApps() {
		return null;
	}
}
