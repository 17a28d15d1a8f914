/*
 * Fills a grid ad slot with one randomly picked promoted app, showing its name, an image, a star
 * rating and a download count, and opens the app's store page on tap. Ad entries come from the
 * grid-ad preference JSON. The image is loaded from the same NativeAdsData cache file as
 * BannerAdView when that file exists, and otherwise from the app icon. The rating and the count
 * are drawn at random in the constructor and in setReview, not read from the ad entry.
 */
package com.belnebex.cricketbuzz.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.veltenor.Objects.BannerData;
import com.veltenor.Utils.PrefUtils;
import com.veltenor.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BannerAdView1 {

    public RelativeLayout rel_ad_root;
    public RatingBar ratingbar1;
    public TextView tv_downloads,tvAppName;
    public ImageView iv_media;
    public static int curPosition = 0;
    /**
     * Static and shared with every instance, as in BannerAdView. The click handler keeps its own
     * copies, taken when this instance picked its ad.
     */
    public static ArrayList<BannerData> getBanner = new ArrayList<>();

    public BannerAdView1(FrameLayout lout_ad, final Context mContext) {

        rel_ad_root = (RelativeLayout) lout_ad.findViewById(R.id.rel_ad_root);
        iv_media = (ImageView) lout_ad.findViewById(R.id.iv_media);
        ratingbar1 = (RatingBar) lout_ad.findViewById(R.id.ratingbar1);
        tv_downloads = (TextView) lout_ad.findViewById(R.id.tv_downloads);
        tvAppName = (TextView) lout_ad.findViewById(R.id.tvAppName);


        Type listType = new TypeToken<List<BannerData>>() {
        }.getType();

        // An empty preference string gives an empty list. The name and image are then left as the
        // layout has them, while the rating and the count are still set.
        if (!PrefUtils.getGridAdAppData(mContext).equals("")) {
            Gson gson = new Gson();
            getBanner = gson.fromJson(PrefUtils.getGridAdAppData(mContext), listType);
        } else {
            getBanner = new ArrayList<>();
        }

        if (getBanner.size() > 0) {
            Random random = new Random();
            curPosition = random.nextInt(getBanner.size());
            BannerData data = getBanner.get(curPosition);

            tvAppName.setText(data.getAppName());

            // For app package p and ad package q, this is <external
            // storage>/.pNativeAdsData/q.jpg.
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/." + mContext.getPackageName() + "NativeAdsData/" + data.getPackageName() + ".jpg");
            if (imageFile.exists()) {
                Utils.LoadImage(mContext, imageFile.getAbsolutePath(), iv_media, rel_ad_root);
            } else {
                Utils.LoadImage1(mContext, data.getAppIcon(), iv_media, rel_ad_root);
            }
        }


        //Star Rating
        Random random = new Random();
        // x is 1, 2 or 3, which maps to 4.0, 4.5 or 5.0 stars.
        int x= random.nextInt(3)+1;
        Log.e("TAG", "Init:===>> "+x);
        if (x==1){
            ratingbar1.setRating(4.0f);
        }
        else if (x==2){
            ratingbar1.setRating(4.5f);
        }
        else {ratingbar1.setRating(5.0f);}

        setReview();

        final ArrayList<BannerData> banners = getBanner;
        final int position = curPosition;
        rel_ad_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ads the size is 0, so any captured position returns early here and the
                // tap does nothing.
                if (banners.size() <= position) {
                    return;
                }
                String url = "https://play.google.com/store/apps/details?id=" + banners.get(position).getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                mContext.startActivity(i);
            }
        });

    }

    /**
     * Shows a count from 1000 to 100000: nextInt(99001) gives 0 to 99000, and adding 1000 shifts
     * the range, so a draw of 4000 shows as "(5000)".
     */
    public void setReview(){
        Random random= new Random();
        int downloadCount= random.nextInt(99001) + 1000;
        tv_downloads.setText("("+downloadCount+")");


    }
}
