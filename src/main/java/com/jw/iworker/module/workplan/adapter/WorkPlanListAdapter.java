/*
 * Renders work plan posts in a RecyclerView built on BaseRecyclerViewAdapter, which takes the
 * layout id, holder creation and its mData list from the overrides here. Each bind fills the
 * author avatar, external-user badge, name, text, source-and-time line and comment count. It then
 * rebuilds a header block inside llcontent for the plan kind and evaluator, and finally sets the
 * post type label and icon.
 */
package com.jw.iworker.module.workplan.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.module.ppc.IconUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.PostTypeView;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogTextView;

public class WorkPlanListAdapter extends BaseRecyclerViewAdapter<MyWorkPlan> {

    @Override
    protected int getViewResId() {
        return R.layout.item_work_plan_list;
    }

    @Override
    protected BaseViewHolder createViewHolder(View v) {
        return new WorkPlanListViewHolder(v);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        WorkPlanListViewHolder holder = ((WorkPlanListViewHolder) viewHolder);
        MyWorkPlan workPlanModel = mData.get(position);
        // Loads the avatar through Glide with the application context, cropped to fill, with the
        // default portrait shown until the image arrives.
        Glide.with(IworkerApplication.getContext())
                .load(workPlanModel.getUser().getProfile_image_url())
                .centerCrop()
                .placeholder(R.mipmap.icon_jw_portrait)
                .crossFade()
                .into(holder.ivHeaderImage);
        // External users get the outside-company badge and all other users have it hidden, so a
        // recycled row never keeps a stale badge.
        if(workPlanModel.getUser().getIs_external()){
            holder.ivVipLogo.setVisibility(View.VISIBLE);
            holder.ivVipLogo.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        }else {
            holder.ivVipLogo.setVisibility(View.GONE);
        }
        holder.tvName.setText(workPlanModel.getUser().getName());
        holder.tvContent.setText(workPlanModel.getText());

        // The source and the formatted creation time share one line, separated by two spaces,
        // after a fixed prefix.
        String text="来自"+workPlanModel.getSource()+"  " + DateUtils.getStatusFormatDate(workPlanModel.getCreated_at());

        holder.tvSource.setText(text);
        // A count of zero hides the comment counter rather than showing 0.
        if(workPlanModel.getComments()==0){
            holder.tvComment.setVisibility(View.GONE);
        }else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(String.valueOf(workPlanModel.getComments()));
        }

        // The container is cleared first because the holder is reused. Without this, headers from
        // an earlier bind would stack up.
        holder.llcontent.removeAllViews();
        // Day plans show one date, and week and month plans show a start and end range. Dates use
        // "yyyy-M-d", so month and day have no zero padding. Any other plan type adds no plan
        // header.
        if(workPlanModel.getPlan_type() == Constants.WORK_PLAN_DAY){
            ViewUtils.addWorkPlanHeader(holder.llcontent,"日志");
            ViewUtils.addDateHeader(holder.llcontent,  DateUtils.format(workPlanModel.getStart_date(),"yyyy-M-d"),null);
        }else if(workPlanModel.getPlan_type() == Constants.WORK_PLAN_WEEK){
            ViewUtils.addWorkPlanHeader(holder.llcontent,"周计划");
            ViewUtils.addDateHeader(holder.llcontent,  DateUtils.format(workPlanModel.getStart_date(),"yyyy-M-d"), DateUtils.format(workPlanModel.getEnd_date(),"yyyy-M-d"));
        }else if(workPlanModel.getPlan_type() == Constants.WORK_PLAN_MONTH){
            ViewUtils.addWorkPlanHeader(holder.llcontent,"月计划");
            ViewUtils.addDateHeader(holder.llcontent,  DateUtils.format(workPlanModel.getStart_date(),"yyyy-M-d"), DateUtils.format(workPlanModel.getEnd_date(),"yyyy-M-d"));
        }

        // The evaluator line is added after the date header, and only when an evaluating user is
        // set.
        if(workPlanModel.getEvaluate_user()!=null){
            ViewUtils.addUserHeader(holder.llcontent,workPlanModel.getEvaluate_user().getName());
        }
        // The post type label is picked from STATUS_TYPE using the app type as the index, so that
        // value must be a valid index into the array.
        holder.postTypeView.setTextWithImageRes(Constants.STATUS_TYPE[workPlanModel.getApptype()], IconUtils.getImageRes(workPlanModel));

    }

    public class WorkPlanListViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public LogImageView ivHeaderImage;
        public LogImageView ivVipLogo;
        public PostTypeView postTypeView;
        public LogTextView tvName;
        public LogTextView tvContent;
        public LogTextView tvSource;
        public LogTextView tvComment;
        /**
         * Container that receives the generated header rows on each bind.
         */
        private final LinearLayout llcontent;



        public WorkPlanListViewHolder(View itemView) {
            super(itemView);
            ivHeaderImage = (LogImageView) itemView.findViewById(R.id.user_logo_imageview);
            ivVipLogo = (LogImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            postTypeView = (PostTypeView) itemView.findViewById(R.id.postAction);
            tvName = (LogTextView) itemView.findViewById(R.id.work_plan_name_tv);
            tvContent= (LogTextView) itemView.findViewById(R.id.work_plan_content_tv);
            tvSource= (LogTextView) itemView.findViewById(R.id.source);
            tvComment= (LogTextView) itemView.findViewById(R.id.anno_comments);
            llcontent = (LinearLayout) itemView.findViewById(R.id.content_item);
        }

    }



}
