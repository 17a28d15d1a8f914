/*
 * Shows one format's player rankings in a RecyclerView. Three buttons switch between batting,
 * bowling and all-rounder lists. Each choice builds a URL from the "url" argument followed by the
 * type, and starts an AsyncTask that downloads JSON. The task parses Player, then the tab's
 * format, then the type, then playerCurrentRanks into RankindData, and installs a new
 * RankingListAdapter. The field getMatchData holds the latest task, so getData can cancel the
 * previous load and onDestroyView can cancel the last one. squadsDataArrayList is replaced by each
 * task.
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
import com.belnebex.cricketbuzz.adapter.RankingListAdapter;
import com.belnebex.cricketbuzz.objects.RankindData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingFragment extends Fragment {

    /**
     * type starts as "batting", so the load made when the view opens requests the batsmen list
     * before any button is pressed.
     */
    String TabType,type = "batting",url1;
    View view;
    ArrayList<RankindData> squadsDataArrayList;
    ProgressBar progressBar;
    RankingListAdapter squadsListAdapter;
    ConnectionDetector cd;
    /**
     * This value is measured once in init. Every later button click reuses it instead of checking
     * the connection again.
     */
    Boolean isInternetPresent = false;
    RecyclerView FeaturedMatchList;
    LinearLayoutManager mLayoutManager;
    TextView tvNoData,tvTest,tvODI,tvT20;
    LinearLayout lout_main, loutNoData;
    GetMatchData getMatchData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // url1 is a prefix that each request completes with the chosen type. TabType names the
            // format node that the parser reads inside "Player".
            url1            = getArguments().getString("url");
            TabType         = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank, container, false);
        init();
        return view;
    }

    public void init() {
        cd                  = new ConnectionDetector(getActivity());
        isInternetPresent   = cd.isConnectingToInternet();
        tvTest              = view.findViewById(R.id.tvTest);
        tvODI               = view.findViewById(R.id.tvODI);
        tvT20               = view.findViewById(R.id.tvT20);
        // fragment_rank is shared with the team ranking, whose buttons name formats; here the tab
        // gives the format and the buttons pick the list.
        tvTest.setText("BATSMEN");
        tvODI.setText("BOWLERS");
        tvT20.setText("ALL-ROUNDERS");
        tvNoData            = view.findViewById(R.id.tvNoData);
        lout_main           = view.findViewById(R.id.lout_main);
        loutNoData          = view.findViewById(R.id.loutNoData);
        progressBar         = view.findViewById(R.id.progressBar);
        FeaturedMatchList   = view.findViewById(R.id.listLiveMatch);
        mLayoutManager      = new LinearLayoutManager(getActivity());
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        FeaturedMatchList.setLayoutManager(mLayoutManager);
        // clickEvent both attaches the button listeners and starts the first load, so it must run
        // after every view field above has been assigned.
        clickEvent();
    }

    public void clickEvent(){
        // Each of the three listeners follows the same pattern. It sets type, gives its own button
        // the selected drawable with white text, resets the other two to the plain drawable with
        // colorPrimary text, and then loads the list or shows a short toast when there was no
        // connection.
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "batting";
                tvTest. setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                tvODI.  setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvT20.  setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvTest.  setTextColor(getActivity().getResources().getColor(R.color.white));
                tvODI.  setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvT20.  setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                if (isInternetPresent) {
                    getData(type);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvODI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "bowling";
                tvODI. setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                tvTest.  setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvT20. setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvODI.  setTextColor(getActivity().getResources().getColor(R.color.white));
                tvTest.  setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvT20.  setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                if (isInternetPresent) {
                    getData(type);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvT20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "allrounder";
                tvT20. setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                tvODI. setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvTest. setBackground( getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvT20.  setTextColor(getActivity().getResources().getColor(R.color.white));
                tvODI.  setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvTest.  setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                if (isInternetPresent) {
                    getData(type);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first load happens here, after the listeners are attached. Without a connection the
        // no-data layout is shown instead and no task is started.
        if (isInternetPresent){
            getData(type);
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    private void getData(String type) {
        // The task from an earlier click is cancelled, so only the newest one fills the list.
        if (getMatchData != null) {
            getMatchData.cancel(true);
        }
        progressBar.setVisibility(View.VISIBLE);
        // The type is appended to the prefix without a separator. For example, url1 ending in "/"
        // plus "bowling" gives ".../bowling".
        String url = url1+ type;
        // The format and type are handed to the task, which copies them into its own fields. A
        // running task therefore keeps parsing with the values it was started with, even after a
        // later click changes the fragment's type.
        getMatchData = new GetMatchData(TabType,type);
        getMatchData.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getMatchData holds only the task started last; getData has cancelled the earlier ones.
        // A cancelled task skips onPostExecute, so it touches no views after they are destroyed.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {

        /**
         * These fields hide the fragment's fields of the same names, so onPostExecute reads the
         * values captured when the task was constructed.
         */
        String TabType,type;

        public GetMatchData(String TabType, String type) {
            this.TabType    = TabType;
            this.type       = type;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // A fresh list is created for each task, and the adapter built in onPostExecute
            // receives that list.
            squadsDataArrayList = new ArrayList<>();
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
            // The connection is closed whether or not reading succeeded. When nothing could be
            // read, the returned string is empty.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty response shows the no-data-available message instead of parsing.
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    RankindData squadData;
                    // A response without a "Player" object also shows the no-data-available
                    // message.
                    if (json_data.has("Player")){
                        JSONObject jsonObject = json_data.getJSONObject("Player");
                        // getJSONObject throws JSONException when the format or type key is
                        // absent. The exception is only printed, so the list and the layouts keep
                        // their previous state, with the progress bar hidden.
                        jsonObject = jsonObject.getJSONObject(TabType);
                        jsonObject = jsonObject.getJSONObject(type);
                        JSONArray jsonArray = jsonObject.getJSONArray("playerCurrentRanks");
                        // An empty ranks array shows the no-data-available message instead of an
                        // empty list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                squadData       = new RankindData();
                                JSONObject json = jsonArray.getJSONObject(i);
                                squadData.setId(json.getString("id"));
                                squadData.setName(json.getString("name"));
                                squadData.setCountry(json.getString("country"));
                                squadData.setCurrentRank(json.getString("currentRank"));
                                squadData.setCurrentRating(json.getString("currentRating"));
                                squadData.setMatchTypeId(json.getString("matchTypeId"));
                                squadData.setAvg(json.getString("avg"));
                                squadData.setDifference(json.getString("difference"));
                                squadData.setTrend(json.getString("trend"));
                                squadData.setHighestRank(json.getString("highestRank"));
                                squadsDataArrayList.add(squadData);
                            }
                            // recycler view data rank & details
                            squadsListAdapter = new RankingListAdapter(getActivity(), squadsDataArrayList);
                            FeaturedMatchList.setAdapter(squadsListAdapter);
                            // The main layout is made visible again because an earlier empty or
                            // failed result may have hidden it.
                            lout_main.setVisibility(View.VISIBLE);
                            loutNoData.setVisibility(View.GONE);
                        }
                        else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                        }
                    }
                    else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                }
                else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // JSON errors are only printed. No no-data message is shown for them.
                e.printStackTrace();
            }
        }
    }
}
