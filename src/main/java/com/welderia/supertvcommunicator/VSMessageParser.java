/*
 * Converts between TV XML messages and channel, record and reminder objects. One namespace-aware
 * pull parser, created in the constructor, is reused by every parsing method through setInput, so
 * calls must not overlap. Each public parser walks START_TAG events and hands matching tags to
 * parseChannel or parseTimedAttributes, which copy attributes into the objects. Record and
 * reminder responses first have ampersands escaped and apostrophes inside event names blanked by
 * sanitizeEventNames. The two create methods go the other way, building a rec or timer XML string
 * from a channel and a timed object.
 */
package com.welderia.supertvcommunicator;

import android.text.TextUtils;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import java.io.IOException;
import java.io.StringReader;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VSMessageParser {

    /**
     * Shared by all four public parsing methods; each call to setInput discards whatever the
     * previous call left in it.
     */
    private XmlPullParser parser;
    private XmlPullParserFactory parserFactory;
    /**
     * Reads start and end attributes in the yyyy/MM/dd-HH:mm form, interpreted as UTC;
     * SimpleDateFormat keeps state while parsing, so this instance belongs to one thread at a
     * time.
     */
    SimpleDateFormat dateFormat;

    /**
     * Creates the shared parser and date format; if the factory throws, the exception is only
     * printed and the fields after the failing step are left unset.
     */
    public VSMessageParser() {
        super();
        try {
            parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();
            dateFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the attributes of the current start tag into a new channel, matching names
     * case-insensitively and ignoring unknown ones. A null parser gives an empty channel, while
     * any attribute that fails, such as rsn='abc' throwing NumberFormatException, discards the
     * whole channel and returns null, which callers either skip or pass on.
     */
    private VSChannelFromTV parseChannel(XmlPullParser xpp) {
        VSChannelFromTV returnChannel = new VSChannelFromTV();
        // channel attributes
        if (xpp != null) {
            int channelAttributeCount = xpp.getAttributeCount();
            for (int i = 0; i < channelAttributeCount; ++i) {
                try {
                    if (xpp.getAttributeName(i).equalsIgnoreCase("rsn")) {
                        returnChannel.setServiceRSN(Integer.parseInt(xpp.getAttributeValue(i)));
                    } else if (xpp.getAttributeName(i).equalsIgnoreCase("name")) {
                        returnChannel.setName(xpp.getAttributeValue(i));
                    } else if (xpp.getAttributeName(i).equalsIgnoreCase("handle")) {
                        returnChannel.setServiceHandle(Integer.parseInt(xpp.getAttributeValue(i)));
                    } else if (xpp.getAttributeName(i).equalsIgnoreCase("onid")) {
                        returnChannel.setOnID(Integer.parseInt(xpp.getAttributeValue(i)));
                    } else if (xpp.getAttributeName(i).equalsIgnoreCase("tsid")) {
                        returnChannel.setTsID(Integer.parseInt(xpp.getAttributeValue(i)));
                    } else if (xpp.getAttributeName(i).equalsIgnoreCase("sid")) {
                        returnChannel.setsID(Integer.parseInt(xpp.getAttributeValue(i)));
                    } else if (xpp.getAttributeName(i).equalsIgnoreCase("type")) {
                        returnChannel.setType(Integer.parseInt(xpp.getAttributeValue(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
        }
        return returnChannel;
    }

    /**
     * Fills the given object in place and returns the same reference, so callers may ignore the
     * result. Unknown attributes are skipped; an id that is not an integer throws
     * NumberFormatException out of this method, while an unparseable start or end stores a null
     * date after printing the error.
     */
    private VSTimedObject parseTimedAttributes(XmlPullParser xpp, VSTimedObject returnObject) {
        int timerAttributeCount = xpp.getAttributeCount();

        for (int i = 0; i < timerAttributeCount; ++i) {
            if (xpp.getAttributeName(i).equalsIgnoreCase("id")) {
                returnObject.setId(Integer.parseInt(xpp.getAttributeValue(i)));
            } else if (xpp.getAttributeName(i).equalsIgnoreCase("event_name")) {
                returnObject.setName(xpp.getAttributeValue(i));
            } else if (xpp.getAttributeName(i).equalsIgnoreCase("start")) {
                // Trimming lets padded values still match the yyyy/MM/dd-HH:mm pattern; the result
                // is read as UTC because of dateFormat's time zone.
                String dateString = xpp.getAttributeValue(i).trim();
                Date date = null;
                try {
                    date = dateFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                returnObject.setStartDateTime(date);
            } else if (xpp.getAttributeName(i).equalsIgnoreCase("end")) {
                String dateString = xpp.getAttributeValue(i).trim();
                Date date = null;
                try {
                    date = dateFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                returnObject.setEndDateTime(date);
            } else if (xpp.getAttributeName(i).equalsIgnoreCase("repeat")) {
                returnObject.setRepeatOptions(xpp.getAttributeValue(i));
            } else if (xpp.getAttributeName(i).equalsIgnoreCase("sid")) {
                // sid is not used here
                continue;
            }
        }

        return returnObject;
    }

    /**
     * Blanks apostrophes inside each event_name value so a quote in a title does not end the
     * single-quoted attribute early. The lazy match stops at the first ' start= after
     * event_name=', so event_name='Rock 'n' Roll' start= captures Rock 'n' Roll, which is
     * rewritten to Rock  n  Roll. Empty or null input is returned unchanged.
     */
    private static String sanitizeEventNames(String messageFromTV) {

        if (TextUtils.isEmpty(messageFromTV)) {
            return messageFromTV;
        }
        ArrayList<String> eventName = new ArrayList<>();
        Pattern p = Pattern.compile("event_name='(.*?)' start=");
        Matcher m = p.matcher(messageFromTV);
        while (m.find()) {
            eventName.add(m.group().replace("event_name='", "").replace("' start=", ""));
        }

        for (String substring : eventName) {
            String oldString = substring;
            String newString = substring.replaceAll("'", " ");
            // String.replace rewrites every occurrence of the captured name anywhere in the
            // message, not only the one inside the attribute.
            messageFromTV = messageFromTV.replace(oldString, newString);
        }
        return messageFromTV;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, the pattern strips the
     * marks, and dotless ı, which does not decompose, is mapped to i by hand; for example é
     * becomes e.
     */
    public static String deAccent(String str) {
        String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return pattern.matcher(nfdNormalizedString).replaceAll("").replace('ı', 'i');
    }

    /**
     * Builds the rec command; the event name is de-accented and its apostrophes turned to spaces
     * so it fits inside event_name='...'. Year, month, day and minute come from SimpleDateFormat
     * and hour from Date.getHours, all in the default time zone rather than dateFormat's UTC. Hour
     * is not zero-padded, so a time of 09:05 yields h='9' min='05'. Start and end must both be
     * set, since both are formatted.
     */
    public String createTimedRecordObjXML(VSChannelFromTV channel, String eventName, VSTimedObject timedObject, TV tv) {
        eventName = deAccent(eventName).replaceAll("'", " ");
        Date endDate = timedObject.getEndDateTime();
        Date startDate = timedObject.getStartDateTime();

        // This block only prints the dates and leaves them unchanged.
        if (tv.isUTCTimeZoneEnabled()) {
            System.out.println("Local timed object startDate = " + startDate);
            System.out.println("Local timed object endDate = " + endDate);

            System.out.println("GMT+0 timed object startDate = " + startDate);
            System.out.println("GMT+0 timed object endDate = " + endDate);
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        String startDateY = df.format(startDate);
        String endDateY = df.format(endDate);

        df = new SimpleDateFormat("MM", Locale.ENGLISH);
        String startDateM = df.format(startDate);
        String endDateM = df.format(endDate);

        df = new SimpleDateFormat("dd", Locale.ENGLISH);
        String startDateD = df.format(startDate);
        String endDateD = df.format(endDate);

        String startDateH = "" + startDate.getHours();
        String endDateH = "" + endDate.getHours();

        df = new SimpleDateFormat("mm", Locale.ENGLISH);
        String startDateMin = df.format(startDate);
        String endDateMin = df.format(endDate);

        // The tag name is passed twice so the opening and closing elements match; channel numbers
        // fill %d slots and preference values %s slots.
        return String.format(Locale.US, "<%s><service handle='%d' rsn='%d' event_name='%s' onid='%d' tsid='%d' sid='%d'/><start y='%s' m='%s' d='%s' h='%s' min='%s'/><end y='%s' m='%s' d='%s' h='%s' min='%s'/><pref repeat='%s' change='%s' playback='%s'/></%s>", "rec", channel.getServiceHandle(), channel.getServiceRSN(), eventName, channel.getOnID(),
                channel.getTsID(), channel.getsID(), startDateY, startDateM, startDateD, startDateH, startDateMin, endDateY, endDateM, endDateD, endDateH, endDateMin, timedObject.getRepeatOptions(), timedObject.getChange(),
                timedObject.getPlayback(), "rec");
    }

    /**
     * Produces the same layout as createTimedRecordObjXML except that the root element is timer
     * instead of rec, so a change to the layout has to be made in both methods.
     */
    public String createTimedTimerObjXML(VSChannelFromTV channel, String eventName, VSTimedObject timedObject, TV tv) {
        eventName = deAccent(eventName).replaceAll("'", " ");
        Date endDate = timedObject.getEndDateTime();
        Date startDate = timedObject.getStartDateTime();

        if (tv.isUTCTimeZoneEnabled()) {
            System.out.println("Local timed object startDate = " + startDate);
            System.out.println("Local timed object endDate = " + endDate);

            System.out.println("GMT+0 timed object startDate = " + startDate);
            System.out.println("GMT+0 timed object endDate = " + endDate);
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        String startDateY = df.format(startDate);
        String endDateY = df.format(endDate);

        df = new SimpleDateFormat("MM", Locale.ENGLISH);
        String startDateM = df.format(startDate);
        String endDateM = df.format(endDate);

        df = new SimpleDateFormat("dd", Locale.ENGLISH);
        String startDateD = df.format(startDate);
        String endDateD = df.format(endDate);

        String startDateH = "" + startDate.getHours();
        String endDateH = "" + endDate.getHours();

        df = new SimpleDateFormat("mm", Locale.ENGLISH);
        String startDateMin = df.format(startDate);
        String endDateMin = df.format(endDate);

        return String.format(Locale.US, "<%s><service handle='%d' rsn='%d' event_name='%s' onid='%d' tsid='%d' sid='%d'/><start y='%s' m='%s' d='%s' h='%s' min='%s'/><end y='%s' m='%s' d='%s' h='%s' min='%s'/><pref repeat='%s' change='%s' playback='%s'/></%s>", "timer", channel.getServiceHandle(), channel.getServiceRSN(), eventName, channel.getOnID(),
                channel.getTsID(), channel.getsID(), startDateY, startDateM, startDateD, startDateH, startDateMin, endDateY, endDateM, endDateD, endDateH, endDateMin, timedObject.getRepeatOptions(), timedObject.getChange(),
                timedObject.getPlayback(), "timer");
    }

    /**
     * Walks the reader's START_TAG events: an active_list tag sets the network name, and each
     * later service tag becomes a channel carrying it. Services before any active_list therefore
     * get a null network, and a second active_list switches the name for the services after it.
     */
    public ArrayList<VSChannelFromTV> getActiveChannelList(StringReader responseFromDevice) {
        ArrayList<VSChannelFromTV> channelList = new ArrayList<>();
        try {
            parser.setInput(responseFromDevice);
            int eventType = parser.getEventType();
            String networkName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName() != null && parser.getName().equalsIgnoreCase("active_list")) {
                            int attributeCount = parser.getAttributeCount();
                            for (int i = 0; i < attributeCount; ++i) {
                                if (parser.getAttributeName(i).equalsIgnoreCase("network")) {
                                    networkName = parser.getAttributeValue(i);
                                }
                            }
                        }
                        if (parser.getName() != null && parser.getName().equalsIgnoreCase("service")) {
                            VSChannelFromTV returnChannel = parseChannel(parser);

                            // Channels whose attributes failed to parse are dropped instead of
                            // ending the walk.
                            if (returnChannel != null) {
                                returnChannel.setNetworkName(networkName);
                                channelList.add(returnChannel);
                            }
                        }
                        break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index error returns null, whereas XML or I/O errors fall through and return the
            // channels gathered so far, possibly an empty list.
            return null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    /**
     * Expects a single service element: the loop stops at the first END_TAG, which a self-closing
     * service tag emits straight after its START_TAG. Any other first start tag returns null,
     * while parser errors return whatever vsChannel holds, the blank channel if no service was
     * reached.
     */
    public VSChannelFromTV getProgram(String message) {

        VSChannelFromTV vsChannel = new VSChannelFromTV();

        // Every & is escaped so a bare ampersand in a name does not stop the parser.
        message = message.replace("&", "&amp;");

        StringReader xml_pr = new StringReader(message);
        try {
            parser.setInput(xml_pr);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_TAG && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();

                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() != null && parser.getName().equalsIgnoreCase("service")) {
                        vsChannel = parseChannel(parser);
                    } else {
                        Log.e("VSMessageParser",
                                "Can not found parsing attributes for service");
                        return null;
                    }

                }

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vsChannel;
    }

    /**
     * Escapes ampersands, blanks apostrophes in event names, then turns each record start tag into
     * a VSRecordFromTV filled by parseTimedAttributes. XML or I/O errors return the records found
     * so far; a NumberFormatException from an id is not caught here and reaches the caller.
     */
    public ArrayList<VSRecordFromTV> getRecordList(String responseFromDevice) {
        ArrayList<VSRecordFromTV> channelList = new ArrayList<>();

        responseFromDevice = responseFromDevice.replace("&", "&amp;");
        responseFromDevice = sanitizeEventNames(responseFromDevice);

        StringReader xml_pr = new StringReader(responseFromDevice);

        try {
            parser.setInput(xml_pr);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();

                // Logs on every event, including text and end-of-document events, where getName
                // returns null.
                if (AppExtenssionsKt.isDebugBuild()) {
                    Log.d("VSMessageParser", "Parsing Attributes for [" + parser.getName() + "]");
                }

                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName() != null && parser.getName().equalsIgnoreCase("record")) {
                        VSRecordFromTV returnRecord = new VSRecordFromTV();
                        parseTimedAttributes(parser, returnRecord);
                        channelList.add(returnRecord);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    /**
     * Mirrors getRecordList but collects timer start tags into VSReminderFromTV objects, with the
     * same escaping, sanitising and error behaviour.
     */
    public ArrayList<VSReminderFromTV> getReminderList(String responseFromDevice) {
        ArrayList<VSReminderFromTV> reminderList = new ArrayList<>();

        responseFromDevice = responseFromDevice.replace("&", "&amp;");
        responseFromDevice = sanitizeEventNames(responseFromDevice);

        StringReader xml_pr = new StringReader(responseFromDevice);
        try {

            parser.setInput(xml_pr);

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = parser.next();

                if (eventType == XmlPullParser.START_TAG) {

                    if (parser.getName() != null && parser.getName().equalsIgnoreCase("timer")) {

                        VSReminderFromTV returnReminder = new VSReminderFromTV();
                        parseTimedAttributes(parser, returnReminder);
                        reminderList.add(returnReminder);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reminderList;
    }
}
