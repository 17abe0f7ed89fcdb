/*
 * Binds mixed feed entries into the shared item_common_layout row and chooses how to fill it by
 * the runtime type of each entry in mData. A MyProjectDynamicModel gets a name line that may carry
 * an HTML group tag, a content header chosen by apptype (task assignees or workflow audit status)
 * and a type label. A MyFlow gets an amount header followed by its approvers. Both paths fill the
 * same content, source and comment fields, the IconUtils icons and a Glide-loaded avatar.
 */
package com.jw.iworker.module.ppc.adapter;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.Helper.RelationDataHelper;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.entity.MyProjectDynamicModel;
import com.jw.iworker.entity.RelationData;
import com.jw.iworker.module.ppc.IconUtils;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ViewUtils;
import com.jw.iworker.widget.PostTypeView;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.List;

/**
 * 动态adapter
 */
public class MyProjectDynamicAdapter extends BaseRecyclerViewAdapter {

    @Override
    protected int getViewResId() {
        return R.layout.item_common_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new MyDynamicHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        MyDynamicHolder holder = (MyDynamicHolder) viewHolder;
        // Holders are reused, so any header added for the previous row must be removed before this
        // row adds its own.
        holder.llContentContainer.removeAllViews();
        holder.llLeftTopContainer.removeAllViews();
        // An entry of another type only gets its containers cleared; its text fields keep whatever
        // an earlier bind left.
        if (mData.get(position) instanceof MyProjectDynamicModel) {
            // Stays empty unless apptype 11 supplies a workflow name. When empty, the type label
            // comes from Constants.STATUS_TYPE.
            String iconName = "";
            MyProjectDynamicModel myProjectModel = (MyProjectDynamicModel) mData.get(position);
            String itmeName = myProjectModel.getUser().getName();
            // Only apptype 1 with a group gets a bracketed tag after the user name, and the tag
            // defaults to the group name.
            if (myProjectModel.getGroup() != null && myProjectModel.getApptype() == 1) {//工作圈 动态
                String groupName = myProjectModel.getGroup().getName();
                // relation_data is a JSON string, and malformed JSON throws from fastjson. The
                // customer name is checked last, so when both names are set the customer name wins
                // over the business name.
                if (StringUtils.isNotBlank(myProjectModel.getRelation_data())) {
                    //商机前缀
                    JSONObject mRelationData = JSONObject.parseObject(myProjectModel.getRelation_data());
                    RelationData relationData = RelationDataHelper.parsRelationWihtJson(mRelationData);

                    if (relationData != null && StringUtils.isNotBlank(relationData.getBusiness_name()))
                        groupName = relationData.getBusiness_name();
                    if (relationData != null && StringUtils.isNotBlank(relationData.getCustomer_name()))
                        groupName = relationData.getCustomer_name();
                }
                // Appends an HTML font tag, e.g. user U in group G becomes U<font size='8sp'
                // color='#333333'>【G】</font> followed by a space. This is why the name is later
                // passed through Html.fromHtml.
                itmeName = itmeName.concat("<font size='8sp' color='#333333'>【" + groupName + "】" + "</font> ");
            }
            // apptype 2 adds a header of task assignees, built by showTaskDoUser, only when the
            // assign list is non-empty.
            if (myProjectModel.getApptype() == 2) {
                if (CollectionUtils.isNotEmpty(myProjectModel.getAssigns())) {
                    ViewUtils.addUserHeader(holder.llContentContainer, showTaskDoUser(myProjectModel.getAssigns()));
                }
            } else if (myProjectModel.getApptype() == 11) {// 公文
                iconName = myProjectModel.getWf_name();
                //流程节点状态
                ViewUtils.addUserHeader(holder.llContentContainer, FlowManager.getAuditsNameString(myProjectModel.getAudit_entrys(),
                        myProjectModel.getState(), myProjectModel.getCurrent_level()) + FlowManager.getStateFinishText(myProjectModel.getState(), myProjectModel.getCurrent_level()));
            }

            // Parsed as HTML whether or not a group tag was appended.
            holder.ltvManagerName.setText(Html.fromHtml(itmeName));
            holder.ltvContent.setText(myProjectModel.getText());
            // Reads 来自, then the source, a space, the formatted creation time, then 发起.
            holder.ltvSource.setText("来自" + myProjectModel.getSource() + " " + DateUtils.getStatusFormatDate(myProjectModel.getCreated_at()) + "发起");
            // Both visibility states are set explicitly because a recycled holder may have been
            // hidden or shown for another row.
            if (myProjectModel.getComments() == 0) {
                holder.ltvComments.setVisibility(View.GONE);
            } else {
                holder.ltvComments.setVisibility(View.VISIBLE);
                holder.ltvComments.setText(String.valueOf(myProjectModel.getComments()));
            }
            myProjectModel.getIs_media();
            // STATUS_TYPE is indexed by apptype, so apptype must be a valid index into that array
            // unless iconName is set.
            holder.postTypeView.setTextWithImageRes(StringUtils.isBlank(iconName) ? Constants.STATUS_TYPE[myProjectModel.getApptype()] : iconName,
                    IconUtils.getImageRes(myProjectModel));
            // Loads the user's avatar center-cropped with a cross-fade, showing icon_jw_portrait
            // while the image loads.
            Glide.with(IworkerApplication.getContext()).load(myProjectModel.getUser().getProfile_image_url()).centerCrop().
                    placeholder(R.mipmap.icon_jw_portrait).crossFade().into(holder.ivUserLogo);
        } else if (mData.get(position) instanceof MyFlow) {
            // Bound much like the branch above, but the name is plain text with no group tag.
            MyFlow myProjectModel = (MyFlow) mData.get(position);
            holder.ltvManagerName.setText(myProjectModel.getUser().getName());
            holder.ltvContent.setText(myProjectModel.getText());
            holder.ltvSource.setText("来自" + myProjectModel.getSource() + " " + DateUtils.getStatusFormatDate(myProjectModel.getCreated_at()) + "发起");

            if (myProjectModel.getComments() == 0) {
                holder.ltvComments.setVisibility(View.GONE);
            } else {
                holder.ltvComments.setVisibility(View.VISIBLE);
                holder.ltvComments.setText(String.valueOf(myProjectModel.getComments()));
            }
            // Approver text is filled only when audit entries exist; otherwise it stays empty.
            StringBuffer fowListAudit = new StringBuffer();//流程审批人
            if (CollectionUtils.isNotEmpty(myProjectModel.getAudit_entrys())) {
                fowListAudit.append(FlowManager.showExpenseAuditUser(myProjectModel.getAudit_entrys()));
            }
            // A positive feeapply amount takes precedence, then a non-blank afr_amount string. If
            // neither is present, no header is added. The header reads as the amount, two spaces,
            // then the approver text.
            if (myProjectModel.getFeeapply_amount() > 0) {
                ViewUtils.addExpenseHeader(holder.llContentContainer, myProjectModel.getFeeapply_amount() + "".concat("  ").concat(fowListAudit.toString()));
            } else if (StringUtils.isNotBlank(myProjectModel.getAfr_amount())) {
                ViewUtils.addExpenseHeader(holder.llContentContainer, myProjectModel.getAfr_amount().concat("  ").concat(fowListAudit.toString()));
            }

            // Here the type label always comes from STATUS_TYPE by apptype.
            holder.postTypeView.setTextWithImageRes(Constants.STATUS_TYPE[myProjectModel.getApptype()],
                    IconUtils.getImageRes(myProjectModel));
            Glide.with(IworkerApplication.getContext()).load(myProjectModel.getUser().getProfile_image_url()).centerCrop().
                    placeholder(R.mipmap.icon_jw_portrait).crossFade().into(holder.ivUserLogo);
        } else if (mData.get(position) instanceof MyFlow) {
            MyFlow myProjectModel = (MyFlow) mData.get(position);
            holder.ltvManagerName.setText(myProjectModel.getUser().getName());
            holder.ltvContent.setText(StringUtils.isNotBlank(myProjectModel.getNote()) ?
                    myProjectModel.getNote() : myProjectModel.getText());
            holder.ltvSource.setText("来自" + myProjectModel.getSource() + " " + DateUtils.getStatusFormatDate(myProjectModel.getCreated_at()) + "发起");
            if (myProjectModel.getComments() == 0) {
                holder.ltvComments.setVisibility(View.GONE);
            } else {
                holder.ltvComments.setVisibility(View.VISIBLE);
                holder.ltvComments.setText(String.valueOf(myProjectModel.getComments()));
            }
            ViewUtils.addExpenseHeader(holder.llContentContainer, String.valueOf(myProjectModel.getAmount()));
            holder.postTypeView.setTextWithImageRes(Constants.STATUS_TYPE[myProjectModel.getApptype()],
                    IconUtils.getImageRes(myProjectModel));
            Glide.with(IworkerApplication.getContext()).load(myProjectModel.getUser().getProfile_image_url()).centerCrop().
                    placeholder(R.mipmap.icon_jw_portrait).crossFade().into(holder.ivUserLogo);

        }

    }

    /**
     * Holds the views of item_common_layout, looked up once per inflated row.
     */
    private class MyDynamicHolder extends BaseViewHolder {
        private LogImageView ivUserVipLogo;
        private LogImageView ivUserLogo;
        private LinearLayout llContentContainer;
        private LinearLayout llLeftTopContainer;
        private LogTextView ltvContent;
        private LogTextView ltvManagerName;
        private LogTextView ltvSource;
        private LogTextView ltvComments;
        private PostTypeView postTypeView;

        public MyDynamicHolder(View itemView) {
            super(itemView);
            ivUserVipLogo = (LogImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            ivUserLogo = (LogImageView) itemView.findViewById(R.id.user_logo_imageview);
            llContentContainer = (LinearLayout) itemView.findViewById(R.id.contentContainer_ll);
            llLeftTopContainer = (LinearLayout) itemView.findViewById(R.id.leftTopContainer_ll);
            ltvContent = (LogTextView) itemView.findViewById(R.id.content_ltv);
            ltvManagerName = (LogTextView) itemView.findViewById(R.id.manager_name_ltv);
            ltvSource = (LogTextView) itemView.findViewById(R.id.source);
            ltvComments = (LogTextView) itemView.findViewById(R.id.anno_comments);
            postTypeView = (PostTypeView) itemView.findViewById(R.id.postAction);
        }
    }

    /**
     * Joins assignee names, each followed by a space, and wraps those with state 1 in a green font
     * tag. e.g. assignees A with state 1 and B with state 0 give "<font color=#45bf7b>A</font> B
     * ". The result is an empty string when CollectionUtils reports the list empty.
     */
    private String showTaskDoUser(List<MyTaskAssign> mAssignModelList) {
        StringBuffer sb = new StringBuffer();
        if (CollectionUtils.isNotEmpty(mAssignModelList))
            for (MyTaskAssign mModel : mAssignModelList) {
                if (mModel.getState() == 1) {
                    sb.append("<font color=#45bf7b>" + mModel.getUser().getName() + "</font>").append(" ");
                } else {
                    sb.append(mModel.getUser().getName() + " ");
                }
            }
        return sb.toString();
    }

}
