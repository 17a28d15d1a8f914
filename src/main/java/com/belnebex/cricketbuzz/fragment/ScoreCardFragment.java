/*
 * Shows a cricket match scorecard as a list. onCreate reads id, seriesid and datapath from the
 * fragment arguments. onCreateView inflates the layout and calls init, which starts GetMatchData
 * with a URL built from datapath when a connection is reported. GetMatchData downloads the body on
 * a worker thread. On the UI thread it parses the header, the player roster and innings "1" and,
 * if present, "2" into ScoreCardData entries, looking up each batsman, bowler and fallen wicket id
 * in the roster. The finished list goes to a ScoreCardListAdapter, and several empty-data cases
 * switch the screen to a no-data panel instead.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView1;
import com.belnebex.cricketbuzz.adapter.ScoreCardListAdapter;
import com.belnebex.cricketbuzz.objects.Player;
import com.belnebex.cricketbuzz.objects.ScoreCardData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.belnebex.cricketbuzz.utils.SimpleDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreCardFragment extends Fragment {
    View view;
    RecyclerView listLiveMatch;
    ScoreCardListAdapter listAdapter;
    /**
     * Rebuilt on every run of GetMatchData. doInBackground creates a new list, onPostExecute adds
     * one ScoreCardData per parsed innings, and the list is then handed to the adapter.
     */
    ArrayList<ScoreCardData> featuredMatchDatas1;
    LinearLayoutManager mLayoutManager;
    TextView tvappName;
    RelativeLayout lout_refresh;
    LinearLayout lout_main, loutNoData;
    Toolbar toolbar;
    ProgressBar progressBar;
    TextView tvNoData;
    ConnectionDetector cd;
    /**
     * Read once in init. It decides whether the request starts or the no-data panel is shown.
     */
    Boolean isInternetPresent = false;
    /**
     * Kept so onDestroyView can cancel a request that is still running. It stays null when init
     * finds no connection, because getData is never called.
     */
    GetMatchData getMatchData = null;
    /**
     * Filled from the fragment arguments in onCreate. seriesid is passed unchanged to the adapter.
     */
    String id, seriesid;
    /**
     * Stays empty unless the response header has a type key. It is passed to the adapter along
     * with the rows.
     */
    String matchFormate = "";
    /**
     * Path segment placed into the request URL just before the scorecard file name.
     */
    private String datapath ;
    TextView tvStatus;
    public ScoreCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself. view must be assigned
        // before init runs, since init finds every child view through it.
        view = inflater.inflate(R.layout.fragment_scorecard, container, false);
        init();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so these values are already set when init starts the
        // request that reads datapath.
        if (getArguments() != null) {
            id = this.getArguments().getString("id");
            seriesid = this.getArguments().getString("seriesid");
            datapath = getArguments().getString("datapath");
            Log.d("TAG", "onCreate:series "+datapath);
        }

    }


    /**
     * Works on the hosting activity's views, not the fragment's. The cast needs the host to be an
     * AppCompatActivity, and the activity layout must contain lout_refresh and tvappName. Nothing
     * changes when there is no support action bar. It hides the refresh area and puts the given
     * text in the title view.
     */
    public void updateToolbar(String toolbarText) {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        if (act.getSupportActionBar() != null) {
            toolbar = (Toolbar) act.getSupportActionBar().getCustomView();
            lout_refresh = (RelativeLayout) getActivity().findViewById(R.id.lout_refresh);
            lout_refresh.setVisibility(View.GONE);

            tvappName = (TextView) getActivity().findViewById(R.id.tvappName);
            tvappName.setText(toolbarText);
        }

    }


    /**
     * Called from onCreateView after inflation. It looks up the views, checks connectivity once,
     * sets up the list, then either requests data or shows the no-data text. The banner is created
     * in both cases.
     */
    public void init() {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        tvStatus = (TextView)view.findViewById(R.id.tvStatus);

        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked only here. If a connection appears later, no new request is
        // made.
        isInternetPresent = cd.isConnectingToInternet();

        listLiveMatch = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        // The layout manager and divider are set before any adapter exists, because onPostExecute
        // only sets the adapter and relies on this setup.
        mLayoutManager = new LinearLayoutManager(getActivity());
        listLiveMatch.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        listLiveMatch.setLayoutManager(mLayoutManager);
        if (isInternetPresent) {
            getData();
        } else {
            // Offline case: the main layout is hidden and the no_data string is shown. No task is
            // created, so getMatchData stays null.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }


        // The banner holder is set up whether or not a request was started.
        FrameLayout frm_bannerad = (FrameLayout) view.findViewById(R.id.frm_bannerad);
        new BannerAdView1(frm_bannerad, getActivity());
    }


    /**
     * Shows the progress bar and starts a new task. An AsyncTask instance can run only once, so
     * every call needs a fresh one. The URL is a fixed base, then datapath, then the scorecard
     * file name. For example, datapath "123/" gives a path ending in match/123/scorecard.json.
     */
    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        getMatchData =new GetMatchData();
        getMatchData.execute("http://mapps.cricbuzz.com/cbzandroid/3.0/match/"+datapath+"scorecard.json");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getMatchData != null) {
            // cancel(true) may interrupt the running request. AsyncTask skips onPostExecute for a
            // cancelled task, so no views are updated after the fragment's view is destroyed.
            if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
                getMatchData.cancel(true);
            }
        }
    }

    /**
     * Downloads the scorecard text on a worker thread and builds the list on the UI thread. As an
     * inner class it reads and writes the fragment's fields and views directly. Those views belong
     * to the current fragment view, which is why onDestroyView cancels an unfinished run.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {

            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            // A new list for each run, so a repeated request never adds to earlier rows. It is
            // created here on the worker thread and filled later on the UI thread. AsyncTask makes
            // writes made in doInBackground visible in onPostExecute.
            featuredMatchDatas1 =new ArrayList<>();
            StringBuilder response = new StringBuilder();
            String data = params[0].toString();
            Log.e("TAG", "doInBackground: >>>> "+data );
            // HttpUtility is used only through static calls, so the send, the read and the
            // disconnect share its state and must happen in this order. A failed send is logged,
            // and the read is still attempted.
            try {
                HttpUtility.sendGetRequest(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] list = HttpUtility.readMultipleLinesRespone();

                // Lines are joined with no separator; JSON does not depend on line breaks. If the
                // read throws, response can stay empty and an empty string is returned.
                for (String line : list) {

                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after both try blocks, whether they succeeded or failed.
            HttpUtility.disconnect();

            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            // Hidden first, so the spinner disappears on every outcome, including a parse failure.
            progressBar.setVisibility(View.GONE);
            
            try {
                // The whole body is parsed as one object. An empty string, or any body that is not
                // a JSON object, throws JSONException here. The catch at the end only prints it,
                // so no adapter is set and the main layout stays visible.
                JSONObject json_data = new JSONObject(res);
                

                if (!res.equalsIgnoreCase("[]")) {
                    if (res.length() > 0) {
                        
                        // getJSONObject throws when header is missing, so every later step depends
                        // on the header being present. The status text is shown before anything
                        // else is parsed.
                        JSONObject object = json_data.getJSONObject("header");
                        tvStatus.setText(object.getString("status"));
                        if(json_data.has("header"))
                        {
                            JSONObject jsonObject= json_data.getJSONObject("header");
                            if(jsonObject.length()>0) {
                                if(jsonObject.has("type")) {
                                    // For example, a header type of "T20" sets matchFormate to
                                    // "T20". When the key is absent the field keeps its current
                                    // value, which starts as empty.
                                    matchFormate = jsonObject.getString("type");
                                }
                            }
                        }

                        // Roster of every player in the response. It is used below to turn the ids
                        // in batsmen, bowlers and fow into display names. Each entry needs name,
                        // fName, id and role, because getString throws when a key is missing.
                        ArrayList<Player> players = new ArrayList<Player>();
                        JSONArray jsonArray = json_data.getJSONArray("players");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Player player = new Player();
                            player.setName(jsonObject.getString("name"));
                            player.setfName(jsonObject.getString("fName"));
                            player.setId(jsonObject.getString("id"));
                            player.setRole(jsonObject.getString("role"));
                            players.add(player);


                        }

                        // Innings is read as a JSON object keyed by the strings "1" and "2", not
                        // as an array. "1" must exist once the object is non-empty; "2" is read
                        // only when present, so a match still in its first innings shows that
                        // innings alone.
                        if (json_data.has("Innings")) {
                            JSONObject jsonArray1 = json_data.getJSONObject("Innings");
                            if(jsonArray1!=null) {
                                if(jsonArray1.length()>0) {
                                    JSONObject jsonObject = jsonArray1.getJSONObject("1");
                                    // One ScoreCardData per innings. It holds the batting team,
                                    // the batting team id as the innings id, the score text, the
                                    // extras and a single child with the detail lists.
                                    ScoreCardData scoreCardData = new ScoreCardData();
                                    scoreCardData.setTeamName(jsonObject.getString("battingteam"));
                                    scoreCardData.setInningsId(jsonObject.getString("battingteamid"));

                                    // Score text has the form runs-wickets (overs). For example,
                                    // runs 245, wickets 6 and overs 50 give "245-6 (50)". The
                                    // values stay strings, so overs such as 48.3 appear exactly as
                                    // received.
                                    scoreCardData.setScore(jsonObject.getString("runs") + "-" + jsonObject.getString("wickets") + " (" + jsonObject.getString("overs") + ")");

                                    // All six extras keys must be present. A missing key throws
                                    // and ends the parse in the catch below.
                                    JSONObject extraObj = jsonObject.getJSONObject("extras");
                                    String total = extraObj.getString("total");
                                    String byes = extraObj.getString("byes");
                                    String legByes = extraObj.getString("legByes");
                                    String wideBall = extraObj.getString("wideBalls");
                                    String noBalls = extraObj.getString("noBalls");
                                    String penalty = extraObj.getString("penalty");

                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData(total, byes, legByes, wideBall, noBalls, penalty);
                                    scoreCardData.setExtraData(extraData);


                                    // Lists for this innings only. childArrayList ends up holding
                                    // this innings' single child object.
                                    ArrayList<ScoreCardData.bastmanData> bastmanDataArrayList = new ArrayList<>();
                                    ArrayList<ScoreCardData.Child>childArrayList =new ArrayList<>();
                                    // Must run before the loops below, because they all write
                                    // through scoreCardData.child.
                                    scoreCardData.createChildObject();

                                    jsonArray = jsonObject.getJSONArray("batsmen");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject batsdataObj = jsonArray.getJSONObject(i);
                                        // Called for each batsman before any setter. Each entry is
                                        // written into the object that child.bastmanData refers to
                                        // after this call.
                                        scoreCardData.child.createBatsObject();
                                        scoreCardData.child.bastmanData.setBatId(batsdataObj.getString("batsmanId"));

                                        // Linear scan of the roster with a case-insensitive id
                                        // match. The first match supplies fName and stops the
                                        // scan; with no match, no name is set for this batsman.
                                        // For example, 22 players and 11 batsmen take at most 242
                                        // comparisons.
                                        for(int j=0;j<players.size();j++)
                                        {
                                            if(players.get(j).getId().equalsIgnoreCase(batsdataObj.getString("batsmanId")))
                                            {
                                                scoreCardData.child.bastmanData.setBatName(players.get(j).getfName());
                                                break;
                                               
                                            }
                                        }

                                        scoreCardData.child.bastmanData.setRuns(batsdataObj.getString("run"));
                                        scoreCardData.child.bastmanData.setBalls(batsdataObj.getString("ball"));
                                        scoreCardData.child.bastmanData.setFours(batsdataObj.getString("four"));
                                        scoreCardData.child.bastmanData.setSixes(batsdataObj.getString("six"));
                                        scoreCardData.child.bastmanData.setStrikeRate(batsdataObj.getString("sr"));
                                        scoreCardData.child.bastmanData.setOutDesc(batsdataObj.getString("outdescription"));
                                        // Only batsmen whose out description is not an empty
                                        // string are added to the list. The rest are still read
                                        // from the JSON but are left out of the scorecard rows.
                                        if(!batsdataObj.getString("outdescription").equals("")){
                                            bastmanDataArrayList.add(scoreCardData.child.bastmanData);
                                        }
                                    }
                                    scoreCardData.child.setBastmanDataArrayList(bastmanDataArrayList);



                                    ArrayList<ScoreCardData.bowlerData> bowlerDataArrayList = new ArrayList<>();
                                    JSONArray bowler = jsonObject.getJSONArray("bowlers");

                                    // Same steps for bowlers: a bowler object is created per
                                    // entry, the name is looked up in the roster, and the figures
                                    // are copied as strings. Every bowler is added, with no
                                    // filter.
                                    for (int i = 0; i < bowler.length(); i++) {
                                        scoreCardData.child.createBowlsObject();
                                        JSONObject batsdataObj = bowler.getJSONObject(i);
                                        scoreCardData.child.bowlerData.setBowlerId(batsdataObj.getString("bowlerId"));

                                        for(int j=0;j<players.size();j++)
                                        {
                                            if(players.get(j).getId().equalsIgnoreCase(batsdataObj.getString("bowlerId")))
                                            {
                                                scoreCardData.child.bowlerData.setBowlName(players.get(j).getfName());
                                               
                                                break;
                                            }
                                        }

                                        scoreCardData.child.bowlerData.setOvers(batsdataObj.getString("over"));
                                        scoreCardData.child.bowlerData.setMaidens(batsdataObj.getString("maiden"));
                                        scoreCardData.child.bowlerData.setRuns(batsdataObj.getString("run"));
                                        scoreCardData.child.bowlerData.setWickets(batsdataObj.getString("wicket"));
                                        scoreCardData.child.bowlerData.setEconomy(batsdataObj.getString("sr"));
                                        
                                        bowlerDataArrayList.add(scoreCardData.child.bowlerData);
                                    }

                                    scoreCardData.child.setBowlerDataArrayList(bowlerDataArrayList);

                                    
                                    ArrayList<ScoreCardData.wicketData> wicketDataArrayList = new ArrayList<>();
                                    // Fall of wickets, kept in the order the array lists them.
                                    // Each entry gives the dismissed batsman by id, resolved
                                    // through the same roster scan.
                                    JSONArray fow = jsonObject.getJSONArray("fow");

                                    for (int i = 0; i < fow.length(); i++) {
                                        scoreCardData.child.createWicketObject();
                                        JSONObject batsdataObj = fow.getJSONObject(i);
                                        scoreCardData.child.wicketData.setBatId(batsdataObj.getString("outBatsmanId"));

                                        for(int j=0;j<players.size();j++)
                                        {
                                            if(players.get(j).getId().equalsIgnoreCase(batsdataObj.getString("outBatsmanId")))
                                            {
                                                scoreCardData.child.wicketData.setBatName(players.get(j).getfName());
                                                
                                                break;
                                            }
                                        }

                                        scoreCardData.child.wicketData.setWktNbr(batsdataObj.getString("wicketnbr"));
                                        scoreCardData.child.wicketData.setWktOver(batsdataObj.getString("overnbr"));
                                        scoreCardData.child.wicketData.setWktRuns(batsdataObj.getString("run"));

                                        wicketDataArrayList.add(scoreCardData.child.wicketData);

                                    }

                                    scoreCardData.child.setWicketDataArrayList(wicketDataArrayList);





                                    ArrayList<ScoreCardData.powerPlayData> powerPlayDataArrayList = new ArrayList<>();
                                    // powerPlays must be present as an array, even an empty one,
                                    // because getJSONArray throws when the key is missing.
                                    JSONArray powerplay = jsonObject.getJSONArray("powerPlays");

                                    for (int i = 0; i < powerplay.length(); i++) {
                                        scoreCardData.child.createPwerplayObject();
                                        JSONObject batsdataObj = powerplay.getJSONObject(i);
                                        scoreCardData.child.powerPlayData.setPpId(batsdataObj.getString("Runs"));
                                        scoreCardData.child.powerPlayData.setPpOversFrom(batsdataObj.getString("OverFrom"));
                                        scoreCardData.child.powerPlayData.setPpOversTo(batsdataObj.getString("OverTo"));
                                        scoreCardData.child.powerPlayData.setPpType(batsdataObj.getString("type"));
                                        scoreCardData.child.powerPlayData.setRunsScored(batsdataObj.getString("Runs"));


                                        powerPlayDataArrayList.add(scoreCardData.child.powerPlayData);

                                    }
                                    scoreCardData.child.setPowerPlayDataArrayList(powerPlayDataArrayList);
                                    // The child is added only after all four of its lists are set.
                                    // The innings entry then goes into the list in order, so the
                                    // first innings is at index 0.
                                    childArrayList.add(scoreCardData.child);
                                    scoreCardData.setChildArrayList(childArrayList);
                                    featuredMatchDatas1.add(scoreCardData);

                                    // The second innings, once it exists, goes through the same
                                    // steps with its own ScoreCardData. Its "extras" object is read
                                    // after the child is created, which makes no difference because
                                    // the two steps are independent.
                                    if (jsonArray1.has("2")) {
                                    jsonObject = jsonArray1.getJSONObject("2");
                                    ScoreCardData scoreCardData1 = new ScoreCardData();
                                    scoreCardData1.setTeamName(jsonObject.getString("battingteam"));
                                    scoreCardData1.setInningsId(jsonObject.getString("battingteamid"));
                                    scoreCardData1.setScore(jsonObject.getString("runs") + "-" + jsonObject.getString("wickets") + " (" + jsonObject.getString("overs") + ")");

                                    // New list instances, so the second innings starts with empty
                                    // lists.
                                    bastmanDataArrayList = new ArrayList<>();
                                    childArrayList =new ArrayList<>();
                                    scoreCardData1.createChildObject();
                                    JSONObject extraObj1 = jsonObject.getJSONObject("extras");
                                    String total1 = extraObj1.getString("total");
                                    String byes1 = extraObj1.getString("byes");
                                    String legByes1 = extraObj1.getString("legByes");
                                    String wideBall1 = extraObj1.getString("wideBalls");
                                    String noBalls1 = extraObj1.getString("noBalls");
                                    String penalty1 = extraObj1.getString("penalty");

                                    ScoreCardData.ExtraData extraData1 = new ScoreCardData.ExtraData(total1, byes1, legByes1, wideBall1, noBalls1, penalty1);
                                    scoreCardData1.setExtraData(extraData1);


                                    jsonArray = jsonObject.getJSONArray("batsmen");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject batsdataObj = jsonArray.getJSONObject(i);
                                        scoreCardData1.child.createBatsObject();
                                        scoreCardData1.child.bastmanData.setBatId(batsdataObj.getString("batsmanId"));

                                        for(int j=0;j<players.size();j++)
                                        {
                                            if(players.get(j).getId().equalsIgnoreCase(batsdataObj.getString("batsmanId")))
                                            {
                                                scoreCardData1.child.bastmanData.setBatName(players.get(j).getfName());
                                                
                                                break;
                                            }
                                        }

                                        scoreCardData1.child.bastmanData.setRuns(batsdataObj.getString("run"));
                                        scoreCardData1.child.bastmanData.setBalls(batsdataObj.getString("ball"));
                                        scoreCardData1.child.bastmanData.setFours(batsdataObj.getString("four"));
                                        scoreCardData1.child.bastmanData.setSixes(batsdataObj.getString("six"));
                                        scoreCardData1.child.bastmanData.setStrikeRate(batsdataObj.getString("sr"));
                                        scoreCardData1.child.bastmanData.setOutDesc(batsdataObj.getString("outdescription"));

                                        // Same rule as in the first innings: a batsman with an
                                        // empty out description is not listed.
                                        if(!batsdataObj.getString("outdescription").equals(""))
                                        bastmanDataArrayList.add(scoreCardData1.child.bastmanData);
                                    }
                                    scoreCardData1.child.setBastmanDataArrayList(bastmanDataArrayList);



                                    bowlerDataArrayList = new ArrayList<>();
                                    bowler = jsonObject.getJSONArray("bowlers");

                                    for (int i = 0; i < bowler.length(); i++) {
                                        scoreCardData1.child.createBowlsObject();
                                        JSONObject batsdataObj = bowler.getJSONObject(i);

                                        scoreCardData1.child.bowlerData.setBowlerId(batsdataObj.getString("bowlerId"));

                                        for(int j=0;j<players.size();j++)
                                        {
                                            if(players.get(j).getId().equalsIgnoreCase(batsdataObj.getString("bowlerId")))
                                            {
                                                scoreCardData1.child.bowlerData.setBowlName(players.get(j).getfName());
                                                
                                                break;
                                            }
                                        }

                                        scoreCardData1.child.bowlerData.setOvers(batsdataObj.getString("over"));
                                        scoreCardData1.child.bowlerData.setMaidens(batsdataObj.getString("maiden"));
                                        scoreCardData1.child.bowlerData.setRuns(batsdataObj.getString("run"));
                                        scoreCardData1.child.bowlerData.setWickets(batsdataObj.getString("wicket"));
                                        scoreCardData1.child.bowlerData.setEconomy(batsdataObj.getString("sr"));

                                        bowlerDataArrayList.add(scoreCardData1.child.bowlerData);
                                    }

                                    scoreCardData1.child.setBowlerDataArrayList(bowlerDataArrayList);



                                    wicketDataArrayList = new ArrayList<>();
                                    fow = jsonObject.getJSONArray("fow");

                                    for (int i = 0; i < fow.length(); i++) {
                                        scoreCardData1.child.createWicketObject();
                                        JSONObject batsdataObj = fow.getJSONObject(i);
                                        scoreCardData1.child.wicketData.setBatId(batsdataObj.getString("outBatsmanId"));

                                        for(int j=0;j<players.size();j++)
                                        {
                                            if(players.get(j).getId().equalsIgnoreCase(batsdataObj.getString("outBatsmanId")))
                                            {
                                                scoreCardData1.child.wicketData.setBatName(players.get(j).getfName());
                                                
                                                break;
                                            }
                                        }

                                        scoreCardData1.child.wicketData.setWktNbr(batsdataObj.getString("wicketnbr"));
                                        scoreCardData1.child.wicketData.setWktOver(batsdataObj.getString("overnbr"));
                                        scoreCardData1.child.wicketData.setWktRuns(batsdataObj.getString("run"));

                                        wicketDataArrayList.add(scoreCardData1.child.wicketData);

                                    }

                                    scoreCardData1.child.setWicketDataArrayList(wicketDataArrayList);




                                    powerPlayDataArrayList = new ArrayList<>();
                                    powerplay = jsonObject.getJSONArray("powerPlays");

                                    for (int i = 0; i < powerplay.length(); i++) {
                                        scoreCardData1.child.createPwerplayObject();
                                        JSONObject batsdataObj = powerplay.getJSONObject(i);
                                        scoreCardData1.child.powerPlayData.setPpId(batsdataObj.getString("Runs"));

                                        scoreCardData1.child.powerPlayData.setPpOversFrom(batsdataObj.getString("OverFrom"));
                                        scoreCardData1.child.powerPlayData.setPpOversTo(batsdataObj.getString("OverTo"));
                                        scoreCardData1.child.powerPlayData.setPpType(batsdataObj.getString("type"));
                                        scoreCardData1.child.powerPlayData.setRunsScored(batsdataObj.getString("Runs"));
                                       
                                        powerPlayDataArrayList.add(scoreCardData1.child.powerPlayData);
                                    }
                                    scoreCardData1.child.setPowerPlayDataArrayList(powerPlayDataArrayList);

                                    childArrayList.add(scoreCardData1.child);
                                    scoreCardData1.setChildArrayList(childArrayList);
                                    // The second innings is added after the first, at index 1.
                                    featuredMatchDatas1.add(scoreCardData1);
                                    }
                                   

                                    // The adapter is created only after the innings have parsed.
                                    // It also gets the series id from the arguments and the format
                                    // read from the header.
                                    listAdapter = new ScoreCardListAdapter(getActivity(), featuredMatchDatas1,seriesid,matchFormate);
                                    // Setting the adapter is the only step that shows the rows;
                                    // until then the list is empty. When Innings is absent from
                                    // the response, neither this adapter nor the no-match panel is
                                    // set.
                                    listLiveMatch.setAdapter(listAdapter);

                                }else {
                                    // Innings is present but empty, so the no_match message
                                    // replaces the main layout.
                                    lout_main.setVisibility(View.GONE);
                                    loutNoData.setVisibility(View.VISIBLE);
                                    tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                                }
                            }

                        }



                    } else {
                        // The same no-match panel is shown for an empty body.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                    }

                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
                }


            } catch (JSONException e) {
                // A missing key or wrong type anywhere in the parse ends up here. The stack trace
                // is printed, and the screen keeps whatever was set before the failure, such as
                // the status text.
                e.printStackTrace();
            }

        }
    }


}
