/*
 * Base screen that shares a link: a text of optional content plus the url goes into a new
 * ShareCommonDialog, and a simple dialog thanks the user after sharing.
 */
package com.jaldalio.t.sub;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.util.ShareCommonDialog;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * A screen that shares links: the share choice, and a thank-you after sharing.
 */
public class SNSShareT extends BaseT {

    /** The last share choice shown; null before the first. */
    protected ShareCommonDialog shareCommonDialog;

    /** type is the request code the share sheet returns with; id is the shared item's id. */
    public void showShareDialog(int type, long id, String url, View anchor) {
        // With empty content, the shared text is the url alone.
        showShareDialog(type, id, "", url, anchor);
    }

    public void showShareDialog(int type, long id, String url, View anchor, JSONObject product) {
        // A null product gives empty content; otherwise its productName goes before the url.
        showShareDialog(type, id, product == null ? "" : product.optString("productName"), url, anchor);
    }

    public void showShareDialog(int type, long id, String content, String url, View anchor) {
        // Blank content shares just the url; otherwise the trimmed content, a newline and the url,
        // so " Shoes " with url u gives "Shoes\nu".
        String text = StringUtils.isBlank(content) ? url : content.trim() + "\n" + url;
        // Each call makes a new dialog and replaces the stored one.
        shareCommonDialog = new ShareCommonDialog(this, type, text, url);
        shareCommonDialog.show();
    }

    public void showShareSuccessDialog(int shareType) {
        new AlertDialog.Builder(this)
                .setMessage(gl("Shared successfully, thank you!", "Partagé avec succès, merci !"))
                .setPositiveButton(R.string.ok_txt, null)
                .show();
    }
}
