/*
 * Shows one of two tab sets for a series, chosen by the intent's "type" extra. init reads every
 * extra first and picks Title from type. It then sets up the toolbar and builds the pager, tabs
 * and custom tab labels the same way MainActivity does. ViewPagerAdapter.getItem later reads the
 * stored extras to give each page a Bundle with the series id plus page-specific keys. The
 * toolbar's up arrow finishes with RESULT_OK and extra "refresh" "0".
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.fragment.NewsFragment;
import com.belnebex.cricketbuzz.fragment.PointsTableFragment;
import com.belnebex.cricketbuzz.fragment.ScheduleDetailFragment;
import com.belnebex.cricketbuzz.fragment.SquadsFragment;
import com.belnebex.cricketbuzz.fragment.StatsFragment;
import com.belnebex.cricketbuzz.utils.Constant;

/**
 * Series screen opened from a featured match card. Extra "type" "1" shows the match calendar
 * (Month, Series/Tournaments, Country); "0" shows the series itself: points table, stats, squads
 * and news.
 */
public class ScheduleActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Set once in init from the intent and read by getItem; all but type may be null when the
     * caller leaves an extra out.
     */
    String type, seriesId, tournament, seriesName, matchType;
    /**
     * Picked in init before the adapter exists; its length sets the page count, the offscreen
     * limit and the number of tabs.
     */
    String[] Title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        init();
    }

    public void init() {
        // The caller must send "type", since init calls equals on it without a null check.
        type = getIntent().getStringExtra("type");
        seriesId = getIntent().getStringExtra("seriesId");
        tournament = getIntent().getStringExtra("tournament");
        seriesName = getIntent().getStringExtra("seriesName");
        matchType = getIntent().getStringExtra("matchType");
        // Only "1" gives the three calendar tabs; any other value, such as "0", gives the four
        // series tabs.
        if (type.equals("1")) {
            Title = new String[]{"Month", "Series/Tournaments", "Country"};
        } else {
            Title = new String[]{"POINTS TABLE", "STATS", "SQUADS", "NEWS"};
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        // Example: type "1" titles the bar "Schedule"; type "0" titles it with the seriesName
        // extra.
        getSupportActionBar().setTitle(type.equals("1") ? "Schedule" : seriesName);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button does not run this listener, so leaving that way finishes with no
                // result set.
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps all three or four pages alive, so each page's loaded data survives tab switches.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        // Tab 0 (Month, or POINTS TABLE) is the opening page.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;
            // Every page gets "id" set to seriesId; the other keys depend on the mode and the
            // position.
            Bundle bundle = new Bundle();
            bundle.putString("id", seriesId);
            if (type.equals("1")) {
                // ScheduleDetailFragment picks its filter from "filter_name", the tab title.
                bundle.putString("filter_id", "" + pos);
                // Example: pos 1 gets filter_id "1", pos 1 and filter_name "Series/Tournaments".
                bundle.putInt("pos", pos);
                bundle.putString("filter_name", Title[pos]);
                fragment = new ScheduleDetailFragment();
            } else if (pos == 0) {
                // The tournament extra is passed on as a string under "isTournament".
                bundle.putString("isTournament", tournament);
                fragment = new PointsTableFragment();
            } else if (pos == 1) {
                // Constant.STATS goes in as the page's "url", with the match format taken from the
                // intent.
                bundle.putString("url", Constant.STATS);
                bundle.putString("matchType", matchType);
                fragment = new StatsFragment();
            } else if (pos == 2) {
                fragment = new SquadsFragment();
            } else {
                // Position 3, and any higher one, lands here: a news page given type "schedule"
                // and the series id.
                bundle.putString("type", "schedule");
                fragment = new NewsFragment();
            }
            // Arguments are attached before the fragment is returned, so it can read them once
            // added and again after its state is restored.
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }
}
