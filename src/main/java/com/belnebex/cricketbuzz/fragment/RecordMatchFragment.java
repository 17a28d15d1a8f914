/*
 * Renders a batting or bowling records table and opens a player's detail screen when one of its
 * data rows is tapped. onCreate reads the record type and the list of RecordData from the fragment
 * arguments, and onCreateView inflates the layout and calls init. init builds a header row and
 * then one clickable row per record in the TableLayout. Each data row's view id carries the
 * record's id, which onClick turns into the playerId extra for PlayerDetailActivity.
 */
package com.belnebex.cricketbuzz.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.activity.PlayerDetailActivity;
import com.belnebex.cricketbuzz.objects.RecordData;

import java.util.ArrayList;

public class RecordMatchFragment extends Fragment implements View.OnClickListener{
    View view;
    ArrayList<RecordData> recordDataArrayList;
    ArrayList<String> Titles;
    TableLayout tabInfo;
    String recordType;


    /**
     * Both values must be in the arguments, because init dereferences recordType and
     * recordDataArrayList without null checks. A fragment created without a bundle fails when its
     * view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getString("recordType");
            recordDataArrayList = (ArrayList<RecordData>) getArguments().getSerializable("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_record_match, container, false);
        init();
        return view;
    }


    /**
     * Called once from onCreateView after inflation, so view is already set. Rows are appended to
     * tabInfo, and calling it again on the same view would duplicate the table.
     */
    public void init() {
        Titles = new ArrayList<>();

        // Only the exact string "0" selects the batting headings; any other value, including "1",
        // gets the bowling headings. Both branches add six titles, and Titles.size() sets the
        // column count of every data row.
        if (recordType.equals("0"))
        {
            Titles.add("Batsmen");
            Titles.add("M");
            Titles.add("I");
            Titles.add("R");
            Titles.add("Avg");
            Titles.add("SR");
        }
        else
        {
            Titles.add("Bowler");
            Titles.add("M");
            Titles.add("O");
            Titles.add("W");
            Titles.add("Eco");
            Titles.add("BBw");
        }

        tabInfo = (TableLayout) view.findViewById(R.id.tabInfo);

        TableRow row = new TableRow(getActivity());
        row.setPadding(15, 15, 15, 15);
        row.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));

        for (int i = 0; i < Titles.size(); i++) {
            // Anonymous subclass that draws a 2px white outline around its own visible area after
            // the text, giving each cell a grid border against the row background.
            TextView titles = new TextView(getActivity()) {
                protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    Rect rect = new Rect();
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(2);
                    getLocalVisibleRect(rect);
                    canvas.drawRect(rect, paint);
                }
            };
            titles.setText(Titles.get(i));
            // Index 1 is the M column, which gets the highlight colour in both the header row and
            // the data rows.
            if (i == 1) {
                titles.setTextColor(getActivity().getResources().getColor(R.color.recent_status_color));

            } else {
                titles.setTextColor(getActivity().getResources().getColor(R.color.black));

            }
            titles.setTextSize(14);
            row.addView(titles);
        }

        tabInfo.addView(row);

        for (int i = 0; i < recordDataArrayList.size(); i++) {
            row = new TableRow(getActivity());

            row.setOnClickListener(this);


            row.setPadding(15, 20, 20, 15);
            row.setBackgroundColor(getResources().getColor(R.color.white));

            for (int j = 0; j < Titles.size(); j++) {

                TextView titles = new TextView(getActivity()) {
                    protected void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                        Rect rect = new Rect();
                        Paint paint = new Paint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2);
                        getLocalVisibleRect(rect);
                        canvas.drawRect(rect, paint);
                    }
                };

                // Cells are filled by column index through a fixed mapping: 0 name, 1 matches, 2
                // innings, 3 runs, 4 average, 5 hundreds. Any index past 5 would stay blank.
                if (j == 0) {
                    titles.setText(recordDataArrayList.get(i).getName());
                } else if (j == 1) {
                    titles.setText(recordDataArrayList.get(i).getMatches());
                } else if (j == 2) {
                    titles.setText(recordDataArrayList.get(i).getInnings());
                } else if (j == 3) {
                    titles.setText(recordDataArrayList.get(i).getRuns());
                } else if (j == 4) {
                    titles.setText(recordDataArrayList.get(i).getAvg());
                } else if (j == 5) {
                    titles.setText(recordDataArrayList.get(i).getHundreds());
                }

                if (j == 1) {
                    titles.setTextColor(getActivity().getResources().getColor(R.color.recent_status_color));

                } else {
                    titles.setTextColor(getActivity().getResources().getColor(R.color.gray));

                }
                titles.setTextSize(14);
                row.addView(titles);
                // The row id holds the record id so onClick can recover it, and the string must
                // parse as an int. For example "2541" gives id 2541, while a non-numeric id throws
                // NumberFormatException and stops the table part-way.
                row.setId(Integer.parseInt(recordDataArrayList.get(i).getId()));

            }
            tabInfo.addView(row);
        }
    }





    /**
     * Only data rows have this listener, so v is a row whose id was set from the record id in
     * init. The id is turned back into a string for the playerId extra, so 2541 becomes "2541".
     */
    @Override
    public void onClick(View v) {
        int clicked_id = v.getId();


        Intent i = new Intent(getActivity(), PlayerDetailActivity.class);
        i.putExtra("seriesId", "123");
        i.putExtra("playerId", ""+clicked_id);
        i.putExtra("seriesName", "name");
        startActivity(i);

    }
}
