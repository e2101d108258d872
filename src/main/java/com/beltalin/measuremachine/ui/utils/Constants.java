/*
 * Shared keys for preference storage and quest lookup, plus a fixed centimetre-to-inch factor.
 */
package com.beltalin.measuremachine.ui.utils;

public class Constants {
    public static final String PREF_FILE = "myCardPrefs.xml";
    public static final String PREF_SIZE = "size";
    public static final String PREF_IS_IN_CM = "isInCm";

    public static final String KEY = "myCardSalt";
    public static final String QUEST_ID = "quest_id";

    /**
     * Multiply centimetres by this to get inches, e.g. 2.54 cm times this gives 1 inch.
     */
    public static final float CM_TO_INCH = 1.0f / 2.54f;
}
