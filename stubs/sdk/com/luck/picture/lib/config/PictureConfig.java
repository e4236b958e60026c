// Stand-in for PictureSelector's config constants (only those the app uses).
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
