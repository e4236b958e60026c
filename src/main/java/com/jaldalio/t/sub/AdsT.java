/*
 * Shared base for the home screen's host: fragments register ad slots in ads, and adsSetup fills
 * each slot's pager from AppService.getAds and posts a turner on a main-thread Handler. The click
 * methods turn a tap's position into a 1-based Sensors "HomeClick" label and then pass the item to
 * adTapHandler. allDatas and allHaveMore hold the fragments' paging state, and onDestroy drops
 * every pending turn.
 */
package com.jaldalio.t.sub;

import com.jaldalio.mode.AdMode;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Host of the home fragments: keeps their ad slots and the product lists they page through.
 */
public class AdsT extends SNSShareT {

    /** The banner pager of each ad type (Constants.AD_TYPE_*). */
    public Map<Integer, AdMode> ads = new HashMap<>();

    /** The products loaded so far per category key, kept across fragment re-creation. */
    public Map<String, JSONArray> allDatas = new HashMap<>();

    /** Whether a category has a further page. */
    public Map<String, Boolean> allHaveMore = new HashMap<>();

    /**
     * adHandler runs on the main looper so turners can move the pager; adTurners keeps one turner
     * per ad type so it can be removed later.
     */
    private final android.os.Handler adHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Map<Integer, Runnable> adTurners = new HashMap<>();

    /** A home circle: followed like an ad. */
    public void fourBtnOnItemClick(org.json.JSONObject item, int pos) {
        // Positions are 0-based and labels 1-based: pos 0 gives "part20_1" and
        // "Home_Circle_circle1".
        trackHomeClick("part20_" + (pos + 1), item);
        adTapHandler(item, "Home_Circle_circle" + (pos + 1));
    }

    /** A home portal or banner whose caller tracked the tap already. */
    public void homeBtnClick(org.json.JSONObject item, int pos, String source) {
        adTapHandler(item, source);
    }

    /** A home notice or button. */
    public void jaldalioOnItemClick(org.json.JSONObject item, int pos, String source) {
        trackHomeClick("part35_" + (pos + 1), item);
        adTapHandler(item, source);
    }

    /** A picture of a home "picks" row: row partPos, place pos. */
    public void jaldalioPicksOnItemClick(org.json.JSONObject item, int partPos, int pos) {
        // Example: partPos 1 and pos 2 give "part40_2_3" and "Home_Picks_pick2_3".
        trackHomeClick("part40_" + (partPos + 1) + "_" + (pos + 1), item);
        adTapHandler(item, "Home_Picks_pick" + (partPos + 1) + "_" + (pos + 1));
    }

    private void trackHomeClick(String position, org.json.JSONObject item) {
        Map<String, Object> map = new HashMap<>();
        map.put("clickPosition", position);
        // A null item still sends the event, with empty name and id.
        map.put("clickPositionName", item == null ? "" : item.optString("title"));
        map.put("clickPositionID", item == null ? "" : item.optString("id"));
        com.android.util.SensorsUtil.track("HomeClick", map);
    }

    /**
     * Fills the pager of an ad slot (ads.get(adType)) with the slot's ads, one picture each; a tap
     * follows the ad; the pager turns every AD_PAGE_SWTICH_INSTERVAL ms.
     */
    public void adsSetup(int adType, final String pageName) {
        AdMode mode = ads.get(adType);
        // A slot not registered, or without a pager, is left as it is.
        if (mode == null || mode.viewPager == null) {
            return;
        }
        final JSONArray list = com.jaldalio.core.AppService.getAds(adType, "");
        final com.android.widgets.MyViewPager pager = mode.viewPager;
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return list.length();
            }

            @Override
            public boolean isViewFromObject(android.view.View view, Object object) {
                // instantiateItem returns the view itself, so a page matches its object by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(android.view.ViewGroup container, final int position) {
                final org.json.JSONObject ad = list.optJSONObject(position);
                android.widget.ImageView img = new android.widget.ImageView(AdsT.this);
                img.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                // A null ad loads an empty address and shows the placeholder.
                displayGifWithPlaceholderGlide(AdsT.this, img, ad == null ? "" : ad.optString("src"), com.jaldalio.R.drawable.product_detail_default_bg2);
                img.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        adTapHandler(ad, pageName + "_banner" + (position + 1));
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(android.view.ViewGroup container, int position, Object object) {
                container.removeView((android.view.View) object);
            }
        });
        if (mode.indicator != null) {
            mode.indicator.setViewPager(pager);
        }
        // Removing the slot's earlier turner keeps repeated setup from running two turners that
        // each advance the page.
        Runnable old = adTurners.remove(adType);
        if (old != null) {
            adHandler.removeCallbacks(old);
        }
        // A slot with one ad or none does not turn.
        if (list.length() > 1) {
            Runnable turner = new Runnable() {
                @Override
                public void run() {
                    // The index wraps: with 3 ads, page 2 turns to page 0, and the turner then
                    // posts itself again.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % list.length(), true);
                    adHandler.postDelayed(this, com.jaldalio.core.Constants.AD_PAGE_SWTICH_INSTERVAL);
                }
            };
            adTurners.put(adType, turner);
            adHandler.postDelayed(turner, com.jaldalio.core.Constants.AD_PAGE_SWTICH_INSTERVAL);
        }
    }

    /** Loads the start-up ad's picture ahead, so the next start shows it at once. */
    public void downloadHomeAd() {
        org.json.JSONObject ad = com.jaldalio.App.gHomeAd;
        if (ad != null && org.apache.commons.lang.StringUtils.isNotBlank(ad.optString("src"))) {
            // Only fetches the picture into Glide's cache; nothing is displayed here.
            com.bumptech.glide.Glide.with(this).downloadOnly().load(ad.optString("src")).preload();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every posted turn so no turner keeps running for a destroyed page.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
