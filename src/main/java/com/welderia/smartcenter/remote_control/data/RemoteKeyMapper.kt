/*
 * Builds a lookup from spoken command phrases to the command strings the TV accepts. Each key is a
 * localized string resource read from the given context and passed through upper(), so the keys
 * follow the context's locale and a lookup must normalise its input the same way. Values are
 * remote button names plus one browser command, and several phrases share one value. A fresh map
 * is built on each call.
 */
package com.welderia.smartcenter.remote_control.data

import android.content.Context
import com.welderia.smartcenter.R
import com.welderia.smartcenter.utilities.extensions.upper

fun remoteKeyMapper(context: Context): HashMap<String, String>{
	val remoteKeyMapper = HashMap<String,String>()

	// The only value not in the BUTTON_ form.
	remoteKeyMapper[context.getString(R.string.voice_command_internet).upper()] =  "browser://open"

	remoteKeyMapper[context.getString(R.string.voice_command_ok).upper()]       =  "BUTTON_OK"
	remoteKeyMapper[context.getString(R.string.voice_command_back).upper()]     =  "BUTTON_BACK"
	remoteKeyMapper[context.getString(R.string.voice_command_left).upper()]     =  "BUTTON_LEFT"
	remoteKeyMapper[context.getString(R.string.voice_command_right).upper()]    =  "BUTTON_RIGHT"
	remoteKeyMapper[context.getString(R.string.voice_command_up).upper()]       =  "BUTTON_UP"
	remoteKeyMapper[context.getString(R.string.voice_command_down).upper()]     =  "BUTTON_DOWN"
	remoteKeyMapper[context.getString(R.string.voice_command_source).upper()]   =  "BUTTON_SOURCE"
	// The turn-off and turn-on phrases both map to the same power button, so either phrase sends
	// one identical key.
	remoteKeyMapper[context.getString(R.string.voice_command_turn_off).upper()] =  "BUTTON_POWER"
	remoteKeyMapper[context.getString(R.string.voice_command_turn_on).upper()]  =  "BUTTON_POWER"
	remoteKeyMapper[context.getString(R.string.voice_command_menu).upper()]     =  "BUTTON_MENU"
	remoteKeyMapper[context.getString(R.string.voice_command_exit).upper()]     =  "BUTTON_EXIT"
	remoteKeyMapper[context.getString(R.string.voice_command_play).upper()]     =  "BUTTON_PLAY"
	remoteKeyMapper[context.getString(R.string.voice_command_pause).upper()]    =  "BUTTON_PAUSE"
	remoteKeyMapper[context.getString(R.string.voice_command_stop).upper()]     =  "BUTTON_STOP"
	// Two phrases lead to the stop button; if both resources resolve to the same text after
	// upper(), the second assignment overwrites the first with the same value.
	remoteKeyMapper[context.getString(R.string.voice_command_stop_2).upper()]   =  "BUTTON_STOP"
	remoteKeyMapper[context.getString(R.string.voice_command_record).upper()]   =  "BUTTON_RECORD"
	remoteKeyMapper[context.getString(R.string.voice_command_volume_up).upper()]   =  "BUTTON_VOL_UP"
	remoteKeyMapper[context.getString(R.string.voice_command_volume_down).upper()] =  "BUTTON_VOL_DOWN"
	remoteKeyMapper[context.getString(R.string.voice_command_mute).upper()]   =  "BUTTON_MUTE"
	// Mute and unmute both send BUTTON_MUTE, so the map does not tell the two intents apart.
	remoteKeyMapper[context.getString(R.string.voice_command_unmute).upper()] =  "BUTTON_MUTE"

	remoteKeyMapper[context.getString(R.string.voice_command_program_up).upper()]   =  "BUTTON_PROG_UP"
	remoteKeyMapper[context.getString(R.string.voice_command_program_down).upper()] =  "BUTTON_PROG_DOWN"
	// The portal phrase maps to the home button.
	remoteKeyMapper[context.getString(R.string.voice_command_portal).upper()]       =  "BUTTON_HOME"
	remoteKeyMapper[context.getString(R.string.voice_command_red).upper()]      =  "BUTTON_RED"
	remoteKeyMapper[context.getString(R.string.voice_command_yellow).upper()]   =  "BUTTON_YELLOW"
	remoteKeyMapper[context.getString(R.string.voice_command_blue).upper()]     =  "BUTTON_BLUE"
	remoteKeyMapper[context.getString(R.string.voice_command_green).upper()]    =  "BUTTON_GREEN"
	remoteKeyMapper[context.getString(R.string.voice_command_swap).upper()]     =  "BUTTON_SWAP"
	// Resource names here do not always match the button name, e.g. epg_value gives BUTTON_EPG and
	// media gives BUTTON_MMEDIA.
	remoteKeyMapper[context.getString(R.string.voice_command_epg_value).upper()]  =  "BUTTON_EPG"
	remoteKeyMapper[context.getString(R.string.voice_command_teletext).upper()]   =  "BUTTON_TEXT"
	remoteKeyMapper[context.getString(R.string.voice_command_favorite).upper()]   =  "BUTTON_FAV"
	remoteKeyMapper[context.getString(R.string.voice_command_info).upper()]       =  "BUTTON_INFO"
	remoteKeyMapper[context.getString(R.string.voice_command_screen).upper()]     =  "BUTTON_SCREEN"
	remoteKeyMapper[context.getString(R.string.voice_command_language).upper()]   =  "BUTTON_LANG"
	remoteKeyMapper[context.getString(R.string.voice_command_subtitle).upper()]   =  "BUTTON_SUBTITLE"
	remoteKeyMapper[context.getString(R.string.voice_command_media).upper()]      =  "BUTTON_MMEDIA"

	// The mutable HashMap is returned directly; if two different resources produce the same key,
	// only the later entry survives.
	return remoteKeyMapper
}
