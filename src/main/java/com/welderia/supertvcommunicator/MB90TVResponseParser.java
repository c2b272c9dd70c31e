/*
 * Turns MB90 TV replies into result objects, one override of ApiProvider per command. Channel,
 * program, record and reminder replies go to VSSuperTVCommunicator.g. Special portal app flags are
 * written into VSSuperTVCommunicator.h. Follow-TV replies become a StartFollowTVResponse. Several
 * results return the reply unchanged, and delete results only report whether any reply arrived.
 */
package com.welderia.supertvcommunicator;

import android.text.TextUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class MB90TVResponseParser extends ApiProvider {
	@Override
	Object parseSpecialPortalApps(String response) {
		// Expects name:flag pairs joined by "|". For "a:1|b:0", a is set true and b false. A reply
		// with no "|" sets nothing, and the method's effect comes only through h.
		if (response != null && response.contains("|")) {
			String appsString[] = response.split("\\|");
			for (int i = 0; i < appsString.length; i++) {
				String appArray[] = appsString[i].split(":");
				VSSuperTVCommunicator.h.setAppValue(appArray[0], appArray[1].equalsIgnoreCase("1") ? true : false);
			}
		}

		return null;
	}

	@Override
	Object parseDeleteReminderResult(String response) {
		// True when any reply arrived at all, whatever its text.
		return response != null;
	}

	@Override
	Object parseActiveChannelList(String response) {
		if (response == null) {
			return null;
		} else {
			// Every "&" becomes "&amp;" before the text reaches the channel-list reader.
			response = response.replace("&", "&amp;");

			// A reply that starts with a zero list size yields an empty list without calling g.
			if (response.startsWith("channel_list_size = 0")) {
				return new ArrayList<VSChannelFromTV>();
			}
			StringReader sr = new StringReader(response);
			List<VSChannelFromTV> chList = VSSuperTVCommunicator.g.getActiveChannelList(sr);
			return chList;
		}
	}

	@Override
	Object parseProgram(String response) {
		if (response == null) {
			return null;
		} else {
			VSChannelFromTV obj = VSSuperTVCommunicator.g.getProgram(response);
			return obj;
		}
	}

	@Override
	Object parseVolume(String response) {
		if(response == null){
			return 0;
		}
		else{
			
			// Keeps what follows the last "=" and strips non-digits, so "volume = 35\n" gives the
			// String "35". With no "=", the whole reply is stripped. A null reply gives the
			// Integer 0 instead.
			int index = response.lastIndexOf('=');
			return response.substring(index+1).replaceAll("\\D+","");
			
		}
		
	}

	@Override
	Object parseDeleteRecordResult(String response) {
		return response != null;
	}

	@Override
	Object parseRecordList(String response) {
		List<VSRecordFromTV> list = VSSuperTVCommunicator.g.getRecordList(response);
		return list;
	}

	@Override
	Object parseReminderList(String response) {
		System.out.println("Response = " + response);
		List<VSReminderFromTV> list = VSSuperTVCommunicator.g.getReminderList(response);
		return list;
	}

	@Override
	Object parseAddRecordResult(String response) {
		// Takes the eight characters after the first single quote, so "id='00000012'" gives
		// "00000012".
		return response.substring(response.indexOf("'") + 1, response.indexOf("'") + 9);
	}

	@Override
	Object parseAddReminderResult(String response) {
		return response.substring(response.indexOf("'") + 1, response.indexOf("'") + 9);
	}

	@Override
	Object parseStartFollowTvResponse(String response) {
		if (!TextUtils.isEmpty(response)) {
			StartFollowTVCommand.StartFollowTVResponse responseObject = new StartFollowTVCommand.StartFollowTVResponse();

			String url = response.substring(response.lastIndexOf(
					"_url:") + 5);
			if (url.startsWith("http") || url.startsWith("rtsp")) {
				responseObject.streamUrl = url;
			} else {
				responseObject.streamUrl = null;
			}

			// Each status is compared with the whole reply, so it maps only when the reply is
			// exactly that text. Any other reply, including status 1, leaves errorStatus as the
			// new object holds it.
			if (response.equals("timeshift_started_status:0")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOWTV_STOPPED;
			} else if (response.equals("timeshift_started_status:2")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.WEB_BROWSER_RUNNING;
			} else if (response.equals("timeshift_started_status:3")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.NO_USB_CONNECTED;
			} else if (response.equals("timeshift_started_status:4")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.DVR_MODULE_ERROR;
			} else if (response.equals("timeshift_started_status:5")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOWTV_DISABLED;
			} else if (response.equals("timeshift_started_status:6")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.DLNA_DISABLED;
			} else if (response.equals("timeshift_started_status:7")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.CHANNEL_ENCRYPTED;
			} else if (response.equals("timeshift_started_status:8")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.CHANNEL_HD;
			} else if (response.equals("timeshift_started_status:9")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.NO_USB_SPACE;
			} else if (response.equals("timeshift_started_status:10")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.USB_NEEDS_FORMAT;
			} else if (response.equals("timeshift_started_status:11")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.DUAL_VIEW_ACTIVE;
			} else if (response.equals("timeshift_started_status:12")) {
				responseObject.errorStatus = StartFollowTVCommand.StartFollowTVErrorStatus.FOLLOW_TV_RTSP_HD_CONTENT;
			}

			return responseObject;
		}

		// A null or empty reply gives no response object.
		return null;
	}

	@Override
	Object parseState(String response) {
		// The state reply is passed through unchanged for the caller to interpret.
		return response;
	}

	@Override
	Object parseSetBrowserUrlResult(String response) {
		return response;
	}

	@Override
	Object parseSetFollowTvDeviceStatusResult(String response) {
		return response;
	}

	@Override
	Object parseChangeChannelInfoResult(String response) {
		return response;
	}
}
