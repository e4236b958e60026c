/*
 * Supplies two HomeProductFragment pages to a ViewPager: the first is created with the argument
 * "-1" and every other position with "-5". getItemPosition returns POSITION_NONE, so each
 * notifyDataSetChanged makes the pager destroy and rebuild its pages instead of keeping existing
 * fragments.
 */
package com.jaldalio.t.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldalio.t.m0.fragment.HomeProductFragment;

import java.util.List;

import org.json.JSONObject;

public class HomeProductPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<JSONObject> tabTitles;
    private JSONObject obj;

    public HomeProductPagerAdapter(FragmentManager fm, Context context, List<JSONObject> tabTitles, JSONObject obj) {
        super(fm);
        this.context = context;
        this.tabTitles = tabTitles;
        this.obj = obj;
    }

    @Override
    public Fragment getItem(int position) {
        return  position == 0 ? HomeProductFragment.newInstance("-1") : HomeProductFragment.newInstance("-5");
    }


    @Override
    public int getCount() {
        // The page count is fixed at two, regardless of tabTitles.
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }



}
