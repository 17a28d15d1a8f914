/*
 * Renders one match card from a list of FeaturedMatchData, picking the entry by the page position
 * passed in the fragment arguments. onCreateView must store the context, root view, list and
 * position before Init runs, because Init and every click handler index mData with position. Init
 * fills in the series line, team names, flags, status and scores, then wires four click handlers.
 * The bell toggles a match reminder: the subscribed matches live in preferences as a JSON list of
 * NotificationData, and an AlarmReceiver alarm keyed by the match id is armed or cancelled to
 * match. The schedule, points-table and card taps each open another activity with this match's
 * ids.
 */
package com.belnebex.cricketbuzz.newcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.LiveMatchActivity;
import com.belnebex.cricketbuzz.activity.ScheduleActivity;
import com.belnebex.cricketbuzz.adapter.FeaturedMatchListAdapter;
import com.belnebex.cricketbuzz.objects.FeaturedMatchData;
import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.service.AlarmReceiver;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each instance shows exactly one element of the shared list, chosen by position.
 */
public class DemoFragment extends Fragment{

    /**
     * Rebuilt on every card tap and handed to LiveMatchActivity. Both lists stay empty unless the
     * match is in progress or complete and has a miniscore.
     */
    ArrayList<String> teamName, teamid;
    public Context mContext;
    /**
     * Replaced by the "mData" argument in onCreateView. Every access uses get(position), so
     * position must be below the list size or IndexOutOfBoundsException is thrown.
     */
    ArrayList<FeaturedMatchData> mData = new ArrayList<>();
    int position = 0;
    /**
     * Gson needs this token to rebuild a List<NotificationData> from stored JSON, because the
     * element type is erased at runtime.
     */
    Type type = new TypeToken<List<NotificationData>>() {
    }.getType();
    TextView tvCountry1;
    View rootView;
    TextView tvCountry2, lbl_livestart;
    TextView tvSchedual;
    TextView tvMatchNum;
    TextView tvScore1;
    TextView tvScore2;
    TextView tvStatus;
    TextView tvPointTable;
    ImageView ivCountryFlag1;
    ImageView ivCountryFlag2;
    ImageView iv_notification;
    /**
     * Rebuilt on each bell tap to hold the reminder's first fire time.
     */
    private Calendar mCalendar;
    /**
     * Reloaded from preferences before each use, so it picks up subscriptions changed on other
     * pages.
     */
    ArrayList<NotificationData> notificationDatas;
    LinearLayout lout_main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hosting activity serves as context for resources, Glide, preferences, alarms and
        // startActivity.
        mContext = getActivity();
        rootView = inflater.inflate(R.layout.list_item_featured_match, container, false);
        Bundle args = getArguments();
        // getArguments() must be non-null and hold "mData" and "page_position", or this throws.
        mData = (ArrayList<FeaturedMatchData>) args.getSerializable("mData");
        position = args.getInt("page_position");
        Init();
        return rootView;
    }

    private void Init() {

        lout_main = (LinearLayout) rootView.findViewById(R.id.lout_main);
        lbl_livestart = (TextView) rootView.findViewById(R.id.lbl_livestart);
        tvSchedual = (TextView) rootView.findViewById(R.id.tvSchedual);
        tvMatchNum = (TextView) rootView.findViewById(R.id.tvMatchNum);
        tvCountry1 = (TextView) rootView.findViewById(R.id.tvCountry1);
        tvScore1 = (TextView) rootView.findViewById(R.id.tvScore1);
        tvCountry2 = (TextView) rootView.findViewById(R.id.tvCountry2);
        tvScore2 = (TextView) rootView.findViewById(R.id.tvScore2);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvPointTable = (TextView) rootView.findViewById(R.id.tvPointTable);
        ivCountryFlag1 = (ImageView) rootView.findViewById(R.id.ivCountryFlag1);
        ivCountryFlag2 = (ImageView) rootView.findViewById(R.id.ivCountryFlag2);
        iv_notification = (ImageView) rootView.findViewById(R.id.iv_notification);
        // Logs the list size at error level on every bind.
        Log.e("TAG", "Init: " + mData.size());
        // Joins the match description and series name with " . ", for example "2nd Test . Some
        // Series".
        tvMatchNum.setText(mData.get(position).getHeader().getMchDesc() + " . " + mData.get(position).getSeriesName());
        tvCountry1.setText(mData.get(position).getTeam1Object().getsName());
        tvCountry2.setText(mData.get(position).getTeam2Object().getsName());

        // "preview" is the only state shown as a start date rather than a status text. The state
        // check is case-sensitive here. Long.parseLong throws if the start time is not numeric.
        if (mData.get(position).getHeader().getMchState().equals("preview")) {
            tvStatus.setText(FeaturedMatchListAdapter.getDate1(Long.parseLong(mData.get(position).getHeader().getStart_time())));
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.date_color));
            lbl_livestart.setVisibility(View.VISIBLE);
        } else {
            lbl_livestart.setVisibility(View.GONE);
            tvStatus.setText(mData.get(position).getHeader().getStatus());
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
        }
        // Flag images are fetched by team id, and DiskCacheStrategy.ALL caches both the source and
        // the resized image.
        Glide.with(mContext).load("http://images.scores.example/cbzandroid/2.0/flags/team_" + mData.get(position).getTeam1Object().getId() + "_50.png").
                diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCountryFlag1);
        Glide.with(mContext).load("http://images.scores.example/cbzandroid/2.0/flags/team_" + mData.get(position).getTeam2Object().getId() + "_50.png").
                diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCountryFlag2);
        // Scores stay hidden for preview matches. For other states they show only when a miniscore
        // is present.
        if (mData.get(position).getHeader().getMchState().equals("preview")) {
            tvScore1.setVisibility(View.GONE);
            tvScore2.setVisibility(View.GONE);
        } else {
            if (mData.get(position).getMiniscoreObject() != null) {
                tvScore1.setVisibility(View.VISIBLE);
                tvScore2.setVisibility(View.VISIBLE);
                // The batting team's score goes on the row whose team id matches it. If team1 is
                // batting, row 1 shows, for example, "245/6 (45.2)" and row 2 shows the bowling
                // team's score and overs. Otherwise the two rows swap.
                if (mData.get(position).getMiniscoreObject().getBatteamid().equals(mData.get(position).getTeam1Object().getId())) {
                    tvScore1.setText(mData.get(position).getMiniscoreObject().getBatteamscore() + " (" + mData.get(position).getMiniscoreObject().getOvers() + ")");
                    tvScore2.setText(mData.get(position).getMiniscoreObject().getBowlteamscore() + " (" + mData.get(position).getMiniscoreObject().getBowlteamovers() + ")");
                } else {
                    tvScore2.setText(mData.get(position).getMiniscoreObject().getBatteamscore() + " (" + mData.get(position).getMiniscoreObject().getOvers() + ")");
                    tvScore1.setText(mData.get(position).getMiniscoreObject().getBowlteamscore() + " (" + mData.get(position).getMiniscoreObject().getBowlteamovers() + ")");
                }
            } else {
                tvScore1.setVisibility(View.GONE);
                tvScore2.setVisibility(View.GONE);
            }
        }
        // The bell is shown only for "inprogress" matches (case-sensitive), but its click listener
        // is registered whatever the state.
        if (mData.get(position).getHeader().getMchState().equals("inprogress")) {
            // An empty stored string means nothing is subscribed yet, so an empty list is used
            // instead of parsing.
            if (!PrefUtils.getNotificationListInfo(mContext).equals("")) {
                notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
            } else {
                notificationDatas = new ArrayList<>();
            }
            iv_notification.setVisibility(View.VISIBLE);
            // Builds a probe record with match id, series id and start time to test membership.
            // contains relies on NotificationData's equals, so which of these fields decide a
            // match is up to that class.
            NotificationData notificationData = new NotificationData();
            notificationData.setMatchId(mData.get(position).getMatchId());
            notificationData.setSeriesId(mData.get(position).getSeriesId());
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(Long.parseLong(mData.get(position).getHeader().getStart_time())));
            notificationData.setStarttm_stamp(mData.get(position).getHeader().getStart_time());
            // The off icon means no stored record equals the probe.
            if (!notificationDatas.contains(notificationData)) {
                iv_notification.setBackgroundResource(R.drawable.iv_notification_off);
            } else {
                iv_notification.setBackgroundResource(R.drawable.iv_notification);
            }
        } else {
            iv_notification.setVisibility(View.GONE);
        }

        iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_notification.setBackgroundResource(R.drawable.iv_notification);
                // Reads the list fresh so this toggle works against the latest stored state, not
                // the one read at bind time.
                if (!PrefUtils.getNotificationListInfo(mContext).equals("")) {
                    notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
                } else {
                    notificationDatas = new ArrayList<>();
                }

                // This record carries the full display data (names, series, URL and a new notify
                // id), and this full record is what gets stored when subscribing.
                NotificationData notificationData = new NotificationData();
                notificationData.setMatchId(mData.get(position).getMatchId());
                notificationData.setMatch_name(mData.get(position).getHeader().getMchDesc());
                notificationData.setTeamaName(mData.get(position).getTeam1Object().getName());
                notificationData.setTeambName(mData.get(position).getTeam2Object().getName());
                notificationData.setSeriesName(mData.get(position).getSeriesName());
                notificationData.setSeriesId(mData.get(position).getSeriesId());
                notificationData.setOriginal_Stamp(mData.get(position).getHeader().getStart_time());
                notificationData.setUrl(Constant.LIVE_MATCH);
                notificationData.setNotifyId(FeaturedMatchListAdapter.NotificationID.getID());
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(Long.parseLong(mData.get(position).getHeader().getStart_time())));
                // Copies the start time's fields down to the second into a fresh calendar. The
                // millisecond field keeps the current time's value from getInstance.
                int Year = cal.get(Calendar.YEAR);
                int Month = cal.get(Calendar.MONTH);
                int Day = cal.get(Calendar.DAY_OF_MONTH);
                int mHour = cal.get(Calendar.HOUR_OF_DAY);
                int mMinute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);
                mCalendar = Calendar.getInstance();
                mCalendar.set(Calendar.MONTH, Month);
                mCalendar.set(Calendar.YEAR, Year);
                mCalendar.set(Calendar.DAY_OF_MONTH, Day);
                mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                mCalendar.set(Calendar.MINUTE, mMinute);
                mCalendar.set(Calendar.SECOND, second);
                notificationData.setStarttm_stamp(mData.get(position).getHeader().getStart_time());
                // Membership toggles the subscription. If present, the alarm is cancelled, the
                // record is removed, the list is saved and the icon turns off.
                if (notificationDatas.contains(notificationData)) {
                    if (notificationDatas.indexOf(notificationData) != -1) {
                        int pos = notificationDatas.indexOf(notificationData);

                        // Cancel with the match id, the request code the alarm was armed with.
                        new AlarmReceiver().cancelAlarm(mContext, Integer.parseInt(mData.get(position).getMatchId()));
                        // Saving right after removing keeps preferences in step with the cancelled
                        // alarm.
                        notificationDatas.remove(pos);
                        PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                    }
                    iv_notification.setBackgroundResource(R.drawable.iv_notification_off);
                } else {
                    // alarms repeat every 45 minutes
                    if (mCalendar.getTimeInMillis() >= System.currentTimeMillis()) {

                        notificationDatas.add(notificationData);
                        new AlarmReceiver().setRepeatAlarm(mContext, mCalendar, Integer.parseInt(mData.get(position).getMatchId()), 2700000L,
                                Integer.parseInt(mData.get(position).getSeriesId()), Long.parseLong(mData.get(position).getHeader().getStart_time()), 1);
                        // The list is saved only after the alarm is set, so a parse failure in
                        // setRepeatAlarm's arguments leaves preferences unchanged.
                        PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                        iv_notification.setBackgroundResource(R.drawable.iv_notification);
                    } else {
                        notificationDatas.add(notificationData);
                        // Uses the current time as the first fire time, because a start time in
                        // the past cannot serve as the alarm's first trigger.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(System.currentTimeMillis());
                        new AlarmReceiver().setRepeatAlarm(mContext, calendar1, Integer.parseInt(mData.get(position).getMatchId()), 2700000L,
                                Integer.parseInt(mData.get(position).getSeriesId()), Long.parseLong(mData.get(position).getHeader().getStart_time()), 1);
                        PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                        iv_notification.setBackgroundResource(R.drawable.iv_notification);
                    }
                }

            }
        });
        // Opens ScheduleActivity with type "1". The points-table handler below sends the same
        // extras but with type "0".
        tvSchedual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScheduleActivity.class);
                intent.putExtra("type", "1");
                // Prefixing with "" turns each value into a string, and a null turns into the text
                // "null".
                intent.putExtra("seriesId", "" + mData.get(position).getSeriesId());
                intent.putExtra("tournament", "" + mData.get(position).getIsTournament());
                intent.putExtra("seriesName", "" + mData.get(position).getSeriesName());
                intent.putExtra("matchType", mData.get(position).getHeader().getType());
                mContext.startActivity(intent);
            }
        });
        tvPointTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScheduleActivity.class);
                intent.putExtra("seriesId", "" + mData.get(position).getSeriesId());
                intent.putExtra("tournament", "" + mData.get(position).getIsTournament());
                intent.putExtra("seriesName", "" + mData.get(position).getSeriesName());
                intent.putExtra("matchType", mData.get(position).getHeader().getType());
                intent.putExtra("type", "0");
                mContext.startActivity(intent);
            }
        });
        // Tapping anywhere on the card opens LiveMatchActivity for this match.
        lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamid = new ArrayList<>();
                teamName = new ArrayList<>();

                // Unlike the bell check, these state comparisons ignore case and accept both
                // "inprogress" and "Complete".
                if (mData.get(position).header.getMchState().equalsIgnoreCase("inprogress") || mData.get(position).header.getMchState().equalsIgnoreCase("Complete")) {
                    if (mData.get(position).miniscoreObject != null) {
                        teamid.add(mData.get(position).team1Object.getId());
                        teamName.add(mData.get(position).team1Object.getName());
                        teamid.add(mData.get(position).team2Object.getId());
                        teamName.add(mData.get(position).team2Object.getName());
                    }
                }
                Log.d("TAG", "onClick: " + mData.get(position).getHeader().getMchDesc());

                Intent intent = new Intent(mContext, LiveMatchActivity.class);
                // The team lists go to LiveMatchActivity through static setters, not intent
                // extras, and are set before startActivity.
                LiveMatchActivity.setTeamId(teamid);
                LiveMatchActivity.setTeamName(teamName);
                intent.putExtra("team1Id", "" + mData.get(position).getTeam1Object().getId());
                intent.putExtra("team2Id", "" + mData.get(position).getTeam2Object().getId());
                intent.putExtra("team1", "" + mData.get(position).getTeam1Object().getsName());
                intent.putExtra("team2", "" + mData.get(position).getTeam2Object().getsName());
                intent.putExtra("time", "" + mData.get(position).getHeader().getStart_time());
                intent.putExtra("state", mData.get(position).header.getMchState());
                // Passes the score text as currently shown. When the score views were hidden, this
                // is whatever text they still hold.
                intent.putExtra("score1", "" + tvScore1.getText().toString());
                intent.putExtra("score2", "" + tvScore2.getText().toString());
                intent.putExtra("status", "" + mData.get(position).getStatus());
                // Unlike most of the extras above, these are passed as their own types rather than
                // forced to strings.
                intent.putExtra("id", mData.get(position).getMatchId());
                intent.putExtra("seriesid", mData.get(position).getSeriesId());
                intent.putExtra("datapath", mData.get(position).getDataPath());
                intent.putExtra("name", mData.get(position).getHeader().getMchDesc() + " . " + mData.get(position).getSeriesName());
                // Along with start time and state, timeDiff is copied from the header unchanged.
                intent.putExtra("timeDiff", mData.get(position).getHeader().getTimeDiff());
                mContext.startActivity(intent);
            }
        });
    }
}
