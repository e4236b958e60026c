package com.jaldalio.t;

import android.net.Uri;

import com.jaldalio.mode.ImageMode;
import com.jaldalio.t.sub.SNSShareT;

import java.util.List;

/**
 * A page that may pick several images for upload.
 */
public class TabT extends SNSShareT {

    /** Whether several images may be picked at once. */
    public boolean mutilMode;

    /** The picked images, in order. */
    public List<ImageMode> imageDatas;

    /** A page opened with a "back" target has closed: opens that target, a link as links open, else a native page. */
    public void hookHandle(String hookBack, boolean isFromPay) {
        if (hookBack.contains("://")) {
            openTargetwithDeeplink2(Uri.parse(hookBack));
        } else {
            goNativePage(hookBack, isFromPay ? "pay" : "web", 0);
        }
    }
}
