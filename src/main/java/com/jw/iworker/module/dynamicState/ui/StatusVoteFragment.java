/*
 * Shows a vote post: a list header holds the post text, the vote choices, the vote button, the
 * deadline and total line, pictures and the praise names, and the comments fill the list below it.
 * The host passes a MyPost to refresh(Object), which fills the header and picks between an open
 * and a read-only vote state. vote() sends the checked option ids through NetworkLayerApi.vote. On
 * success it asks the host StatusDetailsActivity to reload comments and switches the header to the
 * voted state. refresh, vote and the praise and comment updates all use the views found in
 * initView, and vote reads the mMyPost stored by refresh, so they rely on those having run first.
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
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyVoteOption;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ImageGridView;
import com.jw.iworker.widget.VoteMultChoiceLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusVoteFragment extends BaseFragment{

    /**
     * Read from the arguments in onCreate, where the stored long is narrowed to int.
     */
    private int postId;
    /**
     * Cleared at the end of every refresh that receives a non-null post.
     */
    boolean isFirstUpdate = true;

    private ListView mCommentListView;
    private View mHeadView;
    private TextView mContentText;
    private VoteMultChoiceLayout mMultChoiceLayout;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;
    private Button mVoteButton;
    private MyPost mMyPost;
    private TextView mTimeText;
    private TextView mSourceText;
    private TextView mCommentsText;
    private ImageGridView imageGridView;
    /**点赞人列表*/
    private TextView mPraiseViewTextView;
    /**点赞样式*/
    private ImageView mPraiseViewIcon;
    /**
     * Shared builder for the praise text; it is rebuilt on each non-empty update and emptied after
     * use.
     */
    private StringBuilder lStringBuilder;

    /**
     * Stores the post id under the "id" key, which onCreate reads back.
     */
    public static StatusVoteFragment getInstance(long id){
        StatusVoteFragment announcementFragment = new StatusVoteFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id",id);//传id
        announcementFragment.setArguments(bundle);
        return announcementFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // getArguments is only filled when the fragment is created through getInstance.
        postId=(int) getArguments().getLong("id");
    }
    @Override
    protected int getResourceId() {
        return R.layout.announcement_layout;
    }

    @Override
    protected void initView() {
        mCommentListView= (ListView) findViewById(R.id.list_view);
        // The header is inflated without a parent and added to the list, so it scrolls together
        // with the comments; it is added before setAdapter, which older ListView versions require.
        mHeadView= ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.status_vote_headview, null);
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter=new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);
        mContentText= (TextView) mHeadView.findViewById(R.id.announce_content);
        // Unlike the other header widgets, the choice layout is looked up from the fragment's own
        // view rather than from mHeadView.
        mMultChoiceLayout= (VoteMultChoiceLayout) findViewById(R.id.vote_choice);
        mVoteButton= (Button) mHeadView.findViewById(R.id.vote_btn);
        mTimeText= (TextView) mHeadView.findViewById(R.id.time);
        mSourceText= (TextView) mHeadView.findViewById(R.id.source);
        mCommentsText= (TextView) mHeadView.findViewById(R.id.anno_comments);
        imageGridView= (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mPraiseViewTextView = (TextView)mHeadView.findViewById(R.id.praises);
        mPraiseViewIcon = (ImageView) mHeadView.findViewById(R.id.praise_icon);
    }

    @Override
    protected void initEvent() {
        mVoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MyComment commentModel= (MyComment) mWorkPlanReplayAdapter.getItem(position);
                if(commentModel!=null){
                    // Selecting any entry in the dialog opens a reply to this comment; pWhich is
                    // not checked.
                    PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog,View pView, int pWhich, CharSequence pCharSequence) {
                            replayComment(commentModel.getId());
                        }
                    }, commentModel.getText());
                }
            }
        });
    }
    private void replayComment(long id) {
        Intent intent=new Intent(getActivity(),NewCommentActivity.class);
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        // The comment id goes out with type 0 under the extra keys, and the result comes back
        // under request code 193.
        startActivityForResult(intent, 193);
    }

    @Override
    protected void initData() {

    }
    @Override
    public void refresh(Object o) {
        if(o!=null){
            mMyPost= (MyPost) o;
            // The text is rendered through Html.fromHtml only when is_media is 0; other posts keep
            // whatever text the view already holds.
            if(mMyPost.getIs_media() == 0) {
                String atContent = FlowManager.getAtContent(mMyPost.getText());
                mContentText.setText(Html.fromHtml(atContent));
            }
            // Type 1 means single choice, so the first argument is true for multiple choice; the
            // titles array is null when the post has no option list.
            mMultChoiceLayout.addChoice(((mMyPost.getType() == 1) ? false : true), getVoteChoice());//type==1单选，否则多选
            // Once the user has voted or the vote has ended, the choices become read-only and the
            // results are drawn. The false flag adds no extra vote of the user's own to the server
            // counts.
            if (mMyPost.is_vote() || mMyPost.is_end()) {
                updateViewWithCanNotVote();
                mMultChoiceLayout.updateProgressBarWithText(mMyPost, false);
            } else {
                updateViewWithCanVote();
            }
            // Passing 0 shows the totals exactly as the server reported them.
            mTimeText.setText(getVoteTimeWithMessage(0));
            mSourceText.setText(FlowManager.getSourceWithTime(mMyPost.getSource(), mMyPost.getCreated_at(), mMyPost.getLastreply(), mMyPost.getComments()));
            // The comment counter is hidden when there are no comments, instead of showing 0.
            if(mMyPost.getComments()==0){
                mCommentsText.setVisibility(View.GONE);
            }else{
                mCommentsText.setVisibility(View.VISIBLE);
                mCommentsText.setText(""+mMyPost.getComments());
            }
            setImageGridView();
            isFirstUpdate=false;
        }
    }
    private void vote() {
        // These are positions in the choice layout, not option ids; getVoteIds maps them to ids.
        final List<Integer> lIntegers=mMultChoiceLayout.getCheckedPosition();
        if(lIntegers.size()==0){
            ToastUtils.showShort("请选择一个选项");
            return;
        }
        final MaterialDialog lMaterialDialog=PromptManager.showIndeterminateProgressDialog(getActivity(), R.string.is_vote_ing, null);
        NetworkLayerApi.vote(preparams(lIntegers), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                lMaterialDialog.dismiss();
                // The cast assumes the host is StatusDetailsActivity. The activity is null when
                // the fragment was detached before the response arrived, and then the UI is left
                // unchanged.
                StatusDetailsActivity pannouncementDetailsActivity= (StatusDetailsActivity) getActivity();
                if (pannouncementDetailsActivity == null) {
                    return;
                }
                pannouncementDetailsActivity.getComment();
                updateVoteUiToVoted();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is closed, so the choices stay selectable and the
                // user can try again.
                lMaterialDialog.dismiss();
            }
        });
    }
    /**
     * Example: post 5 whose options have ids 11, 12 and 13, with positions 0 and 2 checked, gives
     * post_id 5 and post_str "11,13".
     */
    private Map<String, Object> preparams(List<Integer> integers) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", mMyPost.getId());
        params.put("post_str", StringUtils.join(Arrays.asList(getVoteIds(integers)), ","));
        return params;
    }
    /**投完票界面更新*/
    private void updateVoteUiToVoted() {
        // Passing 1 to getVoteTimeWithMessage adds the user's own vote to the total before fresh
        // counts are loaded. The true flag has the progress bars do the same.
        mMultChoiceLayout.setChoiceEnable(false);
        mVoteButton.setText("已投票");
        mVoteButton.setEnabled(false);
        mVoteButton.setBackgroundResource(android.R.drawable.btn_default);
        mTimeText.setText(getVoteTimeWithMessage(1));
        mMultChoiceLayout.updateProgressBarWithText(mMyPost, true);

    }
    /**
     * Walks opt_list in order, so the ids come out in list order whatever order the positions were
     * checked in. Positions outside the list are ignored.
     */
    private String[] getVoteIds(List<Integer> integers) {
        List<Integer> optionIds=new ArrayList<Integer>();
        for (int lI = 0; lI < mMyPost.getOpt_list().size(); lI++) {
            if(integers.contains(lI)){
                int id = Integer.parseInt("" + mMyPost.getOpt_list().get(lI).getId());
                optionIds.add(id);
            }
        }
        String voteIds[] = new String[optionIds.size()];
        for (int i = 0; i < voteIds.length; i++) {
            voteIds[i] = optionIds.get(i) + "";
        }
        return voteIds;
    }
    private void updateViewWithCanNotVote() {
        // is_vote is checked before is_end, so a voted and ended post shows "已投票" with the user's
        // choices restored. An ended post the user never voted on shows no checks.
        if (mMyPost.is_vote()) {
            mVoteButton.setText("已投票");
            mVoteButton.setEnabled(false);
            mMultChoiceLayout.setChecked(getCheckedItem());
        }else if(mMyPost.is_end()){
            mVoteButton.setText("已结束");
            mVoteButton.setEnabled(false);
        }
        mMultChoiceLayout.setChoiceEnable(false);
    }

    private void updateViewWithCanVote() {
        // getResources needs an attached activity, so nothing is changed while the fragment is
        // detached.
        if(getActivity()!=null){
            mVoteButton.setText("投票");
            mVoteButton.setEnabled(true);
            mVoteButton.setBackgroundColor(getResources().getColor(R.color.home_bottom_press_color));
            mMultChoiceLayout.setChoiceEnable(true);
        }
    }
    /**
     * Returns the positions whose option is flagged as voted by the current user. This is the same
     * position form that setChecked receives.
     */
    private List<Integer> getCheckedItem() {
        List<Integer> lIntegers=new ArrayList<Integer>();
        for (int lI = 0; lI < mMyPost.getOpt_list().size(); lI++) {
            if(mMyPost.getOpt_list().get(lI).is_vote()){
                lIntegers.add(lI);
            }
        }
        return lIntegers;
    }

    private String getVoteTimeWithMessage(int voted) {
        StringBuilder stringBuilder=new StringBuilder();
        // Builds the deadline, the single or multiple choice label and the total. Example: options
        // with 3 and 4 votes and voted=1 end with "总共8票".
        stringBuilder.append("截止时间").append(DateUtils.format(mMyPost.getEndtime(), "yyyy年M月d日 H:mm"));
        stringBuilder.append(" ("+((mMyPost.getType() == 1 ? "单选" : "多选"))+")");
        stringBuilder.append("总共"+getVoteCount(voted)+"票");
        return stringBuilder.toString();
    }

    private int getVoteCount(int pvoted){
        // The count starts at the extra vote passed in, 0 or 1, and each option's num is added to
        // it.
        int pcount=pvoted;
        for (int lI = 0; lI < mMyPost.getOpt_list().size(); lI++) {
            pcount=pcount+mMyPost.getOpt_list().get(lI).getNum();
        }
        return pcount;
    }
    private String[] getVoteChoice() {
        // Stays null when the post has no option list, and that null is passed on to addChoice.
        String[] lStrings=null;
        if(mMyPost.getOpt_list()!=null){
            lStrings=new String[mMyPost.getOpt_list().size()];
            for (int lI = 0; lI < lStrings.length; lI++) {
                lStrings[lI]=mMyPost.getOpt_list().get(lI).getTitle();
            }
        }
        return lStrings;
    }
    /**gridview图片加载*/
    private void setImageGridView() {
        // Existing images are removed first, so repeated refreshes do not stack copies of the same
        // pictures.
        imageGridView.removeAllViews();
        if (mMyPost.getPictures() == null || mMyPost.getPictures().size() == 0) {
            imageGridView.setVisibility(View.GONE);
            return;
        }
        imageGridView.setVisibility(View.VISIBLE);
        if (imageGridView.getChildCount() == 0) {
            if (mMyPost.getPictures() == null || mMyPost.getPictures().size() == 0) {
                return;
            }
            // Thumbnail and original URLs are paired by index, so a tap on thumbnail i can open
            // original i.
            String[] imageUrls = new String[mMyPost.getPictures().size()];
            String[] bigUrls = new String[mMyPost.getPictures().size()];
            for (int i = 0; i < mMyPost.getPictures().size(); i++) {
                imageUrls[i] = mMyPost.getPictures().get(i).getThumbnail_pic();
                bigUrls[i] = mMyPost.getPictures().get(i).getOriginal_pic();
            }
            imageGridView.addImages(imageUrls, bigUrls);
        }
    }
    @Override
    public void refreshComments(List<MyComment> models) {
        // Comments from the host replace the adapter's data through notifyDataChanged.
        notifyDataChanged(models);
    }

    /**点赞人刷新*/
    @Override
    public void refreshPraisePeople(boolean isPrase, List<MyUser> pUserModels) {
        /**图标刷新*/
        mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_yes_praise));
        /**名字刷新*/
        int lNumberSize = pUserModels.size();
        // The praised icon set above is swapped for the un-praised icon when nobody has praised
        // the post; isPrase is not read.
        if(lNumberSize == 0){
            mPraiseViewTextView.setText("还没有人赞过");
            mPraiseViewIcon.setImageDrawable(IworkerApplication.getContext().getResources().getDrawable(R.mipmap.icon_jw_un_praise));
        }else {
            // Example: users A and B give "A,B," and then, with the trailing comma removed,
            // "A,B已赞".
            lStringBuilder = new StringBuilder();
            for (int lI = 0; lI < lNumberSize; lI++) {
                lStringBuilder.append(UserManager.getName(pUserModels.get(lI))).append(",");
            }
            if(lStringBuilder.toString().endsWith(",")){
                lStringBuilder.deleteCharAt(lStringBuilder.length() - 1);
            }
            lStringBuilder.append("已赞");
            mPraiseViewTextView.setText(lStringBuilder.toString());
            // Emptied after use so that no text carries over into the next update.
            lStringBuilder.setLength(0);
        }
    }

    /**
     * The list replaces the adapter's comments and is shown below the header.
     */
    public void notifyDataChanged(List<MyComment> commentModels) {
        mWorkPlanReplayAdapter.setData(commentModels);
    }
}
