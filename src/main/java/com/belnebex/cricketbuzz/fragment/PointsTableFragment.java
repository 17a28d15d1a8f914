/*
 * Shows a series points table. When the device reports a connection, a background task downloads
 * JSON for the series id taken from the fragment arguments. Its UI-thread callback then parses the
 * groups of teams into PointsTableData and writes rows into a TableLayout: one header row per
 * group, followed by one row per team. With no connection, or with an empty or "[]" response, the
 * main layout is hidden and a message is shown instead. The running task is kept in getMatchData
 * so that onDestroyView can cancel it.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView;
import com.belnebex.cricketbuzz.objects.PointsTableData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsTableFragment extends Fragment {
    View view;
    TableLayout tabInfo;
    ProgressBar progressBar;
    String seriesNum, isTournament;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    TextView tvNoData;
    LinearLayout lout_main, loutNoData;
    GetMatchData getMatchData = null;
    ArrayList<PointsTableData> pointsTableDataArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them seriesNum stays null and the request URL ends in
        // "null", because string concatenation turns a null reference into that text.
        if (getArguments() != null) {
            seriesNum    = getArguments().getString("id");
            isTournament = getArguments().getString("isTournament");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is stored in a field before init runs, because init looks up every child view
        // through it.
        view = inflater.inflate(R.layout.fragment_venue_stats, container, false);
        init();
        return view;
    }

    public void init() {
        cd               = new ConnectionDetector(getActivity());
        // Connectivity is checked only once, when the view is created. A connection lost later is
        // not noticed here.
        isInternetPresent= cd.isConnectingToInternet();
        progressBar      = view.findViewById(R.id.progressBar);
        tabInfo          = view.findViewById(R.id.tabInfo);
        tvNoData         = view.findViewById(R.id.tvNoData);
        lout_main        = view.findViewById(R.id.lout_main);
        loutNoData       = view.findViewById(R.id.loutNoData);

        FrameLayout frm_bannerad= view.findViewById(R.id.frm_bannerad);
        new BannerAdView(frm_bannerad,getActivity());

        // The load starts only when a connection was reported. Otherwise the no-data layout
        // replaces the table at once and no task is created, so getMatchData stays null.
        if (isInternetPresent){
            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // The series id is appended directly to the fixed path. For example, id 2700 gives a URL
        // ending in "/series/2700".
        String url = "http://m.cricbuzz.com/cricbuzz-android/pointstable/series/" + seriesNum;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask skips
        // onPostExecute, so no views are touched once the view is destroyed. A load still out
        // when the screen pauses finishes; the request runs again when the view is recreated.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread. Only the callbacks touch views, and doInBackground only fetches text.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The list is replaced on every run, so each load starts with no entries before
            // onPostExecute adds the parsed one.
            pointsTableDataArrayList = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            // A failed send is only printed; reading is still attempted afterwards, and any
            // failure there is handled the same way.
            try {
                String url = params[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If this call throws, nothing is appended, so the task returns an empty string.
                // onPostExecute then takes its length-0 branch and shows the no-points-data
                // message.
                String[] data = HttpUtility.readMultipleLinesRespone();
                for (String line : data) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The connection is closed whether or not reading succeeded, before the text is handed
            // to onPostExecute.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            ArrayList<String> keyValue = null;
            try {
                // An empty response shows the no-points-data message rather than reaching the
                // parser, because an empty string is not valid JSON and would throw.
                if (res.length() > 0) {
                    // The literal "[]" is also treated as no data. Any other text must be a JSON
                    // object, or the constructor below throws JSONException.
                    if (!res.equals("[]")) {
                        JSONObject json_data = new JSONObject(res);
                        PointsTableData pointsTableData;

                        pointsTableData       = new PointsTableData();
                        // getString throws JSONException when a key is missing, so a response
                        // without seriesId or seriesName stops parsing before any row is added.
                        pointsTableData.setSeries_id(json_data.getString("seriesId"));
                        pointsTableData.setSeries_name(json_data.getString("seriesName"));

                        ArrayList<PointsTableData.groups> groups       = new ArrayList<>();
                        // The group keys are collected into keyValue first so they can be reused
                        // twice: as lookup keys for the team arrays here, and as labels for the
                        // header rows later.
                        if (json_data.has("group")){
                            JSONObject jsonArray = json_data.getJSONObject("group");
                            Iterator<String> iterator  = jsonArray.keys();
                             keyValue = new ArrayList<String>();
                            while (iterator.hasNext()){
                                String key = iterator.next();
                                keyValue.add(key);
                            }
                            // Each group key gets its own groupsObject with its own teams, so
                            // groups holds one entry per key, in key order.
                            for (int l =0;l<keyValue.size();l++){
                                pointsTableData.setgroupObject();
                                ArrayList<PointsTableData.team_details> teamDetails = new ArrayList<>();
                                JSONArray jsonArrayeam = jsonArray.getJSONArray(keyValue.get(l));
                                // An empty team array still yields a group with an empty team
                                // list. That group later gets a header row and no team rows.
                                if (jsonArrayeam.length()>0) {
                                    for (int j = 0; j < jsonArrayeam.length(); j++) {
                                        JSONObject jsonObject = jsonArrayeam.getJSONObject(j);
                                        // The fields of each array element are written to the
                                        // teamObject set up by this call. That same object is then
                                        // added to teamDetails at the end of the iteration.
                                        pointsTableData.groupsObject.setTeamObject();
                                        Log.d("TAG", "onPostExecute: point table  "+jsonObject.getString("teamName"));
                                        pointsTableData.groupsObject.teamObject.setTeam_name(jsonObject.getString("teamName"));
                                        pointsTableData.groupsObject.teamObject.setTeam_id(jsonObject.getString("teamId"));
                                        pointsTableData.groupsObject.teamObject.setMatches_played(jsonObject.getString("played"));
                                        pointsTableData.groupsObject.teamObject.setMatches_won(jsonObject.getString("won"));
                                        pointsTableData.groupsObject.teamObject.setMatches_lost(jsonObject.getString("lost"));
                                        pointsTableData.groupsObject.teamObject.setMatches_tied(jsonObject.getString("tie"));
                                        pointsTableData.groupsObject.teamObject.setMatches_nr(jsonObject.getString("noresults"));
                                        pointsTableData.groupsObject.teamObject.setMatches_drawn(jsonObject.getString("pointsscored"));
                                        pointsTableData.groupsObject.teamObject.setNet_runrate(jsonObject.getString("runrate"));
                                        pointsTableData.groupsObject.teamObject.setTotal_points(jsonObject.getString("draw"));
                                        pointsTableData.groupsObject.teamObject.setQuotient(jsonObject.getString("quotient"));
                                        pointsTableData.groupsObject.teamObject.setFor_runs(jsonObject.getString("forValue"));
                                        pointsTableData.groupsObject.teamObject.setFor_overs(jsonObject.getString("againstValue"));


                                        teamDetails.add(pointsTableData.groupsObject.teamObject);
                                    }
                                }
                                pointsTableData.groupsObject.setTeam_details(teamDetails);
                                groups.add(pointsTableData.groupsObject);
                            }


                            pointsTableData.setGroups(groups);
                        }

                        // The rendering loops run over data items, then groups, then teams. For
                        // example, groups "A" and "B" with four teams each add ten rows in this
                        // order: A header, four A teams, B header, four B teams.
                        pointsTableDataArrayList.add(pointsTableData);
                        if (pointsTableDataArrayList.size()>0){
                            for (int i =0;i<pointsTableDataArrayList.size();i++){
                                for (int j =0;j<pointsTableDataArrayList.get(i).getGroups().size();j++){
                                    // Header row. Its label is the group's key, and the other
                                    // cells are fixed column captions. Inflating with a null root
                                    // leaves the row's layout parameters to the TableLayout.
                                    TableRow row             = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_point_table, null);
                                    // Only header rows get this background colour; team rows keep
                                    // the look defined in the layout.
                                    row.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                                    ((TextView)row.findViewById(R.id.tvHeader)).setText(keyValue.get(j).toString());
                                    ((TextView)row.findViewById(R.id.tvP)).setText("P");
                                    ((TextView)row.findViewById(R.id.tvW)).setText("W");
                                    ((TextView)row.findViewById(R.id.tvL)).setText("L");
                                    ((TextView)row.findViewById(R.id.tvNR)).setText("NR");
                                    ((TextView)row.findViewById(R.id.tvPts)).setText("Pts");
                                    ((TextView)row.findViewById(R.id.tvNrr)).setText("NRR");
                                    // Rows are only appended here; nothing in this class removes
                                    // rows already in the table.
                                    tabInfo.addView(row);
                                    for (int k =0;k<pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().size();k++){
                                        // Team rows are inflated from the same layout as the
                                        // header, so their columns line up under the captions P,
                                        // W, L, NR, Pts and NRR.
                                        TableRow row1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_point_table, null);
                                        ((TextView)row1.findViewById(R.id.tvHeader)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getTeam_name());
                                        ((TextView)row1.findViewById(R.id.tvP)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getMatches_played());
                                        ((TextView)row1.findViewById(R.id.tvW)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getMatches_won());
                                        ((TextView)row1.findViewById(R.id.tvL)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getMatches_lost());
                                        ((TextView)row1.findViewById(R.id.tvNR)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getMatches_nr());
                                        ((TextView)row1.findViewById(R.id.tvPts)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getMatches_drawn());
                                        ((TextView)row1.findViewById(R.id.tvNrr)).setText(pointsTableDataArrayList.get(i).getGroups().get(j).getTeam_details().get(k).getNet_runrate());
                                        row1.setId(i);
                                        tabInfo.addView(row1);
                                    }
                                }
                            }
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getActivity().getResources().getString(R.string.no_point_data));
                        }
                    } else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_point_data));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_point_data));
                }
            }
            catch (JSONException e) {
                Log.d("TAG", "onPostExecute: "+e);
            }
        }
    }
}
