/*
 * Shows one expandable section per innings scorecard in a RecyclerView. onBindViewHolder clears
 * the holder's ExpandableLayout, installs a renderer and adds one section from getSection. The
 * section's parent carries only the team name, and its children carry the batting, bowling,
 * fall-of-wicket and powerplay rows. The renderer captures the bound position and reads the score,
 * innings id and extras from mList, so each section must line up with its list entry.
 * iStringArrayList, shared by all holders, records which positions already have a section. Tapping
 * a player row opens PlayerDetailActivity for that player.
 */
package com.belnebex.cricketbuzz.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.objects.ScoreCardData;

import iammert.com.expandablelib.ExpandCollapseListener;
import iammert.com.expandablelib.ExpandableLayout;
import iammert.com.expandablelib.Section;

import java.util.ArrayList;

/**
 * Holds the context used to inflate rows and start activities, the scorecard list, and the series
 * id and match format that the renderer reads.
 */
public class ScoreCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    String[] month = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    String[] weekOfDay = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    /**
     * Positions, kept as decimal strings such as "3", whose section has been added. The list
     * belongs to the adapter, not to a holder, so all holders read and change the same record.
     */
    ArrayList<String> iStringArrayList = new ArrayList<>();
    Activity mContext;
    ArrayList<ScoreCardData> mList = new ArrayList<>();
    /**
     * seriesid goes into every player intent. matchFormat chooses the innings labels in
     * renderParent and must not be null, because equals is called on it.
     */
    String seriesid,matchFormat;

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes are seen by
     * getItemCount and by the renderer.
     */
    public ScoreCardListAdapter(Activity context, ArrayList<ScoreCardData> list,String seriesid,String matchFormat) {
        mContext = context;
        mList = list;
        this.seriesid=seriesid;
        this.matchFormat = matchFormat;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }


    /**
     * TYPE_ITEM inflates list_item_scorecard, which holds the ExpandableLayout, and TYPE_HEADER
     * inflates header_featured_match. Any other value throws a RuntimeException.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_scorecard, viewGroup, false);
            recyclerViewHolder = new ItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_featured_match, viewGroup, false);
            recyclerViewHolder = new HeaderViewHolder(v);
        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        return recyclerViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            // header do nothing
        } else if (holder instanceof ItemViewHolder) {

            try {

                final ItemViewHolder viewholder = (ItemViewHolder) holder;
                // A recycled holder still carries the sections of its previous position, so they
                // are dropped before new ones are added, and this position's own section is then
                // added again.
                viewholder.expandableLayout.removeAllViews();
                iStringArrayList.remove(position + "");

                // Both callbacks read the score, innings id and extras from mList at the captured
                // position rather than from the model, because the parent model built by
                // getSection holds only a team name.
                viewholder.expandableLayout.setRenderer(new ExpandableLayout.Renderer<ScoreCardData, ScoreCardData.Child>() {
                    @Override
                    public void renderParent(View view, ScoreCardData model, boolean isExpanded, int parentPosition) {
                        // The label gets an innings suffix only for a TEST match with more than
                        // two entries: innings id 1 or 2 reads "1st inn" and any other id reads
                        // "2nd inn". For example, team "A" with id "3" shows "A 2nd inn". In every
                        // other case, including an empty format, the plain team name is shown.
                        if(!matchFormat.equals("")){
                            if(matchFormat.equals("TEST")){
                                if(mList.size()>2) {
                                    if (mList.get(position).getInningsId().equals("1") || mList.get(position).getInningsId().equals("2")) {
                                        ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName() + " 1st inn");
                                    } else {
                                        ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName() + " 2nd inn");
                                    }

                                }else {
                                    ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());
                                }

                            }else {
                                ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());
                            }
                        }else {
                            ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());
                        }


                        ((TextView) view.findViewById(R.id.tvScore)).setText(mList.get(position).getScore());
                        // The arrow follows the expanded flag when the parent is drawn, and the
                        // expand and collapse listeners below swap it again when the user toggles
                        // the section.
                        View arrow=view.findViewById(R.id.arrow);
                        if(isExpanded){
                            arrow.setBackgroundResource(R.drawable.iv_white_down);
                        }else {
                            arrow.setBackgroundResource(R.drawable.iv_white_right);
                        }

                    }

                    @Override
                    public void renderChild(View view, ScoreCardData.Child model, int parentPosition, int childPosition) {
                        TextView tvextrasValue = ((TextView) view.findViewById(R.id.tvextrasValue));
                        TextView tvTotal = ((TextView) view.findViewById(R.id.tvTotal));
                        tvTotal.setText(mList.get(position).getScore());

                        // Extras show the total, then each kind of extra. For example, total 9
                        // with byes 1, leg byes 2, wides 4, no balls 2 and penalty 0 gives "9 b 1,
                        // lb 2, w 4, nb 2, p 0".
                        tvextrasValue.setText(mList.get(position).getExtraData().getTotal() + " b " + mList.get(position).getExtraData().getByes() + ", lb " + mList.get(position).getExtraData().getLegByes() + ", w " + mList.get(position).getExtraData().getWides() + ", nb " + mList.get(position).getExtraData().getNoBalls() + ", p " + mList.get(position).getExtraData().getPenalty() );

                        TableLayout tabInfo =  view.findViewById(R.id.tabbatsman);
                        // The table is emptied before rows are added, so drawing the same child
                        // view again does not stack duplicate rows.
                        tabInfo.removeAllViews();
                        // The heading row reuses the data-row layout, filled with fixed column
                        // captions and a header colour.
                        TableRow row2 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_over_table, null);
                        row2.setBackgroundColor(mContext.getResources().getColor(R.color.live_match_header));
                        ((TextView) row2.findViewById(R.id.tvHeader)).setText("Batsman");
                        ((TextView) row2.findViewById(R.id.tvR)).setText("R");
                        ((TextView) row2.findViewById(R.id.tvB)).setText("B");
                        ((TextView) row2.findViewById(R.id.tv4S)).setText("4s");
                        ((TextView) row2.findViewById(R.id.tv6S)).setText("6s");
                        ((TextView) row2.findViewById(R.id.tvSR)).setText("SR");
                        tabInfo.addView(row2);
                        for (int k = 0; k < model.getBastmanDataArrayList().size(); k++) {
                            final TableRow row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_over_table, null);
                            ((TextView) row.findViewById(R.id.tvHeader)).setText(model.getBastmanDataArrayList().get(k).getBatName());
                            ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(mContext.getResources().getColor(R.color.recent_status_color));
                            ((TextView) row.findViewById(R.id.tvR)).setText(model.getBastmanDataArrayList().get(k).getRuns());
                            ((TextView) row.findViewById(R.id.tvB)).setText(model.getBastmanDataArrayList().get(k).getBalls());
                            ((TextView) row.findViewById(R.id.tv4S)).setText(model.getBastmanDataArrayList().get(k).getFours());
                            ((TextView) row.findViewById(R.id.tv6S)).setText(model.getBastmanDataArrayList().get(k).getSixes());
                            ((TextView) row.findViewById(R.id.tvSR)).setText(model.getBastmanDataArrayList().get(k).getStrikeRate());
                            // The row id holds the numeric batsman id so that the click listener
                            // can read it back through v.getId(). An id that is not a number makes
                            // parseInt throw NumberFormatException.
                            row.setId(Integer.parseInt( model.getBastmanDataArrayList().get(k).getBatId()));
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The intent passes the series id and the player id as
                                    // strings, along with a fixed series name.
                                    Intent mIntent= new Intent(mContext,PlayerDetailActivity.class);
                                    mIntent.putExtra("seriesId",""+seriesid);
                                    mIntent.putExtra("playerId",""+v.getId());
                                    mIntent.putExtra("seriesName","name");
                                    mContext.startActivity(mIntent);
                                }
                            });
                            tabInfo.addView(row);

                            // Under each batsman come two more rows: one with the dismissal text,
                            // then a separator.
                            final TableRow row5 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_score, null);
                            TableRow.LayoutParams params1= (TableRow.LayoutParams)((TextView)row5.findViewById(R.id.tvHeader)).getLayoutParams();
                            // A span of 6 stretches the dismissal text across all six columns of
                            // the batting table. The trim and replace calls also collapse that
                            // exact run of spaces into a single space.
                            params1.span = 6;
                            ((TextView)row5.findViewById(R.id.tvHeader)).setLayoutParams(params1);
                            ((TextView) row5.findViewById(R.id.tvHeader)).setText(model.getBastmanDataArrayList().get(k).getOutDesc().trim().replace("       "," "));
                            tabInfo.addView(row5);

                            final TableRow row8 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_seaprator, null);
                            TableRow.LayoutParams params= (TableRow.LayoutParams)row8.findViewById(R.id.separator).getLayoutParams();
                            // The separator also spans all six columns, so it draws a full-width
                            // line between batsmen.
                            params.span = 6;
                            row8.findViewById(R.id.separator).setLayoutParams(params);
                            tabInfo.addView(row8);

                        }


                        //Bowler table.................
                        TableLayout tabbowlerman =  view.findViewById(R.id.tabbowlerman);
                        // Emptied for the same reason as the batting table, so that a redraw adds
                        // no duplicate rows.
                        tabbowlerman.removeAllViews();
                        // The bowling layout uses the same ids as the batting layout, so here tvR
                        // holds overs, tvB maidens, tv4S runs, tv6S wickets and tvSR economy.
                        TableRow row3 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_bowler_over_table, null);
                        row3.setBackgroundColor(mContext.getResources().getColor(R.color.live_match_header));
                        ((TextView) row3.findViewById(R.id.tvHeader)).setText("Bowler");
                        ((TextView) row3.findViewById(R.id.tvR)).setText("O");
                        ((TextView) row3.findViewById(R.id.tvB)).setText("M");
                        ((TextView) row3.findViewById(R.id.tv4S)).setText("R");
                        ((TextView) row3.findViewById(R.id.tv6S)).setText("W");
                        ((TextView) row3.findViewById(R.id.tvSR)).setText("ER");
                        tabbowlerman.addView(row3);
                        for (int k = 0; k < model.getBowlerDataArrayList().size(); k++) {
                            final TableRow row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_bowler_over_table, null);
                            ((TextView) row.findViewById(R.id.tvHeader)).setText(model.getBowlerDataArrayList().get(k).getBowlName());
                            ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(mContext.getResources().getColor(R.color.recent_status_color));
                            ((TextView) row.findViewById(R.id.tvR)).setText(model.getBowlerDataArrayList().get(k).getOvers());
                            ((TextView) row.findViewById(R.id.tvB)).setText(model.getBowlerDataArrayList().get(k).getMaidens());
                            ((TextView) row.findViewById(R.id.tv4S)).setText(model.getBowlerDataArrayList().get(k).getRuns());
                            ((TextView) row.findViewById(R.id.tv6S)).setText(model.getBowlerDataArrayList().get(k).getWickets());
                            ((TextView) row.findViewById(R.id.tvSR)).setText(model.getBowlerDataArrayList().get(k).getEconomy());
                            // The row id carries the bowler id for the click listener, and it is
                            // parsed the same way as the batsman ids.
                            row.setId(Integer.parseInt(model.getBowlerDataArrayList().get(k).getBowlerId()));
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent= new Intent(mContext,PlayerDetailActivity.class);
                                    mIntent.putExtra("seriesId",""+seriesid);
                                    mIntent.putExtra("playerId",""+v.getId());
                                    mIntent.putExtra("seriesName","name");
                                    mContext.startActivity(mIntent);
                                }
                            });
                            tabbowlerman.addView(row);

                        }


                        //wicket table................................
                        TableLayout tableWicket =  view.findViewById(R.id.tableWicket);
                        // Emptied before the heading and wicket rows are added, as with the other
                        // tables.
                        tableWicket.removeAllViews();
                        TableRow row1 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_wicket_table, null);
                        row1.setBackgroundColor(mContext.getResources().getColor(R.color.live_match_header));
                        ((TextView) row1.findViewById(R.id.tvHeader)).setText("Fall of Wickets");
                        ((TextView) row1.findViewById(R.id.tvScore)).setText("Score");
                        ((TextView) row1.findViewById(R.id.tvOver)).setText("Over");
                        tableWicket.addView(row1);
                        // Each row joins the wicket's runs and wicket number with a dash, so runs
                        // 45 at wicket 2 show as "45-2", with the over in the last column.
                        for (int k = 0; k < model.getWicketDataArrayList().size(); k++) {
                            final TableRow row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_wicket_table, null);
                            ((TextView) row.findViewById(R.id.tvHeader)).setText(model.getWicketDataArrayList().get(k).getBatName());
                            ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(mContext.getResources().getColor(R.color.recent_status_color));
                            ((TextView) row.findViewById(R.id.tvScore)).setText(model.getWicketDataArrayList().get(k).getWktRuns() + "-" + model.getWicketDataArrayList().get(k).getWktNbr());
                            ((TextView) row.findViewById(R.id.tvOver)).setText(model.getWicketDataArrayList().get(k).getWktOver());
                            // Holds the dismissed batsman's id, so that tapping a wicket row opens
                            // that batsman.
                            row.setId(Integer.parseInt(model.getWicketDataArrayList().get(k).getBatId()));
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent= new Intent(mContext,PlayerDetailActivity.class);
                                    mIntent.putExtra("seriesId",""+seriesid);
                                    mIntent.putExtra("playerId",""+v.getId());
                                    mIntent.putExtra("seriesName","name");
                                    mContext.startActivity(mIntent);
                                }
                            });
                            tableWicket.addView(row);

                        }

                        //point table power play..................

                        if (model.getPowerPlayDataArrayList() != null) {
                            // A null or empty powerplay list leaves the powerplay table untouched,
                            // so no "Powerplay" header is added for it.
                            if (model.getPowerPlayDataArrayList().size() > 0) {
                                TableLayout tablePowerPlay =  view.findViewById(R.id.tablePowerPlay);
                                tablePowerPlay.removeAllViews();
                                TableRow row4 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_wicket_table, null);
                                row4.setBackgroundColor(mContext.getResources().getColor(R.color.live_match_header));
                                ((TextView) row4.findViewById(R.id.tvHeader)).setText("Powerplay");
                                ((TextView) row4.findViewById(R.id.tvScore)).setText("Over");
                                ((TextView) row4.findViewById(R.id.tvOver)).setText("Runs");
                                tablePowerPlay.addView(row4);
                                // The over range joins its from and to values, so 1 and 6 show as
                                // "1-6", and the runs scored go in the last column.
                                for (int k = 0; k < model.getPowerPlayDataArrayList().size(); k++) {
                                    final TableRow row = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.list_item_wicket_table, null);
                                    ((TextView) row.findViewById(R.id.tvHeader)).setText(model.getPowerPlayDataArrayList().get(k).getPpType());
                                    ((TextView) row.findViewById(R.id.tvHeader)).setTextColor(mContext.getResources().getColor(R.color.recent_status_color));
                                    ((TextView) row.findViewById(R.id.tvScore)).setText(model.getPowerPlayDataArrayList().get(k).getPpOversFrom() + "-" + model.getPowerPlayDataArrayList().get(k).getPpOversTo());
                                    ((TextView) row.findViewById(R.id.tvOver)).setText(model.getPowerPlayDataArrayList().get(k).getRunsScored());
                                    tablePowerPlay.addView(row);
                                }
                            }
                        }


                    }
                });

                // The loop runs mList.size() times, but every pass tests the same position. The
                // first pass adds the section and records the position, and iscontains then turns
                // every later pass into a no-op.
                for (int i = 0; i < mList.size(); i++) {
                    if (iscontains(position + "")) {

                    } else {
                        Log.e("TAG", "onBindViewHolder:>>>> " + position);
                        // Builds the section from this position's team name and children, and
                        // getSection leaves position 0 collapsed.
                        viewholder.expandableLayout.addSection(getSection(mList.get(position).getTeamName(), mList.get(position).getChildArrayList(), position));
                        iStringArrayList.add(position+"");
                    }
                }
                // These listeners keep the arrow in step after the user toggles a section: down
                // when open, right when closed.
                viewholder.expandableLayout.setExpandListener(new ExpandCollapseListener.ExpandListener<ScoreCardData>() {
                    @Override
                    public void onExpanded(int parentIndex, ScoreCardData parent, View view) {
                        view.findViewById(R.id.arrow).setBackgroundResource(R.drawable.iv_white_down);

                    }
                });

                viewholder.expandableLayout.setCollapseListener(new ExpandCollapseListener.CollapseListener<ScoreCardData>() {


                    @Override
                    public void onCollapsed(int parentIndex, ScoreCardData parent, View view) {
                        view.findViewById(R.id.arrow).setBackgroundResource(R.drawable.iv_white_right);
                    }
                });
            } catch (Exception e) {
                // An exception during binding is printed, and the holder keeps whatever had been
                // set up before the failure.
                e.printStackTrace();
            }


        }
    }

    @Override
    public int getItemCount() {
        // One row for each ScoreCardData in the list passed to the constructor.
        return mList.size();
    }

    /**
     * The parent is a fresh ScoreCardData holding only the given team name. Children are added in
     * list order, and an empty list gives a section with no children. Only position 0 starts
     * collapsed; every other position starts expanded.
     */
    public Section<ScoreCardData, ScoreCardData.Child> getSection(String teamName, ArrayList<ScoreCardData.Child> data,int pos) {
        Section<ScoreCardData, ScoreCardData.Child> section = new Section<>();
        for (int i = 0; i < data.size(); i++) {
            section.children.add(data.get(i));
        }

        ScoreCardData md = new ScoreCardData();
        md.setTeamName(teamName);
        section.parent = md;
        if(pos==0) {
            section.expanded = false;
        }else {
            section.expanded = true;
        }
        return section;
    }

    /**
     * Compares each recorded string using equals and stops at the first match, and an empty record
     * gives false. For example, with "0" and "2" recorded, "2" gives true and "1" gives false.
     */
    public boolean iscontains(String word){
        boolean found = false;

        for (int i= 0;i<iStringArrayList.size();i++){
            if (iStringArrayList.get(i).equals(word)){
                found=true;
                break;
            }else{
                found=false;
            }

        }

        return found;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the ExpandableLayout once, when the holder is created, so that each bind can reuse
     * it.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ExpandableLayout expandableLayout;

        public ItemViewHolder(View v) {
            super(v);
            expandableLayout = v.findViewById(R.id.expandableLayout);
        }
    }

}
