/*
 * Shows a two-item choice dialog on the host screen. The first item sends the text through the
 * system chooser, started for result with the given request code; the second copies the url to the
 * clipboard and shows a toast. Each choice records its shareType, and the first also sets
 * clickShareImg, which the host reads when it returns and resets through setClickShareImg.
 */
package com.jaldalio.t.util;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.jaldalio.R;
import com.jaldalio.t.BaseT;

/**
 * The share choice: hand the text to another app through the system share sheet, or copy the
 * link. After the share sheet the screen asks isClickShareImg() in onResume.
 */
public class ShareCommonDialog {

    private static final int SHARE_TYPE_APP = 1;
    private static final int SHARE_TYPE_COPY = 2;

    private final BaseT host;
    private final int requestCode;
    private final String text;
    private final String url;
    private boolean clickShareImg;
    private int shareType;

    public ShareCommonDialog(BaseT host, int requestCode, String text, String url) {
        this.host = host;
        this.requestCode = requestCode;
        this.text = text;
        this.url = url;
    }

    public void show() {
        // The order of the items matters: which == 0 in the click listener means the first label
        // here.
        String[] items = {host.gl("Share to...", "Partager sur..."), host.gl("Copy link", "Copier le lien")};
        new AlertDialog.Builder(host).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    shareType = SHARE_TYPE_APP;
                    clickShareImg = true;
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, text);
                    // The chooser's result comes back to the host's onActivityResult under
                    // requestCode.
                    host.startActivityForResult(Intent.createChooser(send, null), requestCode);
                } else {
                    shareType = SHARE_TYPE_COPY;
                    host.putTextIntoClip(url);
                    host.toast(host.id2String(R.string.im_copied_clipboard));
                }
            }
        }).show();
    }

    /**
     * Stays true after the share sheet until the host calls setClickShareImg(false), because only
     * show() and the setter change it.
     */
    public boolean isClickShareImg() {
        return clickShareImg;
    }

    public void setClickShareImg(boolean clickShareImg) {
        this.clickShareImg = clickShareImg;
    }

    public int getShareType() {
        return shareType;
    }
}
