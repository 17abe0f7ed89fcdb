/*
 * Binds `MyPost` items from the inherited `mData` list into rows of `act_status_item_layout`.
 * `getViewResId` names the row layout, and `createViewHolder` wraps each row view in a
 * `FlowViewHolder` that looks up its child views once. For each position, `bindData` fills in the
 * avatar, the external-user badge, the HTML content and title, the source/time line, the praise
 * count and state, the comment count, and a type strip. The type strip shows a label plus icons,
 * and `getImageRes` picks those icons from the post's files, pictures and sound.
 */
package com.jw.iworker.module.dynamicState.ui.adapter;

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
import com.jw.iworker.db.manager.StatusManager;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.widget.PostTypeView;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends  BaseRecyclerViewAdapter{

    @Override
    protected int getViewResId() {
        return R.layout.act_status_item_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new FlowViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolders, final int position) {
        // Both casts assume `mData` holds only `MyPost` objects and that every holder passed in
        // came from `createViewHolder`.
        FlowViewHolder baseViewHolder = (FlowViewHolder) viewHolders;
        MyPost flowModel = (MyPost) mData.get(position);
        if (flowModel.getUser() != null){
            if (flowModel.getUser().getProfile_image_url() != null){
                // The placeholder portrait shows until the remote image arrives, and `centerCrop`
                // fills the round or square avatar slot without distortion.
                Glide.with(IworkerApplication.getContext()).load(flowModel.getUser().getProfile_image_url()).centerCrop().placeholder(R.mipmap.icon_jw_portrait).crossFade().into(baseViewHolder.mHeadView);
            }else{
                // Rows are recycled, so any Glide request still pending for this `ImageView` is
                // cancelled first; otherwise an earlier row's avatar could load over the default
                // portrait.
                Glide.clear(baseViewHolder.mHeadView);
                baseViewHolder.mHeadView.setImageResource(R.mipmap.icon_jw_portrait);
            }
            // Both branches set visibility so a recycled row never keeps the badge from a previous
            // external user.
            if (flowModel.getUser().getIs_external()){
                baseViewHolder.mVipIcon.setVisibility(View.VISIBLE);
                baseViewHolder.mVipIcon.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);

            }else{
                baseViewHolder.mVipIcon.setVisibility(View.GONE);
            }
        }

        if (flowModel.getContent() != null){
            baseViewHolder.mTitleView.setText(Html.fromHtml(flowModel.getContent()));
        }
        String title = flowModel.getTitle();
        // The title goes through `FlowManager.getAtContent` and is then rendered as HTML; for
        // apptype 2 and 8 the switch below may replace this text.
        baseViewHolder.mNameView.setText(Html.fromHtml(FlowManager.getAtContent(flowModel.getTitle())));
        baseViewHolder.mSourceWithTimeView.setText(StatusManager.getSourceWithTime(flowModel));
        // When the praise count is zero, the parent container becomes `INVISIBLE` rather than
        // `GONE`, so the row layout keeps its space.
        if (flowModel.getPraises() != 0 ) {
            ((ViewGroup)baseViewHolder.mPraiseViewTextView.getParent()).setVisibility(View.VISIBLE);
            baseViewHolder.mPraiseViewTextView.setText(flowModel.getPraises() + "");
            // `isIf_can_praise` true means the current user has not praised yet, which gives the
            // un-praised icon with grey text; false gives the praised icon in the primary colour.
            if (flowModel.isIf_can_praise()) {
                baseViewHolder.mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_un_praise));
                baseViewHolder.mPraiseViewTextView.setTextColor(IworkerApplication.getContext().getResources().getColor(R.color.status_from_text_color));
            } else {
                baseViewHolder.mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_yes_praise));
                baseViewHolder.mPraiseViewTextView.setTextColor(IworkerApplication.getContext().getResources().getColor(R.color.colorPrimary));
            }
        }else {
            ((ViewGroup)baseViewHolder.mPraiseViewTextView.getParent()).setVisibility(View.INVISIBLE);

        }

        // The comment count is shown for every row, including "0"; appending "" turns the int into
        // a `String` for `setText`.
        baseViewHolder.mCommentsView.setText(flowModel.getComments() + "");

        // Icons are computed once before the switch. The type view is reset to `VISIBLE` on every
        // bind because case 1 can hide it and the row may be reused.
        int[] imageRes = getImageRes(flowModel);
        baseViewHolder.mTypeLinearLayout.setVisibility(View.VISIBLE);
        switch (flowModel.getApptype()){
            // Apptype 1 shows icons with no label, and hides the strip when the post has no files,
            // pictures or sound.
            case 1:
                if (imageRes.length != 0){
                    baseViewHolder.mTypeLinearLayout.setTextWithImageRes(null,imageRes);
                }else{
                    baseViewHolder.mTypeLinearLayout.setVisibility(View.GONE);
                }

                break;
            case 2:
                baseViewHolder.mTypeLinearLayout.setTextWithImageRes("任务",imageRes);
                // When the title contains 问卷, it is re-rendered with that text replaced by the
                // same label the strip shows for this type.
                if (title.contains("问卷")){
                    String replace = title.replace("问卷", "任务");
                    baseViewHolder.mNameView.setText(Html.fromHtml(FlowManager.getAtContent(replace)));
                }

                break;
            case 6:
                baseViewHolder.mTypeLinearLayout.setTextWithImageRes("公告",imageRes);
                break;
            case 9:
                baseViewHolder.mTypeLinearLayout.setTextWithImageRes("问卷",imageRes);
                break;
            case 8:
                baseViewHolder.mTypeLinearLayout.setTextWithImageRes("投票",imageRes);
                if (title.contains("问卷")){
                    String replace = title.replace("问卷", "投票");
                    baseViewHolder.mNameView.setText(Html.fromHtml(FlowManager.getAtContent(replace)));
                }
                break;
        }
    }

    /**
     * Holds the row's child views so `bindData` does not repeat `findViewById` on each bind.
     */
    private class FlowViewHolder extends BaseViewHolder{
        private TextView mCommentsView, mTitleView, mNameView;
        private TextView mSourceWithTimeView;
        private TextView mPraiseViewTextView;
        private ImageView mPraiseViewIcon;
        private ImageView mHeadView;
        private PostTypeView mTypeLinearLayout;
        private ImageView mVipIcon;

        public FlowViewHolder(View itemView) {
            super(itemView);
            mTypeLinearLayout = (PostTypeView) itemView.findViewById(R.id.type);
            mHeadView = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            mVipIcon =  (ImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            mTitleView = (TextView) itemView.findViewById(R.id.flow_title);
            mNameView = (TextView) itemView.findViewById(R.id.flow_name);
            mSourceWithTimeView = (TextView) itemView.findViewById(R.id.source_with_time);
            mCommentsView = (TextView) itemView.findViewById(R.id.comments);
            mPraiseViewTextView = (TextView) itemView.findViewById(R.id.praises);
            mPraiseViewIcon = (ImageView) itemView.findViewById(R.id.praise_icon);
        }
    }
    /**
     * Builds the icon list in a fixed order: attachment, then picture, then sound. For example, 1
     * file, 3 pictures and no sound give [attachment, multi-picture]. A single picture uses the
     * single-picture icon instead. A post with none of the three gives an empty array.
     */
    private int[] getImageRes(MyPost flowModel){
        List<Integer> imageRes = new ArrayList<>();
        if (flowModel.getFiles() != null && flowModel.getFiles().size() != 0){
            imageRes.add(R.mipmap.icon_jw_status_attachment);
        }
        if (flowModel.getPictures() != null && flowModel.getPictures().size() != 0){
            imageRes.add((flowModel.getPictures().size() == 1)? R.mipmap.icon_jw_status_picture : R.mipmap.icon_jw_status_multi_picture);
        }
        // The sound icon is added only when the URL is neither null nor empty.
        if (flowModel.getSound_url() != null && !flowModel.getSound_url().equals("")){
            imageRes.add(R.mipmap.iworker_jw_media_play_logo);
        }
        // The boxed list is unboxed into an `int[]`, the type passed to `setTextWithImageRes`.
        int[] result = new int[imageRes.size()];
        for (int i = 0; i < imageRes.size(); i++){
            result[i] = imageRes.get(i);
        }
        return result;
    }
}
