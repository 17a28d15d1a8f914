/*
 * Binds a squad list in which each SquadDetailData entry is either a section header or a player
 * row, chosen by its header flag. Every row uses one layout and one view type. Binding switches
 * the header text and the player block on or off, so a recycled view shows only the part that fits
 * the current entry. Player rows load a face thumbnail by id through Glide, and a tap opens
 * PlayerDetailActivity with extras taken from the constructor and the entry. An exception while
 * binding is printed and ends that bind early.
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
import com.belnebex.cricketbuzz.objects.SquadDetailData;

import java.util.ArrayList;

public class MatchTeamListAdapter extends RecyclerView.Adapter<MatchTeamListAdapter.ViewHolder> {

    Activity mContext;
    /**
     * The constructor replaces this with the caller's own list, so the adapter reads that same
     * object and sees changes only after the caller notifies it.
     */
    ArrayList<SquadDetailData> mList = new ArrayList<>();
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * seriesId and seriesName go unchanged into every player detail intent.
     */
    String seriesId;
    String seriesName;

    public MatchTeamListAdapter(Activity context, ArrayList<SquadDetailData> mList, String seriesId, String seriseName) {
        this.mContext = context;
        this.mList = mList;
        this.seriesId = seriesId;
        this.seriesName = seriseName;
    }

    /**
     * Every position reports the item type, so headers and players share one layout and differ
     * only in which views are visible.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public MatchTeamListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_match_team, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The flag must equal "true" exactly. A null flag throws, and the catch below then
            // skips the image load and the click listener for this row.
            if (mList.get(position).getIsHeader().equals("true")) {
                // Both branches set the visibility of both views, because a recycled holder may
                // still show the state of the previous entry.
                holder.lout_child.setVisibility(View.GONE);
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(mList.get(position).getName().toUpperCase());
                holder.tvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.app_back));
            } else {
                holder.tvHeader.setVisibility(View.GONE);
                holder.lout_child.setVisibility(View.VISIBLE);
                // Flags are compared as "true".equals(...), so a null flag adds nothing. For
                // example, a name with captain "true" and keeper "true" becomes "Name (c) (wk)".
                holder.tvTeamName.setText(mList.get(position).getName() + ("true".equals(mList.get(position).getIsCaptain()) ? " (c)" : "")
                        + ("true".equals(mList.get(position).getIsKeeper()) ? " (wk)" : ""));
                holder.tvTeamName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            // Runs for header rows too, using their id. DiskCacheStrategy.ALL caches both the
            // fetched and the resized image, and the default user drawable shows until loading
            // ends.
            Glide.with(mContext).load("https://i.cricketcb.com/a/images/player/face/" + mList.get(position).getId() + ".jpg" + "?p=thumb&d=high").asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(holder.ivProfile);
            // The listener reads the entry at the position captured at bind time, so the list must
            // not shift without the adapter being notified.
            holder.lout_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A section header is no player, so tapping it opens nothing.
                    if (mList.get(position).getIsHeader().equals("true")) {
                        return;
                    }
                    final Intent intent = new Intent(mContext, PlayerDetailActivity.class);
                    // Concatenating with "" turns a null id into the text "null" rather than
                    // leaving the extra null.
                    intent.putExtra("seriesId", "" + seriesId);
                    intent.putExtra("playerId", "" + mList.get(position).getId());
                    intent.putExtra("seriesName", seriesName);
                    intent.putExtra("playerName", mList.get(position).getName());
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
     * Finds each child view once per inflated row, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lout_main;
        TextView tvHeader;
        TextView tvTeamName;
        LinearLayout lout_child;
        ImageView ivProfile;

        public ViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            tvHeader = (TextView) v.findViewById(R.id.tvHeader);
            tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
            lout_child = (LinearLayout) v.findViewById(R.id.lout_child);
            ivProfile = (ImageView) v.findViewById(R.id.ivProfile);
        }
    }
}
