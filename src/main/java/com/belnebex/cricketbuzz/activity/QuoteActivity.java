/*
 * Fetches a list of quotes from the Constant.QUOTE endpoint and shows them in a RecyclerView. init
 * sets up the toolbar and list, then starts the GetMatchData AsyncTask only if ConnectionDetector
 * reports a connection; otherwise it shows the no-data panel. The task downloads the body through
 * HttpUtility's static calls on a background thread. On the UI thread it turns each entry of the
 * "quotes" array into a SquadDetailData (comment as name, context as role) and binds them with
 * QuoteListAdapter. onDestroy cancels a task that has not finished.
 */
package com.belnebex.cricketbuzz.activity;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView1;
import com.belnebex.cricketbuzz.adapter.QuoteListAdapter;
import com.belnebex.cricketbuzz.objects.SquadDetailData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView FeaturedMatchList;
    LinearLayout lout_main, loutNoData;
    /**
     * Checked only once in init; the screen does not react to later connectivity changes.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ProgressBar progressBar;
    TextView tvNoData;
    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    GetMatchData getMatchData = null;
    LinearLayoutManager mLayoutManager;
    /**
     * Replaced with a new list in doInBackground, then filled in onPostExecute, so a repeated
     * fetch never appends to old quotes.
     */
    ArrayList<SquadDetailData> squadsDataArrayList;
    QuoteListAdapter squadsListAdapter;
    AdView adView;


    Handler second;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_schedule);

        init();
    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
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
        getSupportActionBar().setTitle("Quotes");


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_OK);
                finish();
            }
        });

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        FeaturedMatchList = (RecyclerView) findViewById(R.id.listLiveMatch);

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
        FeaturedMatchList.setLayoutManager(mLayoutManager);

        tvNoData = (TextView) findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) findViewById(R.id.loutNoData);

        // Offline there is no retry. The list is hidden and the no_data text is shown.
        if (isInternetPresent) {
            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getApplicationContext().getResources().getString(R.string.no_data));
        }

        Random r = new Random();
        // nextInt(2 - 1 + 1) is nextInt(2), which gives 0 or 1, so randomNumber is 1 or 2.
        int randomNumber = r.nextInt(2 - 1 + 1) + 1;
        FrameLayout frm_bannerad = (FrameLayout) findViewById(R.id.frm_bannerad);

        BannerAdView1 bannerAdView1 = new BannerAdView1(frm_bannerad, this);

    }

    private void getData() {

        // onPreExecute shows the progress bar again; onPostExecute is the only place that hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        String url = "" + Constant.QUOTE;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished fetch when the screen is destroyed. A cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so the list is not filled afterwards.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Failures are only printed. If sendGetRequest throws, reading is still tried. If reading
         * throws, the builder stays empty, and onPostExecute treats an empty string as no data.
         * Example: both calls fail, "" is returned, length 0, and no_data_available is shown.
         */
        @Override
        protected String doInBackground(String... strings) {

            squadsDataArrayList = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            try {
                String url = strings[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] _response = HttpUtility.readMultipleLinesRespone();
                // Lines are joined with no separator. For JSON this is harmless because line
                // breaks are only whitespace between tokens.
                for (String line : _response) {
                    response.append(line);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Disconnects after both reads, whether or not they threw IOException.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            progressBar.setVisibility(View.GONE);

            try {

                // A non-empty body that is not valid JSON throws at the JSONObject constructor.
                // Only the stack trace is printed, and the list stays empty without the no-data
                // panel.
                if (response.length() > 0) {

                    JSONObject json_data = new JSONObject(response);

                    // If the object has no "quotes" key, nothing is shown: the progress bar is
                    // already hidden and neither the list adapter nor the no-data panel is set.
                    if (json_data.has("quotes")) {
                        JSONArray jsonArray = json_data.getJSONArray("quotes");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                SquadDetailData squadData = new SquadDetailData();
                                JSONObject squadJsonObject = jsonArray.getJSONObject(i);

                                // getString throws if "comment" or "context" is missing, which
                                // ends the loop. Example: with three quotes where the second lacks
                                // "context", the exception is raised at i = 1, the adapter below
                                // is never set, and none of the quotes appear.
                                squadData.setName(squadJsonObject.getString("comment"));
                                squadData.setRole(squadJsonObject.getString("context"));

                                squadsDataArrayList.add(squadData);
                            }

                            // The adapter is built only after every entry has parsed. Entries
                            // appear in the same order as in the "quotes" array.
                            squadsListAdapter = new QuoteListAdapter(QuoteActivity.this, squadsDataArrayList);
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

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
