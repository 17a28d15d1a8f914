/*
 * Fetches one player's career stats over HTTP and shows, for each format in the reply, a header
 * row, a debut row and a last-played row in a table. onCreate reads the player id from the
 * arguments, and onCreateView inflates the layout and then calls init. init checks connectivity
 * once and either starts getData or shows the no-data panel. getData clears the table and runs
 * GetMatchData, whose background step gathers the response through static HttpUtility calls and
 * whose onPostExecute parses the JSON and builds the rows on the UI thread. onDestroyView cancels
 * a task that is still running.
 */
package com.belnebex.cricketbuzz.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CareerFragment extends Fragment {
    /**
     * The inflated root layout; init and getData find their child views through it, so it must be
     * assigned before either of them runs.
     */
    View view;

    //Bundle data
    String playerId;

    // Progress bar
    ProgressBar progressBar;

    // AsyncTask
    GetMatchData getMatchData = null;

    // Internet Connection
    ConnectionDetector cd;
    /**
     * Sampled only once, in init; a connection that drops later shows up only as an empty or
     * unparsable response.
     */
    Boolean isInternetPresent = false;

    // TableLayout
    TableLayout tabInfo;

    // LinerLayout
    LinearLayout lout_main, loutNoData;

    // TextView
    TextView tvNoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // playerId is read only here and stays null when the fragment has no arguments.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_career, container, false);
        // init reads the view field, so it must run after the inflation above.
        init();
        return view;
    }

    public void init() {

        // Detect Internet connection
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();

        // Progress bar
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // TextView
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);

        // LinearLayout
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);

        // When online, the table fills in asynchronously. When offline, the main content is
        // swapped for the no-data panel and no task starts, so getMatchData stays null.
        if (isInternetPresent) {
            getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources()
                    .getString(R.string.no_data));
        }
    }

    // ----- getData (Player) -----
    private void getData(String url) {
        // tabInfo is found here rather than in init; onPostExecute adds rows to this field, which
        // is set before execute starts the task.
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        // Clearing first means rows from an earlier call do not stay behind when the table is
        // filled again.
        tabInfo.removeAllViews();

        progressBar.setVisibility(View.VISIBLE);
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    // Fetch player career data (debut / last played)
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {

            // Stays empty when both the request and the read fail, and onPostExecute then treats
            // the empty string as no data.
            StringBuilder response = new StringBuilder();
            try {
                String url = urls[0].toString();
                // No connection object is passed between these static calls, so they depend on
                // running in this order: send, read, then disconnect.
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The response is read even if sending the request failed
            try {
                String[] res = HttpUtility.readMultipleLinesRespone();

                for (String line : res) {
                    response.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on every path, because both IOExceptions are caught above.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            // Hidden before parsing, so the bar goes away whether or not the JSON can be read.
            progressBar.setVisibility(View.GONE);

            try {
                // An empty response skips parsing and falls through to the no-data panel in the
                // outer else.
                if (response.length() > 0) {
                    JSONObject json_data = new JSONObject(response);
                    if (json_data.has("debut")) {

                        JSONObject jsonObject = json_data.getJSONObject("debut");
                        // Only "debut" is checked above. If "last_played" is missing,
                        // getJSONObject throws a JSONException that is caught at the bottom, and
                        // no rows are added.
                        JSONObject lastPlayedObj = json_data.getJSONObject("last_played");

                        // The keys of the debut object name the sections. They are copied into a
                        // list so each iteration can look up the same key in both the debut and
                        // last-played objects.
                        Iterator<String> iterator = jsonObject.keys();
                        final ArrayList<String> keyValue = new ArrayList<String>();

                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            keyValue.add(key);
                        }

                        for (int i = 0; i < keyValue.size(); i++) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject(keyValue.get(i).toString());
                            // Each debut key must also exist in last_played. Otherwise
                            // getJSONObject throws, and the sections not yet added are left out
                            // while earlier ones stay in the table.
                            JSONObject jsonObject2 = lastPlayedObj.getJSONObject(keyValue.get(i).toString());

                            // Headline Row
                            final TableRow row = new TableRow(getActivity());
                            // Each key yields three rows in a fixed order: this header, then the
                            // Debut row, then the Last Played row.
                            row.setPadding(15, 15, 15, 15);
                            row.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));

                            TextView cell1 = new TextView(getActivity());
                            TableRow.LayoutParams paramsExample = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                            cell1.setLayoutParams(paramsExample);
                            // The key is shown upper-cased as the section title, so a key "test"
                            // gives the header "TEST".
                            cell1.setText("" + keyValue.get(i).toString().toUpperCase());
                            cell1.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                            cell1.setTextSize(16f);
                            row.addView(cell1);

                            tabInfo.addView(row);

                            final TableRow row1 = new TableRow(getActivity());
                            row1.setPadding(15, 20, 20, 15);
                            row1.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));

                            for (int j = 0; j < 2; j++) {
                                TextView cell = new TextView(getActivity());
                                // Debut cells use a fixed width of 300 pixels, while the
                                // last-played cells below wrap their content.
                                TableRow.LayoutParams params2 = new TableRow.LayoutParams(300, TableRow.LayoutParams.WRAP_CONTENT);
                                cell.setLayoutParams(params2);

                                // j runs over the two columns: 0 is the label and 1 is the
                                // details.
                                switch (j) {
                                    case 0:
                                        cell.setText("Debut");
                                        cell.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                                        break;
                                    case 1:
                                        // An empty "against" means that format has no debut and is
                                        // shown as "Not played". Otherwise the text joins
                                        // opponent, date and venue with no space after "vs":
                                        // against "A", date "D" and at "V" give "vsA,  D,  V".
                                        if (jsonObject1.getString("against").equals("")) {
                                            cell.setText("Not played");
                                        } else {
                                            cell.setText("vs" + jsonObject1.getString("against") + ",  " + jsonObject1.getString("date") + ",  " + jsonObject1.getString("at"));
                                        }
                                        cell.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                        break;
                                } //end switch
                                cell.setTextSize(14f);
                                row1.addView(cell);
                            }

                            tabInfo.addView(row1);

                            final TableRow row2 = new TableRow(getActivity());
                            row2.setPadding(15, 20, 20, 15);
                            row2.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));

                            // Same two-column layout as the debut row, filled from the last-played
                            // object for the same key.
                            for (int j = 0; j < 2; j++) {
                                TextView cell = new TextView(getActivity());
                                TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                                cell.setLayoutParams(params2);

                                switch (j) {
                                    case 0:
                                        cell.setText("Last Played");
                                        cell.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                                        break;
                                    case 1:
                                        // Same rule as the debut row: an empty "against" shows
                                        // "Not played", and otherwise opponent, date and venue are
                                        // joined the same way.
                                        if (jsonObject2.getString("against").equals("")) {
                                            cell.setText("Not played");
                                        } else {
                                            cell.setText("vs" + jsonObject2.getString("against") + ",  " + jsonObject2.getString("date") + ",  " + jsonObject2.getString("at"));
                                        }
                                        cell.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                        break;
                                } //end switch
                                cell.setTextSize(14f);
                                row2.addView(cell);
                            }

                            tabInfo.addView(row2);
                        }

                    } else {
                        // The response parsed but has no "debut" key, so the same no-data panel is
                        // shown as for an empty response.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources()
                                .getString(R.string.no_data));
                    }
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources()
                            .getString(R.string.no_data));
                }
            } catch (JSONException e) {
                // A JSONException, including one from an unparsable response, is only logged. The
                // progress bar is already hidden, and neither panel's visibility changes.
                e.printStackTrace();
            }
        }
    } //end GetMatchData

    // onDestroyView asyntask cancle
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask skips onPostExecute, so the views are not updated after they are
        // destroyed. cancel(true) also interrupts a request that is still running.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }
}
