/*
 * Shows a list of live matches: when the view is created, the fragment checks connectivity once
 * and either shows a no-data layout or starts a background task that downloads JSON from
 * Constant.HOMEAPI. The task parses the "liveMatches" array into FeaturedMatchData items on the UI
 * thread, then adds a leading type-0 entry and a type-2 ad entry before handing the list to a
 * RecyclerView adapter. The task reaches the views and the list through the fragment's fields,
 * which init fills before the task starts. onAttach must run before the task finishes, because the
 * adapter is built with the stored activity. onDestroyView cancels a task that has not finished
 * yet.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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
import com.belnebex.cricketbuzz.adapter.FeaturedMatchListAdapter;
import com.belnebex.cricketbuzz.objects.FeaturedMatchData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    MainActivity activity;
    View view;
    ProgressBar progressBar;
    /**
     * Boxed Boolean that starts as false. init overwrites it with the single connectivity result,
     * which decides whether any request is made.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    RecyclerView FeaturedMatchList;
    /**
     * Replaced with a new empty list at the start of each download, then filled on the UI thread
     * in onPostExecute.
     */
    ArrayList<FeaturedMatchData> featuredMatchDatas;
    FeaturedMatchListAdapter featuredMatchListAdapter;
    LinearLayoutManager mLayoutManager;
    TextView tvNoData;
    LinearLayout lout_main, loutNoData;
    /**
     * Stays null when init finds no connection, which is why onDestroyView checks it for null
     * before cancelling.
     */
    GetMatchData getMatchData = null;

    public static HomeFragment newInstance() {
        // Takes no arguments, so no Bundle is attached to the fragment.
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Installs a thread policy that permits all operations on the calling thread, so
        // StrictMode does not flag work such as disk or network access there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // init needs the inflated view in the field, because every findViewById call goes through
        // it.
        init();
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity. The stored activity becomes
        // the adapter's context in onPostExecute.
        activity = (MainActivity) context;
    }

    public void init() {

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked only here, once per view creation. Going online later does not
        // start a load until the view is created again.
        isInternetPresent = cd.isConnectingToInternet();

        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.FeaturedMatchList);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mLayoutManager = new LinearLayoutManager(getActivity());
        FeaturedMatchList.setLayoutManager(mLayoutManager);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);

        if (isInternetPresent) {
            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            // The offline case uses R.string.no_data, while a failed or unparseable response uses
            // R.string.no_data_available, so the two messages tell the cases apart.
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.HOMEAPI;
        // The task is kept in a field so onDestroyView can cancel it.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Inner class, so its callbacks use the fragment's view fields directly. doInBackground
     * returns the raw response body as one string, and onPostExecute turns it into list rows.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Both IOExceptions are swallowed, so a failed request or read returns an empty or partial
         * string. JSONObject then throws in onPostExecute: no adapter is set and the no-data layout
         * is shown.
         */
        @Override
        protected String doInBackground(String... strings) {

            featuredMatchDatas = new ArrayList<>();
            StringBuilder response = new StringBuilder();

            try {
                // Only the first argument is read, and getData passes exactly one URL.
                String requestURL = strings[0].toString();
                // HttpUtility is used only through static calls: sendGetRequest, then
                // readMultipleLinesRespone, then disconnect. The read depends on the request sent
                // here, so the three calls must stay in this order.
                HttpUtility.sendGetRequest(requestURL);

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] responseNew = HttpUtility.readMultipleLinesRespone();

                for (String line : responseNew) {
                    // Lines are joined with no separator. JSON parsing does not need the line
                    // breaks between tokens.
                    response.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not either step threw, because both exceptions are caught above.
            HttpUtility.disconnect();

            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            // Logs the whole response body at error level under the tag "responce".
            Log.e("responce", "" + res);
            JSONObject json_data = null;
            try {
                // The constructor throws JSONException for empty or malformed text rather than
                // returning null. The catch below then shows the no-data layout.
                json_data = new JSONObject(res);
                if (json_data != null) {
                    // getJSONArray throws if "liveMatches" is missing or is not an array. An empty
                    // array skips the loop and leaves just the type-0 and ad entries.
                    JSONArray matcheslist = json_data.getJSONArray("liveMatches");
                    for (int i = 0; i < matcheslist.length(); i++) {
                        JSONObject matchObject = matcheslist.getJSONObject(i);
                        FeaturedMatchData featuredMatchData = new FeaturedMatchData();
                        // Type 1 marks a match row. The loop's rows sit between a type-0 entry and
                        // a type-2 ad entry that are added after it.
                        featuredMatchData.setType(1);

                        // These four keys are required. A missing one throws JSONException, which
                        // discards every match parsed so far, not just this one, and shows the
                        // no-data layout.
                        featuredMatchData.setMatchId(matchObject.getString("matchId"));
                        featuredMatchData.setSeriesId(matchObject.getString("srsid"));
                        featuredMatchData.setSeriesName(matchObject.getString("srs"));
                        featuredMatchData.setDataPath(matchObject.getString("datapath"));

                        // The header block is optional. Inside it, only start_time, end_time,
                        // timeDiff and vzone are guarded by has(); every other key must be present
                        // or the whole load fails.
                        if (matchObject.has("header")) {
                            JSONObject heaJsonObject = matchObject.getJSONObject("header");
                            // createHeader must run before the setters, which write through
                            // featuredMatchData.header. setHeader below then stores that same
                            // object back.
                            featuredMatchData.createHeader();
                            if (heaJsonObject.has("start_time"))
                                featuredMatchData.header.setStart_time(heaJsonObject.getString("start_time"));
                            if (heaJsonObject.has("end_time"))
                                featuredMatchData.header.setEnd_time(heaJsonObject.getString("end_time"));
                            if (heaJsonObject.has("timeDiff"))
                                featuredMatchData.header.setTimeDiff(heaJsonObject.getString("timeDiff"));
                            featuredMatchData.header.setStartdt(heaJsonObject.getString("startdt"));
                            featuredMatchData.header.setStTme(heaJsonObject.getString("stTme"));
                            featuredMatchData.header.setStTmeGMT(heaJsonObject.getString("stTmeGMT"));
                            featuredMatchData.header.setMnum(heaJsonObject.getString("mnum"));
                            featuredMatchData.header.setType(heaJsonObject.getString("type"));
                            featuredMatchData.header.setMchDesc(heaJsonObject.getString("mchDesc"));
                            featuredMatchData.header.setMchState(heaJsonObject.getString("mchState"));
                            featuredMatchData.header.setTW(heaJsonObject.getString("TW"));
                            featuredMatchData.header.setDecisn(heaJsonObject.getString("decisn"));
                            featuredMatchData.header.setGrnd(heaJsonObject.getString("grnd"));
                            if (heaJsonObject.has("vzone"))
                                featuredMatchData.header.setVzone(heaJsonObject.getString("vzone"));
                            featuredMatchData.header.setVcity(heaJsonObject.getString("vcity"));
                            featuredMatchData.header.setVcountry(heaJsonObject.getString("vcountry"));
                            featuredMatchData.header.setStatus(heaJsonObject.getString("status"));
                            featuredMatchData.header.setAddnStatus(heaJsonObject.getString("addnStatus"));
                            featuredMatchData.header.setMOM(heaJsonObject.getString("MOM"));
                            featuredMatchData.header.setNoOfIngs(heaJsonObject.getString("NoOfIngs"));
                            featuredMatchData.setHeader(featuredMatchData.header);
                        }

                        if (matchObject.has("miniscore")) {
                            JSONObject miniscoreJsonObject = matchObject.getJSONObject("miniscore");
                            // All twelve miniscore keys are read with getString, so the block is
                            // all-or-nothing once "miniscore" exists.
                            featuredMatchData.CreateMiniscore();
                            featuredMatchData.miniscoreObject.setBatteamid(miniscoreJsonObject.getString("batteamid"));
                            featuredMatchData.miniscoreObject.setBatteamscore(miniscoreJsonObject.getString("batteamscore"));
                            featuredMatchData.miniscoreObject.setBowlteamid(miniscoreJsonObject.getString("bowlteamid"));
                            featuredMatchData.miniscoreObject.setBowlteamscore(miniscoreJsonObject.getString("bowlteamscore"));
                            featuredMatchData.miniscoreObject.setOvers(miniscoreJsonObject.getString("overs"));
                            featuredMatchData.miniscoreObject.setBowlteamovers(miniscoreJsonObject.getString("bowlteamovers"));
                            featuredMatchData.miniscoreObject.setRrr(miniscoreJsonObject.getString("rrr"));
                            featuredMatchData.miniscoreObject.setCrr(miniscoreJsonObject.getString("crr"));
                            featuredMatchData.miniscoreObject.setCprtshp(miniscoreJsonObject.getString("cprtshp"));
                            featuredMatchData.miniscoreObject.setPrevOvers(miniscoreJsonObject.getString("prevOvers"));
                            featuredMatchData.miniscoreObject.setlWkt(miniscoreJsonObject.getString("lWkt"));
                            featuredMatchData.miniscoreObject.setOversleft(miniscoreJsonObject.getString("oversleft"));
                            featuredMatchData.setMiniscoreObject(featuredMatchData.miniscoreObject);
                        }

                        // team1 and team2 are optional as wholes, but each needs all five keys
                        // when it is present.
                        if (matchObject.has("team1")) {
                            JSONObject team1Object = matchObject.getJSONObject("team1");
                            featuredMatchData.createTeam1();

                            featuredMatchData.team1Object.setId(team1Object.getString("id"));
                            featuredMatchData.team1Object.setName(team1Object.getString("name"));
                            featuredMatchData.team1Object.setfName(team1Object.getString("fName"));
                            featuredMatchData.team1Object.setsName(team1Object.getString("sName"));
                            featuredMatchData.team1Object.setFlag(team1Object.getString("flag"));
                            featuredMatchData.setTeam1Object(featuredMatchData.team1Object);
                        }

                        if (matchObject.has("team2")) {
                            JSONObject team2Object = matchObject.getJSONObject("team2");
                            featuredMatchData.createTeam2();

                            featuredMatchData.team2Object.setId(team2Object.getString("id"));
                            featuredMatchData.team2Object.setName(team2Object.getString("name"));
                            featuredMatchData.team2Object.setfName(team2Object.getString("fName"));
                            featuredMatchData.team2Object.setsName(team2Object.getString("sName"));
                            featuredMatchData.team2Object.setFlag(team2Object.getString("flag"));
                            featuredMatchData.setTeam2Object(featuredMatchData.team2Object);
                        }

                        featuredMatchDatas.add(featuredMatchData);
                    }
                    // For a response with three matches m1, m2 and m3, the loop leaves [m1, m2,
                    // m3]. Inserting at index 0 turns that into [type 0, m1, m2, m3].
                    FeaturedMatchData featuredMatchData = new FeaturedMatchData();
                    featuredMatchData.setType(0);
                    featuredMatchDatas.add(0, featuredMatchData);

                    // Index 2 only exists once the list holds at least two entries, that is, the
                    // type-0 entry plus one match; with no match the ad follows the type-0 entry.
                    // Continuing the three-match example, this gives [type 0, m1, type 2, m2, m3].
                    FeaturedMatchData featuredMatchDataAd = new FeaturedMatchData();
                    featuredMatchDataAd.setType(2);
                    featuredMatchDatas.add(Math.min(2, featuredMatchDatas.size()), featuredMatchDataAd);
                    // A new adapter is built on every load, with the activity stored in onAttach
                    // as its context.
                    featuredMatchListAdapter = new FeaturedMatchListAdapter(activity, featuredMatchDatas);
                    FeaturedMatchList.setAdapter(featuredMatchListAdapter);
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // The progress bar was already hidden at the top of onPostExecute, so a parse
                // failure still ends the spinner.
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
            }
        }


    }

    /**
     * Process-wide counter shared by every caller. The first getID returns 1, and AtomicInteger
     * gives concurrent callers distinct values until the int wraps past Integer.MAX_VALUE to
     * negative numbers.
     */
    public static class NotificationID {
        public static AtomicInteger c = new AtomicInteger(0);

        public static int getID() {
            return c.incrementAndGet();
        }
    }

    /**
     * Cancels an unfinished load when the view is destroyed, interrupting its thread. AsyncTask
     * then calls onCancelled instead of onPostExecute, so a cancelled load never touches the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a task that is PENDING or RUNNING is cancelled. A task that has already finished is
        // left alone.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

}
