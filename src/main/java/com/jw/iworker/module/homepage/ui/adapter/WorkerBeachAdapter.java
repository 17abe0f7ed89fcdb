/*
 * Fills the workbench grid from a list of TopicSummary items, one name and number per cell. Each
 * cell inflates its layout once and caches its two text views in a ViewHolder kept in the view's
 * tag. setData only swaps the list; the caller triggers the redraw.
 */
package com.jw.iworker.module.homepage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "me" page's workbench grid: one cell per topic summary with its name and number.
 */
public class WorkerBeachAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicSummary> mData = new ArrayList<>();

    public WorkerBeachAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list; a null list empties the grid.
     */
    public void setData(List<TopicSummary> data) {
        // No change is notified here. The caller must call notifyDataSetChanged after this.
        mData = data == null ? new ArrayList<TopicSummary>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Null for a position outside the data.
     */
    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // Only a new cell inflates its layout and looks up its views. A recycled cell gets its
        // cached holder back from the tag.
        if (view == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied. The grid gives the cell its own parameters instead.
            view = View.inflate(mContext, R.layout.act_work_beach_item_layout, null);
            holder = new ViewHolder();
            holder.nameTv = (LogTextView) view.findViewById(R.id.work_beach_name);
            holder.valueTv = (LogTextView) view.findViewById(R.id.work_beach_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TopicSummary topicSummary = mData.get(position);
        holder.nameTv.setText(topicSummary.getName());
        // The number is converted to a String first, so setText receives text rather than an int.
        holder.valueTv.setText(String.valueOf(topicSummary.getNumber()));
        return view;
    }

    private static class ViewHolder {
        LogTextView nameTv;
        LogTextView valueTv;
    }
}
