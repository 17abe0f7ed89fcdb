/*
 * Shows a task flow's form fields in a CreateTaskFlowLayout that is bound to the host activity
 * once the views exist. The details activity fills it through addFields and reads the public
 * layout field to forward activity results.
 */
package com.jw.iworker.module.taskFlow.ui;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.widget.CreateTaskFlowLayout;

import java.util.List;

public class TaskFlowFormsFragment extends BaseFragment{
    public CreateTaskFlowLayout mCreateTaskFlowLayout;

    @Override
    protected int getResourceId() {
        return R.layout.task_flow_details_form;
    }

    @Override
    protected void initView() {
        mCreateTaskFlowLayout = (CreateTaskFlowLayout) findViewById(R.id.setting_taskFlow_model_layout);
    }

    @Override
    protected void initEvent() {
        // The cast throws unless the host activity is a BaseActivity.
        mCreateTaskFlowLayout.setNavigationActivity((BaseActivity) getActivity(), null);
    }

    @Override
    protected void initData() {

    }

    public void addFields(List<MyTaskFlowCustomerFields> pTaskFlowFieldModels,int pCurrentLevel,long pPostId) {
        // A null list is ignored. Otherwise the fields are inflated as TASK_FLOW_FORM for the
        // given level and post.
        if(pTaskFlowFieldModels==null ) return;
        mCreateTaskFlowLayout. inflaterLayoutFromFields(pTaskFlowFieldModels,pCurrentLevel,CreateTaskFlowLayout.FieldsType.TASK_FLOW_FORM,pPostId);
    }

    public static TaskFlowFormsFragment newInstance(){
        return new TaskFlowFormsFragment();
    }
}
