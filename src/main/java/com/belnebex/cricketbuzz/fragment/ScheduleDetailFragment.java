/*
 * Fetches a cricket schedule calendar as JSON and shows the matches that fit one filter choice in
 * a list. Whether the choice is a month, a series or a country comes from the fragment arguments.
 * On the first response the spinner is filled with choices, and each response is then filtered by
 * the selected index into a list or a no-data panel. Every spinner selection after the choices
 * exist runs a new fetch through getData and GetMatchData. The categories and categories1 lists
 * hold spinner labels and filter keys at the same index. A small nested counter hands out
 * increasing integers.
 */
package com.belnebex.cricketbuzz.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.SettingScheduleListAdapter;
import com.belnebex.cricketbuzz.objects.SettingScheduleData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which filter is used depends on filter_name. The spinner is filled only when it equals "Month",
 * "Series/Tournaments" or "Country".
 */
public class ScheduleDetailFragment extends Fragment {

    /**
     * Read once in init and never rechecked, so later spinner selections reuse the value from view
     * creation.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    View view;
    RecyclerView FeaturedMatchList;
    LinearLayoutManager mLayoutManager;
    TextView tvNoData;
    LinearLayout loutNoData, lout_main, lout_spinner;
    /*Featured Match*/
    SettingScheduleListAdapter featuredMatchListAdapter;
    ProgressBar progressBar;
    Toolbar toolbar;
    /**
     * Stays 0 in this class and is checked only when the response is empty, where 0 shows the
     * no-data panel.
     */
    int page_no_search = 0;
    /**
     * Holds only the most recent task, so getData and onDestroyView can cancel it.
     */
    GetMatchData getMatchData = null;
    Spinner spinner;
    /**
     * categories holds the spinner labels and categories1 the filter key at the same index. The
     * key is "Mon,YEAR" for Month, the joined srs_category values for a series, or the country id.
     * An empty categories1 tells onPostExecute to build both lists.
     */
    List<String> categories, categories1;
    ArrayAdapter<String> dataAdapter;
    String id, filter_id, filter_name;
    int pos;
    /**
     * The same list is cleared, refilled and reversed on every response, and then handed to a new
     * adapter.
     */
    ArrayList<SettingScheduleData> browseSeriesChildArrayList = new ArrayList<>();
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    String[] month = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    String url1;
    /**
     * Starts at 0, so the first response is filtered by the first choice.
     */
    int selectedpos = 0;

    public ScheduleDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four keys are read here, before onCreateView calls init.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            filter_id = getArguments().getString("filter_id");
            pos = getArguments().getInt("pos");
            filter_name = getArguments().getString("filter_name");

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the home layout; init hides its toolbar and shows the spinner row.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        init();
        return view;

    }

    /**
     * Every lookup goes through view, so this must run after inflation. It wires the spinner to
     * the categories list and then starts the first fetch if a connection was found.
     */
    public void init() {

        cd = new ConnectionDetector(getActivity());
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        // This single check gates both the first fetch and every fetch started by a spinner
        // selection.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        lout_spinner = (LinearLayout) view.findViewById(R.id.lout_spinner);
        lout_spinner.setVisibility(View.VISIBLE);


        FeaturedMatchList = (RecyclerView) view.findViewById(R.id.FeaturedMatchList);
        mLayoutManager = new LinearLayoutManager(getActivity());
        FeaturedMatchList.setLayoutManager(mLayoutManager);
        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        spinner = (Spinner) view.findViewById(R.id.ivSpinner);

        categories = new ArrayList<String>();
        categories1 = new ArrayList<String>();
        // The adapter shares the categories list, so onPostExecute adds labels to that list and
        // then calls notifyDataSetChanged.
        dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // A selection records its index and fetches the whole calendar again, because filtering
        // happens only in onPostExecute.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedpos = position;
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // categories1 stays empty until the first response fills it. A selection before
                // then only records the index and sends no request.
                if (categories1.size() > 0) {
                    if (isInternetPresent) {
                        getData();
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This first fetch runs while the spinner is still empty. Its response builds the choices
        // and filters them with selectedpos 0.
        if (isInternetPresent) {
            getData();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Each call cancels the task still out and starts a new one. getMatchData keeps only the
     * latest one, which onDestroyView cancels.
     */
    private void getData() {
        // The URL is fixed, so every call downloads the same document and only selectedpos changes
        // what is shown.
        progressBar.setVisibility(View.VISIBLE);
        String url = "http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";
        // Cancelling the earlier task means only the newest response rebuilds the list, because a
        // cancelled AsyncTask calls onCancelled instead of onPostExecute.
        if (getMatchData != null) {
            getMatchData.cancel(true);
        }
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    //Asynchronous task that loads the schedule calendar and filters it by the selected item
    private class GetMatchData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder response = new StringBuilder();
            // A failed request is only logged, and reading is still attempted afterwards.
            try {
                String url = params[0].toString();
                HttpUtility.sendGetRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Lines are joined with no separator, which keeps JSON valid because line breaks
                // there are only whitespace.
                String[] data = HttpUtility.readMultipleLinesRespone();
                for (String res : data) {
                    response.append(res);
                }
            } catch (IOException e) {
                // If reading fails, response keeps whatever was appended before the error, and
                // that may be nothing.
                e.printStackTrace();
            }
            // Runs after both try blocks, so the connection is closed after success and failure
            // alike.
            HttpUtility.disconnect();

            return response.toString();
        }

        @Override
        protected void onPostExecute(String res) {
            // Hidden first, so the bar goes away on every outcome, including a JSONException.
            progressBar.setVisibility(View.GONE);
            try {
                if (res.length() > 0) {
                    JSONObject json_data = new JSONObject(res);
                    // Only "matches" is checked. "series" and "country" are required too, and a
                    // missing one throws a JSONException that is caught below, so nothing more is
                    // shown.
                    if (json_data.has("matches")) {
                        JSONArray jsonArray = json_data.getJSONArray("matches");
                        JSONArray jsonArray1 = json_data.getJSONArray("series");
                        JSONArray jsonArray2 = json_data.getJSONArray("country");
                        // Choices are built once per view; later responses reuse them, so
                        // selectedpos keeps pointing at the same entry.
                        if (categories1.size() == 0) {
                            if (filter_name.equals("Month")) {
                                Calendar calendar = Calendar.getInstance();
                                int currMonth = calendar.get(Calendar.MONTH);
                                // Covers the current month through December of the current year.
                                // With month index 9, p runs 9 to 11 and adds three entries,
                                // labelled "Oct  YEAR" and keyed "Oct,YEAR".
                                for (int p = currMonth; p < 12; p++) {
                                    categories.add(month[p] + "  " + calendar.get(Calendar.YEAR));
                                    // The key format must equal a match's mnth_yr, which is
                                    // compared without regard to case further down.
                                    categories1.add(month[p] + "," + calendar.get(Calendar.YEAR));
                                }
                                dataAdapter.notifyDataSetChanged();
                            } else if (filter_name.equals("Series/Tournaments")) {
                                for (int p = 0; p < jsonArray1.length(); p++) {
                                    JSONObject jsonObjectseries = jsonArray1.getJSONObject(p);
                                    categories.add(jsonObjectseries.getString("name"));

                                    JSONArray jsonArrayfilter = jsonObjectseries.getJSONArray("srs_category");
                                    // Example: srs_category [3, 7] gives idstring "3,7", and an
                                    // empty array leaves it "".
                                    String idstring = "";
                                    if (jsonArrayfilter.length() > 0) {
                                        for (int i = 0; i < jsonArrayfilter.length(); i++) {
                                            if (idstring.equals("")) {
                                                idstring = jsonArrayfilter.get(i).toString();
                                            } else {
                                                idstring += "," + jsonArrayfilter.get(i).toString();
                                            }
                                        }
                                    }
                                    // Added even when empty, so categories1 stays aligned index
                                    // for index with categories.
                                    categories1.add(idstring);
                                }
                                dataAdapter.notifyDataSetChanged();
                            } else if (filter_name.equals("Country")) {
                                for (int p = 0; p < jsonArray2.length(); p++) {
                                    JSONObject jsonObjectseries = jsonArray2.getJSONObject(p);
                                    categories.add(jsonObjectseries.getString("name"));
                                    categories1.add(jsonObjectseries.getString("id"));
                                }
                                dataAdapter.notifyDataSetChanged();
                            }
                        }
                        // If "matches" is empty, neither the list nor the no-data panel is
                        // touched, and the previous view state stays on screen.
                        if (jsonArray.length() > 0) {
                            // Only the matches of the current selection are shown
                            browseSeriesChildArrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                SettingScheduleData settingScheduleData = new SettingScheduleData();
                                settingScheduleData.setMatchid(jsonObject.getString("matchid"));
                                // Replaces the series id with the series name. If several series
                                // share the id, the last one wins; if none does, setSeriesid is
                                // never called.
                                for (int p = 0; p < jsonArray1.length(); p++) {
                                    JSONObject jsonObjectseries = jsonArray1.getJSONObject(p);
                                    if (jsonObject.getString("seriesid").equals(jsonObjectseries.getString("id"))) {
                                        settingScheduleData.setSeriesid(jsonObjectseries.getString("name"));
                                    }
                                }
                                settingScheduleData.setNxt_day(jsonObject.getString("nxt_day"));
                                settingScheduleData.setTeam1(jsonObject.getString("team1"));
                                settingScheduleData.setTeam2(jsonObject.getString("team2"));
                                settingScheduleData.setDesc(jsonObject.getString("desc"));
                                settingScheduleData.setTr(jsonObject.getString("tr"));
                                settingScheduleData.setDom(jsonObject.getString("dom"));
                                settingScheduleData.setStrttm(jsonObject.getString("strttm"));
                                settingScheduleData.setStrtdt(jsonObject.getString("strtdt"));
                                settingScheduleData.setDt(jsonObject.getString("dt"));
                                settingScheduleData.setDdt(jsonObject.getString("ddt"));
                                settingScheduleData.setDdtcode(jsonObject.getString("ddtcode"));
                                settingScheduleData.setDaycode(jsonObject.getString("daycode"));
                                settingScheduleData.setVnu(jsonObject.getString("vnu"));
                                settingScheduleData.setMnth_yr(jsonObject.getString("mnth_yr"));
                                settingScheduleData.setAlert(jsonObject.getString("alert"));
                                // An empty result is stored as a single space.
                                if (jsonObject.getString("result").length() > 0) {
                                    settingScheduleData.setResult(jsonObject.getString("result"));
                                } else {
                                    settingScheduleData.setResult(" ");
                                }
                                settingScheduleData.setIsTest(jsonObject.getString("isTest"));
                                settingScheduleData.setMatchTypeId(jsonObject.getString("matchTypeId"));
                                // filter_name decides which field of the match is compared with
                                // categories1.get(selectedpos).
                                if (filter_name.equals("Month")) {
                                    if (jsonObject.getString("mnth_yr").equalsIgnoreCase(categories1.get(selectedpos))) {
                                        browseSeriesChildArrayList.add(settingScheduleData);
                                    }
                                } else if (filter_name.equals("Series/Tournaments")) {
                                    String series = categories1.get(selectedpos).toString();
                                    // Example: key "3,7" splits into "3" and "7", and a match is
                                    // added when any entry of its own srs_category equals one of
                                    // them as a string.
                                    String[] arrayString = series.split(",");
                                    for (int p = 0; p < arrayString.length; p++) {
                                        JSONArray jsonArray3 = jsonObject.getJSONArray("srs_category");
                                        if (jsonArray3.length() > 0) {
                                            for (int k = 0; k < jsonArray3.length(); k++) {
                                                if (jsonArray3.get(k).toString().equals(arrayString[p])) {
                                                    browseSeriesChildArrayList.add(settingScheduleData);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // Every filter_name other than the first two reaches this
                                    // branch and compares the key with each entry of the match's
                                    // country array.
                                    JSONArray jsonArray3 = jsonObject.getJSONArray("country");
                                    if (jsonArray3.length() > 0) {
                                        for (int k = 0; k < jsonArray3.length(); k++) {
                                            if (jsonArray3.get(k).toString().equals(categories1.get(selectedpos))) {
                                                browseSeriesChildArrayList.add(settingScheduleData);
                                            }
                                        }
                                    }
                                }

                            }
                            if (browseSeriesChildArrayList.size() > 0) {
                                // Reversing makes the list show the matches in the opposite order
                                // to the response.
                                Collections.reverse(browseSeriesChildArrayList);
                                // A new adapter is built for every response instead of notifying
                                // the old one.
                                featuredMatchListAdapter = new SettingScheduleListAdapter(getActivity(), browseSeriesChildArrayList);
                                FeaturedMatchList.setAdapter(featuredMatchListAdapter);
                                lout_main.setVisibility(View.VISIBLE);
                                loutNoData.setVisibility(View.GONE);
                            } else {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                            }

                        }
                    } else {
                        // A response that parses but has no "matches" key shows the no-data panel.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                } else {
                    // An empty body means the request or the read failed.
                    if (page_no_search == 0) {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                }

            } catch (JSONException e) {
                // A JSON error is only logged; the progress bar is already hidden and the other
                // views keep their previous state.
                e.printStackTrace();
            }

        }
    }

    /*Cancel AsyncTask*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a task that has not finished is cancelled; a finished one has already updated the
        // views.
        if (getMatchData != null) {
            // Cancelling the task stops onPostExecute from running, so views are not updated after
            // the fragment's view is destroyed.
            if (getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
                getMatchData.cancel(true);
            }
        }
    }

    /**
     * A static nested class, so one counter is shared by every caller in the process and does not
     * depend on any fragment instance.
     */
    public static class NotificationID {
        /**
         * Starts at 0, so the first getID returns 1. incrementAndGet is atomic, so concurrent
         * callers get distinct values until the counter passes Integer.MAX_VALUE and wraps to
         * negative numbers.
         */
        public static AtomicInteger c = new AtomicInteger(0);

        /**
         * Returns a unique ID each time called
         */
        public static int getID() {
            return c.incrementAndGet();
        }
    }

}
