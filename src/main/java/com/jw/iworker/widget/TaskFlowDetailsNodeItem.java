/*
 * Renders one approval-flow node as a collapsible card. A header shows the node's name, status
 * icon and elapsed time, and a detail panel shows the approvers, the flow's overall date range and
 * the node's remark. The constructor inflates the layout, looks up the children and then wires the
 * header click; that order is needed because the listener uses views found in initView. The detail
 * panel starts hidden. A header tap toggles it and rotates the arrow, and bindData opens it for
 * the node at the current level.
 */
package com.jw.iworker.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.TaskFlowNodeModel;
import com.jw.iworker.io.parse.TaskFlowParse;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;

/**
 * 审批流程的节点item
 */
public class TaskFlowDetailsNodeItem extends FrameLayout {
	//审批流item界面上的TextView
	private TextView mTaskFlowLevelName,mTaskFlowAllTime,mTaskFlowPerson,mTaskFlowTime,mTaskDescription;
	private ImageView mTaskFlowLevelState;                   //item的状态Image
	private ImageView mArrowImage;                           //item的箭头
	private RelativeLayout mHeadLayout,mUnFlodLayout;
	public TaskFlowDetailsNodeItem(Context context) {
		this(context, null);
	}

	public TaskFlowDetailsNodeItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TaskFlowDetailsNodeItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.task_flow_node_item, this,
				true);
		initView();
		initClickListener();
	}

	private void initView(){
		mTaskFlowLevelName = (TextView) findViewById(R.id.task_flow_level_name);
		mTaskFlowAllTime = (TextView) findViewById(R.id.task_flow_all_time);
		mTaskFlowPerson = (TextView) findViewById(R.id.task_flow_people);
		mTaskFlowTime = (TextView) findViewById(R.id.task_flow_time);
		mTaskDescription = (TextView) findViewById(R.id.task_flow_desciption);
		mTaskFlowLevelState=(ImageView)findViewById(R.id.task_flow_state_icon);
		mArrowImage=(ImageView)findViewById(R.id.task_flow_arrow);
		mHeadLayout=(RelativeLayout) findViewById(R.id.header_layout);
		mUnFlodLayout=(RelativeLayout)findViewById(R.id.unfold_layout);
		// Collapsed by default; only bindData or a header tap opens it.
		mUnFlodLayout.setVisibility(View.GONE);
	}
	//initView后就开始为mHeadLayout添加点击事件，切换mUnFlodLayout的展开状态
	private void initClickListener(){
		mHeadLayout.setOnClickListener(new OnClickListener() {
			@Override
	        public void onClick(View v) {
				if(mUnFlodLayout.getVisibility() == View.VISIBLE){//当为具体展开的那一个item的时候就隐藏
					mUnFlodLayout.setVisibility(View.GONE);
					animationArrow(false);
				}else{//不隐藏并且显示向上的箭头
					mUnFlodLayout.setVisibility(View.VISIBLE);
					animationArrow(true);
				}
			}
		});
	}
	
	private void animationArrow(boolean pFlag){
		// Expanding rotates from 0 to -180 and collapsing rotates from -180 back to 0, so each
		// animation starts where the previous one ended.
		ObjectAnimator lAnimator=ObjectAnimator.ofFloat(mArrowImage, "rotation", pFlag?0.0f:-180.0f,pFlag?-180.0f:0.0f);
		lAnimator.start();
	}
	/**
	 * description: 绑定界面上的数据
	 * param:pTaskFlowNodeModel、currentLevel、state、mAllLevel、taskFlowDetailsModel
	 */
	public void bindData(final TaskFlowNodeModel pTaskFlowNodeModel,int currentLevel,int state,int mAllLevel,MyTaskFlow taskFlowDetailsModel) {
		//如果这个level就是当前的level，展开当前级别的详情
		if (pTaskFlowNodeModel.getLevel()==currentLevel) {
			// This only opens the panel. Nodes at other levels keep the hidden state set in
			// initView.
			mUnFlodLayout.setVisibility(View.VISIBLE);
		}
		//如果这一个item级别低于当前级别，设置状态为完成。如果等于，设置为进行中，高于则为未开始
		if (1==state) {//完成的状态
			// State 1 marks the whole flow finished, so every node shows the finish icon.
			// Otherwise the icon follows the level: with currentLevel 2, level 1 shows finish,
			// level 2 shows in progress and level 3 shows not started.
			mTaskFlowLevelState.setImageResource(R.mipmap.task_flow_finish);
		} else {
			int resID=pTaskFlowNodeModel.getLevel()==currentLevel?R.mipmap.task_flow_making:(pTaskFlowNodeModel.getLevel()>currentLevel?R.mipmap.task_flow_unstart:R.mipmap.task_flow_finish);
			mTaskFlowLevelState.setImageResource(resID);
		}
		// Dates are in seconds. Zero in both means the node never started, and a zero finish alone
		// means it is still running.
		double mBeginDate=pTaskFlowNodeModel.getBegin_date();
		double mFinishDate=pTaskFlowNodeModel.getFinish_date();
		mTaskFlowLevelName.setText(pTaskFlowNodeModel.getState_description());
		// A running node measures up to the current time in seconds, e.g. begin 1000 and finish 0
		// use currentTimeMillis()/1000 as the end. The third argument is 0 for the current level
		// and 1 for others.
		if (mBeginDate==0&&mFinishDate==0) {
			mTaskFlowAllTime.setText("尚未开始");
		} else {
			//当前级别为0，其他级别为1
			int mSaveState=pTaskFlowNodeModel.getLevel()==currentLevel?0:1;
			//未结束时，已耗费时间=当前时间戳减去启动时间
				mTaskFlowAllTime.setText(Html.fromHtml(DateUtils.getUsedTimeString(pTaskFlowNodeModel.getBegin_date(),mFinishDate==0?System.currentTimeMillis()/1000:pTaskFlowNodeModel.getFinish_date(), mSaveState)));
		}
		//审批人
		mTaskFlowPerson.setText(Html.fromHtml(TaskFlowParse.getTaskDetialAssignsUserState(currentLevel,state, pTaskFlowNodeModel)));
		//时间
		mTaskFlowTime.setText(DateUtils.getStatusFormatDate(taskFlowDetailsModel.getStart_date(), taskFlowDetailsModel.getIs_whole()==1)+"~"+DateUtils.getStatusFormatDate(taskFlowDetailsModel.getEnd_date(), taskFlowDetailsModel.getIs_whole()==1));
		//描述，未填写时显示默认文字
		String pDescription = pTaskFlowNodeModel.getRemark();
		mTaskDescription.setText(StringUtils.isBlank(pDescription) ? "未填写" : pDescription);
	}
}
