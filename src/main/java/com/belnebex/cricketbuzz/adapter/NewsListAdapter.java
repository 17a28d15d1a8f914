/*
 * Binds NewsObjData entries to a RecyclerView, picking the row kind per entry: a null entry is the
 * spinner footer, type 2 an ad, and anything else a story. Story rows show headline, intro,
 * publish date and an optional thumbnail. A tap on a story starts NewsDetailActivity with the
 * story's id and image name. The list is the caller's own, so adding or removing the null footer
 * there needs a notify call to show.
 */
package com.belnebex.cricketbuzz.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.NewsDetailActivity;
import com.belnebex.cricketbuzz.objects.NewsObjData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * News list: a null entry is the loading footer, getType() 2 an ad row, anything else a story that
 * opens NewsDetailActivity.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_FOOTER = 3;
    /**
     * Entries may be null; getItemViewType checks for that before calling getType.
     */
    ArrayList<NewsObjData> mList = new ArrayList<>();
    Context mContext;

    public NewsListAdapter(Context context, ArrayList<NewsObjData> mList) {
        mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, since getType on a null entry would throw.
        if (mList.get(position) == null) {
            return TYPE_FOOTER;
        }
        return mList.get(position).getType() == 2 ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false));
        } else if (viewType == TYPE_AD) {
            View adView1 = View.inflate(viewGroup.getContext(), R.layout.flicker_native_adview, null);
            // The ad holder gets the adapter's context, and its view is inflated with no parent.
            return new NativeAdViewHolder2(adView1, mContext);
        }
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on holder class rather than view type; the two agree because
        // onCreateViewHolder makes one class per type.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof NativeAdViewHolder2) {
            NativeAdViewHolder2.LoadNativeAds(mContext, (NativeAdViewHolder2) holder);
        } else {
            // Any exception, such as one from a non-numeric publishTime, is printed and stops
            // binding this row at that step.
            try {
                ItemViewHolder viewholder = (ItemViewHolder) holder;
                viewholder.tvHeadline.setText(mList.get(position).getHeadline());
                viewholder.tvIntro.setText(mList.get(position).getIntro());
                // publishTime is epoch seconds.
                viewholder.tvDate.setText(new SimpleDateFormat("d MMM yyyy, hh:mm a")
                        .format(new Date(Long.parseLong(mList.get(position).getPublishTime()) * 1000)));
                // An empty image name hides the thumbnail. Visibility is set in both branches so a
                // recycled row never keeps the last row's state.
                if (mList.get(position).getImageUrl().equals("")) {
                    viewholder.ivNews.setVisibility(View.GONE);
                } else {
                    viewholder.ivNews.setVisibility(View.VISIBLE);
                    // Same image path as NewsDetailActivity's banner.
                    Glide.with(mContext).load("http://img.cricketcb.com/i/news/fth/" + mList.get(position).getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(viewholder.ivNews);
                }
                // The listener is replaced on every bind and looks up mList at the captured
                // position when tapped.
                viewholder.lout_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        // NewsDetailActivity gets the story id as "Imageid" and the image name as
                        // "ImageUrl".
                        intent.putExtra("Imageid", mList.get(position).getId());
                        intent.putExtra("ImageUrl", mList.get(position).getImageUrl());
                        mContext.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer and ad entries count as items too.
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lout_main;
        ImageView ivNews;
        TextView tvHeadline, tvIntro, tvDate;

        public ItemViewHolder(View v) {
            super(v);
            lout_main = (LinearLayout) v.findViewById(R.id.lout_main);
            ivNews = (ImageView) v.findViewById(R.id.ivNews);
            tvHeadline = (TextView) v.findViewById(R.id.tvHeadline);
            tvIntro = (TextView) v.findViewById(R.id.tvIntro);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // progressBar1 is the spinner that is set indeterminate on each footer bind.
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
