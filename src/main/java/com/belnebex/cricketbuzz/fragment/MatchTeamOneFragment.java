/*
 * Shows one team's squad as a list. onCreate reads the match, team and series ids plus two
 * serialized lists from the arguments, and init joins the squad id list against the player list to
 * build the rows it hands to MatchTeamOneListAdapter. A nested AsyncTask can fetch a team detail
 * document for the match and team instead, and turn its players object into header rows followed
 * by player rows. onPause cancels that task while it is still running. init needs onCreate to have
 * filled both lists and onCreateView to have set view; without arguments both lists stay empty and
 * the list shows no rows.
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
import android.widget.ProgressBar;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.MatchTeamOneListAdapter;
import com.belnebex.cricketbuzz.objects.Player;
import com.belnebex.cricketbuzz.objects.SquadDetailData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchTeamOneFragment extends Fragment {

    /**
     * The inflated layout; init finds every widget through it, so init must run only after
     * onCreateView has assigned it.
     */
    View view;
    RecyclerView FeaturedMatchList;
    ProgressBar progressBar;

    LinearLayoutManager mLayoutManager;
    String matchId, team1Id, seriesId;
    MatchTeamOneListAdapter squadsListAdapter;
    /**
     * Rows for the list, filled by init's join or by the task's parse; init hands this same list
     * to the adapter.
     */
    ArrayList<SquadDetailData> squadsDataArrayList = new ArrayList<>();
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    GetMatchData getMatchData = null;
    /**
     * Player ids of this team's squad; their order sets the row order.
     */
    ArrayList<String> team1_squad=new ArrayList<>();
    /**
     * Every player that init may match against the squad ids.
     */
    ArrayList<Player> player=new ArrayList<>();
    public MatchTeamOneFragment() {
        // Required empty public constructor
    }


    /**
     * The two casts are unchecked, and Bundle.getSerializable returns null for a missing key,
     * which replaces the empty default list.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getString("matchId");
            team1Id = getArguments().getString("team1Id");
            seriesId = getArguments().getString("seriesId");
            player = (ArrayList<Player>) getArguments().getSerializable("play");
            team1_squad= (ArrayList<String>) getArguments().getSerializable("team1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the news layout, which supplies the progressBar and listLiveMatch views that init
        // looks up.
        view=inflater.inflate(R.layout.fragment_news,container,false);
        init();
        return view;
    }


    public void init()
    {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);

        FeaturedMatchList = (RecyclerView)view.findViewById(R.id.listLiveMatch);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Each onCreateView builds a new RecyclerView, so each view gets exactly one divider
        // decoration.
        FeaturedMatchList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        FeaturedMatchList.setLayoutManager(mLayoutManager);


        // Rows follow the team1_squad order, and ids match ignoring case. A player id that occurs
        // twice in player gives two rows. The work is squad size times player count, so 11 ids
        // against 30 players is 330 comparisons. The list is cleared first, so a recreated view
        // lists each player once.
        squadsDataArrayList.clear();
        for (int i=0;i<team1_squad.size();i++)
        {
            for (int j=0;j<player.size();j++)
            {
                if (team1_squad.get(i).equalsIgnoreCase(player.get(j).getId()))
                {
                    SquadDetailData s=new SquadDetailData();
                    Log.e("TAG", "init:== "+player.get(j).toString() );
                    Log.e("TAG", "init:=== "+player.get(j).getRole() );
                    s.setId(player.get(j).getId());
                    s.setName(player.get(j).getName());
                    s.setRole(player.get(j).getRole());
                    // An empty header value marks a player row; the task's header rows carry the
                    // uppercased group key instead.
                    s.setIsHeader("");
                    squadsDataArrayList.add(s);
                }
            }
        }


        // The adapter also gets seriesId along with the rows.
        squadsListAdapter=new MatchTeamOneListAdapter(getActivity(),squadsDataArrayList,seriesId);
        FeaturedMatchList.setAdapter(squadsListAdapter);

        if (isInternetPresent)
        {
        }

    }


    /**
     * Builds the address as Constant.INFO_TEAM_DETAIL + matchId + "/team/" + team1Id, so matchId
     * "123" and team1Id "9" give the prefix followed by "123/team/9".
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        String url = "";
        url = Constant.INFO_TEAM_DETAIL + matchId + "/team/" + team1Id;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) also interrupts the background thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

    private class GetMatchData extends AsyncTask<String, Integer, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            squadsDataArrayList = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            try {
                String url = "";
                url = params[0].toString();
                Log.e("TAG", "doInBackground: "+url);
                HttpUtility.sendGetRequest(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] data;
                data = HttpUtility.readMultipleLinesRespone();
                // Lines are joined with no separator, which suits JSON, where line breaks carry no
                // meaning.
                for (String line : data) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressBar.setVisibility(View.GONE);
            Log.e("squad responce", "" + res);
            try {
                // An empty or non-JSON response throws here, and the catch below leaves the rows
                // unchanged.
                JSONObject json_data = new JSONObject(res);
                if (json_data.has("players")) {
                    JSONObject jsonObject =json_data.getJSONObject("players");
                    ArrayList<String> kays = new ArrayList<>();
                    // Collects every key first; each key then becomes one group in the list.
                    Iterator<String> iter = jsonObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            jsonObject.get(key);
                            kays.add(key);
                        } catch (JSONException e) {
                        }
                    }
                    for (int i = 0; i < kays.size(); i++) {
                        Log.e("keys", "" + kays.get(i));
                        if (jsonObject.has(kays.get(i))) {
                            JSONArray jsonArray=jsonObject.getJSONArray(kays.get(i));
                            SquadDetailData squadDatakey=new SquadDetailData();
                            // One header row per group, uppercased, so a key "bowlers" becomes the
                            // header "BOWLERS".
                            squadDatakey.setIsHeader(kays.get(i).toUpperCase());
                            squadsDataArrayList.add(squadDatakey);
                            // getJSONArray throws rather than returning null. A group whose value
                            // is not an array ends the parse, keeping the rows added so far.
                            if (jsonArray!=null&&jsonArray.length()>0)
                            {
                                for (int j=0;j<jsonArray.length();j++)
                                {
                                    SquadDetailData squadData=new SquadDetailData();
                                    JSONObject squadJsonObject=jsonArray.getJSONObject(j);
                                    // getString throws when id, name or role is absent, which also
                                    // stops the parse at that player.
                                    squadData.setId(squadJsonObject.getString("id"));
                                    squadData.setName(squadJsonObject.getString("name"));
                                    squadData.setIsHeader("");
                                    squadData.setRole(squadJsonObject.getString("role"));
                                    squadsDataArrayList.add(squadData);
                                }
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }


}
