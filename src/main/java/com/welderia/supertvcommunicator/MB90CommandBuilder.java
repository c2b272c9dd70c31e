package com.welderia.supertvcommunicator;

import java.util.Locale;

public class MB90CommandBuilder extends GenericCommandBuilder{

	@Override
	String buildSetChannel(String logicalNumber) {
		String message = Mapper.getInstance().getValueForMessage(logicalNumber);
		if(message!=null)
			return message;
		else
			return logicalNumber;
	}

	@Override
	String buildSetInputSource(String sourceMessage) {
		return sourceMessage;
	}

	@Override
	String buildSetVolume(int volume) {
		return "VOLUME " + volume;
	}

	@Override
	String buildSetMute( boolean mute) {
		return "SETFOLLOWTVDEVICESTATUS " + (mute ? "1" : "0") + "\n";
	}

	@Override
	String buildSetLanguage(String lang) {
		return "SETCHANNEL " + lang + " \n";
	}

	@Override
	String buildChangeChannelInfo(int oldRsn, String oldName, int newRsn, String newName) {
		return String.format(Locale.US,"CHANGECHANNELINFO <editchannel><old_service rsn='%d' channel_name='%s'/><new_service rsn='%d' channel_name='%s'/></editchannel>",oldRsn,oldName,newRsn,newName);
	}

	@Override
	String buildGetProgram() {
		return "GETINFO PROGRAM \n";
	}

	@Override
	String buildGetChannelInfo() {
		return "STARTFOLLOWTV\n";
	}

	@Override
	String buildGetChannelByNumber(int channelNumber) {
		return null;
	}

	@Override
	String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum eco) {
		String eco_command_string = "BACKLIGHTDIM " + eco.getValue();
		return eco_command_string;
	}

	@Override
	String buildGetEcoMode() {
		return null;
	}

	@Override
	String buildDeleteReminder(int id) {
		String xml = "<timer id='" + id + "'/>";		
		return "DELETE_TIMER  " + xml + " \n";
	}

	@Override
	String buildAddReminder(VSChannelFromTV channel, String desc, VSTimedObject obj) {
		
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
	String buildSendKey(String key) {
		return "SETURL <load url='" + key + "'/>\n";
	}

	@Override
	String buildSetTime(int hour, int min, int sec) {
		return String.format(Locale.US,"{ \"type\":\"mouseevent\", \"source\":\"touchpad\", \"dx\":%d, \"dy\":%d, \"dz\":0, \"buttons\":%d }", hour, min,sec);
	}

	@Override
	String buildGetVolume() {
		return "GETSPECIALPORTALAPPS \n";
	}

	@Override
	String buildGetInputSource() {
		return "GETVOLUME";
	}

	@Override
	String buildGetRecordList() {
		return "GETINFO RECORD_LIST \n";
	}

	@Override
	String buildGetRecLibList() {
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
	String buildGetTvInfo() {
		return null;
	}

	@Override
	String buildGetLauncherApps() {
		return null;
	}
}
