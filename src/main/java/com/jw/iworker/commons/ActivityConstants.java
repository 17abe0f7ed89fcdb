package com.jw.iworker.commons;

/**
 * 用于识别Activity
 */
public class ActivityConstants{

     /**
      * Intent extra keys. The sender and the receiving activity must use the same constant.
      */
     public static final String EXTRA_ID_KEY = "extra.param.id.key";
     public static final String EXTRA_USER_ID_KEY = "extra.param.user.id.key";
     public static final String EXTRA_USER_NAME_KEY = "extra.param.user.name.key";

     public static final String EXTRA_PARAM_TYPE_KEY = "extra.param.type.key";
     public static final String EXTRA_PARAM_TYPE_KEY1 = "extra.param.type1.key";
     public static final String EXTRA_PARAM_TYPE_KEY2 = "extra.param.type2.key";
     public static final String EXTRA_PARAM_OBJ_KEY = "extra.param.obj.key";
     public static final String EXTRA_PARAM_OBJ1_KEY = "extra.param.obj1.key";
     public static final String EXTRA_PARAM_BUNDLE_KEY = "extra.param.bundle.key";
     public static final String EXTRA_PARAM_BACK_NAME_KEY = "extra.param.back.name.key";
     public static final String IS_RELECANCE= "is_relevance";
     /**
      * Request and result codes are plain ints. Codes handled by the same onActivityResult must
      * differ, or results get confused.
      */
     public static final int REQUEST_CODE = 193 ;
     public static final String APPTYPE_NAME = "apptype_name";
     public static final String APPTYPE_POSTID = "apptype_postid";
     public static final String APPtype_GROUPID = "apptype_groupid";
     public static final String RELECANCE_APPTYPE = "relecance_apptype";
     public static final String IS_CREATE_DETAIL= "is_create_detail";
     public static final int APP_TYPE_ASSIGN=2;
     public static final String DOT = ".";

     /**
      * Request and result pair for the forgot flow: 161 is sent and 162 is checked on return.
      */
     public static final int FORGOT_REQUEST_CODE_ = 161;
     public static final int FORGOT_RESULT_CODE_ = 162;

     public static final long ZERO_TIME = 0L ;
     public static final String RMB_ = "￥";
     public static final String EXPENSE_ALL_MONEY = "expense_all_money";//报销选择报销明细合计总金额
     public static final String ZERO_STR = "0";
     public static final int REQUEST_CODE_CREATE_ATTEND = 200 ;//跳转到考勤设置地点的请求码
     public static final int SELECT_USER_SINGLE = 225;//选择用户单选
     public static final int SELECT_USER_MUTI = 226;//选择用户多选
     public static final int SELECT_GROUP_SINGLE = 227;//选择群组单选

     public static final int REQUEST_CODE_CREATE_PRIVATE_MSG = 209;//跳转到选择收件人的请求码
     public static final int REQUEST_CODE_TO_SEE_GROUP = 215;
     public static final int REQUEST_CODE_TASK_FLOW_NODES = 216;//任务详情选择流程节点
     public static final int SELECT_DEPARTMENT = 230;//选择部门
     public static final int SELECT_RESOUT_DEPARTMENT =231;//选择部门实例化
     public static final String SELECT_GROUP_FOR_INCOMING = "select_group_for_incoming";//跳转到来电显示的群组
     public static final String SELECT_ORG_FOR_INCOMING = "select_org_for_incoming";//跳转到来电显示的部门
     

}
