/*
 * Loads the list of recent matches once when the view is created and shows it in a RecyclerView.
 * If a connection was detected, init binds the views and calls getData, which starts a
 * GetMatchData task. The task fetches the body in the background, and onPostExecute parses a JSON
 * array of matches into RecentMatchData entries with header, miniscore and team parts. An extra
 * entry of type 2 is inserted after the first match before the list goes to a new
 * RecentMatchListAdapter. Empty bodies, empty arrays and parse errors all show the no-data panel
 * with the no_match text.
 */
package com.belnebex.cricketbuzz.fragment;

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
import com.belnebex.cricketbuzz.adapter.RecentMatchListAdapter;
import com.belnebex.cricketbuzz.objects.RecentMatchData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentMatchFragment extends Fragment {
    View view;
    RecyclerView listLiveMatch;
    RecentMatchListAdapter listAdapter;
    LinearLayoutManager mLayoutManager;
    ConnectionDetector cd;
    /**
     * Recreated empty at the start of the task's background work, then filled in onPostExecute and
     * given to the adapter.
     */
    ArrayList<RecentMatchData> featuredMatchDatas1;
    ProgressBar progressBar;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_match, container, false);
        init();
        return view;
    }

    /**
     * Checked once in init with no later retry in this class, so a view created offline stays on
     * the no-data panel until it is created again.
     */
    Boolean isInternetPresent = false;
    /**
     * Kept so onDestroyView can cancel a task that is still running.
     */
    GetMatchData getMatchData=null;
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        listLiveMatch = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        listLiveMatch.setLayoutManager(mLayoutManager);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNoData=(TextView) view.findViewById(R.id.tvNoData);
        lout_main=(LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData=(LinearLayout)view.findViewById(R.id.loutNoData);

        // Online, loading starts straight away. Offline, the list panel is hidden and the no_data
        // string is shown instead.
        if (isInternetPresent) {
            getData();
        }
        else
        {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }


    /**
     * Uses a single fixed URL and is called only from init, once per view, so no earlier task
     * needs cancelling here.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.RECENT_MATCH ;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }


    /**
     * Cancelling stops onPostExecute from updating views after the fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getMatchData!=null && (getMatchData.getStatus() != AsyncTask.Status.FINISHED))
        {
            getMatchData.cancel(true);
        }

    }
    /**
     * Network work runs in doInBackground; every view change runs on the main thread in
     * onPreExecute and onPostExecute.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            featuredMatchDatas1 = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            try {

                String url = params[0].toString();
                // An IOException is only printed; the read and disconnect below still run.
                HttpUtility.sendGetRequest(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Response lines are concatenated without separators before parsing.
                String[] data = HttpUtility.readMultipleLinesRespone();
                for (String line : data) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached even after either read step fails with IOException, so the connection is
            // released on those paths too.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            Log.e("recent",""+res);
            try {
                if (res.length() > 0) {
                    // Expects the body to be a top-level JSON array. An object or other text
                    // throws JSONException, which lands in the catch and shows the no_match panel.
                    JSONArray jSonResults = new JSONArray(res);

                    if (jSonResults.length() > 0) {
                        for (int i = 0; i < jSonResults.length(); i++) {
                            JSONObject matchObject = jSonResults.getJSONObject(i);
                            RecentMatchData featuredMatchData = new RecentMatchData();
                            // Type 1 marks a real match entry, as opposed to the type 2 entry
                            // added after the loop.
                            featuredMatchData.setType(1);
                            featuredMatchData.setMatchId(matchObject.getString("matchId"));
                            featuredMatchData.setSeriesId(matchObject.getString("srsid"));
                            featuredMatchData.setSeriesName(matchObject.getString("srs"));
                            featuredMatchData.setData_path(matchObject.getString("datapath"));
                            // The header part is optional. When it is present, only start_time,
                            // end_time and vzone may be missing. Any other absent key throws
                            // JSONException, which drops the whole list and shows the no_match
                            // panel.
                            if(matchObject.has("header")) {
                                JSONObject heaJsonObject = matchObject.getJSONObject("header");
                                // The setters below write through featuredMatchData.header after
                                // createHeader, and setHeader at the end stores that same object
                                // back.
                                featuredMatchData.createHeader();
                                if (heaJsonObject.has("start_time")) {
                                    featuredMatchData.header.setStart_time(heaJsonObject.getString("start_time"));
                                }
                                if (heaJsonObject.has("end_time")) {
                                    featuredMatchData.header.setEnd_time(heaJsonObject.getString("end_time"));
                                }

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
                                if (heaJsonObject.has("vzone")) {
                                    featuredMatchData.header.setVzone(heaJsonObject.getString("vzone"));
                                }
                                featuredMatchData.header.setVcity(heaJsonObject.getString("vcity"));
                                featuredMatchData.header.setVcountry(heaJsonObject.getString("vcountry"));
                                featuredMatchData.header.setStatus(heaJsonObject.getString("status"));
                                featuredMatchData.header.setAddnStatus(heaJsonObject.getString("addnStatus"));
                                featuredMatchData.header.setMOM(heaJsonObject.getString("MOM"));
                                featuredMatchData.header.setNoOfIngs(heaJsonObject.getString("NoOfIngs"));
                                featuredMatchData.setHeader(featuredMatchData.header);
                            }
                            if(matchObject.has("miniscore")) {
                                // When miniscore is present, every one of its keys is required; a
                                // missing one ends the parse in the catch.
                                JSONObject miniscoreJsonObject = matchObject.getJSONObject("miniscore");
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
                            else {
                                // Even without a miniscore in the JSON, the entry goes through
                                // CreateMiniscore and setMiniscoreObject. batteamid is set to "n",
                                // and no other miniscore field is set here.
                                featuredMatchData.CreateMiniscore();
                                featuredMatchData.miniscoreObject.setBatteamid("n");
                                featuredMatchData.setMiniscoreObject(featuredMatchData.miniscoreObject);
                            }

                            // Each team part is optional, and its object is not created or set
                            // here when absent. When present, all five keys are required.
                            if(matchObject.has("team1")) {
                                JSONObject team1Object = matchObject.getJSONObject("team1");
                                featuredMatchData.createTeam1();
                                featuredMatchData.team1Object.setId(team1Object.getString("id"));
                                featuredMatchData.team1Object.setName(team1Object.getString("name"));
                                featuredMatchData.team1Object.setfName(team1Object.getString("fName"));
                                featuredMatchData.team1Object.setsName(team1Object.getString("sName"));
                                featuredMatchData.team1Object.setFlag(team1Object.getString("flag"));
                                featuredMatchData.setTeam1Object(featuredMatchData.team1Object);
                            }

                            if(matchObject.has("team2")) {
                                JSONObject team2Object = matchObject.getJSONObject("team2");
                                featuredMatchData.createTeam2();
                                featuredMatchData.team2Object.setId(team2Object.getString("id"));
                                featuredMatchData.team2Object.setName(team2Object.getString("name"));
                                featuredMatchData.team2Object.setfName(team2Object.getString("fName"));
                                featuredMatchData.team2Object.setsName(team2Object.getString("sName"));
                                featuredMatchData.team2Object.setFlag(team2Object.getString("flag"));
                                featuredMatchData.setTeam2Object(featuredMatchData.team2Object);
                            }

                            featuredMatchDatas1.add(featuredMatchData);

                        }

                        // Inserted at index 1, after the first match. With three matches [m0, m1,
                        // m2] the list becomes [m0, type 2 entry, m1, m2], four entries in all.
                        // The jSonResults.length() > 0 check above guarantees at least one
                        // element, so index 1 is within bounds for add.
                        RecentMatchData featuredMatchDataAd = new RecentMatchData();
                        featuredMatchDataAd.setType(2);
                        featuredMatchDatas1.add(1, featuredMatchDataAd);
                        // A new adapter is set on each successful load. The visibility of
                        // lout_main and loutNoData is not changed on this path.
                        listAdapter = new RecentMatchListAdapter(getActivity(), featuredMatchDatas1);
                        listLiveMatch.setAdapter(listAdapter);

                    }
                    else
                    {
                        // An empty array and an empty body both lead to the same no_match panel.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                    }
                }
                else
                {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                }
            } catch (JSONException e) {
                // A parse error discards every entry parsed so far: no adapter is set, and the
                // no_match panel replaces the list.
                e.printStackTrace();
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
            }

        }
    }
}
