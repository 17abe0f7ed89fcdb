/*
 * Shows one announcement together with its comments. The body, source line, comment count,
 * pictures, files and praise line sit in a header view placed above a `ListView` whose rows come
 * from `WorkPlanReplayAdapter`. The id arrives through `getInstance` arguments and is read in
 * `onCreate`. Content is pushed in from outside through `refresh` (the `MyFlow`),
 * `refreshComments` and `refreshPraisePeople`, all of which write into views created in
 * `initView`, so `initView` must run first. The details button opens the HTML body in
 * `WebViewActivity`, and tapping a comment leads through an action dialog to `NewCommentActivity`
 * for a reply.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.h5.ui.WebViewActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.List;

public class AnnouncementFragment extends BaseFragment {
    /**
     * The id is stored in the fragment's arguments `Bundle`, which the framework keeps when it
     * recreates the fragment. Building it through this factory is what lets `onCreate` find the
     * "id" key.
     */
    public static AnnouncementFragment getInstance(long id) {
        AnnouncementFragment lAnnouncementFragment = new AnnouncementFragment();
        Bundle lBundle = new Bundle();
        lBundle.putLong("id", id);
        lAnnouncementFragment.setArguments(lBundle);
        return lAnnouncementFragment;
    }

    private int postId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The `long` is narrowed to `int`, so only the low 32 bits are kept; an id above
        // `Integer.MAX_VALUE` would wrap to a different value.
        postId = (int) getArguments().getLong("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.announcement_layout;
    }

    private ListView mCommentListView;
    private View mHeadView;
    private TextView mContentText, mContentDetialsBtn, mSourceText, mCommentsText;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;
    private MyFlow mMyFlow;
    private ImageGridView imageGridView;
    private  StringBuilder lStringBuilder;
    private FileDisplayView mFileDisplayView;
    private TextView mPraiseViewTextView;
    private  ImageView mPraiseViewIcon;
    @Override
    protected void initView() {
        mCommentListView = (ListView) findViewById(R.id.list_view);
        // The header is inflated with no parent and attached via `addHeaderView`. The header is
        // added before `setAdapter`, because on platform versions before API 19 `ListView` refuses
        // a header added after an adapter is set.
        mHeadView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.announcement_headview, null);
        // These views are declared as `LogTextView` in the layout and are held through their
        // `TextView` supertype.
        mContentText = (LogTextView) mHeadView.findViewById(R.id.announce_content);
        mContentDetialsBtn = (TextView) mHeadView.findViewById(R.id.look_announce);
        mSourceText = (LogTextView) mHeadView.findViewById(R.id.source);
        mCommentsText = (LogTextView) mHeadView.findViewById(R.id.anno_comments);
        imageGridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView) mHeadView.findViewById(R.id.fileView);
        mPraiseViewTextView = (TextView) mHeadView.findViewById(R.id.praises);
        mPraiseViewIcon = (ImageView) mHeadView.findViewById(R.id.praise_icon);
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);
    }

    @Override
    protected void initEvent() {
        mContentDetialsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until `refresh` has delivered a `MyFlow`, the button does nothing.
                if (mMyFlow != null) {
                    Intent lIntent = new Intent(getActivity(), WebViewActivity.class);
                    lIntent.putExtra("title", "公告");
                    lIntent.putExtra("type", WebViewActivity.SourceType.HTML);
                    lIntent.putExtra("html", mMyFlow.getContent());
                    getActivity().startActivity(lIntent);
                }
            }
        });
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check skips any position for which the adapter returns no comment.
                final MyComment model = (MyComment) mWorkPlanReplayAdapter.getItem(position);
                if (model != null) {
                    PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                            // The selected index is not inspected, so any choice in the dialog
                            // opens the reply screen for this comment's id.
                            replayComment(model.getId());
                        }
                    }, model.getText());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void replayComment(long id) {
        Intent intent = new Intent(getActivity(), NewCommentActivity.class);
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        // The activity is started for a result, so the reply screen's outcome returns to this
        // fragment under request code 193.
        startActivityForResult(intent, 193);
    }

    @Override
    public void refresh(Object o) {
        if (o != null) {
            mMyFlow = (MyFlow) o;
            // The body text is set only when `is_media` is 0; any other value leaves the content
            // view as it was.
            if(mMyFlow.getIs_media() == 0){
                mContentText.setText(Html.fromHtml(FlowManager.getAtContent(mMyFlow.getText())));
            }
            // The source line combines source, creation time, last reply and comment count through
            // `FlowManager`.
            mSourceText.setText(FlowManager.getSourceWithTime(mMyFlow.getSource(),mMyFlow.getCreated_at(),mMyFlow.getLastreply(),mMyFlow.getComments()));
            if(mMyFlow.getComments() != 0){
                mCommentsText.setVisibility(View.VISIBLE);
                mCommentsText.setText(mMyFlow.getComments() + "");
            }
            // Thumbnail and original URLs are built as parallel arrays sharing an index; for
            // example, 2 pictures give two arrays of length 2 whose entry i belongs to the same
            // picture. `removeAllViews` runs first so a repeated `refresh` does not stack
            // duplicate images.
            if(CollectionUtils.isNotEmpty(mMyFlow.getPictures())) {
                imageGridView.setVisibility(View.VISIBLE);
                imageGridView.removeAllViews();
                String[] url = new String[mMyFlow.getPictures().size()];
                String[] bigurl = new String[mMyFlow.getPictures().size()];
                for(int i = 0 ; i < mMyFlow.getPictures().size(); i++){
                    url[i] = mMyFlow.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = mMyFlow.getPictures().get(i).getOriginal_pic();
                }
                imageGridView.addImages(url, bigurl);
            }else{
                imageGridView.setVisibility(View.GONE);
            }
            // Files follow the same pattern: parallel URL and name arrays, with the old views
            // cleared before adding.
            if(CollectionUtils.isNotEmpty(mMyFlow.getFiles())){
                mFileDisplayView.setVisibility(View.VISIBLE);
                mFileDisplayView.removeAllViews();
                String[] url = new String[mMyFlow.getFiles().size()];
                String[] name = new String[mMyFlow.getFiles().size()];
                for(int i = 0 ; i < mMyFlow.getFiles().size(); i++){
                    url[i] = mMyFlow.getFiles().get(i).getFile_original();
                    name[i] = mMyFlow.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(url, name);
            }else{
                mFileDisplayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshComments(List<MyComment> models) {
        // The adapter's whole comment list is replaced with the new one.
        notifyDataChanged(models);
    }

    @Override
    public void refreshPraisePeople(boolean isPrase, List<MyUser> pUserModels) {
        // The praised icon is set first and switched back to the un-praised icon only when the
        // list is empty.
        mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_yes_praise));
        int size = pUserModels.size();
        // An empty list shows the fixed "nobody yet" text instead of names.
        if(size == 0){
            mPraiseViewTextView.setText("还没有人赞过");
            mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_un_praise));
        } else{
            // Names are joined with a trailing comma each, the last comma is removed, and the
            // suffix is appended. For users A and B, "A,B," becomes "A,B" and then "A,B" followed
            // by the suffix.
            lStringBuilder = new StringBuilder();
            for(int i =0;i<size;i++){
                lStringBuilder.append(UserManager.getName(pUserModels.get(i)) + ",");
            }
            // Every append ends with ",", so when `size` is above zero this check always passes
            // and exactly one comma is trimmed.
            if(lStringBuilder.toString().endsWith(",")){
                lStringBuilder.deleteCharAt(lStringBuilder.length() - 1);
            }
            lStringBuilder.append("已赞");
            mPraiseViewTextView.setText(lStringBuilder.toString());
            // The builder is emptied after its text is copied into the view; each call creates a
            // fresh one anyway.
            lStringBuilder.setLength(0);
        }
    }

    /**
     * Public so callers outside the `refreshComments` path can also swap the adapter's comment
     * list.
     */
    public void notifyDataChanged(List<MyComment> models) {
        mWorkPlanReplayAdapter.setData(models);
    }
}
