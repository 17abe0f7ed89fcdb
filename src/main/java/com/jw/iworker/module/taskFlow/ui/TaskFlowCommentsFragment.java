/*
 * Shows task-flow comments in a list that stays hidden until the host passes data in through
 * refreshComment. Tapping a row opens a comment action dialog, and choosing an item there opens
 * NewCommentActivity to reply to that comment with request code 193. The adapter is created in
 * initEvent, so refreshComment needs that step to have run first.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.taskFlow.ui.adapter.TaskFlowReplayAdapter;
import com.jw.iworker.util.PromptManager;

import java.util.ArrayList;
import java.util.List;

public class TaskFlowCommentsFragment extends BaseFragment {
    private ListView mListView;
    private TaskFlowReplayAdapter mTaskFlowReplayAdapter;

    @Override
    protected int getResourceId() {
        return R.layout.task_flow_comments;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.list_comment);
    }

    @Override
    protected void initEvent() {
        ((ViewGroup)mListView.getParent()).setVisibility(View.GONE);
        mTaskFlowReplayAdapter = new TaskFlowReplayAdapter(getActivity());
        mListView.setAdapter(mTaskFlowReplayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MyComment commentModel = (MyComment) mTaskFlowReplayAdapter.getItem(position);

                // Rows for which the adapter returns no MyComment are ignored.
                if (null != commentModel) {
                    PromptManager.showCommentActionDialog(getActivity(), new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                            // Every choice in the dialog leads to a reply; pWhich is not checked.
                            replayComment(commentModel.getId());
                        }
                    }, commentModel.getText());
                }
            }
        });
    }

    private void replayComment(long id) {
        Intent intent = new Intent(getActivity(), NewCommentActivity.class);
        // NewCommentActivity receives type 0 and the target comment id under these literal keys.
        intent.putExtra("extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        // Starting from the fragment, rather than from its activity, sends the result back to this
        // fragment with code 193.
        startActivityForResult(intent, 193);
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows the container first, then hands both the grouped comments and the node models to the
     * adapter, which drives the rows.
     */
    public void refreshComment(List<ArrayList<MyComment>> commentModels, List<TaskFlowNodeModel> taskFlowNodeModels) {
        ((ViewGroup)mListView.getParent()).setVisibility(View.VISIBLE);
        mTaskFlowReplayAdapter.setData(commentModels,taskFlowNodeModels);
    }
}
