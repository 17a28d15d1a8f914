/*
 * Binds each SquadDetailData in the given list to a list_item_squads row, putting getName() in
 * tvHeader and getRole() in tvTeamName. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package com.belnebex.cricketbuzz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.objects.SquadDetailData;

import java.util.ArrayList;

/**
 * Lists quotes: QuoteActivity stores the quote as the name and its context as the role. Rows are
 * not clickable.
 */
public class QuoteListAdapter extends RecyclerView.Adapter<QuoteListAdapter.ViewHolder> {
    Context mContext;
    /**
     * The empty list is replaced by the constructor's list, so it is never what the rows show.
     */
    ArrayList<SquadDetailData> mList = new ArrayList<>();

    public QuoteListAdapter(Context context, ArrayList<SquadDetailData> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public QuoteListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_squads, viewGroup, false);
        return new QuoteListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteListAdapter.ViewHolder viewHolder, int position) {
        // Visibility is set on every bind rather than left to the layout's default.
        viewHolder.tvHeader.setVisibility(View.VISIBLE);
        viewHolder.tvHeader.setText(mList.get(position).getName());
        // The context reads as a caption under the quote.
        viewHolder.tvTeamName.setText(mList.get(position).getRole());
        // The caption colour is looked up through mContext on each bind.
        viewHolder.tvTeamName.setTextColor(mContext.getResources().getColor(R.color.text_color2));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the two text views once per inflated row so that each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;
        TextView tvTeamName;

        public ViewHolder(View v) {
            super(v);
            tvHeader = (TextView) v.findViewById(R.id.tvHeader);
            tvTeamName = (TextView) v.findViewById(R.id.tvTeamName);
        }
    }
}
