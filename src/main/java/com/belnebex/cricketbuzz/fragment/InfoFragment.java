/*
 * Shows one player's profile, using the player id passed in the fragment arguments. onCreate
 * stores that id before onCreateView calls init, and init uses it both for the Glide photo request
 * and for the stats request. When a connection is detected, getData starts a GetMatchData task
 * that downloads the stats JSON off the UI thread. onPostExecute then fills the name, country and
 * team labels and adds rows to the personal-info and ranking tables. With no connection, or an
 * empty response, the main layout is hidden and a no-data message is shown instead.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends Fragment {
    ProgressBar progressBar;
    View view;
    /**
     * Set once in init from ConnectionDetector and never rechecked, so it only decides whether the
     * first fetch is attempted.
     */
    Boolean isInternetPresent = false;
    TextView teams, tvName, tvCountry, tvNoData;
    /**
     * Read from the "playerId" argument; if the fragment has no arguments it stays null, and
     * string concatenation then puts the text "null" into both request paths.
     */
    String playerId;
    ImageView ivProfile;
    TableLayout tabInfo, tabRankingInfo;
    ConnectionDetector cd;
    LinearLayout loutNoData, lout_main;
    /**
     * Kept in a field so onDestroyView can cancel a download that is still running; it stays null
     * when no fetch was started.
     */
    GetMatchData getMatchData = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so playerId is already set when init builds the request paths.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_info, container, false);
        // init looks up every child through the view field, so it must run after that field is
        // assigned.
        init();
        return view;
    }

    /**
     * Binds all views, starts the profile photo load and then either starts the fetch or shows the
     * offline message, depending on isInternetPresent.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        ivProfile = (ImageView) view.findViewById(R.id.ivProfile);
        teams = (TextView) view.findViewById(R.id.teams);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvCountry = (TextView) view.findViewById(R.id.tvCountry);
        // Glide shows the iv_default_user placeholder until the bitmap arrives, and
        // DiskCacheStrategy.ALL caches both the downloaded source and the resized result on disk.
        Glide.with(getActivity()).load("https://i.cricketcb.com/a/images/player/face/" + playerId + ".jpg?p=thumb&d=high")
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(ivProfile);
        tabRankingInfo = (TableLayout) view.findViewById(R.id.tabRankingInfo);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        // Without a connection no task is created, so getMatchData stays null and onDestroyView
        // has nothing to cancel.
        if (isInternetPresent) {
            getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }

    }

    /**
     * Prepares the UI for a fresh load and starts the background task for the given URL.
     */
    private void getData(String url) {
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        // Clears any personal-info rows already present, so the rows added in onPostExecute are
        // the only ones shown.
        tabInfo.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        // A new task object is needed for every call, because an AsyncTask instance can be
        // executed only once.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Takes the request URL as its single parameter and returns the whole response body as one
     * string for onPostExecute to parse.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // this method will be running on background thread so don't update UI from here
            StringBuilder response = new StringBuilder();
            // A failed request is only logged; the method still goes on to read and returns
            // whatever was collected, which can be an empty string.
            try {
                String url = params[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Lines are appended without separators, which does not affect JSON parsing, since
                // line breaks between JSON tokens are only whitespace.
                for (String line : HttpUtility
                        .readMultipleLinesRespone()) {
                    response.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Called after reading whether or not the earlier steps threw, so the connection is
            // closed on both paths.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            // this method will be running on UI thread
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body, for example after a failed request, takes the else branch and
                // shows the no_data_available message.
                if (res.length() > 0) {
                    final JSONObject json_data = new JSONObject(res);
                    // getJSONObject throws JSONException when "info" is absent; the catch at the
                    // end only logs it, so the screen stays without data.
                    JSONObject jsonObject = json_data.getJSONObject("info");
                    if (jsonObject.length() > 0) {
                        tvName.setText(jsonObject.getString("name"));
                        ((PlayerDetailActivity) getActivity()).getSupportActionBar().setTitle(jsonObject.getString("name"));
                        tvCountry.setText(jsonObject.getString("nationality"));
                        if (jsonObject.has("teams")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("teams");
                            if (jsonArray.length() > 0) {
                                String team = "";
                                // Joins the team names with " , " and no leading separator; for
                                // ["A","B","C"] k=0 gives "A", then "A , B", then "A , B , C".
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    if (k == 0) {
                                        team = team + "" + jsonArray.get(k).toString();
                                    } else {
                                        team = team + " , " + jsonArray.get(k).toString();
                                    }
                                }
                                teams.setText(team);
                            }
                        }
                        // Each personal row is added only when its value is non-empty; getString
                        // throws JSONException if the key itself is missing, which ends all
                        // further parsing.
                        if (!jsonObject.getString("DoB").equals("")) {
                            // Inflated with a null parent, so the row takes its layout params from
                            // tabInfo when addView attaches it.
                            TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                            ((TextView) tr1.findViewById(R.id.tvHeader)).setText("Born");
                            ((TextView) tr1.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("DoB"));
                            tabInfo.addView(tr1);
                        }
                        if (!jsonObject.getString("birth_place").equals("")) {
                            TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                            ((TextView) tr1.findViewById(R.id.tvHeader)).setText("Birth Place");
                            ((TextView) tr1.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("birth_place"));
                            tabInfo.addView(tr1);
                        }
                        if (!jsonObject.getString("role").equals("")) {
                            TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                            ((TextView) tr1.findViewById(R.id.tvHeader)).setText("Role");
                            ((TextView) tr1.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("role"));
                            tabInfo.addView(tr1);
                        }

                        // The style object is optional, and its bat and bowl entries are each
                        // checked with has before use, so a partial style object adds only the
                        // rows it can fill.
                        if (jsonObject.has("style")) {
                            JSONObject jsonObjectstyle = jsonObject.getJSONObject("style");

                            if (jsonObjectstyle.has("bat") && !jsonObjectstyle.getString("bat").equals("")) {
                                TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) tr1.findViewById(R.id.tvHeader)).setText("Batting Style");
                                ((TextView) tr1.findViewById(R.id.tvTeamName)).setText(jsonObjectstyle.getString("bat"));
                                tabInfo.addView(tr1);
                            }
                            if (jsonObjectstyle.has("bowl") && !jsonObjectstyle.getString("bowl").equals("")) {
                                TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) tr1.findViewById(R.id.tvHeader)).setText("Bowling Style");
                                ((TextView) tr1.findViewById(R.id.tvTeamName)).setText(jsonObjectstyle.getString("bowl"));
                                tabInfo.addView(tr1);
                            }
                        }

                    }
                    // Builds three rows in tabRankingInfo: a header row with TEST, ODI and T20
                    // labels, a Bat row, and a Bowl row, all from the same list_item_ranking
                    // layout.
                    if (json_data.has("rankings")) {

                        JSONObject jsonObjecthrank = json_data.getJSONObject("rankings");
                        TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_ranking, null);
                        ((TextView) tr1.findViewById(R.id.tvHeader)).setText("");
                        ((TextView) tr1.findViewById(R.id.tvTest)).setText("TEST");
                        ((TextView) tr1.findViewById(R.id.tvOdi)).setText("ODI");
                        ((TextView) tr1.findViewById(R.id.tvTwenty)).setText("T20");
                        tabRankingInfo.addView(tr1);
                        TableRow tr = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_ranking, null);

                        // The batting object must contain test, odi and t20 objects, each with a
                        // current field; any of them missing throws and stops before the Bat row
                        // is added.
                        JSONObject bestRasnk = jsonObjecthrank.getJSONObject("batting");
                        JSONObject testranking = bestRasnk.getJSONObject("test");
                        ((TextView) tr.findViewById(R.id.tvHeader)).setText("Bat");
                        // An empty current value is shown as "--"; for example, a "current" of ""
                        // gives "--", while "12" is shown as it is.
                        if (!testranking.getString("current").equals("")) {
                            ((TextView) tr.findViewById(R.id.tvTest)).setText(testranking.getString("current"));
                        } else {
                            ((TextView) tr.findViewById(R.id.tvTest)).setText("--");
                        }

                        JSONObject odiRankings = bestRasnk.getJSONObject("odi");
                        if (!odiRankings.getString("current").equals("")) {
                            ((TextView) tr.findViewById(R.id.tvOdi)).setText(odiRankings.getString("current"));
                        } else {
                            ((TextView) tr.findViewById(R.id.tvOdi)).setText("--");
                        }

                        JSONObject t20iRankings = bestRasnk.getJSONObject("t20");
                        if (!t20iRankings.getString("current").equals("")) {
                            ((TextView) tr.findViewById(R.id.tvTwenty)).setText(t20iRankings.getString("current"));
                        } else {
                            ((TextView) tr.findViewById(R.id.tvTwenty)).setText("--");
                        }

                        tabRankingInfo.addView(tr);

                        // The Bowl row repeats the Bat row logic, reading the bowling object and
                        // falling back to "--" for each empty format.
                        TableRow tr2 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_ranking, null);

                        JSONObject bestRasnk1 = jsonObjecthrank.getJSONObject("bowling");
                        JSONObject testranking1 = bestRasnk1.getJSONObject("test");
                        ((TextView) tr2.findViewById(R.id.tvHeader)).setText("Bowl");
                        if (!testranking1.getString("current").equals("")) {
                            ((TextView) tr2.findViewById(R.id.tvTest)).setText(testranking1.getString("current"));
                        } else {
                            ((TextView) tr2.findViewById(R.id.tvTest)).setText("--");
                        }

                        JSONObject odiRankings1 = bestRasnk1.getJSONObject("odi");
                        if (!odiRankings1.getString("current").equals("")) {
                            ((TextView) tr2.findViewById(R.id.tvOdi)).setText(odiRankings1.getString("current"));
                        } else {
                            ((TextView) tr2.findViewById(R.id.tvOdi)).setText("--");
                        }

                        JSONObject t20iRankings1 = bestRasnk1.getJSONObject("t20");
                        if (!t20iRankings1.getString("current").equals("")) {
                            ((TextView) tr2.findViewById(R.id.tvTwenty)).setText(t20iRankings1.getString("current"));
                        } else {
                            ((TextView) tr2.findViewById(R.id.tvTwenty)).setText("--");
                        }

                        tabRankingInfo.addView(tr2);
                    }

                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // Rows and labels set before the exception stay on screen, and the progress bar
                // was already hidden at the start of onPostExecute.
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancelling before the task finishes means AsyncTask calls onCancelled instead of
     * onPostExecute, so the result handler never touches views after they are destroyed.
     * cancel(true) may also interrupt the network read.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A task that has already finished needs no cancel, so only a pending or running one is
        // cancelled.
        if (getMatchData != null) {
            if (getMatchData.getStatus() != AsyncTask.Status.FINISHED)
                getMatchData.cancel(true);
        }
    }
}
