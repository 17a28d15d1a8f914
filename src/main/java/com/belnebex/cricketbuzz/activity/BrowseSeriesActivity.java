/*
 * Lets the user pick a cricket series from a spinner and lists that series' matches in a
 * RecyclerView. init sets up the toolbar, list and spinner and, if a connection was found, starts
 * GetMatchData. GetMatchData fetches the series list, fills the parallel name and id lists behind
 * the spinner, then calls getDataSerires for the series at pos. GetMatchSewriesData then fetches
 * that series' matches, builds LiveMatchData rows plus one ad row, and swaps in a new adapter. A
 * later spinner pick moves pos and starts another series load; both tasks share the progress bar
 * and the no-data layout.
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.LiveMatchListAdapter;
import com.belnebex.cricketbuzz.objects.LiveMatchData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseSeriesActivity extends AppCompatActivity {
    RecyclerView listLiveMatch;
    ConnectionDetector cd;
    /**
     * Replaced with a new list by every series answer in GetMatchSewriesData; it holds match rows
     * of type 1 and one ad row of type 2 at index 1.
     */
    ArrayList<LiveMatchData> featuredMatchDatas1;
    LiveMatchListAdapter listAdapter;
    Toolbar toolbar;
    TextView tvNoData;
    LinearLayout lout_main, loutNoData;
    ProgressBar progressBar;
    /**
     * Assigned only in init, so every later spinner pick is judged by the connection state found
     * at start-up, not the current one.
     */
    Boolean isInternetPresent = false;
    /**
     * Index into categories1 of the series shown: 0, the first series, loads as soon as the series
     * list arrives, then each series picked.
     */
    int pos = 0;
    Spinner spinner;
    ArrayAdapter<String> dataAdapter;
    // categories holds the series names, categories1 the matching series ids
    List<String> categories, categories1;
    /**
     * Each holds the task started last; getData and getDataSerires make a fresh task each time
     * because an AsyncTask instance can be executed only once.
     */
    GetMatchData getMatchData;
    GetMatchSewriesData gerGetDataSerires;
    LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_series);
        init();

    }

    /**
     * Wires up the toolbar, list and spinner, then starts the series-list request only when a
     * connection was found; otherwise it shows a toast and the screen stays empty.
     */
    public void init() {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Finds the toolbar's title TextView by comparing its text with the activity title, gives
        // it the asset font at 16sp and stops at the first match. It runs before the setTitle call
        // below, so the match uses the title as it was before the change.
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
        getSupportActionBar().setTitle("Browse Series");

        // The Up arrow closes the screen and returns RESULT_OK to the caller with a "refresh"
        // extra of "0".
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent();
                _intent.putExtra("refresh", "0");
                setResult(RESULT_OK, _intent);
                finish();

            }
        });
        listLiveMatch = (RecyclerView) findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        listLiveMatch.setLayoutManager(mLayoutManager);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) findViewById(R.id.loutNoData);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        spinner = (Spinner) findViewById(R.id.ivSpinner);
        // spinner Drop down elements
        categories = new ArrayList<String>();
        categories1 = new ArrayList<String>();
        // Creating adapter for spinner
        dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item2, categories);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // The series shown is skipped, as GetMatchData already loads the first one through
                // pos. categories1.get(position) relies on both lists being filled in step, one id
                // per name.
                if (position != pos) {
                    // pos moves only when a request actually starts; offline, pos keeps the
                    // previous series and only a toast appears.
                    if (isInternetPresent) {
                        pos = position;
                        getDataSerires(categories1.get(position));
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // to change color of spinner selected item
        final AdapterView.OnItemSelectedListener loadSeries = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Runs the load logic first, which sets the text black, then overwrites that
                // colour; both branches use text_color1, so every position ends up in text_color1.
                loadSeries.onItemSelected(parent, view, position, id);

                if (position == 0) {
                    ((TextView) parent.getChildAt(0))
                            .setTextColor(getResources().getColor(
                                    R.color.text_color1));
                } else {
                    ((TextView) parent.getChildAt(0))
                            .setTextColor(getResources().getColor(
                                    R.color.text_color1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        if (isInternetPresent) {
            getData();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Fetches the matches of one series, whose id ends the URL, and rebuilds the RecyclerView from
     * the answer.
     */
    private class GetMatchSewriesData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // HttpUtility is used through static calls in a fixed order: send, read, disconnect.
            // An IOException on send is only printed and the read is still tried, and the lines
            // are joined with no separator. On failure the method returns whatever text was
            // gathered, possibly an empty string, which onPostExecute shows as no data.
            StringBuilder response = new StringBuilder();
            try {
                String url = params[0].toString();

                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] res = HttpUtility.readMultipleLinesRespone();
                for (String line : res) {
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
            // A new list for each answer, made here on the main thread, so a later selection never
            // adds to the previous series' matches, even when both loads are out at once.
            featuredMatchDatas1 = new ArrayList<LiveMatchData>();
            try {
                // Three outcomes: an empty body or no "matches" key shows no_data_available, an
                // empty matches array shows no_match, and anything else shows the list.
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    if (json_data.has("matches")) {
                        JSONArray matches = json_data.getJSONArray("matches");
                        if (matches.length() > 0) {
                            for (int i = 0; i < matches.length(); i++) {

                                JSONObject matchObject = matches
                                        .getJSONObject(i);
                                LiveMatchData featuredMatchData = new LiveMatchData();
                                // Type 1 marks a match row for LiveMatchListAdapter; the ad row
                                // added after the loop uses type 2.
                                featuredMatchData.setType(1);

                                // match_id, series_id, series_name and data_path are required.
                                // getString throws JSONException for a missing key, which ends the
                                // whole parse and leaves the list already on screen unchanged.
                                featuredMatchData
                                        .setMatch_id(matchObject
                                                .getString("match_id"));
                                featuredMatchData.setSeries_id(matchObject
                                        .getString("series_id"));
                                featuredMatchData.setSeries_name(matchObject
                                        .getString("series_name"));
                                featuredMatchData.setData_path(matchObject
                                        .getString("data_path"));
                                // set Header
                                if (matchObject.has("header")) {
                                    // Inside header only start_time, end_time and dn are optional;
                                    // match_desc, state_title, state, type and status are required
                                    // in the same way as the keys above.
                                    JSONObject heaJsonObject = matchObject.getJSONObject("header");
                                    // The setters below reach the header through
                                    // featuredMatchData.header, so createHeader is called before
                                    // any of them.
                                    featuredMatchData.createHeader();
                                    if (heaJsonObject.has("start_time")) {
                                        featuredMatchData.header.setStart_time(heaJsonObject
                                                .getString("start_time"));
                                    }
                                    if (heaJsonObject.has("end_time")) {
                                        featuredMatchData.header.setEnd_time(heaJsonObject
                                                .getString("end_time"));
                                    }

                                    if (heaJsonObject.has("dn")) {
                                        featuredMatchData.header.setDn(heaJsonObject
                                                .getString("dn"));
                                    }
                                    featuredMatchData.header
                                            .setMatch_desc(heaJsonObject
                                                    .getString("match_desc"));
                                    featuredMatchData.header
                                            .setState_title(heaJsonObject
                                                    .getString("state_title"));
                                    featuredMatchData.header.setState(heaJsonObject
                                            .getString("state"));
                                    featuredMatchData.header.setType(heaJsonObject
                                            .getString("type"));
                                    featuredMatchData.header.setStatus(heaJsonObject
                                            .getString("status"));
                                    featuredMatchData.setHeader(featuredMatchData.header);

                                }

                                // set batting team
                                if (matchObject.has("bat_team")) {
                                    // Once bat_team is present, its id and innings keys are
                                    // required; an empty innings array gives an empty list, not
                                    // null.
                                    JSONObject bat_teamObject = matchObject.getJSONObject("bat_team");
                                    featuredMatchData.createbatTeam();
                                    featuredMatchData.batTeam.setId(bat_teamObject.getString("id"));

                                    JSONArray innningArray = bat_teamObject.getJSONArray("innings");

                                    ArrayList<LiveMatchData.innings> liveinningArrayList = new ArrayList<LiveMatchData.innings>();

                                    if (innningArray.length() > 0) {
                                        for (int k = 0; k < innningArray.length(); k++) {
                                            JSONObject jsonObject = innningArray
                                                    .getJSONObject(k);
                                            // creatInning is called for every entry before
                                            // batTeam.innings is filled, and that field's current
                                            // value is what gets added to the list.
                                            featuredMatchData.batTeam
                                                    .creatInning();
                                            featuredMatchData.batTeam.innings
                                                    .setScore(jsonObject
                                                            .getString("score"));
                                            featuredMatchData.batTeam.innings
                                                    .setWkts(jsonObject
                                                            .getString("wkts"));
                                            featuredMatchData.batTeam.innings
                                                    .setOvers(jsonObject
                                                            .getString("overs"));
                                            liveinningArrayList
                                                    .add(featuredMatchData.batTeam.innings);
                                        }
                                    }
                                    featuredMatchData.batTeam
                                            .setInningsArrayList(liveinningArrayList);
                                    featuredMatchData
                                            .setBatTeam(featuredMatchData.batTeam);
                                } else {
                                    // A missing bat_team is stored as null explicitly, whereas a
                                    // missing team1 or team2 below leaves those fields untouched.
                                    featuredMatchData.setBatTeam(null);
                                }

                                // bowling team
                                if (matchObject.has("bow_team")) {
                                    // The bowling side is parsed exactly like the batting side: id
                                    // and innings are required, and each entry goes through
                                    // creatInning before it is added.
                                    JSONObject bow_teamObject = matchObject.getJSONObject("bow_team");
                                    featuredMatchData.createbowTeam();
                                    featuredMatchData.bow_team.setId(bow_teamObject.getString("id"));
                                    JSONArray innningArray = bow_teamObject.getJSONArray("innings");
                                    ArrayList<LiveMatchData.innings> liveinningArrayList = new ArrayList<LiveMatchData.innings>();
                                    if (innningArray.length() > 0) {
                                        for (int k = 0; k < innningArray.length(); k++) {
                                            JSONObject jsonObject = innningArray
                                                    .getJSONObject(k);
                                            featuredMatchData.bow_team.creatInning();
                                            featuredMatchData.bow_team.innings.setScore(jsonObject.getString("score"));
                                            featuredMatchData.bow_team.innings.setWkts(jsonObject.getString("wkts"));
                                            featuredMatchData.bow_team.innings.setOvers(jsonObject.getString("overs"));
                                            liveinningArrayList
                                                    .add(featuredMatchData.bow_team.innings);
                                        }
                                    }
                                    featuredMatchData.bow_team.setInningsArrayList(liveinningArrayList);
                                    featuredMatchData.setBow_team(featuredMatchData.bow_team);
                                } else {
                                    featuredMatchData.setBow_team(null);
                                }
                                // Team1
                                if (matchObject.has("team1")) {
                                    // id, name, s_name and flag are all required once team1 is
                                    // present; team2 below follows the same rule.
                                    JSONObject team1Object = matchObject
                                            .getJSONObject("team1");
                                    featuredMatchData.createTeam1();

                                    featuredMatchData.team1Object.setId(team1Object
                                            .getString("id"));
                                    featuredMatchData.team1Object.setName(team1Object
                                            .getString("name"));
                                    featuredMatchData.team1Object.setsName(team1Object
                                            .getString("s_name"));
                                    featuredMatchData.team1Object.setFlag(team1Object
                                            .getString("flag"));
                                    featuredMatchData.setTeam1Object(featuredMatchData.team1Object);
                                }
                                // Team2
                                if (matchObject.has("team2")) {
                                    JSONObject team2Object = matchObject
                                            .getJSONObject("team2");
                                    featuredMatchData.createTeam2();
                                    featuredMatchData.team2Object.setId(team2Object
                                            .getString("id"));
                                    featuredMatchData.team2Object.setName(team2Object
                                            .getString("name"));
                                    featuredMatchData.team2Object.setsName(team2Object
                                            .getString("s_name"));
                                    featuredMatchData.team2Object.setFlag(team2Object
                                            .getString("flag"));
                                    featuredMatchData.setTeam2Object(featuredMatchData.team2Object);
                                }
                                featuredMatchDatas1.add(featuredMatchData);
                            }

                            // ad row placed after the first match
                            LiveMatchData featuredMatchDataAd = new LiveMatchData();
                            // The ad row goes in at index 1, so matches [A, B, C] become [A, ad,
                            // B, C]. With only [A], add(1, …) appends and gives [A, ad]. Index 1
                            // is always valid here because this branch runs only when there is at
                            // least one match.
                            featuredMatchDataAd.setType(2);
                            featuredMatchDatas1.add(1, featuredMatchDataAd);

                            // A new adapter is built for every answer, so the RecyclerView always
                            // shows the list just parsed rather than an earlier one.
                            listAdapter = new LiveMatchListAdapter(
                                    BrowseSeriesActivity.this, featuredMatchDatas1);
                            listLiveMatch.setAdapter(listAdapter);
                            lout_main.setVisibility(View.VISIBLE);
                            loutNoData.setVisibility(View.GONE);

                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_match));
                        }
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // The JSONException is only printed; the progress bar is already hidden and the
                // layouts keep their previous visibility.
                e.printStackTrace();
            }

        }
    }

    /**
     * The base URL without an id returns the series catalogue that GetMatchData parses;
     * getDataSerires appends a series id to the same base.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = "http://mapps.cricbuzz.com/cricbuzz-android/series/";
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    private void getDataSerires(String id) {
        progressBar.setVisibility(View.VISIBLE);
        // The id comes from categories1 and is appended as is, with no encoding.
        String url = "http://mapps.cricbuzz.com/cricbuzz-android/series/" + id;
        gerGetDataSerires = new GetMatchSewriesData();
        gerGetDataSerires.execute(url);
    }

    /**
     * Fetches the series list, fills the two spinner lists, then chains straight into loading the
     * series at pos.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder response = new StringBuilder();
            try {
                String url = params[0].toString();

                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] res = HttpUtility.readMultipleLinesRespone();
                for (String line : res) {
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
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    if (json_data.has("series")) {
                        JSONArray jsonArray = json_data.getJSONArray("series");
                        // An empty series array changes no layout, so only the progress bar is
                        // hidden. A JSONException, unlike in GetMatchSewriesData, switches to the
                        // no-data layout.
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jsonObject = jsonArray
                                        .getJSONObject(i);
                                // The name and id of each entry are appended as a pair, so an
                                // index in categories refers to the same series in categories1.
                                categories.add(jsonObject
                                        .getString("name"));
                                categories1.add(jsonObject
                                        .getString("id"));
                            }
                            Log.e("categories size", "" + categories.size());
                            // The spinner adapter wraps categories itself, so notifying it is
                            // enough for the new names to appear.
                            dataAdapter.notifyDataSetChanged();
                            // pos is still 0 here unless a pick changed it, so normally the first
                            // series loads. When the spinner then reports its initial selection of
                            // 0, the position != pos check stops it loading a second time.
                            getDataSerires(categories1.get(pos));

                        }

                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
            }

        }
    }
}
