/*
 * Binds a list of maps to the cells of a three-column grid. Each map supplies a drawable id under
 * "pic" and a label under "text". getView reuses recycled cells through a ViewContent holder
 * stored in the view's tag and resizes every cell to a third of the parent width and a sixth of
 * the screen height. setHideText switches the labels off for the whole grid.
 */
package com.jw.iworker.commons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.module.BaseActivity;

import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {
    private List<Map<String, Object>> res;
    private Context context;
    private int resLayoutId;
    private boolean mHideText = false;
    int itemHeight;
    //先初始化一个接口，用于控制GridView的点击事件
    public interface PopupItemClickListener{
        void onClick(View view);
    }
    public GridViewAdapter(List<Map<String, Object>> res, Context context, int resLayoutId){
        this.res = res;
        this.context = context;
        this.resLayoutId = resLayoutId;
        // Set once from the screen height: a 1920 px screen gives 320 px cells, and a height of 0
        // gives zero-height cells.
        itemHeight = BaseActivity.sScreenHeight / 6;
    }

    public void setHideText(boolean pHideText) {
        mHideText = pHideText;
    }

    @Override
    public int getCount() {
        return res.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the map, so callers that need the data must
        // index into their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;
        ViewContent viewContent;
        Map<String,Object> map = res.get(position);
        if (view == null) {
            view = View.inflate(context, resLayoutId, null);
            viewContent = new ViewContent();
            // Width is a third of the parent minus one pixel; for example a parent 1080 wide gives
            // 359 px per cell.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(parent.getWidth() / 3 - 1,itemHeight);
            view.setLayoutParams(params);
            viewContent.iv = (ImageView) view.findViewById(R.id.imageView1);
            viewContent.tv = (TextView) view.findViewById(R.id.textView1);
            view.setTag(viewContent);
        } else {
            viewContent = (ViewContent) view.getTag();
            // Recycled cells get fresh layout params too, so every bound cell uses the parent's
            // current width.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(parent.getWidth() / 3 - 1,itemHeight);
            view.setLayoutParams(params);
        }
        // The value is unboxed to int, so a missing "pic" entry throws a NullPointerException.
        viewContent.iv.setImageResource((int)map.get("pic"));
        if (mHideText) {
            viewContent.tv.setVisibility(View.GONE);
        } else {
            viewContent.tv.setVisibility(View.VISIBLE);
            viewContent.tv.setText((CharSequence)map.get("text"));
        }
        return view;
    }

    public class ViewContent {
        ImageView iv;
        TextView tv;
    }
}
