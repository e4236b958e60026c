/*
 * Turns text into Base64 through utilcode after encoding it as UTF-8; null is encoded as zero
 * bytes instead of failing.
 */
package com.android.util;

import java.nio.charset.StandardCharsets;

/**
 * The app's call shape over utilcode's EncodeUtils.
 */
public class EncodeUtils {

    /** Base64 of the text's UTF-8 bytes. */
    public static String base64Encode2String(String s) {
        return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(
                s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
    }
}
