/*
 * Shows a match's highlights for each innings as a table. The data is fetched once as JSON, and
 * the stored results are then filtered by innings and category as the two spinners change.
 * onCreate reads the team lists, the two team labels and the data path from the arguments, and
 * init wires the views and spinners. init then starts the download through getData, which runs
 * GetMatchData off the main thread. onPostExecute parses every innings entry into a HighlightData
 * with four category lists, builds the innings labels for the first spinner and draws the first
 * entry's wickets. After that first parse isCalled is 1, and spinner changes redraw the table
 * through refreshData from dataArrayList without a new request.
 */
package com.belnebex.cricketbuzz.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.newcode.BaseFragment;
import com.belnebex.cricketbuzz.objects.HighlightData;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the parsed highlights and the views that show them, so the download callback and both
 * spinner listeners read and write the same fields.
 */
public class HighLightsFragment extends BaseFragment {

    View view;
    Toolbar toolbar;
    TextView tvappName,tvNoData;
    ProgressBar progressBar;
    RelativeLayout lout_refresh;
    /**
     * Captured once in init; the spinner listeners use this snapshot and do not check connectivity
     * again, so a connection lost or gained later makes no difference.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    LinearLayout lout_table,lout_main,loutNoData;
    TableLayout tabInfo;
    ArrayAdapter<String> dataAdapter,dataAdapter1;
    /**
     * teamId arrives from the arguments and is only checked for emptiness in init. It is then
     * replaced by a new list of innings labels that backs dataAdapter.
     */
    ArrayList<String> teamName,teamId;
    ArrayList<String> typeId=new ArrayList<>();
    String id1,type="",team1,team2;
    String datapath;
    int inningid;
    String inningId="1",Htype;
    Spinner spinner1,spinner2;
    /**
     * Stays 0 until a response containing a highlights key has been parsed, then becomes 1. While
     * it is 0 both spinner listeners and refreshData do nothing, and the empty-data cases show the
     * no-data layout instead of a toast.
     */
    int isCalled=0;
    /**
     * Kept so onDestroyView can cancel the download while it is still pending or running.
     */
    GetMatchData getMatchData = null;
    /**
     * One entry per element of the response's highlights array, in response order; refreshData
     * filters it by each entry's Innings string.
     */
    ArrayList<HighlightData> dataArrayList=new ArrayList<>();
    /**
     * Labels for spinner2. refreshData compares their text literally, so renaming Wickets, Fours
     * or Sixes here would send that choice to the Others branch.
     */
    List<String> categories1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init needs teamId, so this fragment must be created with arguments holding it; without
        // arguments all of these fields stay null.
        if (getArguments() != null) {
            teamName=getArguments().getStringArrayList("teamName");
            teamId=getArguments().getStringArrayList("teamId");
            id1=getArguments().getString("id");
            datapath=getArguments().getString("datapath");
            team1=getArguments().getString("team1");
            team2=getArguments().getString("team2");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself. view must be assigned before init runs, because every lookup in init
        // goes through it.
        view= inflater.inflate(R.layout.fragment_heighlights, container, false);
        init();
        return view;
    }

    /**
     * Writes the title into a TextView looked up in the hosting activity's layout and hides the
     * activity's refresh control. The activity must be an AppCompatActivity or the cast throws,
     * and nothing changes when it has no support action bar.
     */
    public void updateToolbar(String toolbarText) {
        // Set the toolbar title
        AppCompatActivity act= (AppCompatActivity) getActivity();
        if (null != act.getSupportActionBar()) {
         toolbar= (Toolbar) act.getSupportActionBar().getCustomView();
            tvappName=(TextView)getActivity().findViewById(R.id.tvappName);
            tvappName.setText(toolbarText);
            lout_refresh=(RelativeLayout)getActivity().findViewById(R.id.lout_refresh);
            lout_refresh.setVisibility(View.GONE);
        }
    }

    private int mSelectedIndex=0;


    /**
     * Binds the layout's views, wires both spinners and starts the download. It must run after
     * view is inflated, and the download's callback relies on the adapters, spinners and tabInfo
     * set here.
     */
    public void init(){
        progressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        cd=new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        tvNoData=(TextView)view.findViewById(R.id.tvNoData);
        lout_main=(LinearLayout)view.findViewById(R.id.lout_main);
        loutNoData=(LinearLayout)view.findViewById(R.id.loutNoData);
        lout_table=(LinearLayout)view.findViewById(R.id.lout_table);
        // A non-empty team list from the arguments is the condition for loading highlights; an
        // empty one goes straight to the no-match message and makes no request.
        if (teamId.size()!=0) {
            // The innings names and their highlights are filled in again from the response
            teamId=new ArrayList<>();
            dataArrayList=new ArrayList<>();
            spinner1=(Spinner)view.findViewById(R.id.spinner1);
            spinner2=(Spinner)view.findViewById(R.id.spinner2);

            // The adapter wraps the new teamId list itself, so labels added to it in onPostExecute
            // appear once notifyDataSetChanged is called. getView colours the closed spinner's
            // text white and getDropDownView colours the open list black.
            dataAdapter=new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, teamId){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextColor(Color.WHITE);
                    return tv;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                    tv.setTextColor(Color.BLACK);
                    return tv;
                }
            };
            categories1 = new ArrayList<>();
            categories1.add("Wickets");
            categories1.add("Fours");
            categories1.add("Sixes");
            categories1.add("Others");
            dataAdapter1=new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, categories1){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextColor(Color.WHITE);
                    return tv;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                    tv.setTextColor(Color.BLACK);
                    return tv;
                }
            };
            // Only spinner2 gets its adapter here; spinner1 has no items until the response has
            // been parsed and its adapter is set in onPostExecute.
            spinner2.setAdapter(dataAdapter1);

            tabInfo=(TableLayout)view.findViewById(R.id.tabInfo);


            // Spinner position p selects innings p + 1: the second label, at position 1, filters
            // entries whose Innings is "2". The category comes from spinner2's current choice.
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Ignored until isCalled is 1, so selection events that arrive before the
                    // first parse do not redraw.
                    if (isCalled == 1) {
                        if (isInternetPresent) {
                            inningid = position + 1;
                            Htype = spinner2.getSelectedItem().toString();
                            refreshData(inningid, Htype);
                        } else {
                            // When the earlier connectivity check failed, the whole content area
                            // is swapped for the no-data message instead of being redrawn.
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (isCalled == 1) {
                        if (isInternetPresent) {
                            // The innings is read from spinner1's current position, so changing
                            // the category keeps the innings already chosen.
                            inningid = spinner1.getSelectedItemPosition() + 1;
                            Htype = categories1.get(position);
                            refreshData(inningid, Htype);
                        } else {
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Starts the only download; everything in onPostExecute depends on the views and
            // adapters bound above.
            getData("");
        }else {
            // Reached for an empty team list: the content layout is hidden and the no-match text
            // is shown.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_match));
        }
    }

    /**
     * Redraws tabInfo from the stored results without a new request. It clears the table, then
     * adds one row per item of the chosen category for every entry whose Innings string equals
     * inning. The types "Wickets", "Fours" and "Sixes" pick that list, and any other text falls to
     * the Others list. With inning 3 and type "Sixes", only entries with Innings "3" add their
     * sixes rows; if none match, the table stays empty.
     */
    public void refreshData(int inning,String type){
        if (isCalled==1) {
            // Cleared first so that rows from the previous selection are not left above the new
            // ones.
            tabInfo.removeAllViews();
            for (int j = 0; j < dataArrayList.size(); j++) {
                // Innings is compared as a string, so inning 1 matches "1" but not a value such as
                // "01".
                if (dataArrayList.get(j).getInnings().equals(String.valueOf(inning))) {
                    if (type.equals("Wickets")) {
                        for (int i = 0; i < dataArrayList.get(j).getWicketsArrayList().size(); i++) {
                            TableRow rowTodays = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) rowTodays.findViewById(R.id.tvOver);
                            tvOver.setText(dataArrayList.get(j).getWicketsArrayList().get(i).getBallno());
                            // An empty header hides its TextView, so the row shows only the ball
                            // and the commentary; header and commentary are rendered as HTML.
                            if (dataArrayList.get(j).getWicketsArrayList().get(i).getHeader().equals(""))
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setVisibility(View.GONE);
                            else
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setText(Html.fromHtml(dataArrayList.get(j).getWicketsArrayList().get(i).getHeader()));
                            TextView tvDesc = (TextView) rowTodays.findViewById(R.id.tvdesc);
                            tvDesc.setText(Html.fromHtml(dataArrayList.get(j).getWicketsArrayList().get(i).getCommtxt()));
                            tabInfo.addView(rowTodays);
                        }
                    } else if (type.equals("Fours")) {
                        for (int i = 0; i < dataArrayList.get(j).getFoursArrayList().size(); i++) {
                            TableRow rowTodays = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) rowTodays.findViewById(R.id.tvOver);
                            tvOver.setText(dataArrayList.get(j).getFoursArrayList().get(i).getBallno());
                            if (dataArrayList.get(j).getFoursArrayList().get(i).getHeader().equals(""))
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setVisibility(View.GONE);
                            else
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setText(Html.fromHtml(dataArrayList.get(j).getFoursArrayList().get(i).getHeader()));
                            TextView tvDesc = (TextView) rowTodays.findViewById(R.id.tvdesc);
                            tvDesc.setText(Html.fromHtml(dataArrayList.get(j).getFoursArrayList().get(i).getCommtxt()));
                            tabInfo.addView(rowTodays);
                        }
                    } else if (type.equals("Sixes")) {
                        for (int i = 0; i < dataArrayList.get(j).getSixesArrayList().size(); i++) {
                            TableRow rowTodays = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) rowTodays.findViewById(R.id.tvOver);
                            tvOver.setText(dataArrayList.get(j).getSixesArrayList().get(i).getBallno());
                            if (dataArrayList.get(j).getSixesArrayList().get(i).getHeader().equals(""))
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setVisibility(View.GONE);
                            else
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setText(Html.fromHtml(dataArrayList.get(j).getSixesArrayList().get(i).getHeader()));
                            TextView tvDesc = (TextView) rowTodays.findViewById(R.id.tvdesc);
                            tvDesc.setText(Html.fromHtml(dataArrayList.get(j).getSixesArrayList().get(i).getCommtxt()));
                            tabInfo.addView(rowTodays);
                        }
                    } else {
                        // Every type other than the three above, including "Others", lands here.
                        for (int i = 0; i < dataArrayList.get(j).getOthersArrayList().size(); i++) {
                            TableRow rowTodays = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                            TextView tvOver = (TextView) rowTodays.findViewById(R.id.tvOver);
                            tvOver.setText(dataArrayList.get(j).getOthersArrayList().get(i).getBallno());
                            if (dataArrayList.get(j).getOthersArrayList().get(i).getHeader().equals(""))
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setVisibility(View.GONE);
                            else
                                ((TextView) rowTodays.findViewById(R.id.tvHeader)).setText(Html.fromHtml(dataArrayList.get(j).getOthersArrayList().get(i).getHeader()));
                            TextView tvDesc = (TextView) rowTodays.findViewById(R.id.tvdesc);
                            tvDesc.setText(Html.fromHtml(dataArrayList.get(j).getOthersArrayList().get(i).getCommtxt()));
                            tabInfo.addView(rowTodays);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the table, shows the progress bar and starts a new GetMatchData, keeping it in
     * getMatchData so it can be cancelled.
     */
    private void getData(String Url) {
        tabInfo=(TableLayout)view.findViewById(R.id.tabInfo);
        tabInfo.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
            getMatchData = new GetMatchData();
        Log.e("TAG", "getData:highlight "+datapath );
            String URL = "https://mapps.cricbuzz.com/cbzandroid/3.0/match/";
            // The request path is the fixed base, then datapath, then highlights.json, joined with
            // no separator. datapath must therefore end with a slash to name a folder: "x/" gives
            // the base followed by "x/highlights.json".
            getMatchData.execute(URL+datapath+"highlights.json");




    }

    /**
     * Maps an event name to a short badge text by substring tests in a fixed order, and the first
     * test that matches wins. A value containing both WICKET and FOUR gives "W", and one
     * containing both SIX and FIFTY gives "6". FOUR gives "4" and FIFTY gives "50"; all other
     * values, matched or not, give "1".
     */
    public String getEvent(String value){

        String icon = null;
        Log.e("value",value+"");
        if (value.contains("WICKET")){
            icon="W";
        } else if (value.contains("FOUR")){
            icon="4";
        } else if (value.contains("DROPPED")){
            icon="1";
        } else if (value.contains("SIX")){
            icon="6";
        } else if (value.contains("FIFTY")){
            icon="50";
        } else if (value.contains("RUNOUT_MISS")){
            icon="1";
        } else if (value.contains("PARTNERSHIP")){
            icon="1";
        } else if (value.contains("UDRS")){
            icon="1";
        } else if (value.contains("MILESTONE")){
            icon="1";
        } else{
            icon="1";
        }


        return icon;
    }


    /**
     * Runs the GET on a background thread and handles the result on the main thread, where it
     * fills dataArrayList, teamId and the table.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Joins all response lines into one string with no separators. Any IOException is printed,
         * not thrown, so a failed request reaches onPostExecute as whatever text was collected
         * before the failure.
         */
        @Override
        protected String doInBackground(String... args) {

            StringBuilder response = new StringBuilder();
            try {
                String URL = args[0].toString();


                HttpUtility.sendGetRequest(URL);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                for (String line1 : HttpUtility.readMultipleLinesRespone()) {
                    response.append(line1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after both try blocks, whether or not either of them failed.
            HttpUtility.disconnect();
            return response.toString();
        }

        /**
         * Empty text shows the no-data state, and text without a highlights key only hides the
         * progress bar. An empty highlights array shows the no-data state, while a non-empty one
         * is parsed and drawn. Any JSONException, including one from a missing Innings, header,
         * commtxt or ballno key, stops parsing and is only printed. Entries added so far stay in
         * place, and spinner1 is left without its adapter.
         */
        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                if (result.length()>0) {
                    JSONObject json_data = new JSONObject(result);
                    if(json_data.has("highlights")) {
                        JSONArray jsonArray = json_data.getJSONArray("highlights");
                        if (null != jsonArray && jsonArray.length()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                HighlightData data=new HighlightData();
                                // Innings numbers map to labels: "1" gives team1, "2" gives team2,
                                // and "3" gives team1 followed by " 2nd inn". Any other value,
                                // such as "4", gives team2 followed by " 2nd inn". One label is
                                // added per entry, so teamId and dataArrayList grow in step.
                                data.setInnings(jsonObject.getString("Innings"));

                                    if (jsonObject.getString("Innings").equals("1")) {
                                        teamId.add(team1);
                                    } else if (jsonObject.getString("Innings").equals("2")) {
                                        teamId.add(team2);
                                    } else if (jsonObject.getString("Innings").equals("3")) {
                                        teamId.add(team1+" 2nd inn");
                                    } else {
                                        teamId.add(team2+" 2nd inn");
                                    }

                                // Each category is optional; when its key is absent, the list
                                // setter is not called and the entry keeps whatever list
                                // HighlightData starts with.
                                if (jsonObject.has("Wickets")){
                                    JSONArray jsonArrayWicket=jsonObject.getJSONArray("Wickets");
                                    ArrayList<HighlightData.Wickets> wicketsArrayList=new ArrayList<>();
                                    for (int j=0;j<jsonArrayWicket.length();j++){
                                        JSONObject jsonObjectWicket=jsonArrayWicket.getJSONObject(j);
                                        // createWicket is called before each item's fields are
                                        // set, and the object then held in data.wickets is what
                                        // gets added to the list.
                                        data.createWicket();
                                        data.wickets.setHeader(jsonObjectWicket.getString("header"));
                                        data.wickets.setCommtxt(jsonObjectWicket.getString("commtxt"));
                                        data.wickets.setBallno(jsonObjectWicket.getString("ballno"));
                                        wicketsArrayList.add(data.wickets);
                                    }
                                    data.setWicketsArrayList(wicketsArrayList);
                                }
                                if (jsonObject.has("Fours")){
                                    JSONArray jsonArrayWicket=jsonObject.getJSONArray("Fours");
                                    ArrayList<HighlightData.Fours> wicketsArrayList=new ArrayList<>();
                                    for (int j=0;j<jsonArrayWicket.length();j++){
                                        JSONObject jsonObjectWicket=jsonArrayWicket.getJSONObject(j);
                                        data.createFours();
                                        data.fours.setHeader(jsonObjectWicket.getString("header"));
                                        data.fours.setCommtxt(jsonObjectWicket.getString("commtxt"));
                                        data.fours.setBallno(jsonObjectWicket.getString("ballno"));
                                        wicketsArrayList.add(data.fours);
                                    }
                                    data.setFoursArrayList(wicketsArrayList);
                                }
                                if (jsonObject.has("Sixes")){
                                    JSONArray jsonArrayWicket=jsonObject.getJSONArray("Sixes");
                                    ArrayList<HighlightData.Sixes> wicketsArrayList=new ArrayList<>();
                                    for (int j=0;j<jsonArrayWicket.length();j++){
                                        JSONObject jsonObjectWicket=jsonArrayWicket.getJSONObject(j);
                                        data.createSixes        ();
                                        data.sixes.setHeader(jsonObjectWicket.getString("header"));
                                        data.sixes.setCommtxt(jsonObjectWicket.getString("commtxt"));
                                        data.sixes.setBallno(jsonObjectWicket.getString("ballno"));
                                        wicketsArrayList.add(data.sixes);
                                    }
                                    data.setSixesArrayList(wicketsArrayList);
                                }
                                if (jsonObject.has("Others")){
                                    JSONArray jsonArrayWicket=jsonObject.getJSONArray("Others");
                                    ArrayList<HighlightData.Others> wicketsArrayList=new ArrayList<>();
                                    for (int j=0;j<jsonArrayWicket.length();j++){
                                        JSONObject jsonObjectWicket=jsonArrayWicket.getJSONObject(j);
                                        data.createOthers();
                                        data.others.setHeader(jsonObjectWicket.getString("header"));
                                        data.others.setCommtxt(jsonObjectWicket.getString("commtxt"));
                                        data.others.setBallno(jsonObjectWicket.getString("ballno"));
                                        wicketsArrayList.add(data.others);
                                    }
                                    data.setOthersArrayList(wicketsArrayList);
                                }
                                // The entry is added only after all four categories have been
                                // read, so an exception inside them leaves it out.
                                dataArrayList.add(data);
                            }
                            // spinner1 gets its adapter only now, when teamId holds one label per
                            // entry.
                            spinner1.setAdapter(dataAdapter);
                            dataAdapter.notifyDataSetChanged();
                            // Only the first entry's wickets are drawn, matching the spinners'
                            // starting positions; the i == 0 test skips every later entry.
                            for (int i=0;i<dataArrayList.size();i++){
                                if (i==0){
                                    for (int k=0;k<dataArrayList.get(0).getWicketsArrayList().size();k++) {
                                        TableRow rowTodays = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);
                                        TextView tvOver = (TextView) rowTodays.findViewById(R.id.tvOver);
                                        tvOver.setText(dataArrayList.get(0).getWicketsArrayList().get(k).getBallno());
                                        if (dataArrayList.get(0).getWicketsArrayList().get(k).getHeader().equals(""))
                                            ((TextView) rowTodays.findViewById(R.id.tvHeader)).setVisibility(View.GONE);
                                        else
                                            ((TextView) rowTodays.findViewById(R.id.tvHeader)).setText(Html.fromHtml(dataArrayList.get(0).getWicketsArrayList().get(k).getHeader()));
                                        TextView tvDesc = (TextView) rowTodays.findViewById(R.id.tvdesc);
                                        tvDesc.setText(Html.fromHtml(dataArrayList.get(0).getWicketsArrayList().get(k).getCommtxt()));
                                        tabInfo.addView(rowTodays);
                                    }
                                }

                            }
                        } else {
                            // For an empty highlights array: a toast if data has been loaded
                            // before, otherwise the content is replaced by the no-data message.
                            if (isCalled==1) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.no_data_available) + "", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                lout_main.setVisibility(View.GONE);
                                loutNoData.setVisibility(View.VISIBLE);
                                tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));

                            }
                        }
                        // Set even when the array was empty, so from here on spinner changes call
                        // refreshData, which then finds nothing to draw.
                        isCalled = 1;
                    }

                } else {
                    // Empty response text, for example when reading failed before any line was
                    // collected.
                    if (isCalled==1)
                        Toast.makeText(getActivity(),getResources().getString(R.string.no_data_available)+"",Toast.LENGTH_SHORT).show();
                    else {
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }

                }
            }catch (JSONException e) {
                // Only printed; the progress bar was already hidden at the top of this method, so
                // the screen keeps whatever it showed before.
                e.printStackTrace();
            }

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no view is touched
        // after the view is destroyed.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
            getMatchData.cancel(true);

    }
}
