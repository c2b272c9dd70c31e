/*
 * Decides which Unicode code points this keyboard accepts: values 1 to 128, a fixed list of other
 * code points, and, only for the widget keyboard, Cyrillic and part of Arabic.
 */
package com.welderia.supertvcommunicator;

public class MB100KeyboardSupport implements KeyboardSupport {

	@Override
	public boolean supportsUnicode(int unicode,TV.KeyboardType keyboardType) {
		System.out.println("Unicode = " + unicode);
		// The first range is inclusive, so 0 and negatives fail; 0x0410 passes only when
		// keyboardType is WIDGET, and 0x045F itself is rejected.
		return (unicode > 0 && unicode <= 128) 
				|| (unicode == 199) 
				|| (unicode == 214)
				|| (unicode == 220)
				|| (unicode == 231)
				|| (unicode == 246)
				|| (unicode == 252)
				|| (unicode == 286)
				|| (unicode == 287)
				|| (unicode == 304)
				|| (unicode == 305)
				|| (unicode == 350)
				|| (unicode == 351)
				|| (keyboardType == TV.KeyboardType.WIDGET
                    && ((unicode >= 0x0400 && unicode < 0x045F) ||  (isPartOfArabic(unicode))));
	}

    /**
     * Checks whether the code point belongs to the subset of the Arabic block [0600-06FF]
     * that is sent to the TV.
     */
    public static boolean isPartOfArabic(int unicode) {
		// All ranges are inclusive, so 0x0621 and 0x063A both pass.
		return (unicode == 0x061B)
                || (unicode >= 0x0621 && unicode <= 0x063A)
                || (unicode >= 0x0640 && unicode <= 0x0655)
                || (unicode >= 0x0660 && unicode <= 0x0669);
	}
}
