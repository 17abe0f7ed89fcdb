/*
 * Fragment that holds one TaskFlowDetailsNodeLayout and redraws the node list of a task flow each
 * time its owner calls refresh.
 */
package com.jw.iworker.module.taskFlow.ui;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.widget.TaskFlowDetailsNodeLayout;

import java.util.List;

public class TaskFlowNodesFragment extends BaseFragment {

    TaskFlowDetailsNodeLayout mTaskFlowNodeLayout;
    @Override
    protected int getResourceId() {
        return R.layout.task_flow_node;
    }

    @Override
    protected void initView() {

        // Set only in initView, so refresh must not be called before the view is created.
        mTaskFlowNodeLayout = (TaskFlowDetailsNodeLayout) findViewById(R.id.task_flow_node_layout);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Clears existing node views first so repeated calls replace the node list instead of stacking
     * it. The level, state and flow model are passed through to the layout unchanged.
     */
    public void refresh(List<TaskFlowNodeModel> pTaskFlowNodeModels,int currentLevel,int state,MyTaskFlow taskFlowDetailsModel){
        mTaskFlowNodeLayout.removeAllViews();
        mTaskFlowNodeLayout.addNodes(pTaskFlowNodeModels,currentLevel,state,taskFlowDetailsModel);
    }

    public static TaskFlowNodesFragment newInstance(){
        return new TaskFlowNodesFragment();
    }

}
