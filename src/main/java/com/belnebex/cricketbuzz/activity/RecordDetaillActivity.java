/*
 * Shows cricket record tables for one record type, split into tabs by match format, and lets a
 * spinner switch between the overall records and related series. init reads the Intent extras,
 * sets up the toolbar, spinner and tabs, and starts the first download; choosing a different
 * spinner entry starts another GetMatchData task with a URL built from valuetype. The task fetches
 * the response text off the main thread, then onPostExecute parses the series-stats object into
 * three RecordData lists, fills the spinner once from relatedSeries, and rebuilds the ViewPager
 * with one RecordMatchFragment page per format that has records. The spinner's paired lists
 * categories and categories1, the counters calledapi and shown, and the Titles list are the state
 * shared between the spinner listener, the task and the pager adapter.
 */
package com.belnebex.cricketbuzz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView1;
import com.belnebex.cricketbuzz.fragment.RecordMatchFragment;
import com.belnebex.cricketbuzz.objects.RecordData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the activity itself can be passed to views as their click
 * handler; onClick turns such a click into a player detail screen.
 */
public class RecordDetaillActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressBar progressBar;
    Toolbar toolbar;
    /**
     * All three come from the launching Intent's extras: type becomes the toolbar title, valuetype
     * is the path segment placed after Constant.RECORD_FILTER in every request URL, and recordType
     * is compared with "0" while parsing and handed to each page fragment.
     */
    String type, valuetype, recordType;
    Spinner spinner;
    /**
     * Names the spinner shows; the entry at index i belongs with categories1's entry at the same
     * index.
     */
    List<String> categories;
    /**
     * Values behind the spinner entries, used as the last URL segment when a non-first entry is
     * chosen; filled in the same loop as categories, so the two lists stay index-aligned.
     */
    List<String> categories1;
    ArrayAdapter<String> dataAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Records per format from the last parsed response; onPostExecute replaces all three with new
     * lists before parsing, so a response's pages hold only that response's records.
     */
    ArrayList<RecordData> recordDataTest, recordDataOdi, recordDataT20;
    /**
     * Tab labels for the current pages, in TEST, ODI, T20I order and only for formats with at
     * least one record; ViewPagerAdapter reads it for its page count, tab labels and page choice.
     */
    public ArrayList<String> Titles;
    ConnectionDetector cd;
    /**
     * Set once in init; spinner changes use this saved value and do not check the connection
     * again.
     */
    Boolean isInternetPresent = false;
    String year = "";
    /**
     * Sent as seriesId by onClick; nothing in this class assigns it after this empty start.
     */
    String match = "";
    String team = "";
    String opponent = "";
    /**
     * Becomes 1 after the first response is parsed; only that first response fills the spinner.
     */
    int calledapi = 0;
    /**
     * Spinner position of the records shown; the first response shows position 0, All Seasons.
     */
    int shown = 0;
    ArrayList<String> id, name, matchType;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData;
    ViewPagerAdapter adapter;
    /**
     * Holds only the most recently started task; onDestroy cancels this one.
     */
    GetMatchData getMatchData = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorddetail);
        // All setup, including the first download, happens in init.
        init();
    }

    /**
     * Without a connection at this point no load is started and none is retried later, so the
     * screen shows only a toast and an empty spinner.
     */
    public void init() {
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) findViewById(R.id.loutNoData);
        // A missing extra gives null; recordType must be present because onPostExecute calls
        // equals on it.
        type = getIntent().getStringExtra("type");
        valuetype = getIntent().getStringExtra("valuetype");
        recordType = getIntent().getStringExtra("recordType");
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the toolbar's title TextView by matching its text against the activity title,
        // which is still the one from before setTitle(type) below, and gives only that view the
        // regular font at size 16.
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
        getSupportActionBar().setTitle(type);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the toolbar's up arrow sets this result; the system back key finishes the
                // activity with no result Intent and without the refresh extra.
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        spinner = (Spinner) findViewById(R.id.ivSpinner);
        categories = new ArrayList<String>();
        categories1 = new ArrayList<String>();
        // The adapter wraps the categories list itself, so adding names to that list and calling
        // notifyDataSetChanged updates the spinner without building a new adapter.
        dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Handles a spinner choice. The view showing the chosen entry, the spinner's first
            // child, is turned black first. Position 0 reloads the overall records and any other
            // position loads by that entry's categories1 value; shown moves only when a request
            // really starts. Example: choosing position 3 with a connection sets shown to 3 and
            // requests RECORD_FILTER + valuetype + "/" + categories1.get(3).
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // The position shown is not fetched again. That skips the selection the Spinner
                // reports when it is first laid out; picking the first entry again reloads it.
                if (position != shown) {
                    if (isInternetPresent) {
                        shown = position;
                        if (position == 0) {
                            getData1(valuetype);
                        } else {
                            getData(valuetype, categories1.get(position));
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The first load always asks for the overall records. It starts before viewPager is looked
        // up below, which works because onPostExecute is posted to the main thread and so runs
        // only after init has returned.
        if (isInternetPresent) {
            getData1(valuetype);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        final FrameLayout frm_bannerad = (FrameLayout) findViewById(R.id.frm_bannerad);
        new BannerAdView1(frm_bannerad, this);
    }

    /**
     * Loads records for one spinner entry: with valuetype v and value s the URL is
     * Constant.RECORD_FILTER + v + "/" + s. The parameter named year receives a categories1 value,
     * not a calendar year. The field getMatchData is pointed at the new task.
     */
    private void getData(String type, String year) {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.RECORD_FILTER + type + "/" + year;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Loads the overall records with the fixed suffix /overallseasons/all; init and spinner
     * position 0 both use it.
     */
    private void getData1(String type) {
        progressBar.setVisibility(View.VISIBLE);
        String url = Constant.RECORD_FILTER + type + "/overallseasons/all";
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Appends "Year" and then each year from 1993 through the current year to categories1 only, so
     * that list grows by the current year minus 1993 plus two. Example: a current year ten after
     * 1993 adds twelve entries, Year followed by eleven years.
     */
    public void setyear() {
        int year = 1993;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        categories1.add("Year");
        for (int i = year; i < currentYear + 1; i++) {
            categories1.add(String.valueOf(i));
        }
    }

    /**
     * Downloads one URL's response text off the main thread and rebuilds the spinner and pages
     * from it on the main thread. execute uses AsyncTask's serial executor by default, so tasks
     * started by successive choices run one after another and complete in the order they were
     * started.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Sends the GET, joins the response lines with no separators, then disconnects, all
         * through static HttpUtility calls in that order with no connection object passed between
         * them. Each IOException is printed and the method carries on, so a failed request yields
         * whatever text was read, often an empty string. Dropping newlines does not change how the
         * JSON parses.
         */
        @Override
        protected String doInBackground(String... params) {
            StringBuilder response = new StringBuilder();
            String url = params[0].toString();
            try {
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] res;
            try {
                res = HttpUtility.readMultipleLinesRespone();
                for (String line : res)
                    response.append(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after both try blocks, whether or not the send or the read threw an
            // IOException.
            HttpUtility.disconnect();
            return response.toString();
        }

        /**
         * Runs on the main thread with the text from doInBackground. The three record lists and
         * Titles are replaced before parsing, so they are empty if the text is not valid JSON;
         * then the JSONException is printed, the pager keeps its adapter and calledapi stays 0, so
         * a later response can still fill the spinner. Example: an empty string makes the
         * JSONObject constructor throw.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            recordDataTest = new ArrayList<RecordData>();
            recordDataOdi = new ArrayList<RecordData>();
            recordDataT20 = new ArrayList<RecordData>();
            Titles = new ArrayList<String>();
            try {
                JSONObject json_data = new JSONObject(result);
                // Without series-stats nothing is parsed and the pager keeps its adapter, yet
                // calledapi is still set to 1 below, so later responses no longer fill the
                // spinner.
                if (json_data.has("series-stats")) {
                    JSONObject jsonStats = json_data.getJSONObject("series-stats");
                    // Only the first response fills the spinner lists; a series' response names
                    // the same related series again.
                    if (calledapi == 0 && jsonStats.has("relatedSeries")) {
                        JSONArray rel = jsonStats.getJSONArray("relatedSeries");
                        if (rel.length() > 0) {
                            // Each related series adds its seriesId to categories1 and its
                            // seriesName to categories in the same step, keeping the lists
                            // index-aligned; an empty array leaves the spinner empty.
                            for (int i = 0; i < rel.length(); i++) {
                                JSONObject feed = rel.getJSONObject(i);
                                categories1.add(feed.getString("seriesId"));
                                categories.add(feed.getString("seriesName"));
                            }
                            if (calledapi == 0) {
                                // Needed because the spinner's adapter only redraws after being
                                // told its list changed.
                                dataAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Both branches read the Test, T20 and Odi arrays the same way into the same
                    // three lists; recordType must be non-null here. The arrays are read in Test,
                    // T20, Odi order, but the tab order is set separately below.
                    if (recordType.equals("0")) {
                        if (jsonStats.has("Test")) {
                            JSONArray rel = jsonStats.getJSONArray("Test");
                            if (rel.length() > 0) {
                                for (int i = 0; i < rel.length(); i++) {
                                    JSONObject feed = rel.getJSONObject(i);
                                    // Record fields are taken by the position of each key, not by
                                    // its name, in the order feed.keys() returns the names.
                                    Iterator<String> iter = feed.keys();
                                    ArrayList<String> keyval = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        keyval.add(key);
                                    }
                                    RecordData data = new RecordData();
                                    // Key position 0 goes to id, 1 to img, 2 to name, 3 to
                                    // matches, 4 to innings, 5 to runs, 6 to avg and 7 to
                                    // hundreds; keys past the eighth are ignored, and missing ones
                                    // leave fields unset. Example: an entry with three keys fills
                                    // id, img and name from their values in that order, leaving
                                    // matches through hundreds unset.
                                    for (int j = 0; j < keyval.size(); j++) {
                                        if (j == 0) {
                                            data.setId(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 1) {
                                            data.setImg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 2) {
                                            data.setName(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 3) {
                                            data.setMatches(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 4) {
                                            data.setInnings(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 5) {
                                            data.setRuns(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 6) {
                                            data.setAvg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 7) {
                                            data.setHundreds(feed.getString(keyval.get(j).toString()));
                                        }
                                    }
                                    recordDataTest.add(data);
                                }
                            }
                        }
                        // Same positional mapping as the Test array, filling recordDataT20.
                        if (jsonStats.has("T20")) {
                            JSONArray rel = jsonStats.getJSONArray("T20");
                            if (rel.length() > 0) {
                                for (int i = 0; i < rel.length(); i++) {
                                    JSONObject feed = rel.getJSONObject(i);
                                    Iterator<String> iter = feed.keys();
                                    ArrayList<String> keyval = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        keyval.add(key);
                                    }
                                    RecordData data = new RecordData();
                                    for (int j = 0; j < keyval.size(); j++) {
                                        if (j == 0) {
                                            data.setId(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 1) {
                                            data.setImg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 2) {
                                            data.setName(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 3) {
                                            data.setMatches(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 4) {
                                            data.setInnings(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 5) {
                                            data.setRuns(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 6) {
                                            data.setAvg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 7) {
                                            data.setHundreds(feed.getString(keyval.get(j).toString()));
                                        }
                                    }
                                    recordDataT20.add(data);
                                }
                            }
                        }
                        // Same mapping again for the Odi array, filling recordDataOdi.
                        if (jsonStats.has("Odi")) {
                            JSONArray rel = jsonStats.getJSONArray("Odi");
                            if (rel.length() > 0) {
                                for (int i = 0; i < rel.length(); i++) {
                                    JSONObject feed = rel.getJSONObject(i);
                                    Iterator<String> iter = feed.keys();
                                    ArrayList<String> keyval = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        keyval.add(key);
                                    }
                                    RecordData data = new RecordData();
                                    for (int j = 0; j < keyval.size(); j++) {
                                        if (j == 0) {
                                            data.setId(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 1) {
                                            data.setImg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 2) {
                                            data.setName(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 3) {
                                            data.setMatches(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 4) {
                                            data.setInnings(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 5) {
                                            data.setRuns(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 6) {
                                            data.setAvg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 7) {
                                            data.setHundreds(feed.getString(keyval.get(j).toString()));
                                        }
                                    }
                                    recordDataOdi.add(data);
                                }
                            }
                        }
                    } else {
                        // Same mapping as the branch above, filling the same three lists.
                        if (jsonStats.has("Test")) {
                            JSONArray rel = jsonStats.getJSONArray("Test");
                            if (rel.length() > 0) {
                                for (int i = 0; i < rel.length(); i++) {
                                    JSONObject feed = rel.getJSONObject(i);
                                    Iterator<String> iter = feed.keys();
                                    ArrayList<String> keyval = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        keyval.add(key);
                                    }
                                    RecordData data = new RecordData();
                                    for (int j = 0; j < keyval.size(); j++) {
                                        if (j == 0) {
                                            data.setId(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 1) {
                                            data.setImg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 2) {
                                            data.setName(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 3) {
                                            data.setMatches(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 4) {
                                            data.setInnings(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 5) {
                                            data.setRuns(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 6) {
                                            data.setAvg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 7) {
                                            data.setHundreds(feed.getString(keyval.get(j).toString()));
                                        }
                                    }
                                    recordDataTest.add(data);
                                }
                            }
                        }
                        if (jsonStats.has("T20")) {
                            JSONArray rel = jsonStats.getJSONArray("T20");
                            if (rel.length() > 0) {
                                for (int i = 0; i < rel.length(); i++) {
                                    JSONObject feed = rel.getJSONObject(i);
                                    Iterator<String> iter = feed.keys();
                                    ArrayList<String> keyval = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        keyval.add(key);
                                    }
                                    RecordData data = new RecordData();
                                    for (int j = 0; j < keyval.size(); j++) {
                                        if (j == 0) {
                                            data.setId(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 1) {
                                            data.setImg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 2) {
                                            data.setName(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 3) {
                                            data.setMatches(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 4) {
                                            data.setInnings(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 5) {
                                            data.setRuns(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 6) {
                                            data.setAvg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 7) {
                                            data.setHundreds(feed.getString(keyval.get(j).toString()));
                                        }
                                    }
                                    recordDataT20.add(data);
                                }
                            }
                        }
                        if (jsonStats.has("Odi")) {
                            JSONArray rel = jsonStats.getJSONArray("Odi");
                            if (rel.length() > 0) {
                                for (int i = 0; i < rel.length(); i++) {
                                    JSONObject feed = rel.getJSONObject(i);
                                    Iterator<String> iter = feed.keys();
                                    ArrayList<String> keyval = new ArrayList<String>();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        keyval.add(key);
                                    }
                                    RecordData data = new RecordData();
                                    for (int j = 0; j < keyval.size(); j++) {
                                        if (j == 0) {
                                            data.setId(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 1) {
                                            data.setImg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 2) {
                                            data.setName(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 3) {
                                            data.setMatches(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 4) {
                                            data.setInnings(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 5) {
                                            data.setRuns(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 6) {
                                            data.setAvg(feed.getString(keyval.get(j).toString()));
                                        } else if (j == 7) {
                                            data.setHundreds(feed.getString(keyval.get(j).toString()));
                                        }
                                    }
                                    recordDataOdi.add(data);
                                }
                            }
                        }
                    }
                    // Tabs are added only for formats with records and always in TEST, ODI, T20I
                    // order. Example: 0 Test, 4 Odi and 2 T20 records give Titles of ODI and T20I,
                    // so page 0 shows the ODI list.
                    if (recordDataTest.size() > 0) {
                        Titles.add("TEST");
                    }
                    if (recordDataOdi.size() > 0) {
                        Titles.add("ODI");
                    }
                    if (recordDataT20.size() > 0) {
                        Titles.add("T20I");
                    }
                    Log.e("record", "" + Titles.size());
                    // A new adapter on every response drops the earlier pages;
                    // FragmentStatePagerAdapter then builds fragments on demand through getItem.
                    adapter = new ViewPagerAdapter(getSupportFragmentManager());
                    if (viewPager != null) {
                        viewPager.setAdapter(adapter);
                    }
                    // Keeps every page alive. A value of 0 when no titles exist is raised to
                    // ViewPager's minimum of 1. Set after the new adapter: the old one already
                    // counts the new titles, and a changed limit makes the pager recount.
                    viewPager.setOffscreenPageLimit(Titles.size());
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    if (tabLayout != null) {
                        // setupWithViewPager creates one tab per adapter page; the loop then sets
                        // each tab's content to the view from getTabView, which carries the label
                        // from Titles because the adapter supplies no page titles of its own.
                        tabLayout.setupWithViewPager(viewPager);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab != null)
                                tab.setCustomView(adapter.getTabView(i));
                        }
                        // Puts the first tab's view in the selected state; with no records there
                        // are no tabs, and this step is skipped.
                        if (tabLayout.getTabCount() > 0) {
                            tabLayout.getTabAt(0).getCustomView().setSelected(true);
                        }
                    }
                }
                if (calledapi == 0) {
                    calledapi = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds pages from the activity's Titles and record lists as they are when each method is
     * called, not from copies taken when the adapter was created.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Makes the content view for one tab: custom_tab inflated without a parent, with its
         * tvTitle holding Titles at this position in white text. position must be below
         * Titles.size(), which holds in the tab loop because the tab count comes from getCount.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setTextColor(getResources().getColor(R.color.white));
            title.setText(Titles.get(position));
            return view;
        }

        /**
         * Each call builds a new RecordMatchFragment whose arguments carry recordType and, under
         * the key "type", the record list for that page's format.
         */
        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            Bundle args;
            // The page's title picks its list, since only formats with records get a page.
            if (Titles.get(pos).equals("TEST")) {
                args = new Bundle();
                args.putString("recordType", recordType);
                args.putSerializable("type", recordDataTest);
                fragment = new RecordMatchFragment();
                fragment.setArguments(args);
            } else if (Titles.get(pos).equals("ODI")) {
                args = new Bundle();
                args.putString("recordType", recordType);
                args.putSerializable("type", recordDataOdi);
                fragment = new RecordMatchFragment();
                fragment.setArguments(args);
            } else {
                args = new Bundle();
                args.putString("recordType", recordType);
                args.putSerializable("type", recordDataT20);
                fragment = new RecordMatchFragment();
                fragment.setArguments(args);
            }

            return fragment;
        }

        /**
         * Reads Titles at call time, so the count follows the most recently parsed response.
         */
        @Override
        public int getCount() {
            return Titles.size();
        }
    }

    /**
     * Opens PlayerDetailActivity for a clicked view: the view's numeric id becomes playerId as
     * text, so an id of 42 becomes "42", seriesId is the match field and seriesName is the literal
     * text "name".
     */
    @Override
    public void onClick(View v) {
        int clicked_id = v.getId();
        Intent mainintent = new Intent(RecordDetaillActivity.this, PlayerDetailActivity.class);
        mainintent.putExtra("seriesId", match);
        mainintent.putExtra("playerId", "" + clicked_id);
        mainintent.putExtra("seriesName", "name");
        startActivity(mainintent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt means onPostExecute does not run for this task, so a destroyed
        // screen is not rebuilt. Nothing restarts a load, so a paused screen leaves it running.
        if (getMatchData != null
                && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }

}
