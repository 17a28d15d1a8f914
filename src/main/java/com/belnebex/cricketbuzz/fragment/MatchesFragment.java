/*
 * Hosts two tabs, LIVE and RECENT, over a ViewPager. init attaches a FragmentStatePagerAdapter
 * that builds a LiveMatchFragment for page 0 and a RecentMatchFragment for page 1, links the
 * TabLayout to the pager, and gives each tab a custom view whose text comes from Title. Title's
 * length sets both the page count and the offscreen limit.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;

public class MatchesFragment extends Fragment {

    View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Tab labels by page index; index 0 must stay the live page to match getItem.
     */
    public static String[] Title = new String[]{
            "LIVE",
            "RECENT"
    };

    public MatchesFragment() {
    }

    public static MatchesFragment newInstance() {
        MatchesFragment fragment = new MatchesFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragement_matches, container, false);
        init();
        return view;
    }

    public void init() {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // A limit of 2 with only 2 pages keeps both pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(Title.length);
        // The pages belong to the activity's fragment manager rather than to this fragment's child
        // manager.
        adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Replaces each tab's default label with custom_tab, whose text is the
                    // matching Title entry.
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            // Starts the first tab in the selected look. This needs at least one entry in Title.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(Title[position]);
            return view;
        }


        @Override
        public Fragment getItem(int pos) {
            // Position 0 gives a live page and any other position gives a recent page.
            return (pos == 0) ? new LiveMatchFragment() : new RecentMatchFragment();
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }
}
