/*
 * Shows a list of live cricket matches. When the view is created it checks connectivity once, then
 * either shows a no-match panel or starts a background task that fetches a JSON feed over HTTP.
 * The task reads the whole response off the main thread. Back on the main thread it turns each
 * entry of the matches array into a LiveMatchData with optional header, batting, bowling and team
 * parts, inserts one ad entry, and hands the list to a RecyclerView adapter. An empty response, an
 * empty array or any parse error all end in the same no-match panel, and the task is kept in a
 * field so onDestroyView can cancel it.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.adapter.LiveMatchListAdapter;
import com.belnebex.cricketbuzz.objects.LiveMatchData;
import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views, the connectivity result and the running task as fields. init fills the view
 * fields and the inner task reads them, so they must be bound before getData starts a fetch.
 */
public class LiveMatchFragment extends Fragment {
    /**
     * Set in onAttach by casting the host context and later passed to the adapter. The cast throws
     * ClassCastException if the fragment is hosted by any other activity.
     */
    MainActivity activity;
    LinearLayout lout_main, loutNoData;
    View view;
    ProgressBar progressBar;
    ConnectionDetector cd;
    /**
     * Read once in init with no later re-check, so a connection that comes back only leads to a
     * fetch when the view is created again.
     */
    Boolean isInternetPresent = false;
    /**
     * Holds the last started fetch. It stays null when init found no connection, which
     * onDestroyView checks before cancelling.
     */
    GetMatchData getMatchData = null;

    RecyclerView listLiveMatch;
    LinearLayoutManager mLayoutManager;
    LiveMatchListAdapter listAdapter;
    /**
     * Recreated empty at the start of each background run, filled in onPostExecute, and handed as
     * the same object to the adapter.
     */
    ArrayList<LiveMatchData> featuredMatchDatas1;
    /**
     * Captures the generic List<NotificationData> type at runtime through an anonymous TypeToken
     * subclass, the form Gson needs to deserialize into a typed list.
     */
    Type type = new TypeToken<List<NotificationData>>() {
    }.getType();
    TextView tvNoData;

    /**
     * Assigns view before calling init because init looks up every child through this field;
     * reversing the two would make the findViewById calls run on null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_match, container, false);
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    /**
     * Binds the views and the vertical layout manager first, then chooses between fetching and the
     * no-data panel, so both branches find their views ready.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listLiveMatch = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        listLiveMatch.setLayoutManager(mLayoutManager);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);

        if (isInternetPresent) {
            getData();
        } else {
            // Offline, the list container is hidden and the panel shows the same no_match text
            // used for an empty feed.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
        }
    }

    /**
     * Creates a new task on each call because an AsyncTask instance can be executed only once. The
     * field keeps the latest one so it can be cancelled.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.LIVE_MATCH;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel only a task that has not finished. A cancelled AsyncTask runs onCancelled instead
        // of onPostExecute, so no views are touched after the view is destroyed. cancel(true) may
        // also interrupt the background request.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    /**
     * Hands out increasing ints from one process-wide counter: the first call returns 1, the next
     * 2. Concurrent callers never get the same value because incrementAndGet is atomic, and past
     * Integer.MAX_VALUE the count wraps to negative.
     */
    public static class NotificationID {
        public static AtomicInteger c = new AtomicInteger(0);

        public static int getID() {
            return c.incrementAndGet();
        }
    }

    /**
     * Takes the URL as its single parameter and returns the raw response body. All view and
     * parsing work happens in onPostExecute on the main thread.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            // Replaces any earlier list, so a repeated fetch does not add to old rows.
            featuredMatchDatas1 = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            String url;
            // A failed request is only logged. The code still goes on to read and disconnect, and
            // if the read throws IOException the body stays empty, which onPostExecute treats as
            // no data.
            try {
                url = args[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] responseApp = HttpUtility.readMultipleLinesRespone();
                // Lines are appended with no separator between them.
                for (String line : responseApp) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Placed after both try blocks, so it runs whether or not the request or the read
            // threw IOException.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            // The progress bar is hidden before any branch, so it goes away on success and on
            // failure alike.
            progressBar.setVisibility(View.GONE);
            Log.e("live", "" + res);
            try {
                // Any required key that is missing makes getString or getJSONArray throw
                // JSONException. That ends the whole parse: no adapter is set, and the catch shows
                // the no-match panel.
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    JSONArray matches = json_data.getJSONArray("matches");
                    if (matches.length() > 0) {
                        // Keys read with getString or getJSONArray are required; the has checks
                        // below mark the parts that may be absent.
                        for (int i = 0; i < matches.length(); i++) {
                            JSONObject matchObject = matches.getJSONObject(i);

                            LiveMatchData featuredMatchData = new LiveMatchData();
                            // The ad row added after the loop uses type 2.
                            featuredMatchData.setType(1);//On this we decide it is matches or Ad
                            featuredMatchData.setMatch_id(matchObject.getString("match_id"));
                            featuredMatchData.setSeries_id(matchObject.getString("series_id"));
                            featuredMatchData.setSeries_name(matchObject.getString("series_name"));
                            featuredMatchData.setData_path(matchObject.getString("data_path"));


                            // Without a header key no header is created. Once header is present,
                            // state, match_desc, state_title, type, toss and status are required.
                            if (matchObject.has("header")) {
                                JSONObject heaJsonObject = matchObject.getJSONObject("header");
                                featuredMatchData.createHeader();//Create header object then add values
                                if (heaJsonObject.has("start_time"))//Sometimes missing start time in json object
                                    featuredMatchData.header.setStart_time(heaJsonObject.getString("start_time"));
                                if (heaJsonObject.has("end_time"))//Sometimes missing end time in json object
                                    featuredMatchData.header.setEnd_time(heaJsonObject.getString("end_time"));
                                featuredMatchData.header.setState(heaJsonObject.getString("state"));
                                if (heaJsonObject.has("dn"))//Sometimes missing dn time in json object
                                    featuredMatchData.header.setDn(heaJsonObject.getString("dn"));
                                featuredMatchData.header.setMatch_desc(heaJsonObject.getString("match_desc"));
                                featuredMatchData.header.setState_title(heaJsonObject.getString("state_title"));
                                featuredMatchData.header.setState(heaJsonObject.getString("state"));
                                featuredMatchData.header.setType(heaJsonObject.getString("type"));
                                featuredMatchData.header.setToss(heaJsonObject.getString("toss"));
                                featuredMatchData.header.setStatus(heaJsonObject.getString("status"));
                                featuredMatchData.setHeader(featuredMatchData.header);//Add values to header object
                            }

                            // A batting team with an empty innings array still gets an empty list,
                            // and a missing bat_team key stores null explicitly.
                            if (matchObject.has("bat_team")) {
                                JSONObject bat_teamObject = matchObject.getJSONObject("bat_team");
                                featuredMatchData.createbatTeam();
                                featuredMatchData.batTeam.setId(bat_teamObject.getString("id"));

                                JSONArray inningArray = bat_teamObject.getJSONArray("innings");
                                ArrayList<LiveMatchData.innings> innings1 = new ArrayList<>();
                                if (inningArray.length() > 0) {
                                    // Each pass calls creatInning before filling batTeam.innings,
                                    // and the list keeps the object that field holds at that
                                    // point. With two innings in the array, the list gets two
                                    // entries in array order.
                                    for (int k = 0; k < inningArray.length(); k++) {
                                        JSONObject jsonObject = inningArray.getJSONObject(k);
                                        featuredMatchData.batTeam.creatInning();
                                        featuredMatchData.batTeam.innings.setId(jsonObject.getString("id"));
                                        featuredMatchData.batTeam.innings.setScore(jsonObject.getString("score"));
                                        featuredMatchData.batTeam.innings.setWkts(jsonObject.getString("wkts"));
                                        featuredMatchData.batTeam.innings.setOvers(jsonObject.getString("overs"));
                                        innings1.add(featuredMatchData.batTeam.innings);
                                    }
                                }
                                featuredMatchData.batTeam.setInningsArrayList(innings1);
                                featuredMatchData.setBatTeam(featuredMatchData.batTeam);
                            } else {
                                featuredMatchData.setBatTeam(null);
                            }

                            // Mirrors the bat_team block for the bowling side, filling bow_team
                            // and its innings the same way.
                            if (matchObject.has("bow_team")) {
                                JSONObject bow_teamObject = matchObject.getJSONObject("bow_team");
                                featuredMatchData.createbowTeam();
                                featuredMatchData.bow_team.setId(bow_teamObject.getString("id"));

                                JSONArray inningArray = bow_teamObject.getJSONArray("innings");
                                ArrayList<LiveMatchData.innings> innings1 = new ArrayList<>();
                                if (inningArray.length() > 0) {
                                    for (int k = 0; k < inningArray.length(); k++) {
                                        JSONObject jsonObject = inningArray.getJSONObject(k);
                                        featuredMatchData.bow_team.creatInning();
                                        featuredMatchData.bow_team.innings.setId(jsonObject.getString("id"));
                                        featuredMatchData.bow_team.innings.setScore(jsonObject.getString("score"));
                                        featuredMatchData.bow_team.innings.setWkts(jsonObject.getString("wkts"));
                                        featuredMatchData.bow_team.innings.setOvers(jsonObject.getString("overs"));
                                        innings1.add(featuredMatchData.bow_team.innings);
                                    }
                                }
                                featuredMatchData.bow_team.setInningsArrayList(innings1);
                                featuredMatchData.setBow_team(featuredMatchData.bow_team);
                            } else {
                                featuredMatchData.setBow_team(null);
                            }

                            // Unlike the batting and bowling parts, team1 and team2 have no else
                            // branch, so a missing key leaves that team unset.
                            if (matchObject.has("team1")) {
                                JSONObject team1Object = matchObject.getJSONObject("team1");
                                featuredMatchData.createTeam1();//Create team1 object then add values
                                featuredMatchData.team1Object.setId(team1Object.getString("id"));
                                featuredMatchData.team1Object.setName(team1Object.getString("name"));
                                featuredMatchData.team1Object.setsName(team1Object.getString("s_name"));
                                featuredMatchData.team1Object.setFlag(team1Object.getString("flag"));
                                featuredMatchData.setTeam1Object(featuredMatchData.team1Object);
                            }
                            if (matchObject.has("team2")) {
                                JSONObject team2Object = matchObject.getJSONObject("team2");
                                featuredMatchData.createTeam2();//Create team2 object then add values
                                featuredMatchData.team2Object.setId(team2Object.getString("id"));
                                featuredMatchData.team2Object.setName(team2Object.getString("name"));
                                featuredMatchData.team2Object.setsName(team2Object.getString("s_name"));
                                featuredMatchData.team2Object.setFlag(team2Object.getString("flag"));
                                featuredMatchData.setTeam2Object(featuredMatchData.team2Object);
                            }

                            featuredMatchDatas1.add(featuredMatchData);
                        }
                        // Inserted at index 1, right after the first match: with three matches the
                        // list becomes match0, ad, match1, match2. This line is only reached when
                        // matches is non-empty, so index 1 never exceeds the list size.
                        LiveMatchData featuredMatchDataAd = new LiveMatchData();
                        featuredMatchDataAd.setType(2);
                        featuredMatchDatas1.add(1, featuredMatchDataAd);
                        // A new adapter is built on each successful parse rather than updating an
                        // existing one.
                        listAdapter = new LiveMatchListAdapter(activity, featuredMatchDatas1);
                        listLiveMatch.setAdapter(listAdapter);
                    } else {


                        // An empty matches array shows the same panel as the offline and
                        // parse-error cases.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                    }


                } else {

                    // Reached when the body is empty, including when the read threw in
                    // doInBackground.
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure in any match discards every match parsed before it, since the adapter
                // is only set after the loop completes.
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
            }
        }
    }
}
