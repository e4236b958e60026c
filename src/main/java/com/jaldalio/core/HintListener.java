/*
 * Callback that receives a single int flag on dismissal.
 */
package com.jaldalio.core;

public interface HintListener {
    void onDismiss(int flag);
}
