/*
 * Shows the list of stat categories for one series. onCreate reads the series id, URL and match
 * type from the arguments, and onCreateView inflates the layout and calls init. init wires up the
 * RecyclerView and, when a connection is reported, starts the GetMatchData task. That task
 * downloads the response on a background thread, then on the UI thread either parses its statsType
 * array into StateData rows for a StatsListAdapter or switches to the no-data panel.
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
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.StatsListAdapter;
import com.belnebex.cricketbuzz.objects.StateData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment class to show the series stats list
 */
public class StatsFragment extends Fragment {

    View view;
    ProgressBar progressBar;
    StatsListAdapter statsListAdapter;
    ArrayList<StateData> statsDataArrayList;
    ConnectionDetector cd;
    /**
     * Set once per view creation in init and not checked again afterwards.
     */
    Boolean isInternetPresent = false;
    RecyclerView FeaturedMatchList;
    LinearLayoutManager mLayoutManager;
    GetMatchData getMatchData = null;
    String seriesNum;
    String url1;
    String matchType;
    LinearLayout lout_main;
    LinearLayout loutNoData;
    TextView tvNoData;

    /**
     * Without an arguments bundle all three fields stay null, and seriesNum and matchType then
     * reach StatsListAdapter as null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesNum = getArguments().getString("id");
            url1 = getArguments().getString("url");
            matchType = getArguments().getString("matchType");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        // init finds its views through the view field, so it must run after this assignment.
        init();
        return view;
    }

    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        FeaturedMatchList.setLayoutManager(mLayoutManager);

        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);

        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        // When offline, only a toast is shown; no task starts and the list never gets an adapter.
        if (isInternetPresent) {
            getData();

        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = url1 + seriesNum;
        // Kept in a field so onDestroyView can cancel it.
        getMatchData = new GetMatchData();
        getMatchData.execute("http://m.cricbuzz.com/cbzandroid/series-stats");
    }

    // loads the series stats types in the background and fills the list
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // The list is recreated on each run and is later filled on the UI thread in
            // onPostExecute.
            statsDataArrayList = new ArrayList<>();
            StringBuilder res = new StringBuilder();
            try {
                String url = params[0];
                // A failed request is only logged and reading is still attempted; a read failure
                // appends nothing, so res stays empty and onPostExecute shows the no-data panel.
                HttpUtility.sendGetRequest(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {

                String[] response = HttpUtility.readMultipleLinesRespone();
                for (String line : response) {
                    res.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Both exceptions are caught above, so disconnect runs whichever step failed.
            HttpUtility.disconnect();

            return res.toString();
        }

        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body, from a failed fetch or an empty reply, goes to the no-data panel
                // rather than the JSON parser.
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    Log.d("TAG", "onPostExecute1234: "+json_data.has("series-stats"));

                    // A non-empty reply without this key hides the progress bar but shows neither
                    // rows nor the no-data panel.
                    if (json_data.has("series-stats")) {
                        JSONArray jsonArray = json_data.getJSONObject("series-stats").getJSONArray("statsType");
                        if (jsonArray.length() > 0) {
                            // Each array entry becomes one row, so three entries give three
                            // StateData objects, each carrying its "type" as value and its
                            // "header" text.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                StateData squadData = new StateData();
                                JSONObject squadJsonObject = jsonArray.getJSONObject(i);
                                squadData.setValue(squadJsonObject.getString("type"));
                                squadData.setHeader(squadJsonObject.getString("header"));
                                statsDataArrayList.add(squadData);
                            }
                            // The adapter is built only after every entry has parsed, and it
                            // receives seriesNum and matchType along with the rows.
                            statsListAdapter = new StatsListAdapter(getActivity(), statsDataArrayList, seriesNum, matchType);

                            FeaturedMatchList.setAdapter(statsListAdapter);
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                        }

                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // Malformed text or an entry missing "type" or "header" stops parsing before
                // setAdapter, so the list stays empty and only this log entry remains.
                Log.e("TAG", "onPostExecute: " + e);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with interruption stops a fetch still running when the view is destroyed; a
        // cancelled AsyncTask skips onPostExecute, so no views are touched after that.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);

        }
    }
}
