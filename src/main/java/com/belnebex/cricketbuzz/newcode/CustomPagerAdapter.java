/*
 * Backs a ViewPager with one DemoFragment per FeaturedMatchData entry. The page count is the list
 * size. Each page fragment receives its position and the whole list in its arguments.
 */
package com.belnebex.cricketbuzz.newcode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.cricketbuzz.objects.FeaturedMatchData;

import java.util.ArrayList;

public class CustomPagerAdapter extends FragmentPagerAdapter {

    protected Context mContext;
    ArrayList<FeaturedMatchData> mData = new ArrayList<>();

    public CustomPagerAdapter(FragmentManager fm, Context context, ArrayList<FeaturedMatchData> mData) {
        super(fm);
        mContext = context;
        // Replaces the default empty list with the caller's list, so getCount follows that list; a
        // null list would make getCount throw.
        this.mData = mData;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call; FragmentPagerAdapter calls this only for
        // positions it has no fragment for yet.
        Fragment fragment = new DemoFragment();
        Bundle args = new Bundle();
        args.putInt("page_position", position);
        args.putSerializable("mData", mData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }
}
