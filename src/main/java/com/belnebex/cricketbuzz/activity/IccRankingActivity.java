/*
 * Shows ICC rankings as three swipeable tabs for TEST, ODI and T20I, with a banner ad below. init
 * sets up the toolbar and a ViewPager backed by ViewPagerAdapter. It attaches a TabLayout whose
 * tabs use custom views labelled from Title. Each page is a RankingFragment given the same
 * rankings URL and a type argument that picks the format.
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView1;
import com.belnebex.cricketbuzz.fragment.RankingFragment;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class IccRankingActivity extends AppCompatActivity {

    AdView adView;
    ViewPagerAdapter adapter;
    Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    Handler second;

    /**
     * Supplies both the tab labels and the page count. The type sent to the third page is "T20",
     * not the "T20I" shown on its tab.
     */
    public static String[] Title = new String[]{"TEST", "ODI", "T20I"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        init();
    }

    public void init() {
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

        getSupportActionBar().setTitle("ICC Ranking");



        // The Up arrow closes the screen and returns RESULT_OK with a "refresh" extra of "0", as
        // in the other screens.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent=new Intent();
                _intent.putExtra("refresh","0");
                setResult(RESULT_OK, _intent);
                finish();

            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of Title.length, which is 3 pages on each side, keeps all three ranking pages
        // attached instead of destroying them when they scroll out of view.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page; each tab is then given the
            // custom_tab view built by getTabView for its index.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            // Marks the first tab's custom view as selected to match page 0, the page shown at
            // start.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        Random r = new Random();
        int Low = 0;
        int High = 2;
        final int randomIndex = r.nextInt(High - Low) + Low+1;
        FrameLayout frm_bannerad = (FrameLayout) findViewById(R.id.frm_bannerad);
        // Places the banner ad by passing the frm_bannerad container and this activity to
        // BannerAdView1.
        BannerAdView1 bannerAdView1=new BannerAdView1(frm_bannerad,IccRankingActivity.this);

    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {

            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.custom_tab, null);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int pos) {
            Bundle bundle = new Bundle();
            if (pos == 0) {
                bundle.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                bundle.putString("type", "TEST");

            } else if (pos == 1) {
                bundle.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                bundle.putString("type", "ODI");
            } else if (pos == 2) {
                bundle.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                bundle.putString("type", "T20");
            }
            RankingFragment fragobj = new RankingFragment();
            fragobj.setArguments(bundle);
            return fragobj;
        }

        @Override
        public int getCount() {
            return Title.length;
        }

    }
}
