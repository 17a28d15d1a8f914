// Ad image helpers: each loads an ad image with Glide and shows the ad's root layout.
package com.veltenor.Utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The two helpers differ only in what Glide loads: a File for a cached path, or a URL string for a
 * remote icon.
 */
public class Utils {

    /** filePath is an image cached on the device. */
    public static void LoadImage(Context context, String filePath, ImageView imageView, RelativeLayout adRoot) {
        Glide.with(context).load(new File(filePath)).into(imageView);
        // The root is shown as soon as the load is queued, not when the image arrives, since
        // Glide's into loads asynchronously.
        adRoot.setVisibility(View.VISIBLE);
    }

    /** url is the ad's remote icon. */
    public static void LoadImage1(Context context, String url, ImageView imageView, RelativeLayout adRoot) {
        Glide.with(context).load(url).into(imageView);
        adRoot.setVisibility(View.VISIBLE);
    }
}
