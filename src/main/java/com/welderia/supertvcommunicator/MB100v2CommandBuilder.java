/*
 * Produces the XML command strings sent to the TV, with one override of the GenericCommandBuilder
 * hooks per operation. For adding a record or reminder, it takes the XML from
 * VSSuperTVCommunicator.xmlHandler and only renames the root element. The other commands are fixed
 * templates filled with String.format under Locale.US, so numbers come out without locale-specific
 * digits or separators. Several getters return null, which gives no command text for those
 * operations in this builder.
 */
package com.welderia.supertvcommunicator;

import java.util.Locale;

public class MB100v2CommandBuilder extends GenericCommandBuilder {
    @Override
    String buildAddRecord(VSChannelFromTV mChannel, String rsn, VSTimedObject timedRecObj) {
        String base = VSSuperTVCommunicator.xmlHandler.createTimedRecordObjXML(mChannel, rsn,timedRecObj, VSSuperTVCommunicator.currentTV);
        // Relies on xmlHandler writing a bare <rec> root without attributes, otherwise the opening
        // tag is left as it was while the closing tag is renamed.
        base = base.replace("<rec>","<addrecord>");
        base = base.replace("</rec>","</addrecord>");
        return base;
    }

    @Override
    String buildAddReminder(VSChannelFromTV mChannel, String rsn, VSTimedObject timedRecObj) {
        String base = VSSuperTVCommunicator.xmlHandler.createTimedTimerObjXML(mChannel, rsn,timedRecObj, VSSuperTVCommunicator.currentTV);
        // Same renaming as for records, applied to the <timer> root.
        base = base.replace("<timer>","<addtimer>");
        base = base.replace("</timer>","</addtimer>");
        return base;
    }

    @Override
    String buildChangeChannelInfo(int startFlag, String oldRsn, int endFlag, String currentRsn) {
        // %s renders the two int flags as decimal text, and the four arguments fill the attributes
        // in the order given.
        return String.format(Locale.US, "<?xml version='1.0' ?>" +
                "<changechannelinfo>" +
                    "<old_service rsn='%s' channel_name='%s'/>" +
                    "<new_service rsn='%s' channel_name='%s'/>" +
                "</changechannelinfo>", startFlag, oldRsn, endFlag, currentRsn);
    }

    @Override
    String buildDeleteRecord(int recordId) {
        // The int id is written through %s as plain decimal, so 42 becomes id='42'.
        return String.format(Locale.US, "<?xml version='1.0' ?><deleterecord><record id='%s'/></deleterecord>", recordId);
    }

    @Override
    String buildGetActiveChannelList() {
        return null;
    }

    @Override
    String buildGetLauncherApps() {
        return "<?xml version='1.0' ?><command>getlauncherapplist</command>";
    }

    @Override
    String buildDeleteReminder(int reminderId) {
        return String.format(Locale.US, "<?xml version='1.0' ?><deletetimer><timer id='%s'/></deletetimer>", reminderId);
    }

    @Override
    String buildGetProgram() {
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
    String buildGetSpecialPortalApps() {
        return null;
    }

    @Override
    String buildGetState() {
        return null;
    }

    @Override
    String buildGetVolume() {
        return null;
    }

    @Override
    String buildEnableEcoMode(EnableEcoModeCommand.EcoModeParameterEnum arg) {
        return String.format(Locale.US, "<?xml version='1.0' ?><setdimmode><dim_mode dim_value='%s'/></setdimmode>", arg.getValue());
    }

    @Override
    String buildSetFollowTvDeviceStatus(boolean status) {
        return null;
    }

    @Override
    String buildKeyboardInput(String key) {
        // The key text is inserted verbatim between single quotes, so it must not itself contain a
        // single quote or markup.
        return String.format(Locale.US, "<?xml version='1.0' ?><keyboard><key value='%s'/></keyboard>", key);
    }

    @Override
    String buildSendKey(String message) {
        if(message.equals("browser://open")) {
            String browserCommand = String.format(Locale.US, "<?xml version='1.0' ?><browserseturl><load url='%s'/></browserseturl>", message);
            return browserCommand;
        }
        String intValue = Mapper.getInstance().getValueForMessage(message);
        return String.format(Locale.US,"<?xml version='1.0' ?><remote><key code='%s'/></remote>", intValue);
    }

    @Override
    String buildMouseEvent(int dx, int dy, int button) {
        // %d keeps dx and dy signed, so negative relative movements pass through unchanged.
        return String.format(Locale.US, "<?xml version='1.0' ?><mouseevent><event_data dx='%d' dy='%d' button='%d'/></mouseevent>", dx, dy, button);
    }

    @Override
    String buildStartFollowTv() {
        return null;
    }

    @Override
    String buildSetBrowserUrl(String url) {
        // The URL goes in verbatim inside single quotes, so it must not contain a single quote.
        return String.format(Locale.US, "<?xml version='1.0' ?><browserseturl><load url='%s'/></browserseturl>", url);
    }

    @Override
    String buildStopFollowTv() {
        // Unlike the other templates, this command is sent without the XML declaration.
        return "<command>stopfollowtv</command>";
    }

    @Override
    String buildSetChannel(String rsn) {
        return String.format(Locale.US, "<?xml version='1.0' ?><setcurrentchannel><channel rsn='%s'/></setcurrentchannel>", rsn);
    }

    @Override
    String buildSetVolume(int percent) {
        // The percent value is written as given, with no clamping to a range.
        return String.format(Locale.US, "<?xml version='1.0' ?><setvolume><volume level='%s' /></setvolume>", percent);
    }

    @Override
    String buildGetPortalUrl() {
        return "<?xml version='1.0' ?><command>getportalurl</command>";
    }

    @Override
    String buildDisplayPin(int timeout) {
        // Built by concatenation instead of format, and the int timeout appears as its decimal
        // value.
        return "<?xml version='1.0' ?><smartpindisplay><key timeout='"+timeout+"'/></smartpindisplay>";
    }
}
