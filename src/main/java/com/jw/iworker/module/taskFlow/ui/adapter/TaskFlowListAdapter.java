/*
 * Binds task flow records to list rows, showing the avatar, author name, parsed title, assigned
 * users, source and time, attachment and picture icons, state label and comment count. Each
 * bindData call sets or hides every view in both branches of each condition, so a reused holder
 * keeps nothing from the record it showed before. contains checks by id whether a record is
 * already in the list.
 */
package com.jw.iworker.module.taskFlow.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.io.parse.TaskFlowParse;
import com.jw.iworker.widget.PostTypeView;

import java.util.ArrayList;

import org.json.JSONException;

public class TaskFlowListAdapter extends BaseRecyclerViewAdapter {

    @Override
    protected int getViewResId() {
        return R.layout.act_taskflow_item_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new TaskFlowListViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder pViewHolder, int pPosition) {
        TaskFlowListViewHolder lTaskFlowListViewHolder = (TaskFlowListViewHolder) pViewHolder;
        // mData holds untyped objects and each one is cast to MyTaskFlow, so the list must hold
        // only that type.
        MyTaskFlow lTaskFlowListModel = (MyTaskFlow) mData.get(pPosition);

        // With no URL, any pending load is cleared and the placeholder is set.
        if (lTaskFlowListModel.getUser().getProfile_image_url() != null) {
            Glide.with(IworkerApplication.getContext())
                    .load(lTaskFlowListModel.getUser().getProfile_image_url())
                    .centerCrop().placeholder(R.mipmap.icon_jw_portrait) .crossFade().into(lTaskFlowListViewHolder.mHeadView);
        }else{
            Glide.clear(lTaskFlowListViewHolder.mHeadView);
            lTaskFlowListViewHolder.mHeadView.setImageResource(R.mipmap.icon_jw_portrait);
        }
        lTaskFlowListViewHolder.mNameView.setText(UserManager.getName(lTaskFlowListModel.getUser()));
        try {
            // If the title content cannot be parsed as JSON, the record's raw text is shown
            // instead.
            lTaskFlowListViewHolder.mTitleView.setText(TaskFlowParse.getTaskFlowContent(lTaskFlowListModel));
        } catch (JSONException e) {
            lTaskFlowListViewHolder.mTitleView.setText(lTaskFlowListModel.getText());
        }
        // The assigned-users content is HTML and is rendered with its markup.
        lTaskFlowListViewHolder.mContentView.setText(Html.fromHtml(lTaskFlowListModel.getAssignContent()));
        lTaskFlowListViewHolder.mSourceWithTimeView.setText(FlowManager.getSourceWithTime(lTaskFlowListModel));
        setTypeLayout(lTaskFlowListModel, lTaskFlowListViewHolder.mTypeLinearLayout);
        // State 1 hides the whole container of the level label, not just its text; any other state
        // shows the state description.
        if (lTaskFlowListModel.getState() == 1) {
            ((ViewGroup)lTaskFlowListViewHolder.mLevelNmaeText.getParent()).setVisibility(View.GONE);
        }else{
            ((ViewGroup)lTaskFlowListViewHolder.mLevelNmaeText.getParent()).setVisibility(View.VISIBLE);
            lTaskFlowListViewHolder.mLevelNmaeText.setText(lTaskFlowListModel.getStateDescription());
        }
        // A zero count hides the comment badge; otherwise the count is shown as text.
        if (lTaskFlowListModel.getComments() == 0) {
            lTaskFlowListViewHolder.mCommentsView.setVisibility(View.GONE);
        }else{
            lTaskFlowListViewHolder.mCommentsView.setVisibility(View.VISIBLE);
            lTaskFlowListViewHolder.mCommentsView.setText(""+lTaskFlowListModel.getComments());
        }
    }

    /**
     * Builds the icon list: an attachment icon when there are files, then one picture icon chosen
     * by the picture count. For example, 2 files and 3 pictures give [attachment, multi-picture],
     * and 1 picture with no files gives [picture]. With neither, the array is empty and only the
     * name is shown.
     */
    private void setTypeLayout(MyTaskFlow pTaskFlowListModel, PostTypeView pTypeLayout) {
        ArrayList<Integer> resList = new ArrayList<>();
        if (pTaskFlowListModel.getFiles() != null && pTaskFlowListModel.getFiles().size() > 0) {
            resList.add(R.mipmap.icon_jw_status_attachment);
        }
        if (pTaskFlowListModel.getPictures() != null && pTaskFlowListModel.getPictures().size() > 0) {
            resList.add(pTaskFlowListModel.getPictures().size() == 1 ? R.mipmap.icon_jw_status_picture : R.mipmap.icon_jw_status_multi_picture);
        }
        // Unboxed into an int array because setTextWithImageRes takes an int[].
        int[] res= new int[resList.size()];
        for (int i = 0; i < resList.size();i++) {
            res[i] = resList.get(i).intValue();
        }
        pTypeLayout.setTextWithImageRes(pTaskFlowListModel.getName(), res);

    }

    /**
     * Holds a row's views, looked up once when the holder is created and reused on every bind.
     */
    private class TaskFlowListViewHolder extends BaseViewHolder {

        private ImageView mHeadView;

        private TextView mTitleView;

        private TextView mNameView;
        private TextView mContentView;
        private PostTypeView mTypeLinearLayout;
        private TextView mLevelNmaeText;
        private TextView mSourceWithTimeView;
        private TextView mCommentsView;

        public TaskFlowListViewHolder(View pItemView) {
            super(pItemView);
            mTypeLinearLayout = (PostTypeView) pItemView.findViewById(R.id.type);
            mHeadView = (ImageView) pItemView.findViewById(R.id.user_logo_imageview);
            mTitleView = (TextView) pItemView.findViewById(R.id.flow_title);
            mNameView = (TextView) pItemView.findViewById(R.id.flow_name);
            mContentView = (TextView) pItemView.findViewById(R.id.status_task_assign_users_textview);
            mLevelNmaeText = (TextView) pItemView.findViewById(R.id.status_task_level_textview);
            mSourceWithTimeView = (TextView) pItemView.findViewById(R.id.source_with_time);
            mCommentsView = (TextView) pItemView.findViewById(R.id.comments);
        }
    }

    /**
     * Linear scan comparing ids with the given record; null entries are skipped and a null mData
     * gives false. pTaskFlowListModel must not be null once any entry is compared.
     */
    public boolean contains(MyTaskFlow pTaskFlowListModel) {
        if (mData != null) {
            for (Object obj : mData) {
                final MyTaskFlow model = (MyTaskFlow) obj;
                if (model != null) {
                    if (model.getId() ==  (pTaskFlowListModel.getId())) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
}
