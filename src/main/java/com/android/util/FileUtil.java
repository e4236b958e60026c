/*
 * Reads a whole file into memory as a byte array.
 */
package com.android.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] file2byte(String path) {
        if (path == null) return null;
        // try-with-resources closes the stream both on success and on failure.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A missing or unreadable file is logged and gives null, so callers must check for it.
            ALog.e("file2byte " + path + ": " + e.getMessage());
            return null;
        }
    }
}
