/*
 * Shows a survey post as a list header above its comments, with a button that opens the survey
 * screen. refresh stores the MyPost and fills the pictures, files, text, source line and comment
 * count. It then labels the button from is_vote and is_end. refreshComments and
 * refreshPraisePeople fill the comment list and the like line. The button passes the stored post
 * through IworkerApplication.setMyPost instead of intent extras, so it needs refresh to have run
 * first.
 */
package com.jw.iworker.module.dynamicState.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;

import java.util.List;

public class StatusSurveyFragment extends BaseFragment {
    private int postId;
    /**
     * SurveyActivity is started from the host activity with this code, so the result is delivered
     * to the activity's onActivityResult.
     */
    private static final int REQEUST_CODE = 17;
    private TextView mContentText, mSourceText, mCommentsText;
    private ImageGridView gridView;
    private FileDisplayView mFileDisplayView;

    private View mHeadView;
    private ListView mCommentListView;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;
    private Button mSurveyButton;

    private MyPost mMyPost;

    private TextView mPraiseViewTextView;
    private ImageView mPraiseViewIcon;

    public static StatusSurveyFragment getInstance(long postId) {
        StatusSurveyFragment lAnnouncementFragment = new StatusSurveyFragment();
        Bundle lBundle = new Bundle();
        lBundle.putLong("id", postId);
        lAnnouncementFragment.setArguments(lBundle);
        return lAnnouncementFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getInt("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.announcement_layout;
    }

    @Override
    protected void initView() {
        mCommentListView = (ListView) findViewById(R.id.list_view);
        mHeadView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.status_survey_headview, null);
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);

        mContentText = (TextView) mHeadView.findViewById(R.id.announce_content);
        gridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView) mHeadView.findViewById(R.id.fileView);

        mSurveyButton = (Button) mHeadView.findViewById(R.id.survey_btn);

        mSourceText = (TextView) mHeadView.findViewById(R.id.source);
        mCommentsText = (TextView) mHeadView.findViewById(R.id.anno_comments);
        mPraiseViewTextView = (TextView) mHeadView.findViewById(R.id.praises);
        mPraiseViewIcon = (ImageView) mHeadView.findViewById(R.id.praise_icon);
    }

    @Override
    protected void initEvent() {
        mSurveyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SurveyActivity.class);
                // The post is stored on the application object before the activity starts, and it
                // may be null if refresh has not run.
                IworkerApplication.getInstance().setMyPost(mMyPost);
                getActivity().startActivityForResult(intent, REQEUST_CODE);
            }
        });
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MyComment commentModel = (MyComment) mWorkPlanReplayAdapter.getItem(position);
                // If the adapter returns null for the clicked position, no dialog is shown. Any
                // choice in the dialog opens a reply to that comment.
                if (commentModel != null) {
                    PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                            replayComment(commentModel.getId());
                        }
                    }, commentModel.getText());
                }
            }
        });
    }

    /**
     * This opens NewCommentActivity with type 0 and the comment id as its target, under request
     * code 193 on this fragment.
     */
    private void replayComment(long id) {
        Intent intent = new Intent(getActivity(), NewCommentActivity.class);
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        startActivityForResult(intent, 193);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void refresh(Object o) {
        if (o != null) {
            mMyPost = (MyPost) o;
            if (CollectionUtils.isNotEmpty(mMyPost.getPictures())) {
                // Old views are cleared before the new set is added. Thumbnail and original URLs
                // share each index i.
                gridView.removeAllViews();
                gridView.setVisibility(View.VISIBLE);
                String[] url = new String[mMyPost.getPictures().size()];
                String[] bigurl = new String[mMyPost.getPictures().size()];
                for (int i = 0; i < mMyPost.getPictures().size(); i++) {
                    url[i] = mMyPost.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = mMyPost.getPictures().get(i).getOriginal_pic();
                }
                gridView.addImages(url, bigurl);
            } else {
                gridView.setVisibility(View.GONE);
            }
            // Files use the same index-matched URL and name arrays, after the old file views are
            // removed.
            if (CollectionUtils.isNotEmpty(mMyPost.getFiles())) {
                mFileDisplayView.setVisibility(View.VISIBLE);
                mFileDisplayView.removeAllViews();
                String[] url = new String[mMyPost.getFiles().size()];
                String[] name = new String[mMyPost.getFiles().size()];
                for (int i = 0; i < mMyPost.getFiles().size(); i++) {
                    url[i] = mMyPost.getFiles().get(i).getFile_original();
                    name[i] = mMyPost.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(url, name);
            } else {
                mFileDisplayView.setVisibility(View.GONE);
            }
            // Text is set only for non-media posts, and a media post keeps its earlier content
            // text.
            if (mMyPost.getIs_media()==0){
                mContentText.setText(Html.fromHtml(FlowManager.getAtContent(mMyPost.getText())));
            }

            mSourceText.setText(FlowManager.getSourceWithTime(mMyPost.getSource(), mMyPost.getCreated_at(),mMyPost.getLastreply(),mMyPost.getComments()));

            // With zero comments the count is hidden; otherwise the number is shown as plain text.
            if (mMyPost.getComments() == 0) {
                mCommentsText.setVisibility(View.GONE);
            } else {
                mCommentsText.setVisibility(View.VISIBLE);
                mCommentsText.setText(mMyPost.getComments() + "");
            }
            updateBtnText();
        }
    }

    /**
     * Answered takes precedence over ended. A post with is_vote true shows "已回答" even after it has
     * ended. Otherwise an ended post shows "已结束" and an open one shows "回答".
     */
    private void updateBtnText(){
        if(mMyPost.is_vote()){
            mSurveyButton.setText("已回答");
        }else{
            if(mMyPost.is_end()){
                mSurveyButton.setText("已结束");
            }else{
                mSurveyButton.setText("回答");
            }
        }
    }

    @Override
    public void refreshComments(List<MyComment> models) {
        notifyDataChanged(models);
    }

    @Override
    public void refreshPraisePeople(boolean isPrase, List<MyUser> pUserModels) {
        // The icon is set to liked first and replaced with the unliked one only for an empty list.
        // pUserModels must be non-null.
        mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_yes_praise));
        int size = pUserModels.size();
        if (size == 0) {
            mPraiseViewTextView.setText("还没有人赞过");
            mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_un_praise));
        } else {
            lStringBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                // Names X and Y build "X,Y,". The trailing comma is removed and "已赞" appended,
                // giving "X,Y已赞". The builder is then cleared.
                lStringBuilder.append(UserManager.getName(pUserModels.get(i))).append(",");
            }
            if (lStringBuilder.toString().endsWith(",")) {
                lStringBuilder.deleteCharAt(lStringBuilder.length() - 1);
            }
            lStringBuilder.append("已赞");
            mPraiseViewTextView.setText(lStringBuilder.toString());
            lStringBuilder.setLength(0);
        }

    }

    private StringBuilder lStringBuilder;

    public void notifyDataChanged(List<MyComment> commentModels) {
        mWorkPlanReplayAdapter.setData(commentModels);
    }

}
