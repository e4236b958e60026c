/*
 * A lazily created single instance that walks Glide's photo cache directory, adds up its file
 * sizes recursively and formats the total in binary units.
 */
package com.android.util;

import com.bumptech.glide.Glide;
import com.jaldalio.App;

import java.io.File;
import java.util.Locale;

/**
 * Reports how much room Glide's disk cache of images takes.
 */
public class ImageCacheUtil {

    private static ImageCacheUtil instance;

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized ImageCacheUtil getInstance() {
        if (instance == null) instance = new ImageCacheUtil();
        return instance;
    }

    /** The size of the image cache directory as text, e.g. "0B", "12.5KB", "3.20MB". */
    public String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(App.getInstance());
        return formatSize(sizeOf(dir));
    }

    private static long sizeOf(File f) {
        // A missing directory counts as 0 bytes.
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long size = 0;
        // listFiles gives null on an I/O error; that is treated as an empty directory.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) size += sizeOf(c);
        }
        return size;
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        double kb = bytes / 1024d;
        // Units step by 1024: 1536 bytes gives "1.5KB", 5242880 bytes gives "5.00MB". Locale.US
        // keeps the dot as the decimal mark.
        if (kb < 1024) return String.format(Locale.US, "%.1fKB", kb);
        double mb = kb / 1024d;
        if (mb < 1024) return String.format(Locale.US, "%.2fMB", mb);
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }
}
