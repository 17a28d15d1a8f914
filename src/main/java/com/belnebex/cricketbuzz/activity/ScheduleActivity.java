package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.fragment.NewsFragment;
import com.belnebex.cricketbuzz.fragment.PointsTableFragment;
import com.belnebex.cricketbuzz.fragment.ScheduleDetailFragment;
import com.belnebex.cricketbuzz.fragment.StatsFragment;
import com.belnebex.cricketbuzz.objects.SquadDetailData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
    String type, seriesId, tournament, seriesName, matchType;
    String[] Title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        init();
    }

    public void init() {
        type = getIntent().getStringExtra("type");
        seriesId = getIntent().getStringExtra("seriesId");
        tournament = getIntent().getStringExtra("tournament");
        seriesName = getIntent().getStringExtra("seriesName");
        matchType = getIntent().getStringExtra("matchType");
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
        getSupportActionBar().setTitle(type.equals("1") ? "Schedule" : seriesName);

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
            Bundle bundle = new Bundle();
            bundle.putString("id", seriesId);
            if (type.equals("1")) {
                // ScheduleDetailFragment picks its filter from "filter_name", the tab title.
                bundle.putString("filter_id", "" + pos);
                bundle.putInt("pos", pos);
                bundle.putString("filter_name", Title[pos]);
                fragment = new ScheduleDetailFragment();
            } else if (pos == 0) {
                bundle.putString("isTournament", tournament);
                fragment = new PointsTableFragment();
            } else if (pos == 1) {
                bundle.putString("url", Constant.STATS);
                bundle.putString("matchType", matchType);
                fragment = new StatsFragment();
            } else if (pos == 2) {
                fragment = new SquadsFragment();
            } else {
                bundle.putString("type", "schedule");
                fragment = new NewsFragment();
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return Title.length;
        }
    }

    /**
     * The series' squads, from SQUAD + id + "/squads" ({"squads":[{"squadId","squadType"}]}). A
     * tap opens the squad's players in MatchTeamActivity.
     */
    public static class SquadsFragment extends Fragment {
        View view;
        String seriesId;
        RecyclerView FeaturedMatchList;
        ArrayList<SquadDetailData> squadsDataArrayList;
        ProgressBar progressBar;
        LinearLayout lout_main, loutNoData;
        TextView tvNoData;
        GetMatchData getMatchData = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                seriesId = getArguments().getString("id");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.fragment_news, container, false);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            tvNoData = (TextView) view.findViewById(R.id.tvNoData);
            lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
            loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
            FeaturedMatchList = (RecyclerView) view.findViewById(R.id.listLiveMatch);
            FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            FeaturedMatchList.setLayoutManager(new LinearLayoutManager(getActivity()));

            if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                progressBar.setVisibility(View.VISIBLE);
                getMatchData = new GetMatchData();
                getMatchData.execute(Constant.SQUAD + seriesId + "/squads");
            } else {
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
            }
            return view;
        }

        @Override
        public void onPause() {
            super.onPause();
            if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
                getMatchData.cancel(true);
            }
        }

        private class GetMatchData extends AsyncTask<String, Integer, String> {

            @Override
            protected String doInBackground(String... params) {
                squadsDataArrayList = new ArrayList<>();
                StringBuilder response = new StringBuilder();
                try {
                    HttpUtility.sendGetRequest(params[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    for (String line : HttpUtility.readMultipleLinesRespone()) {
                        response.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                HttpUtility.disconnect();
                return response.toString();
            }

            @Override
            protected void onPostExecute(String res) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = res.length() > 0 ? new JSONObject(res).optJSONArray("squads") : null;
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SquadDetailData squadData = new SquadDetailData();
                            squadData.setId(jsonArray.getJSONObject(i).getString("squadId"));
                            squadData.setName(jsonArray.getJSONObject(i).getString("squadType"));
                            squadsDataArrayList.add(squadData);
                        }
                        FeaturedMatchList.setAdapter(new SquadListAdapter());
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private class SquadListAdapter extends RecyclerView.Adapter<SquadListAdapter.ViewHolder> {

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_squads, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, final int position) {
                viewHolder.tvTeamName.setVisibility(View.GONE);
                viewHolder.tvHeader.setVisibility(View.VISIBLE);
                viewHolder.tvHeader.setText(squadsDataArrayList.get(position).getName());
                viewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MatchTeamActivity titles its toolbar with "seriesName", so the squad
                        // name goes there.
                        Intent intent = new Intent(getActivity(), MatchTeamActivity.class);
                        intent.putExtra("squad", squadsDataArrayList.get(position).getId());
                        intent.putExtra("id", seriesId);
                        intent.putExtra("seriesName", squadsDataArrayList.get(position).getName());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return squadsDataArrayList.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                TextView tvHeader, tvTeamName;
                LinearLayout lout_main;

                ViewHolder(View v) {
                    super(v);
                    lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
                    tvHeader = (TextView) v.findViewById(R.id.tvHeader);
                    tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
                }
            }
        }
    }
}
