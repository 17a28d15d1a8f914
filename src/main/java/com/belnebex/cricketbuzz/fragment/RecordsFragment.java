/*
 * Downloads top batting or bowling record categories from the BROWSE_RECORD endpoint and lists
 * them in a RecyclerView. onCreate stores the type argument, and onCreateView inflates the layout
 * and calls init, which checks connectivity and starts GetMatchData. The task reads the response
 * body on a background thread, then parses it on the UI thread into StateData items for a
 * RecordListAdapter, which also receives type. The task is kept in getMatchData so that
 * onDestroyView can cancel a download that has not finished.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.RecordListAdapter;
import com.belnebex.cricketbuzz.objects.StateData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordsFragment extends Fragment {
    View view;
    /**
     * Replaced with a new empty list at the start of each doInBackground run, filled in
     * onPostExecute, then handed to the adapter.
     */
    ArrayList<StateData> squadsDataArrayList;
    RecordListAdapter squadsListAdapter;
    RecyclerView FeaturedMatchList;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    LinearLayoutManager mLayoutManager;
    GetMatchData getMatchData = null;
    LinearLayout lout_main, loutNoData;
    ProgressBar progressBar;
    TextView tvNoData;
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A type of "0" selects batting stats and any other value selects bowling. It must be
            // present, since onPostExecute calls equals on it.
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        init();
        return view;
    }


    /**
     * The views must be looked up before getData runs, because onPreExecute and onPostExecute use
     * progressBar, the list and the no-data views.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);

        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity()));
        FeaturedMatchList.setLayoutManager(mLayoutManager);

        // Connectivity is checked once, when the view is built. Without a connection no request is
        // made; only a toast appears and the list stays empty.
        if (isInternetPresent) {
            getData();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the progress bar straight away and stores the task so it can be cancelled if the view
     * is destroyed first.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.BROWSE_RECORD;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling an unfinished task means AsyncTask calls onCancelled instead of
        // onPostExecute. This stops the result from touching views after they are destroyed.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }


    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            // Creating the list here, before any network work, means a repeated run never adds to
            // items from an earlier one.
            squadsDataArrayList = new ArrayList<>();
            StringBuilder res = new StringBuilder();
            String URL = null;
            try {
                // HttpUtility is used through static calls, so the connection state lives there.
                // sendGetRequest must come before reading, and disconnect runs whether or not
                // reading succeeded.
                URL = args[0].toString();
                try {
                    HttpUtility.sendGetRequest(URL);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Lines are joined with no separator, since JSON parsing does not need the
                // newlines. If reading throws, nothing has been appended, so an empty string is
                // returned.
                String[] response = HttpUtility.readMultipleLinesRespone();
                for (String line : response) {
                    res.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return res.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);

            try {
                // An empty body is the only path to the no-data layout. It covers a read that
                // failed as well as one that returned nothing.
                if (res.length() > 0) {

                    // The body must be a JSON object containing a "top-stats" object. Otherwise a
                    // JSONException is logged and nothing is shown.
                    JSONObject jobjHighlights = new JSONObject(res).getJSONObject("top-stats");

                    if (type.equals("0")) {

                        if (jobjHighlights.has("battingStats")) {

                            JSONArray jArrayResult = jobjHighlights.getJSONArray("battingStats");


                            // If the key is absent or the array is empty, no adapter is set. The
                            // list then stays blank and the no-data message is not shown either.
                            if (jArrayResult.length() > 0) {

                                for (int i = 0; i < jArrayResult.length(); i++) {
                                    StateData squadData = new StateData();

                                    JSONObject jObject = jArrayResult.getJSONObject(i);

                                    // Each entry needs both a "type" and a "header" string.
                                    // getString throws if either is missing, which abandons the
                                    // whole list, because the adapter is only set after the loop.
                                    squadData.setValue(jObject.getString("type"));
                                    squadData.setHeader(jObject.getString("header"));
                                    squadsDataArrayList.add(squadData);
                                }

                                squadsListAdapter = new RecordListAdapter(getActivity(),
                                        squadsDataArrayList, type);
                                FeaturedMatchList.setAdapter(squadsListAdapter);
                            }
                        }

                    } else {

                        if (jobjHighlights.has("bowlingStats")) {

                            JSONArray jArrayResult = jobjHighlights.getJSONArray("bowlingStats");


                            if (jArrayResult.length() > 0) {

                                for (int i = 0; i < jArrayResult.length(); i++) {
                                    StateData squadData = new StateData();

                                    JSONObject jObject = jArrayResult.getJSONObject(i);

                                    squadData.setValue(jObject.getString("type"));
                                    squadData.setHeader(jObject.getString("header"));
                                    squadsDataArrayList.add(squadData);
                                }

                                squadsListAdapter = new RecordListAdapter(getActivity(),
                                        squadsDataArrayList, type);
                                FeaturedMatchList.setAdapter(squadsListAdapter);
                            }
                        }

                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // Parse errors are only logged; the progress bar was already hidden before parsing
                // began.
                e.printStackTrace();
            }
        }
    }
}
