/*
 * Shows one task-flow post and keeps it in step with the server. The post id and header come from
 * the launching Intent, and each onResume fetches full details, parses them on a pool thread, and
 * passes the model through handler to refresh on the UI thread. refresh starts background work
 * that saves the model, builds action buttons and attachments, and converts nodes, then updates
 * the node and form fragments and reloads comments. Comments are parsed on a CommentParseThread
 * and handed to the comments fragment through InnerHandler. The form and node fragments share one
 * container, and setContainer shows one of them at a time while sliding the tab underline.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.CommentHelper;
import com.jw.iworker.db.Helper.MyTaskFlowFieldsHelper;
import com.jw.iworker.db.Helper.MyTaskFlowHelper;
import com.jw.iworker.db.Helper.TaskFlowNodeModelHelper;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.io.base.ResponseCodeHandler;
import com.jw.iworker.manager.thread.ThreadPoolManager;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.statusAction.ActionParse;
import com.jw.iworker.module.publicModule.statusAction.invoke.TaskFlowMethod;
import com.jw.iworker.module.publicModule.ui.TakePhotoActivity;
import com.jw.iworker.module.taskFlow.TaskFlowCommentPrase;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.ActionLayout;
import com.jw.iworker.widget.TaskFlowAttachLayout;
import com.jw.iworker.widget.logWidget.LogImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFlowDetailsActivity extends BaseActivity{
    /**
     * Id of the shown post, read from the "id" extra. It is sent with the details and comments
     * requests and used to delete the cached copy when the server reports the post is gone.
     */
    public  long mPostId;
    private ActionLayout mActionLayout;
    private TextView mFormTitle,mNodeTitle;
    private ImageView mHeadView;
    private TextView mNameText;
    private ImageView mLineImageView;
    private TaskFlowAttachLayout mTaskFlowAttachLayout;
    private TaskFlowNodesFragment mTaskFlowNodesFragment;
    private TaskFlowFormsFragment mTaskFlowFormsFragment;
    private InnerHandler mInnerHandler;
    /**
     * Latest model passed to refresh. InnerHandler reads its nodes when it delivers comments, so
     * comment delivery depends on refresh having set it first.
     */
    public MyTaskFlow mMyTaskFlow;
    private TaskFlowCommentsFragment mTaskFlowCommentsFragment;
    /**
     * Only the newest comment parse thread is kept, and onStop cancels only that one.
     */
    private CommentParseThread lCommentParseThread;
    private MaterialDialog mMaterialDialog;
    private ScrollView mScrollView;
    /**
     * Tab indexes used by setContainer. mCurrentPageIndex starts at -1, so the first setContainer
     * call is never skipped as a repeat.
     */
    private static final int FORM_PAGE_INDEX = 0;
    private static final int NODE_PAGE_INDEX = 1;
    private int mCurrentPageIndex = -1;
    /**
     * Assigned on a pool thread in refresh. It is read on the UI thread for the action buttons and
     * in onActivityResult for the camera temp path.
     */
    private TaskFlowMethod mTaskFlowMethod;
    /**
     * Duration in milliseconds of the underline slide in translateTableLine.
     */
    private static final int ANIMATION_DURATION =100  ;
    @Override
    protected int getLayoutResId() {
        return R.layout.act_task_flow_details_layout;
    }

    @Override
    protected void initView() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backWithResult();
            }
        });
        mHeadView=(LogImageView)findViewById(R.id.user_logo_imageview);
        mNameText=(TextView)findViewById(R.id.name);
        mLineImageView = (ImageView) findViewById(R.id.line);
        // The underline is half the screen wide minus two horizontal margins, so it sits inside
        // one of the two tabs. For example, a 1080 px screen with 16 px margins gives 540 - 32 =
        // 508 px.
        FrameLayout.LayoutParams lLayoutParams = new FrameLayout.LayoutParams(sScreenWidth / 2 - getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2, getResources().getDimensionPixelOffset(R.dimen.activity_two));
        lLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        lLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        lLayoutParams.gravity = Gravity.BOTTOM;
        mLineImageView.setLayoutParams(lLayoutParams);
        mActionLayout=(ActionLayout)findViewById(R.id.action_layout);
        mTaskFlowAttachLayout=(TaskFlowAttachLayout)findViewById(R.id.attach_layout);
        mTaskFlowAttachLayout.bindActivity(this);
        mScrollView=(ScrollView)findViewById(R.id.scrollView);
        mFormTitle=(TextView)findViewById(R.id.form_title);
        mNodeTitle=(TextView)findViewById(R.id.node_title);
    }

    @Override
    protected void initEvent() {
        // Without an "id" extra the activity finishes at once. Otherwise the header is filled from
        // the extras, falling back to a default title string and an empty name.
        if(getIntent() != null&& getIntent().hasExtra("id")){
            mPostId=getIntent().getLongExtra("id",-1);
            if(getIntent().hasExtra("task_flow_name")){
                setText(getIntent().getStringExtra("task_flow_name"));
            }else{
                setText(R.string.is_task_flow_title);
            }
            mNameText.setText(getIntent().getStringExtra("name")== null ? "" :getIntent().getStringExtra("name"));
            String mUserHeadUrl=getIntent().getStringExtra("user_url");
            if(StringUtils.isNotBlank(mUserHeadUrl) && mHeadView  != null){
                Glide.with(getBaseContext()).load(mUserHeadUrl).centerCrop().placeholder(R.mipmap.icon_jw_portrait) .crossFade().into(mHeadView);
            }
            // The handler must exist before any CommentParseThread runs, because those threads
            // post their results to it.
            mInnerHandler = new InnerHandler(this);
            createChildrenFragment();
            // The first tab is shown without animation because the underline already starts at
            // offset 0.
            setContainer(FORM_PAGE_INDEX,false);
        }else{
            finish();
        }
    }
    @Override
    protected void initData() {

    }

    /**
     * Refreshes from the cached post with this id, when one exists.
     */
    private void loadLocalData(){
        MyTaskFlow myTaskFlow= DbHandler.findById(MyTaskFlow.class,mPostId);
        if(myTaskFlow!=null) refresh(myTaskFlow);
    }
    /**
     * Shows a progress dialog and requests the post details. A non-null response is parsed off the
     * UI thread. The model is posted to handler for the UI refresh first and then saved to the
     * database. On an error that ResponseCodeHandler reports as a missing post, the cached copy is
     * deleted and the activity finishes with RESULT_OK.
     */
    private void getDataForService(){
        mMaterialDialog=PromptManager.showIndeterminateProgressDialog(this,"正在加载");
      NetworkLayerApi.requestStatusDetails(prepareParams(mPostId), new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(final JSONObject response) {
              PromptManager.dismissDialog(mMaterialDialog);
              if(response!=null){
                  ThreadPoolManager.getLongRunThreadPool().execute(new Runnable() {
                      @Override
                      public void run() {

                          // Logs how long parsing the details response took, in milliseconds.
                          long startPareTime=System.currentTimeMillis();
                          MyTaskFlow myTaskFlow= MyTaskFlowHelper.taskFlowWithDictionary(response);
                          long endPareTime=System.currentTimeMillis();
                           Log.d("pareTime",String.valueOf(endPareTime-startPareTime));
                          if(myTaskFlow!=null){
                              Message message=new Message();
                              Bundle bundle=new Bundle();
                              // handleMessage reads the model back under this exact key, so both
                              // spellings must match.
                              bundle.putSerializable("taskFLow_model",myTaskFlow);
                              message.setData(bundle);
                              handler.sendMessage(message);
                              DbHandler.add(myTaskFlow);
                          }

                      }
                  });

              }
          }
      }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
              PromptManager.dismissDialog(mMaterialDialog);
              if(ResponseCodeHandler.isStatusNotExist()){
                  DbHandler.delete(MyTaskFlow.class,mPostId);
                  setResult(RESULT_OK);
                  finish();
              }
          }
      });
    }
    /**
     * Created while the activity is constructed on the main thread, so it runs refresh on the UI
     * thread.
     */
    public Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle= msg.getData();
            MyTaskFlow   myTaskFlow= (MyTaskFlow) bundle.getSerializable("taskFLow_model");
            refresh(myTaskFlow);
            return false;
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
        KeyBoardUtils.hideInputManager(this);
        // Reloading on every resume means changes made in screens opened from here show up when
        // the user returns.
        getDataForService();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void refresh(Object o) {
        // A non-MyTaskFlow argument throws ClassCastException. The next call picks the private
        // overload because mMyTaskFlow is declared as MyTaskFlow.
        mMyTaskFlow=(MyTaskFlow) o;
        refresh(mMyTaskFlow);
    }
    /**
     * Starts up to three pool tasks with no order among them: saving the model, building actions
     * and attachments, and converting nodes. Each task applies its UI part through runOnUiThread,
     * so views are touched only on the main thread.
     */
    private void refresh(final MyTaskFlow pTaskFlowDetailsModel) {
        mMyTaskFlow=pTaskFlowDetailsModel;
         if(mMyTaskFlow!=null){
        ThreadPoolManager.getLongRunThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                DbHandler.add(pTaskFlowDetailsModel);
            }
        });
        }
        ThreadPoolManager.getLongRunThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // ActionParse picks which action ids to show from the model and its app type.
                // TaskFlowMethod carries out those actions for this activity.
                final List<Integer> actionParseResult = ActionParse.parse(pTaskFlowDetailsModel,pTaskFlowDetailsModel.getApptype());
                mTaskFlowMethod=new TaskFlowMethod(TaskFlowDetailsActivity.this,pTaskFlowDetailsModel);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActionLayout.addActionBtn(mTaskFlowMethod,pTaskFlowDetailsModel.getApptype(), actionParseResult);
                        addAttachFile(pTaskFlowDetailsModel.getFiles(), pTaskFlowDetailsModel.getPictures(), pTaskFlowDetailsModel.getAttend_record());
                    }
                });
            }
        });

        ThreadPoolManager.getLongRunThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<TaskFlowNodeModel> taskFlowNodeModels= TaskFlowNodeModelHelper.nodeListWithDetailDictionary(pTaskFlowDetailsModel.getNodes());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTaskFlowNodesFragment .refresh(taskFlowNodeModels,pTaskFlowDetailsModel.getCurrent_level(),pTaskFlowDetailsModel.getState(),pTaskFlowDetailsModel);
                        // Form fields are rebuilt only when the fields JSON is non-blank. The
                        // current level and the post id go along to the forms fragment.
                        if(StringUtils.isNotBlank(pTaskFlowDetailsModel.getFields()))mTaskFlowFormsFragment. addFields(getFileList(pTaskFlowDetailsModel.getFields()), pTaskFlowDetailsModel.getCurrent_level(),mPostId);
                        // Passing false means a post with zero comments hides the comments
                        // fragment instead of requesting comments.
                        if(pTaskFlowDetailsModel !=null) getComment(pTaskFlowDetailsModel, false);
                        // Returns to the top after the content has been replaced.
                        mScrollView.scrollTo(0,0);
                    }
                });
            }

        });

    }

    /**
     * Turns the fields JSON array string into field models, skipping null elements. Blank input or
     * an empty array gives an empty list. For example, "[{...},null]" yields one model.
     */
    private List<MyTaskFlowCustomerFields> getFileList(String pFields) {
        List<MyTaskFlowCustomerFields> lList = new ArrayList<MyTaskFlowCustomerFields>();
        if (StringUtils.isNotBlank(pFields)) {
            JSONArray lJSONArray = JSONArray.parseArray(pFields);
            if(lJSONArray!=null && lJSONArray.size()>0){
                for (int i = 0; i < lJSONArray.size(); i++) {
                    JSONObject lObject = lJSONArray.getJSONObject(i);
                    if (lObject != null) {
                        lList.add(MyTaskFlowFieldsHelper.taskFlowFieldsWithDictionary(lObject));
                    }
                }
            }
        }
        return lList;
    }
    /**
     * Null lists count as empty. With no files, no pictures and no attendance record, the
     * attachment section's parent is hidden. Otherwise all three are handed to the attach layout
     * and the parent is shown.
     */
    private void addAttachFile(List<PostFile> pFileItems, List<PostPicture> pPictures, MySignInfo pAttend_record) {
        if((pFileItems == null || pFileItems.isEmpty()) && (pPictures == null || pPictures.isEmpty()) && pAttend_record==null){
            ((ViewGroup)mTaskFlowAttachLayout.getParent()).setVisibility(View.GONE);
            return;
        }
        mTaskFlowAttachLayout.add(pFileItems,pPictures,pAttend_record);
        ((ViewGroup)mTaskFlowAttachLayout.getParent()).setVisibility(View.VISIBLE);
    }
    private void getComment(MyTaskFlow pTaskFlowDetailsModel, boolean pIngore){
        // With a comment count of 0 and pIngore false, the comments fragment is hidden and nothing
        // is requested.
        if((pTaskFlowDetailsModel.getComments() == 0)&& !pIngore){
            if(mTaskFlowCommentsFragment==null) return;
            FragmentTransaction lTransaction = getFragmentTransaction();
            hide(mTaskFlowCommentsFragment, lTransaction);
            return;
        }
        // Showing the fragment is committed in its own transaction before the request starts.
        if(mTaskFlowCommentsFragment!=null) getFragmentTransaction().show(mTaskFlowCommentsFragment).commitAllowingStateLoss();
        getComment();
    }
    /**
     * Asks for up to Integer.MAX_VALUE comments from since_time 0 for this post. Each returned
     * comment is saved and collected, and the list is then parsed on a new CommentParseThread. No
     * error listener is passed.
     */
    private void getComment() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("post_id", mPostId);
        params.put("count", Integer.MAX_VALUE);
        params.put("since_time", 0);
        NetworkLayerApi.requestComments(params, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    List<MyComment> mArrayList = new ArrayList<MyComment>();
                    for (int i = 0; i < response.size(); i++) {
                        MyComment lCommentModel = CommentHelper.commentWithDictionary(response.getJSONObject(i));
                        DbHandler.add(lCommentModel);
                        mArrayList.add(lCommentModel);
                    }
                    lCommentParseThread = new CommentParseThread((ArrayList<MyComment>) mArrayList);
                    lCommentParseThread.start();
                }
            }
        });
    }
    /**
     * Node tab click, which switches tabs with the underline animation.
     */
    public void onNodeClick(View pView){
        setContainer(NODE_PAGE_INDEX,true);
    }

    /**
     * Form tab click, which switches tabs with the underline animation.
     */
    public void onFormClick(View pView){
        setContainer(FORM_PAGE_INDEX,true);
    }

    /**
     * Returns at once if the page is already showing. Otherwise it hides both fragments, shows the
     * chosen one, and colours the active title colorPrimary and the other black. It commits
     * allowing state loss and slides the underline only when pIsTranslate is true.
     */
    private void setContainer(int pPageIndex, boolean pIsTranslate) {
        if(pPageIndex == mCurrentPageIndex){
            return;
        }
        mCurrentPageIndex = pPageIndex;
        FragmentTransaction lTransaction = getFragmentTransaction();
        hide(lTransaction);
        switch (mCurrentPageIndex){
            case NODE_PAGE_INDEX:
                mNodeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                mFormTitle.setTextColor(getResources().getColor(R.color.text_black_color));
                showNodeFragment(lTransaction);
                break;
            case FORM_PAGE_INDEX:
                mNodeTitle.setTextColor(getResources().getColor(R.color.text_black_color));
                mFormTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                showFormFragment(lTransaction);
                break;
        }
        lTransaction.commitAllowingStateLoss();
        if(pIsTranslate){
            translateTableLine(mCurrentPageIndex);
        }
    }
    /**
     * Adds hide steps for both tab fragments to the given transaction without committing it.
     */
    private void hide(FragmentTransaction ft) {
        if(mTaskFlowFormsFragment!=null) ft.hide(mTaskFlowFormsFragment);
        if(mTaskFlowNodesFragment!=null) ft.hide(mTaskFlowNodesFragment);
    }
    /**
     * The comments fragment is found by layout id. The forms and nodes fragments are looked up by
     * tag first, so instances restored by the fragment manager are reused instead of being added
     * twice. New instances go into the shared container, and both start hidden in one commit.
     */
    private void createChildrenFragment() {
        mTaskFlowCommentsFragment = (TaskFlowCommentsFragment)getSupportFragmentManager().findFragmentById(R.id.comments);
        FragmentTransaction lTransaction = getFragmentTransaction();
        if (mTaskFlowFormsFragment == null) mTaskFlowFormsFragment = (TaskFlowFormsFragment) getSupportFragmentManager().findFragmentByTag("task_flow_forms");
        if (mTaskFlowFormsFragment == null) {
            mTaskFlowFormsFragment = TaskFlowFormsFragment.newInstance();
            lTransaction.add(R.id.container, mTaskFlowFormsFragment, "task_flow_forms");
        }
        if (mTaskFlowNodesFragment == null) mTaskFlowNodesFragment = (TaskFlowNodesFragment) getSupportFragmentManager().findFragmentByTag("task_flow_nodes");
        if (mTaskFlowNodesFragment == null) {
            mTaskFlowNodesFragment = TaskFlowNodesFragment.newInstance();
            lTransaction.add(R.id.container, mTaskFlowNodesFragment, "task_flow_nodes");
        }
        hide(lTransaction);
        lTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For RESULT_OK with request 10001, the temp path held by mTaskFlowMethod is used only if
        // it names an existing file. That file is wrapped as an image FileItem named by the
        // current millis plus ".png" and sent to TakePhotoActivity for this post.
        if (resultCode == RESULT_OK) {
            if(requestCode==193){
                initData();
            } else if (requestCode == 10001) {
                if(mTaskFlowMethod!=null&&mTaskFlowMethod.getTmpPath()!=null){
                    File tmpFile = new File(mTaskFlowMethod.getTmpPath());
                    if (tmpFile.isFile()) {
                        FileItem mFileItem = new FileItem(0, Uri.fromFile(tmpFile).toString());
                        mFileItem.setName(System.currentTimeMillis() + ".png");
                        mFileItem.setThumbnailsUrl(Uri.fromFile(tmpFile).toString());
                        mFileItem.setmFilePath(mTaskFlowMethod.getTmpPath());
                        mFileItem.setType("image");
                        mFileItem.setTypeUpdate(0);
                        Intent lIntent = new Intent(this, TakePhotoActivity.class);
                        lIntent.putExtra("post_id_key", mPostId);
                        lIntent.putExtra("local_photo", mFileItem);
                        lIntent.putExtra("type_key", TakePhotoActivity.RequestType.TASK_FLOW);
                        startActivityForResult(lIntent, 4105);
                    }
                }
            }
        }else if(requestCode== 209){
            mTaskFlowFormsFragment.mCreateTaskFlowLayout.onActivityResult(requestCode, resultCode, data);
        }
    }
    private FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }
    /**
     * Hides the fragment and commits in one step. A null fragment or transaction leaves the
     * transaction uncommitted.
     */
    private void hide(Fragment pFragment, FragmentTransaction pFragmentTransaction){
        if(pFragment != null && pFragmentTransaction != null){
            pFragmentTransaction.hide(pFragment);
            pFragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * Unlike the other helpers, this commits with commit(), which throws IllegalStateException if
     * it runs after the activity state has been saved.
     */
    private void show(Fragment pFragment, FragmentTransaction pFragmentTransaction){
        if(pFragment != null && pFragmentTransaction != null){
            pFragmentTransaction.show(pFragment);
            pFragmentTransaction.commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    private void showFormFragment(FragmentTransaction pTransaction) {
        if (mTaskFlowFormsFragment != null)	pTransaction.show(mTaskFlowFormsFragment);
    }

    private void showNodeFragment(FragmentTransaction pTransaction) {
        if (mTaskFlowNodesFragment != null) pTransaction.show(mTaskFlowNodesFragment);
    }

    /**
     * The node tab moves the underline right by two margins plus its own width, into the second
     * half. The form tab returns it to 0. For example, 16 px margins and a 508 px line give 32 +
     * 508 = 540 px.
     */
    private void translateTableLine(int pCurrentIndex) {
        boolean lIsTranslateToRight = false;
        if (pCurrentIndex == NODE_PAGE_INDEX) {
            lIsTranslateToRight = true;

        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLineImageView, "translationX", lIsTranslateToRight ? ((getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin)* 2) + mLineImageView.getWidth()) : 0);
        animator.setDuration(ANIMATION_DURATION).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the stop flag on the latest parse thread, which only has an effect if the thread
        // has not yet started parsing.
        if(lCommentParseThread!=null)lCommentParseThread.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTaskFlowCommentsFragment!=null) mTaskFlowCommentsFragment=null;
    }

    @Override
    public void onBackPressed() {
        backWithResult();
    }
    /**
     * Both the title back button and system back finish with RESULT_OK and an extra "type" =
     * "edit".
     */
    private void backWithResult(){
        Intent lIntent=new Intent();
        lIntent.putExtra("type","edit");
        setResult(RESULT_OK,lIntent);
        finish();
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed activity alive,
     * and drops the message once the activity is gone. It delivers the parsed comments together
     * with nodes converted again from mMyTaskFlow, then scrolls to the top.
     */
    private static final class InnerHandler extends Handler {
        private WeakReference<TaskFlowDetailsActivity> mTaskFlowDetailsActivityWeakReference;

        public InnerHandler(TaskFlowDetailsActivity pTaskFlowDetailsActivity){
            mTaskFlowDetailsActivityWeakReference = new WeakReference<TaskFlowDetailsActivity>(pTaskFlowDetailsActivity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(mTaskFlowDetailsActivityWeakReference != null && mTaskFlowDetailsActivityWeakReference.get() != null){
                TaskFlowDetailsActivity lTaskFlowDetailsActivity = mTaskFlowDetailsActivityWeakReference.get();
              if(lTaskFlowDetailsActivity.mTaskFlowCommentsFragment!=null)  {
                  lTaskFlowDetailsActivity.mTaskFlowCommentsFragment.refreshComment((List) msg.obj, TaskFlowNodeModelHelper.nodeListWithDetailDictionary(lTaskFlowDetailsActivity.mMyTaskFlow.getNodes()));
                  lTaskFlowDetailsActivity.mScrollView.scrollTo(0,0);
              }
            }
        }
    }

    /**
     * Parses the collected comments with TaskFlowCommentPrase off the UI thread and sends the
     * result as msg.obj to InnerHandler. The stop flag is checked once, before parsing, so
     * cancelling after that point does not stop delivery.
     */
    public class CommentParseThread extends Thread{
        private ArrayList<MyComment> mArrayLists = null;
        private boolean mStopFlag = false;

        public CommentParseThread(ArrayList<MyComment> pArrayLists){
            this.mArrayLists = pArrayLists;
        }

        public void cancel() {
            this.mStopFlag = true;
        }

        @Override
        public void run() {
            if(!mStopFlag){
                Message lMessage = mInnerHandler.obtainMessage();
                lMessage.obj = TaskFlowCommentPrase.prase(mArrayLists);
                mInnerHandler.sendMessage(lMessage);
            }
        }
    }
    /**
     * Builds the details request parameters, which hold only post_id.
     */
    private   Map<String, Object> prepareParams(long mPostId) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("post_id", mPostId);
        return mParams;
    }

}
