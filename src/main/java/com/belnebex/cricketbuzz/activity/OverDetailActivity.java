/*
 * Lists the ball-by-ball commentary for one over. init reads the "id", "inid" and "over_no"
 * extras; when connected, getData builds the over-commentary URL from them and runs GetMatchData.
 * Its background step joins the HTTP response lines into one string, and onPostExecute parses that
 * as a JSON array. Each parsed entry becomes a table row with the over number, the HTML commentary
 * and, for events, a coloured circular badge. The back arrow returns RESULT_OK with "refresh" set
 * to "0", and onDestroy cancels an unfinished fetch. No progress indicator is shown while loading.
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.utils.CircularTextView;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.HttpUtility;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverDetailActivity extends AppCompatActivity {


    TableLayout tabOvers;
    /**
     * Extras read in init; all three go into the request path.
     */
    String over_no, inid, id;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_detail);
        init();
    }

    public void init() {
        over_no = getIntent().getStringExtra("over_no");
        inid = getIntent().getStringExtra("inid");
        id = getIntent().getStringExtra("id");
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Same title styling as the news screen: the first toolbar TextView matching getTitle gets
        // the regular font at 16sp.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(),
                        getResources().getString(R.string.font_regular));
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
                // Only the toolbar arrow sets this result. The system back key finishes the screen
                // without it, so the caller then gets the default RESULT_CANCELED.
                Intent i = new Intent();
                i.putExtra("refresh", "0");
                setResult(RESULT_OK, i);
                finish();
            }
        });
        tabOvers = (TableLayout) findViewById(R.id.tabOvers);
        if (isInternetPresent) {
            getData(0);
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
    }

    private void getData(int check) {
        // Path order is match id, then innings id, then over number.
        String url = "http://mapps.cricbuzz.com/cbzios/match/" + id + "/over-commentary/" + inid + "/" + over_no;
        getMatchData = new GetMatchData();
        getMatchData.execute(url);
    }

    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    GetMatchData getMatchData = null;

    private class GetMatchData extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
        }

        /**
         * The same fetch pattern as the news screen. On failure the result is an empty string,
         * which then fails JSON parsing, leaves the table empty and shows the no-data toast.
         */
        protected String doInBackground(String... params) {
            StringBuilder response = new StringBuilder();
            try {

                String url = params[0].toString();
                HttpUtility.sendGetRequest(url);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                String[] res = HttpUtility.readMultipleLinesRespone();
                for (String s : res) {
                    response.append(s);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();

            return response.toString();
        }


        protected void onPostExecute(String res) {

            try {
                JSONArray jsonArray = new JSONArray(res);
                if (jsonArray != null && jsonArray.length() > 0) {

                    // Starts at index 1, so element 0 never gets a row. A one-element array
                    // therefore leaves the table empty without a toast.
                    for (int i = 1; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        TableRow row = (TableRow) LayoutInflater.from(OverDetailActivity.this.getApplicationContext()).inflate(R.layout.list_item_overs, null);
                        ((TextView) row.findViewById(R.id.tvOver)).setText("Ov " + jsonObject.getString("o_no"));
                        String text = jsonObject.getString("comm");
                        ((TextView) row.findViewById(R.id.tvdesc)).setText(Html.fromHtml(text));
                        // Badge strip for this row; it is shown by default and hidden only for
                        // unrecognised events.
                        final LinearLayout lout_over = (LinearLayout) row.findViewById(R.id.lout_over1);
                        lout_over.setVisibility(View.VISIBLE);
                        // One LayoutParams per row, used by its badge. setMargins takes raw
                        // pixels, so 12 is not scaled by screen density.
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(12, 12, 12, 12);
                        lout_over.setOrientation(LinearLayout.HORIZONTAL);
                        // A badge is built only for entries that carry "evt".
                        if (jsonObject.has("evt")) {
                            String o_summary = jsonObject.getString("evt");

                            CircularTextView textView = new CircularTextView(OverDetailActivity.this.getApplicationContext());
                            textView.setTextColor(OverDetailActivity.this.getApplicationContext().getResources().getColor(R.color.white));
                            textView.setGravity(Gravity.CENTER);
                            textView.setPadding(5, 5, 5, 5);
                            textView.setStrokeWidth(1);
                            textView.setTextSize(12);
                            // "four" becomes a blue "4", "six" a green "6" and "wicket" a red "W".
                            // Any other event hides the strip, though a bubble with the raw event
                            // text is still added into it.
                            if (o_summary.equals("four")) {
                                o_summary = "4";
                                textView.setStrokeColor("#4285F4");
                                textView.setSolidColor("#4285F4");
                            } else if (o_summary.equals("six")) {
                                o_summary = "6";
                                textView.setStrokeColor("#34A853");
                                textView.setSolidColor("#34A853");
                            } else if (o_summary.equals("wicket")) {
                                o_summary = "W";
                                textView.setStrokeColor("#EA4335");
                                textView.setSolidColor("#EA4335");
                            } else {
                                lout_over.setVisibility(View.GONE);
                            }
                            textView.setText(o_summary);
                            textView.setLayoutParams(params);
                            lout_over.addView(textView);
                        }

                        // Rows are appended in array order, after any badge has been attached.
                        tabOvers.addView(row);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancel, onPostExecute does not run, so no rows are added. Cancelled only when the
        // screen is destroyed, since returning to the screen does not refetch.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }
}
