/*
 * Defines a small icon set for the Iconics library as an enum, where each constant pairs an icon
 * name with one character. A single nested Font object, shared by all constants, describes the set
 * to the library and draws the characters with the system default typeface. The Font methods
 * derive their answers from values(), so adding a constant is enough to include it in the set.
 */
package com.jaldalio.t.iconics;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The app's own icons for IconicsDrawable: plain glyphs of the default typeface.
 */
public enum EcIconics implements IIcon {
    kuu_md_eyeon('\u25C9'),
    kuu_md_eyeoff('\u25CC'),
    /**
     * Every name starts with the "kuu" mapping prefix that Font returns, which is how a "{kuu_…}"
     * key is tied to this set.
     */
    kuu_md_btn_more('\u22EE');

    private static final Font FONT = new Font();

    private final char character;

    EcIconics(char character) {
        this.character = character;
    }

    @Override
    public String getFormattedName() {
        // Example: kuu_md_eyeoff gives "{kuu_md_eyeoff}".
        return "{" + name() + "}";
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public char getCharacter() {
        return character;
    }

    @Override
    public ITypeface getTypeface() {
        return FONT;
    }

    private static class Font implements ITypeface {
        @Override
        public IIcon getIcon(String key) {
            // valueOf throws IllegalArgumentException for a key that is not a constant name.
            return EcIconics.valueOf(key);
        }

        @Override
        public HashMap<String, Character> getCharacters() {
            // A new map, keyed by constant name, is built on every call.
            HashMap<String, Character> map = new HashMap<>();
            for (EcIconics icon : EcIconics.values()) {
                map.put(icon.name(), icon.character);
            }
            return map;
        }

        @Override
        public String getMappingPrefix() {
            return "kuu";
        }

        @Override
        public String getFontName() {
            return "EcIconics";
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        public int getIconCount() {
            return EcIconics.values().length;
        }

        @Override
        public Collection<String> getIcons() {
            Collection<String> icons = new ArrayList<>();
            for (EcIconics icon : EcIconics.values()) {
                icons.add(icon.name());
            }
            return icons;
        }

        @Override
        public String getAuthor() {
            return "";
        }

        @Override
        public String getUrl() {
            return "";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public String getLicense() {
            return "";
        }

        @Override
        public String getLicenseUrl() {
            return "";
        }

        @Override
        public Typeface getTypeface(Context context) {
            // The characters are drawn with the system default typeface; no font file is loaded.
            return Typeface.DEFAULT;
        }
    }
}
