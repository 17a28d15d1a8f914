/*
 * Supplies a filterable list of player names, matching typed text against each player's full name.
 * The constructor keeps a copy of the starting players in tempItems, and every filter pass
 * searches that copy. items is the list the ArrayAdapter base shows, and clear and add change it.
 * performFiltering builds the matches, and publishResults replaces the shown list with them only
 * when there is at least one match. getView then draws each shown player's full name.
 */
package com.belnebex.cricketbuzz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.belnebex.cricketbuzz.R;
import com.belnebex.cricketbuzz.objects.SerarchPlayerData;

import java.util.ArrayList;

public class SearchPlayerAdpater extends ArrayAdapter<SerarchPlayerData> {

    Context context;
    int resource, textViewResourceId;
    ArrayList<SerarchPlayerData> items, tempItems, suggestions;

    public SearchPlayerAdpater(Context context, int resource, int textViewResourceId, ArrayList<SerarchPlayerData> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<SerarchPlayerData>(items); // separate copy used as the filter source
        suggestions = new ArrayList<SerarchPlayerData>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and otherwise inflates layout_custom_edit. Only
        // text1 is filled in; a null entry, or a layout without text1, leaves the view as it was
        // inflated or recycled.
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_custom_edit, parent, false);
        }
        SerarchPlayerData people = items.get(position);
        if (people != null) {
            TextView lblName = (TextView) view.findViewById(R.id.text1);
            if (lblName != null)
                lblName.setText(people.getFullName());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((SerarchPlayerData) resultValue).getFullName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the full name, so "ab" matches "Xab
            // Yz". A null constraint yields empty results with count 0.
            // Each pass fills a list of its own, so a pass never changes the list that the UI
            // thread may still be publishing from an earlier one.
            if (constraint != null) {
                suggestions = new ArrayList<SerarchPlayerData>();
                for (SerarchPlayerData people : tempItems) {
                    if (people.getFullName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. When there is no match, or the constraint was null, count is
            // 0 and the shown list is left as it was, so the previous suggestions stay visible.
            ArrayList<SerarchPlayerData> filterList = (ArrayList<SerarchPlayerData>) results.values;
            if (results != null && results.count > 0) {
                // clear followed by add replaces the shown players with the matches, kept in the
                // order that tempItems has them.
                clear();
                for (SerarchPlayerData people : filterList) {
                    add(people);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
