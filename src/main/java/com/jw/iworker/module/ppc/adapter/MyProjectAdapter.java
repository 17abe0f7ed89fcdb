/*
 * Binds MyProject records into item_myproject rows for BaseRecyclerViewAdapter. Each row shows the
 * start and end dates, the project name, the manager name and the icons IconUtils derives from the
 * record.
 */
package com.jw.iworker.module.ppc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.module.ppc.IconUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.widget.PostTypeView;

/**
 * 我的项目Adapter
 */
public class MyProjectAdapter extends BaseRecyclerViewAdapter{
    @Override
    protected int getViewResId() {
        return R.layout.item_myproject;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new MyProjectHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        MyProjectHolder holder = (MyProjectHolder)viewHolder;

        // Assumes every entry of mData is a MyProject; any other type throws ClassCastException.
        MyProject myProjectModel = (MyProject) mData.get(position);
        // Dates arrive as strings and are parsed to double for DateUtils. A null string makes
        // Double.parseDouble throw NullPointerException, and non-numeric text makes it throw
        // NumberFormatException, which stops the bind.
        holder.tvStartTime.setText(DateUtils.getStatusFormatDate(
                        Double.parseDouble(myProjectModel.getStart_date())));

        holder.tvEndTime.setText(DateUtils.getStatusFormatDate(
                        Double.parseDouble(myProjectModel.getEnd_date())));
        holder.tvName.setText(myProjectModel.getProject_name());
        // Requires a non-null manager, since getName is called on it directly.
        holder.tvUsername.setText(myProjectModel.getManager().getName());
        // Label text is empty, so only the derived icons appear.
        holder.postTypeView.setTextWithImageRes("",IconUtils.getImageRes(myProjectModel));
        
    }

    /**
     * Looks up the row's views once per inflated item.
     */
    private class MyProjectHolder extends BaseViewHolder {
        TextView tvEndTime;
        TextView tvStartTime;
        ImageView ivProject;
        TextView tvUsername;
        TextView tvName;
        PostTypeView postTypeView;
        public MyProjectHolder(View itemView) {
            super(itemView);
            tvEndTime = (TextView) itemView.findViewById(R.id.project_end_time);
            tvStartTime = (TextView) itemView.findViewById(R.id.project_start_time);
            ivProject = (ImageView) itemView.findViewById(R.id.project_iv);
            tvUsername = (TextView) itemView.findViewById(R.id.project_username);
            tvName = (TextView) itemView.findViewById(R.id.project_name);
            postTypeView = (PostTypeView)itemView.findViewById(R.id.postAction);
        }
    }
}
