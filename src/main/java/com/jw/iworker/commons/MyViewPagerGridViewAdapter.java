/*
 * Splits a list of menu entries into pages of nine and builds one three-column GridView per page
 * in the constructor. Each page gets its own GridViewAdapter over a subList of the input. A tap on
 * a page closes the shared popup and then calls the PopupItemClickListener stored under the
 * "click" key of the tapped entry. The pager only attaches and detaches these prebuilt grids.
 */
package com.jw.iworker.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jw.iworker.R;
import com.jw.iworker.util.PopupWindowUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyViewPagerGridViewAdapter extends PagerAdapter {

    List<GridView> pages = new ArrayList<>();
    private static final int LENGTH = 9;
    public MyViewPagerGridViewAdapter(final List<Map<String, Object>> res, Context context, boolean pHideText){
        int currentCount;
        // Ceiling division: 20 entries give 20 / 9 = 2 with remainder 2, so 3 pages. 18 entries
        // give exactly 2 pages, and an empty list gives 0.
        if (res.size() % LENGTH== 0) {
            currentCount = res.size() / LENGTH;
        } else {
            currentCount = res.size() / LENGTH + 1;
        }
        for (int i = 0; i < currentCount; i ++) {
            GridView gv = new GridView(context);
            gv.setNumColumns(3);
            gv.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setGravity(Gravity.CENTER);
            final List<Map<String,Object>> subList;
            // Takes a full nine-entry page while entries remain past its end; otherwise the page
            // runs to the end of the list. With 20 entries, page 2 is subList(18, 20).
            if(res.size() - (i + 1) * LENGTH > 0){
                subList = res.subList(i * LENGTH,  (i + 1) * LENGTH);
            }else{
                subList = res.subList(i * LENGTH,res.size());
            }
            final GridViewAdapter lGridViewAdapter = new GridViewAdapter(subList, context, R.layout.grid_layout_item);
            lGridViewAdapter.setHideText(pHideText);
            gv.setAdapter(lGridViewAdapter);
            // Copied into a final local so the click listener can convert a page-local position
            // into an index in the full list.
            final int pageIndex = i;
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Closes the popup before running the action. The entry is then found at
                    // pageIndex * 9 + position, so page 1, position 2 maps to entry 11. An entry
                    // without a listener under "click" throws.
                    if (PopupWindowUtils.getmPopupWindow() != null) {
                        PopupWindowUtils.getmPopupWindow().dismiss();
                    }
                    ((GridViewAdapter.PopupItemClickListener)(res.get(pageIndex * LENGTH + position).get(Constants.POPUP_GRID_VIEW_CLICK))).onClick(view);
                }
            });
            pages.add(gv);
        }
    }
    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are created in the constructor, so this only attaches the existing grid. The grid
        // itself is returned as the key, which makes the identity check in isViewFromObject work.
        container.addView(pages.get(position));
        return pages.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the grid but keeps it in pages, so it can be attached again later.
        container.removeView(pages.get(position));
    }
}
