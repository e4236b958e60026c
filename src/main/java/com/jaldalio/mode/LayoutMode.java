/*
 * A plain holder whose constructor copies all five values as given; nothing is checked, so a null
 * screen or text stays null.
 */
package com.jaldalio.mode;

/** One row of a settings-style list: icon, title, the screen it opens (may be null), its type and its group tag. */
public class LayoutMode {

    public int iconRes;

    public String title;

    public Class<?> t;

    public String type;

    public String tag;

    public LayoutMode(int iconRes, String title, Class<?> t, String type, String tag) {
        this.iconRes = iconRes;
        this.title = title;
        this.t = t;
        this.type = type;
        this.tag = tag;
    }
}
