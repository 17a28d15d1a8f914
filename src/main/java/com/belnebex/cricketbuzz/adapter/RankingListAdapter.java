/*
 * Lists player rankings. Each RankindData entry fills the name, country, rank and rating text, a
 * trend icon, and a face thumbnail loaded by player id through Glide. All rows use one layout. A
 * tap opens PlayerDetailActivity, passing the entry's match type id as the series id, its id as
 * the player id and its country as the series name. Binding errors are printed and end that bind
 * early.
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
import com.belnebex.cricketbuzz.objects.RankindData;

import java.util.ArrayList;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.ViewHolder> {

    Activity mContext;
    /**
     * The constructor swaps in the caller's list, so the adapter reads that same object.
     */
    ArrayList<RankindData> mList = new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public RankingListAdapter(Activity context, ArrayList<RankindData> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Always the item type, so every row inflates list_item_ranking_setting.
        return TYPE_ITEM;
    }

    @Override
    public RankingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ranking_setting, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.tvTeamName.setText(mList.get(position).getName());
            // tvRole shows the player's country here.
            holder.tvRole.setText(mList.get(position).getCountry());
            holder.tvRank.setText(mList.get(position).getCurrentRank());
            holder.tvPoints.setText(mList.get(position).getCurrentRating());
            // Matching is exact and case-sensitive: "Flat" gives the flat icon, "Up" gives the up
            // icon, and anything else, such as "Down" or "up", falls to the down icon. A null
            // trend throws and skips the image load and the listener.
            if (mList.get(position).getTrend().equals("Flat")) {
                holder.ivRank.setBackgroundResource(R.drawable.iv_flat_rank);
            } else if (mList.get(position).getTrend().equals("Up")) {
                holder.ivRank.setBackgroundResource(R.drawable.iv_up_rank);
            } else {
                holder.ivRank.setBackgroundResource(R.drawable.v_down_rank);
            }
            // The thumbnail is keyed by the ranking entry's id and cached on disk, with the
            // default user drawable until it loads.
            Glide.with(mContext).load("https://i.cricketcb.com/a/images/player/face/" + mList.get(position).getId() + ".jpg" + "?p=thumb&d=high").asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(holder.ivProfile);

            // Uses the position captured when the row was bound.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                    // The match type id travels in the series id extra, and the country in the
                    // series name extra.
                    intent.putExtra("seriesId", "" + mList.get(position).getMatchTypeId());
                    intent.putExtra("playerId", "" + mList.get(position).getId());
                    intent.putExtra("seriesName", mList.get(position).getCountry());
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
     * Each child view is looked up once per inflated row.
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
        }
    }
}
