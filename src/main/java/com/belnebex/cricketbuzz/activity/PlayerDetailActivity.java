/*
 * Shows one player's details as five swipeable tabs, built from the series and player ids in the
 * launching Intent. onCreate sets the layout and calls init, which stores the extras in fields,
 * styles the toolbar, attaches a ViewPagerAdapter to the ViewPager and binds the TabLayout to it.
 * Each tab then gets a custom view labelled from Title. The adapter's getItem turns a page index
 * into a fragment and passes the stored ids as arguments, so the fields must be filled before the
 * pager asks for pages.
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
import com.belnebex.cricketbuzz.fragment.BattingFragment;
import com.belnebex.cricketbuzz.fragment.CareerFragment;
import com.belnebex.cricketbuzz.fragment.InfoFragment;
import com.belnebex.cricketbuzz.fragment.NewsFragment;

public class PlayerDetailActivity extends AppCompatActivity{

    /**
     * Its length sets both the page count and the offscreen limit, and its order must match
     * getItem's index mapping: index 2, "BOWLING", is served by BattingFragment with type "bow".
     */
    public static String[] Title = {"INFO", "BATTING", "BOWLING" ,"CAREER","NEWS"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Toolbar toolbar;
    ViewPagerAdapter adapter;

    String seriesId,playerId,seriesName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule);

        init();
    }
    public void init()
    {
        // Each extra is null if the caller did not supply it, and is forwarded as is into the
        // fragment bundles.
        seriesId=getIntent().getStringExtra("seriesId");
        playerId=getIntent().getStringExtra("playerId");
        seriesName=getIntent().getStringExtra("seriesName");

        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Finds the toolbar TextView whose text equals the activity's current title and gives it
        // the asset font at size 16. The break stops at the first match.
        for (int j = 0; j < toolbar.getChildCount(); ++j) {
            View view = toolbar.getChildAt(j);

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
        // The font loop above matched against getTitle(), not this string, so it runs before the
        // title changes.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));


        // Up navigation hands RESULT_OK with extra "refresh" set to "0" back to the caller before
        // closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent resultintent = new Intent();
                resultintent.putExtra("refresh", "0");
                setResult(RESULT_OK, resultintent);
                finish();
            }
        });
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // A limit of 5 is more than the four other pages that exist, so no page is destroyed while
        // swiping between them.
        viewPager.setOffscreenPageLimit(Title.length);

        adapter =new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager!=null )
            viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (tabLayout!=null){
            // This creates one tab per adapter page. The adapter defines no page titles, so the
            // loop below supplies each label through a custom view.
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);

                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));}
            }
            // Marks the first tab's custom view as selected, so its selected-state styling shows
            // before any tab change.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

    }

    /**
     * Builds pages on demand. FragmentStatePagerAdapter can destroy and rebuild fragments, so each
     * getItem call creates a new fragment with fresh arguments.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Inflates custom_tab with no parent and sets tvTitle to Title[position]. position must
         * lie in 0..Title.length-1.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.tvTitle);
            tv.setText(Title[position]);
            return v;
        }
        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            if(pos==0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);

                fragment = new InfoFragment();
                fragment.setArguments(bundle);

            }
            else if (pos==1){

                // Pages 1 and 2 differ only in "type": "bat" here and "bow" below, both sent to
                // the same BattingFragment.
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", seriesId);
                bundle.putString("playerId", playerId);
                bundle.putString("seriesName",seriesName);
                bundle.putString("type","bat");

                fragment = new BattingFragment();
                fragment.setArguments(bundle);
            }else if (pos==2) {

                Bundle bundle = new Bundle();
                bundle.putString("seriesId", seriesId);
                bundle.putString("playerId", playerId);
                bundle.putString("seriesName",seriesName);
                bundle.putString("type", "bow");

                fragment = new BattingFragment();
                fragment.setArguments(bundle);
            }else if (pos==3) {
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);

                fragment = new CareerFragment();
                fragment.setArguments(bundle);
            }
            else if (pos==4)
            {
                // The news page takes the player id under the key "id" rather than "playerId",
                // with "type" set to "player".
                Bundle bundle = new Bundle();
                bundle.putString("id", playerId);
                bundle.putString("type", "player");
                fragment = new NewsFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return Title.length;
        }

    }
}
