/*
 * Fills an ad slot with one randomly picked promoted app and opens that app's store page when the
 * slot is tapped. The constructor reads the ad list as JSON from the saved native-ad preference
 * and picks a random entry. It loads the entry's image from a file cached on external storage when
 * that file exists, and otherwise from the entry's app icon.
 */
package com.belnebex.cricketbuzz.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class BannerAdView {

    public RelativeLayout rel_ad_root;
    public ImageView iv_media;
    public static int curPosition = 0;
    /**
     * Both fields are static and shared by every instance. The click handler keeps its own copies,
     * taken when this instance picked its ad.
     */
    public static ArrayList<BannerData> getBanner = new ArrayList<>();

    public BannerAdView(FrameLayout lout_ad, final Context mContext) {

        rel_ad_root = (RelativeLayout) lout_ad.findViewById(R.id.rel_ad_root);
        iv_media = (ImageView) lout_ad.findViewById(R.id.iv_media);
        Type listType = new TypeToken<List<BannerData>>() {
        }.getType();

        // An empty preference string means no ads, which gives an empty list and leaves the image
        // untouched.
        if (!PrefUtils.getNativeAdAppData(mContext).equals("")) {
            Gson gson = new Gson();
            getBanner = gson.fromJson(PrefUtils.getNativeAdAppData(mContext), listType);
        } else {
            getBanner = new ArrayList<>();
        }

        if (getBanner.size() > 0) {
            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so with 3 ads it picks 0, 1 or 2.
            curPosition = random.nextInt(getBanner.size());
            BannerData data = getBanner.get(curPosition);

            // For app package p and ad package q, the path is <external
            // storage>/.pNativeAdsData/q.jpg, with no separator between p and NativeAdsData.
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/." + mContext.getPackageName() + "NativeAdsData/" + data.getPackageName() + ".jpg");
            if (imageFile.exists()) {
                Utils.LoadImage(mContext, imageFile.getAbsolutePath(), iv_media, rel_ad_root);
            } else {
                Utils.LoadImage1(mContext, data.getAppIcon(), iv_media, rel_ad_root);
            }
        }

        final ArrayList<BannerData> banners = getBanner;
        final int position = curPosition;
        rel_ad_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the list and index captured above, so the tap opens the ad this instance
                // showed, even after another instance has replaced the static fields.
                String url = "https://play.google.com/store/apps/details?id=" + banners.get(position).getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                mContext.startActivity(i);
            }
        });
    }




}
