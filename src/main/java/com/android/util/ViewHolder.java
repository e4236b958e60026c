/*
 * Looks up a child view by id and casts it unchecked; a wrong target type throws
 * ClassCastException at the caller's assignment.
 */
package com.android.util;

import android.view.View;

/**
 * Finds a child of a list cell by id, typed as the caller's variable.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }
}
