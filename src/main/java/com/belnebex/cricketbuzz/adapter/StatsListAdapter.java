/*
 * Lists stat categories as tappable rows and opens StatsDetailActivity for the one tapped. Each
 * row reuses the list_item_squads layout, hiding its team-name text and showing the category
 * header in upper case. On a click, the whole list is handed to the detail screen in two ways:
 * through the static StatsDetailActivity.setarray and as a serialized bundle extra. The series
 * number, match type and the tapped item's header and value go with it.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.StatsDetailActivity;
import com.belnebex.cricketbuzz.objects.StateData;

import java.util.ArrayList;

public class StatsListAdapter extends RecyclerView.Adapter<StatsListAdapter.ViewHolder> {
    Activity mContext;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    ArrayList<StateData> mList = new ArrayList<StateData>();
    String seriesNum, matchType;

    /**
     * seriesNum and matchType play no part in the rows; every click forwards them unchanged to the
     * detail screen.
     */
    public StatsListAdapter(Activity context, ArrayList<StateData> mList, String seriesNum, String matchType) {
        this.mContext = context;
        this.mList = mList;
        this.seriesNum = seriesNum;
        this.matchType = matchType;
    }

    // Every row is shown as an item; no header row is used.
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public StatsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_squads, viewGroup, false);
        return new StatsListAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(StatsListAdapter.ViewHolder viewHolder, final int position) {
        try {
            // Visibility is set on every bind, so each holder shows the header and hides the team
            // name whatever state it was recycled from. A null header throws and is caught below,
            // and then this bind sets no new click listener.
            viewHolder.tvTeamName.setVisibility(View.GONE);
            viewHolder.tvHeader.setVisibility(View.VISIBLE);
            viewHolder.tvHeader.setText(mList.get(position).getHeader().toUpperCase());

            viewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the final value captured from this bind. The 'type' extra
                    // carries the tapped item's header in its original case, unlike the
                    // upper-cased text on the row, and 'valuetype' carries its value.
                    Intent intent = new Intent(mContext, StatsDetailActivity.class);

                    // The list reaches StatsDetailActivity both through this static setter and,
                    // just below, as a Serializable under ARRAYLIST inside the BUNDLE extra.
                    StatsDetailActivity.setarray(mList);
                    Log.d("TAG", "onClick1254: "+seriesNum);
                    intent.putExtra("seriesNum", seriesNum);
                    intent.putExtra("matchType", matchType);
                    Bundle args = new Bundle();
                    args.putSerializable("ARRAYLIST", mList);
                    intent.putExtra("BUNDLE", args);
                    intent.putExtra("type", mList.get(position).getHeader());
                    intent.putExtra("valuetype", mList.get(position).getValue());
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

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }

    }
}
