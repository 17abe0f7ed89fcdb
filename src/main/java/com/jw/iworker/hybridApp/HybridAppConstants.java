/*
 * Intent keys and path pieces shared by the hybrid app launcher and activity.
 */
package com.jw.iworker.hybridApp;

import com.jw.iworker.IworkerApplication;

public interface HybridAppConstants {

    /**消息类型 application*/
    String MESSAGE_TYPE_APPLICATION = "application";

    /**默认展示的页面 index.html页面*/
    String DEFAULT_PAGE = "/index.html";

    /**Web页面存放的相对目录*/
    String WEB_PATH = "/hybridApp/";

    /**intent中传递的页面参数key*/
    String HYBIRD_PATH = "hybird_path";

    /**intent中传递的应用id参数key*/
    String INTENT_APP_ID = "intent_app_id";

    /**intent中传递的是否更改应用标识*/
    String IS_CHANGE_APPLICATION_MOUDLE = "is_change_application_moudle";

    /**加载H5页面的路径*/
    String LOAD_WEB_PATH = "file:///" + IworkerApplication.getContext().getFilesDir() + WEB_PATH;

    /**Web页面下载到内部存储中的路径*/
    String INTERNAL_STORAGE_WEB_PATH =  IworkerApplication.getContext().getFilesDir() + WEB_PATH;


}
