/*
 * Shows a cricket match over by over. It fetches the match's mini-commentary JSON and fills three
 * areas: score headers, a batsman and bowler table, and a list of over rows with a coloured chip
 * per ball. The flow runs from onCreate (arguments) to onCreateView and init (binding views), then
 * getData(0) starts GetMatchData, which downloads in the background and, one second after
 * finishing, parses and draws on the main thread. Scrolling to the bottom calls getData(1), which
 * picks a page of older overs from the fields over, inningidnext and lastcalled that each parse
 * updates. A local "OverData" broadcast either reloads or shows a no-match message, depending on
 * state.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.OverDetailActivity;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.newcode.BaseFragment;
import com.belnebex.cricketbuzz.objects.Player;
import com.belnebex.cricketbuzz.utils.CircularTextView;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.ScrollViewExt;
import com.belnebex.cricketbuzz.utils.ScrollViewListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener of every batsman and bowler row and as the scroll listener of
 * scrollOver. Over rows get their own anonymous listeners, so the onClick below only receives
 * player rows, whose view id is the player id.
 */
public class OverFragment extends BaseFragment implements View.OnClickListener, ScrollViewListener {
    /**
     * Root of the inflated layout. init finds every child view through it, so it must be set
     * before init runs.
     */
    View view;
    /**
     * id is the match id placed in every request URL and passed on to OverDetailActivity. seriesid
     * goes to the player screen. state decides what a received broadcast does. team1 and team2 are
     * only the starting titles.
     */
    String id, team1, team2, score1, score2, seriesid, state;
    /**
     * Filled once in init from ConnectionDetector. The broadcast receiver reads this stored value
     * again rather than measuring the connection anew.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    Toolbar toolbar;
    TextView tvappName;
    String team1Id, team2Id, status;
    ProgressBar progressBar, progressBar1;
    TableLayout tabInfo;
    ScrollViewExt scrollOver;
    TextView tvTitle, tvruns, tvTitle1, tvruns1, tvday, tvCRR, tvFirstTitle, tvteam1ining, tvteam2ining, tvNoData;
    LinearLayout lout_main, loutNoData, lout_bottom_progress, lout_team2;
    /**
     * over_no and over_inning_id hold the raw strings of the last over entry parsed. inningidnext
     * is the innings id put into the next page URL, so it must hold the innings of the oldest over
     * seen before getData(1) runs.
     */
    String over_no, over_inning_id, inningidnext;
    /**
     * over is the numeric over of the last entry parsed. lastcalled is the over bound of the last
     * page URL requested and stays 0 until the first page request above over 20. getData(1) reads
     * both to choose the next page.
     */
    int over, lastcalled;
    /**
     * Parallel to over_inning_idArray: index i holds the over number of the over row whose view id
     * is i. The click handlers of the rows read both lists at that index.
     */
    ArrayList<String> over_noArray = new ArrayList<>();
    ArrayList<String> over_inning_idArray = new ArrayList<>();
    // Innings id and over number of each over shown, as "2/27".
    ArrayList<String> over_keyArray = new ArrayList<>();
    /**
     * An id and a name are appended here for each batsman and bowler row drawn. Neither list is
     * cleared, so repeated first loads keep growing them.
     */
    ArrayList<String> playerId = new ArrayList<>();
    ArrayList<String> playerName = new ArrayList<>();
    /**
     * Number of over rows added so far. Each new row takes it as its view id before it is
     * incremented, which keeps it equal to the size of over_noArray and over_inning_idArray.
     */
    int count = 0;
    /**
     * tvBowler is hidden in init. tabOvers receives the over rows in arrival order, newest first
     * load rows on top and each scrolled page below them.
     */
    TableLayout tvBowler, tabOvers;
    RelativeLayout lout_refresh;
    String nectOver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            team1Id = getArguments().getString("team1Id");
            team2Id = getArguments().getString("team2Id");

            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");

            score1 = getArguments().getString("score1");
            score2 = getArguments().getString("score2");
            status = getArguments().getString("status");
            seriesid = getArguments().getString("seriesid");
            state = getArguments().getString("state");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds it. It is stored before init, since every lookup in init goes through it.
        view = inflater.inflate(R.layout.fragment_over, container, false);
        init();
        return view;
    }

    /**
     * Writes toolbarText into the activity's tvappName and hides its lout_refresh layout. It does
     * this only when the activity has a support action bar. The cast requires the host activity to
     * be an AppCompatActivity, or it throws ClassCastException.
     */
    public void updateToolbar(String toolbarText) {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        if (act.getSupportActionBar() != null) {
            toolbar = (Toolbar) act.getSupportActionBar().getCustomView();
            tvappName = (TextView) getActivity().findViewById(R.id.tvappName);
            tvappName.setText(toolbarText);
            lout_refresh = (RelativeLayout) getActivity().findViewById(R.id.lout_refresh);
            lout_refresh.setVisibility(View.GONE);
        }
    }
    /**
     * Binds all views before any request starts, because GetMatchData's callbacks change progress
     * bars, tables and text views and need them bound. It then either starts the first load or
     * shows the no-data message.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        scrollOver = (ScrollViewExt) view.findViewById(R.id.scrollOver);
        // Connects the bottom-of-scroll detection in onScrollChanged to this fragment, which is
        // how older pages get requested.
        scrollOver.setScrollViewListener(this);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvruns = (TextView) view.findViewById(R.id.tvruns);
        tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
        tvruns1 = (TextView) view.findViewById(R.id.tvruns1);
        tvday = (TextView) view.findViewById(R.id.tvday);
        tvCRR = (TextView) view.findViewById(R.id.tvCRR);
        tvFirstTitle = (TextView) view.findViewById(R.id.tvFirstTitle);
        tvteam1ining = (TextView) view.findViewById(R.id.tvteam1ining);
        tvteam2ining = (TextView) view.findViewById(R.id.tvteam2ining);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        lout_bottom_progress = (LinearLayout) view.findViewById(R.id.lout_bottom_progress);
        lout_team2 = (LinearLayout) view.findViewById(R.id.lout_team2);

        // These are provisional titles. When the first response has bat_team and bow_team, tvTitle
        // is replaced by the batting side's name and tvTitle1 by the bowling side's, whichever
        // argument each one started with.
        tvTitle.setText(team1);
        tvTitle1.setText(team2);

        tvBowler = (TableLayout) view.findViewById(R.id.tvBowler);
        tvBowler.setVisibility(View.GONE);

        tabOvers = (TableLayout) view.findViewById(R.id.tabOvers);

        // Connectivity is measured only here. Offline, no request is made and the main layout is
        // swapped for the no_data text.
        if (isInternetPresent) {
            getData(0);
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }


    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // The last child is taken as the scrolled content, so its bottom edge is the full content
        // height.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // For example, with content bottom 2400, height 800 and scrollY 1600, diff is 0 and a page
        // loads. At scrollY 1590, diff is 10 and nothing happens. Only an exact match triggers a
        // load.
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));
        // Reached the bottom: load the next page of overs
        if (diff == 0) {
            // Each scroll event that lands exactly on the bottom starts another task, even while
            // one is running. Rows that come back more than once are dropped by the over_keyArray
            // check during parsing.
            getData(1);
        }
    }


    /**
     * type 0 requests the match summary with the latest overs and expects a JSON object. Any other
     * value requests a page of older overs for inningidnext and expects a JSON array. Either way,
     * the URL is handed to a new GetMatchData task.
     */
    private void getData(int type) {
        String url;
        if (type == 0) {
            progressBar.setVisibility(View.VISIBLE);
            // The first-load URL carries only the match id. No innings or over bound is needed.
            url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/";
        } else {
            lout_bottom_progress.setVisibility(View.VISIBLE);
            progressBar1.setVisibility(View.VISIBLE);
            Log.e("next", "" + over);
            // Older overs are fetched in blocks of 20, chosen from the last over loaded
            if (over > 100) {
                // Past 100 the band is the block of 20 that holds the over, paged the same way.
                int upper = (over + 19) / 20 * 20;
                // Trace for over 137: upper is (137 + 19) / 20 * 20 = 140. If lastcalled is not
                // 140, the request uses /140 and stores 140. If the next scroll still finds over
                // within 121..140, it requests /120 and stores 120.
                lastcalled = lastcalled == upper ? upper - 20 : upper;
                url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/" + lastcalled;
            } else if (over > 80 && over <= 100) {
                // Each band holds its top over, so an over of exactly 40, 60, 80 or 100 starts
                // with its own page. lastcalled remembers which of the band's two pages was
                // requested last.
                if (lastcalled == 100) {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/80";
                    lastcalled = 80;
                } else {
                    // Trace for over 93 with lastcalled 0: this branch requests /100 and stores
                    // 100. If the next scroll still finds over in 81..100, it requests /80 and
                    // stores 80. A further scroll in the same band returns to /100, so the two
                    // pages alternate.
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/100";
                    lastcalled = 100;
                }


            } else if (over > 60 && over <= 80) {
                // The same two-page alternation, for overs 61 to 80.
                if (lastcalled == 80) {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/60";
                    lastcalled = 60;
                } else {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/80";
                    lastcalled = 80;
                }

            } else if (over > 40 && over <= 60) {
                // For example, after a /60 request, a last over of 57 sends /40 and stores 40.
                if (lastcalled == 60) {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/40";
                    lastcalled = 40;
                } else {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/60";
                    lastcalled = 60;
                }
            } else if (over > 20 && over <= 40) {
                // The same two-page alternation, for overs 21 to 40.
                if (lastcalled == 40) {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/20";
                    lastcalled = 20;
                } else {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/40";
                    lastcalled = 40;
                }

            } else {
                // Overs up to 20 land here and ask for /20. lastcalled keeps its previous value.
                if (lastcalled == 20) {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/20";
                } else {
                    url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/mini-commentary/" + inningidnext + "/20";
                }
            }

            // Logs the chosen page URL. Only paged requests reach this line.
            Log.e("url", "" + url);
        }

        // Each call replaces the stored task, so onDestroyView can cancel only the most recent
        // one.
        getMatchData = new GetMatchData(type);
        getMatchData.execute(url);
    }

    @Override
    public void onClick(View v) {
            // For a player row, the view id was set from the player's "id" field, so this number
            // is the player id.
            int clicked_id=v.getId();
        Log.e("clicked",""+clicked_id);

        // Opens the player screen. seriesId and playerId are sent as strings, and seriesName is
        // always the literal "name".
        Intent intent = new Intent(getActivity(),PlayerDetailActivity.class);
        intent.putExtra("seriesId", "" + seriesid);
        intent.putExtra("playerId", "" + clicked_id);
        intent.putExtra("seriesName", "name");
        startActivity(intent);
    }

    /**
     * Performs one HTTP GET through HttpUtility and draws the result. type is fixed at
     * construction and selects, on both sides of the request, which progress bar is used and
     * whether the body is parsed as a match object or as a page array.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        int type;

        public GetMatchData(int type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            // Shows the same progress views getData already made visible. type 0 uses the central
            // bar, and paging uses the bottom strip.
            if (type == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                lout_bottom_progress.setVisibility(View.VISIBLE);
                progressBar1.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder response = new StringBuilder();
            try {
                String url = params[0].toString();
                Log.e("TAG", "doInBackground:>>>overurl " + url);
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] data = HttpUtility.readMultipleLinesRespone();
                for (String line : data) {
                    response.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not either step above failed.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(final String res) {
            if (type == 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                lout_bottom_progress.setVisibility(View.GONE);
                progressBar1.setVisibility(View.GONE);
            }

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A fragment that left its screen in the meantime draws nothing.
                    if (!isAdded()) return;

                    Log.e("TAG", "onPostExecute:overres==> " + res);
                    try {
                        // An empty body, for instance after a failed request, goes to the else
                        // branch at the end instead of being parsed.
                        if (res.length() > 0) {
                            if (type == 0) {
                                // Only the batsman and bowler table is rebuilt on each first load.
                                // tabOvers keeps its rows, and the over check below stops
                                // repeats.
                                tabInfo.removeAllViews();
                                // The header row reuses the player row layout with fixed labels,
                                // so the batsman columns line up with the values added below.
                                TableRow tableRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
                                ((TextView) tableRow.findViewById(R.id.tvHeader)).setText("Batsman");
                                ((TextView) tableRow.findViewById(R.id.tvR)).setText("R");
                                ((TextView) tableRow.findViewById(R.id.tvB)).setText("B");
                                ((TextView) tableRow.findViewById(R.id.tv4S)).setText("4s");
                                ((TextView) tableRow.findViewById(R.id.tv6S)).setText("6s");
                                ((TextView) tableRow.findViewById(R.id.tvSR)).setText("SR");

                                tabInfo.addView(tableRow);
                                // A body that is not a JSON object throws JSONException here. The
                                // catch at the end then stops drawing, and the header row just
                                // added stays in the table.
                                JSONObject json_data = new JSONObject(res);


                                // The match status line is shown only when header is present and
                                // not empty. Otherwise tvday keeps its previous text.
                                if (json_data.has("header")) {
                                    JSONObject jsonObject1 = json_data.getJSONObject("header");
                                    if (jsonObject1.length() > 0) {
                                        tvday.setText(jsonObject1.getString("status"));
                                    }
                                }

                                // getString throws JSONException when prtshp or crr is missing,
                                // which ends drawing at this point and leaves team names, players
                                // and overs untouched.
                                tvFirstTitle.setText("P'SHIP "+json_data.getString("prtshp"));
                                tvCRR.setText(json_data.getString("crr"));



                                // Innings scores are joined with " & ". For example, innings
                                // {score 250, wkts 10} and {score 120, wkts 3} give "250/10 &
                                // 120/3". With no innings, tvruns keeps its previous text.
                                if (json_data.has("bat_team")) {
                                    JSONObject jsonObjectBatteam = json_data.getJSONObject("bat_team");
                                    tvTitle.setText(jsonObjectBatteam.getString("name"));
                                    if (jsonObjectBatteam.has("innings")) {
                                        JSONArray jsonArrayInning = jsonObjectBatteam.getJSONArray("innings");
                                        String team1Runs = "";
                                        if (jsonArrayInning.length() > 0) {
                                            for (int i = 0; i < jsonArrayInning.length(); i++) {
                                                JSONObject jsonObjectInning = jsonArrayInning.getJSONObject(i);
                                                if (team1Runs.equals(""))
                                                    team1Runs = jsonObjectInning.getString("score") + "/" + jsonObjectInning.getString("wkts");
                                                else
                                                    team1Runs = "" + team1Runs + " & " + jsonObjectInning.getString("score") + "/" + jsonObjectInning.getString("wkts");
                                            }

                                            tvruns.setText(team1Runs);
                                        }
                                    }
                                }

                                // Builds the same joined score string for the bowling side. It
                                // reuses the local name team1Runs, but the result goes to tvruns1.
                                if (json_data.has("bow_team")) {
                                    JSONObject jsonObjectBowteam = json_data.getJSONObject("bow_team");
                                    tvTitle1.setText(jsonObjectBowteam.getString("name"));
                                    if (jsonObjectBowteam.has("innings")) {
                                        JSONArray jsonArrayInning = jsonObjectBowteam.getJSONArray("innings");
                                        String team1Runs = "";
                                        if (jsonArrayInning.length() > 0) {
                                            for (int i = 0; i < jsonArrayInning.length(); i++) {
                                                JSONObject jsonObjectInning = jsonArrayInning.getJSONObject(i);
                                                if (team1Runs.equals(""))
                                                    team1Runs = jsonObjectInning.getString("score") + "/" + jsonObjectInning.getString("wkts");
                                                else
                                                    team1Runs = "" + team1Runs + " & " + jsonObjectInning.getString("score") + "/" + jsonObjectInning.getString("wkts");
                                            }

                                            tvruns1.setText(team1Runs);
                                        }
                                    }
                                }

                                // Each batsman row shows runs, balls, fours, sixes and strike
                                // rate. Its view id becomes the player id, which is how the
                                // fragment's onClick knows whom to open.
                                if (json_data.has("batsman")) {
                                    JSONArray jsonArray = json_data.getJSONArray("batsman");
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
                                            ((TextView) row.findViewById(R.id.tvHeader)).setText(jsonObject.getString("name"));
                                            ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(getActivity().getResources()
                                                    .getColor(R.color.recent_status_color));
                                            ((TextView) row.findViewById(R.id.tvR)).setText(jsonObject.getString("r"));
                                            ((TextView) row.findViewById(R.id.tvB)).setText(jsonObject.getString("b"));
                                            ((TextView) row.findViewById(R.id.tv4S)).setText(jsonObject.getString("4s"));
                                            ((TextView) row.findViewById(R.id.tv6S)).setText(jsonObject.getString("6s"));
                                            ((TextView) row.findViewById(R.id.tvSR)).setText(jsonObject.getString("strike"));

                                            // Integer.parseInt requires the player id to be a
                                            // decimal string that fits in an int.
                                            row.setId(Integer.parseInt(jsonObject.getString("id")));
                                            playerId.add(jsonObject.getString("id"));
                                            playerName.add(jsonObject.getString("name"));
                                            row.setOnClickListener(OverFragment.this);
                                            tabInfo.addView(row);
                                        }
                                    }
                                }


                                // The bowler section reuses the same row layout with relabelled
                                // columns. The R, B, 4s, 6s and SR views now hold O, M, R, W and
                                // ER.
                                TableRow tableRow1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
                                ((TextView) tableRow1.findViewById(R.id.tvHeader)).setText("Bowler");
                                ((TextView) tableRow1.findViewById(R.id.tvR)).setText("O");
                                ((TextView) tableRow1.findViewById(R.id.tvB)).setText("M");
                                ((TextView) tableRow1.findViewById(R.id.tv4S)).setText("R");
                                ((TextView) tableRow1.findViewById(R.id.tv6S)).setText("W");
                                ((TextView) tableRow1.findViewById(R.id.tvSR)).setText("ER");

                                tabInfo.addView(tableRow1);
                                if (json_data.has("bowler")) {
                                    ArrayList<String> bowlerId = new ArrayList<>();
                                    JSONArray jsonArray = json_data.getJSONArray("bowler");
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
                                            ((TextView) row.findViewById(R.id.tvHeader)).setText(jsonObject.getString("name"));
                                            ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(getActivity().getResources()
                                                    .getColor(R.color.recent_status_color));
                                            ((TextView) row.findViewById(R.id.tvR)).setText(jsonObject.getString("o"));
                                            ((TextView) row.findViewById(R.id.tvB)).setText(jsonObject.getString("m"));
                                            ((TextView) row.findViewById(R.id.tv4S)).setText(jsonObject.getString("r"));
                                            ((TextView) row.findViewById(R.id.tv6S)).setText(jsonObject.getString("w"));
                                            // Overs such as "3.4" are turned into balls to compute the economy rate. The
                                            // formats below write a point in every locale, so their text parses back.
                                            float b = Float.valueOf(jsonObject.getString("o"));
                                            // For "3.4", the float b is 3.4, result is its whole
                                            // part 3, and pontresult is the fraction, about 0.4.
                                            float result = (int) b;
                                            float pontresult = b - (int) b;
                                            DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
                                            float twoDigitsFloat = Float.valueOf(decimalFormat.format(pontresult));
                                            DecimalFormat decimalFormat1 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            // The whole number of overs, passed through "#.##" and
                                            // parsed back, so 3 stays 3.0.
                                            float twoDigitsF1 = Float.valueOf(decimalFormat1.format(result));
                                            // Whole overs count six balls each and the digit after
                                            // the point counts single balls. For "3.4" that gives
                                            // 3 * 6 + 0.4 * 10 = 22, and "5" gives 30.
                                            float ball = (twoDigitsF1 * 6) + (b - twoDigitsF1) * 10;
                                            // Runs per ball times six gives runs per over. For 30
                                            // runs off "3.4" that is 30 / 22 * 6, about 8.1818. A
                                            // bowler with no ball bowled yet has a rate of 0.
                                            float sr = ball == 0 ? 0 : ((Float.parseFloat(jsonObject.getString("r")) / ball)) * 6;

                                            DecimalFormat decimalFormat12 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            // The economy rate is rounded to two decimals by
                                            // formatting and parsing back, so 8.1818 becomes 8.18.
                                            // Because the float is then printed through string
                                            // concatenation, a whole rate such as 6 shows as
                                            // "6.0".
                                            float twoDigitsF12 = Float.valueOf(decimalFormat12.format(sr));

                                            ((TextView) row.findViewById(R.id.tvSR)).setText(""+twoDigitsF12);
                                            // As with batsmen, the bowler's numeric id becomes the
                                            // row's view id, so a click opens that player.
                                            row.setId(Integer.parseInt(jsonObject.getString("id")));
                                            playerId.add(jsonObject.getString("id"));
                                            playerName.add(jsonObject.getString("name"));
                                            row.setOnClickListener(OverFragment.this);
                                            tabInfo.addView(row);
                                        }
                                    }
                                }


                                // getJSONArray throws JSONException when comm_lines is absent, so
                                // the player tables are drawn but no over rows are added.
                                JSONArray jsonArray = json_data.getJSONArray("comm_lines");

                                if (jsonArray != null) {
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            // over_no, inningidnext and over are overwritten for
                                            // every entry, duplicate or not. After the loop they
                                            // describe the last entry in the array, and getData(1)
                                            // pages from that over in that innings.
                                            over_no = jsonObject.getString("o_no");
                                            inningidnext = jsonObject.getString("i_id");
                                            // o_no must be a whole number string for parseInt. The
                                            // paging bands compare this integer.
                                            over = Integer.parseInt(jsonObject.getString("o_no"));
                                            // An over already seen in the same innings is skipped,
                                            // so a repeated first load or an overlapping page adds
                                            // no second row.
                                            if (!over_keyArray.contains(inningidnext + "/" + over_no)) {
                                                over_keyArray.add(inningidnext + "/" + over_no);
                                                over_noArray.add(over_no);

                                                over_inning_id = jsonObject.getString("i_id");
                                                over_inning_idArray.add(over_inning_id);

                                                // Each new over row shows "Ov N", the runs of that
                                                // over and a short bowler-to-batsmen line, followed
                                                // by one chip per ball.
                                                TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_overs, null);
                                                ((TextView) row.findViewById(R.id.tvOver)).setText("Ov " + jsonObject.getString("o_no"));
                                                ((TextView) row.findViewById(R.id.tvruns)).setText(jsonObject.getString("runs") + " runs");

                                                // The description is built from player ids resolved
                                                // against LiveCommentryFragment.playerArrayList. An
                                                // id absent from that shared list adds nothing, so
                                                // desc can stay empty.
                                                String desc = "";
                                                Log.e("player", "" + LiveCommentryFragment.playerArrayList.size());

                                                // Each bowler found replaces desc with "Name to ".
                                                // With several bowlers listed, the last one found
                                                // wins.
                                                JSONArray jsonArrayBowler = jsonObject.getJSONArray("bowler");

                                                if (jsonArrayBowler.length() > 0) {
                                                    for (int j = 0; j < jsonArrayBowler.length(); j++) {
                                                        Player player = new Player();
                                                        player.setId(jsonArrayBowler.get(j).toString());

                                                        if (LiveCommentryFragment.playerArrayList.contains(player)) {

                                                            int pos = LiveCommentryFragment.playerArrayList.indexOf(player);
                                                            if (pos != -1) {
                                                                desc = LiveCommentryFragment.playerArrayList.get(pos).getName() + " to ";
                                                            }
                                                        }
                                                    }
                                                }

                                                // Batsman names are appended after the bowler part.
                                                // For example, a bowler A and batsmen B and C give
                                                // "A to B & C". The first batsman gets no separator.
                                                // If only the second batsman is found, the text gets
                                                // " & C".
                                                JSONArray jsonArrayBatsman = jsonObject.getJSONArray("batsman");
                                                if (jsonArrayBatsman.length() > 0) {
                                                    for (int j = 0; j < jsonArrayBatsman.length(); j++) {
                                                        Player player = new Player();
                                                        player.setId(jsonArrayBatsman.get(j).toString());

                                                        if (LiveCommentryFragment.playerArrayList.contains(player)) {
                                                            int pos = LiveCommentryFragment.playerArrayList.indexOf(player);
                                                            if (pos != -1) {
                                                                if (j == 0)
                                                                    desc = "" + desc + "" + LiveCommentryFragment.playerArrayList.get(pos).getName();
                                                                else
                                                                    desc = "" + desc + " & " + LiveCommentryFragment.playerArrayList.get(pos).getName();
                                                            }
                                                        }
                                                    }
                                                }

                                                ((TextView) row.findViewById(R.id.tvdesc)).setText(desc);
                                                // lout_over holds the ball chips side by side. One
                                                // LayoutParams object with 12 px margins on every
                                                // side is shared by all the chips of this row.
                                                LinearLayout lout_over = (LinearLayout) row.findViewById(R.id.lout_over);

                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params.setMargins(12,12,12,12);
                                                lout_over.setOrientation(LinearLayout.HORIZONTAL);

                                                // o_summary holds one string per ball. Each becomes
                                                // a round chip showing that string.
                                                JSONArray jsonArray1 = jsonObject.getJSONArray("o_summary");

                                                for (int j = 0; j < jsonArray1.length(); j++) {
                                                    CircularTextView textView = new CircularTextView(getActivity());
                                                    textView.setText("" + jsonArray1.get(j).toString());
                                                    textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                                                    textView.setGravity(Gravity.CENTER);
                                                    textView.setPadding(6, 6, 6, 6);
                                                    textView.setStrokeWidth(1);
                                                    textView.setTextSize(12);

                                                    // Chip colour depends on the exact string: "4", "6",
                                                    // "0" and "W" each have their own colour, "L1", "L4"
                                                    // and "Wd" share one, and anything else, such as "1"
                                                    // or "2", gets the default colour.
                                                    if (jsonArray1.get(j).toString().equals("4")) {
                                                        textView.setStrokeColor("#4285F4");
                                                        textView.setSolidColor("#4285F4");
                                                    } else if (jsonArray1.get(j).toString().equals("6")) {
                                                        textView.setStrokeColor("#34A853");
                                                        textView.setSolidColor("#34A853");
                                                    } else if (jsonArray1.get(j).toString().equals("0")) {
                                                        textView.setStrokeColor("#909090");
                                                        textView.setSolidColor("#909090");
                                                    } else if (jsonArray1.get(j).toString().equals("W")) {
                                                        textView.setStrokeColor("#EA4335");
                                                        textView.setSolidColor("#EA4335");
                                                    } else if (jsonArray1.get(j).toString().equals("L1") || jsonArray1.get(j).toString().equals("L4") ||
                                                            jsonArray1.get(j).toString().equals("Wd")) {
                                                        textView.setStrokeColor("#FBBC05");
                                                        textView.setSolidColor("#FBBC05");
                                                    } else {
                                                        textView.setStrokeColor("#00AF86");
                                                        textView.setSolidColor("#00AF86");
                                                    }

                                                    // The chip's view id is its ball position within the
                                                    // over, starting at 0.
                                                    textView.setId(j);

                                                    textView.setLayoutParams(params);
                                                    lout_over.addView(textView);

                                                }

                                                // The row's view id is its index in over_noArray and
                                                // over_inning_idArray, both appended just above. For
                                                // example, the third over row added gets id 2, and a
                                                // click on it reads entry 2 of each list.
                                                row.setId(count);
                                                row.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {


                                                        // Opens the detail screen for one over, passing the
                                                        // match id, the innings id and the over number
                                                        // stored at this row's index.
                                                        final Intent intent = new Intent(getActivity(), OverDetailActivity.class);
                                                        intent.putExtra("id", id);
                                                        intent.putExtra("inid", over_inning_idArray.get(v.getId()));
                                                        intent.putExtra("over_no", "" + over_noArray.get(v.getId()));
                                                        startActivity(intent);
                                                    }
                                                });
                                                // Rows are appended, so a repeated first load adds
                                                // only overs not seen before, below the rows already
                                                // present.
                                                tabOvers.addView(row);
                                                count++;
                                            }
                                        }
                                    }
                                }
                            } else {

                                // Paged responses are a bare JSON array of over entries without
                                // the match summary, so this branch draws over rows only. A body
                                // that is not an array throws JSONException into the catch below.
                                JSONArray jsonArray = new JSONArray(res);

                                if (jsonArray != null) {
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                                            // The same rule as the first load applies: these
                                            // fields always end on the last entry, and only an
                                            // over unseen in its innings adds a row.
                                            over_no = jsonObject.getString("o_no");
                                            inningidnext = jsonObject.getString("i_id");
                                            over = Integer.parseInt(jsonObject.getString("o_no"));
                                            if (!over_keyArray.contains(inningidnext + "/" + over_no)) {
                                                over_keyArray.add(inningidnext + "/" + over_no);
                                                over_noArray.add(over_no);

                                                over_inning_id = jsonObject.getString("i_id");
                                                over_inning_idArray.add(over_inning_id);

                                                // Page rows are built the same way as first-load
                                                // rows and appended at the bottom of tabOvers, so
                                                // older overs appear after the ones already shown.
                                                TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_overs, null);
                                                ((TextView) row.findViewById(R.id.tvOver)).setText("Ov " + jsonObject.getString("o_no"));
                                                ((TextView) row.findViewById(R.id.tvruns)).setText(jsonObject.getString("runs") + " runs");

                                                String desc = "";
                                                Log.e("player", "" + LiveCommentryFragment.playerArrayList.size());

                                                JSONArray jsonArrayBowler = jsonObject.getJSONArray("bowler");

                                                if (jsonArrayBowler.length() > 0) {
                                                    for (int j = 0; j < jsonArrayBowler.length(); j++) {
                                                        Player player = new Player();
                                                        player.setId(jsonArrayBowler.get(j).toString());

                                                        if (LiveCommentryFragment.playerArrayList.contains(player)) {

                                                            int pos = LiveCommentryFragment.playerArrayList.indexOf(player);
                                                            if (pos != -1) {
                                                                desc = LiveCommentryFragment.playerArrayList.get(pos).getName() + " to ";
                                                            }
                                                        }
                                                    }
                                                }

                                                JSONArray jsonArrayBatsman = jsonObject.getJSONArray("batsman");
                                                if (jsonArrayBatsman.length() > 0) {
                                                    for (int j = 0; j < jsonArrayBatsman.length(); j++) {
                                                        Player player = new Player();
                                                        player.setId(jsonArrayBatsman.get(j).toString());

                                                        if (LiveCommentryFragment.playerArrayList.contains(player)) {
                                                            int pos = LiveCommentryFragment.playerArrayList.indexOf(player);
                                                            if (pos != -1) {
                                                                if (j == 0)
                                                                    desc = "" + desc + "" + LiveCommentryFragment.playerArrayList.get(pos).getName();
                                                                else
                                                                    desc = "" + desc + " & " + LiveCommentryFragment.playerArrayList.get(pos).getName();
                                                            }
                                                        }
                                                    }
                                                }

                                                ((TextView) row.findViewById(R.id.tvdesc)).setText(desc);
                                                LinearLayout lout_over = (LinearLayout) row.findViewById(R.id.lout_over);

                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params.setMargins(12,12,12,12);
                                                lout_over.setOrientation(LinearLayout.HORIZONTAL);

                                                JSONArray jsonArray1 = jsonObject.getJSONArray("o_summary");

                                                for (int j = 0; j < jsonArray1.length(); j++) {
                                                    CircularTextView textView = new CircularTextView(getActivity());
                                                    textView.setText("" + jsonArray1.get(j).toString());
                                                    textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                                                    textView.setGravity(Gravity.CENTER);
                                                    textView.setPadding(6, 6, 6, 6);
                                                    textView.setStrokeWidth(1);
                                                    textView.setTextSize(12);

                                                    if (jsonArray1.get(j).toString().equals("4")) {
                                                        textView.setStrokeColor("#4285F4");
                                                        textView.setSolidColor("#4285F4");
                                                    } else if (jsonArray1.get(j).toString().equals("6")) {
                                                        textView.setStrokeColor("#34A853");
                                                        textView.setSolidColor("#34A853");
                                                    } else if (jsonArray1.get(j).toString().equals("0")) {
                                                        textView.setStrokeColor("#909090");
                                                        textView.setSolidColor("#909090");
                                                    } else if (jsonArray1.get(j).toString().equals("W")) {
                                                        textView.setStrokeColor("#EA4335");
                                                        textView.setSolidColor("#EA4335");
                                                    } else if (jsonArray1.get(j).toString().equals("L1") || jsonArray1.get(j).toString().equals("L4") ||
                                                            jsonArray1.get(j).toString().equals("Wd")) {
                                                        textView.setStrokeColor("#FBBC05");
                                                        textView.setSolidColor("#FBBC05");
                                                    } else {
                                                        textView.setStrokeColor("#00AF86");
                                                        textView.setSolidColor("#00AF86");
                                                    }

                                                    textView.setId(j);

                                                    textView.setLayoutParams(params);
                                                    lout_over.addView(textView);

                                                }

                                                // The id uses the same shared counter as first-load
                                                // rows, so one index space covers all over rows,
                                                // whichever response added them.
                                                row.setId(count);
                                                row.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {


                                                        final Intent intent = new Intent(getActivity(), OverDetailActivity.class);
                                                        intent.putExtra("id", id);
                                                        intent.putExtra("inid", over_inning_idArray.get(v.getId()));
                                                        intent.putExtra("over_no", "" + over_noArray.get(v.getId()));
                                                        startActivity(intent);
                                                    }
                                                });
                                                tabOvers.addView(row);
                                                count++;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Only an empty first load swaps in the no-match message. An empty
                            // page leaves the list as it is.
                            if (type == 0) {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                            }

                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed. Rows and texts set before the failing
                        // key stay on screen.
                        e.printStackTrace();
                    }

                }
            }, 1000);


        }
    }


    /**
     * The most recent task started by getData, or null before the first request.
     */
    GetMatchData getMatchData = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
            getMatchData.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        lbm.registerReceiver(onNotice, new IntentFilter("OverData"));
    }

    @Override
    public void onDestroy() {
        // The receiver is removed only when the fragment itself is destroyed, not when its view
        // goes away.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onNotice);
    }

    /**
     * Reacts to an "OverData" broadcast by deciding from state whether a reload makes sense. The
     * intent's contents are not read.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With a null state, the broadcast changes nothing.
            if (state != null) {
                // Matches not yet started ("Upcoming", or "Preview" or "Toss" in the next branch,
                // all compared ignoring case) show the no-match message instead of loading.
                if (state.equalsIgnoreCase("Upcoming")) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                } else if (state.equalsIgnoreCase("Preview") || state.equalsIgnoreCase("Toss")) {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                } else {
                    // Any other state reloads the match summary with getData(0), using the
                    // connectivity value stored in init.
                    if (isInternetPresent) {
                        getData(0);
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                    }
                }
            }
        }
    };


}
