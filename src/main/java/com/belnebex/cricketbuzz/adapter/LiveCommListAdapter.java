/*
 * Feeds a live cricket commentary list into a RecyclerView, choosing one of five row layouts for
 * each item. getItemViewType maps each entry of mList to a view type: a null entry becomes the
 * loading footer, and getType values 0, 1 and 2 become the header, context and over-summary rows;
 * any other value becomes a ball row. onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder fills it by checking the holder's class. The header is filled from the
 * separate partnership list, not from mList, and its batsman rows can open PlayerDetailActivity.
 * Ball rows pass their event string through getEvent to pick a badge label and colour.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.objects.LiveCommData;
import com.belnebex.cricketbuzz.objects.PartnershipData;
import com.belnebex.cricketbuzz.utils.CircularTextView;
import com.belnebex.cricketbuzz.utils.ConnectionDetector;

import java.util.ArrayList;

public class LiveCommListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder throws for any view type that
     * is not one of these five.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM_1 = 1;
    private static final int TYPE_ITEM_2 = 2;
    private static final int TYPE_ITEM_3 = 3;
    private static final int TYPE_FOOTER = 4;
    /**
     * Backing list for the adapter; a null entry is a placeholder for the progress footer, so
     * getItemCount counts it as a row.
     */
    ArrayList<LiveCommData> mList = new ArrayList<LiveCommData>();
    Activity mContext;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Partnership entries drawn into the header's table; every header item shows this whole list,
     * whatever its own position in mList.
     */
    ArrayList<PartnershipData> data;
    /**
     * Series id passed on to PlayerDetailActivity when a partnership row is tapped.
     */
    String seriesid;
    /**
     * Keeps the caller's lists by reference rather than copying them, so changes the caller makes
     * appear on the next notify call. Connectivity is checked once, here.
     */
    public LiveCommListAdapter(Activity context, ArrayList<LiveCommData> mList, ArrayList<PartnershipData> dataO,String seriesid) {

        cd = new ConnectionDetector(context);
        isInternetPresent = cd
                .isConnectingToInternet();

        mContext = context;
        this.mList = mList;
        data  = dataO;
        this.seriesid = seriesid;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The null test runs first so getType is never called on the footer placeholder. Unknown
        // types fall through to TYPE_ITEM_3; for example, type 5 is drawn as a ball row.
        if(mList.get(position) == null){
            viewType = TYPE_FOOTER;
        } else if (mList.get(position).getType() == 0){
            viewType = TYPE_HEADER;
        } else if (mList.get(position).getType() == 1){
            viewType = TYPE_ITEM_1;
        }else if (mList.get(position).getType() == 2){
            viewType = TYPE_ITEM_2;
        }else{
            viewType = TYPE_ITEM_3;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each branch pairs a layout with the holder class that onBindViewHolder later tests with
        // instanceof, so the two methods must change together.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_FOOTER) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false);
        viewHolder = new FooterViewHolder(v);
    } else if(viewType == TYPE_HEADER){
         View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_partner_table, viewGroup, false);
         viewHolder = new HeaderViewHolder(v);
    } else if(viewType == TYPE_ITEM_1){
         View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comm_contex, viewGroup, false);
         viewHolder  = new ItemViewHolder(v);
    }else if(viewType == TYPE_ITEM_2){
         View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_over_seaprator, viewGroup, false);
         viewHolder = new ItemViewHolder1(v);
    } else if(viewType == TYPE_ITEM_3){
         View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_comm_overs, viewGroup, false);
         viewHolder = new ItemViewHolder2(v);
    } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterViewHolder) {
            FooterViewHolder loadingViewHolder = (FooterViewHolder) holder;
            Log.e("progressbar","true");
            // The footer only spins; it binds no data from mList.
            loadingViewHolder.progressBar.setIndeterminate(true);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holder1 = (HeaderViewHolder)holder;
            holder1.tvFirstTitle.setText("P'SHIP");
            // A recycled header holder still has the rows from its last bind, so the table is
            // cleared first; otherwise rows would pile up on each rebind.
            holder1.tabInfo.removeAllViews();
            // Inflated with no parent and attached only through addView; this first row holds the
            // column titles.
            TableRow row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_bowler_over_table, null);
            ((TextView) row.findViewById(R.id.tvHeader)).setText("Batsman");
            ((TextView) row.findViewById(R.id.tvR)).setText("R");
            ((TextView) row.findViewById(R.id.tvB)).setText("B");
            ((TextView) row.findViewById(R.id.tv4S)).setText("4s");
            ((TextView) row.findViewById(R.id.tv6S)).setText("6s");
            ((TextView) row.findViewById(R.id.tvSR)).setText("SR");
            holder1.tabInfo.addView(row);
            // One table row for each partnership entry, in list order, below the title row.
            for (int i = 0; i < data.size(); i++) {
                row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_bowler_over_table, null);
                ((TextView) row.findViewById(R.id.tvHeader)).setText(data.get(i).getsName());
                // Entries whose batsman id is "B" keep the layout's default text colour and,
                // below, get no click listener.
                if (!data.get(i).getBatsmanId().equals("B"))
                    ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(mContext.getResources().getColor(R.color.recent_status_color));
                ((TextView) row.findViewById(R.id.tvR)).setText(data.get(i).getRuns());
                ((TextView) row.findViewById(R.id.tvB)).setText(data.get(i).getBallsFaced());
                ((TextView) row.findViewById(R.id.tv4S)).setText(data.get(i).getFours());
                ((TextView) row.findViewById(R.id.tv6S)).setText(data.get(i).getSixes());
                ((TextView) row.findViewById(R.id.tvSR)).setText(data.get(i).getSr()+"");

                if (!data.get(i).getBatsmanId().equals("B")){
                    // The batsman id is stored as the row's view id so the listener can read it
                    // back through v.getId(); the id must therefore parse as an int. For example,
                    // "1234" becomes row id 1234 and is sent as the extra "1234".
                    row.setId(Integer.parseInt(data.get(i).getBatsmanId()));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(mContext,
                                    PlayerDetailActivity.class);
                            // Extras are all sent as strings, and the series name is the fixed
                            // value "name".
                            mIntent.putExtra("seriesId",""+seriesid);
                            mIntent.putExtra("playerId",""+v.getId());
                            mIntent.putExtra("seriesName","name");
                            mContext.startActivity(mIntent);
                        }
                    });
                }
                holder1.tabInfo.addView(row);
            }
        } else if (holder instanceof ItemViewHolder) {
            // Errors during binding are printed and swallowed so that one bad item does not stop
            // the list from drawing.
            try {
                ItemViewHolder holder1  = (ItemViewHolder)holder;
                // Commentary text is parsed as HTML, so markup in it is rendered rather than shown
                // literally.
                holder1.tvContext.setText(Html.fromHtml(mList.get(position).getCommtxt()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if (holder instanceof ItemViewHolder1){

            try {
                ItemViewHolder1 holder1  = (ItemViewHolder1) holder;
                // Over-summary row: total runs in the over, the over's ball summary, the team
                // score and the current batsmen and bowler.
                holder1.tvOverheader.setText(" RUNS - "+mList.get(position).getRuns());
                // Only a summary that is exactly one space counts as empty and shows nothing; any
                // other value is wrapped in brackets, so "1 4 0" shows as "(1 4 0)".
                if(mList.get(position).getO_summary().equals(" ")){
                    holder1.tvruns.setText("");
                }else{
                    holder1.tvruns.setText("("+mList.get(position).getO_summary()+")");
                }
                holder1.tvteamrun.setText("over no. "+mList.get(position).getO_no());
                // Score and wickets joined with a slash, for example 120 and 3 give "120/3".
                holder1.tvteamname.setText(mList.get(position).getScore()+"/"+mList.get(position).getWkts());
                holder1.tvbatnonStriker.setText(mList.get(position).getBat_ns_name());
                holder1.tvbatStricker.setText(mList.get(position).getBat_s_name());
                holder1.tvbowler.setText(mList.get(position).getBowl_name());

                // Each batsman is shown as runs(balls), for example 45 runs off 30 balls gives
                // "45(30)".
                holder1.tvbatnonStrikerrun.setText(mList.get(position).getBat_ns_runs()+"("+mList.get(position).getBat_ns_balls()+")");
                holder1.tvbatStrickerrun.setText(mList.get(position).getBat_s_runs()+"("+mList.get(position).getBat_s_balls()+")");
                // Bowler figures in overs-maidens-runs-wickets order, for example "4-0-28-2".
                holder1.tvbowlerrun.setText(mList.get(position).getBowl_overs()+"-"+mList.get(position).getBowl_maidens()+"-"+mList.get(position).getBowl_runs()+"-"+mList.get(position).getBowl_wickets());

            }catch (Exception e){
                e.printStackTrace();
            }

        }else if(holder instanceof ItemViewHolder2){

            try {
                ItemViewHolder2 holder1  = (ItemViewHolder2) holder;
                holder1.tvdesc.setText(Html.fromHtml(mList.get(position).getCommtxt()));
                // Ball number shown beside the commentary text.
                holder1.tvOver.setText(mList.get(position).getBallno());
                // An empty event hides the badge; otherwise getEvent reduces the event to a label,
                // and "1" also means no badge.
                if(mList.get(position).getEvent().length()>0){
                    String event = getEvent(mList.get(position).getEvent());

                    Log.e("event",""+event);
                    if(event.equals("1")){
                        holder1.tvhighlights.setVisibility(View.GONE);
                    }else{
                        holder1.tvhighlights.setVisibility(View.VISIBLE);
                        holder1.tvhighlights.setText(event);
                        // Each visible label sets both stroke and fill, so a recycled badge does
                        // not keep the colour from its last bind. getEvent returns only W, 4, 6,
                        // 50 or 1, so every visible badge reaches one of these branches.
                        if(event.equals("W")){
                            holder1.tvhighlights.setStrokeWidth(1);
                            holder1.tvhighlights.setStrokeColor("#EA4335");
                            holder1.tvhighlights.setSolidColor("#EA4335");
                        }else if(event.equals("4")){
                            holder1.tvhighlights.setStrokeWidth(1);
                            holder1.tvhighlights.setStrokeColor("#4285F4");
                            holder1.tvhighlights.setSolidColor("#4285F4");
                        }else  if(event.equals("6")){
                            holder1.tvhighlights.setStrokeWidth(1);
                            holder1.tvhighlights.setStrokeColor("#34A853");
                            holder1.tvhighlights.setSolidColor("#34A853");
                        }else  if(event.equals("50")){
                            holder1.tvhighlights.setStrokeWidth(1);
                            holder1.tvhighlights.setStrokeColor("#FBBC05");
                            holder1.tvhighlights.setSolidColor("#FBBC05");
                        }
                    }
                }else {
                    holder1.tvhighlights.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes any null footer placeholder in mList.
        return mList.size();
    }

    /**
     * Holder for context rows (type 1), which hold a single HTML text view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvContext;

        public ItemViewHolder(View v) {
            super(v);
            tvContext = (TextView)v.findViewById(R.id.tvContext);
        }
    }
    /**
     * Holder for ball rows: the commentary text, the ball number and a circular event badge.
     */
    public class ItemViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvdesc;
        TextView tvOver;
        CircularTextView tvhighlights;
        public ItemViewHolder2(View v) {
            super(v);
            tvdesc = (TextView)v.findViewById(R.id.tvdesc);
            tvOver = (TextView)v.findViewById(R.id.tvOver);
            tvhighlights = (CircularTextView)v.findViewById(R.id.tvhighlights);
        }
    }

    /**
     * Holder for over-summary rows (type 2); onBindViewHolder fills the header, score, batsman and
     * bowler views.
     */
    public class ItemViewHolder1 extends RecyclerView.ViewHolder {

        TextView tvdesc;
        TextView tvOver;
        TextView tvOverheader;
        TextView tvruns;
        TextView tvteamname;
        TextView tvteamrun;
        TextView tvbatnonStriker;
        TextView tvbatStricker;
        TextView tvbowler;

        TextView tvbatnonStrikerrun;
        TextView tvbatStrickerrun;
        TextView tvbowlerrun;
        CircularTextView tvhighlights;
        public ItemViewHolder1(View v) {
            super(v);
            tvdesc = (TextView)v.findViewById(R.id.tvdesc);
            tvOver = (TextView)v.findViewById(R.id.tvOver);
            tvOverheader = (TextView)v.findViewById(R.id.tvOverheader);
            tvruns = (TextView)v.findViewById(R.id.tvruns);
            tvteamname = (TextView)v.findViewById(R.id.tvteamname);
            tvteamrun = (TextView)v.findViewById(R.id.tvteamrun);
            tvbatnonStriker = (TextView)v.findViewById(R.id.tvbatnonStriker);
            tvbatStricker = (TextView)v.findViewById(R.id.tvbatStricker);
            tvbowler = (TextView)v.findViewById(R.id.tvbowler);

            tvbatnonStrikerrun = (TextView)v.findViewById(R.id.tvbatnonStrikerrun);
            tvbatStrickerrun = (TextView)v.findViewById(R.id.tvbatStrickerrun);
            tvbowlerrun = (TextView)v.findViewById(R.id.tvbowlerrun);

            tvhighlights = (CircularTextView)v.findViewById(R.id.tvhighlights);
        }
    }

    /**
     * Holder for the null placeholder row; it only wraps the progress bar.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

        }
    }
    /**
     * Holder for the partnership table; the table's rows are rebuilt on every bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TableLayout tabInfo;
        TextView tvFirstTitle;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            tabInfo = (TableLayout)itemView.findViewById(R.id.tabInfo);
            tvFirstTitle =(TextView) itemView.findViewById(R.id.tvFirstTitle);
        }
    }

    /**
     * Maps an event string to a badge label by testing substrings in a fixed order, and the first
     * match wins. For example, "four,fifty" matches "four" first and gives "4", and "droped,six"
     * matches "droped" first and gives "1". Only wicket, four, six and fifty produce a visible
     * label; every other case returns "1".
     */
    public String getEvent(String event){
        String eve = "";

        Log.e("value",""+event);
        if(event.contains("wicket")){
            eve = "W";
        }else if(event.contains("four")){
            eve = "4";
        }else if(event.contains("droped")){
            eve = "1";
        }else if(event.contains("six")){
            eve = "6";
        }else if(event.contains("fifty")){
            eve = "50";
        }else if(event.contains("runout_miss")){
            eve = "1";
        }else if(event.contains("partnership")){
            eve = "1";
        }else if(event.contains("udrs")){
            eve = "1";
        }else if(event.contains("milestone")) {
            eve = "1";
        }else{
            eve = "1";
        }
        return eve;

    }
}
