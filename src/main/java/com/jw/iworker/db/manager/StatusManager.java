/*
 * Formats posts and projects for display. A post gets a source-and-time line and a type label, and
 * a project gets a numeric status code worked out from its state and from its start and end dates
 * against the current time. The methods are static and independent.
 */
package com.jw.iworker.db.manager;

import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.util.DateUtils;

public class StatusManager {

    public static String getSourceWithTime(MyPost flowModel){
        if (flowModel == null){
            return "";
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("来自");
            stringBuilder.append(flowModel.getSource()).append("  ");
            if (flowModel.getComments() == 0){
                stringBuilder.append(DateUtils.getStatusFormatDate(flowModel.getCreated_at()));
            }else{
                stringBuilder.append(DateUtils.getStatusFormatDate(flowModel.getCreated_at()));
            }
            stringBuilder.append("发起");
            return stringBuilder.toString();
        }
    }

    /**
     * Maps app types 6, 1, 8 and 9 to their labels, and any other type to "". A null post throws
     * NullPointerException.
     */
    public static String getStatusTypeName(MyPost flowModel) {
        String type = "";
        switch (flowModel.getApptype()) {
            case 6:
                type = "公告";
                break;
            case 1:
                type = "消息";
                break;
            case 8:
                type = "投票";
                break;
            case 9:
                type = "问卷";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * State 2 gives 3, and any state other than 0 or 2 gives 4. For state 0, the stored start and
     * end strings are read as seconds and multiplied by 1000 to compare with
     * System.currentTimeMillis(), so "100" becomes 100000 ms. A null or non-numeric date throws
     * NumberFormatException.
     */
    public static int getStatus(MyProject projectModel) {
        if (2 == projectModel.getState()) {
            return 3;// 完成
        } else if (projectModel.getState() == 0) {// 正常
            // 比较开始时间和当前时间，结束时间和当前时间
            String start_date = projectModel.getStart_date();
            long currentTime = System.currentTimeMillis();
            // The checks run in order: 0 when the start compares at or before now and the end at
            // or after now, otherwise 1 when the start compares after now, otherwise 2 when the
            // end compares before now, otherwise 4.
            if (DateUtils.compareDate(Long.parseLong(start_date) * 1000, currentTime) <= 0
                    && DateUtils.compareDate(Long.parseLong(projectModel.getEnd_date()) * 1000, currentTime) >= 0) {
                return 0;// 进行中
            } else if (DateUtils.compareDate(Long.parseLong(start_date) * 1000, currentTime) > 0) {
                return 1;// 未开始
            } else if (DateUtils.compareDate(Long.parseLong(projectModel.getEnd_date()) * 1000, currentTime) < 0) {
                return 2;// 超期
            } else {
                return 4;// 暂停 未开始
            }
        } else {
            return 4;// 暂停 未开始
        }
    }
}
