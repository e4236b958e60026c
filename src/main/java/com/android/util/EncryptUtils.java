/*
 * Hashes text with MD5 through utilcode; null is hashed as the empty string instead of failing.
 */
package com.android.util;

/**
 * The app's call shape over utilcode's EncryptUtils.
 */
public class EncryptUtils {

    /** MD5 of the text, as upper-case hex. */
    public static String encryptMD5ToString(String s) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(s == null ? "" : s);
    }
}
