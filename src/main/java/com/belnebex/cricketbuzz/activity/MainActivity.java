/*
 * Builds the launcher screen: onCreate inflates the layout, and init restyles the toolbar title,
 * sets the app name, then joins a six-page ViewPager to a scrollable TabLayout. The static Title
 * array drives the page count, the offscreen limit and each tab's custom label, so getItem's
 * position order must stay in step with it. ViewPagerAdapter.getItem builds pages lazily, and the
 * options menu starts the other top-level activities with plain explicit intents.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.fragment.HomeFragmentNew;
import com.belnebex.cricketbuzz.fragment.MatchesFragment;
import com.belnebex.cricketbuzz.fragment.NewsFragment;
import com.belnebex.cricketbuzz.fragment.RankingTeamFragment;
import com.belnebex.cricketbuzz.fragment.RecordsFragment;

/**
 * Launcher screen: one tab per top-level section, and an options menu for the other screens.
 * HomeFragmentNew and MatchesFragment's LIVE page cast their host to this class.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Read by getCount, getTabView and the offscreen limit. Adding or reordering an entry without
     * changing getItem puts a page under the wrong label. Because it is public and static, every
     * instance shares it.
     */
    public static String[] Title = new String[]{"HOME", "MATCHES", "NEWS", "TEAM RANKING", "BATTING RECORDS", "BOWLING RECORDS"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not activity_schedule: MatchesFragment and HomeFragmentNew add their pages through the
        // activity's fragment manager, which finds the container by id in the whole window, so
        // this pager must not be called "viewpager" (or "pager").
        setContentView(R.layout.activity_main);
        init();
    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Finds the toolbar's first TextView child whose text equals the activity title and gives
        // it the regular font at 16sp. If no child matches, the title keeps its default look.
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
        // Set after the loop, so the loop matched against the activity's own title, not the app
        // name.
        getSupportActionBar().setTitle(getString(R.string.app_name));

        viewPager = (ViewPager) findViewById(R.id.mainViewpager);
        // Every page stays alive once created, so the nested pagers are never rebuilt.
        viewPager.setOffscreenPageLimit(Title.length);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager makes one tab per adapter page. getPageTitle is not overridden, so
        // the tabs get their text only from the custom views set below.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.getTabView(i));
            }
        }
        // getTabAt(0) always exists because Title has six entries. Selecting its custom view by
        // hand gives the first label its selected look from the start.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each handled id starts one activity with no extras and returns true; any other id goes
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.action_browse_series:
                intent = new Intent(MainActivity.this, BrowseSeriesActivity.class);
                break;
            case R.id.action_browse_player:
                intent = new Intent(MainActivity.this, BrowsePlayerActivity.class);
                break;
            case R.id.action_icc_ranking:
                intent = new Intent(MainActivity.this, IccRankingActivity.class);
                break;
            case R.id.action_quotes:
                intent = new Intent(MainActivity.this, QuoteActivity.class);
                break;
            case R.id.action_settings:
                intent = new Intent(MainActivity.this, MoreActivity.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /**
     * FragmentStatePagerAdapter calls getItem only for a page that has no fragment yet, so each
     * call must return a new instance.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            // Inflated with the application context and no parent; position must lie in 0 to
            // Title.length - 1.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(Title[position]);
            return view;
        }

        @Override
        public Fragment getItem(int pos) {
            // Positions follow Title's order: 0 home, 1 matches, 2 news, 3 team ranking, 4 and 5
            // records.
            if (pos == 0) {
                return HomeFragmentNew.newInstance();
            } else if (pos == 1) {
                return MatchesFragment.newInstance();
            } else if (pos == 2) {
                // NewsFragment ignores the id for "main": every type loads the general news index.
                return NewsFragment.newInstance("main", "");
            } else if (pos == 3) {
                return new RankingTeamFragment();
            }
            // Positions 4 and 5: RecordsFragment reads "0" as batting and anything else as bowling.
            Bundle bundle = new Bundle();
            bundle.putString("type", pos == 4 ? "0" : "1");
            RecordsFragment fragment = new RecordsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from Title, so the pager and the tab row always have the same
            // length.
            return Title.length;
        }
    }
}
