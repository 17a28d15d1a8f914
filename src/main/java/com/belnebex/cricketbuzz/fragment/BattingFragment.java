/*
 * Shows one player's batting or bowling statistics as a table built at runtime. The fragment reads
 * its ids and a type from its arguments; a type of "bat" selects batting, and any other value
 * selects bowling. When the view is created, init checks connectivity and getData empties tabInfo,
 * then starts a GetMatchData task that fetches the player's stats JSON off the main thread.
 * onPostExecute parses that JSON and appends a header row plus one row per stat to tabInfo. A
 * blank response swaps the table for a no-data message.
 */
package com.belnebex.cricketbuzz.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BattingFragment extends Fragment {
    TableLayout tabInfo;
    ProgressBar progressBar;
    View view;
    String type1;
    String seriesId;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    List<String> categories;
    String arraytype;
    String seriesName;
    String playerId;
    /**
     * Holds the most recently started task so onDestroyView can cancel it; each getData call
     * replaces it.
     */
    GetMatchData getMatchData = null;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    ArrayAdapter<String> dataAdapter;

    /**
     * The 'type' argument must be present: init calls type1.equals without a null check, so a
     * fragment without it fails when its view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            playerId = getArguments().getString("playerId");
            seriesName = getArguments().getString("seriesName");
            type1 = getArguments().getString("type");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_batting, container, false);
        init();
        return view;

    }

    /**
     * Runs on every onCreateView, so coming back to a recreated view fetches the stats again.
     * Connectivity is checked only here, once per view; with no connection a toast is shown and
     * the table stays empty.
     */
    public void init() {
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        if (type1.equals("bat")) {
            arraytype = "batting";
        } else {
            arraytype = "bowling";
        }

        // Both branches request the same player URL, which depends only on playerId. type1 decides
        // later, in onPostExecute, which nested JSON object becomes the table body.
        if (type1.equals("bat")) {
            if (isInternetPresent) {
                getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (isInternetPresent) {
                getData("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Clearing tabInfo before each request keeps a repeated fetch from stacking a second copy of
     * the rows.
     */
    private void getData(String url) {
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        tabInfo.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        getMatchData = new GetMatchData();
        getMatchData.execute(url);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled task never reaches onPostExecute, so it touches no views after they are
        // destroyed. Data is fetched again when the view is recreated.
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
        protected String doInBackground(String... uri) {

            StringBuilder response = new StringBuilder();
            try {
                String url = uri[0].toString();
                Log.e("batting", url + "");
                // HttpUtility is used only through static calls, so the request, the read and
                // disconnect share its internal state and must run in this order within one task.
                HttpUtility.sendGetRequest(url);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                // Lines are joined with no separator, which JSON parsing tolerates. If either step
                // throws, the builder keeps whatever was read, possibly nothing, and an empty
                // string sends onPostExecute to the no-data layout.
                String[] lines = HttpUtility.readMultipleLinesRespone();
                for (String line : lines) {
                    response.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            // disconnect still runs after a failure, because both exceptions above are caught
            // instead of propagated.
            HttpUtility.disconnect();
            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            // Runs on the main thread, so it can build views directly. The progress bar is hidden
            // before parsing, so it also disappears when parsing fails.
            progressBar.setVisibility(View.GONE);

            Log.e("batting", "" + res);
            try {
                JSONObject json_data, JSONObjectbatting;
                // An empty body shows the no-data layout. A non-empty body that is not valid JSON,
                // or that lacks 'title' or 'order', throws and leaves an empty table instead.
                if (res.length() > 0) {
                    json_data = new JSONObject(res);
                    JSONArray jsonArray = json_data.getJSONArray("title");
                    JSONArray orderArray = json_data.getJSONArray("order");
                    // The header row holds a first cell labelled Batting or Bowling, then one cell
                    // per entry of the top-level 'title' array. The length of that array also
                    // fixes how many value columns every later row has.
                    if (jsonArray.length() > 0) {

                        final TableRow row = new TableRow(getActivity());
                        row.setPadding(15, 15, 15, 15);
                        row.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                        // Each cell draws a white border around its visible area
                        final TextView cell1 = new TextView(getActivity()) {
                            @Override
                            protected void onDraw(Canvas canvas) {
                                super.onDraw(canvas);

                                Rect rect = new Rect();
                                Paint myPaint = new Paint();
                                myPaint.setStyle(Paint.Style.STROKE);
                                myPaint.setColor(Color.WHITE);
                                myPaint.setStrokeWidth(2);
                                // getLocalVisibleRect gives the part of the cell currently
                                // visible, in the cell's own coordinates, so the two-pixel border
                                // traces that area.
                                getLocalVisibleRect(rect);

                                canvas.drawRect(rect, myPaint);
                            }
                        };
                        if (type1.equals("bat")) {
                            cell1.setText("Batting");
                        } else {
                            cell1.setText("Bowling");
                        }

                        cell1.setGravity(Gravity.CENTER);
                        cell1.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                        cell1.setTextSize(14);
                        row.addView(cell1);
                        for (int l = 0; l < jsonArray.length(); l++) {

                            final TextView cell = new TextView(getActivity()) {
                                @Override
                                protected void onDraw(Canvas canvas) {
                                    super.onDraw(canvas);

                                    Rect rect = new Rect();
                                    Paint myPaint = new Paint();
                                    myPaint.setStyle(Paint.Style.STROKE);
                                    myPaint.setColor(Color.WHITE);
                                    myPaint.setStrokeWidth(2);
                                    getLocalVisibleRect(rect);

                                    canvas.drawRect(rect, myPaint);
                                }
                            };
                            try {
                                cell.setText("" + jsonArray.get(l).toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cell.setGravity(Gravity.CENTER);
                            cell.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                            cell.setTextSize(14);

                            row.addView(cell);
                        }

                        tabInfo.addView(row);

                    }

                    // type1 picks the nested object that supplies the body rows. Either one must
                    // hold 'stats', 'title' and 'header', or the lookups below throw.
                    if (type1.equals("bat")) {
                        JSONObjectbatting = json_data.getJSONObject("batting");
                    } else {
                        JSONObjectbatting = json_data.getJSONObject("bowling");
                    }
                    // An empty object adds no body rows, leaving the header row alone in the
                    // table.
                    if (JSONObjectbatting.length() > 0) {
                        JSONObject jsonObjectstate = JSONObjectbatting.getJSONObject("stats");
                        JSONArray jsonArrayTitle = JSONObjectbatting.getJSONArray("title");
                        JSONArray jsonArrayHeader = JSONObjectbatting.getJSONArray("header");
                        if (jsonArrayTitle.length() > 0) {

                            // Each pass builds one body row: a label cell from this object's
                            // title[i], then one value cell per top-level title column.
                            for (int i = 0; i < jsonArrayTitle.length(); i++) {
                                final TableRow row = new TableRow(getActivity());
                                row.setPadding(15, 20, 20, 15);
                                row.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));
                                final TextView cell = new TextView(getActivity()) {
                                    @Override
                                    protected void onDraw(Canvas canvas) {
                                        super.onDraw(canvas);

                                        Rect rect = new Rect();
                                        Paint myPaint = new Paint();
                                        myPaint.setStyle(Paint.Style.STROKE);
                                        myPaint.setColor(Color.WHITE);
                                        myPaint.setStrokeWidth(2);
                                        getLocalVisibleRect(rect);

                                        canvas.drawRect(rect, myPaint);
                                    }
                                };

                                cell.setText(jsonArrayTitle.get(i).toString());

                                cell.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                cell.setTextSize(14);
                                row.addView(cell);

                                for (int l = 0; l < jsonArray.length(); l++) {
                                    final TextView celll = new TextView(getActivity()) {
                                        @Override
                                        protected void onDraw(Canvas canvas) {
                                            super.onDraw(canvas);

                                            Rect rect = new Rect();
                                            Paint myPaint = new Paint();
                                            myPaint.setStyle(Paint.Style.STROKE);
                                            myPaint.setColor(Color.WHITE);
                                            myPaint.setStrokeWidth(2);
                                            getLocalVisibleRect(rect);

                                            canvas.drawRect(rect, myPaint);
                                        }
                                    };
                                    // Column l names a stats entry through order[l], and row i
                                    // names the field through header[i]. For example, with order
                                    // ['x','y'] and header ['r','w'], row 1 column 0 shows
                                    // stats.x.w. 'order' needs at least as many entries as the
                                    // top-level title, and a missing entry or field throws
                                    // JSONException, which stops the table at this cell.
                                    JSONObject jsonObjectfirstInningsInner = jsonObjectstate.getJSONObject(orderArray.get(l).toString());
                                    celll.setText(jsonObjectfirstInningsInner.getString(jsonArrayHeader.get(i).toString()));

                                    celll.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                    celll.setGravity(Gravity.CENTER);
                                    celll.setTextSize(14);

                                    row.addView(celll);

                                }
                                tabInfo.addView(row);
                            }
                        }
                    }
                } else {
                    // Only this empty-body case hides lout_main and shows loutNoData; nothing in
                    // this fragment reverses that for the current view.
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e){
                // A parsing failure is only printed. Rows already added to tabInfo stay, so a
                // partial table can remain on screen.
                e.printStackTrace();
            }
        }
    }
}
