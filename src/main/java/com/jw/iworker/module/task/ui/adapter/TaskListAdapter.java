/*
 * Fills each row of a task list from a MyTask object taken from the base adapter's mData.
 * getViewResId and createViewHolder give the base adapter the row layout and a ViewHolder that
 * looks up the row's views once, and bindData then fills those views for a given position.
 * bindData uses two helpers: showTaskDoUser builds an HTML string of assignee names, and
 * initUserLogo loads the creator's avatar with Glide.
 */
package com.jw.iworker.module.task.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.module.ppc.IconUtils;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.PostTypeView;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.List;

/**
 * 任务列表 adapter
 */
public class TaskListAdapter extends BaseRecyclerViewAdapter {

    @Override
    protected int getViewResId() {
        return R.layout.task_list_adapter_view;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        // mData must hold MyTask objects at every bound position, or this cast throws
        // ClassCastException.
        MyTask mTaskModel = (MyTask) mData.get(position);

        ViewHolder mViewHolder = (ViewHolder) viewHolder;

        // The task text goes through FlowManager.getAtContent and is then parsed as HTML, so any
        // markup in the result shows as styling rather than as literal tags.
        mViewHolder.mTaskConntentTv.setText(Html.fromHtml(FlowManager.getAtContent(mTaskModel.getText())));


        // The creator's name and avatar are set only when a user is attached; when the user is
        // null, neither view is touched here.
        if(mTaskModel.getUser()!= null){
            mViewHolder.mCreaterNameTv.setText(mTaskModel.getUser().getName());
            initUserLogo(mViewHolder.mUserLogoIv, mTaskModel.getUser().getProfile_image_url());
        }

        /** 任务参与人显示*/
        mViewHolder.mStatusTaskAssignUsersTv.setText(Html.fromHtml(showTaskDoUser(mTaskModel.getAssigns())));


        // A zero count hides the whole parent container of the count view, not just the number.
        // Any other count shows as its decimal text, so 3 comments show "3".
        if(mTaskModel.getComments() != 0){
            ((View) mViewHolder.mStatusReplayNumberIv.getParent()).setVisibility(View.VISIBLE);
            mViewHolder.mStatusReplayNumberIv.setText(""+mTaskModel.getComments());
        }else{
            ((View) mViewHolder.mStatusReplayNumberIv.getParent()).setVisibility(View.GONE);
        }



        // Prefixes the task's source with the label "来自:".
        mViewHolder.mTaskFormTv.setText("来自:"+mTaskModel.getSource());

        mViewHolder.mTaskLastUpdateTv.setText(mTaskModel.getText());
        // Shows the creation time, as formatted by DateUtils.getStatusFormatDate, followed by "
        // 发起".
        mViewHolder.mTaskLastUpdateTv.setText(DateUtils.getStatusFormatDate(mTaskModel.getCreated_at())+ " 发起");



        // apptype is used directly as an index into Constants.STATUS_TYPE, so it must lie within
        // that array's bounds.
        mViewHolder.postTypeView.setTextWithImageRes(Constants.STATUS_TYPE[mTaskModel.getApptype()],
                IconUtils.getImageRes(mTaskModel));

    }


    private class ViewHolder extends BaseViewHolder {
        private LogTextView mCreaterNameTv;
        private LogTextView mTaskConntentTv;
        private TextView mStatusTaskAssignUsersTv;
        private TextView mStatusReplayNumberIv;
        private LogTextView mTaskFormTv;
        private LogTextView mTaskLastUpdateTv ;

        PostTypeView postTypeView;
        private ImageView mUserLogoIv;
        private ImageView mVipLogoIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mCreaterNameTv = (LogTextView) itemView.findViewById(R.id.status_creator_textview);
            mTaskConntentTv = (LogTextView) itemView.findViewById(R.id.task_item_text_tv);

            mStatusTaskAssignUsersTv = (TextView) itemView.findViewById(R.id.status_task_assign_users_textview);



            mStatusReplayNumberIv = (TextView) itemView.findViewById(R.id.status_comment_count_textview);
            mTaskFormTv = (LogTextView) itemView.findViewById(R.id.status_from_textview);
            mTaskLastUpdateTv = (LogTextView) itemView.findViewById(R.id.status_lastupdatetime_textview);


            postTypeView = (PostTypeView) itemView.findViewById(R.id.postAction);

            // Both image views are looked up as LogImageView but stored as plain ImageView fields.
            mUserLogoIv = (LogImageView) itemView.findViewById(R.id.user_logo_imageview);
            mVipLogoIv = (LogImageView) itemView.findViewById(R.id.user_vip_logo_iv);

        }
    }

    /**
     * Joins assignee names, each followed by a space, and wraps the name in a green font tag when
     * the assignee's state is 1. For example, A with state 1 and B with state 0 give "<font
     * color=#45bf7b>A</font> B ". Each assignee must have a non-null user, and a list that fails
     * the CollectionUtils.isNotEmpty check gives an empty string.
     */
    private String showTaskDoUser(List<MyTaskAssign> mAssignModelList) {

        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(mAssignModelList)) {
            for (MyTaskAssign mModel : mAssignModelList) {
                if (mModel.getState() == 1) {
                    sb.append("<font color=#45bf7b>" + mModel.getUser().getName() + "</font>")
                            .append(" ");
                } else {
                    sb.append(mModel.getUser().getName() + " ");
                }
            }

        }
        return sb.toString();
    }


    /**
     * A blank URL leaves the image view as it is. Otherwise Glide uses the application context,
     * center-crops the image, shows the default portrait until loading finishes, and cross-fades
     * the avatar in.
     */
    private void initUserLogo(ImageView mHodlerView, String authorLogoUrl) {
        if (StringUtils.isNotBlank(authorLogoUrl)) {
            Glide.with(IworkerApplication.getContext())
                    .load(authorLogoUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade()
                    .into(mHodlerView);
        }
    }


    /**
     * Returns true only when IntegerUtils.parse turns the string into 1.
     */
    private boolean initUserIsVip(String isVip) {
        if(IntegerUtils.parse(isVip) == 1)
            return true;
        else
            return false;
    }

}
