/*
 * Feeds a RecyclerView with live-match rows and native ad rows, choosing the row kind from each
 * item's type field, where 2 means an ad. Binding a match row fills in the team names, flags,
 * innings scores, and either the status text or the formatted start time. For in-progress matches
 * it also shows a reminder toggle, whose on state means the match is present in a JSON list kept
 * in preferences. Tapping the toggle adds or removes that entry, arms or cancels a repeating alarm
 * keyed by match id, and then rebinds every row. Tapping the row opens LiveMatchActivity with the
 * match fields as extras, and getSection separately wraps featured matches into an expanded
 * section for an expandable list.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.base.Appnext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.LiveMatchActivity;
import com.belnebex.cricketbuzz.objects.FeaturedMatchData;
import com.belnebex.cricketbuzz.objects.LiveMatchData;
import com.belnebex.cricketbuzz.objects.MatchesData;
import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.service.AlarmReceiver;
import com.belnebex.cricketbuzz.utils.Constant;
import com.belnebex.cricketbuzz.utils.Parent;
import com.belnebex.cricketbuzz.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import iammert.com.expandablelib.Section;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Positions map one to one onto the caller's list, with no inserted header or ad slots; ad rows
 * are ordinary list items whose type is 2.
 */
public class LiveMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;
    ArrayList<LiveMatchData> mList = new ArrayList<>();
    /**
     * Re-read from preferences on every in-progress bind and on every toggle tap, so it is only a
     * scratch copy of the saved reminder list, never the lasting source.
     */
    ArrayList<NotificationData> notificationDatas;
    /**
     * Alarm start time built in the toggle handler; one instance is shared by all rows and
     * overwritten on each tap.
     */
    private Calendar mCalendar;
    Activity mContext;
    /**
     * Gson needs this reflected generic type to decode the saved JSON into a list of
     * NotificationData rather than into untyped maps.
     */
    Type type = new TypeToken<List<NotificationData>>() {
    }.getType();
    /**
     * Rebuilt on each row tap and handed to LiveMatchActivity's static setters before that
     * activity starts.
     */
    ArrayList<String> teamName, teamid;
    /**
     * Indexed by zero-based month in getDate1, which passes Month - 1, so a fourth-month date
     * gives index 3, "April".
     */
    String month[] = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    String weekOfDay[] = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};

    /**
     * Keeps the caller's list object itself, so later changes to it appear after a notify call.
     * The ad library is initialised here so that ad rows can load when bound.
     */
    public LiveMatchListAdapter(Activity context, ArrayList<LiveMatchData> mList) {
        mContext = context;
        this.mList = mList;
        Appnext.init(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 2, including 0 or 1, yields a match row.
        return mList.get(position).getType() == 2 ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recentmatch, viewGroup, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_AD) {
            // Inflated without a parent, so the layout params on the ad layout's root are not
            // resolved against the RecyclerView.
            View adView1 = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
            holder = new NativeAdViewHolder2(adView1, mContext);
        } else {
            // Not reachable through getItemViewType, which only returns 1 or 2; it only guards
            // direct calls made with another code.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case TYPE_ITEM:
                // Any failure while binding, such as a null header or a non-numeric start time, is
                // printed and stops the bind there. The row keeps whatever was set before the
                // failure, and listeners from an earlier bind may remain.
                try {
                    final ItemViewHolder viewholder = (ItemViewHolder) holder;
                    viewholder.tvMatchNum.setText(mList.get(position).getHeader().getMatch_desc() + " . " + mList.get(position).getSeries_name());
                    viewholder.tvCountry1.setText(mList.get(position).getTeam1Object().getsName());
                    viewholder.tvCountry2.setText(mList.get(position).getTeam2Object().getsName());

                    // State is compared exactly and case-sensitively. Preview matches show the
                    // start time, passed to getDate1 as epoch seconds, in place of a status.
                    if (mList.get(position).getHeader().getState().equals("preview")) {
                        viewholder.tvStatus.setText(getDate1(Long.parseLong(mList.get(position).getHeader().getStart_time())));

                        viewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.date_color));
                    } else {
                        viewholder.tvStatus.setText(mList.get(position).getHeader().getStatus());
                        viewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_color4));
                    }
                    // Flag URLs are built from the team id; caching on disk lets recycled rows
                    // reload flags without a new download.
                    Glide.with(mContext)
                            .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam1Object().getId() + "_50.png")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewholder.ivCountryFlag1);

                    Glide.with(mContext)
                            .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam2Object().getId() + "_50.png")
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(viewholder.ivCountryFlag2);

                    String score;

                    // A reused row still shows its last match's scores; a side with no data
                    // shows none.
                    viewholder.tvScore1.setText("");
                    viewholder.tvScore2.setText("");
                    // Innings are joined into one string per side. For 150/10 in 50 overs and then
                    // 200/3 in 40, the first pass gives "150/10 (50)" and the second replaces it
                    // with "150 & 200/3 (40)". Only the first innings' runs are kept as the
                    // prefix.
                    if (mList.get(position).getBatTeam() != null) {
                        score = "";
                        String scorepre = "";

                        for (int i = 0; i < mList.get(position).getBatTeam().getInningsArrayList().size(); i++) {
                            if (score.equals("")) {
                                scorepre = (mList.get(position).getBatTeam().getInningsArrayList().get(i).getScore());
                                score = mList.get(position).getBatTeam().getInningsArrayList().get(i).getScore() + "/"
                                        + mList.get(position).getBatTeam().getInningsArrayList().get(i).getWkts() + " (" +
                                        mList.get(position).getBatTeam().getInningsArrayList().get(i).getOvers() + ")";
                            } else {
                                score = scorepre + " & "
                                        + mList.get(position).getBatTeam().getInningsArrayList().get(i).getScore() + "/"
                                        + mList.get(position).getBatTeam().getInningsArrayList().get(i).getWkts() + " (" +
                                        mList.get(position).getBatTeam().getInningsArrayList().get(i).getOvers() + ")";
                            }

                        }

                        // The batting side's string goes to the first score line only when its id
                        // equals team 1's id; any other id lands on the second line.
                        if (mList.get(position).getTeam1Object().getId().equals(mList.get(position).getBatTeam().getId())) {
                            viewholder.tvScore1.setText(score);
                        } else {
                            viewholder.tvScore2.setText(score);
                        }
                    }

                    // The bowling side is joined the same way and placed by the same id test, so a
                    // normal row ends with one string per team.
                    if (mList.get(position).getBow_team() != null) {
                        score = "";
                        String scorepre = "";
                        for (int i = 0; i < mList.get(position).getBow_team().getInningsArrayList().size(); i++) {
                            if (score.equals("")) {
                                scorepre = (mList.get(position).getBow_team().getInningsArrayList().get(i).getScore());
                                score = mList.get(position).getBow_team().getInningsArrayList().get(i).getScore() + "/"
                                        + mList.get(position).getBow_team().getInningsArrayList().get(i).getWkts() + " (" +
                                        mList.get(position).getBow_team().getInningsArrayList().get(i).getOvers() + ")";
                            } else {
                                score = scorepre + " & "
                                        + mList.get(position).getBow_team().getInningsArrayList().get(i).getScore() + "/"
                                        + mList.get(position).getBow_team().getInningsArrayList().get(i).getWkts() + " (" +
                                        mList.get(position).getBow_team().getInningsArrayList().get(i).getOvers() + ")";
                            }

                        }

                        if (mList.get(position).getTeam1Object().getId().equals(mList.get(position).getBow_team().getId())) {
                            viewholder.tvScore1.setText(score);
                        } else {
                            viewholder.tvScore2.setText(score);
                        }
                    }


                    // Rows in any other state hide the toggle, but the click listener below is
                    // still attached to the hidden view.
                    if (mList.get(position).getHeader().getState().equals("inprogress")) {
                        if (!PrefUtils.getNotificationListInfo(mContext).equals("")) {
                            // Re-read on each bind so taps from other rows are reflected. An empty
                            // preference string means no reminders are saved yet.
                            notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
                        } else {
                            notificationDatas = new ArrayList<NotificationData>();
                        }
                        viewholder.iv_notification.setVisibility(View.VISIBLE);
                        // The probe carries only match id, series id and start stamp, and its
                        // presence in the saved list decides which icon is drawn.
                        NotificationData notificationData = new NotificationData();
                        notificationData.setMatchId(mList.get(position).getMatch_id());
                        notificationData.setSeriesId(mList.get(position).getSeries_id());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date(Long.parseLong(mList.get(position).getHeader().getStart_time())));
                        notificationData.setStarttm_stamp(mList.get(position).getHeader().getStart_time());
                        if (!notificationDatas.contains(notificationData))
                            viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification_off);
                        else
                            viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification);
                    } else {
                        viewholder.iv_notification.setVisibility(View.GONE);
                    }

                    // The listener captures this bind's holder and position, so it acts on the
                    // match bound here until a later bind replaces it.
                    viewholder.iv_notification.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon is switched on before the saved list is checked; the remove
                            // branch below switches it back off.
                            viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification);
                            if (!PrefUtils.getNotificationListInfo(mContext).equals("")) {
                                notificationDatas = new Gson().fromJson(PrefUtils.getNotificationListInfo(mContext), type);
                            } else {
                                notificationDatas = new ArrayList<NotificationData>();
                            }
                            int pos = 0;
                            NotificationData notificationData = new NotificationData();
                            notificationData.setMatchId(mList.get(position).getMatch_id());
                            notificationData.setMatch_name(mList.get(position).getHeader().getMatch_desc());
                            notificationData.setTeamaName(mList.get(position).getTeam1Object().getName());
                            notificationData.setTeambName(mList.get(position).getTeam2Object().getName());
                            notificationData.setSeriesName(mList.get(position).getSeries_name());
                            notificationData.setSeriesId(mList.get(position).getSeries_id());
                            notificationData.setOriginal_Stamp(mList.get(position).getHeader().getStart_time());
                            notificationData.setUrl(Constant.LIVE_MATCH);
                            // Ids come from a process-wide counter, so every saved entry gets a
                            // fresh number.
                            notificationData.setNotifyId(NotificationID.getID());
                            final Calendar cal = Calendar.getInstance();
                            cal.setTime(new Date(Long.parseLong(mList.get(position).getHeader().getStart_time())));
                            int Year = cal.get(Calendar.YEAR);
                            int Month = cal.get(Calendar.MONTH) + 1;
                            int Day = cal.get(Calendar.DAY_OF_MONTH);
                            int mHour = cal.get(Calendar.HOUR_OF_DAY);
                            int mMinute = cal.get(Calendar.MINUTE);
                            int second = cal.get(Calendar.SECOND);
                            // Start time is read as epoch milliseconds and its fields are copied
                            // onto a new calendar. mCalendar therefore matches it to the second,
                            // while its milliseconds keep the value from the current time.
                            mCalendar = Calendar.getInstance();
                            mCalendar.set(Calendar.MONTH, Month - 1);//0-11 so 1 less
                            mCalendar.set(Calendar.YEAR, Year);
                            mCalendar.set(Calendar.DAY_OF_MONTH, Day);
                            mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                            mCalendar.set(Calendar.MINUTE, mMinute);
                            mCalendar.set(Calendar.SECOND, second);
                            notificationData.setStarttm_stamp(mList.get(position).getHeader().getStart_time());
                            // The lookup finds a saved entry only if NotificationData equality
                            // uses no fields beyond match id, series id and start stamp, since the
                            // bind-time probe sets only those. The alarm is cancelled with the
                            // match id, the request code it was armed with.
                            if (notificationDatas.contains(notificationData)) {
                                // indexOf gives the slot to drop. The shortened list is saved back
                                // as JSON so the next bind draws the toggle off.
                                if (notificationDatas.indexOf(notificationData) != -1) {
                                    pos = notificationDatas.indexOf(notificationData);
                                    AlarmReceiver alarmReceiver = new AlarmReceiver();
                                    alarmReceiver.cancelAlarm(mContext, Integer.parseInt(mList.get(position).getMatch_id()));
                                    notificationDatas.remove(pos);
                                    PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                }
                                viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification_off);
                                // Rebinds every row so each visible toggle re-reads the saved
                                // list.
                                notifyDataSetChanged();
                            } else {
                                // repeat interval of 45 minutes
                                if (mCalendar.getTimeInMillis() >= System.currentTimeMillis()) {
                                    // A start time not yet passed arms the repeating alarm at that
                                    // start time, with the match id as the request code.
                                    notificationDatas.add(notificationData);
                                    AlarmReceiver alarmReceiver = new AlarmReceiver();
                                    alarmReceiver.setRepeatAlarm(mContext, mCalendar, Integer.parseInt(mList.get(position).getMatch_id()), 2700000L, Integer.parseInt(mList.get(position).getSeries_id()), Long.parseLong(mList.get(position).getHeader().getStart_time()), 1);
                                    PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                    viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification);
                                    notifyDataSetChanged();
                                } else {
                                    // A start time already passed arms the alarm from the current
                                    // time instead, keeping the same interval and ids.
                                    notificationDatas.add(notificationData);
                                    Calendar calendar1 = Calendar.getInstance();
                                    calendar1.setTimeInMillis(System.currentTimeMillis());
                                    AlarmReceiver alarmReceiver = new AlarmReceiver();
                                    alarmReceiver.setRepeatAlarm(mContext, calendar1, Integer.parseInt(mList.get(position).getMatch_id()), 2700000L, Integer.parseInt(mList.get(position).getSeries_id()), Long.parseLong(mList.get(position).getHeader().getStart_time()), 1);
                                    PrefUtils.setNotificationListInfo(mContext, new Gson().toJson(notificationDatas));
                                    viewholder.iv_notification.setBackgroundResource(R.drawable.iv_notification);
                                    notifyDataSetChanged();
                                }
                            }

                        }
                    });

                    viewholder.lout_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Fresh lists are made on each tap, so the static setters never
                            // receive entries left over from an earlier row.
                            teamid = new ArrayList<>();
                            teamName = new ArrayList<>();
                            // The team lists receive both teams only for in-progress or complete
                            // matches (case-insensitive). Otherwise they are passed on empty.
                            if (mList.get(position).header.getState().equalsIgnoreCase("inprogress") || mList.get(position).header.getState().equalsIgnoreCase("Complete")) {
                                teamid.add(mList.get(position).team1Object.getId());
                                teamName.add(mList.get(position).team1Object.getName());
                                teamid.add(mList.get(position).team2Object.getId());
                                teamName.add(mList.get(position).team2Object.getName());
                            }
                            Log.d("TAG", "onClick: " + mList.get(position).getHeader().getMatch_desc());
                            Intent intent = new Intent(mContext, LiveMatchActivity.class);
                            // Team lists travel through static setters rather than through the
                            // intent, so they must be set before startActivity.
                            LiveMatchActivity.setTeamId(teamid);
                            LiveMatchActivity.setTeamName(teamName);
                            intent.putExtra("team1Id", "" + mList.get(position).getTeam1Object().getId());
                            intent.putExtra("team2Id", "" + mList.get(position).getTeam2Object().getId());
                            intent.putExtra("team1", "" + mList.get(position).getTeam1Object().getsName());
                            intent.putExtra("team2", "" + mList.get(position).getTeam2Object().getsName());
                            intent.putExtra("time", "" + mList.get(position).getHeader().getStart_time());
                            intent.putExtra("state", mList.get(position).header.getState());
                            // Score extras copy the text now on screen, so they match what the row
                            // shows, including empty strings for sides without data.
                            intent.putExtra("score1", "" + viewholder.tvScore1.getText().toString());
                            intent.putExtra("score2", "" + viewholder.tvScore2.getText().toString());
                            intent.putExtra("status", "" + mList.get(position).getHeader().getStatus());
                            intent.putExtra("id", mList.get(position).getMatch_id());
                            intent.putExtra("seriesid", mList.get(position).getSeries_id());
                            intent.putExtra("datapath", mList.get(position).getData_path());
                            intent.putExtra("name", mList.get(position).getHeader().getMatch_desc() + " . " + mList.get(position).getSeries_name());
                            // Passed as the fixed string "123456" rather than as a value computed
                            // from the match.
                            intent.putExtra("timeDiff", "123456");
                            mContext.startActivity(intent);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case TYPE_AD:
                // Called on every bind of an ad row, including the rebinds caused by
                // notifyDataSetChanged after a toggle tap.
                NativeAdViewHolder2 adViewHolder1 = (NativeAdViewHolder2) holder;
                NativeAdViewHolder2.LoadNativeAds(mContext, adViewHolder1);
                break;
        }

    }

    /**
     * A static counter shared by every adapter instance; AtomicInteger keeps ids distinct even
     * when called from several threads.
     */
    public static class NotificationID {
        public static AtomicInteger c = new AtomicInteger(0);

        /**
         * Increments before returning, so the first id is 1, and the count starts again from 0 in
         * each new process.
         */
        public static int getID() {
            return c.incrementAndGet();
        }

    }

    /**
     * Builds one expandable section whose header is a MatchesList carrying the date as its series
     * name, with the given matches as children in order. An empty list gives a section with no
     * children that is still marked expanded.
     */
    public Section<MatchesData.MatchesList, FeaturedMatchData> getSection(String date, ArrayList<FeaturedMatchData> data) {

        Parent parentHeader = new Parent(date);

        Section<MatchesData.MatchesList, FeaturedMatchData> section = new Section<>();
        Log.d("checkpoint", "checkpoint hello in getSection " + data.size());

        for (int i = 0; i < data.size(); i++) {
            section.children.add(data.get(i));
        }
        MatchesData matchesData = new MatchesData();
        matchesData.setMatchesList();
        matchesData.matchesList.setSeriesName(date);

        // The section parent is the inner list object, not the MatchesData that wraps it.
        section.parent = matchesData.matchesList;
        section.expanded = true;
        return section;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the match row's views once at creation, so rebinding a recycled row needs no
     * further view lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvMatchNum, tvStatus, tvCountry1, tvCountry2, tvScore1, tvScore2;
        ImageView iv_notification;
        LinearLayout lout_main;
        ImageView ivCountryFlag1, ivCountryFlag2;

        public ItemViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            tvMatchNum = (TextView) v.findViewById(R.id.tvMatchNum);
            tvCountry1 = (TextView) v.findViewById(R.id.tvCountry1);
            tvScore1 = (TextView) v.findViewById(R.id.tvScore1);
            tvCountry2 = (TextView) v.findViewById(R.id.tvCountry2);
            tvScore2 = (TextView) v.findViewById(R.id.tvScore2);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            iv_notification = (ImageView) v.findViewById(R.id.iv_notification);
            ivCountryFlag1 = (ImageView) v.findViewById(R.id.ivCountryFlag1);
            ivCountryFlag2 = (ImageView) v.findViewById(R.id.ivCountryFlag2);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Formats epoch milliseconds in the default time zone as day/month/year on a 12-hour clock,
     * for example "05/03/2018 07:30 PM".
     */
    private String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        return formatter.format(new Date(time));
    }

    /**
     * Takes epoch seconds, formats them as local text to the minute, parses that text back, and
     * builds a display string from the calendar fields. Returns an empty string if the parse
     * fails.
     */
    private String getDate1(long time) {

        String createddate = "";
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        // Multiplying by 1000 turns seconds into the milliseconds that Date expects.
        String localTime = sdf.format(new Date(time * 1000));
        Date currenTimeZone = new Date();
        try {
            // The round trip drops seconds because the pattern has no seconds field, so sec below
            // always comes out as "00".
            currenTimeZone = sdf.parse(localTime);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(currenTimeZone);
            int Year = cal1.get(Calendar.YEAR);
            int Month = cal1.get(Calendar.MONTH) + 1;
            int Day = cal1.get(Calendar.DAY_OF_MONTH);
            // HOUR is the 12-hour field, ranging from 0 to 11, and is padded to two digits below.
            int mHour = cal1.get(Calendar.HOUR);
            int mMinute = cal1.get(Calendar.MINUTE);
            int second = cal1.get(Calendar.SECOND);
            int week = cal1.get(Calendar.DAY_OF_WEEK);
            String AM_PM;
            if (cal1.get(Calendar.AM_PM) == Calendar.AM) {
                AM_PM = "AM";
            } else
                AM_PM = "PM";
            String hour;
            if (mHour < 10) {
                hour = "0" + mHour;
            } else
                hour = String.valueOf(mHour);
            String min;
            if (mMinute < 10) {
                min = "0" + mMinute;
            } else
                min = String.valueOf(mMinute);
            String sec;
            if (second < 10) {
                sec = "0" + second;
            } else
                sec = String.valueOf(second);


            // For a local time of 05/03/2018 07:30 PM this gives "5 March - 07:30:00 PM"; the day
            // is not padded and the month name comes from the array.
            createddate = Day + " " + month[Month - 1] + " - " + hour + ":" + min + ":" + sec + " " + AM_PM;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return createddate;
    }
}
