/*
 * Stacks one TaskFlowDetailsNodeItem per node model vertically, in list order. Each item receives
 * the flow's current level, state, node count and detail model. A null or empty list leaves the
 * layout untouched.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 为一个布局，负责装载其所有的节点。
 */

public class TaskFlowDetailsNodeLayout extends LinearLayout {
    private List<TaskFlowDetailsNodeItem> mTaskFlowNodeItems=null;
    
    public TaskFlowDetailsNodeLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TaskFlowDetailsNodeLayout(Context context) {
        this(context, null);
    }

    public TaskFlowDetailsNodeLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    //初始化布局方式
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }
    
    /**
     * 
     * description://创建审批流节点
     * param:List<TaskFlowNodeModel> pTaskFlowNodeModels
     * MyTaskFlow taskFlowDetailsModel
     */
    public void addNodes(List<TaskFlowNodeModel> pTaskFlowNodeModels, final int currentLevel, final int state, MyTaskFlow taskFlowDetailsModel) {
        //pTaskFlowNodeModels为这个Task里的所有节点
        if (pTaskFlowNodeModels==null||pTaskFlowNodeModels.size()==0) {
            return ;
        } else {
          //为一个流程创建所有的节点  
            Iterator<TaskFlowNodeModel> lTaskFlowNodesFragmentIterator = pTaskFlowNodeModels.iterator();
            // A new list is made on each call while addView appends, so a second call adds another
            // full set of items below the first.
            mTaskFlowNodeItems = new ArrayList<>();
            while (lTaskFlowNodesFragmentIterator.hasNext()) {//按流程节点，有几个节点，就有几个TaskFlowDetailsNodeItem。
                // Each item is built with the application context instead of this view's context.
                TaskFlowDetailsNodeItem lTaskFlowDetailsNodeItem = new TaskFlowDetailsNodeItem(getContext().getApplicationContext());
                // The list size is passed as the total number of levels.
                lTaskFlowDetailsNodeItem.bindData(lTaskFlowNodesFragmentIterator.next(),currentLevel,state,pTaskFlowNodeModels.size(),taskFlowDetailsModel);//，把节点model和其他值传给她。
                mTaskFlowNodeItems.add(lTaskFlowDetailsNodeItem);
                addView(lTaskFlowDetailsNodeItem);
            }
        }
    }
}
