/*
 * Connects a WebViewFragment to four views of its layout, a navigation image, layout and title and
 * a content container. No listeners are attached, so unbind only clears those fields.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class WebViewFragment_ViewBinding implements Unbinder {
    private WebViewFragment target;

    /**
     * Each lookup is required, so a missing id or wrong view class stops construction with an
     * error naming the field.
     */
    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;

        target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
        target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", ContentFrameLayout.class);
        target.naviLeftLayout = Utils.findRequiredView(source, R.id.navi_left_layout, "field 'naviLeftLayout'");
        target.naviTitleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'naviTitleTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.naviRightImg = null;
        target.webContainer = null;
        target.naviLeftLayout = null;
        target.naviTitleTxt = null;
    }
}
