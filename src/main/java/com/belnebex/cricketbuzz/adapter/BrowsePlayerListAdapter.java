/*
 * Shows a list of players in a RecyclerView, each row with the player's full name, team and a face
 * thumbnail, and opens PlayerDetailActivity for the tapped player. The adapter keeps the caller's
 * list object itself, not a copy, so it reads that list at bind time and again at tap time. Every
 * row uses the same item layout, whatever view type is reported.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.objects.BrowsePlayerData;

import java.util.ArrayList;

public class BrowsePlayerListAdapter extends RecyclerView.Adapter<BrowsePlayerListAdapter.ViewHolder> {


    ArrayList<BrowsePlayerData> mList = new ArrayList<>();
    Activity mContext;
    /**
     * getItemViewType only ever reports TYPE_ITEM, and onCreateViewHolder ignores the type it is
     * given.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public BrowsePlayerListAdapter(Activity mContext, ArrayList<BrowsePlayerData> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        return  TYPE_ITEM;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        itemView = inflater.inflate(R.layout.list_item_browse_player, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.tvTeamName.setText(mList.get(position).getFullName());
            holder.tvRole.setText(mList.get(position).getTeam());


            // The thumbnail URL is built from the player id. Glide caches the image on disk and
            // shows iv_default_user while the image loads.
            Glide.with(mContext).
                    load("https://i.cricketcb.com/a/images/player/face/" + mList.get(position).getId() + ".jpg?p=thumb&d=high").asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.iv_default_user)
                    .into(holder.ivProfile);

            // The click sends the same extra keys as StatsDetailActivity's onClick. Here the team
            // id is used as seriesId and the team name as seriesName, and all three are read from
            // mList when the tap happens.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, PlayerDetailActivity.class);
                    in.putExtra("seriesId", "" + mList.get(position).getTeamId());
                    in.putExtra("playerId", "" + mList.get(position).getId());
                    in.putExtra("seriesName", mList.get(position).getTeam());
                    mContext.startActivity(in);
                }
            });
        } catch (Exception e) {
            // Any exception during binding is only printed, so a recycled row can keep some values
            // from its previous entry.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout lout_child;
        LinearLayout lout_main;
        ImageView ivProfile;
        TextView tvTeamName, tvRole;


        /**
         * Looks up the row's views once for each inflated row, so that binding can reuse them
         * without searching again.
         */
        public ViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            tvRole = (TextView) v.findViewById(R.id.tvRole);
            ivProfile = (ImageView) v.findViewById(R.id.ivProfile);
            tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
            lout_child = (RelativeLayout) v.findViewById(R.id.lout_child);
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
