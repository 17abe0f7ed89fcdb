/*
 * Binds MyFlow posts into RecyclerView rows through BaseRecyclerViewAdapter, which supplies the
 * layout id, creates a FlowViewHolder per row view and calls bindData with each position from
 * mData. Each row shows the poster's avatar and external badge, name, title, content, source line
 * and comment count, plus a type label whose text and icon depend on the post's apptype.
 * getImageRes adds small status icons for the parts the post carries. Because holders are reused,
 * bindData sets the visibility of every toggled view on each path.
 */
package com.jw.iworker.module.flow.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.widget.PostTypeView;

import java.util.ArrayList;
import java.util.List;

public class FlowAdapter extends BaseRecyclerViewAdapter<MyFlow> {
    @Override
    protected int getViewResId() {
        return R.layout.act_flow_item_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new FlowViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        FlowViewHolder viewHolder = (FlowViewHolder) holder;
        MyFlow model = mData.get(position);
        // With an avatar URL Glide loads it center-cropped, showing the default portrait until it
        // arrives. Without one, Glide.clear cancels any load still pending on this reused view, so
        // an earlier row's picture cannot land here after the default is set.
        if (model.getUser().getProfile_image_url() != null) {
            Glide.with(IworkerApplication.getContext())
                    .load(model.getUser().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait).crossFade().into(viewHolder.mHeadView);
        } else {
            Glide.clear(viewHolder.mHeadView);
            viewHolder.mHeadView.setImageResource(R.mipmap.icon_jw_portrait);
        }
        if (model.getUser().getIs_external()) { //外部人员
            viewHolder.mVipIcon.setVisibility(View.VISIBLE);
            viewHolder.mVipIcon.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        } else {
            viewHolder.mVipIcon.setVisibility(View.GONE);
        }

        viewHolder.mNameView.setText(UserManager.getName(model.getUser()));
        // The title goes through getAtContent before HTML parsing; the content is parsed as HTML
        // directly.
        viewHolder.mTitleView.setText(Html.fromHtml(FlowManager.getAtContent(model.getText())));
        viewHolder.mContentView.setText(Html.fromHtml(model.getContent()));
        viewHolder.mSourceWithTimeView.setText(FlowManager.getSourceWithTime(model));
        // Zero comments hides the count; otherwise the number is shown as text, e.g. 3 becomes
        // "3".
        if (model.getComments() == 0) {
            viewHolder.mCommentsView.setVisibility(View.GONE);
        } else {
            viewHolder.mCommentsView.setVisibility(View.VISIBLE);
            viewHolder.mCommentsView.setText(model.getComments() + "");
        }
        // Made visible before the switch because case 6 hides it, and a reused holder would
        // otherwise keep it hidden for other types.
        viewHolder.mContentView.setVisibility(View.VISIBLE);
        // apptype chooses the label and content icon. 3, 14 and 12 share the money icon with
        // different labels, 6 hides both the content and the icon, 7 uses the alarm-clock icon, 11
        // uses the post's own workflow name as the label, and any other value gets an empty label
        // with no icon. Status icons are added in every case.
        switch (model.getApptype()) {
            case 3://费用化报销
                viewHolder.mContentIcon.setVisibility(View.VISIBLE);
                viewHolder.mContentIcon.setBackgroundResource(R.mipmap.icon_jw_expense_money);
                viewHolder.mTypeLinearLayout.setTextWithImageRes("报销", getImageRes(model));
                break;

            case 14://费用化申请
                viewHolder.mContentIcon.setVisibility(View.VISIBLE);
                viewHolder.mContentIcon.setBackgroundResource(R.mipmap.icon_jw_expense_money);
                viewHolder.mTypeLinearLayout.setTextWithImageRes("费用申请", getImageRes(model));
                break;

            case 12: // 回款
                viewHolder.mContentIcon.setVisibility(View.VISIBLE);
                viewHolder.mContentIcon.setBackgroundResource(R.mipmap.icon_jw_expense_money);
                viewHolder.mTypeLinearLayout.setTextWithImageRes("回款", getImageRes(model));
                break;

            case 6: // 公告
                viewHolder.mContentView.setVisibility(View.GONE);
                viewHolder.mContentIcon.setVisibility(View.GONE);
                viewHolder.mTypeLinearLayout.setTextWithImageRes("公告", getImageRes(model));
                break;

            case 7: // 请假
                viewHolder.mContentIcon.setVisibility(View.VISIBLE);
                viewHolder.mTypeLinearLayout.setTextWithImageRes("请假", getImageRes(model));
                viewHolder.mContentIcon.setBackgroundResource(R.mipmap.icon_jw_leave_alarmclock);
                break;
            case 11:
                viewHolder.mContentIcon.setVisibility(View.VISIBLE);
                viewHolder.mContentIcon.setBackgroundResource(R.mipmap.icon_jw_task_assign_user);
                viewHolder.mTypeLinearLayout.setTextWithImageRes(model.getWf_name(), getImageRes(model));
                break;

            default:
                viewHolder.mContentIcon.setVisibility(View.GONE);
                viewHolder.mTypeLinearLayout.setTextWithImageRes("", getImageRes(model));
                break;
        }
    }

    /**
     * 根据流程动态的内容返回状态小图标，顺序为：客户、附件、图片、项目、相关任务
     */
    private int[] getImageRes(MyFlow model) {
        // Icons are appended in a fixed order, so a post with a customer and three pictures yields
        // the customer icon followed by the multi-picture icon.
        List<Integer> resList = new ArrayList<>();
        if (model.getCustomer() != null) {
            resList.add(R.mipmap.icon_jw_status_customer);
        }
        if (model.getFiles() != null && model.getFiles().size() > 0) {
            resList.add(R.mipmap.icon_jw_status_attachment);
        }
        if (model.getPictures() != null && model.getPictures().size() > 0) {
            // Exactly one picture gets the single-picture icon; two or more get the multi-picture
            // icon.
            resList.add(model.getPictures().size() == 1 ? R.mipmap.icon_jw_status_picture : R.mipmap.icon_jw_status_multi_picture);
        }
        if (model.getProject() != null) {
            resList.add(R.mipmap.icon_jw_status_project);
        }
        // Any nonzero linked_task value counts as a linked task.
        if (model.getLinked_task() != 0) {
            resList.add(R.mipmap.icon_jw_task_flow_interrelat);
        }

        // The Integer list is copied into an int array because setTextWithImageRes takes int[];
        // with no matching parts the array is empty.
        int[] resIds = new int[resList.size()];
        for (int i = 0; i < resList.size(); i++) {
            resIds[i] = resList.get(i);
        }
        return resIds;
    }

    /**
     * Holds the row's views, looked up once per row view so bindData does not search the layout
     * each time.
     */
    private class FlowViewHolder extends BaseViewHolder {
        private ImageView mHeadView;
        private ImageView mVipIcon;
        private TextView mNameView;
        private TextView mTitleView;
        private TextView mContentView;
        private TextView mSourceWithTimeView;
        private TextView mCommentsView;
        private PostTypeView mTypeLinearLayout;
        private ImageView mContentIcon;

        public FlowViewHolder(View itemView) {
            super(itemView);
            mTypeLinearLayout = (PostTypeView) itemView.findViewById(R.id.type);
            mHeadView = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            mVipIcon = (ImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            mContentIcon = (ImageView) itemView.findViewById(R.id.content_icon);
            mTitleView = (TextView) itemView.findViewById(R.id.flow_title);
            mNameView = (TextView) itemView.findViewById(R.id.flow_name);
            mContentView = (TextView) itemView.findViewById(R.id.status_task_assign_users_textview);
            mSourceWithTimeView = (TextView) itemView.findViewById(R.id.source_with_time);
            mCommentsView = (TextView) itemView.findViewById(R.id.comments);

        }
    }
}
