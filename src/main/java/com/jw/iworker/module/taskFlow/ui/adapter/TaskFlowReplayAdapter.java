/*
 * Flattens a list of comment groups into one ListView sequence in which each group is led by a
 * title row followed by its comments, and renders three row kinds. getTitlePosition gives the flat
 * index of a group's title, and getItem, getItemViewType and getHeadString all use it to map a
 * flat position back to a group and an offset. A title row shows the state description of the flow
 * node whose level matches the group's first comment. Comments with handle_type 0 use the
 * user-comment layout and the rest use the handle-event layout. The node models used for titles
 * arrive with the groups through setData.
 */
package com.jw.iworker.module.taskFlow.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.module.taskFlow.TaskFlowReplyType;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.TaskFlowAttachLayout;

import java.util.ArrayList;
import java.util.List;

public class TaskFlowReplayAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0..TYPE_COUNT-1 because ListView uses them to pick its
     * recycling pool. A title row has no MyComment behind it.
     */
    private static final int TYPE_TITLE = 0;

    private static final int TYPE_HANDLE = 1;

    private static final int TYPE_NORMAL = 2;

    private static final int TYPE_COUNT = 3;


    /**
     * The holder fields are reassigned on every getView call and point at the holder of the row
     * being bound right now. bindDataToNormItem reads mNormlHolder, so it relies on getView having
     * set that field just before.
     */
    private NormalHolder mNormlHolder;

    private HandleTypeHolder mHandleTypeHolder;

    private HandleTitleHolder mHandleTitleHolder;

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Holds one inner list per group. setData replaces the contents of this list while keeping the
     * same list object.
     */
    private List<ArrayList<MyComment>> commentModels;

    private List<TaskFlowNodeModel> mTaskFlowNodeModels;

    private FragmentActivity mFragmentActivity;

    public TaskFlowReplayAdapter(FragmentActivity pFragmentActivity){
        // The application context is used for inflating and for Glide, so image loads follow the
        // application lifecycle rather than the activity's. The activity itself is kept only for
        // TaskFlowAttachLayout.bindActivity.
        this.mContext = pFragmentActivity.getApplicationContext();
        this.mFragmentActivity = pFragmentActivity;
        commentModels = new ArrayList<>();
        mLayoutInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<ArrayList<MyComment>> commentModels,List<TaskFlowNodeModel>
            pTaskFlowNodeModels) {
        // A null group list is ignored entirely, so the previous node models also stay in place.
        if (commentModels != null) {
            this.mTaskFlowNodeModels = pTaskFlowNodeModels;
            this.commentModels.clear();
            this.commentModels.addAll(commentModels);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Each group contributes one title row plus its comments. For example, groups of sizes 2
        // and 3 give 2 + 5 = 7 rows.
        int count = commentModels.size() ;
        for(int i=0; i<commentModels.size(); i++){
            count +=commentModels.get(i).size();
        }

        return count ;
    }
    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // getItem returns null only for title positions, so a null result is how a title row is
        // recognised.
        if(getItem(position)== null){
            type = TYPE_TITLE;
        }else{
            MyComment lCommentModel = (MyComment) getItem(position) ;
            if(lCommentModel.getHandle_type()==0){
                type = TYPE_NORMAL ;
            }else{
                type = TYPE_HANDLE ;
            }
        }
        return type;
    }

    /**
     * Scans the groups in order for the one whose title index is below the position and whose next
     * title index is above it; the comment's offset is position minus title index minus one. With
     * sizes 2 and 3 the titles sit at 0 and 3. Position 4 stops at group 1 and returns its element
     * 4 - 3 - 1 = 0, while position 3 breaks out with null.
     */
    @Override
    public Object getItem(int position) {
        Object object = null;
        for(int i=0; i<commentModels.size(); i++){
            int count = getTitlePosition(i);
            if(position == count){
                break;
            }else{
                // The last group has no following title, so any position after its title belongs
                // to it.
                if(i+1==commentModels.size()){
                    if(position>count){
                        object =commentModels.get(i).get(position-count-1);
                        break;
                    }
                }else{
                    if(position>count && position<getTitlePosition(i+1)){
                        object =commentModels.get(i).get(position-count-1);
                        break;
                    }
                }
            }
        }
        return  object;
    }



    /**
     * Resolves a title position to its group and reads that group's first comment, so every group
     * is expected to hold at least one comment. The first node model with the same level supplies
     * the text. With no match it returns null, and setText then shows an empty row.
     */
    private String getHeadString(int position){
        for(int i=0; i<commentModels.size(); i++){
            int count = getTitlePosition(i);
            if(position == count){
                MyComment lCommentModel = commentModels.get(i).get(0) ;
                for(int j=0;j<mTaskFlowNodeModels.size();j++){
                    if(lCommentModel.getLevel()==mTaskFlowNodeModels.get(j).getLevel()){
                        return mTaskFlowNodeModels.get(j).getState_description();
                    }
                }
            }
        }
        return null ;
    }

    /**
     * Gives the flat index of a group's title: one title row for each earlier group plus all
     * earlier comments. For example, group 2 after sizes 2 and 3 sits at 2 + 2 + 3 = 7.
     */
    private int getTitlePosition(int mFatherGroupIndex) {
        int mFatherGorupCount = mFatherGroupIndex;
        for(int m=0; m<mFatherGroupIndex; m++) {
            mFatherGorupCount += commentModels.get(m).size();
        }
        return mFatherGorupCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A row and its holder are inflated only when no recycled view is passed in. Because
        // getViewTypeCount declares the three types, ListView hands back only a recycled view of
        // the same type, so the tag cast below matches.
        if(convertView==null){
            switch(type){
                case  TYPE_NORMAL:
                    convertView =  mLayoutInflater.inflate(R.layout.task_flow_replay_item,null);
                    mNormlHolder = new NormalHolder();
                    mNormlHolder.mHeadView = (ImageView) convertView
                            .findViewById(R.id.user_logo_imageview);
                    mNormlHolder.mVipIcon = (ImageView) convertView
                            .findViewById(R.id.user_vip_logo_iv);
                    mNormlHolder.mLocationIv =(ImageView) convertView
                            .findViewById(R.id.location_image_view);
                    mNormlHolder.mTitleView = (TextView) convertView
                            .findViewById(R.id.title);
                    mNormlHolder.mContentView = (TextView) convertView
                            .findViewById(R.id.content);
                    mNormlHolder.mTimeView = (TextView) convertView
                            .findViewById(R.id.time);
                    mNormlHolder.mTaskFlowAttachLayout = (TaskFlowAttachLayout) convertView
                            .findViewById(R.id.attach_layout);
                    convertView.setTag(mNormlHolder);
                    break;
                case TYPE_TITLE:
                    convertView =  mLayoutInflater.inflate(R.layout.task_flow_replay_head,null);
                    mHandleTitleHolder = new HandleTitleHolder();
                    mHandleTitleHolder.mTitleContent = (TextView) convertView
                            .findViewById(R.id.hand_type_title);
                    convertView.setTag(mHandleTitleHolder);
                    break;
                case  TYPE_HANDLE:
                    convertView =  mLayoutInflater.inflate(R.layout.task_flow_replay_type_item,
                            null);
                    mHandleTypeHolder = new HandleTypeHolder();
                    mHandleTypeHolder.mTypeIcon = (ImageView) convertView
                            .findViewById(R.id.hand_type_icon);
                    mHandleTypeHolder.mTypeContent = (TextView) convertView
                            .findViewById(R.id.hand_type_content);
                    mHandleTypeHolder.mTypeTime = (TextView) convertView
                            .findViewById(R.id.hand_type_time);
                    mHandleTypeHolder.mTaskFlowAttachLayout = (TaskFlowAttachLayout) convertView
                            .findViewById(R.id.attach_layout);
                    convertView.setTag(mHandleTypeHolder);
                    break;
            }
        }else{
            switch(type){
                case  TYPE_NORMAL:
                    mNormlHolder = (NormalHolder) convertView.getTag();
                    break;
                case TYPE_TITLE:
                    mHandleTitleHolder = (HandleTitleHolder) convertView.getTag();
                    break;
                case  TYPE_HANDLE:
                    mHandleTypeHolder = (HandleTypeHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Binding runs for new and recycled rows alike, after the holder for this type has been
        // set.
        switch(type){
            case TYPE_TITLE:
                mHandleTitleHolder.mTitleContent .setText(getHeadString(position));
                break ;
            case TYPE_HANDLE:
                MyComment lCommentModel = (MyComment) getItem(position);
                // TaskFlowReplyType builds the handle row's text from the user's name and the
                // comment text, and the result is rendered as HTML.
                mHandleTypeHolder.mTypeContent.setText(Html.fromHtml(TaskFlowReplyType
                        .getCommentContent(UserManager.getName
                                (lCommentModel.getUser()),
                                lCommentModel.getText())));
                mHandleTypeHolder.mTypeTime.setText(DateUtils.getStatusFormatDate(lCommentModel
                        .getCreated_at()));
                // When REPLY_TYPE maps this handle type to 0, the icon registered under key 0 is
                // used instead.
                if(TaskFlowReplyType.REPLY_TYPE.get(lCommentModel.getHandle_type())==0){
                    mHandleTypeHolder.mTypeIcon.setImageResource(TaskFlowReplyType.REPLY_TYPE
                            .get(0));
                }else{
                    mHandleTypeHolder.mTypeIcon.setImageResource(TaskFlowReplyType.REPLY_TYPE
                            .get(lCommentModel.getHandle_type()));
                }
                // The comment's files, pictures and attendance record go to the attach layout,
                // which then receives the activity.
                mHandleTypeHolder.mTaskFlowAttachLayout
                        .add(lCommentModel.getFiles(), lCommentModel.getPictures(),
                        lCommentModel.getAttend_record());
                mHandleTypeHolder.mTaskFlowAttachLayout.bindActivity(mFragmentActivity);
                break ;
            case TYPE_NORMAL:
                MyComment commentModel = (MyComment) getItem(position);
                bindDataToNormItem(commentModel) ;
                break;
        }
        return convertView;
    }

    private void bindDataToNormItem(MyComment commentModel){
        // The title is the user's name, followed by " 回复 " and the replied-to user when that name
        // is not blank.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(UserManager.getName(commentModel.getUser()));
        if(StringUtils.isNotBlank(commentModel.getReply_comment_user())){
            stringBuffer.append(" 回复 ").append(commentModel.getReply_comment_user());
        }
        mNormlHolder.mTitleView.setText(stringBuffer.toString());
        // The comment text passes through FlowManager.getAtContent and is rendered as HTML.
        mNormlHolder.mContentView.setText(Html.fromHtml(FlowManager
                .getAtContent(commentModel.getText())));
        mNormlHolder.mTimeView.setText(DateUtils.getStatusFormatDate(commentModel
                .getCreated_at()));
        // Loads the profile image centre-cropped, with the default portrait as placeholder while
        // loading.
        if(commentModel.getUser().getProfile_image_url()!= null){
            Glide.with(mContext)
                    .load(commentModel.getUser().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade()
                    .into(mNormlHolder.mHeadView);
        }else{
            // Clearing cancels any Glide load still pending on this recycled view, which would
            // otherwise replace the default portrait when it finished.
            Glide.clear(mNormlHolder.mHeadView);
            mNormlHolder.mHeadView.setImageResource(R.mipmap.icon_jw_portrait);
        }
        // Visibility is set in both branches because a recycled row may still show the icon left
        // by an external user bound earlier.
        if(commentModel.getUser().getIs_external()){
            mNormlHolder.mVipIcon.setVisibility(View.VISIBLE);
            mNormlHolder.mVipIcon.setBackgroundResource(R.mipmap
                    .icon_jw_company_outside_logo);
        }else{
            mNormlHolder.mVipIcon.setVisibility(View.GONE);
        }
        mNormlHolder.mTaskFlowAttachLayout.add(commentModel.getFiles(),
                 commentModel.getPictures(),
                 commentModel.getAttend_record());
        mNormlHolder.mTaskFlowAttachLayout.bindActivity(mFragmentActivity);
    }

    /**
     * Caches the child views of one user-comment row so recycled rows skip findViewById.
     */
    private class NormalHolder {
        private ImageView mHeadView ;

        private ImageView mLocationIv ;

        private ImageView mVipIcon ;

        private TextView mTitleView ;

        private TextView mTimeView ;

        private TextView mContentView ;

        private TaskFlowAttachLayout mTaskFlowAttachLayout;
    }

    private class HandleTypeHolder {
        private ImageView mTypeIcon ;

        private TextView mTypeContent ;

        private TextView mTypeTime ;

        private TaskFlowAttachLayout mTaskFlowAttachLayout;
    }

    private class HandleTitleHolder {
        private TextView mTitleContent ;
    }
}
