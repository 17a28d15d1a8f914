/*
 * Builds the settings screen: a toolbar whose back arrow closes it with RESULT_OK, four rows that
 * each flip one stored preference, a row that opens the policy web screen, and a banner ad. Each
 * toggle reads its key through Utils.getFromUserDefaults and treats an empty string as on. A click
 * on an "on" row stores "1" and shows the off switch; a click on any other stored value clears it
 * to "" and shows the on switch. init must run after setContentView because it finds views by id,
 * and it calls clickEvent only after every row and icon field is assigned.
 */
package com.belnebex.cricketbuzz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.adapter.BannerAdView;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.Utils;

import java.util.Random;

public class MoreActivity extends AppCompatActivity {

    /**
     * Clickable rows, one per setting plus the policy link; clickEvent attaches a listener to each
     * of the five.
     */
    RelativeLayout lout_refresh,lout_allow_notification,lout_sound,lout_vibration,lout_privacy_policy;
    /**
     * Switch icons; only their background drawable changes, and only inside the row click
     * handlers.
     */
    ImageView ivrefresh,ivAllowNotification,ivSound,ivVibration;
    Toolbar toolbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        init();
    }

    public void init() {
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed by setSupportActionBar just above,
        // which is why these calls come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Settings");
        // The back arrow sets RESULT_OK with no extras, so the caller learns only that the screen
        // closed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        lout_refresh=(RelativeLayout)findViewById(R.id.lout_refresh);
        lout_allow_notification=(RelativeLayout)findViewById(R.id.lout_allow_notification);
        lout_sound=(RelativeLayout)findViewById(R.id.lout_sound);
        lout_vibration=(RelativeLayout)findViewById(R.id.lout_vibration);
        lout_privacy_policy=(RelativeLayout)findViewById(R.id.lout_privacy_policy);
        ivrefresh=(ImageView)findViewById(R.id.ivrefresh);
        ivAllowNotification=(ImageView)findViewById(R.id.ivAllowNotification);
        ivSound=(ImageView)findViewById(R.id.ivSound);
        ivVibration=(ImageView)findViewById(R.id.ivVibration);
        // clickEvent dereferences the five lout_ fields at once, so it has to follow their lookups
        // above.
        clickEvent();
        FrameLayout frm_bannerad =(FrameLayout)findViewById(R.id.frm_bannerad);
        // The ad frame is handed to BannerAdView together with this activity; nothing else in the
        // screen refers to the ad afterwards.
        BannerAdView smartBannerAd = new BannerAdView(frm_bannerad,MoreActivity.this);

    }

    public void clickEvent(){
        lout_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored value means on. For example, stored "" leads to saving "1" and
                // the off icon; the next click reads "1", saves "" and restores the on icon.
                if(Utils.getFromUserDefaults(getApplicationContext(),Constant.DATA_REFRESH).equals("")){
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.DATA_REFRESH,"1");
                    ivrefresh.setBackgroundResource(R.drawable.iv_off_switch);
                }else{
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.DATA_REFRESH,"");
                    ivrefresh.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });


        lout_allow_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same two-state toggle as the refresh row, kept under the notification key.
                if(Utils.getFromUserDefaults(getApplicationContext(),Constant.ALLOW_NOTIFICATION).equals("")){
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.ALLOW_NOTIFICATION,"1");
                    ivAllowNotification.setBackgroundResource(R.drawable.iv_off_switch);
                }else{
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.ALLOW_NOTIFICATION,"");
                    ivAllowNotification.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });

        lout_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern, kept under the sound key.
                if(Utils.getFromUserDefaults(getApplicationContext(),Constant.ALLOW_SOUND).equals("")){
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.ALLOW_SOUND,"1");
                    ivSound.setBackgroundResource(R.drawable.iv_off_switch);
                }else{
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.ALLOW_SOUND,"");
                    ivSound.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });


        lout_vibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle pattern, kept under the vibration key.
                if(Utils.getFromUserDefaults(getApplicationContext(),Constant.ALLOW_VIBRATION).equals("")){
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.ALLOW_VIBRATION,"1");
                    ivVibration.setBackgroundResource(R.drawable.iv_off_switch);
                }else{
                    Utils.saveToUserDefaults(getApplicationContext(),Constant.ALLOW_VIBRATION,"");
                    ivVibration.setBackgroundResource(R.drawable.iv_on_switch);
                }
            }
        });
       
        lout_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened from the application context; this screen stays below it, so back returns
                // here.
                Intent intent=new Intent(getApplicationContext(),WebViewActivityPolicy.class);
                startActivity(intent);
            }
        });

        Random random = new Random();
        // nextInt(2) gives 0 or 1, so randomNumber is 1 or 2.
        int randomNumber=random.nextInt(2)+1;
    }
}
