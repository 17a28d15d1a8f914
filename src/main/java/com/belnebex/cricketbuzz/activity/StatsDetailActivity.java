/*
 * Shows a series' statistics table for one stats type and one match format, where the stats type
 * is picked from a spinner. init reads the series number, the stats label, the stats value and the
 * match format from the launching intent, along with the list of spinner entries, and then starts
 * the first download. Each download runs in a GetMatchData task. Its onPostExecute parses the
 * JSON, stores seriesName and rebuilds tabInfo with one header row and one row per entry of the
 * chosen format. Choosing another spinner entry starts a new download for that entry's value, and
 * onDestroy cancels the latest task if it is still running.
 */
package com.belnebex.cricketbuzz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.objects.StateData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsDetailActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    /**
     * Entries for the spinner: each item's header is the label shown, and its value is the path
     * segment sent in the request. init replaces whatever setarray stored with the list passed in
     * the intent.
     */
    public static ArrayList<StateData> mList;
    TableLayout tabInfo;
    Spinner spinner;
    ProgressBar progressBar;

    ConnectionDetector cd;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    /**
     * Set once in init and never rechecked, so it holds the connection state from when the screen
     * opened.
     */
    Boolean isInternetPresent = false;
    GetMatchData getMatchData=null;
    /**
     * Read from the response's seriesDetails and passed on by onClick; it stays null until a
     * download has been parsed.
     */
    public String seriesName;
    /**
     * Stores the list in the shared static field, but init overwrites it from the intent's bundle.
     */
    public static void setarray(ArrayList<StateData> list){
        mList=list;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statsdetail);
        init();

    }

    /**
     * Intent extras: seriesNum and valuetype form the request URL, type must equal one spinner
     * label for that entry to be preselected, and matchType picks the Test, T20 or Odi array in
     * the response.
     */
    String seriesNum, type, valuetype, matchType;
    @SuppressWarnings("ResourceType")
    public void init() {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        seriesNum = getIntent().getStringExtra("seriesNum");
        type = getIntent().getStringExtra("type");
        valuetype = getIntent().getStringExtra("valuetype");
        matchType = getIntent().getStringExtra("matchType");
       // The intent must carry a BUNDLE extra whose ARRAYLIST entry is a list of StateData,
       // because the cast is unchecked and the spinner is built from this list below.
       mList=(ArrayList<StateData>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        Log.d("TAG", "init: "+type+" --- "+valuetype+"  -- "+seriesNum);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the toolbar's title TextView by matching its text to the activity title, then
        // gives it the font named by the font_regular string and size 16; the loop stops at the
        // first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow returns RESULT_OK to the caller and closes the screen.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        tvNoData = (TextView) findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) findViewById(R.id.loutNoData);
        List<String> categoriesvaule = new ArrayList<String>();
        spinner = (Spinner) findViewById(R.id.ivSpinner);
        List<String> categories = new ArrayList<String>();

        // Labels and values are added at the same index, so spinner position n maps to
        // mList.get(n).getValue() in the selection listener.
        for (int i=0;i<mList.size();i++) {
            categories.add(mList.get(i).getHeader());
            categoriesvaule.add(mList.get(i).getValue());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, categories);
       dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);      
        spinner.setAdapter(dataAdapter);

        tabInfo = (TableLayout) findViewById(R.id.tabInfo);

        //auto select stats type

        for (int n=0; n<dataAdapter.getCount();n++){
            // Compares the intent's type with the displayed labels, not with the values. If
            // nothing matches, the spinner stays on its first item while the first download still
            // uses the intent's valuetype.
            if (type.equals(dataAdapter.getItem(n).toString())){
                spinner.setSelection(n);
                break;
            }
        }

        // This first download runs even when isInternetPresent is false; only spinner selections
        // check it.
        getData(valuetype);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // When offline, a selection hides the table and shows the no_data message instead
                // of downloading.
                if (isInternetPresent) {
                    valuetype = mList.get(position).getValue();
                    getData(valuetype);
                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(R.string.no_data));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is sent as the player id, together with the series number and the
        // most recently parsed series name.
        int clicked_id = v.getId();
        Intent in = new Intent(this, PlayerDetailActivity.class);
        in.putExtra("seriesId", "" + seriesNum);
        in.putExtra("playerId", "" + clicked_id);
        in.putExtra("seriesName", seriesName);
        startActivity(in);
    }



    private void getData(String statsType) {
        progressBar.setVisibility(View.VISIBLE);
        Log.d("TAG", "getData: "+statsType);
        // With statsType "x" and seriesNum "5", the request path ends in statistics/x/5.
        String url = "http://m.cricbuzz.com/cbzandroid/statistics"
                + "/" + statsType + "/" + seriesNum;
        // A new task starts on every call. getMatchData holds only the latest one, which onDestroy
        // may cancel.
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Downloads one stats URL off the main thread and turns the JSON reply into table rows back on
     * the main thread.
     */
    private class GetMatchData extends AsyncTask<String, Integer,String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // I/O errors in either step are only printed, so a failed request returns whatever
            // text was read, which may be empty. disconnect is still called afterwards.
            StringBuilder response = new StringBuilder();
            try {

                String url = params[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] split_res = HttpUtility.readMultipleLinesRespone();
                for (String line : split_res) {
                    // Lines are appended without separators.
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
            progressBar.setVisibility(View.GONE);
            try {
                // An empty reply shows the no_data_available message instead of a table.
                if (res.length() > 0) {
                    // Old rows are cleared before parsing. A JSONException further down therefore
                    // leaves a partial or empty table, and the visibility of both layouts stays as
                    // it was.
                    tabInfo.removeAllViews();

                    JSONObject json_data = new JSONObject(res);
                    JSONObject jsonObject = json_data
                            .getJSONObject("series-stats");
                    JSONObject jsonObjectdata = jsonObject
                            .getJSONObject("seriesDetails");
                    seriesName = jsonObjectdata.getString("seriesName");
                    String feedHeaderstatic = jsonObject.getString("header");
                    // The header string holds comma-separated display titles. For "Name,Runs", two
                    // cells are made: the first in recent_status_color and the second in black.
                    String[] feedHeader1 = feedHeaderstatic.split(",");

                    // header
                    TableRow tableRow = new TableRow(
                            getApplicationContext());
                    tableRow.setPadding(15, 15, 15, 15);
                    tableRow.setBackgroundColor(getApplicationContext()
                            .getResources().getColor(R.color.live_match_header));
                    for (int j = 0; j < feedHeader1.length; j++) {

                        //Cell Text with Border
                        TextView textView1 = new TextView(getApplicationContext()) {
                            @Override
                            protected void onDraw(Canvas canvas) {
                                super.onDraw(canvas);
                                // After the text is drawn, a 2-pixel white outline is stroked
                                // around the view's visible area, which gives each cell its
                                // border.
                                Rect rect = new Rect();
                                Paint paint = new Paint();
                                paint.setStyle(Paint.Style.STROKE);
                                paint.setColor(Color.WHITE);
                                paint.setStrokeWidth(2);
                                getLocalVisibleRect(rect);
                                canvas.drawRect(rect, paint);
                            }
                        };
                        textView1.setText(feedHeader1[j]);
                        if (j==0)
                        {
                            textView1.setTextColor(getApplicationContext().getResources().getColor(R.color.recent_status_color));
                            textView1.setGravity(Gravity.CENTER);
                        }
                        else {
                            textView1.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                            textView1.setGravity(Gravity.CENTER);
                        }

                        textView1.setTextSize(14);  
                        tableRow.addView(textView1);

                    }
                    tabInfo.addView(tableRow);

                    // feedHeader lists, in column order, the JSON keys to read from each row
                    // object. It replaces the titles in feedHeader1, so data columns line up with
                    // header cells only when both lists have the same length.
                    String feedHeader = jsonObject.getString("feedHeader");
                    feedHeader1 = feedHeader.split(",");

                    JSONArray jsonArray = null;
                    // matchType is compared case-insensitively, so "TEST" and "test" both read the
                    // Test array.
                    if (matchType.equalsIgnoreCase("test")) {
                        jsonArray = jsonObject.getJSONArray("Test");
                    } else if (matchType.equalsIgnoreCase("t20")) {
                        jsonArray = jsonObject.getJSONArray("T20");
                    } else if (matchType.equalsIgnoreCase("odi")) {
                        jsonArray = jsonObject.getJSONArray("Odi");
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        TableRow trData = new TableRow(
                                getApplicationContext());
                        trData.setPadding(15, 15, 15, 15);
                        trData.setBackgroundColor(getApplicationContext()
                                .getResources().getColor(R.color.live_match_header));
                        for (int j = 0; j < feedHeader1.length; j++) {
                            // Each column reads feedHeader1[j] from row i with getString, so a row
                            // missing any listed key raises a JSONException and stops the build at
                            // that row.
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            //table with border
                            TextView textview1 = new TextView(getApplicationContext()) {
                                @Override
                                protected void onDraw(Canvas canvas) {
                                    super.onDraw(canvas);
                                    Rect rect = new Rect();
                                    Paint paint = new Paint();
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setColor(Color.WHITE);
                                    paint.setStrokeWidth(2);
                                    getLocalVisibleRect(rect);
                                    canvas.drawRect(rect, paint);
                                }
                            };

                            Log.d("TAG", "onPostExecute: "+jsonObj.getString(feedHeader1[j]));
                            textview1.setText(jsonObj.getString(feedHeader1[j]));

                            textview1.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                            textview1.setGravity(Gravity.CENTER);
                            textview1.setTextSize(14);
                            trData.addView(textview1);
                        }

                        tabInfo.addView(trData);
                    }
                    // The table is made visible only after every row has been added.
                    lout_main.setVisibility(View.VISIBLE);
                    loutNoData.setVisibility(View.GONE);

                    json_data.has("statsFeedList");

                } else {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getResources().getString(
                            R.string.no_data_available));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background request. A cancelled task does not run
        // onPostExecute, so no views are touched after the screen is destroyed.
        if(getMatchData!=null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
            getMatchData.cancel(true);
    }
}
