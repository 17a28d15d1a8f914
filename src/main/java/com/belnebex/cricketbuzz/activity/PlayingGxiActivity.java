/*
 * Shows the two teams of a match as two tabs, each a MatchTeamOneFragment for one team. init reads
 * match, series and team ids from the Intent. It also reads serialized player and squad lists from
 * three nested bundles. The two team names are written into the static Title array before the
 * adapter labels the tabs. Finally it opens the tab at the index given by "pos".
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
import com.belnebex.cricketbuzz.fragment.MatchTeamOneFragment;
import com.belnebex.cricketbuzz.objects.Player;

import java.util.ArrayList;

public class PlayingGxiActivity extends AppCompatActivity {

    /**
     * Static and overwritten in init, so the last team names written stay in it for every later
     * instance until replaced.
     */
    public static String[] Title = {"INDIA", "SRI LANKA"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    Toolbar toolbar;
    ViewPagerAdapter adapter;

    ArrayList<String> team1_squad = new ArrayList<>();
    ArrayList<String> team2_squad = new ArrayList<>();
    ArrayList<Player> player = new ArrayList<>();

    String team1Id,team2Id,matchId,seriesId,toolbarName,toolbarName1,toolbarName2;

    int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule);

        init();
    }
    public void init()
    {
        team1Id=getIntent().getStringExtra("team1Id");
        team2Id=getIntent().getStringExtra("team2Id");
        matchId=getIntent().getStringExtra("matchId");
        seriesId=getIntent().getStringExtra("seriesId");
        toolbarName=getIntent().getStringExtra("toolbarName");
        toolbarName1=getIntent().getStringExtra("toolbarName1");
        toolbarName2=getIntent().getStringExtra("toolbarName2");
        pos=getIntent().getIntExtra("pos",0);


        // The caller must supply bundles "array", "array1" and "array2" holding "player", "team1"
        // and "team2". If a bundle is missing, getBundleExtra returns null and the chained call
        // throws NullPointerException.
        player= (ArrayList<Player>) getIntent().getBundleExtra("array").getSerializable("player");
        team1_squad= (ArrayList<String>) getIntent().getBundleExtra("array1").getSerializable("team1");
        team2_squad= (ArrayList<String>) getIntent().getBundleExtra("array2").getSerializable("team2");

        // This must run before getTabView reads Title, otherwise the tabs would show the previous
        // names.
        Title[0]=toolbarName1;
        Title[1]=toolbarName2;

        toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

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
        getSupportActionBar().setTitle(toolbarName);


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
        // With two pages the limit of 2 keeps the other page alive, so switching tabs does not
        // rebuild it.
        viewPager.setOffscreenPageLimit(Title.length);

        adapter =new ViewPagerAdapter(getSupportFragmentManager());
        if (viewPager!=null )
            viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Fixed mode splits the width equally between the two tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        if (tabLayout!=null){
            tabLayout.setupWithViewPager(viewPager);

            // setupWithViewPager made one tab per page. Each gets a custom view labelled with a
            // team name from Title.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);

                if (tab != null) {
                    tab.setCustomView(adapter.getTabView(i));}
            }
            tabLayout.getTabAt(0).getCustomView().setSelected(true);

        }
        // Opens the tab the caller asked for; pos defaults to 0. A pos other than 0 or 1 makes
        // getTabAt return null, and select() throws.
        tabLayout.getTabAt(pos).select();

    }
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.tvTitle);
            tv.setText(Title[position]);
            return v;
        }
        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;

            // A new Bundle per call, so the two pages never share argument objects. A pos other
            // than 0 or 1 returns null.
            Bundle bundle=new Bundle();
            if(pos==0)
            {

                bundle.putString("matchId", matchId);
                bundle.putString("team1Id", team1Id);
                bundle.putString("seriesId", seriesId);

                bundle.putSerializable("team1",team1_squad);
                bundle.putSerializable("play",player);
                fragment = new MatchTeamOneFragment();
                fragment.setArguments(bundle);


            }
            else if (pos==1){



                bundle.putString("matchId", matchId);
                bundle.putString("team1Id", team2Id);
                bundle.putString("seriesId", seriesId);

                bundle.putSerializable("team1",team2_squad);
                bundle.putSerializable("play",player);
                fragment = new MatchTeamOneFragment();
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
