/*
 * Turns command arguments into XML request strings for one TV model by filling fixed templates
 * with Locale.US, so numbers stay plain ASCII digits. Most text that comes from callers goes
 * through escapeXmlAttribute before it is placed inside an attribute. Record and timer requests
 * reuse the shared timed-object XML builder and only rename its root element. Request kinds that
 * have no template in this builder return null.
 */
package com.welderia.supertvcommunicator;

import java.util.Locale;

public class MB100CommandBuilder extends GenericCommandBuilder {

	@Override
	String buildAddRecord(VSChannelFromTV chn, String text, VSTimedObject obj) {
		String recordXML = VSSuperTVCommunicator.timedObjectXmlBuilder.createTimedRecordObjXML(chn, text, obj, VSSuperTVCommunicator.timedObjectOptions);
		// The shared builder wraps the record in <rec>; this request needs <addrecord>.
		// String.replace changes every literal occurrence of the tag, not just the first.
		return recordXML.replace("<rec>", "<addrecord>").replace("</rec>","</addrecord>");
	}

	@Override
	String buildAddReminder(VSChannelFromTV chn, String text, VSTimedObject obj) {
		String xmlString = VSSuperTVCommunicator.timedObjectXmlBuilder.createTimedTimerObjXML(chn, text, obj, VSSuperTVCommunicator.timedObjectOptions);
		// Same renaming as for records, with <timer> becoming <addtimer>.
		return xmlString.replace("<timer>", "<addtimer>").replace("</timer>", "</addtimer>");
	}

	@Override
	String buildChangeChannelInfo(int oldRsn, String oldChannelName,int newRsn, String newChannelName) {
		String template = "<?xml version=\"1.0\" ?><changechannelinfo><old_service rsn='%s' channel_name='%s'/>"
				+ "<new_service rsn='%s' channel_name='%s'/></changechannelinfo>";
		// %s prints the int rsn values in decimal. Channel names are escaped because they sit in
		// single-quoted attributes, so Rock'n'Roll becomes Rock&apos;n&apos;Roll.
		return String.format(Locale.US,template, oldRsn, escapeXmlAttribute(oldChannelName), newRsn,
				escapeXmlAttribute(newChannelName));
	}

	@Override
	String buildDeleteRecord(int recordID) {
		String template = "<?xml version=\"1.0\" ?><deleterecord><record id='%s'/></deleterecord>";
		return String.format(Locale.US,template, recordID);
	}

	@Override
	String buildDeleteReminder(int recordID) {
		String template = "<?xml version=\"1.0\" ?><deletetimer><timer id='%s'/></deletetimer>";
		return String.format(Locale.US,template, recordID);
	}

	@Override
	String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum value) {
		String template = "<?xml version=\"1.0\" ?><setdimmode><dim_mode dim_value='%s'/></setdimmode>";
		return String.format(Locale.US,template, value.getValue());
	}

	@Override
	String buildKeyboardInput(String key) {
		String msg = "<?xml version=\"1.0\" ?><keyboard><key value='%s'/></keyboard>";
		return String.format(Locale.US,msg, escapeXmlAttribute(key));
	}

	@Override
	String buildSendKey(String key) {
		// The browser open request is sent as a URL, every other key as a mapped remote key code
		if (key.equals("browser://open")) {
			String template = "<?xml version='1.0' ?><browserseturl><load url='%s'/></browserseturl>";
			return String.format(Locale.US,template, escapeXmlAttribute(key));
		}

		// Any other key is looked up in the Mapper singleton, and the code it returns is inserted
		// as given into a double-quoted attribute.
		String strValue = Mapper.getInstance().getValueForMessage(key);
		String template = "<?xml version=\"1.0\" ?><remote><key code=\"%s\"/></remote>";
		return String.format(Locale.US,template, strValue);
	}

	@Override
	String buildMouseEvent(int dx, int dy, int button) {
		// %d prints signed decimals, so a move left and up gives, for example, dx='-5' dy='-3'.
		String template = "<?xml version=\"1.0\" ?><mouseevent><event_data dx='%d' dy='%d' button='%d'/></mouseevent>";
		return String.format(Locale.US,template, dx, dy, button);
	}

	@Override
	String buildSetBrowserUrl(String url) {
		String template = "<?xml version=\"1.0\" ?><browserseturl><load url='%s'/></browserseturl>";
		return String.format(Locale.US,template, escapeXmlAttribute(url));
	}

	@Override
	String buildSetChannel(String rsn) {
		String template = "<?xml version=\"1.0\" ?><setcurrentchannel><channel rsn='%s'/></setcurrentchannel>";
		return String.format(Locale.US,template, escapeXmlAttribute(rsn));
	}

	/**
	 * Replaces the five XML special characters with entities, so the result is valid in either
	 * quote style; for example a<b&c becomes a&lt;b&amp;c. A null input stays null, and
	 * String.format then writes the text "null".
	 */
	private static String escapeXmlAttribute(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	String buildSetVolume(int value) {
		String template = "<?xml version=\"1.0\" ?><setvolume><volume level='%s' /></setvolume>";
		return String.format(Locale.US,template, value);
	}

	/**
	 * From here on, each builder has no template for this model and returns null.
	 */
	@Override
	String buildGetProgram() {
		return null;
	}

	@Override
	String buildGetLauncherApps() {
		return null;
	}

	@Override
	String buildGetRecordList() {
		return null;
	}

	@Override
	String buildGetReminderList() {
		return null;
	}

	@Override
	String buildStopFollowTv() {
		return null;
	}

	@Override
	String buildGetPortalUrl() {
		return null;
	}

	@Override
	String buildGetState() {
		return null;
	}

	@Override
	String buildGetSpecialPortalApps() {
		return null;
	}

	@Override
	String buildGetVolume() {
		return null;
	}

	@Override
	String buildSetFollowTvDeviceStatus(boolean value) {
		return null;
	}

	@Override
	String buildStartFollowTv() {
		return null;
	}

	@Override
	String buildGetActiveChannelList() {
		return null;
	}

	@Override
	String buildDisplayPin(int no) {
		return null;
	}
}
