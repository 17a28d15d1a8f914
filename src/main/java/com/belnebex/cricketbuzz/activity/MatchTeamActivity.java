/*
 * Shows the player list of one squad in a series. init reads the squad, id and series name from
 * the launching Intent, sets up the toolbar and checks connectivity once. If a connection is
 * present, getData starts GetMatchData; otherwise the no-data panel is shown. The background step
 * sends a GET request to the squad URL and joins the response lines. onPostExecute then parses the
 * "players" array into SquadDetailData rows for MatchTeamListAdapter. squadsDataArrayList is
 * recreated on the background thread and filled on the UI thread, and onDestroy cancels any fetch
 * still running.
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.MatchTeamListAdapter;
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

public class MatchTeamActivity extends AppCompatActivity {

    RecyclerView FeaturedMatchList;
    ConnectionDetector cd;
    /**
     * Set once in init; nothing checks connectivity again later, so going online afterwards does
     * not start a fetch.
     */
    Boolean isInternetPresent = false;
    ProgressBar progressBar;
    ArrayList<SquadDetailData> squadsDataArrayList;
    MatchTeamListAdapter squadsListAdapter;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    Toolbar toolbar;
    String squad, id, seriesName;
    LinearLayoutManager mLayoutManager;
    GetMatchData getMatchData = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_team);
        init();
    }

    public void init() {

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        squad = getIntent().getStringExtra("squad");
        id = getIntent().getStringExtra("id");
        seriesName = getIntent().getStringExtra("seriesName");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The title TextView matches getTitle() here because the series name is not set as the
        // title until after this loop.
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
        getSupportActionBar().setTitle(seriesName);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        FeaturedMatchList = (RecyclerView) findViewById(R.id.listLiveMatch);

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        FeaturedMatchList.setLayoutManager(mLayoutManager);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) findViewById(R.id.loutNoData);

        // Offline: hides the main layout and shows the no-data message instead of starting the
        // request.
        if (isInternetPresent) {
            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data));

        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // The URL is built from the two extras, e.g. id "12" and squad "34" give SQUAD_DETAIL +
        // "12/squads/34"; a missing extra appears as "null" in the path.
        String url = Constant.SQUAD_DETAIL + id + "/squads/" + squad;
        // The task is kept in a field so onDestroy can cancel it.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * An unfinished fetch is cancelled when the screen is destroyed, so onPostExecute does not run
     * for it. The fetch starts only from onCreate, so it is not cancelled when the screen pauses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getMatchData != null) {
            // Only a task that is pending or running is cancelled; calling cancel on a finished
            // task would have no effect.
            if (getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
                getMatchData.cancel(true);
            }
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            // Shows the progress bar again, although getData has already made it visible.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // Creates a new list for each run, so rows from an earlier run never carry over.
            squadsDataArrayList = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            String url = params[0].toString();
            // Sending and reading are in separate try blocks: a failed send is logged and a read
            // is still attempted, so any failure ends as partial or empty text rather than an
            // exception.
            try {
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] responesArray = HttpUtility.readMultipleLinesRespone();
                for (String line : responesArray) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after both attempts whether or not they succeeded, so the connection is
            // released in every case.
            HttpUtility.disconnect();
            // Lines are joined without separators; this does not affect JSON parsing.
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            try {
                // Extract data from json and store into ArrayList as class objects
                if (res.length() > 0) {

                    JSONObject json_data = new JSONObject(res);
                    // A response without a "players" key changes nothing on screen: no adapter and
                    // no no-data message.
                    if (json_data.has("players")) {
                        JSONArray jsonArray = json_data.getJSONArray("players");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SquadDetailData squadData = new SquadDetailData();
                                JSONObject squadJsonObject = jsonArray.getJSONObject(i);
                                // Every field is read with getString, so a player entry missing
                                // any of these keys throws JSONException and parsing stops before
                                // the adapter is set.
                                squadData.setId(squadJsonObject.getString("id"));
                                squadData.setName(squadJsonObject.getString("name"));
                                squadData.setRole(squadJsonObject.getString("role"));
                                squadData.setIsCaptain(squadJsonObject.getString("isCaptain"));
                                squadData.setIsKeeper(squadJsonObject.getString("isKeeper"));
                                squadData.setIsHeader(squadJsonObject.getString("isHeader"));
                                squadsDataArrayList.add(squadData);
                            }
                            // The adapter is created only after all players have been parsed, and
                            // it receives the series id and name along with the rows.
                            squadsListAdapter = new MatchTeamListAdapter(MatchTeamActivity.this, squadsDataArrayList, id, seriesName);
                            FeaturedMatchList.setAdapter(squadsListAdapter);
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getResources().getString(R.string.no_data_available));

                        }
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
