/*
 * Shows the live matches from a home feed as swipeable pages. When the view is created, init binds
 * the layout widgets and, if a connection is reported, starts a GetMatchData task that downloads
 * the feed in the background through HttpUtility's static calls and joins the response lines. On
 * the main thread the task parses the liveMatches array into FeaturedMatchData objects, hands the
 * list to a CustomPagerAdapter and links the page indicator to the pager; parse failures swap the
 * main layout for a no-data panel. The featuredMatchDatas field is shared between the task and the
 * page listener, which loads an interstitial when the final page is selected.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.MainActivity;
import com.belnebex.cricketbuzz.advertize.AppNextAdLoader;
import com.belnebex.cricketbuzz.newcode.CustomPagerAdapter;
import com.belnebex.cricketbuzz.objects.FeaturedMatchData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.merhold.extensiblepageindicator.ExtensiblePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends Fragment {

    View view;
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    ViewPager pager;
    MainActivity activity;
    ExtensiblePageIndicator extensiblePageIndicator;
    FragmentManager fragManager;
    /**
     * Rebuilt by each GetMatchData run in doInBackground and filled in onPostExecute; the page
     * listener reads its size to find the last page.
     */
    ArrayList<FeaturedMatchData> featuredMatchDatas;
    CustomPagerAdapter mCustomPagerAdapter;
    Context mContext;
    LinearLayout loutNoData, lout_main;
    TextView tvNoData;
    /**
     * Set once per view creation in init; when it is false no fetch is started at all.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Kept so onDestroyView can cancel a fetch still running; it stays null until getData runs,
     * which only happens when a connection was detected.
     */
    GetMatchData getMatchData = null;

    /**
     * Takes no arguments, so the fragment needs no Bundle and reads nothing from getArguments.
     */
    public static HomeFragmentNew newInstance() {
        HomeFragmentNew fragment = new HomeFragmentNew();
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // permitAll lifts every StrictMode check for the calling main thread, so disk or network
        // work on it is not flagged; the policy stays on that thread after this fragment is gone.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // mContext must be set before the fetch finishes, because onPostExecute passes it to
        // CustomPagerAdapter.
        mContext = getActivity();

        // init looks up widgets in the inflated layout, so it has to run after view is assigned.
        init();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreateView; the host must be a MainActivity or this cast throws
        // ClassCastException.
        activity = (MainActivity) context;

    }

    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        pager = (ViewPager) view.findViewById(R.id.pager);
        extensiblePageIndicator = (ExtensiblePageIndicator) view.findViewById(R.id.flexibleIndicator);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        fragManager = getActivity().getSupportFragmentManager();
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        // Without a connection the pager gets no adapter and the no_data text replaces the main
        // layout.
        if (isInternetPresent) {

            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }

        // The listener is registered whether or not a fetch was started.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // show an interstitial when the last page is reached
                if (position == featuredMatchDatas.size() - 1) {
                    // A new loader is created on every selection of the last index, so swiping
                    // away and back loads another interstitial; with four matches that happens on
                    // each arrival at position 3.
                    AppNextAdLoader appNextAdLoader = new AppNextAdLoader(getActivity());
                    appNextAdLoader.LoadInterstitial();

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        // The URL is the fixed HOMEAPI constant; the spinner shown here is hidden again only in
        // onPostExecute.
        String url = Constant.HOMEAPI;
        getMatchData = new GetMatchData();
        // execute runs doInBackground on a background thread and then onPostExecute on the main
        // thread.
        getMatchData.execute(url);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask skips onPostExecute, so the pager of a destroyed view is not
        // filled for this fetch.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) also interrupts the worker thread if the request is still in progress.
            getMatchData.cancel(true);
        }
    }

    /**
     * Inner class, so it reads and writes the fragment's fields directly from both the background
     * and the main thread.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {


        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // The list is replaced before any request, so a later run never appends to an earlier
            // run's matches.
            featuredMatchDatas = new ArrayList<>();
            StringBuilder response = new StringBuilder();
            try {
                String urls = params[0].toString();

                // HttpUtility is used only through static calls, so the request, the read and
                // disconnect share its state and must happen in this order inside the task.
                HttpUtility.sendGetRequest(urls);

            } catch (IOException ex) {
                ex.printStackTrace();
            }


            // This block runs even when the request threw, and a read IOException is only printed,
            // so the task can return an empty or partial string.
            try {


                String[] new_response = HttpUtility.readMultipleLinesRespone();

                for (String incomingJsonPiece : new_response) {
                    response.append(incomingJsonPiece);
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after both try blocks whatever their outcome.
            HttpUtility.disconnect();

            // Lines are joined with no separator; JSON needs no newlines, so a complete response
            // still parses.
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {

            // Hidden before parsing, so the spinner disappears on success and on failure alike.
            progressBar.setVisibility(View.GONE);



            Log.e("responce",""+res);
            JSONObject json_data;
            JSONArray matcheslist;

            try {

                // An empty or non-JSON response throws JSONException here and jumps to the catch,
                // which shows the no-data panel.
                json_data = new JSONObject(res);

                if (json_data != null) {

                    // getJSONArray throws when liveMatches is missing or not an array, which leads
                    // to the no-data panel.
                    matcheslist = json_data.getJSONArray("liveMatches");
                    for (int i = 0; i < matcheslist.length(); i++) {
                        FeaturedMatchData featuredMatchData=null;
                        JSONObject matchObject = matcheslist.getJSONObject(i);
                         featuredMatchData = new FeaturedMatchData();
                        // Every parsed match gets type 1 before it is handed to the adapter.
                        featuredMatchData.setType(1);

                        // getString throws JSONException when a key is absent, so one match
                        // lacking matchId, srsid, srs or datapath abandons the whole list and no
                        // page is shown.
                        featuredMatchData.setMatchId(matchObject.getString("matchId"));
                        featuredMatchData.setSeriesId(matchObject.getString("srsid"));
                        featuredMatchData.setSeriesName(matchObject.getString("srs"));
                        featuredMatchData.setDataPath(matchObject.getString("datapath"));


                        if (matchObject.has("header")) {
                            JSONObject heaJsonObject = matchObject.getJSONObject("header");
                            // The header object must be created before its setters are used; keys
                            // checked with has are optional, while every other key here is
                            // required and throws when absent.
                            featuredMatchData.createHeader();

                            if (heaJsonObject.has("start_time")) {
                                featuredMatchData.header.setStart_time(heaJsonObject.getString("start_time"));
                            }
                            if (heaJsonObject.has("end_time")) {
                                featuredMatchData.header.setEnd_time(heaJsonObject.getString("end_time"));
                            }
                            if (heaJsonObject.has("timeDiff")) {
                                featuredMatchData.header.setTimeDiff(heaJsonObject.getString("timeDiff"));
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

                        // A match without miniscore, team1 or team2 leaves that part unset; when
                        // the key is present, every field read inside it is required.
                        if (matchObject.has("miniscore")) {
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
                    // The adapter is built from the full list only after every match parsed, using
                    // the activity's support FragmentManager taken in init.
                    mCustomPagerAdapter = new CustomPagerAdapter(fragManager, mContext,featuredMatchDatas);

                    pager.setAdapter(mCustomPagerAdapter);
                    // With more than three matches the pager opens on the second page: five
                    // matches start at position 1, three start at position 0.
                    if(featuredMatchDatas.size()>3)
                    {
                        pager.setCurrentItem(1);
                    }

                    extensiblePageIndicator.initViewPager(pager);


                } else
                {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));

                }

                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {

                    }
                };

                handler.postDelayed(r, 2000);


            } catch (JSONException e) {
                e.printStackTrace();
                // Same visibility switch as the offline branch in init, but with the
                // no_data_available text.
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
            }

        }
    }

    /**
     * Hands out increasing ids from a process-wide counter: the first call returns 1, the next 2,
     * and so on.
     */
    public static class NotificationID {
        public static AtomicInteger c = new AtomicInteger(0);

        public static int getID() {
            // incrementAndGet is atomic, so concurrent callers never receive the same value until
            // the int wraps past Integer.MAX_VALUE.
            return c.incrementAndGet();
        }
    }

}
