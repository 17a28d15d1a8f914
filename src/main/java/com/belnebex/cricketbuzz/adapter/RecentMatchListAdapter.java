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
import com.belnebex.cricketbuzz.objects.RecentMatchData;

import java.util.ArrayList;

/**
 * Finished matches, on the same row layout as LiveMatchListAdapter; getType() 2 is an ad row. The
 * bell is hidden, since there is nothing left to alert about.
 */
public class RecentMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;
    ArrayList<RecentMatchData> mList = new ArrayList<>();
    Activity mContext;

    public RecentMatchListAdapter(Activity context, ArrayList<RecentMatchData> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType() == 2 ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_AD) {
            View adView1 = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
            return new NativeAdViewHolder2(adView1, mContext);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recentmatch, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_AD) {
            NativeAdViewHolder2.LoadNativeAds(mContext, (NativeAdViewHolder2) holder);
            return;
        }
        try {
            final ItemViewHolder viewholder = (ItemViewHolder) holder;
            final RecentMatchData data = mList.get(position);
            viewholder.tvMatchNum.setText(data.getHeader().getMchDesc() + " . " + data.getSeriesName());
            viewholder.tvCountry1.setText(data.getTeam1Object().getsName());
            viewholder.tvCountry2.setText(data.getTeam2Object().getsName());
            viewholder.tvStatus.setText(data.getHeader().getStatus());
            viewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_color4));
            viewholder.iv_notification.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + data.getTeam1Object().getId() + "_50.png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewholder.ivCountryFlag1);
            Glide.with(mContext)
                    .load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + data.getTeam2Object().getId() + "_50.png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewholder.ivCountryFlag2);

            // RecentMatchFragment marks a match without a miniscore with batteamid "n".
            RecentMatchData.Miniscore miniscore = data.getMiniscoreObject();
            if (miniscore.getBatteamid().equals("n")) {
                viewholder.tvScore1.setVisibility(View.GONE);
                viewholder.tvScore2.setVisibility(View.GONE);
            } else {
                viewholder.tvScore1.setVisibility(View.VISIBLE);
                viewholder.tvScore2.setVisibility(View.VISIBLE);
                String batting = miniscore.getBatteamscore() + " (" + miniscore.getOvers() + ")";
                String bowling = miniscore.getBowlteamscore() + " (" + miniscore.getBowlteamovers() + ")";
                boolean team1Bats = miniscore.getBatteamid().equals(data.getTeam1Object().getId());
                viewholder.tvScore1.setText(team1Bats ? batting : bowling);
                viewholder.tvScore2.setText(team1Bats ? bowling : batting);
            }

            viewholder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> teamid = new ArrayList<>();
                    ArrayList<String> teamName = new ArrayList<>();
                    if (data.header.getMchState().equalsIgnoreCase("inprogress") || data.header.getMchState().equalsIgnoreCase("Complete")) {
                        teamid.add(data.team1Object.getId());
                        teamName.add(data.team1Object.getName());
                    }
                    Intent intent = new Intent(mContext, LiveMatchActivity.class);
                    LiveMatchActivity.getTeamId(teamid);
                    LiveMatchActivity.getTeamName(teamName);
                    intent.putExtra("team1Id", "" + data.getTeam1Object().getId());
                    intent.putExtra("team2Id", "" + data.getTeam2Object().getId());
                    intent.putExtra("team1", "" + data.getTeam1Object().getsName());
                    intent.putExtra("team2", "" + data.getTeam2Object().getsName());
                    intent.putExtra("time", "" + data.getHeader().getStart_time());
                    intent.putExtra("state", data.header.getMchState());
                    intent.putExtra("score1", "" + viewholder.tvScore1.getText().toString());
                    intent.putExtra("score2", "" + viewholder.tvScore2.getText().toString());
                    intent.putExtra("status", "" + data.getHeader().getStatus());
                    intent.putExtra("id", data.getMatchId());
                    intent.putExtra("seriesid", data.getSeriesId());
                    intent.putExtra("datapath", data.getData_path());
                    intent.putExtra("name", data.getHeader().getMchDesc() + " . " + data.getSeriesName());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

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
}
