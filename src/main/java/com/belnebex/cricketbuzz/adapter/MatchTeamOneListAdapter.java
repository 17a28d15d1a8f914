/*
 * Binds a squad list in which an entry's header field holds the heading text itself. An empty
 * field marks a player row, and any other text is shown as a section header. One layout and one
 * view type serve both kinds, and binding toggles which part is visible. Each bind also logs the
 * entry's role and loads a face thumbnail by id through Glide. A tap on a player row opens
 * PlayerDetailActivity. Exceptions are printed and end that bind early.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.objects.SquadDetailData;

import java.util.ArrayList;

public class MatchTeamOneListAdapter extends RecyclerView.Adapter<MatchTeamOneListAdapter.ViewHolder> {

    Activity mContext;
    ArrayList<SquadDetailData> mList = new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Copied into each player detail intent as the series id.
     */
    String seriesId;

    public MatchTeamOneListAdapter(Activity context, ArrayList<SquadDetailData> mList, String seriesId) {
        this.mContext = context;
        this.mList = mList;
        this.seriesId = seriesId;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so the same layout is used for both headers and players.
        return TYPE_ITEM;
    }

    @Override
    public MatchTeamOneListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_match_team_one, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Writes the entry's role to the log at error level on every bind.
            Log.e("TAG", "onBindViewHolder: role " + mList.get(position).getRole());
            // Only an exactly empty field counts as a player row. A null field throws and skips
            // the rest of the bind.
            if (mList.get(position).getIsHeader().equals("")) {
                holder.tvHeader.setVisibility(View.GONE);
                holder.lout_child.setVisibility(View.VISIBLE);
                holder.tvTeamName.setText(mList.get(position).getName());

            } else {
                holder.lout_child.setVisibility(View.GONE);
                holder.tvHeader.setVisibility(View.VISIBLE);
                // The header field's own text becomes the heading; for example, a field holding
                // "BATSMEN" shows BATSMEN.
                holder.tvHeader.setText(mList.get(position).getIsHeader());
            }

            // Loads for header rows as well, keyed by whatever id the entry carries, with the
            // default user drawable until the image arrives.
            Glide.with(mContext).load("https://i.cricketcb.com/a/images/player/face/" + mList.get(position).getId() + ".jpg" + "?p=thumb&d=high").asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(holder.ivProfile);
            holder.lout_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A section header is no player, so tapping it opens nothing.
                    if (!mList.get(position).getIsHeader().equals("")) {
                        return;
                    }
                    final Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                    intent.putExtra("seriesId", "" + seriesId);
                    intent.putExtra("playerId", "" + mList.get(position).getId());
                    // The series name extra is always the fixed text "name", not a value from the
                    // list.
                    intent.putExtra("seriesName", "name");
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lout_main;
        ImageView ivProfile;
        TextView tvHeader;
        TextView tvTeamName;
        /**
         * The cast must match the view type in list_item_match_team_one; here it is a
         * RelativeLayout, unlike the LinearLayout in the other squad adapter.
         */
        RelativeLayout lout_child;
        TextView tvRole;

        public ViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            ivProfile = (ImageView) v.findViewById(R.id.ivProfile);
            tvHeader = (TextView) v.findViewById(R.id.tvHeader);
            tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
            lout_child = (RelativeLayout) v.findViewById(R.id.lout_child);
            tvRole = (TextView) v.findViewById(R.id.tvRole);
        }


    }
}
