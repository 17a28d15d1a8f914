/*
 * Shows one cricket match's live view: a header with state and scores, batsman and bowler rows,
 * and a paged list of ball-by-ball commentary, or a countdown to the start when the match has not
 * begun. Arguments read in onCreate choose the path. init runs after a delay, binds the views and
 * calls getData, which starts a GetMatchData task whose onPostExecute parses the JSON into
 * liveCommDatas and partnershipDataArrayList for LiveCommListAdapter. page_no_search and loading
 * are shared by the scroll listener, getData and onPostExecute: 0 means the next load is the full
 * first page, and any other value means it appends a page of commentary. Two timers drive repeat
 * loads, RefreshTimerTask for live matches and MyTimerTask for the pre-start countdown, and
 * onDestroyView stops both along with the pending task.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.LiveCommListAdapter;
import com.belnebex.cricketbuzz.newcode.BaseFragment;
import com.belnebex.cricketbuzz.objects.LiveCommData;
import com.belnebex.cricketbuzz.objects.PartnershipData;
import com.belnebex.cricketbuzz.objects.Player;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state for one match screen. Its fields are written on the UI thread: the timer tasks
 * post their work through runOnUiThread, and GetMatchData touches fields only outside
 * doInBackground.
 */
public class LiveCommentryFragment extends BaseFragment {


    /**
     * Match key sent as matchPath in the paged commentary URL.
     */
    String id;
    Toolbar toolbar;
    ProgressBar progressBar, toolbar_progress_bar;
    TextView tvNoData;
    LinearLayout lout_main, lout_team2, lout_withining, lout_withoutining;
    LinearLayout loutNoData;
    TextView tvTitle;
    TextView tvruns;
    RecyclerView listLiveComm;
    TextView tvTitle1;
    TextView tvruns1;
    TextView tvday;
    String score1, score2;
    TextView tvCRR, tvCrrlable;
    /**
     * state picks the path in init, and status "sched" picks which date format and countdown
     * branch is used.
     */
    String state, status;
    /**
     * Start time in epoch seconds, held as a string; every use parses it with Long.parseLong and
     * multiplies by 1000.
     */
    String time;
    TextView tvTime;
    ConnectionDetector cd;
    /**
     * Last connectivity result. Several paths refresh it first, but the toolbar refresh button
     * reads it as stored.
     */
    Boolean isInternetPresent = false;
    /**
     * datapath goes directly before "commentary.json" in the first-page URL; seriesid is only
     * passed on to the adapter.
     */
    String seriesid, datapath;
    /**
     * Rows of the commentary list, shared with the adapter. A null entry stands for the loading
     * row shown while a further page is fetched.
     */
    ArrayList<LiveCommData> liveCommDatas;
    LiveCommListAdapter liveCommListAdapter;
    /**
     * Next page to request: 0 means the full first page, and a value above 0 is sent as fileno in
     * the paged URL.
     */
    int page_no_search = 0;
    String inningid = "";
    /**
     * Scratch values for the scroll listener, refreshed on each downward scroll.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    String team1, team2;
    TextView tvteam1ining, tvteam2ining;
    /**
     * Countdown timer that drives MyTimerTask; it stays null until a Preview or Toss load
     * schedules it.
     */
    Timer t;
    String timeDiff;
    RelativeLayout lout_progressbar, lout_refresh;
    ImageView toolbar_refresh;
    /**
     * Most recent request task, kept so onDestroyView can cancel it.
     */
    GetMatchData getMatchData = null;

    /**
     * Gate for scroll paging. The listener clears it before asking for the next page.
     * onPostExecute sets it again only after a first-page response that parsed, or a paged
     * response with at least one commentary line, so scrolling has at most one paged request in
     * flight.
     */
    private boolean loading = true;
    ACProgressFlower pd;

    String timestamp;

    TextView tvTvRemaingTime;
    /**
     * Month names indexed 0 to 11, matching Calendar.MONTH. The date helpers add one to the month
     * and subtract it again when indexing.
     */
    String[] month = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug",
            "Sept", "Oct", "Nov", "Dec"};
    String[] weekOfDay = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    View view;
    LinearLayoutManager mLayoutManager;
    ArrayList<PartnershipData> partnershipDataArrayList;
    /**
     * Static, so every instance shares it and it outlives this screen. onPostExecute only ever
     * adds to it.
     */
    public static ArrayList<Player> playerArrayList = new ArrayList<Player>();

    /**
     * refreshTimer drives RefreshTimerTask, and handler carries the delayed init so onDestroyView
     * can drop it.
     */
    Timer refreshTimer;
    Handler handler;

    public LiveCommentryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An argument missing from the bundle leaves its field null, because no defaults are
        // applied. Without arguments state stays null, and init then requests nothing.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            state = getArguments().getString("state");
            score1 = getArguments().getString("score1");
            score2 = getArguments().getString("score2");
            status = getArguments().getString("status");
            seriesid = getArguments().getString("seriesid");
            time = getArguments().getString("time");
            datapath = getArguments().getString("datapath");
            timeDiff = getArguments().getString("timeDiff");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_live_commentry, container, false);
        pd = new ACProgressFlower.Builder(getActivity())
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Please wait")
                .fadeColor(Color.DKGRAY).build();
        pd.show();
        // init runs 1.5 seconds after the view is returned, unless the view is destroyed first. The
        // progress dialog shown above stays up until a load or no-data path dismisses it, or until
        // onDestroyView.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 1500);
        return view;
    }

    /**
     * Finds the refresh button and its spinner in the activity's layout, not in this fragment's
     * view, and makes both of their containers visible. The cast expects the host to be an
     * AppCompatActivity.
     */
    public void updateToolbar() {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        if (act.getSupportActionBar() != null) {
            toolbar = (Toolbar) act.getSupportActionBar().getCustomView();

            lout_progressbar = (RelativeLayout) getActivity().findViewById(R.id.lout_progressbar);
            lout_progressbar.setVisibility(View.VISIBLE);

            lout_refresh = (RelativeLayout) getActivity().findViewById(R.id.lout_refresh);
            lout_refresh.setVisibility(View.VISIBLE);

            toolbar_refresh = (ImageView) getActivity().findViewById(R.id.toolbar_refresh);
            toolbar_progress_bar = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
            // A refresh clears the list and page number and reloads the first page with refresh
            // code 12. Only the toolbar button swaps for its spinner, and the screen's own
            // progress bar stays hidden. isInternetPresent is the stored value here, not a fresh
            // check.
            toolbar_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInternetPresent) {
                        liveCommDatas = new ArrayList<>();
                        page_no_search = 0;
                        getData(page_no_search, 10, 12);
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                    }

                }
            });


        }
    }

    /**
     * Runs once, from the delayed callback in onCreateView. It checks connectivity, binds views,
     * wires the toolbar, then picks a path from state. "Upcoming" shows the no-match message.
     * "Preview" or "Toss" loads the first page with display code 11 so a start-time countdown
     * follows. Any other state loads with code 10 and adds the scroll listener for paging. A null
     * state matches none of these, so no request is made and the progress dialog stays up until
     * onDestroyView.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        lout_withining = (LinearLayout) view.findViewById(R.id.lout_withining);
        lout_withoutining = (LinearLayout) view.findViewById(R.id.lout_withoutining);
        updateToolbar();

        listLiveComm = (RecyclerView) view.findViewById(R.id.listLiveComm);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvruns = (TextView) view.findViewById(R.id.tvruns);
        tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
        tvruns1 = (TextView) view.findViewById(R.id.tvruns1);
        tvday = (TextView) view.findViewById(R.id.tvday);
        tvCRR = (TextView) view.findViewById(R.id.tvCRR);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvTvRemaingTime = (TextView) view.findViewById(R.id.tvTvRemaingTime);
        tvteam1ining = (TextView) view.findViewById(R.id.tvteam1ining);
        tvteam2ining = (TextView) view.findViewById(R.id.tvteam2ining);
        tvCrrlable = (TextView) view.findViewById(R.id.tvCrrlable);
        mLayoutManager = new LinearLayoutManager(getActivity());
        listLiveComm.setLayoutManager(mLayoutManager);

        lout_team2 = (LinearLayout) view.findViewById(R.id.lout_team2);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());

        // This state comes from the arguments; onPostExecute later reads its own state from the
        // response header and may switch the layout again.
        if (state != null) {
            if (state.equalsIgnoreCase("Upcoming")) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                progressBar.setVisibility(View.GONE);
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
            } else if (state.equalsIgnoreCase("Preview") || state.equalsIgnoreCase("Toss")) {

                if (isInternetPresent) {
                    // Calling async task to get json
                    liveCommDatas = new ArrayList<>();
                    // Display code 11 tells onPostExecute to start the countdown after this load.
                    getData(page_no_search, 11, 0);

                } else {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                }
            } else {
                if (isInternetPresent) {
                    // Calling async task to get json
                    liveCommDatas = new ArrayList<>();
                    getData(page_no_search, 10, 0);
                    if (state.equals("inprogress")) {
                        RefreshTimerTask myTask = new RefreshTimerTask();
                        refreshTimer = new Timer();
                        // Live refresh starts only for the exact, case-sensitive state
                        // "inprogress", first after 6 seconds and then every 6 seconds.
                        // onDestroyView cancels it.
                        refreshTimer.schedule(myTask, 6000, 6000);
                    }

                } else {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                }

                // The listener is attached even when the first load could not start, and only for
                // states other than Upcoming, Preview and Toss.
                listLiveComm.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        // Example: with 10 rows loaded, 6 on screen and the first visible at
                        // position 4, 6 + 4 >= 10, so the end of the list counts as reached and
                        // the next page is requested.
                        if (dy > 0) //check for scroll down
                        {
                            visibleItemCount = mLayoutManager.getChildCount();
                            totalItemCount = mLayoutManager.getItemCount();
                            pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                            if (loading) {
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    loading = false;


                                    if (page_no_search != -1) {
                                        // null item shows the loading row in the adapter
                                        liveCommDatas.add(null);
                                        // The adapter notified here is the one set by the last
                                        // first-page load that reached the score branch.
                                        liveCommListAdapter.notifyItemInserted(liveCommDatas.size() - 1);

                                        // Calling async task to get json
                                        isInternetPresent = cd.isConnectingToInternet();
                                        if (isInternetPresent) {
                                            getData(page_no_search, 10, 0);

                                        } else {
                                            lout_main.setVisibility(View.GONE);
                                            loutNoData.setVisibility(View.VISIBLE);
                                            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
            }

        }

    }


    /**
     * Stops the dialog, the delayed init, the pending request and both timers, so nothing updates
     * this fragment's views once they are destroyed.
     */
    @Override
    public void onDestroyView() {

        handler.removeCallbacksAndMessages(null);

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        // Async task Stop
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }

        // Countdown timer until match start
        if (t != null) {
            t.cancel();
            t = null;
        }

        //COmmentary data refresh after 6 sec
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }


        super.onDestroyView();
    }

    /**
     * Formats epoch seconds as "day month - hh:mm:ss AM/PM" in the device time zone. The value is
     * formatted and parsed back with a pattern that has no seconds, so seconds always show as 00.
     * Calendar.HOUR runs 0 to 11, so noon reads as 00. Example: 3 March 13:05:42 local gives "3
     * March - 01:05:00 PM". A ParseException returns the empty string.
     */
    private String getDate1(long time) {
        String createddate = "";
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();

        /* date formatter in local timezone */
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(time * 1000));
        Date currenTimeZone = new Date();
        try {
            Date date = sdf.parse(localTime);


            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);

            int mYear = cal1.get(Calendar.YEAR);
            int Month = cal1.get(Calendar.MONTH);

            Month += 1;
            int Day = cal1.get(Calendar.DAY_OF_MONTH);
            int mHour = cal1.get(Calendar.HOUR);
            int mMinute = cal1.get(Calendar.MINUTE);
            String AM_PM;
            int second = cal1.get(Calendar.SECOND);
            int c = cal1.get(Calendar.DAY_OF_WEEK);
            if (cal1.get(Calendar.AM_PM) == Calendar.AM)
                AM_PM = "AM";
            else
                AM_PM = "PM";

            String hour = String.valueOf(mHour);
            String min = String.valueOf(mMinute);
            String sec = String.valueOf(second);
            if (mHour < 10) {
                hour = "0" + mHour;
            }
            if (mMinute < 10) {
                min = "0" + mMinute;
            }
            if (second < 10) {
                sec = "0" + second;
            }


            createddate = Day + " " + month[Month - 1] + " - " + hour + ":" + min + ":" + sec + " " + AM_PM;

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return createddate;
    }

    /**
     * Splits a millisecond span into hours, minutes and seconds, padding minutes and seconds to
     * two digits and leaving out leading zero units. Examples: 3,725,000 ms gives "1h: 02min:
     * 05s", 125,000 ms gives "2min: 05s", and 5,000 ms gives ":05s". Integer division drops any
     * remainder under a second.
     */
    public static String msToString(long ms) {

        long totalSecs = ms / 1000;
        long hours = (totalSecs / 3600);
        long mins = (totalSecs / 60) % 60;
        long secs = totalSecs % 60;
        String minsString = (mins == 0)
                ? "00"
                : ((mins < 10)
                ? "0" + mins
                : "" + mins);
        String secsString = (secs == 0)
                ? "00"
                : ((secs < 10)
                ? "0" + secs
                : "" + secs);

        if (hours > 0) {
            return hours + "h: " + minsString + "min: " + secsString + "s";
        } else if (mins > 0) {
            return mins + "min: " + secsString + "s";
        } else {
            return ":" + secsString + "s";
        }
    }


    /**
     * Starts one GetMatchData task for the given load. Page 0 builds the first-page URL from
     * datapath and shows a spinner: the toolbar one for refresh code 12, otherwise the screen's
     * progress bar after the flower dialog is dismissed. Any other page builds the paged URL,
     * which reads the field page_no_search, not the page argument; every caller passes that same
     * field.
     */
    private void getData(int page, int display, int refresh) {
        String url = "";
        if (page == 0) {
            if (refresh == 12) {
                toolbar_refresh.setVisibility(View.GONE);
                toolbar_progress_bar.setVisibility(View.VISIBLE);
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                progressBar.setVisibility(View.VISIBLE);
            }

            url = "http://mapps2.cricbuzz.com/cbzandroid/3.0/match/" + datapath + "commentary.json";
        } else {
            url = "http://mapps.cricbuzz.com/cbzandroid/1.0/fullComm.php?fileno=" + page_no_search + "&matchPath=" + id;
            Log.e("comment", "" + url);
        }

        getMatchData = new GetMatchData(display, refresh);
        getMatchData.execute(url);

    }

    /**
     * Fetches one commentary response off the UI thread and applies it in onPostExecute. It is
     * cancelled in onDestroyView, and only the most recent instance is kept.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        /**
         * display 11 makes onPostExecute start the start-time countdown, and any other value
         * leaves it off unless the response header says Preview or Toss. refresh 12 marks a
         * toolbar refresh.
         */
        int display;
        int refresh;

        public GetMatchData(int display, int refresh) {
            this.display = display;
            this.refresh = refresh;
        }

        @Override
        protected void onPreExecute() {
            // Repeats the spinner choice made in getData, keyed on the field page_no_search.
            if (page_no_search == 0) {
                if (refresh == 12) {
                    toolbar_refresh.setVisibility(View.GONE);
                    toolbar_progress_bar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // A Simple JSON Response Read
            StringBuilder response = new StringBuilder();
            try {
                String url = params[0].toString();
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

            HttpUtility.disconnect();
            return response.toString();

        }

        // call after complete background work
        @Override
        protected void onPostExecute(String res) {
            /**************** page_no_search == 0 **************/
            if (page_no_search == 0) {
                // The spinner started for this load is hidden before any parsing, so it goes away
                // even when the response is empty or fails to parse.
                if (refresh == 12) {
                    toolbar_refresh.setVisibility(View.VISIBLE);
                    toolbar_progress_bar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            /**************** page_no_search == 0 **************/
            /**************** Remove loading row **************/
            if (page_no_search != 0) {
                // Removes the null loading row added by the scroll listener. notifyItemRemoved
                // gets the size after removal, which is the row's old index: 11 rows with the null
                // last leave 10, and position 10 is reported.
                if (liveCommDatas.get(liveCommDatas.size() - 1) == null) {
                    liveCommDatas.remove(liveCommDatas.size() - 1);
                    liveCommListAdapter.notifyItemRemoved(liveCommDatas.size());
                }
            }
            /**************** Remove loading row **************/
            try {

                // An empty response changes nothing else: loading and the page number keep their
                // values. Any JSONException, including getString on a missing key, abandons the
                // rest of the response at the catch below, so the adapter may not be replaced.
                if (res.length() > 0) {                                     // String empty no

                    /**************** page_no_search == 0 **************/

                    if (page_no_search == 0) {

                        // A first-page load rebuilds the batsman and bowler rows from scratch.
                        // Commentary rows go into liveCommDatas, which init, the refresh button
                        // and RefreshTimerTask replace with an empty list before their first-page
                        // loads.
                        partnershipDataArrayList = new ArrayList<>();

                        JSONObject json_data = new JSONObject(res);
                        if (json_data.length() > 0) {

                            /*************** Header Data Add **************/
                            String state = "";
                            if (json_data.has("header")) {          //Check HEADER or Not
                                JSONObject jsonObject1 = json_data.getJSONObject("header");
                                if (jsonObject1.length() > 0) {         //check length header
                                    // The header status text fills tvday whatever the match state
                                    // turns out to be.
                                    tvday.setText(jsonObject1.getString("status"));     //Header Status add
                                    state = jsonObject1.getString("mchState");
                                }
                            }

                            /*************** Header Data Add **************/


                            /*************** Player Data Add **************/
                            if (json_data.has("players")) {
                                JSONArray jsonArrayPlayer = json_data.getJSONArray("players");
                                if (jsonArrayPlayer.length() > 0) {
                                    for (int k = 0; k < jsonArrayPlayer.length(); k++) {
                                        JSONObject jsonObjectPlayer = jsonArrayPlayer.getJSONObject(k);
                                        Player player = new Player();

                                        player.setId(jsonObjectPlayer.getString("id"));
                                        player.setfName(jsonObjectPlayer.getString("fName"));
                                        player.setName(jsonObjectPlayer.getString("name"));
                                        player.setRole(jsonObjectPlayer.getString("role"));
                                        // Whether a repeat is skipped depends on Player's equals,
                                        // because contains compares with it.
                                        if (!playerArrayList.contains(player)) {
                                            playerArrayList.add(player);
                                        }

                                    }
                                }
                            }
                            // Sent after the players are merged, so a local receiver for
                            // "OverData" sees the updated playerArrayList. The extra carries a
                            // fixed string.
                            Intent intent = new Intent("OverData");
                            //put whatever data you want to send, if any
                            intent.putExtra("key", "My Data");
                            //send broadcast
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            /*************** Player Data Add **************/

                            if (state.equalsIgnoreCase("Upcoming")) {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                            } else if (state.equalsIgnoreCase("Preview") || state.equalsIgnoreCase("Toss")) {
                                lout_withining.setVisibility(View.GONE);
                                lout_withoutining.setVisibility(View.VISIBLE);
                                display = 11;
                            }
                            else {

                                /*************** Score Data Add **************/
                                if (json_data.has("miniscore")) {       //Check score or not
                                    JSONObject jsonObject = json_data.getJSONObject("miniscore");
                                    if (jsonObject.length() > 0) {
                                        tvTitle.setText(team1);
                                        tvruns.setText(jsonObject.getString("batteamscore"));
                                        tvTitle1.setText(team2);
                                        tvruns1.setText(jsonObject.getString("bowlteamscore"));
                                        tvCrrlable.setVisibility(View.VISIBLE);
                                        tvCRR.setText(jsonObject.getString("crr"));
                                    }
                                }
                                /*************** Score Data Add **************/

                                /**************** Batsmen and bowler command show **************/
                                if (json_data.has("batsmen")) {

                                    JSONArray jsonArray = json_data.getJSONArray("batsmen");


                                    if (jsonArray.length() > 0) {

                                        // An empty row of type 0 goes at index 0 whenever batsmen
                                        // are present. Only its type is set; the batsman and
                                        // bowler rows reach the adapter through
                                        // partnershipDataArrayList.
                                        LiveCommData liveCommData1 = new LiveCommData();
                                        liveCommData1.setType(0);
                                        liveCommDatas.add(0, liveCommData1);


                                        for (int i = 0; i < jsonArray.length(); i++) {


                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            PartnershipData partnershipData = new PartnershipData();
                                            partnershipData.setBatsmanId(jsonObject.getString("batsmanId"));
                                            partnershipData.setsName(jsonObject.getString("sName"));
                                            partnershipData.setRuns(jsonObject.getString("runs"));
                                            partnershipData.setBallsFaced(jsonObject.getString("ballsFaced"));
                                            partnershipData.setFours(jsonObject.getString("fours"));
                                            partnershipData.setSixes(jsonObject.getString("sixes"));
                                            // Strike rate is runs per 100 balls, rounded to two
                                            // decimals. For example, 45 runs off 30 balls gives
                                            // 150.0, and a batsman yet to face a ball gets 0.0.
                                            // The rounding writes a dot in any locale, so
                                            // Float.valueOf reads it back.
                                            float balls = Float.parseFloat(jsonObject.getString("ballsFaced"));
                                            float sr = balls > 0 ? (Float.parseFloat(jsonObject.getString("runs")) / balls) * 100 : 0;
                                            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            float twoDigitsF = Float.valueOf(decimalFormat.format(sr));
                                            partnershipData.setSr(twoDigitsF + "");
                                            partnershipDataArrayList.add(partnershipData);
                                        }
                                    }
                                }

                                /****************Bowler header row (Bowler>O M R W ER) **************/
                                PartnershipData partnershipData3 = new PartnershipData();
                                partnershipData3.setsName("Bowler");
                                partnershipData3.setBallsFaced("O");
                                partnershipData3.setFours("M");
                                partnershipData3.setRuns("R");
                                partnershipData3.setSixes("W");
                                partnershipData3.setSr("ER");
                                partnershipData3.setBatsmanId("B");
                                partnershipDataArrayList.add(partnershipData3);
                                /****************Bowler header row (Bowler>O M R W ER) **************/

                                if (json_data.has("bowlers")) {
                                    ArrayList<PartnershipData> partnershipDataArrayList1 = new ArrayList<>();

                                    JSONArray jsonArray = json_data.getJSONArray("bowlers");
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            PartnershipData partnershipData = new PartnershipData();
                                            partnershipData.setBatsmanId(jsonObject.getString("bowlerId"));
                                            partnershipData.setsName(jsonObject.getString("sName"));
                                            partnershipData.setRuns(jsonObject.getString("runs"));
                                            partnershipData.setBallsFaced(jsonObject.getString("overs"));
                                            partnershipData.setFours(jsonObject.getString("maiden"));
                                            partnershipData.setSixes(jsonObject.getString("wkts"));

                                            // overs are written as "overs.balls", so convert to total balls
                                            float b = Float.valueOf(jsonObject.getString("overs"));
                                            // result truncates the overs to whole overs, and
                                            // twoDigitsF11 holds the same whole number, so "4.3"
                                            // gives 4 for both.
                                            float result = (int) b;
                                            float pontresult = b - result;
                                            DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
                                            float twoDigitsF1 = Float.valueOf(decimalFormat.format(pontresult));
                                            DecimalFormat decimalFormat11 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            float twoDigitsF11 = Float.valueOf(decimalFormat11.format(result));
                                            // Overs arrive as "overs.balls", so the fraction times
                                            // ten gives the extra balls. For example, "4.3" gives
                                            // 4 * 6 + 0.3 * 10 = 27 balls, and 30 runs then give
                                            // an economy of 30 / 27 * 6 = 6.67. A bowler yet to
                                            // bowl a ball gets 0.0.
                                            float ball = (twoDigitsF11 * 6) + ((b - twoDigitsF11) * 10);

                                            // The "#.##" rounding drops trailing zeros before
                                            // Float reads the value back, so 6.666 becomes 6.67
                                            // and an economy of exactly 6 prints as 6.0.
                                            float sr = ball > 0 ? (Float.parseFloat(jsonObject.getString("runs")) / ball) * 6 : 0;
                                            DecimalFormat decimalFormat1 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                                            float twoDigitsF = Float.valueOf(decimalFormat1.format(sr));
                                            partnershipData.setSr(twoDigitsF + "");
                                            partnershipDataArrayList.add(partnershipData);

                                        }
                                    }

                                }


                                // Each commentary line gets a type from two fields. Non-empty
                                // commtxt with a non-empty ballno gives 3. Non-empty commtxt
                                // without a ballno gives 1. Empty commtxt gives 2, and that line
                                // also copies the over summary, score, current batsmen and bowler.
                                // optString returns "" for a missing ballno, so such a line is
                                // type 1.
                                if (json_data.has("commlines")) {
                                    //Commantry add Array
                                    JSONArray jsonArray = json_data
                                            .getJSONArray("commlines");

                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            LiveCommData liveCommData = new LiveCommData();
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            liveCommData.setEvent(jsonObject.getString("event"));
                                            if (jsonObject.has("ballno")) {
                                                liveCommData.setBallno(jsonObject.getString("ballno"));
                                            }


                                            if (jsonObject.getString("commtxt").length() > 0) {
                                                if (jsonObject.optString("ballno").length() > 0) {
                                                    liveCommData.setCommtxt(jsonObject.getString("commtxt"));
                                                    liveCommData.setType(3);
                                                } else {
                                                    liveCommData.setCommtxt(jsonObject.getString("commtxt"));
                                                    liveCommData.setType(1);      //set Commantry
                                                }
                                            } else {
                                                // Every field here is read with getString, so a
                                                // type-2 line missing any of them throws and ends
                                                // parsing of this response. The paged branch instead
                                                // gives o_summary and runs fallbacks.
                                                liveCommData.setType(2);       //set only Command Header

                                                liveCommData.setCommtxt(jsonObject.getString("commtxt"));
                                                liveCommData.setScore(jsonObject.getString("score"));
                                                liveCommData.setWkts(jsonObject.getString("wkts"));
                                                liveCommData.setO_no(jsonObject.getString("o_no"));
                                                liveCommData.setO_summary(jsonObject.getString("o_summary"));
                                                liveCommData.setRuns(jsonObject.getString("runs"));
                                                liveCommData.setBat_s_name(jsonObject.getString("bat_s_name"));
                                                liveCommData.setBat_s_runs(jsonObject.getString("bat_s_runs"));
                                                liveCommData.setBat_s_balls(jsonObject.getString("bat_s_balls"));
                                                liveCommData.setBat_ns_name(jsonObject.getString("bat_ns_name"));
                                                liveCommData.setBat_ns_runs(jsonObject.getString("bat_ns_runs"));
                                                liveCommData.setBat_ns_balls(jsonObject.getString("bat_ns_balls"));
                                                liveCommData.setBowl_name(jsonObject.getString("bowl_name"));
                                                liveCommData.setBowl_overs(jsonObject.getString("bowl_overs"));
                                                liveCommData.setBowl_maidens(jsonObject.getString("bowl_maidens"));
                                                liveCommData.setBowl_runs(jsonObject.getString("bowl_runs"));
                                                liveCommData.setBowl_wickets(jsonObject.getString("bowl_wickets"));

                                            }
                                            // Commentary rows are appended after any type-0 row
                                            // inserted at index 0.
                                            liveCommDatas.add(liveCommData);
                                        }
                                    }


                                }
                                /**************** Batsmen and bowler command show **************/
                                liveCommListAdapter = new LiveCommListAdapter(getActivity(), liveCommDatas, partnershipDataArrayList, seriesid);
                                listLiveComm.setAdapter(liveCommListAdapter);
                            }
                        }

                        // Runs for display 11 even when the parsed object was empty. Status
                        // "sched" formats the start with getDateCurrentTimeZone, which shows
                        // 24-hour time; other statuses use getDate1.
                        if (display == 11) {
                            //Local Time Zone

                            if (status.equals("sched")) {
                                tvTime.setText("Starts on " + getDateCurrentTimeZone(Long.parseLong(time)));
                            } else {

                                tvTime.setText("Starts on " + getDate1(Long.parseLong(time)));
                            }
                            MyTimerTask myTask = new MyTimerTask();
                            // A countdown left from an earlier load is stopped first, as each
                            // task cancels whichever timer t holds.
                            if (t != null) {
                                t.cancel();
                            }
                            t = new Timer();
                            // Ticks every second after a one-second delay. onDestroyView cancels it.
                            t.schedule(myTask, 1000, 1000);

                        }

                        // Both increments run, so after a first-page load page_no_search is 2 and
                        // the first paged request asks for fileno 2. Setting loading lets
                        // scrolling page again.
                        loading = true;
                        page_no_search = page_no_search + 1;
                        page_no_search = page_no_search + 1;

                    }

                    /**************** page_no_search == 0 **************/

                    /**************** else  page_no_search == 0 **************/

                    else {
                        // Paged branch: lines are typed as on the first page, but a missing
                        // ballno, o_summary or runs gets a fallback instead of ending the parse.
                        JSONObject json_data = new JSONObject(res);
                        Log.e("comment", "" + res);
                        if (json_data.has("commlines")) {
                            //Commantry add Array
                            JSONArray jsonArray = json_data
                                    .getJSONArray("commlines");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    LiveCommData liveCommData = new LiveCommData();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    liveCommData.setEvent(jsonObject.getString("event"));
                                    if (jsonObject.has("ballno")) {
                                        liveCommData.setBallno(jsonObject.getString("ballno"));
                                    } else {
                                        // Fallback for lines with no ballno. The type check below
                                        // uses optString on the JSON, so such a line still counts
                                        // as having no ball number.
                                        liveCommData.setBallno(" ");
                                    }

                                    if (jsonObject.getString("commtxt").length() > 0) {
                                        if (jsonObject.optString("ballno").length() > 0) {
                                            liveCommData.setCommtxt(jsonObject.getString("commtxt"));
                                            liveCommData.setType(3);
                                        } else {
                                            liveCommData.setCommtxt(jsonObject.getString("commtxt"));
                                            liveCommData.setType(1);      //set Commantry
                                        }
                                    } else {
                                        liveCommData.setType(2);       //set only Command Header

                                        liveCommData.setCommtxt(jsonObject.getString("commtxt"));
                                        liveCommData.setScore(jsonObject.getString("score"));
                                        liveCommData.setWkts(jsonObject.getString("wkts"));
                                        liveCommData.setO_no(jsonObject.getString("o_no"));
                                        if (jsonObject.has("o_summary")){
                                            liveCommData.setO_summary(jsonObject.getString("o_summary"));
                                        }
                                        else {
                                            liveCommData.setO_summary(" ");
                                        }
                                        if (jsonObject.has("runs")){
                                            liveCommData.setRuns(jsonObject.getString("runs"));
                                        }
                                        else {
                                            liveCommData.setRuns("");
                                        }

                                        liveCommData.setBat_s_name(jsonObject.getString("bat_s_name"));
                                        liveCommData.setBat_s_runs(jsonObject.getString("bat_s_runs"));
                                        liveCommData.setBat_s_balls(jsonObject.getString("bat_s_balls"));
                                        liveCommData.setBat_ns_name(jsonObject.getString("bat_ns_name"));
                                        liveCommData.setBat_ns_runs(jsonObject.getString("bat_ns_runs"));
                                        liveCommData.setBat_ns_balls(jsonObject.getString("bat_ns_balls"));
                                        liveCommData.setBowl_name(jsonObject.getString("bowl_name"));
                                        liveCommData.setBowl_overs(jsonObject.getString("bowl_overs"));
                                        liveCommData.setBowl_maidens(jsonObject.getString("bowl_maidens"));
                                        liveCommData.setBowl_runs(jsonObject.getString("bowl_runs"));
                                        liveCommData.setBowl_wickets(jsonObject.getString("bowl_wickets"));

                                    }
                                    liveCommDatas.add(liveCommData);
                                }


                                // Paging resumes only here, after at least one line was appended:
                                // loading is set and the page advances by one. A page with no
                                // commentary leaves loading false, so scrolling makes no more
                                // requests.
                                liveCommListAdapter.notifyDataSetChanged();
                                loading = true;
                                page_no_search = page_no_search + 1;
                            }

                        }

                    }
                    /**************** else  page_no_search == 0 **************/
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Live refresh task, scheduled in init every 6 seconds. run executes on the Timer thread, so
     * the work is posted to the UI thread. It empties the list, resets the page to 0 and reloads
     * the first page, which rebuilds the header and rows and, in the score branch, the adapter.
     * When offline, the list is still emptied but nothing is fetched.
     */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {

            getActivity().runOnUiThread(new Runnable() {

                public void run() {


                    isInternetPresent = cd.isConnectingToInternet();
                    liveCommDatas = new ArrayList<>();
                    page_no_search = 0;

                    isInternetPresent = cd.isConnectingToInternet();
                    // check for Internet status
                    if (isInternetPresent) {
                        // Internet Connection is Present
                        // make HTTP requests
                        getData(page_no_search, 10, 0);
                    }

                }
            });
        }
    }

    /**
     * Countdown task that ticks each second after a Preview or Toss load. Each tick compares the
     * start time with now. Before the start, tvTvRemaingTime shows the remaining span through
     * msToString; once past it, the task reloads the first page if online and cancels t. The
     * "sched" branch uses the exact epoch start, while the other branch truncates the start to the
     * whole minute.
     */
    class MyTimerTask extends TimerTask {
        public void run() {

            getActivity().runOnUiThread(new Runnable() {

                public void run() {


                    if (status.equals("sched")) {
                        Calendar cal = Calendar.getInstance();
                        TimeZone tz = TimeZone.getDefault();
            /* date formatter in current timezone */
                        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
                        Date currenTimeZone = new Date(Long.parseLong(time) * 1000);
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(currenTimeZone);
                        Log.e("cal", "" + cal1.getTimeInMillis());


                        // Example: a start 90,500 ms away gives mills of 90,500, shown as "1min:
                        // 30s".
                        long mills = cal1.getTimeInMillis() - System.currentTimeMillis();

                        // Past the start time: fetch the first page again once if online, then stop
                        // the timer. Without the cancel, this would request again every second.
                        if (System.currentTimeMillis() > cal1.getTimeInMillis()) {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                // This reload uses display 10, so it starts another countdown only
                                // if the header still reports Preview or Toss.
                                page_no_search = 0;
                                getData(page_no_search, 10, 0);

                            }
                            t.cancel();
                        } else {


                            tvTvRemaingTime.setText(msToString(mills));
                        }

                    } else {


                        Calendar cal = Calendar.getInstance();
                        TimeZone tz = cal.getTimeZone();

                /* date formatter in local timezone */
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                        sdf.setTimeZone(tz);
                        // Formatting with "dd/MM/yyyy hh:mm a" and parsing back drops the seconds.
                        // A start of 14:05:42 becomes 14:05:00, so this countdown ends 42 seconds
                        // earlier than the sched branch would.
                        String localTime = sdf.format(new Date(Long.parseLong(time) * 1000));
                        Date currenTimeZone = new Date();
                        try {
                            Date date = sdf.parse(localTime);

                            Calendar cal1 = Calendar.getInstance();
                            cal1.setTime(date);

                            long mills = cal1.getTimeInMillis() - System.currentTimeMillis();
                            if (cal1.getTimeInMillis() > (System.currentTimeMillis())) {


                                tvTvRemaingTime.setText(msToString(mills));

                            } else {
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    page_no_search = 0;
                                    getData(page_no_search, 10, 0);

                                }
                                // Same stop as the sched branch: one reload if online, then the
                                // timer is cancelled.
                                t.cancel();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Formats epoch seconds in the device's default zone as "day month . HH :mm :s AM/PM". Hours
     * use the 24-hour HOUR_OF_DAY and are padded, minutes are padded, and seconds are not.
     * Example: 3 March 14:05:07 local gives "3 March . 14 :05 :7 PM". Any exception returns the
     * empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
            Date currenTimeZone = new Date(timestamp * 1000);
            Calendar cal = Calendar.getInstance();
            cal.setTime(currenTimeZone);
            Log.e("cal1", "" + cal.getTimeInMillis());
            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal.get(Calendar.MINUTE);
            int am_pm = cal.get(Calendar.AM_PM);
            int Month = cal.get(Calendar.MONTH);
            Month += 1;
            int Day = cal.get(Calendar.DAY_OF_MONTH);
            int second = cal.get(Calendar.SECOND);
            String hour = String.valueOf(mHour);
            String min = String.valueOf(mMinute);

            int c = cal.get(Calendar.DAY_OF_WEEK);

            if (mHour < 10) {
                hour = "0" + mHour;
            }
            if (mMinute < 10) {
                min = "0" + mMinute;
            }


            String date_ = "";
            if (am_pm == Calendar.PM) {
                date_ = "" + Day + " " + month[Month - 1] + " . " + hour + " :" + min + " :" + second + " PM";
            } else {
                date_ = "" + Day + " " + month[Month - 1] + " . " + hour + " :" + min + " :" + second + " AM";
            }
            return date_;
        } catch (Exception e) {
            return "";
        }
    }

}
