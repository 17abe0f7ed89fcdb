package com.jw.iworker.module.publicModule.statusAction.invoke;

/**
 * 包含了一些通用的操作方法
 */
public class ActionMethod {
    /**
     * Every action is an empty no-op here. Subclasses override only the actions they support, so
     * calling one that is not overridden does nothing.
     */
    public void editInvoke(){}
    public void deleteInvoke(){}
    public void urgeInvoke(){}//催一催功能
    public void restartInvoke(){}//再次申请功能
    public void stop(){}
    public void finishInvoke(){}//完成功能
    public void claim(){}  //认领功能
    public void accept(){}  //接受功能
    public void reject(){}//拒绝功能
    public void pause(){}//暂停功能
    public void resume(){}//继续，取消暂停功能
    public void transferInvoke(){}
    public void replayInvoke(){}
    public void auditInvoke(){}
    public void unAuditInvoke(){}
    public void evaluate(){}//评价功能
    public void toTaskInvoke(){}//转为任务
    public void backInvoke(){}//驳回
    public void toAfrInvoke(){}//转为差旅报销
    public void praise(){}//点赞
    public void cancelPraise(){}//取消点赞
    public void attendInvoke(){} //关注
    public void flowInvoke(){}//查看流程图
    public void agree(){} //同意
    public void close(){} //关闭任务
    public void addAttend(){}//添加关注人
    public void cancelAttend(){}//取消关注
    public void photo(){} //拍照
}
