package com.jaldalio.core;

/**
 * Callback with no arguments, so it passes no scroll position itself.
 */
public interface RecycleViewScrollListener {
    void onScrollPositon();
}
