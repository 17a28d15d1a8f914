/*
 * Shows the privacy policy from a bundled HTML file. init sets up the toolbar with the shared
 * title-font loop, a fixed title and an up arrow that only finishes, then points the WebView at
 * the asset.
 */
package com.belnebex.cricketbuzz.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;

/**
 * Privacy policy screen, opened from MoreActivity. The page is a bundled asset, so it shows
 * offline too.
 */
public class WebViewActivityPolicy extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        init();
    }

    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // As in the other activities, only the first TextView child whose text equals the activity
        // title gets the regular font at 16sp.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Privacy Policy");
        // MoreActivity expects no result back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs with no setResult call, so a caller waiting for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        // No WebSettings are changed first, so the WebView's defaults apply, including JavaScript
        // being off.
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
