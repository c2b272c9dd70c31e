/*
 * Turns raw text replies from the TV into result objects by overriding the ApiProvider parse
 * hooks, one per command. Short acknowledgement replies are cut to an eight-character token after
 * the first single quote. Channel, program, record and reminder replies are handed to the shared
 * VSSuperTVCommunicator.xmlHandler. Portal-app flags are written into
 * VSSuperTVCommunicator.currentTV instead of being returned. Most methods return null for null
 * input, but parseState falls back to the "zero" state and parseVolume to 0.
 */
package com.welderia.supertvcommunicator;

import android.text.TextUtils;
import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import java.io.StringReader;
import java.util.ArrayList;

public class MB100TVResponseParser extends ApiProvider {

    @Override
    Object parseAddRecordResult(String data) {
        if(data==null)
            return null;
        // Keeps the eight characters that follow the first single quote. For "id='12345678'"
        // indexOf gives 3, so substring(4, 12) yields "12345678". With no quote indexOf is -1 and
        // the first eight characters are taken. If fewer characters are available, substring
        // throws.
        String respStr = data.substring(data.indexOf("'") + 1, data.indexOf("'") + 9);
        return respStr;
    }

    @Override
    Object parseAddReminderResult(String data) {
        if(data==null)
            return null;
        // Same eight-character cut after the first quote as for an added record.
        String respStr = data.substring(data.indexOf("'") + 1, data.indexOf("'") + 9);
        return respStr;
    }

    @Override
    Object parseDeleteRecordResult(String data) {
        if(data==null)
            return null;
        // Same eight-character cut after the first quote as for an added record.
        String respStr = data.substring(data.indexOf("'") + 1, data.indexOf("'") + 9);
        return respStr;
    }

    @Override
    Object parseDeleteReminderResult(String data) {
        if(data==null)
            return null;
        // Same eight-character cut after the first quote as for an added record.
        String respStr = data.substring(data.indexOf("'") + 1, data.indexOf("'") + 9);

        return respStr;
    }

    @Override
    Object parseChangeChannelInfoResult(String data) {
        return data;
    }

    @Override
    Object parseActiveChannelList(String data) {
        if (data == null)
            return null;

        ArrayList<VSChannelFromTV> fetchedList = new ArrayList<>();
        // Raw ampersands are escaped before XML parsing, because a bare '&' is not well-formed XML
        // and would stop the parser.
        data = data.replace("&", "&amp;");

        // The empty-list reply is not XML, so it is answered with an empty list instead of being
        // parsed.
        if (data.startsWith("channel_list_size = 0")){
            return fetchedList;
        }
        else{
            StringReader chNameSrc = new StringReader(data);
            fetchedList = VSSuperTVCommunicator.xmlHandler.getActiveChannelList(chNameSrc);
        }

        return fetchedList;
    }

    @Override
    Object parseProgram(String data) {
        if (data == null)
            return null;

        return VSSuperTVCommunicator.xmlHandler.getProgram(data);
    }

    @Override
    Object parseRecordList(String data) {
        if (data == null)
            return null;
        return VSSuperTVCommunicator.xmlHandler.getRecordList(data);
    }

    @Override
    Object parseReminderList(String data) {
        if (data == null)
            return null;

        return VSSuperTVCommunicator.xmlHandler.getReminderList(data);
    }

    @Override
    Object parseSpecialPortalApps(String data) {
        if (data == null)
            return null;

        // Entries are only processed when at least one '|' is present, so a reply holding a single
        // entry updates nothing. Whatever the input, the method returns null; its effect is the
        // currentTV update.
        if(data != null && data.contains("|")){
            // entries are key:flag pairs separated by '|'
            data = data.replace("\n","");
            String[] statuses = data.split("\\|");

            for (int i=0;i<statuses.length;i++) {
                // Each entry must contain a colon, or keyVal[1] does not exist. For example,
                // "a:1|b:0" sets a to true and b to false, and any flag other than 1 means false.
                String [] keyVal = statuses[i].split(":");
                VSSuperTVCommunicator.currentTV.setAppValue(keyVal[0],keyVal[1].equalsIgnoreCase("1"));
            }
        }
        return null;
    }

    @Override
    Object parseSetBrowserUrlResult(String data) {
        return data;
    }

    @Override
    Object parseSetFollowTvDeviceStatusResult(String data) {
        return data;
    }

    @Override
    Object parseState(String data) {
        TV.TVState mTVState;
        if(AppExtenssionsKt.isDebugBuild())
            Log.d("TVState", "response = " + data);
        if(data!=null){
            // The state word sits between single quotes, so "state='on'" splits into "state=" and
            // "on". A reply without a quote, like a null reply, maps to the "zero" state.
            String[] splitted_data = data.split("'");
            if(splitted_data.length>1){
                if(AppExtenssionsKt.isDebugBuild())
                    Log.d("TVState", splitted_data[1]);
                mTVState = MB100StatusHelper.getTVStateFromString(splitted_data[1]);
            }else{
                if(AppExtenssionsKt.isDebugBuild())
                    Log.d("TVState", "zero");
                mTVState = MB100StatusHelper.getTVStateFromString("zero");
            }
        }else{
            if(AppExtenssionsKt.isDebugBuild())
                Log.d("TVState", "zero");
            mTVState = MB100StatusHelper.getTVStateFromString("zero");

        }
        return mTVState;
    }

    @Override
    Object parseVolume(String data) {
        if (data==null)
            return 0;
        int index = data.lastIndexOf('=');
        // Keeps only the digits after the last '=', so "volume = 35;" gives the string "35". With
        // no '=' lastIndexOf is -1 and the whole reply is stripped. Null input yields the Integer
        // 0, while other input yields a String.
        return data.substring(index+1).replaceAll("\\D+","");
    }

    @Override
    Object parseStartFollowTvResponse(String data) {

        Object result = null;

        // TextUtils.isEmpty covers both null and "", and either one makes the method return null.
        if (!TextUtils.isEmpty(data)) {
            StartFollowTVCommand.StartFollowTVResponse mResponse = new StartFollowTVCommand.StartFollowTVResponse();

            String url = data.substring(data.lastIndexOf("_url:") + 5);
            if (!url.startsWith("http") && !url.startsWith("rtsp"))
                url = null;
            mResponse.streamUrl = url;

            // Status codes are matched against the whole reply, so a reply that also carries a URL
            // matches none of them. Some followtv and timeshift codes share a category, and any
            // unmatched reply leaves errorStatus null.
            if (data.equals("followtv_started_status:3")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.START_FAILED;
            } else if (data.equals("followtv_started_status:4")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.ACTION_NOT_ALLOWED;
            } else if (data.equals("followtv_started_status:5")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.RECORDING_ENCRYPTED;
            } else if (data.equals("followtv_started_status:6") ||
                    data.equals("timeshift_started_status:7")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.CHANNEL_ENCRYPTED;
            } else if (data.equals("followtv_started_status:7") ||
                    data.equals("timeshift_started_status:2")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.WEB_BROWSER_RUNNING;
            } else if (data.equals("followtv_started_status:8")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.MEDIA_PLAYER_RUNNING;
            } else if (data.equals("followtv_started_status:9")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.UNSUPPORTED_SOURCE;
            } else if (data.equals("followtv_started_status:10") ||
                    data.equals("timeshift_started_status:5")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOWTV_DISABLED;
            } else if (data.equals("followtv_started_status:12") ||
                    data.equals("timeshift_started_status:8")) {
                mResponse.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOW_TV_RTSP_HD_CONTENT;
            } else {
                mResponse.errorStatus = null;
            }
            result = mResponse;
        }
        return result;
    }
}
