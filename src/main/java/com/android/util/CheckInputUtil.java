/*
 * Static, stateless checks on typed text. Each one trims the text first; null fails the checks and
 * has no emoji.
 */
package com.android.util;

import java.util.regex.Pattern;

/**
 * Checks for what the user types into account fields.
 */
public class CheckInputUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern RAW_NUMS = Pattern.compile("^\\d+$");

    public static boolean checkEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** Digits only, at least one (a phone number without prefix or separators). */
    public static boolean validateRawNums(String s) {
        return s != null && RAW_NUMS.matcher(s.trim()).matches();
    }

    /** True when the text holds an emoji or another symbol outside the basic plane. */
    public static boolean isEmoji(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Beyond supplementary code points, the U+2600–U+27BF symbol range, the zero-width
            // joiner and variation selector 16 count, so "✓" (U+2713) is flagged.
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)
                    || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
