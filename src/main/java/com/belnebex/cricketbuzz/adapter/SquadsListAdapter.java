/*
 * Binds squad entries to the shared squads row, showing only the name, and on tap starts
 * MatchTeamActivity for that squad. seriesId is fixed at construction and sent with every row,
 * while the squad id and name come from the tapped item. SquadsFragment fills the list from the
 * squads feed, so the ids are its squadId values.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.MatchTeamActivity;
import com.belnebex.cricketbuzz.objects.SquadDetailData;

import java.util.ArrayList;

/**
 * Lists a series' squads by name. A tap opens the squad's players in MatchTeamActivity.
 */
public class SquadsListAdapter extends RecyclerView.Adapter<SquadsListAdapter.ViewHolder> {
    Activity mContext;
    ArrayList<SquadDetailData> mList = new ArrayList<>();
    /**
     * The same for every row; it is sent as the "id" extra.
     */
    String seriesId;

    public SquadsListAdapter(Activity context, ArrayList<SquadDetailData> mList, String seriesId) {
        this.mContext = context;
        this.mList = mList;
        this.seriesId = seriesId;
    }

    @Override
    public SquadsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_squads, viewGroup, false);
        return new SquadsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SquadsListAdapter.ViewHolder viewHolder, final int position) {
        // The second line is hidden because a squad row carries only a name.
        viewHolder.tvTeamName.setVisibility(View.GONE);
        viewHolder.tvHeader.setVisibility(View.VISIBLE);
        viewHolder.tvHeader.setText(mList.get(position).getName());
        // Replaced on each bind. It reads mList at tap time using the bind-time position, so the
        // list must not change without notifying the adapter.
        viewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MatchTeamActivity titles its toolbar with "seriesName", so the squad name goes
                // there.
                Intent intent = new Intent(mContext, MatchTeamActivity.class);
                intent.putExtra("squad", mList.get(position).getId());
                intent.putExtra("id", seriesId);
                intent.putExtra("seriesName", mList.get(position).getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's container and both text views, found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;
        TextView tvTeamName;
        LinearLayout lout_main;

        public ViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            tvHeader = (TextView) v.findViewById(R.id.tvHeader);
            tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
        }
    }
}
