/*
 * Translates remote-control button names, and a few keyboard names, into the decimal code strings
 * that messages carry. The constructor fills two structures: buttonList, the ordered button names,
 * and messageValues, the name-to-code map that getValueForMessage reads. getInstance hands out one
 * lazily created shared Mapper, but the public constructor still lets callers build separate ones
 * with identical contents.
 */
package com.welderia.supertvcommunicator;

import java.util.ArrayList;
import java.util.HashMap;

public class Mapper {
	
	/**
	 * Shared instance, null until the first getInstance call creates it.
	 */
	private static Mapper instance;
	/**
	 * Keys are button names, keyboard names and the strings "48" to "57"; values are codes held as
	 * decimal strings, not numbers. Several names share a code, so a code cannot be turned back
	 * into a single name.
	 */
	private final HashMap<String, String> messageValues;
	/**
	 * Public and mutable, so callers can change it after construction; its insertion order is the
	 * only ordering these names have, since messageValues is a HashMap.
	 */
	public ArrayList<String> buttonList;
	
	public Mapper() {
		
		buttonList = new ArrayList<String>();
		
		buttonList.add("BUTTON_HOME");
		
		buttonList.add("BUTTON_POWER");
		buttonList.add("BUTTON_POWER_NAV");
		buttonList.add("BUTTON_POWER_PLAYER");
		buttonList.add("BUTTON_POWER_PVM");
		buttonList.add("BUTTON_POWER_GES_NAV");
		buttonList.add("BUTTON_POWER_GES_PLAYER");
		buttonList.add("BUTTON_POWER_GES_PVM");
		
		buttonList.add("BUTTON_RECORD");
		buttonList.add("BUTTON_PLAY");
		buttonList.add("BUTTON_PAUSE");
		buttonList.add("BUTTON_STOP");
		
		buttonList.add("BUTTON_PREVIOUS");
		buttonList.add("BUTTON_REWIND");
		buttonList.add("BUTTON_FORWARD");
		buttonList.add("BUTTON_NEXT");
		buttonList.add("BUTTON_SCREEN");
		buttonList.add("BUTTON_LANG");
		buttonList.add("BUTTON_SUBTITLE");
		buttonList.add("BUTTON_PRESETS");
		
		buttonList.add("BUTTON_EPG");
		buttonList.add("BUTTON_TEXT");
		buttonList.add("BUTTON_FAV");
		buttonList.add("BUTTON_SLEEP");
		
		buttonList.add("BUTTON_0");
		buttonList.add("BUTTON_1");
		buttonList.add("BUTTON_2");
		buttonList.add("BUTTON_3");
		buttonList.add("BUTTON_4");
		buttonList.add("BUTTON_5");
		buttonList.add("BUTTON_6");
		buttonList.add("BUTTON_7");
		buttonList.add("BUTTON_8");
		buttonList.add("BUTTON_9");
		
		buttonList.add("BUTTON_MENU");
		buttonList.add("BUTTON_MUTE");
		buttonList.add("BUTTON_UP");
		buttonList.add("BUTTON_LEFT");
		buttonList.add("BUTTON_OK");
		buttonList.add("BUTTON_RIGHT");
		buttonList.add("BUTTON_DOWN");
		buttonList.add("BUTTON_VOL_UP");
		buttonList.add("BUTTON_VOL_DOWN");
		
		buttonList.add("BUTTON_VOL_UP_2");
		buttonList.add("BUTTON_VOL_DOWN_2");
		
		buttonList.add("BUTTON_PROG_UP");
		buttonList.add("BUTTON_PROG_DOWN");
		
		buttonList.add("BUTTON_BACK");
		buttonList.add("BUTTON_EXIT");
		
		buttonList.add("BUTTON_RED");
		buttonList.add("BUTTON_GREEN");
		buttonList.add("BUTTON_YELLOW");
		buttonList.add("BUTTON_BLUE");
		
		buttonList.add("BUTTON_INFO");
		
		buttonList.add("BUTTON_MMEDIA");
		buttonList.add("BUTTON_SOURCE");
		buttonList.add("BUTTON_SWAP");
		
		buttonList.add("BUTTON_QMENU");
		
		buttonList.add("BUTTON_3D");
		buttonList.add("BUTTON_CHAN");
		buttonList.add("BUTTON_TV");
		
		buttonList.add("BUTTON_MY_BUTTON");
		buttonList.add("BUTTON_MY_BUTTON_2");

		// BUTTON_EXIT_2 gets no entry in messageValues below, so looking it up returns null.
		buttonList.add("BUTTON_EXIT_2");
		
		messageValues = new HashMap<String, String>();
		
		
		messageValues.put("BUTTON_HOME", "1046");
		
		// All seven power variants send the same code, 1012.
		messageValues.put("BUTTON_POWER", "1012");
		messageValues.put("BUTTON_POWER_NAV", "1012");
		messageValues.put("BUTTON_POWER_PLAYER", "1012");
		messageValues.put("BUTTON_POWER_PVM", "1012");
		messageValues.put("BUTTON_POWER_GES_NAV", "1012");
		messageValues.put("BUTTON_POWER_GES_PLAYER", "1012");
		messageValues.put("BUTTON_POWER_GES_PVM", "1012");
		
		messageValues.put("BUTTON_RECORD", "1051");
		messageValues.put("BUTTON_PLAY", "1025");
		messageValues.put("BUTTON_PAUSE", "1049");
		messageValues.put("BUTTON_STOP", "1024");
		
		messageValues.put("BUTTON_PREVIOUS", "1034");
		messageValues.put("BUTTON_REWIND", "1027");
		messageValues.put("BUTTON_FORWARD", "1028");
		messageValues.put("BUTTON_NEXT", "1255");
		messageValues.put("BUTTON_SCREEN", "1011");
		messageValues.put("BUTTON_LANG", "1015");
		messageValues.put("BUTTON_SUBTITLE", "1031");
		messageValues.put("BUTTON_PRESETS", "1014");
		
		messageValues.put("BUTTON_EPG", "1047");
		// Shares 1255 with BUTTON_NEXT, and the next two lines give BUTTON_FAV and BUTTON_3D the
		// same 1040, so each pair sends identical messages.
		messageValues.put("BUTTON_TEXT", "1255");
		messageValues.put("BUTTON_FAV", "1040");
		// Placing BUTTON_3D here has no effect on lookups; a HashMap keeps no order, only the key
		// matters.
		messageValues.put("BUTTON_3D", "1040");
		messageValues.put("BUTTON_SLEEP", "1042");
		
		messageValues.put("BUTTON_0", "1000");
		messageValues.put("BUTTON_1", "1001");
		messageValues.put("BUTTON_2", "1002");
		messageValues.put("BUTTON_3", "1003");
		messageValues.put("BUTTON_4", "1004");
		messageValues.put("BUTTON_5", "1005");
		messageValues.put("BUTTON_6", "1006");
		messageValues.put("BUTTON_7", "1007");
		messageValues.put("BUTTON_8", "1008");
		messageValues.put("BUTTON_9", "1009");

		// These keys map to themselves, so looking up one of these strings returns the same text
		// unchanged.
		messageValues.put("48", "48");
		messageValues.put("49", "49");
		messageValues.put("50", "50");
		messageValues.put("51", "51");
		messageValues.put("52", "52");
		messageValues.put("53", "53");
		messageValues.put("54", "54");
		messageValues.put("55", "55");
		messageValues.put("56", "56");
		messageValues.put("57", "57");
		
		messageValues.put("BUTTON_MENU", "1048"); 
		messageValues.put("BUTTON_MUTE", "1013");
		messageValues.put("BUTTON_UP", "1020");
		messageValues.put("BUTTON_LEFT", "1021"); 
		messageValues.put("BUTTON_OK", "1053"); 
		messageValues.put("BUTTON_RIGHT", "1022"); 
		messageValues.put("BUTTON_DOWN", "1019");
		messageValues.put("BUTTON_VOL_UP", "1016");
		messageValues.put("BUTTON_VOL_DOWN", "1017");
		
		// The _2 volume names reuse the main volume codes, 1016 and 1017.
		messageValues.put("BUTTON_VOL_UP_2", "1016");
		messageValues.put("BUTTON_VOL_DOWN_2", "1017");
		
		messageValues.put("BUTTON_PROG_UP", "1032"); 
		messageValues.put("BUTTON_PROG_DOWN", "1033"); 
		messageValues.put("BUTTON_BACK", "1010"); 
		messageValues.put("BUTTON_EXIT", "1037"); 
		messageValues.put("BUTTON_RED", "1055");
		messageValues.put("BUTTON_GREEN", "1054");
		messageValues.put("BUTTON_YELLOW", "1050");
		messageValues.put("BUTTON_BLUE", "1052");
		messageValues.put("BUTTON_INFO", "1018"); 
		messageValues.put("BUTTON_MMEDIA", "1057");
		messageValues.put("BUTTON_SOURCE", "1056");
		// BUTTON_SWAP reuses 1034, the code of BUTTON_PREVIOUS.
		messageValues.put("BUTTON_SWAP", "1034");
		messageValues.put("BUTTON_CHAN", "1045");
		messageValues.put("BUTTON_TV", "1030");

		messageValues.put("BUTTON_MY_BUTTON", "1062");
		messageValues.put("BUTTON_MY_BUTTON_2", "1063");

		messageValues.put("BUTTON_QMENU", "1043");
		
		// Keyboard entries use the small codes 8 and 10, below the 1000 to 1255 range the button
		// codes use.
		messageValues.put("KEYBOARD_BACKSPACE", "8");
		messageValues.put("KEYBOARD_NEW_LINE", "10");
		
	}
	
    /**
     * Builds the Mapper on the first call and returns that same object on every later call, so the
     * tables are filled once.
     */
    public static Mapper getInstance() {
        
    	if(instance == null) {
    		instance = new Mapper();
    	}
    	return instance;
    }
    
	/**
	 * Returns the code string for key, e.g. "BUTTON_OK" gives "1053"; any key not put in the
	 * constructor, including null, gives null.
	 */
	public String getValueForMessage(String key) {
		
		return messageValues.get(key);
	}
	

}
