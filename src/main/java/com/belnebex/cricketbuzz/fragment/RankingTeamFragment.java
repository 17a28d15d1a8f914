/*
 * Shows team rankings for one of three formats ("test", "odi", "t20") in a RecyclerView, switched
 * by three tab TextViews. onCreateView inflates the layout and calls init. init binds the views,
 * sets up the list and calls clickEvent, which wires the tabs and makes the first request for the
 * default type. Every request goes through getData, which runs a GetMatchData task: the body is
 * fetched off the main thread and parsed in onPostExecute into RankingTeamData rows, or the
 * no-data panel is shown. The connectivity flag, the current type, the result list and the running
 * task are fields shared across these methods.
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
import com.belnebex.cricketbuzz.adapter.RankingTeamListAdapter;
import com.belnebex.cricketbuzz.objects.RankingTeamData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankingTeamFragment extends Fragment {
    View view;

    ConnectionDetector cd;
    RecyclerView FeaturedMatchList;
    /**
     * Recreated empty at the start of each task's background work, then filled in onPostExecute
     * and handed to a new adapter, so rows from the previous format are never mixed in.
     */
    ArrayList<RankingTeamData> squadsDataArrayList;
    TextView tvODI, tvT20, tvTest,tvrating;
    /**
     * Appended to Constant.TEAMS to form the request URL. The default "test" is what clickEvent
     * loads before any tab is tapped.
     */
    String type = "test";
    RankingTeamListAdapter squadsListAdapter;
    LinearLayoutManager mLayoutManager;
     ProgressBar progressBar;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank, container, false);
        init();
        return view;
    }

    /**
     * Read once in init. The tab handlers reuse this cached value rather than checking again, so a
     * connection lost or regained after the view is created is not seen until the view is created
     * again.
     */
    Boolean isInternetPresent = false;
    /**
     * Holds only the most recently started task; getData cancels it before starting the next, and
     * onDestroyView cancels the last one.
     */
    GetMatchData getMatchData=null;
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        tvrating=view.findViewById(R.id.tvrating);
        tvrating.setVisibility(View.VISIBLE);
        tvTest = view.findViewById(R.id.tvTest);
        tvODI = view.findViewById(R.id.tvODI);
        tvT20 = view.findViewById(R.id.tvT20);
        progressBar=view.findViewById(R.id.progressBar);

        tvNoData=view.findViewById(R.id.tvNoData);
        lout_main=view.findViewById(R.id.lout_main);
        loutNoData=view.findViewById(R.id.loutNoData);

        // The layout manager and divider are attached once per view here; later loads only swap
        // the adapter.
        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        FeaturedMatchList.setLayoutManager(mLayoutManager);
        clickEvent();

    }
    public void clickEvent() {
        // Each of the three tab handlers follows the same steps. It stores its format in type,
        // gives its own tab the selected background and white text, and gives the other two the
        // plain background and primary colour. It then loads that format, or shows a short toast
        // when isInternetPresent is false. The styling changes even when no request is made.
        tvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="test";
                tvTest.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                tvODI.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvT20.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));

                tvTest.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvODI.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvT20.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

                // On no connection the list keeps whatever was last loaded and only the toast
                // appears.
                if (isInternetPresent) {
                    getData(type);
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                }

            }
        });
        tvODI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="odi";
                tvODI.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                tvTest.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvT20.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));

                tvODI.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvTest.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvT20.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

                if (isInternetPresent) {
                    getData(type);
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvT20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type="t20";
                tvT20.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                tvODI.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                tvTest.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));

                tvT20.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvODI.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                tvTest.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                if (isInternetPresent) {
                    getData(type);
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Initial load for the default type. Offline, the list panel is hidden and the no-data
        // panel shows the no_data string, since there is no earlier list to keep.
        if (isInternetPresent) {
            getData(type);
        }
        else
        {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }

    }


    /**
     * Every call starts a new task and cancels the one before, so of a tab pressed twice quickly
     * only the last request fills the list.
     */
    private void getData(String type) {
        if (getMatchData != null) {
            getMatchData.cancel(true);
        }
        progressBar.setVisibility(View.VISIBLE);
        // For type "odi" the URL is Constant.TEAMS with "odi" appended directly; no separator is
        // added here.
        String url = Constant.TEAMS + type;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so no views are touched after they are
     * destroyed.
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
     * Returns the raw response as a String. All view changes happen on the main thread in
     * onPreExecute and onPostExecute.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            squadsDataArrayList = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            try {

                String url = params[0].toString();
                // An IOException here is only printed; execution still goes on to the read step
                // below.
                HttpUtility.sendGetRequest(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] data = HttpUtility.readMultipleLinesRespone();
                // Lines are joined with no separator, which JSON parsing tolerates because line
                // breaks between tokens are only whitespace.
                for (String line : data) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached even after either step above fails with IOException, so the connection is
            // released on those paths too.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            try {
                // Three cases lead to the no_data_available panel: an empty body, an object
                // without "teamCurrentRanks", and an empty array under that key.
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    if (json_data.has("teamCurrentRanks")) {
                        JSONArray jsonArray = json_data.getJSONArray("teamCurrentRanks");

                        if (jsonArray.length() > 0) {
                            // Every field is read with getString, so a row missing any of these
                            // keys throws JSONException and ends the whole parse at the catch
                            // below. The adapter is then not replaced, and the panels keep their
                            // earlier visibility.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RankingTeamData squadData = new RankingTeamData();
                                JSONObject squadJsonObject = jsonArray.getJSONObject(i);
                                squadData.setCurrentRank(squadJsonObject.getString("currentRank"));
                                squadData.setName(squadJsonObject.getString("name"));
                                squadData.setId(squadJsonObject.getString("id"));
                                squadData.setCurrentPoints(squadJsonObject.getString("currentPoints"));
                                squadData.setCurrentRating(squadJsonObject.getString("currentRating"));
                                squadData.setMatches(squadJsonObject.getString("matches"));
                                squadData.setMatchTypeId(squadJsonObject.getString("matchTypeId"));
                                squadData.setLastUpdatedOn(squadJsonObject.getString("lastUpdatedOn"));

                                squadsDataArrayList.add(squadData);

                            }
                            // A new adapter is built for each load, so switching formats replaces
                            // the rows rather than adding to them.
                            squadsListAdapter = new RankingTeamListAdapter(getActivity(), squadsDataArrayList);
                            FeaturedMatchList.setAdapter(squadsListAdapter);
                            lout_main.setVisibility(View.VISIBLE);
                            loutNoData.setVisibility(View.GONE);
                        }
                        else
                        {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                        }
                    }
                    else
                    {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }

                }
                else
                {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // Only prints the error. Unlike the empty cases, no panel is changed, though the
                // progress bar has already been hidden.
                e.printStackTrace();
            }

        }
    }
}
