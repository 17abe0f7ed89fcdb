/*
 * Defines the link_module values that decide where a notification row leads. isVisbleAdapterArrows
 * tells MyNotificationAdapter which rows get a navigation arrow.
 */
package com.jw.iworker.module.notification;

import com.jw.iworker.util.StringUtils;

/**
 *    跳转消息通知的工具类
 */
public class MyNotificationUtil {

    public static final String MODIFY_ALERT_TO_ATTEND = "new_attend";


    public static final String MODIFY_ALERT_TO_DAY_WORKPLAN = "new_workplan_day";

    public static final String MODIFY_ALERT_TO_WEEK_WORKPLAN = "new_workplan_week";

    public static final String MODIFY_ALERT_TO_MONTH_WORKPLAN = "new_workplan_month";

    public static final String MODIFY_PASSWORD = "modify_password";

    public static final String MODIFY_POST = "post";


    /**
     * Returns false for a null or blank value. Otherwise it returns true only for the six
     * constants above, which are the values MyNotificationActivity routes on.
     */
    public static boolean isVisbleAdapterArrows(String link_module){

        return !StringUtils.isBlank(link_module) &&
                (link_module.equals(MODIFY_ALERT_TO_ATTEND)
                        ||link_module.equals(MODIFY_ALERT_TO_DAY_WORKPLAN)
                        ||link_module.equals(MODIFY_ALERT_TO_MONTH_WORKPLAN)
                        ||link_module.equals(MODIFY_ALERT_TO_WEEK_WORKPLAN)
                        ||link_module.equals(MODIFY_PASSWORD)
				|| link_module.equals(MODIFY_POST)
                );
    }

}
