/*
 * Shows the information page for one cricket match. onCreate reads the arguments, and onCreateView
 * inflates the layout and calls init. init wires the two team panels and, when a connection is
 * present, starts GetMatchData through getData. GetMatchData downloads a JSON match document off
 * the UI thread, then fills the team labels and two tables (match details and venue). It also
 * stores the match id, team ids and names, series id, squads and players in fields that the team
 * panel clicks pass to PlayingGxiActivity. onDestroyView cancels a task that has not finished.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayingGxiActivity;
import com.belnebex.cricketbuzz.adapter.BannerAdView;
import com.belnebex.cricketbuzz.newcode.BaseFragment;
import com.belnebex.cricketbuzz.objects.Player;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchInfoFragment extends BaseFragment
{

    View view;
    Toolbar toolbar;
    TextView tvappName;
    LinearLayout lout_main, loutNoData;
    ProgressBar progressBar;
    TextView tvNoData;
    TextView tvTeam1, tvTeam2;
    RelativeLayout lout_refresh;

    TableLayout tabInfo, tabVenue;
    String id;
    /**
     * Path fragment from the "datapath" argument, placed in front of "commentary.json" in the
     * request URL; a missing argument leaves it null, which string concatenation turns into the
     * text "null".
     */
    private String dataPath;

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Indexed by the zero-based Calendar.MONTH value, so index 0 is January and index 11 is
     * December.
     */
    String[] month =
    {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from 1 for Sunday to 7
     * for Saturday.
     */
    String[] weekOfDay =
    {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    RelativeLayout lout_first_team, lout_second_team;
    /**
     * These match and team fields stay null until onPostExecute parses a response, so a team panel
     * tapped before loading finishes sends null extras.
     */
    String matchId;
    String team1Name;
    String team2Name;
    String team1Id;
    String team2Id;
    /**
     * Held so that onDestroyView can check the task's status and cancel it; getData replaces it on
     * each fetch.
     */
    GetMatchData getMatchData = null;
    String seriesId;
    /**
     * The squad entries are read with getString, so each element of a team's "squad" array is kept
     * as a string; onPostExecute refills these lists in place.
     */
    ArrayList<String> team1_squad=new ArrayList<>();
    ArrayList<String> team2_squad=new ArrayList<>();
    /**
     * Built from the "players" array, with first name, id, name and role for each entry, and
     * passed to PlayingGxiActivity under the "player" key.
     */
    ArrayList<Player> player=new ArrayList<>();


    public LiveMatchInfoFragment()
    {
        // Required empty public constructor
    }


    /**
     * Reads "id" and "datapath" from the arguments; the fragment lifecycle runs onCreate before
     * onCreateView, so dataPath is set before init can call getData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            id = getArguments().getString("id");
            dataPath = getArguments().getString("datapath");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_live_info, container, false);
        // view must be assigned before init runs, because every lookup in init and getData goes
        // through view.findViewById.
        init();
        return view;

    }

    /**
     * Sets the host activity's title text and hides its refresh panel, but only when a support
     * action bar exists. The cast requires the host to be an AppCompatActivity, and the lookups
     * expect the activity layout to contain tvappName and lout_refresh.
     */
    public void updateToolbar(String toolbarText)
    {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        if (act.getSupportActionBar() != null)
        {
            toolbar = (Toolbar) act.getSupportActionBar().getCustomView();
            tvappName = (TextView) getActivity().findViewById(R.id.tvappName);
            tvappName.setText(toolbarText);
            lout_refresh = (RelativeLayout) getActivity().findViewById(R.id.lout_refresh);
            lout_refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, attaches a banner ad to frm_bannerad and sets the two panel click handlers.
     * It then either fetches data or shows the no-data layout, choosing by a connectivity check
     * made once here.
     */
    public void init()
    {
        cd = new ConnectionDetector(getActivity());
        // Connectivity is sampled only at this point; a connection lost later shows up as an empty
        // or failed response in GetMatchData rather than through this flag.
        isInternetPresent = cd.isConnectingToInternet();
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
        tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);

        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lout_main = (LinearLayout) view.findViewById(R.id.lout_main);
        loutNoData = (LinearLayout) view.findViewById(R.id.loutNoData);
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        tabVenue = (TableLayout) view.findViewById(R.id.tabVenue);
        lout_first_team = (RelativeLayout) view.findViewById(R.id.lout_first_team);
        lout_second_team = (RelativeLayout) view.findViewById(R.id.lout_second_team);

        FrameLayout frm_bannerad = (FrameLayout) view.findViewById(R.id.frm_bannerad);
        new BannerAdView(frm_bannerad, getActivity());


        // Both handlers read the fields at click time, so they send whatever the last parsed
        // response stored; they differ only in "pos" (0 for the first team, 1 for the second) and
        // in which team name goes to "toolbarName".
        lout_first_team.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), PlayingGxiActivity.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("team1Id", team1Id);
                intent.putExtra("toolbarName",team1Name);
                intent.putExtra("toolbarName1",team1Name);
                intent.putExtra("toolbarName2",team2Name);
                intent.putExtra("seriesId",seriesId);
                intent.putExtra("team2Id", team2Id);
                intent.putExtra("pos", 0);
                // A single Bundle instance gets all three lists added one after another and is put
                // under "array", "array1" and "array2".
                Bundle args = new Bundle();
                args.putSerializable("player", player);
                intent.putExtra("array", args);
                args.putSerializable("team1",team1_squad);
                intent.putExtra("array1", args);
                args.putSerializable("team2", team2_squad);
                intent.putExtra("array2", args);
                startActivity(intent);

            }
        });
        lout_second_team.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), PlayingGxiActivity.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("team2Id", team2Id);
                intent.putExtra("seriesId",seriesId);
                intent.putExtra("toolbarName",team2Name);
                intent.putExtra("toolbarName1", team1Name);
                intent.putExtra("toolbarName2", team2Name);
                intent.putExtra("team1Id", team1Id);
                intent.putExtra("pos", 1);
                Bundle args = new Bundle();
                args.putSerializable("player", player);
                intent.putExtra("array", args);
                args.putSerializable("team1",team1_squad);
                intent.putExtra("array1", args);
                args.putSerializable("team2", team2_squad);
                intent.putExtra("array2", args);
                startActivity(intent);
            }
        });
        // Without a connection no task is started and the progress bar keeps its layout state, so
        // only the no-data layout and message change.
        if (isInternetPresent)
        {
            getData();
        }
        else
        {


            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    /**
     * Shows the progress bar and empties tabInfo before each fetch, so the rows onPostExecute
     * appends start from an empty table.
     */
    private void getData()
    {
        progressBar.setVisibility(View.VISIBLE);
        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);
        tabInfo.removeAllViews();

        // The match is chosen only by dataPath; the "id" argument does not appear in the request.
        String url = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/" + dataPath + "commentary.json";
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Builds a label such as "Wed, March 5" from epoch milliseconds in the device's default time
     * zone. For a Wednesday, 5 March timestamp, DAY_OF_WEEK is 4, which selects weekOfDay[3] =
     * "Wed", and MONTH is 2, so Month is 3, which selects month[2] = "March". If the
     * format-and-parse step throws ParseException, an empty string is returned.
     */
    private String getDate(long Date1)
    {

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:MM a");
        String dateString = formatter.format(new Date(Date1));
        String createddate = "";

        try
        {
            Date d = formatter.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(Date1));
            int year = cal.get(Calendar.YEAR);
            int Month = cal.get(Calendar.MONTH) + 1;
            int Day = cal.get(Calendar.DAY_OF_MONTH);

            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal.get(Calendar.MINUTE);
            int mSecond = cal.get(Calendar.SECOND);
            int week_of_day = cal.get(Calendar.DAY_OF_WEEK);

            // Month was raised by one above, so subtracting one here puts it back into the array's
            // zero-based range.
            createddate = weekOfDay[week_of_day - 1] + ", " + month[Month - 1] + " " + Day;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return createddate;
    }

    /**
     * Returns hour, minute and an AM or PM suffix taken from Calendar.AM_PM, in the default time
     * zone; returns an empty string on ParseException.
     */
    private String getTime(long Date1)
    {

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:MM a");
        String dateString = formatter.format(new Date(Date1));
        String createddate = "";

        try
        {
            Date d = formatter.parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(Date1));
            int year = cal.get(Calendar.YEAR);
            int monthNumber = cal.get(Calendar.MONTH) + 1;
            int Day = cal.get(Calendar.DAY_OF_MONTH);

            int mHour = cal.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal.get(Calendar.MINUTE);
            int mSecond = cal.get(Calendar.SECOND);
            int week_of_day = cal.get(Calendar.DAY_OF_WEEK);
            int am_pm = cal.get(Calendar.AM_PM);

            // The hour comes from HOUR_OF_DAY (0 to 23) and neither hour nor minute is
            // zero-padded. For example, 14:05 gives "14 :  5 : PM", and the PM text has two spaces
            // after the first colon.
            if (am_pm == Calendar.PM)
            {
                createddate = "" + mHour + " :  " + mMinute + " : PM";
            }
            else
            {
                createddate = "" + mHour + " : " + mMinute + " : AM";
            }

        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return createddate;
    }

    /**
     * Cancelling here means onPostExecute is not called for this task, so a response that arrives
     * after the fragment's view is destroyed does not touch its views.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED)
        {
            getMatchData.cancel(true);
        }
    }

    /**
     * Does the HTTP GET in doInBackground on a worker thread; onPreExecute and onPostExecute run
     * on the UI thread and are the only parts that touch views.
     */
    private class GetMatchData extends AsyncTask<String, Integer, String>
    {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Joins the response lines into one string without separators, which is enough for JSON.
         * Each IOException is caught separately, so a failed request still goes on to read and
         * disconnect, and a failure can leave the result empty.
         */
        @Override
        protected String doInBackground(String... params)
        {
            StringBuilder finalResult = new StringBuilder();
            try
            {
                String strURL = params[0].toString();
                Log.e("TAG", "doInBackground:==> " + strURL);
                HttpUtility.sendGetRequest(strURL);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Reading happens even when sending threw; if reading then throws too, finalResult
            // stays empty, and onPostExecute shows the "no data available" message.
            try
            {
                String[] resp = HttpUtility.readMultipleLinesRespone();

                for (String r : resp)
                {
                    finalResult.append(r);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Called after both try blocks whatever their outcome, so the connection is released
            // on failure as well as success.
            HttpUtility.disconnect();
            return finalResult.toString();
        }

        /**
         * Parses the response and fills the views. A missing required key ("matchId", "srsid",
         * "srs", or any field read inside a present section) throws JSONException, which ends
         * parsing at that point and leaves rows added before it on screen.
         */
        @Override
        protected void onPostExecute(String res)
        {
            progressBar.setVisibility(View.GONE);
            try
            {
                // An empty string, from a failed download, goes to the else branch and shows the
                // "no data available" message instead of parsing.
                if (res.length() > 0)
                {
                    JSONObject json_data = new JSONObject(res);

                    String ump;
                    JSONObject jsonObject;
                    // length() counts keys, so a response of "{}" is treated as having no data.
                    if (json_data.length() > 0)
                    {
                        // Each team section is optional, but when present it must have "name",
                        // "id" and "squad", or parsing stops.
                        matchId = json_data.getString("matchId");
                        JSONObject team1Obj;
                        if (json_data.has("team1"))
                        {
                            team1Obj = json_data.getJSONObject("team1");
                            tvTeam1.setText(team1Obj.getString("name"));
                            team1Name=team1Obj.getString("name");
                            team1Id=team1Obj.getString("id");
                            JSONArray jsonArray = team1Obj.getJSONArray("squad");
                            // The squads and players are cleared first, so a recreated view that
                            // fetches again does not list them twice.
                            team1_squad.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                team1_squad.add(jsonArray.getString(i));
                            }
                        }
                        JSONObject team2Obj;

                        if (json_data.has("team2"))
                        {
                            team2Obj = json_data.getJSONObject("team2");
                            tvTeam2.setText(team2Obj.getString("name"));
                            team2Name=team2Obj.getString("name");
                            team2Id=team2Obj.getString("id");
                            JSONArray jsonArray = team2Obj.getJSONArray("squad");
                            team2_squad.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                team2_squad.add(jsonArray.getString(i));
                            }
                        }
                        if (json_data.has("players"))
                        {
                            JSONArray playersArray = json_data.getJSONArray("players");
                            player.clear();
                            for (int i=0;i<playersArray.length();i++)
                            {
                               jsonObject= playersArray.getJSONObject(i);
                                Player player1=new Player();
                                player1.setfName(jsonObject.getString("fName"));
                                player1.setId(jsonObject.getString("id"));
                                player1.setName(jsonObject.getString("name"));
                                player1.setRole(jsonObject.getString("role"));
                                player.add(player1);
                            }
                        }
                        // Read after the team and player sections, so a response without "srsid"
                        // has already filled the squads and players but adds no table rows.
                        seriesId=json_data.getString("srsid");



                        // Every row is inflated from list_item_personal_info with a null parent,
                        // filled with a header and a value, then appended, so rows appear in the
                        // order the code adds them.
                        TableRow tr1 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                        ((TextView) tr1.findViewById(R.id.tvHeader)).setText("Series");
                        ((TextView) tr1.findViewById(R.id.tvTeamName)).setText(json_data.getString("srs"));
                        tabInfo.addView(tr1);
                        // From the "header" object, this section adds the Date, Time, Toss and
                        // Venue rows; the Toss row shows the header's "status" text, and Venue
                        // joins "vcity" and "vcountry" with a comma.
                        if (json_data.has("header"))
                        {
                                jsonObject = json_data.getJSONObject("header");

                                TableRow tr2 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) tr2.findViewById(R.id.tvHeader)).setText("Date");
                                ((TextView) tr2.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("startdt"));
                                tabInfo.addView(tr2);

                                TableRow tr3 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) tr3.findViewById(R.id.tvHeader)).setText("Time");
                                ((TextView) tr3.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("stTme"));
                                tabInfo.addView(tr3);

                                TableRow tr4 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) tr4.findViewById(R.id.tvHeader)).setText("Toss");
                                ((TextView) tr4.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("status"));
                                tabInfo.addView(tr4);

                                TableRow tr5 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) tr5.findViewById(R.id.tvHeader)).setText("Venue");
                                ((TextView) tr5.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("vcity") + ", " + jsonObject.getString("vcountry"));
                                tabInfo.addView(tr5);
                        }
                        // ump holds the first umpire's name only so it can be joined into the
                        // Umpires row. That row is created inside the umpire2 branch, so it
                        // appears only when "umpire2" is present and not empty.
                        ump = null;
                        if (json_data.has("official"))
                        {
                                jsonObject = json_data.getJSONObject("official");
                                if (jsonObject.has("umpire1"))
                                {
                                    JSONObject umpire1 = jsonObject.getJSONObject("umpire1");
                                    if (umpire1.length() != 0)
                                    {
                                        ump = umpire1.getString("name");
                                    }
                                }
                                if (jsonObject.has("umpire2"))
                                {
                                    JSONObject umpire2 = jsonObject.getJSONObject("umpire2");
                                    if (umpire2.length() != 0)
                                    {
                                        TableRow tr6 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) tr6.findViewById(R.id.tvHeader)).setText("Umpires");
                                        // With umpire1 named A and umpire2 named B the row reads
                                        // "A, B"; if umpire1 is absent or empty, only B is shown.
                                        if (ump != null)
                                        {
                                            ((TextView) tr6.findViewById(R.id.tvTeamName)).setText(ump + ", " + umpire2.getString("name"));
                                        }
                                        else
                                        {
                                            ((TextView) tr6.findViewById(R.id.tvTeamName)).setText(umpire2.getString("name"));
                                        }
                                        tabInfo.addView(tr6);
                                    }
                                }
                                if (jsonObject.has("umpire3"))
                                {
                                    JSONObject umpire3 = jsonObject.getJSONObject("umpire3");
                                    if (umpire3.length() != 0)
                                    {
                                        TableRow tr7 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) tr7.findViewById(R.id.tvHeader)).setText("3rd Umpires");
                                        ((TextView) tr7.findViewById(R.id.tvTeamName)).setText(umpire3.getString("name"));
                                        tabInfo.addView(tr7);
                                    }
                                }
                                if (jsonObject.has("referee"))
                                {
                                        JSONObject referee = jsonObject.getJSONObject("referee");
                                        if (referee.length() != 0)
                                        {
                                            TableRow tr8 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                            ((TextView) tr8.findViewById(R.id.tvHeader)).setText("Referee");
                                            ((TextView) tr8.findViewById(R.id.tvTeamName)).setText(referee.getString("name"));
                                            tabInfo.addView(tr8);
                                        }
                                }
                        }
                        // Venue rows go to tabVenue rather than tabInfo. Each row is added only
                        // when its key ("city", "capacity", "ends" or "homeTeam") is present, and
                        // "homeTeam" is shown under the header "Hosts to".
                        if (json_data.has("venueInfo"))
                        {
                                jsonObject = json_data.getJSONObject("venueInfo");
                                if (jsonObject.has("city") && jsonObject.getString("city") != null)
                                {
                                        TableRow tr11 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) tr11.findViewById(R.id.tvHeader)).setText("City");
                                        ((TextView) tr11.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("city"));
                                        tabVenue.addView(tr11);
                                }
                                if (jsonObject.has("capacity") && jsonObject.getString("capacity") != null)
                                {
                                        TableRow tr12 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) tr12.findViewById(R.id.tvHeader)).setText("Capacity");
                                        ((TextView) tr12.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("capacity"));
                                        tabVenue.addView(tr12);
                                }
                                if (jsonObject.has("ends") && jsonObject.getString("ends") != null)
                                {
                                        TableRow tr13 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) tr13.findViewById(R.id.tvHeader)).setText("Ends");
                                        ((TextView) tr13.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("ends"));
                                        tabVenue.addView(tr13);
                                }
                                if (jsonObject.has("homeTeam") && jsonObject.getString("homeTeam") != null)
                                {
                                        TableRow tr14 = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) tr14.findViewById(R.id.tvHeader)).setText("Hosts to");
                                        ((TextView) tr14.findViewById(R.id.tvTeamName)).setText(jsonObject.getString("homeTeam"));
                                        tabVenue.addView(tr14);
                                }
                        }

                    }
                    else
                    {
                        // An empty JSON object hides the main layout and shows the same "no data
                        // available" message as an empty response.
                        lout_main.setVisibility(View.GONE);
                        loutNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                }
                else
                {
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            }
            catch (JSONException e)
            {
                // Parse errors are only logged; the progress bar has already been hidden, and the
                // views keep whatever was added before the error.
                e.printStackTrace();
            }
        }
    }
}
