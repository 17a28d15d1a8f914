/*
 * Lists StateData categories on the shared squads row, showing each header in upper case, and
 * starts RecordDetaillActivity when a row is tapped. The type string is fixed for the whole
 * adapter at construction and sent with every tap. The header and value come from the tapped item.
 * The list is held by reference and read again at tap time.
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
import com.belnebex.cricketbuzz.activity.RecordDetaillActivity;
import com.belnebex.cricketbuzz.objects.StateData;

import java.util.ArrayList;

/**
 * Lists record categories (batting or bowling, per the type given). Tapping a row opens
 * RecordDetaillActivity for that category.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {
    Activity mContext;
    ArrayList<StateData> mList = new ArrayList<StateData>();
    /**
     * The same for every row; it is sent as recordType on each tap.
     */
    String type;

    public RecordListAdapter(Activity context, ArrayList<StateData> mList, String type) {
        this.mContext = context;
        this.mList = mList;
        this.type = type;
    }

    public RecordListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_squads, viewGroup, false);
        return new RecordListAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(RecordListAdapter.ViewHolder viewHolder, final int position) {
        try {
            // Same squads row as StatsListAdapter: only the header text is shown.
            viewHolder.tvTeamName.setVisibility(View.GONE);
            viewHolder.tvHeader.setVisibility(View.VISIBLE);
            // For example, header "most runs" shows as "MOST RUNS". A null header throws here and
            // is caught below, so this bind sets no listener.
            viewHolder.tvHeader.setText(mList.get(position).getHeader().toUpperCase());

            // The listener keeps the bind-time position and reads mList at tap time, so the list
            // must not change without the adapter being notified.
            viewHolder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "type" is the toolbar title, "valuetype" goes into the records URL and
                    // "recordType" is "0" for batting.
                    Intent intent = new Intent(mContext, RecordDetaillActivity.class);
                    intent.putExtra("type", mList.get(position).getHeader());
                    intent.putExtra("valuetype", mList.get(position).getValue());
                    intent.putExtra("recordType", type);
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
