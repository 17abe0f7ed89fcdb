/*
 * Shows each download item as a single padded TextView: the item name followed by a state label,
 * coloured by state. The numeric state indexes two parallel arrays of labels and colours. setData
 * only swaps the list, so the owner must notify the change itself.
 */
package com.jw.iworker.module.homepage.ui.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jw.iworker.help.LoadBaseDataHelpr;
import com.jw.iworker.module.BaseActivity;

import java.util.List;

/**
 * Rows of the base-data download dialog: each kind of data with its state (0 loading, 1 not
 * needed, 2 loaded, 3 failed and tappable to retry, 4 waiting).
 */
public class LoadBaseDataAdapter extends BaseAdapter {
    /**
     * Indexed by state code, so the order must match STATE_COLORS and the codes listed above.
     */
    private static final String[] STATE_NAMES = {"加载中", "无需加载", "加载成功", "加载失败,点击重试", "等待中"};
    /**
     * Green marks a finished load and red a failure. Every other state is grey.
     */
    private static final int[] STATE_COLORS = {Color.GRAY, Color.GRAY, Color.parseColor("#2E9E4F"), Color.RED, Color.GRAY};

    private BaseActivity mActivity;
    private List<LoadBaseDataHelpr.PraperDataModle> mData;

    public LoadBaseDataAdapter(BaseActivity activity, List<LoadBaseDataHelpr.PraperDataModle> data) {
        mActivity = activity;
        mData = data;
    }

    public void setData(List<LoadBaseDataHelpr.PraperDataModle> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view this adapter creates is a plain TextView, so a recycled convertView can be
        // cast back and reused.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mActivity);
            // Converts 12 dp into pixels for the screen density. At density 2.0, for example, this
            // gives 24 px on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mActivity.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
        }
        LoadBaseDataHelpr.PraperDataModle model = mData.get(position);
        // An unknown state falls back to 0. Example: state 7 shows as loading in grey instead of
        // overrunning the arrays.
        int state = model.getState() >= 0 && model.getState() < STATE_NAMES.length ? model.getState() : 0;
        row.setText(model.getName() + "  " + STATE_NAMES[state]);
        row.setTextColor(STATE_COLORS[state]);
        return row;
    }
}
