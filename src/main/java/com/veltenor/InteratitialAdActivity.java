/*
 * Shows a full-screen promotion for another app. Init wires the views, parses a stored JSON list
 * of banner entries from PrefUtils and picks one entry at random. The image comes from a cached
 * file on external storage if one exists, otherwise from the entry's icon address through Glide,
 * and the app name comes from the same entry. The description, star rating and bracketed download
 * count are also chosen at random on each opening, independent of the chosen entry. Tapping the
 * download frame opens the entry's Play Store page, and the close icon finishes the activity.
 */
package com.veltenor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltenor.Objects.BannerData;
import com.veltenor.Utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InteratitialAdActivity extends AppCompatActivity {

    public ImageView iv_image1, iv_close;
    public TextView tv_appname, tv_discription, tv_downloads;
    public FrameLayout frm_download;
    public RatingBar ratingbar1;
    Context mContext;
    ArrayList<BannerData> getBanner;
    /**
     * Gson needs this TypeToken to keep the List<BannerData> element type, which erasure would
     * otherwise lose.
     */
    Type bannerType = new TypeToken<List<BannerData>>() {
    }.getType();
    /**
     * Index into getBanner, set in Init and read again by the download click, so both refer to the
     * same entry.
     */
    int curPosition = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        mContext = this;
        Init();
    }

    private void Init() {
        iv_image1 = findViewById(R.id.iv_image1);
        iv_close = findViewById(R.id.iv_close);
        frm_download = findViewById(R.id.frm_download);
        tv_appname = findViewById(R.id.tv_appname);
        ratingbar1 = findViewById(R.id.ratingbar1);
        tv_downloads = findViewById(R.id.tv_downloads);
        tv_discription = findViewById(R.id.tv_discription);


        // An empty stored string yields an empty list; any other value is parsed as a JSON array
        // of entries.
        if (!PrefUtils.getInterstitialData(getApplicationContext()).equals("")) {
            getBanner = new Gson().fromJson(PrefUtils.getInterstitialData(mContext), bannerType);
            getBanner = new Gson().fromJson(PrefUtils.getInterstitialData(mContext), bannerType);
        } else {
            getBanner = new ArrayList<>();
        }
        Log.e("TAG", "Init:>>> " + getBanner.size());
        if (getBanner.size() > 0) {

            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so with 3 entries it gives 0, 1 or 2. The size
            // check above matters because nextInt(0) throws.
            curPosition = random.nextInt(getBanner.size());

            BannerData getbannerData = getBanner.get(curPosition);

            // The path is the external storage root, then a hidden folder named after this app's
            // package, then InterstitialData/ and the entry's package name with .jpg.
            File f = new File(Environment.getExternalStorageDirectory() + "/." + mContext.getPackageName() + "/InterstitialData/" + getbannerData.getPackageName() + ".jpg");

            if (f.exists()) {
                Glide.with(mContext).load(f).centerCrop().crossFade().into(iv_image1);
            } else {
                Glide.with(mContext).load(getbannerData.getAppIcon()).centerCrop().crossFade().into(iv_image1);
            }

            tv_appname.setText(getbannerData.getAppName().toString());
        }


        Random r = new Random();
        int ratingRandom = r.nextInt(3) + 1;  // random number 1 to 3

        Log.e("TAG", "Init:===>> " + ratingRandom);

        // The three values map to ratings of 4.0, 4.5 and 5.0; values 2 and 3 both use
        // discription2.
        if (ratingRandom == 1) {
            tv_discription.setText(getResources().getString(R.string.discription1));
            ratingbar1.setRating(4.0F);
        } else if (ratingRandom == 2) {
            tv_discription.setText(getResources().getString(R.string.discription2));
            ratingbar1.setRating(4.5F);
        } else {
            tv_discription.setText(getResources().getString(R.string.discription2));
            ratingbar1.setRating(5.0F);
        }


        frm_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early because getBanner.get(curPosition) would throw on an empty list.
                if (getBanner.isEmpty()) {
                    return;
                }

                Log.e("TAG", "onClick:--- " + getBanner.get(curPosition).getAppName());
                // The Play Store details link is built from getPackageName() of the chosen entry.
                String link = "https://play.google.com/store/apps/details?id=" + getBanner.get(curPosition).getPackageName();
                // ACTION_VIEW with an https URI leaves it to the system to pick a handler, such as
                // the Play Store app or a browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(link));
                mContext.startActivity(i);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish() closes only this activity and returns to the one below it.
                finish();
            }
        });
        setReview();
    }

    public void setReview() {

        Random r = new Random();
        int reviewRandom = r.nextInt(99001) + 1000;  // random number 1000 to 100000

        // The number comes from a random draw on each call and has no link to the chosen entry.
        tv_downloads.setText("(" + reviewRandom + ")");

    }
}
