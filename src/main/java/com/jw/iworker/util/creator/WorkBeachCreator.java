/*
 * Turns a list of topic summaries into a vertical LinearLayout in which each summary is an
 * inflated row showing its name and number. init loops over the list and hands each row to
 * addItemtView.
 */
package com.jw.iworker.util.creator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.List;

public class WorkBeachCreator {

    private Context mContext = null;

    public WorkBeachCreator(Context pContext) {
        mContext = pContext;
    }

    public View init(List<TopicSummary> pWorkbenchModelList) {
        LinearLayout layout = null;
        // For a null or empty list no layout is built and init returns null, so callers must
        // handle a null view.
        if (CollectionUtils.isNotEmpty(pWorkbenchModelList)) {
            layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            for (TopicSummary workbenchModel : pWorkbenchModelList) {
                View view = addItemtView(workbenchModel);
                layout.addView(view);
            }
        }
        return layout;
    }

    private View addItemtView(TopicSummary pWorkbenchModel) {
        View pWorkBeachView = null;
        // A null summary gives a null row instead of an inflated view.
        if (pWorkbenchModel != null) {
            // Each row is inflated without a parent, and init attaches it to the vertical layout
            // afterwards.
            pWorkBeachView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.act_work_beach_item_layout, null);
            LogTextView mBeachNameTv = (LogTextView) pWorkBeachView.findViewById(R.id.work_beach_name);
            LogTextView mBeachValueTv = (LogTextView) pWorkBeachView.findViewById(R.id.work_beach_value);
            mBeachNameTv.setText(pWorkbenchModel.getName());
            mBeachValueTv.setText(pWorkbenchModel.getNumber());
        }

        return pWorkBeachView;
    }


}
