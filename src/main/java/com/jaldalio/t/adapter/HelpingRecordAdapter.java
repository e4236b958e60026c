/*
 * Binds a JSONArray of helper records to RecyclerView rows, each showing an avatar, a name, a
 * shared tip line and a coin text. The owning Activity is cast to BaseT, which supplies resources
 * and the Glide lifecycle. The constructor's JSONObject supplies the tip that every row repeats.
 * Rows appear only after refreshDatas hands over an array, which replaces the list and triggers a
 * full rebind.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.BaseT;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpingRecordAdapter extends RecyclerView.Adapter<HelpingRecordAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private int screenWidth;
    private ShopItemClickListener mClickListener;
    private BaseT baseT;

    private JSONArray datas;
    private JSONObject data;

    public HelpingRecordAdapter(Activity context, JSONObject data) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException at construction if the Activity is not a BaseT.
        this.baseT = (BaseT) context;
        this.data = data;
        this.screenWidth = DeviceInfo.getScreenWidth(context);
    }


    @Override
    public HelpingRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_helping_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        JSONObject obj = getDatas().optJSONObject(position);

        // getDimension returns pixels as a float and the cast truncates it. Half of the value goes
        // above the row and half below, so if common_10 is 20px, adjacent rows sit 20px apart.
        int common10 = (int) baseT.getResources().getDimension(R.dimen.common_10);

        // Row height is fixed at 52dp converted to pixels, replacing whatever height the layout
        // file declares for the container.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(baseT, 52));
        params.setMargins(0, common10 / 2, 0, common10 / 2);
        holder.itemLayout.setLayoutParams(params);

        Glide.with(baseT)
                .load(obj.optString("headImg"))
                .placeholder(R.drawable.product_detail_default_bg2)
                .into(holder.avatarImg);


        holder.userNameTxt.setText(obj.optString("name"));
        // The subtitle comes from the constructor's object, not from the row, so every row shows
        // the same helpTips text.
        holder.subTitleTxt.setText(data.optString("helpTips"));
        holder.goldCountTxt.setText(obj.optString("coinsShow"));

    }

    @Override
    public int getItemCount() {
        // Reports zero rows until refreshDatas has supplied an array.
        return !AppUtil.isNull(datas) ? datas.length() : 0;
    }

    private JSONArray getDatas() {
        return datas == null ? new JSONArray() : datas;
    }

    /**
     * Keeps the caller's array reference and redraws every row, because no per-item change is
     * computed.
     */
    public void refreshDatas(JSONArray datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setShopItemClickListener(ShopItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View convertView;
        LinearLayout itemLayout;
        ImageView avatarImg;
        TextView userNameTxt;
        TextView subTitleTxt;
        TextView goldCountTxt;


        public ViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            itemLayout = itemView.findViewById(R.id.ll_main_content);
            avatarImg = itemView.findViewById(R.id.avatar_img);
            userNameTxt = itemView.findViewById(R.id.user_name_txt);
            subTitleTxt = itemView.findViewById(R.id.sub_title_txt);
            goldCountTxt = itemView.findViewById(R.id.gold_count_txt);
        }
    }
}
