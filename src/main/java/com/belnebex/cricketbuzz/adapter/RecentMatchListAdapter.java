/*
 * Shows finished matches in a RecyclerView with two row kinds. getItemViewType maps each item's
 * getType() to a view type, onCreateViewHolder inflates either the native ad view or the match
 * row, and onBindViewHolder dispatches on that same mapping. Match rows show the description,
 * series, team short names, flags, status and scores. They lean on static FeaturedMatchListAdapter
 * helpers for flags, scores and opening a match. The list is held by reference.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.objects.RecentMatchData;

import java.util.ArrayList;

/**
 * Finished matches, on the same row layout as LiveMatchListAdapter; getType() 2 is an ad row. The
 * bell is hidden, since there is nothing left to alert about.
 */
public class RecentMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only these two keys exist, so every item type other than 2 is drawn as a match row.
     */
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
        // For example, getType() 0 or 1 gives TYPE_ITEM, and only 2 gives TYPE_AD.
        return mList.get(position).getType() == 2 ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_AD) {
            // Inflated with a null parent, so no layout params from the RecyclerView are applied
            // here.
            View adView1 = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
            return new NativeAdViewHolder2(adView1, mContext);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recentmatch, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_AD) {
            // The early return keeps ad holders out of the ItemViewHolder cast below.
            NativeAdViewHolder2.LoadNativeAds(mContext, (NativeAdViewHolder2) holder);
            return;
        }
        // An exception part way through, such as from a null header or team, is printed. The row
        // then keeps whatever the earlier steps or its previous match set.
        try {
            final ItemViewHolder viewholder = (ItemViewHolder) holder;
            final RecentMatchData data = mList.get(position);
            // For example, mchDesc "3rd ODI" and series "Tri Series" give "3rd ODI . Tri Series".
            viewholder.tvMatchNum.setText(data.getHeader().getMchDesc() + " . " + data.getSeriesName());
            viewholder.tvCountry1.setText(data.getTeam1Object().getsName());
            viewholder.tvCountry2.setText(data.getTeam2Object().getsName());
            viewholder.tvStatus.setText(data.getHeader().getStatus());
            viewholder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_color4));
            viewholder.iv_notification.setVisibility(View.GONE);
            FeaturedMatchListAdapter.loadFlags(mContext, data, viewholder.ivCountryFlag1, viewholder.ivCountryFlag2);

            // A reused row still holds its last match's scores; a match with none sends none on.
            viewholder.tvScore1.setText("");
            viewholder.tvScore2.setText("");
            // RecentMatchFragment marks a match without a miniscore with batteamid "n".
            if (data.getMiniscoreObject().getBatteamid().equals("n")) {
                // This method only ever hides the score views; whether a recycled row shows them
                // again rests on FeaturedMatchListAdapter.showScores. A null batteamid throws on
                // equals and is caught below.
                viewholder.tvScore1.setVisibility(View.GONE);
                viewholder.tvScore2.setVisibility(View.GONE);
            } else {
                FeaturedMatchListAdapter.showScores(data, viewholder.tvScore1, viewholder.tvScore2);
            }

            // A new listener is set on each bind, capturing this bind's data and holder, so a
            // recycled row opens its current match.
            viewholder.lout_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeaturedMatchListAdapter.openMatch(mContext, data, data.getData_path(), viewholder.tvScore1, viewholder.tvScore2);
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
     * Holds the match row's views, found once per inflated row.
     */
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
