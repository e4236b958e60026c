/*
 * Stand-in for the device camera that the scan screen (com.jaldalio.zbar.CaptureActivity) reads
 * its preview frames from. There is no camera here: the frames handed over are the ones that a
 * test's or the example's own calls to setFrame give, and there are none until such a call.
 */
package com.jaldalio.zbar.camera;

/**
 * The camera's preview: the screen opens it with a callback and closes it; each frame set while it
 * is open goes to the callback, and a frame set while it is closed waits for the next open.
 */
public final class CameraFrameSource {

    /** One preview frame: width x height ARGB pixels, row after row. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final int[] argb;

        public Frame(int width, int height, int[] argb) {
            this.width = width;
            this.height = height;
            this.argb = argb;
        }
    }

    public interface PreviewCallback {
        void onPreviewFrame(Frame frame);
    }

    private static PreviewCallback callback;
    private static Frame pending;

    private CameraFrameSource() {
    }

    /** Starts the preview; a frame that was set before is handed over at once. */
    public static void open(PreviewCallback previewCallback) {
        Frame frame;
        synchronized (CameraFrameSource.class) {
            callback = previewCallback;
            frame = pending;
            pending = null;
        }
        if (frame != null) {
            previewCallback.onPreviewFrame(frame);
        }
    }

    public static synchronized void close() {
        callback = null;
    }

    /** The frame the camera "sees" now. */
    public static void setFrame(int width, int height, int[] argb) {
        Frame frame = new Frame(width, height, argb);
        PreviewCallback target;
        synchronized (CameraFrameSource.class) {
            target = callback;
            if (target == null) {
                pending = frame;
            }
        }
        if (target != null) {
            target.onPreviewFrame(frame);
        }
    }
}
