/*
 * Fetches a series' squads on a background AsyncTask and lists them. onCreate reads the series id
 * from the arguments. onCreateView sets up the list and either starts the fetch or, with no
 * connection, shows the no-data panel. onPostExecute parses the reply on the main thread and
 * either installs a SquadsListAdapter or shows the no-data-available message. onDestroyView
 * cancels a task that is still running. The request goes through HttpUtility's static calls in a
 * fixed order: send, read, then disconnect.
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

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.SquadsListAdapter;
import com.belnebex.cricketbuzz.objects.SquadDetailData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The series' squads, from SQUAD + id + "/squads" ({"squads":[{"squadId","squadType"}]}), listed
 * by SquadsListAdapter.
 */
public class SquadsFragment extends Fragment {
    View view;
    String seriesId;
    RecyclerView FeaturedMatchList;
    /**
     * Created fresh in doInBackground and filled in onPostExecute; the adapter is handed this same
     * list.
     */
    ArrayList<SquadDetailData> squadsDataArrayList;
    ProgressBar progressBar;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    /**
     * Kept so that onDestroyView can cancel a fetch still in progress. It stays null when there
     * was no connection.
     */
    GetMatchData getMatchData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, seriesId stays null and the request URL ends in "null/squads".
            seriesId = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        FeaturedMatchList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Connectivity is checked once; nothing here starts the fetch later if the network
        // returns.
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            progressBar.setVisibility(View.VISIBLE);
            getMatchData = new GetMatchData();
            // For example, seriesId "123" requests Constant.SQUAD + "123/squads".
            getMatchData.execute(Constant.SQUAD + seriesId + "/squads");
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) may interrupt the background thread. A cancelled AsyncTask gets onCancelled
        // instead of onPostExecute, so the destroyed layout's views are not touched.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            squadsDataArrayList = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            // A failed send is only printed; the read below still runs.
            try {
                HttpUtility.sendGetRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Lines are joined without newlines. The JSON stays intact, because raw newlines
                // can only appear as whitespace between tokens.
                for (String line : HttpUtility.readMultipleLinesRespone()) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not the send or the read failed, since both exceptions are caught
            // above.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty reply skips parsing, and a reply without a "squads" array gives null
                // from optJSONArray. Both cases, and an empty array, go to the no-data branch.
                // Malformed JSON throws and is caught below, leaving only the progress bar hidden.
                JSONArray jsonArray = res.length() > 0 ? new JSONObject(res).optJSONArray("squads") : null;
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        SquadDetailData squadData = new SquadDetailData();
                        // getString throws on a missing squadId or squadType. That jumps to the
                        // catch before setAdapter, so even the entries already parsed are never
                        // shown.
                        squadData.setId(jsonArray.getJSONObject(i).getString("squadId"));
                        squadData.setName(jsonArray.getJSONObject(i).getString("squadType"));
                        squadsDataArrayList.add(squadData);
                    }
                    // For example, two entries give two rows, each opening its squad with this
                    // fragment's seriesId.
                    FeaturedMatchList.setAdapter(new SquadsListAdapter(getActivity(), squadsDataArrayList, seriesId));
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
