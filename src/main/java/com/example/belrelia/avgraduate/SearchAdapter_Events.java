/*
 * ListView adapter that reads straight from the list passed to its constructor. It keeps that
 * reference rather than a copy, so changes to the list show on the next refresh. Rows are built in
 * getView from events_row.
 */
package com.example.belrelia.avgraduate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.kavm.R;

import java.util.ArrayList;

/**
 * One row per event: its title, and its date and time.
 */
public class SearchAdapter_Events extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;
    ArrayList<SearchList_Events> searchListArrayList;

    public SearchAdapter_Events(Activity activity, ArrayList<SearchList_Events> searchListArrayList) {
        this.activity = activity;
        this.searchListArrayList = searchListArrayList;
        // Created once from the activity and reused for every row getView inflates.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return searchListArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchListArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is filled again as it is. Only when the ListView has none to give is
        // events_row inflated; false leaves attaching it to the ListView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.events_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.row_title);
        TextView date_time = (TextView) convertView.findViewById(R.id.row_date_time);
        title.setText(searchListArrayList.get(position).getTitle());
        // For date 2027-01-16 and time 5:30 PM the line reads 2027-01-16 | 5:30 PM.
        date_time.setText(searchListArrayList.get(position).getDate() + " | " + searchListArrayList.get(position).getTime());
        return convertView;
    }
}
