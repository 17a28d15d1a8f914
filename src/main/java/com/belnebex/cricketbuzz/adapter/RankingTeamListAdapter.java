/*
 * Lists team rankings. Each RankingTeamData entry fills the name, a matches line, rank, points and
 * rating text, and a flag image loaded by team id through Glide, with no placeholder. All rows use
 * one layout. A tap opens PlayerDetailActivity with the match type id as the series id, the team
 * id as the player id and the team name as the series name. Binding errors are printed and end
 * that bind early.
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
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.objects.RankingTeamData;

import java.util.ArrayList;

public class RankingTeamListAdapter extends RecyclerView.Adapter<RankingTeamListAdapter.ViewHolder> {

    Activity mContext;
    /**
     * Holds the caller's list object, set in the constructor.
     */
    ArrayList<RankingTeamData> mList = new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public RankingTeamListAdapter(Activity context, ArrayList<RankingTeamData> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type for every row.
        return TYPE_ITEM;
    }

    @Override
    public RankingTeamListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ranking_team, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.tvTeamName.setText(mList.get(position).getName());
            // The count is prefixed, so 120 matches shows as "Matches: 120".
            holder.tvRole.setText("Matches: " + mList.get(position).getMatches());
            holder.tvRank.setText(mList.get(position).getCurrentRank());
            holder.tvPoints.setText(mList.get(position).getCurrentPoints());
            holder.tvRating.setText(mList.get(position).getCurrentRating());
            Glide.with(mContext).load("https://api2.cricbuzz.com/a/legacy/images/flags/team_" + mList.get(position).getId() + ".jpg").diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivProfile);
            holder.lout_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                    // The team id goes in the player id extra, and the team name in the series
                    // name extra.
                    intent.putExtra("seriesId", "" + mList.get(position).getMatchTypeId());
                    intent.putExtra("playerId", "" + mList.get(position).getId());
                    intent.putExtra("seriesName", mList.get(position).getName());
                    mContext.startActivity(intent);
                }
            });
            // A view holds one click listener, so this assignment replaces the one set just above
            // and is the one that runs.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                    intent.putExtra("seriesId", "" + mList.get(position).getMatchTypeId());
                    intent.putExtra("playerId", "" + mList.get(position).getId());
                    intent.putExtra("seriesName", mList.get(position).getName());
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

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Child views are found once per inflated row; tvRating is specific to this team layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivRank;
        ImageView ivProfile;
        LinearLayout lout_main;
        TextView tvRank;
        TextView tvTeamName;
        LinearLayout lout_child;
        TextView tvRole;
        TextView tvPoints;
        TextView tvRating;

        public ViewHolder(View v) {
            super(v);
            ivRank = (ImageView) v.findViewById(R.id.ivRank);
            ivProfile = (ImageView) v.findViewById(R.id.ivProfile);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            tvRank = (TextView) v.findViewById(R.id.tvRank);
            tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
            lout_child = (LinearLayout) v.findViewById(R.id.lout_child);
            tvRole = (TextView) v.findViewById(R.id.tvRole);
            tvPoints = (TextView) v.findViewById(R.id.tvPoints);
            tvRating = (TextView) v.findViewById(R.id.tvRating);
        }
    }
}
