/*
 * Hands vlayout the LayoutHelper it was given and reports mCount items. Each created holder wraps
 * an empty FrameLayout. Each bind gives that view a new VirtualLayoutManager.LayoutParams built
 * from mLayoutParams, so rows never share one params object.
 */
package com.jaldalio.t.vlayout.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * A delegate adapter of count fixed rows sharing one layout helper; each bound row gets a copy of
 * the given layout params. Subclasses supply the row views.
 */
public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.MainViewHolder> {

    protected Context mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int mCount;

    public SubAdapter(Context context, LayoutHelper layoutHelper, int count, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(new FrameLayout(mContext));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // A fresh copy on every bind: setting mLayoutParams itself on several views would make
        // them all share, and change, one object.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
    }

    @Override
    public int getItemCount() {
        // Fixed at construction; nothing here changes it.
        return mCount;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
