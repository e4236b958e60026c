/*
 * Supplies the pages of a youth Banner from a list of tip objects. The banner creates holders
 * through onCreateHolder and calls onBindView for each page; the title is always set, and the
 * picture only when "src" is not blank.
 */
package com.jaldalio.t.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.youth.banner.adapter.BannerAdapter;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import java.util.List;

/**
 * Home self-pick tips strip: one page per tip, its picture and its text ("src", "title").
 */
public class SelfPickTipsAdapter extends BannerAdapter<JSONObject, SelfPickTipsAdapter.TipHolder> {

    public SelfPickTipsAdapter(List<JSONObject> tips) {
        super(tips);
    }

    @Override
    public TipHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_self_pick_tip_item, parent, false);
        return new TipHolder(view);
    }

    @Override
    public void onBindView(TipHolder holder, JSONObject tip, int position, int size) {
        holder.contentTxt.setText(tip.optString("title"));
        String icon = tip.optString("src");
        // isBlank treats null, "" and whitespace-only values alike, so a tip without "src" shows
        // its text alone.
        if (StringUtils.isBlank(icon)) {
            holder.iconImg.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a holder hidden for a tip without an icon
            // may be reused for a tip that has one.
            holder.iconImg.setVisibility(View.VISIBLE);
            // Glide.with(itemView) ties the load to that view's lifecycle, so the adapter needs no
            // activity reference.
            Glide.with(holder.itemView).load(icon).into(holder.iconImg);
        }
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        ImageView iconImg;
        TextView contentTxt;

        TipHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.self_pick_tip_icon);
            contentTxt = itemView.findViewById(R.id.self_pick_tip_content);
        }
    }
}
