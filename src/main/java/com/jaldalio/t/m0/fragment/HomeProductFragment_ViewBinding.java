/*
 * Looks up the fragment's recycler list and GIF loading image inside a root view and stores them
 * in its fields. unbind later clears those fields and may run only once.
 */
package com.jaldalio.t.m0.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.jaldalio.t.view.CustomRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class HomeProductFragment_ViewBinding implements Unbinder {
    private HomeProductFragment target;

    public HomeProductFragment_ViewBinding(HomeProductFragment target, View source) {
        this.target = target;
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", CustomRecyclerView.class);
        target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", GifImageView.class);
    }

    @Override
    public void unbind() {
        HomeProductFragment target = this.target;
        // A second unbind finds this.target already null and throws, because it is cleared right
        // after being read.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecycleView = null;
        target.loadingIv = null;
    }
}
