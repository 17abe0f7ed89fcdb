/*
 * Binds MyFlow records into RecyclerView rows through the base adapter's hooks: getViewResId
 * supplies the row layout, createViewHolder wraps each inflated row in a FlowViewHolder that looks
 * up its child views once, and bindData fills those views for the item at a position in mData. The
 * avatar is loaded with Glide or reset to a placeholder. Name, title and content are rendered as
 * HTML, and the comment count and external-user badge are shown or hidden. The apptype value then
 * picks the type label and, for type 10, adds header views to a container that is emptied at the
 * start of every bind.
 */
package com.jw.iworker.module.addressList.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.PostTypeView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("All")
public class UserDynamicAdapter extends BaseRecyclerViewAdapter<MyFlow> {
    @Override
    protected int getViewResId() {
        return R.layout.item_user_dynamic;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new FlowViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        FlowViewHolder flowViewHolder = (FlowViewHolder) viewHolder;
        // mData is the list held by the base adapter, and position is expected to be within it.
        MyFlow flow = mData.get(position);
        // The URL is read from flow.getUser(), so every flow bound here must carry a user.
        if (flow.getUser().getProfile_image_url() != null) {
            Glide.with(IworkerApplication.getContext())
                    .load(flow.getUser().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade()
                    .into(flowViewHolder.mHeadView);
        } else {
            // Clearing cancels any Glide load still pending on a recycled row, so an older avatar
            // cannot arrive later and replace the placeholder set on the next line.
            Glide.clear(flowViewHolder.mHeadView);
            flowViewHolder.mHeadView.setImageResource(R.mipmap.icon_jw_portrait);
        }

        // Both branches set visibility because a recycled row may still show the badge from an
        // earlier external user.
        if (flow.getUser().getIs_external()) {
            flowViewHolder.mVipIcon.setVisibility(View.VISIBLE);
            flowViewHolder.mVipIcon.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        } else {
            flowViewHolder.mVipIcon.setVisibility(View.GONE);
        }
        flowViewHolder.mNameView.setText(Html.fromHtml(UserManager.getName(flow.getUser())));
        flowViewHolder.mTitleView.setText(Html.fromHtml(FlowManager.getAtContent(flow.getText())));

        // The content's parent container is hidden rather than only the text, so a blank content
        // takes no space in the row.
        if (StringUtils.isBlank(flow.getContent())) {
            ((ViewGroup) flowViewHolder.mContentView.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) flowViewHolder.mContentView.getParent()).setVisibility(View.VISIBLE);
            flowViewHolder.mContentView.setText(Html.fromHtml(flow.getContent()));
        }

        flowViewHolder.mSourceWithTimeView.setText(FlowManager.getSourceWithTime(flow));
        // A count of zero hides the view, and 3 comments shows "3". The "" + concatenation makes a
        // String, so setText takes it as text and not as a string resource id.
        if (flow.getComments() == 0) {
            flowViewHolder.mCommentsView.setVisibility(View.GONE);
        } else {
            flowViewHolder.mCommentsView.setVisibility(View.VISIBLE);
            flowViewHolder.mCommentsView.setText("" + flow.getComments());
        }
        // Emptying the container before the switch stops headers added for an earlier type 10 item
        // from piling up in a reused row.
        flowViewHolder.llItemIcon.removeAllViews();
        int apptype = flow.getApptype();
        // Only apptype 1, 2 and 10 set the content icon and type label; any other value leaves
        // both as they were.
        switch (apptype) {
            case 1:
                flowViewHolder.mContentIcon.setVisibility(View.VISIBLE);
                flowViewHolder.mTypeLinearLayout.setTextWithImageRes("", getImageRes(flow));
                break;
            case 2:
                flowViewHolder.mContentIcon.setVisibility(View.VISIBLE);
                // Type 2 rows get the label "任务" next to the icons.
                flowViewHolder.mTypeLinearLayout.setTextWithImageRes("任务", getImageRes(flow));
                break;
            case 10:
                flowViewHolder.mContentIcon.setVisibility(View.VISIBLE);
                int planType = 1;
                ViewUtils.addWorkPlanHeader(flowViewHolder.llItemIcon, planType == 1 ? "日志" : (planType == 2 ? "周计划" : "月计划"));
                // Both the start and end dates are formatted with the same year-month-day pattern
                // and added after the plan header.
                ViewUtils.addDateHeader(flowViewHolder.llItemIcon
                        , DateUtils.format(flow.getStart_date(), "yyyy年M月d日")
                        , DateUtils.format(flow.getEnd_date(), "yyyy年M月d日"));
                flowViewHolder.mTypeLinearLayout.setTextWithImageRes("日志", getImageRes(flow));
                break;
        }
    }

    private int[] getImageRes(MyFlow flow) {
        List<Integer> resList = new ArrayList<>();
        int[] resIds = new int[resList.size()];
        for (int i = 0; i < resList.size(); i++) {
            resIds[i] = resList.get(i);
        }
        return resIds;
    }

    /**
     * Holds the row's child views so bindData can reach them without another findViewById on every
     * bind.
     */
    private class FlowViewHolder extends BaseViewHolder {

        private PostTypeView mTypeLinearLayout;
        private ImageView mHeadView;
        private ImageView mVipIcon;
        private ImageView mContentIcon;
        private TextView mTitleView;
        private TextView mNameView;
        private TextView mContentView;
        private TextView mSourceWithTimeView;
        private TextView mCommentsView;
        private LinearLayout llItemIcon;

        public FlowViewHolder(View itemView) {
            super(itemView);
            mTypeLinearLayout = (PostTypeView) itemView.findViewById(R.id.type);
            mHeadView = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            mVipIcon = (ImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            mContentIcon = (ImageView) itemView.findViewById(R.id.content_icon);
            mTitleView = (TextView) itemView.findViewById(R.id.flow_title);
            mNameView = (TextView) itemView.findViewById(R.id.flow_name);
            // bindData hides or shows this view's parent, not just this view, to drop the whole
            // content block.
            mContentView = (TextView) itemView.findViewById(R.id.status_task_assign_users_textview);
            mSourceWithTimeView = (TextView) itemView.findViewById(R.id.source_with_time);
            mCommentsView = (TextView) itemView.findViewById(R.id.comments);
            llItemIcon = (LinearLayout) itemView.findViewById(R.id.itemIconll);
        }
    }
}
