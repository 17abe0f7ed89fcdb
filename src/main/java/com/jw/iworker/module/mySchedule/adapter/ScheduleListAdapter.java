/*
 * Fills each row of a schedule list from a ScheduleListModel, choosing the icon, the time label
 * and the text layout from the entry's type code (2, 7, 10 or 1000). getViewResId and
 * createViewHolder supply the row layout and a holder that caches its views. bindData then fills
 * one holder from mData at the given position. It first puts the shared widgets back to a default
 * state, then applies the branch for the type. setStatusContext sets the text of non-media entries
 * and can render it as HTML.
 */
package com.jw.iworker.module.mySchedule.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.model.New.ScheduleListModel;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;

public class ScheduleListAdapter extends BaseRecyclerViewAdapter<ScheduleListModel> {

    @Override
    protected int getViewResId() {
        return R.layout.item_myschedule;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ScheduleListHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        final ScheduleListModel status = mData.get(position);
        final ScheduleListHolder holder = (ScheduleListHolder) viewHolder;
        // An is_media value of 0 sends the text through setStatusContext, which may show it as
        // HTML. Any other value shows the raw text.
        if (status.getIs_media() == 0) {
            setStatusContext(holder.mScheduleContentTextView, status);
        } else {
            holder.mScheduleContentTextView.setText(status.getText());
        }
        // A row view can be reused for another entry, so it is reset first: single line, location
        // icon and time label hidden, icon cleared. Each branch below turns back on only what it
        // uses, so no earlier entry's icon or time shows through.
        holder.mScheduleContentTextView.setSingleLine(true);
        holder.locationTaskIv.setVisibility(View.GONE);
        holder.mScheduleLocationTimeTv.setVisibility(View.GONE);
        holder.mScheduleTypeImageView.setBackgroundResource(0);
        long starttime;
        if (status.getApptype() == 2) {
            starttime = DateUtils.mDoubletoLong(status.getStart_date());
            // State 0 gets the overdue icon when DateUtils.isDelay returns true for the end time,
            // and the in-progress icon otherwise. Both whole-day cases set the same icon. States 1
            // and 2 get the complete icon. Any other state leaves the icon cleared.
            if (status.getState() == 0) {
                if (DateUtils.isDelay(DateUtils.mDoubletoLong(status.getEnd_date()), status.is_whole())) {
                    if (status.is_whole()) {
                        holder.mScheduleTypeImageView.setBackgroundResource(R.mipmap.icon_jw_schedule_overtime);
                    } else {
                        holder.mScheduleTypeImageView.setBackgroundResource(R.mipmap.icon_jw_schedule_overtime);
                    }
                } else {
                    holder.mScheduleTypeImageView.setBackgroundResource(R.mipmap.icon_jw_schedule_doing);
                }
            } else if (status.getState() == 1 || status.getState() == 2) {
                holder.mScheduleTypeImageView.setBackgroundResource(R.mipmap.icon_jw_schedule_complete);
            }// 正常没有完成或超过当前时间和没做
            // Whole-day entries show "全天" instead of the formatted start time.
            if (status.is_whole()) {
                holder.mScheduleLocationTimeTv.setText("全天");
            } else {
                holder.mScheduleLocationTimeTv.setText(DateUtils
                        .getScheduleItemTimeString(starttime));
            }
            holder.mScheduleLocationTimeTv.setVisibility(View.VISIBLE);
        } else if (status.getApptype() == 7) {
            starttime = DateUtils.mDoubletoLong(status.getStart_date());
            // This overwrites any text set above, prefixing the leave days. For example, 3 days
            // and text "病假" give "[3天]病假".
            holder.mScheduleContentTextView.setText("[" + status.
                    getLeave_days() + "天]" + status.getText());
            holder.mScheduleTypeImageView
                    .setBackgroundResource(R.mipmap.icon_jw_schedule_leave);
            if (status.is_whole()) {
                holder.mScheduleLocationTimeTv.setText("全天");
            } else {
                holder.mScheduleLocationTimeTv.setText(DateUtils
                        .getScheduleItemTimeString(starttime));
            }
            holder.mScheduleLocationTimeTv.setVisibility(View.VISIBLE);
        } else if (status.getApptype() == 10) {
            // The time label shows a fixed tag here rather than a time. A plan type other than
            // day, week or month leaves the icon cleared.
            holder.mScheduleLocationTimeTv.setText("[日志]");
            if (status.getPlan_type() == Constants.WORK_PLAN_DAY) {
                holder.mScheduleTypeImageView
                        .setBackgroundResource(R.mipmap.icon_jw_day_workplan_big_logo);
            } else if (status.getPlan_type() == Constants.WORK_PLAN_WEEK) {
                holder.mScheduleTypeImageView
                        .setBackgroundResource(R.mipmap.icon_jw_week_workplan_big_logo);
            } else if (status.getPlan_type() == Constants.WORK_PLAN_MONTH) {
                holder.mScheduleTypeImageView
                        .setBackgroundResource(R.mipmap.icon_jw_month_workplan_big_logo);
            }
            holder.mScheduleLocationTimeTv.setVisibility(View.VISIBLE);
        } else if (status.getApptype() == 1000) {
            // This is the only type allowed to wrap onto several lines. It shows the creation time
            // as HH:mm.
            holder.mScheduleContentTextView.setSingleLine(false);
            holder.mScheduleTypeImageView
                    .setBackgroundResource(R.mipmap.icon_jw_attend_big_logo);
            holder.mScheduleLocationTimeTv.setText(DateUtils.format(DateUtils.getDateTime(status.getCreated_at()), "HH:mm"));
            holder.mScheduleLocationTimeTv.setVisibility(View.VISIBLE);
            // The location-task icon appears only for a positive task post id. It stays hidden
            // from the reset for 0 or less.
            if (status.getTask_post_id() > 0) {
                holder.locationTaskIv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Looks up each row's child views once, when the holder is built, so binding does not search
     * the view tree again.
     */
    private class ScheduleListHolder extends BaseViewHolder {

        TextView mScheduleLocationTimeTv;
        TextView mScheduleTimeTextView;
        TextView mScheduleContentTextView;
        /**
         * image status
         */
        RelativeLayout mItemLayout = null;
        ImageView mScheduleTypeImageView = null;
        ImageView locationTaskIv = null;
        ImageView camaraIv = null;


        public ScheduleListHolder(View itemView) {
            super(itemView);
            mScheduleLocationTimeTv = (TextView) itemView.findViewById(R.id.schedule_location_time_tv);
            mScheduleTimeTextView = (TextView) itemView.findViewById(R.id.groupto);
            mScheduleContentTextView = (TextView) itemView.findViewById(R.id.schedule_tv);
            mScheduleTypeImageView = (ImageView) itemView.findViewById(R.id.schedule_icon_iv);
            camaraIv = (ImageView) itemView.findViewById(R.id.schdule_camara_image);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.schedule_item_layout);
            locationTaskIv = (ImageView) itemView.findViewById(R.id.location_task_image);
        }
    }

    /**
     * Returns without change if either argument is null. For types 1 and 2, the text goes through
     * FlowManager.getAtContent. A non-blank result is rendered as HTML, and a blank result falls
     * back to the raw text. Every other type gets the raw text. For type 7, bindData then replaces
     * whatever this sets.
     */
    public void setStatusContext(TextView mContentTv,
                                 ScheduleListModel mStatus) {
        if (mContentTv == null || mStatus == null) {
            return;
        }
        String atContent = null;
        if (mStatus.getApptype() == 2 || mStatus.getApptype() == 1) {
            atContent = FlowManager.getAtContent(mStatus.getText());
            if (StringUtils.isNotBlank(atContent)) {
                mContentTv.setText(Html.fromHtml(atContent));
            } else {
                mContentTv.setText(mStatus.getText());

            }
        } else {
            mContentTv.setText(mStatus.getText());

        }

    }


}
