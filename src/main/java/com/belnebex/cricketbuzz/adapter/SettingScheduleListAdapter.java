/*
 * Fills a RecyclerView with schedule rows taken from a caller-supplied list of
 * SettingScheduleData. onCreateViewHolder inflates list_item_schedual_detail, and ItemViewHolder
 * looks up its child views once. onBindViewHolder then copies the item's date, description, series
 * id, result and venue into text views, and loads two team flag images by team id through Glide.
 * The adapter keeps the caller's list by reference, so changes to that list show only after the
 * caller notifies the adapter.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.objects.NotificationData;
import com.belnebex.cricketbuzz.objects.SettingScheduleData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettingScheduleListAdapter extends RecyclerView.Adapter<SettingScheduleListAdapter.ItemViewHolder> {
    Activity mContext;
    ArrayList<SettingScheduleData> mList = new ArrayList<SettingScheduleData>();
    Type type = new TypeToken<List<NotificationData>>() {
    }.getType();

    /**
     * Replaces the empty list from the field initializer with the caller's own list; getItemCount
     * reports that list's size.
     */
    public SettingScheduleListAdapter(Activity context, ArrayList<SettingScheduleData> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public SettingScheduleListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_schedual_detail, viewGroup, false);
        return new SettingScheduleListAdapter.ItemViewHolder(view);
    }

    public void onBindViewHolder(SettingScheduleListAdapter.ItemViewHolder itemViewHolder, int position) {
        try {
            itemViewHolder.tvMatchNum.setText(mList.get(position).getDt());
            itemViewHolder.tvCountry1.setText(mList.get(position).getDesc());

            itemViewHolder.tvSeriesname.setText(mList.get(position).getSeriesid());
            // Only a result of exactly one space hides the status line. An empty string keeps the
            // view visible with blank text. A null result throws here and is caught below, so the
            // venue and flags are not bound for this row.
            if (mList.get(position).getResult().equals(" ")) {
                itemViewHolder.tvStatus.setVisibility(View.GONE);
            } else {
                itemViewHolder.tvStatus.setVisibility(View.VISIBLE);
                itemViewHolder.tvStatus.setText(mList.get(position).getResult());
            }
            itemViewHolder.tvvanu.setText(mList.get(position).getVnu());

            // The team id goes into the flag image name as given. Loading through the Activity
            // ties the request to its lifecycle, and DiskCacheStrategy.ALL lets rebinding while
            // scrolling reuse cached images instead of downloading them again.
            Glide.with(mContext).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam1() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(itemViewHolder.ivCountryFlag1);

            Glide.with(mContext).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + mList.get(position).getTeam2() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(itemViewHolder.ivCountryFlag2);

        } catch (Exception e) {
            // Errors are only printed; the row keeps whatever the steps before the failure had
            // set.
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's child views so each bind reads fields instead of searching the view tree
     * again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvMatchNum;
        TextView tvCountry1;
        TextView tvSeriesname;
        TextView tvStatus;
        TextView tvvanu;
        LinearLayout lout_main;
        ImageView ivCountryFlag1, ivCountryFlag2;

        public ItemViewHolder(View v) {
            super(v);
            tvMatchNum = (TextView) v.findViewById(R.id.tvMatchNum);
            tvCountry1 = (TextView) v.findViewById(R.id.tvCountry1);
            tvvanu = (TextView) v.findViewById(R.id.tvvanu);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvSeriesname = (TextView) v.findViewById(R.id.tvSeriesname);
            ivCountryFlag1 = (ImageView) v.findViewById(R.id.ivCountryFlag1);
            ivCountryFlag2 = (ImageView) v.findViewById(R.id.ivCountryFlag2);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);

        }
    }
}
