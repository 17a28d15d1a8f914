/*
 * Shows one live match as five swipeable tabs: info, live commentary, scorecard, overs and
 * highlights. init copies the match fields from the launching Intent into instance fields, styles
 * the toolbar and builds the pager. Each time the pager needs a page, the pager adapter's getItem
 * packs a different subset of those fields into that page fragment's argument Bundle. The static
 * Title array supplies the tab labels and also fixes the page count. A page-change listener asks
 * the newly shown fragment to refresh the toolbar, in most cases with "team1 v team2". The static
 * teamId list feeds the highlights page and is reset to the two team names during init.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.fragment.HighLightsFragment;
import com.belnebex.cricketbuzz.fragment.LiveCommentryFragment;
import com.belnebex.cricketbuzz.fragment.LiveMatchInfoFragment;
import com.belnebex.cricketbuzz.fragment.OverFragment;
import com.belnebex.cricketbuzz.fragment.ScoreCardFragment;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class LiveMatchActivity extends AppCompatActivity {
    /**
     * Static, so every instance of this activity shares it; the adapter passes it to the
     * highlights page at position 4.
     */
    public static ArrayList<String> teamId;
    public static ArrayList<String> teamName;
    /**
     * The order here must match the positions handled in getItem (0 = INFO … 4 = HIGHLIGHTS); the
     * length, 5, sets both getCount and the offscreen page limit.
     */
    public static String[] Title = {"INFO", "LIVE", "SCORECARD", "OVERS", "HIGHLIGHTS"};
    Handler second;
    AdView adView;
    Toolbar toolbar;
    TextView tvappName;
    ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String datapath, id;
    String score1;
    String score2;
    String status;
    String time;
    String seriesid;
    String state;
    String team1, team2;
    String team1Id, team2Id;

    /**
     * Whatever list is stored here is replaced when init runs, because init assigns a new
     * two-element list.
     */
    public static void setTeamId(ArrayList<String> teamIds) {
        teamId = teamIds;
    }

    public static void setTeamName(ArrayList<String> teamNames) {
        teamName = teamNames;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        init();
    }

    public void init() {

        // Each extra is read once; a missing extra gives null, which is stored and later passed
        // unchanged into the fragment bundles.
        datapath = getIntent().getStringExtra("datapath");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        team1 = getIntent().getStringExtra("team1");
        team2 = getIntent().getStringExtra("team2");
        id = getIntent().getStringExtra("id");
        score1 = getIntent().getStringExtra("score1");
        score2 = getIntent().getStringExtra("score2");
        status = getIntent().getStringExtra("status");
        time = getIntent().getStringExtra("time");
        seriesid = getIntent().getStringExtra("seriesid");
        state = getIntent().getStringExtra("state");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the toolbar's title TextView by comparing each TextView child's text with the
        // activity title, then applies the regular font asset at 16sp and stops at the first
        // match.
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
        tvappName = (TextView) findViewById(R.id.tvappName);
        // The empty-string prefix turns a missing "name" extra into the text "null" rather than
        // null.
        tvappName.setText("" + getIntent().getStringExtra("name"));

        // Up navigation reports RESULT_OK with refresh "0" to the caller before closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit equal to the page count keeps all five fragments alive once created, so swiping
        // does not recreate them.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (null != viewPager)
            viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (null != tabLayout) {
            tabLayout.setupWithViewPager(viewPager);
            // Replaces each tab's default label with an inflated custom_tab view that shows the
            // matching Title entry.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null)
                    tab.setCustomView(adapter.getTabView(i));
            }
            // Marks the first custom view as selected; the next step then moves the selection to
            // tab 1, so the LIVE page is shown first.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }
        tabLayout.getTabAt(1).select();
        // The listener is added after tab 1 is selected, so that first selection does not call
        // updateToolbar through it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment already held for the current page or
                // creates one through getItem; each cast must match the type getItem builds at
                // that position, e.g. position 2 → ScoreCardFragment.
                if (position == 0) {
                    LiveMatchInfoFragment frag1 = (LiveMatchInfoFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    frag1.updateToolbar(team1 + " v " + team2);
                } else if (position == 1) {
                    // The commentary fragment's updateToolbar takes no title, unlike the other
                    // four pages.
                    LiveCommentryFragment frag1 = (LiveCommentryFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    frag1.updateToolbar();
                } else if (position == 2) {
                    ScoreCardFragment frag1 = (ScoreCardFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    frag1.updateToolbar(team1 + " v " + team2);
                } else if (position == 3) {
                    OverFragment frag1 = (OverFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    frag1.updateToolbar(team1 + " v " + team2);
                } else if (position == 4) {
                    HighLightsFragment frag1 = (HighLightsFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    frag1.updateToolbar(team1 + " v " + team2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Overwrites whatever setTeamId stored with the two team names. getItem(4) reads
        // teamId.size(), so this list must be non-null before the pager creates that fragment.
        teamId=new ArrayList<>();
        teamId.add(team1);
        teamId.add(team2);
        // The logged size is always 2 at this point.
        Log.e("TAG", "init:array " + teamId.size());
    }

    /**
     * Builds each page's fragment on demand; as a state pager adapter it may destroy and later
     * rebuild fragments, and each rebuild reads the activity's fields again.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Only positions 0–4 produce a fragment; getCount limits the pager to these positions,
            // so the null default is never returned.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (pos == 0) {
                bundle.putString("id", id);
                bundle.putString("datapath", datapath);
                fragment = new LiveMatchInfoFragment();
                fragment.setArguments(bundle);
            } else if (pos == 1) {
                bundle.putString("id", id);
                bundle.putString("score1", score1);
                bundle.putString("score2", score2);
                bundle.putString("status", status);
                bundle.putString("team1", team1);
                bundle.putString("team2", team2);
                bundle.putString("seriesid", seriesid);
                bundle.putString("time", time);
                bundle.putString("state", state);
                bundle.putString("datapath", datapath);
                // timeDiff is read straight from the Intent each time this page is built rather
                // than from a stored field.
                bundle.putString("timeDiff", getIntent().getStringExtra("timeDiff"));
                fragment = new LiveCommentryFragment();
                fragment.setArguments(bundle);
            } else if (pos == 2) {
                bundle.putString("id", id);
                bundle.putString("seriesid", seriesid);
                bundle.putString("datapath", datapath);
                fragment = new ScoreCardFragment();
                fragment.setArguments(bundle);
            } else if (pos == 3) {
                bundle.putString("id", id);
                bundle.putString("score1", score1);
                bundle.putString("score2", score2);
                bundle.putString("status", status);
                bundle.putString("seriesid", seriesid);
                bundle.putString("state", state);
                // The overs page is the only page that receives the two team ids.
                bundle.putString("team1Id", team1Id);
                bundle.putString("team2Id", team2Id);
                bundle.putString("team1", team1);
                bundle.putString("team2", team2);
                fragment = new OverFragment();
                fragment.setArguments(bundle);
            } else if (pos == 4) {
                // Relies on init having already replaced teamId; the pager calls getItem only
                // after the adapter is set in init, by which time init has finished.
                Log.d("TAG", "getItem:live match " + teamId.size());
                bundle.putStringArrayList("teamId", teamId);
                // teamName stays null unless setTeamName has been called.
                bundle.putStringArrayList("teamName", teamName);
                bundle.putString("datapath", datapath);
                bundle.putString("team1", team1);
                bundle.putString("team2", team2);
                bundle.putString("id", id);
                fragment = new HighLightsFragment();
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        public View getTabView(int position) {
            // Inflated with the application context and no parent, so the tab layout supplies the
            // layout parameters.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);

            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(Title[position]);

            return view;
        }

        @Override
        public int getCount() {
            // Ties the page count to the title array, so adding a title also needs a matching
            // branch in getItem.
            return Title.length;
        }
    }
}
