/*
 * Shows one image ad in a list row, picked at random from a JSON list of BannerData kept in
 * preferences. LoadNativeAds parses that list into the shared static fields and picks an index. It
 * then loads the banner image through the Utils helpers, from a local file named after the
 * banner's package if that file exists, and otherwise from the banner's icon address. The
 * constructor only finds the two views, so LoadNativeAds must run after it to fill the row and
 * attach the tap handler. A tap opens the chosen package's store listing with an ACTION_VIEW
 * intent.
 */
package com.belnebex.cricketbuzz.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class NativeAdViewHolder2 extends RecyclerView.ViewHolder {
    public RelativeLayout rel_ad_root;
    public ImageView iv_media;
    /**
     * These fields are static, so all holders share the last parsed list and the last chosen
     * index. Each row's tap handler keeps its own copies of both, taken when the row was loaded.
     */
    public static ArrayList<BannerData> getBanner = new ArrayList<>();
    public static int curPosition = 0;

    public NativeAdViewHolder2(View adView, final Context mContext) {
        super(adView);
        rel_ad_root = (RelativeLayout) adView.findViewById(R.id.rel_ad_root);
        iv_media = (ImageView) adView.findViewById(R.id.iv_media);
    }

    public static void LoadNativeAds(final Context mContext, final NativeAdViewHolder2 adViewHolder) {

        Type listType = new TypeToken<List<BannerData>>() {
        }.getType();
        // An empty preference gives an empty list, so no image is loaded.
        if (!PrefUtils.getNativeAdAppData(mContext).equals("")) {

            // Parsed again on every call, replacing the list that all holders share.
            getBanner = new Gson().fromJson(PrefUtils.getNativeAdAppData(mContext), listType);
        } else {
            getBanner = new ArrayList<>();
        }

        if (getBanner.size() > 0) {
            Random random = new Random();
            // nextInt(size) returns 0 to size-1; with 3 banners the index is 0, 1 or 2.
            curPosition = random.nextInt(getBanner.size());
            BannerData bannerData = getBanner.get(curPosition);

            // No separator comes before "NativeAdsData", so for app package a.b and banner package
            // x.y the path is <external>/.a.bNativeAdsData/x.y.jpg, inside a hidden folder.
            File imageFile = new File(Environment.getExternalStorageDirectory() + "/." + mContext.getPackageName() + "NativeAdsData/" + bannerData.getPackageName() + ".jpg");

            // A saved local copy is preferred; otherwise the image is fetched from the banner's
            // app icon address.
            if (imageFile.exists()) {
                Utils.LoadImage(mContext, imageFile.getAbsolutePath(), adViewHolder.iv_media, adViewHolder.rel_ad_root);
            } else {
                Utils.LoadImage1(mContext, bannerData.getAppIcon(), adViewHolder.iv_media, adViewHolder.rel_ad_root);
            }

        }

        // Kept for this row: a later load for another row changes the static fields.
        final ArrayList<BannerData> banners = getBanner;
        final int position = curPosition;
        adViewHolder.rel_ad_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "https://play.google.com/store/apps/details?id=" + banners.get(position).getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                mContext.startActivity(i);
            }
        });

    }

}
