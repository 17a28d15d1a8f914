/*
 * Shows one news story: a banner image loaded with Glide from a path built from the "ImageUrl"
 * extra, then a headline, a location line and story paragraphs fetched as JSON for the "Imageid"
 * extra. init checks connectivity once. With a connection, getData opens a progress dialog and
 * starts GetMatchData. Its doInBackground joins the HTTP response lines into one string, and its
 * onPostExecute fills the views on the UI thread. Without a connection the image load is still
 * attempted and a no-data toast appears. The task is kept in getMatchData so onDestroy can cancel
 * it.
 */
package com.belnebex.cricketbuzz.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.HttpUtility;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity {

    /**
     * Story id taken from the "Imageid" extra; getData appends it to the request path.
     */
    String Imageid;
    TextView tvTitle,tvPublishDate,tvAuthorName;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    ProgressDialog pd;
    TableLayout tabInfo;
    Toolbar toolbar;
    ImageView ivBannerImage;
    Handler second;
    /**
     * Index 0 to 11 for months and 0 to 6 for weekdays with Sunday first, both read by getDate1.
     */
    String[] month = {"Jan", "Feb", "March", "April","May", "June","July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    String[] weekOfDay = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    AdView adView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        init();
    }

    public void init(){
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent= cd.isConnectingToInternet();
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Finds the first toolbar TextView whose text equals the activity title and gives it the
        // regular font at 16sp; the loop breaks on that match.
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
        // The title text is then cleared, so the toolbar shows the back arrow with no title.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        Imageid=getIntent().getStringExtra("Imageid");
        ivBannerImage =(ImageView)findViewById(R.id.ivBannerImage);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvAuthorName=(TextView)findViewById(R.id.tvAuthorName);
        tvPublishDate=(TextView)findViewById(R.id.tvPublishDate);
        tabInfo=(TableLayout)findViewById(R.id.tabInfo);
        Log.e("url","http://img.cricketcb.com/i/news/fth/"+getIntent().getStringExtra("ImageUrl"));
        // This load runs whether or not a connection was found. DiskCacheStrategy.ALL keeps both
        // the downloaded and the resized image on disk.
        Glide.with(getApplicationContext()).load("http://img.cricketcb.com/i/news/fth/"+getIntent().getStringExtra("ImageUrl")).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBannerImage);
        if(isInternetPresent){
            getData();
        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
        }

    }


    private void getData(){
        // Indeterminate and not cancelable, so the user cannot dismiss it; it stays up until
        // onPostExecute dismisses it.
        pd = ProgressDialog.show(NewsDetailActivity.this, "", "Loading...",true, false);
        String url=Constant.NEWS_DETAIL+Imageid;
        getMatchData = new GetMatchData();
        Log.d("TAG", "getData: "+Imageid);
        getMatchData.execute("http://mapps.cricbuzz.com/cricbuzz-android/news/details-html/" + Imageid);
    }


    /**
     * Holds the running fetch so onDestroy can cancel it.
     */
    GetMatchData getMatchData=null;
    private class GetMatchData extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
            pd.show();
        }

        /**
         * Sending and reading are in separate try blocks. A failed send is logged and a read is
         * still attempted, a failed read keeps whatever was appended, and disconnect runs in both
         * cases. Lines are joined with no separator.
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
                for(String s: res){
                    response.append(s);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpUtility.disconnect();

            return response.toString();
        }


        /**
         * The dialog is dismissed before parsing so a JSONException cannot leave it showing. An
         * empty response fails to parse: the screen stays blank and a toast says there is no data.
         */
        protected void onPostExecute(String res) {
            pd.dismiss();

            try {
                JSONObject json_data=new JSONObject(res);
                // "hline" is required: if it is absent, getString throws JSONException and the
                // catch shows the no-data toast.
                if (json_data!=null && json_data.length()>0){
                    tvTitle.setText(json_data.getString("hline"));
                    // "header" is optional; only its "location" is shown, and only when the key
                    // exists.
                    if(json_data.has("header")) {
                        JSONObject jsonObject = json_data.getJSONObject("header");
                        tvPublishDate.setText(""+jsonObject.getString("location"));
                    }

                    // "story" is required. Each element becomes one table row, rendered as HTML
                    // through Html.fromHtml.
                    JSONArray contentArray=json_data.getJSONArray("story");

                    if(contentArray!=null &&contentArray.length()>0){
                        for (int i = 0; i <  contentArray.length(); i++) {
                            // Inflater Layout
                            TableRow row1 = (TableRow) LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_news_desc, null);
                            ((TextView) row1.findViewById(R.id.tvDesc)).setText(Html.fromHtml(contentArray.get(i).toString()));
                            // Row ids run 0 to n-1 in story order.
                            row1.setId(i);
                            tabInfo.addView(row1);
                        }
                    }
                }
            } catch (JSONException e) {
                e.getMessage();
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task cancelled when the screen is destroyed never reaches onPostExecute. init runs
        // only in onCreate, so a load still out when the screen pauses is left to finish.
        if (getMatchData != null && getMatchData.getStatus() != AsyncTask.Status.FINISHED) {
            getMatchData.cancel(true);
        }
    }
    /**
     * Turns a Unix time in seconds into a short local label. It multiplies by 1000 for
     * milliseconds, formats in the device time zone, parses that text back, then reads the fields.
     * DAY_OF_WEEK 1 (Sunday) maps to weekOfDay[0], and MONTH is zero-based, so +1 and then -1
     * picks the name. The hour is 0 to 23 and minutes are not zero-padded, so 14:05 appears as "14
     * :5". A ParseException yields "".
     */
    private String getDate1(long time) {
        String createddate = "";
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(time * 1000));

        Date date = new Date();
        try {
            date = sdf.parse(localTime);

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);

            int Year = cal1.get(Calendar.YEAR);
            int Month = cal1.get(Calendar.MONTH) + 1;
            int Day = cal1.get(Calendar.DAY_OF_MONTH);

            int mHour = cal1.get(Calendar.HOUR_OF_DAY);
            int mMinute = cal1.get(Calendar.MINUTE);
            int second = cal1.get(Calendar.SECOND);
            int week_of_day = cal1.get(Calendar.DAY_OF_WEEK);

            createddate = "" + weekOfDay[week_of_day - 1] + "," + Day + " " + month[Month-1] + " . " + mHour + " :" + mMinute+ " :" + second;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createddate;
    }
}
