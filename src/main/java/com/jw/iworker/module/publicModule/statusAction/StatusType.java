package com.jw.iworker.module.publicModule.statusAction;

/**
 * App-type codes passed to ActionParse.parse. TASK, TASK_FLOW and the PROJECT, CUSTOMER and
 * BUSSINESS group each have their own action set, and every other code gets the default set.
 */
public class StatusType {
    public final static int STATUS = 1;  //动态

    public final static int TASK = 2; // 任务

    public final static int EXPENSE = 3; //费用

    public final static int CUSTOMER = 4; // 客户

    public final static int PROJECT = 5;  //项目

    public final static int ANNOUCEMENT = 6;  //公告

    public final static int LEAVE = 7;  //请假
    public final static int VOTE = 8;  //投票
    public final static int SURVEY = 9;  //问卷调查
    public final static int WORKPLAN = 10;  //工作计划

    public final static int CUSTOM_FLOW = 11;  //自定义流程

    public final static int RETURN_MONEY = 12; // 回款

    public final static int BUSSINESS = 13;  //售前投标

    public final static int EXPENSE_APPLY = 14;  //费用申请

    public final static int TASK_FLOW = 15;  //任务流

    /**
     * ActionParse has no branch for this code, so it falls into the default action set.
     */
    public final static int ATTEND_TYPE = 1000; //打卡
}
