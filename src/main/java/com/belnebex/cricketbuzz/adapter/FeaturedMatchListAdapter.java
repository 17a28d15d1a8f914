/*
 * Binds featured matches to a RecyclerView, with the row kind chosen from each entry's getType.
 * Match rows show teams, flags and either the start date or the live status and scores. They also
 * wire a notification bell, schedule and points-table links, and a tap that opens
 * LiveMatchActivity. Bell state lives in preferences as a Gson JSON list of NotificationData.
 * loadNotifications reads it on each bind and click, and a click writes the edited list back after
 * arming or cancelling a repeating alarm. The static helpers showScores, loadFlags, openMatch and
 * getDate1 use no adapter state.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
 * Featured matches as a list: getType() 0 is the header row, 2 an ad row and 1 a match card, bound
 * like DemoFragment's pager card.
 */
public class FeaturedMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;
    /**
     * Holds the caller's list itself, not a copy, so changes to it show only after the caller
     * notifies the adapter.
     */
    ArrayList<FeaturedMatchData> mList = new ArrayList<>();
    /**
     * Working copy of the stored alerts, reloaded at the start of each bell click and saved at its
     * end.
     */
    ArrayList<NotificationData> notificationDatas;
    Activity mContext;
    /**
     * Gson needs this TypeToken to rebuild a List<NotificationData> from the stored JSON, since
     * the generic type is erased at runtime.
     */
    Type type = new TypeToken<List<NotificationData>>() {
    }.getType();
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    static String month[] = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

    public FeaturedMatchListAdapter(Activity context, ArrayList<FeaturedMatchData> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any getType other than 0 or 2 counts as a match card.
        if (mList.get(position).getType() == 0) {
            return TYPE_HEADER;
        }
        return mList.get(position).getType() == 2 ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_featured_match, viewGroup, false));
        } else if (viewType == TYPE_AD) {
            // Unlike the other rows, the ad layout is inflated with no parent, and the holder
            // receives the hosting activity.
            View adView1 = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
            return new NativeAdViewHolder2(adView1, mContext);
        }
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_featured_match, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows get no binding. Any exception while binding a match, such as a
        // NumberFormatException from a bad time string, is printed and leaves the row bound only
        // up to that step.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                try {
                    bindMatch((ItemViewHolder) holder, mList.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case TYPE_AD:
                // The ad is requested again on every bind of an ad row, including when a recycled
                // holder comes back into view.
                NativeAdViewHolder2.LoadNativeAds(mContext, (NativeAdViewHolder2) holder);
                break;
        }
    }

    /**
     * Same texts, flags, bell and links as DemoFragment. Like there, the bell reads start_time as
     * milliseconds while getDate1 reads it as seconds.
     */
    private void bindMatch(final ItemViewHolder viewholder, final FeaturedMatchData data) {
        viewholder.tvMatchNum.setText(data.getHeader().getMchDesc() + " . " + data.getSeriesName());
        viewholder.tvCountry1.setText(data.getTeam1Object().getsName());
        viewholder.tvCountry2.setText(data.getTeam2Object().getsName());

        // A reused row still holds its last match's scores; a match with none sends none on.
        viewholder.tvScore1.setText("");
        viewholder.tvScore2.setText("");
        // Only mchState "preview" shows the start time. Every other state shows the status text in
        // green, plus the scores when a miniscore exists.
        if (data.getHeader().getMchState().equals("preview")) {
            viewholder.tvStatus.setText(getDate1(Long.parseLong(data.getHeader().getStart_time())));
            viewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.date_color));
            viewholder.lbl_livestart.setVisibility(View.VISIBLE);
            viewholder.tvScore1.setVisibility(View.GONE);
            viewholder.tvScore2.setVisibility(View.GONE);
        } else {
            viewholder.lbl_livestart.setVisibility(View.GONE);
            viewholder.tvStatus.setText(data.getHeader().getStatus());
            viewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
            if (data.getMiniscoreObject() != null) {
                showScores(data, viewholder.tvScore1, viewholder.tvScore2);
            } else {
                viewholder.tvScore1.setVisibility(View.GONE);
                viewholder.tvScore2.setVisibility(View.GONE);
            }
        }
        // Flags load in every state, preview included.
        loadFlags(mContext, data, viewholder.ivCountryFlag1, viewholder.ivCountryFlag2);

        // The bell shows only for matches in progress; "on" when a stored alert matches the match.
        if (data.getHeader().getMchState().equals("inprogress")) {
            viewholder.iv_notification.setVisibility(View.VISIBLE);
            // A probe with only match id, series id and start stamp; contains compares it with the
            // stored alerts through NotificationData.equals.
            NotificationData notificationData = new NotificationData();
            notificationData.setMatchId(data.getMatchId());
            notificationData.setSeriesId(data.getSeriesId());
            notificationData.setStarttm_stamp(data.getHeader().getStart_time());
            viewholder.iv_notification.setBackgroundResource(loadNotifications().contains(notificationData)
                    ? R.drawable.iv_notification : R.drawable.iv_notification_off);
        } else {
            // Hidden for preview and finished matches, but the click listener below is still set
            // on every bind.
            viewholder.iv_notification.setVisibility(View.GONE);
        }

        viewholder.iv_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh here rather than kept from bind time, so changes saved by other rows
                // since then are not lost.
                notificationDatas = loadNotifications();
                NotificationData notificationData = new NotificationData();
                notificationData.setMatchId(data.getMatchId());
                notificationData.setMatch_name(data.getHeader().getMchDesc());
                notificationData.setTeamaName(data.getTeam1Object().getName());
                notificationData.setTeambName(data.getTeam2Object().getName());
                notificationData.setSeriesName(data.getSeriesName());
                notificationData.setSeriesId(data.getSeriesId());
                notificationData.setOriginal_Stamp(data.getHeader().getStart_time());
                notificationData.setUrl(Constant.LIVE_MATCH);
                // A new notify id is drawn on every click, even when the click ends up removing an
                // alert.
                notificationData.setNotifyId(NotificationID.getID());
                notificationData.setStarttm_stamp(data.getHeader().getStart_time());
                // indexOf also goes through NotificationData.equals; a hit means this match
                // already has an alert, so the click turns it off.
                int pos = notificationDatas.indexOf(notificationData);
                if (pos != -1) {
                    // Cancelled with the match id, the request code the alarm was armed with.
                    new AlarmReceiver().cancelAlarm(mContext, Integer.parseInt(data.getMatchId()));
                    notificationDatas.remove(pos);
                    viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification_off);
                } else {
                    // Repeats every 45 minutes from the start time, or from now once it has passed.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(Long.parseLong(data.getHeader().getStart_time())));
                    if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                        calendar = Calendar.getInstance();
                    }
                    notificationDatas.add(notificationData);
                    // 2700000L is 45 × 60 × 1000 ms. The match id is the alarm's request code, and
                    // the series id and start stamp are parsed and passed along as given; both ids
                    // must parse as int.
                    new AlarmReceiver().setRepeatAlarm(mContext, calendar, Integer.parseInt(data.getMatchId()), 2700000L,
                            Integer.parseInt(data.getSeriesId()), Long.parseLong(data.getHeader().getStart_time()), 1);
                    viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification);
                }
                // Both branches end here: the edited list is serialised with Gson and replaces the
                // preference string that loadNotifications reads.
                PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
            }
        });

        // Schedule and points-table links differ only in "type", as in DemoFragment.
        viewholder.tvSchedual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSchedule(data, "1");
            }
        });
        viewholder.tvPointTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSchedule(data, "0");
            }
        });

        viewholder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's score views, so the match screen gets whatever scores this bind
                // wrote, or empty strings when there were none.
                openMatch(mContext, data, data.getDataPath(), viewholder.tvScore1, viewholder.tvScore2);
            }
        });
    }

    /**
     * Puts "{score} ({overs})" of the batting side in the row of the team whose id is batteamid,
     * and the bowling side's in the other.
     */
    static void showScores(FeaturedMatchData data, TextView tvScore1, TextView tvScore2) {
        FeaturedMatchData.Miniscore miniscore = data.getMiniscoreObject();
        tvScore1.setVisibility(View.VISIBLE);
        tvScore2.setVisibility(View.VISIBLE);
        // Example: batteamscore "120/3" and overs "15.2" give "120/3 (15.2)".
        String batting = miniscore.getBatteamscore() + " (" + miniscore.getOvers() + ")";
        String bowling = miniscore.getBowlteamscore() + " (" + miniscore.getBowlteamovers() + ")";
        // equals is called on batteamid, so the miniscore must carry one.
        boolean team1Bats = miniscore.getBatteamid().equals(data.getTeam1Object().getId());
        tvScore1.setText(team1Bats ? batting : bowling);
        tvScore2.setText(team1Bats ? bowling : batting);
    }

    static void loadFlags(Activity context, FeaturedMatchData data, ImageView flag1, ImageView flag2) {
        // Each flag is fetched by team id and kept in Glide's disk cache, so later binds can reuse
        // it from disk.
        Glide.with(context).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + data.getTeam1Object().getId() + "_50.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(flag1);
        Glide.with(context).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + data.getTeam2Object().getId() + "_50.png")
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(flag2);
    }

    /**
     * Opens the match centre with DemoFragment's extras; the scores are the ones the row shows.
     */
    static void openMatch(Activity context, FeaturedMatchData data, String dataPath, TextView tvScore1, TextView tvScore2) {
        ArrayList<String> teamid = new ArrayList<>();
        ArrayList<String> teamName = new ArrayList<>();
        // The id and name lists are filled, team 1 first, only for an inprogress or complete match
        // (any case) that has a miniscore; otherwise empty lists are passed.
        if (data.header.getMchState().equalsIgnoreCase("inprogress") || data.header.getMchState().equalsIgnoreCase("Complete")) {
            if (data.miniscoreObject != null) {
                teamid.add(data.team1Object.getId());
                teamName.add(data.team1Object.getName());
                teamid.add(data.team2Object.getId());
                teamName.add(data.team2Object.getName());
            }
        }
        Intent intent = new Intent(context, LiveMatchActivity.class);
        // Team ids and names go through LiveMatchActivity's static setters, not through the
        // intent.
        LiveMatchActivity.setTeamId(teamid);
        LiveMatchActivity.setTeamName(teamName);
        // The "" + prefix turns a null value into the string "null" instead of a missing extra.
        intent.putExtra("team1Id", "" + data.getTeam1Object().getId());
        intent.putExtra("team2Id", "" + data.getTeam2Object().getId());
        intent.putExtra("team1", "" + data.getTeam1Object().getsName());
        intent.putExtra("team2", "" + data.getTeam2Object().getsName());
        intent.putExtra("time", "" + data.getHeader().getStart_time());
        intent.putExtra("state", data.header.getMchState());
        intent.putExtra("score1", "" + tvScore1.getText().toString());
        intent.putExtra("score2", "" + tvScore2.getText().toString());
        intent.putExtra("status", "" + data.getHeader().getStatus());
        intent.putExtra("id", data.getMatchId());
        intent.putExtra("seriesid", data.getSeriesId());
        intent.putExtra("datapath", dataPath);
        intent.putExtra("name", data.getHeader().getMchDesc() + " . " + data.getSeriesName());
        intent.putExtra("timeDiff", data.getHeader().getTimeDiff());
        context.startActivity(intent);
    }

    private ArrayList<NotificationData> loadNotifications() {
        // An empty preference string means no alerts were ever saved and yields a fresh empty
        // list; otherwise the JSON is parsed anew on every call.
        if (!PrefUtils.getNotificationListInfo(mContext).equals("")) {
            return new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
        }
        return new ArrayList<>();
    }

    private void openSchedule(FeaturedMatchData data, String scheduleType) {
        // Called with "1" from the schedule link and "0" from the points-table link;
        // ScheduleActivity reads these extras in init.
        Intent intent = new Intent(mContext, ScheduleActivity.class);
        intent.putExtra("type", scheduleType);
        intent.putExtra("seriesId", "" + data.getSeriesId());
        intent.putExtra("tournament", "" + data.getIsTournament());
        intent.putExtra("seriesName", "" + data.getSeriesName());
        intent.putExtra("matchType", data.getHeader().getType());
        mContext.startActivity(intent);
    }

    /**
     * The LIVE list's counter, so a home-card alert and a LIVE-list alert never share a notify id;
     * DemoFragment takes its alert ids from here too.
     */
    public static class NotificationID extends LiveMatchListAdapter.NotificationID {
    }

    /**
     * Epoch seconds to "5 March - 07:30:00 PM" in the device time zone (seconds always "00", hour
     * 0-11), as LiveMatchListAdapter prints start times.
     */
    public static String getDate1(long time) {
        Calendar cal = Calendar.getInstance();
        // Calendar works in milliseconds, hence the factor of 1000.
        cal.setTimeInMillis(time * 1000);
        // HOUR is the 12-hour field, so noon and midnight print as 00. Example: 19:05 local gives
        // HOUR 7 and MINUTE 5, printed "07:05:00 PM".
        int mHour = cal.get(Calendar.HOUR);
        int mMinute = cal.get(Calendar.MINUTE);
        // The day is not zero-padded, and the month name comes from the month array.
        return cal.get(Calendar.DAY_OF_MONTH) + " " + month[cal.get(Calendar.MONTH)] + " - "
                + (mHour < 10 ? "0" + mHour : "" + mHour) + ":" + (mMinute < 10 ? "0" + mMinute : "" + mMinute) + ":00 "
                + (cal.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
    }

    @Override
    public int getItemCount() {
        // Counts header and ad entries as well as matches.
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once in the constructor and rewritten on each bind, since holders are reused
         * across rows.
         */
        TextView tvMatchNum, tvStatus, tvCountry1, tvCountry2, tvScore1, tvScore2, lbl_livestart, tvSchedual, tvPointTable;
        ImageView iv_notification, ivCountryFlag1, ivCountryFlag2;
        LinearLayout lout_main;

        public ItemViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            lbl_livestart = (TextView) v.findViewById(R.id.lbl_livestart);
            tvSchedual = (TextView) v.findViewById(R.id.tvSchedual);
            tvMatchNum = (TextView) v.findViewById(R.id.tvMatchNum);
            tvCountry1 = (TextView) v.findViewById(R.id.tvCountry1);
            tvScore1 = (TextView) v.findViewById(R.id.tvScore1);
            tvCountry2 = (TextView) v.findViewById(R.id.tvCountry2);
            tvScore2 = (TextView) v.findViewById(R.id.tvScore2);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvPointTable = (TextView) v.findViewById(R.id.tvPointTable);
            ivCountryFlag1 = (ImageView) v.findViewById(R.id.ivCountryFlag1);
            ivCountryFlag2 = (ImageView) v.findViewById(R.id.ivCountryFlag2);
            iv_notification = (ImageView) v.findViewById(R.id.iv_notification);
        }
    }

    /**
     * Header rows keep only their inflated layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
