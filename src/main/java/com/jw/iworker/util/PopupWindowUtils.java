/*
 * Builds and shows a paged grid popup menu of "write" entries, anchored to the bottom of the
 * screen, with one dot per page. Callers either hand over ready-made item maps, or pass
 * PopShowBean lists that are turned into maps holding an icon, a label and a click listener that
 * starts an Intent for a result. reInitPopupMenu picks which preset entries appear for a write
 * type from permission checks and stored user flags, then appends one entry per custom flow
 * template. createDialog sizes the pager and adds the dots, and show displays the one static
 * PopupWindow, dimming the stored activity until dismissal. mFragmentActivity must be set before
 * show runs, which both public grid methods do first.
 */
package com.jw.iworker.util;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.commons.GridViewAdapter;
import com.jw.iworker.commons.MyViewPagerGridViewAdapter;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyFlowTemplate;
import com.jw.iworker.help.PopWindowViewHelper;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.flow.ui.CreateCustomFlowActivity;
import com.jw.iworker.module.flow.ui.NewExpenseActivity;
import com.jw.iworker.module.mySchedule.ui.ScheduleListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupWindowUtils {
	/**
	 * One PopupWindow shared by every call; show reconfigures it each time, so a new menu replaces
	 * the content of the previous one.
	 */
	private static PopupWindow mPopupWindow = new PopupWindow();
	/**
	 * Write-type codes read by reInitPopupMenu; 0 and any value outside 1 to 5 fall into its final
	 * catch-all branch.
	 */
	public static final int WRITE_ALL_TYPE = 0 ;
	public static final int WRITE_FLOW_TYPE = 1 ;
	public static final int WRITE_SCHDULE_TYPE = 2 ;
	public static final int WRITE_PROJECT_TYPE = 3 ;
    public static final int WRITE_PROJECT_SENDS_TYPE = 4;//项目讨论撰写
    public static final int WRITE_SCHDULE_NOATTEND_TYPE = 5;//不能参与日程撰写
	/**
	 * Activity dimmed by backgroundAlpha; it holds whichever activity called last, since both
	 * public grid methods overwrite it.
	 */
	private static FragmentActivity mFragmentActivity;


    /**
     * The maps go to the adapter unchanged, so they must already carry entries such as the pic,
     * text and click keys that showGridViewPopupWindow builds; an empty list makes createDialog
     * throw.
     */
    public static void showGridViewPopupWindowWithOwns(FragmentActivity activity,
                                                       View showView, final List<Map<String, Object>> res,boolean pHideText){
        mFragmentActivity = activity;
        createDialog(res, Constants.LENGTH, showView, pHideText);
    }

	/**
	 * 下面的是创建popWindow
	 * @param activity 当前的Activity
	 * @param showView 所要popWindow显示的位置
	 * @param beans 当中内容的设置
	 */
	public static void showGridViewPopupWindow(final FragmentActivity activity,
											   View showView, List<PopShowBean> beans) {
        // Returning here keeps createDialog from throwing on an empty list, which also covers a
        // fully filtered menu from showHomePageGridView.
        if (beans == null || beans.size() == 0){
            return;
        }
		mFragmentActivity = activity;
		final List<Map<String, Object>> value = new ArrayList<>();
		for (final PopShowBean bean : beans) {
			Map<String, Object> maps = new HashMap<>();
			// Each bean gets its own Intent, captured by the click listener, so extras added at
			// click time stay on that Intent for later clicks on the same item.
			final Intent intent = new Intent();
			// -1 means the bean has no id; custom flow beans carry their template id here.
			if (bean.getId() != -1) {
				intent.putExtra("id", bean.getId());
			}
			// Tags inside WRITE_TYPE's range use the preset icon, label and target tables; any
			// other tag takes the custom branch below.
			if (bean.getTag() >= 0 && bean.getTag() < Constants.WRITE_TYPE.length) {
				//预先设置好图片的数组和显示的内容的数组
				maps.put("pic", Constants.WRITE_DRAWABLE[bean.getTag()]);
				maps.put("text", Constants.WRITE_TYPE[bean.getTag()]);
				// The label text decides which expense mode NewExpenseActivity receives: 报销 gives
				// EXPENSE, 费用申请 gives EXPENSE_APPLY.
				if (Constants.WRITE_TYPE[bean.getTag()].equals("报销")){
					//这一步是报销或费用申请的区分
					intent.putExtra("type", NewExpenseActivity.ExpenseType.EXPENSE);
				}else if (Constants.WRITE_TYPE[bean.getTag()].equals("费用申请")){
                    intent.putExtra("type", NewExpenseActivity.ExpenseType.EXPENSE_APPLY);
                }
				// The test holds for any non-null activity, so every preset entry gets the
				// relevance extras below.
				if (activity instanceof Object) {//这一步是显示仅我的还是为全公司的数据
					intent.putExtra("is_relevance", true);
					intent.putExtra("relecance_apptype", IworkerApplication.getInstance().getAppPBCType());
					// App type 0 sends post id 0 and a group id, the PBC id for 消息 and the project
					// post id otherwise; any other type sends group id 0 and the PBC id as post
					// id.
					if (IworkerApplication.getInstance().getAppPBCType() == 0){
						intent.putExtra("apptype_postid",0L);
						
						if(Constants.WRITE_TYPE[bean.getTag()].equals("消息")){
							intent.putExtra("apptype_groupid", IworkerApplication.getInstance().getAppPBCId());
						}else{
							intent.putExtra("apptype_groupid",IworkerApplication.getInstance().getProjectPostId());
						}
					}else{
						intent.putExtra("apptype_groupid", 0L);
						intent.putExtra("apptype_postid", IworkerApplication.getInstance().getAppPBCId());
					}
					intent.putExtra("apptype_name", IworkerApplication.getInstance().getAppPBCName());
				}
                // Only when opened from the schedule list does the intent carry the since time.
                if (activity instanceof ScheduleListActivity){//日程
                    intent.putExtra("key_since", IworkerApplication.getInstance().getSinceTime());
                }
				// A null entry leaves the Intent without a target class.
				if (Constants.CREATE_ACTIVITY[bean.getTag()] != null) {//判断点击相应的选项进行不同的跳转
					intent.setClass(activity, Constants.CREATE_ACTIVITY[bean.getTag()]);
				}
			} else {//不是WRITE_TYPE当中的内容时，使用自定义的文字和跳转界面
				// Custom entries share icon index 11 and show the bean's own text and target
				// activity.
				maps.put("pic", Constants.WRITE_DRAWABLE[11]);
				maps.put("text", bean.getText());
				if (bean.getToActivity() != null){
					intent.setClass(activity, bean.getToActivity());
				}

			}
            // The tag is read at click time: tag 2 (schedule) uses request code 209 and, for
            // external users, adds view restrictions; every other tag sets new to true and uses
            // request code 193, both answered in the activity's onActivityResult.
            maps.put("click", new GridViewAdapter.PopupItemClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getTag() == 2){
                        //日程我可以参加的人是我的客户，别人不可以参加当前登录用户的日程，所以，其他的都不要显示了，成交客户除外
                        if (PermissionUtils.isExternal(
                                PreferencesUtils.getUserID(activity.getApplicationContext()))){
                            intent.putExtra("user_id_can_view",
                                    PreferencesUtils.getOutCompanyLink(activity));
                            intent.putExtra("user_id_can_view_boolean", true);
                            intent.putExtra("select_holder_layout", 2);
                        }
                        activity.startActivityForResult(intent, 209);
                    }else {
                        intent.putExtra("new", true);
                        activity.startActivityForResult(intent,
                                193);
                    }
                }
            });
			value.add(maps);
		}
		// Constants.LENGTH items per page, labels shown.
		createDialog(value, Constants.LENGTH, showView, false);
	}

	/**
	 * Filters the preset and custom entries for the write type, then shows them; an empty result
	 * shows nothing.
	 */
	public static void showHomePageGridView(int mWriteType,BaseActivity activity,View view) {
		showGridViewPopupWindow(activity,view,reInitPopupMenu(mWriteType,activity));
	}

	/**
	 * Builds the entry list for one write type in index order; the preset loop stops one short of
	 * WRITE_DRAWABLE's length, and custom flow entries follow.
	 */
	private static List<PopShowBean> reInitPopupMenu(int mWriteType, BaseActivity mActivity) {
		List<PopShowBean> data = new ArrayList<>();
		// Checked once and used both by the per-index gate and by the custom flow gate at the end.
		boolean isExternal = PermissionUtils.isExternal(PreferencesUtils.getUserID(mActivity.getApplicationContext()));//如果是外部的成交的客户

		// offered is a first gate for every write type: items 6 to 10 are withheld from external
		// users, 5 also when mNewUrlFlag is 1, and 2 when mMessageModleVisbleFlag is 0.
		for (int i = 0; i < Constants.WRITE_DRAWABLE.length-1; i++) {
			boolean offered = true;
            if (i == 7|| i == 8 || i == 9|| i == 10) {
                if (isExternal) {
                    offered = false;
                }
            } else if (i == 6){//工作计划
                if (isExternal){
                    offered = false;
                }
            } else if (i == 5){//采购申请
                if (isExternal || IworkerApplication.mNewUrlFlag ==1){
                    offered = false;
                }
            } else if (i == 2){//日程
                if (IworkerApplication.mMessageModleVisbleFlag == 0){
                    offered = false;
                }
            }
            // Flow type lists only items 7 to 10, each needing flow visibility plus its own
            // permission; external users get none, because offered is already false for them.
            if (mWriteType == 1){//审批流程
                if (PermissionUtils.isFlowVisible() && offered){
                    if ((i == 7)) {//差旅申请
                        if (PermissionUtils.isAfrVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if ((i == 8)) {//请假申请
                        if (PermissionUtils.isLevelrVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 10){//费用申请
                        if (PermissionUtils.isFeeApplyVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 9){//回款申请
                        if (PermissionUtils.isReturnMoneyVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                }
            }else if (mWriteType == 2){//日程撰写
                if (offered){
                    if (i == 1){//任务
                        if (PermissionUtils.isTaskVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 6){//工作计划
                        if (PermissionUtils.isWorkPlanVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 8){//请假
                        if (PermissionUtils.isLevelrVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 4){//其他申请
                        PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                        data.add(popShowBean);
                    }
                }
            }else if (mWriteType == 4){
                if (offered) {
                    if ((i == 7)) {//差旅申请
                        if (PermissionUtils.isAfrVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 10){//费用申请
                        if (PermissionUtils.isFeeApplyVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                }
            }else if(mWriteType == 5){//不能参与日程撰写
                if (offered){
                    if (i == 1){//任务
                        if (PermissionUtils.isTaskVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 6){//工作计划
                        if (PermissionUtils.isWorkPlanVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 8){//请假
                        if (PermissionUtils.isLevelrVisible()) {
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                }
            }else if (mWriteType == WRITE_PROJECT_TYPE){//项目讨论和任务
                if (offered){
                    if (i == 0){//消息
                        if (PermissionUtils.isMessageVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                    if (i == 1){//任务
                        if (PermissionUtils.isTaskVisible()){
                            PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
                            data.add(popShowBean);
                        }
                    }
                }
            }else {
				// In this branch free users lose items 7 to 10. Indices with no case of their own,
				// such as 4 and 5, are added whenever offered holds.
				if(offered){
					if ((i == 7)) {//差旅申请
						if (PermissionUtils.isAfrVisible()) {
							if (!PreferencesUtils.getIsFreeUser(IworkerApplication.getContext())){
								PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
								data.add(popShowBean);
							}
						}
					}else if ((i == 8)) {//请假申请
						if (PermissionUtils.isLevelrVisible()) {
							if (!PreferencesUtils.getIsFreeUser(IworkerApplication.getContext())){
								PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
								data.add(popShowBean);
							}
						}
					}else if (i == 10){//费用申请
						if (PermissionUtils.isFeeApplyVisible()){
							if (!PreferencesUtils.getIsFreeUser(IworkerApplication.getContext())){
								PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
								data.add(popShowBean);
							}

						}
					}else if (i == 9){//回款申请
						if (PermissionUtils.isReturnMoneyVisible()){
							if (!PreferencesUtils.getIsFreeUser(IworkerApplication.getContext())){
								PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
								data.add(popShowBean);
							}
						}
					}else if (i == 2){//日程
						// In this branch the schedule entry depends on isChatFlowVisible.
						if (PermissionUtils.isChatFlowVisible()) {
							PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
							data.add(popShowBean);
						}
					}else if (i == 0){//消息
						if (PermissionUtils.isMessageVisible()){
							PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
							data.add(popShowBean);
						}
					}else if (i == 1){//任务
						if (PermissionUtils.isTaskVisible()){
							PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
							data.add(popShowBean);
						}
					}else if (i == 6){//工作计划
						if (PermissionUtils.isWorkPlanVisible()) {
							PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
							data.add(popShowBean);
						}
					}else if (i == 3){
						if (PermissionUtils.isTaskFlowVisible()){
							PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
							data.add(popShowBean);
						}
					}else{
						PopShowBean popShowBean = new PopShowBean(i, null, Constants.WRITE_TYPE[i]);
						data.add(popShowBean);
					}

				}
			}
		}
		// Custom flows are added only for types 0, 1 and values outside 2 to 5, and only for users
		// who are not external, have flow and custom flow rights, are not on the free tier, and
		// have a stored MyBaseAll record.
		if (!isExternal && mWriteType != WRITE_PROJECT_TYPE && mWriteType != WRITE_SCHDULE_TYPE
				&& mWriteType != WRITE_PROJECT_SENDS_TYPE && mWriteType != WRITE_SCHDULE_NOATTEND_TYPE){//不是成交客户，也不是项目、日程、讨论的撰写
			if (PermissionUtils.isFlowVisible() && PermissionUtils.isCustomerFlowVisible() ){//是否有自定义审批的权限
				if (!PreferencesUtils.getIsFreeUser(IworkerApplication.getContext())){//是不是免费版本的用户
					if (DbHandler.RealmDataCount(MyBaseAll.class) > 0) {//根据基础用户信息
						// Only the first stored MyBaseAll record supplies the templates.
						MyBaseAll myBaseAll = DbHandler.findAll(MyBaseAll.class).get(0);
						if (myBaseAll != null) {//如果有数据
							List<MyFlowTemplate> customFlows = myBaseAll.getCustom_flows();//查询自定义审批流
							if (!CollectionUtils.isEmpty(customFlows)){
								for (MyFlowTemplate mCustomFlow : customFlows) {//每个自定义审批流添加一个选项
									// Example: two templates append two tag-11 beans after the
									// presets, each targeting CreateCustomFlowActivity with that
									// template's id and name.
									PopShowBean popShowBean = new PopShowBean(11,CreateCustomFlowActivity.class,mCustomFlow.getId(),mCustomFlow.getWf_name(),null);
									data.add(popShowBean);
								}
							}
						}
					}
				}

			}
		}
		return data;
	}

	//popWindow被显示出来
	public static PopupWindow show(View rl, View view) {
		// Full width, height from content; the background drawable lets the outside-touch setting
		// below dismiss the window.
		mPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setContentView(rl);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Dims the stored activity before showing; throws if no activity was set. The dismiss
		// listener restores alpha 1.
		backgroundAlpha(0.6f);
		mPopupWindow.setAnimationStyle(R.style.menu_animation);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Shown at the bottom of the window that holds view, with no offset.
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		return mPopupWindow;
	}

	//创建Dialog的方法
	public static void createDialog(final List<Map<String, Object>> res, final int pLength, View showView, boolean pHideText){
		// A fresh layout is inflated on every call and handed to show, which replaces the shared
		// window's content.
		RelativeLayout rl = (RelativeLayout) View.inflate(IworkerApplication.getContext(), R.layout.menu_popwindow, null);
		ViewPager viewPager = (ViewPager) rl.findViewById(R.id.pop_viewPager);
		viewPager.removeAllViews();//移除pager里面的内容，否则第二次打开会显示上次的内容
		int viewPagerHeight;
		// An empty list is treated as a caller error; both grid methods in this class filter it
		// out first.
		if (res.size() <= 0) {//如果popwindow里面没有内容的话，提出警告
			throw new RuntimeException("the res size must bigger than zero ," +
					"it shouldn't shown when size equals zero.");
		}
		// Pager height scales with item count; with a 1920 px screen, 3 items give 1920/6+20 =
		// 340, 5 give 660, and 7 or more give 980.
		if (res.size() <= 3){//数量不超过3的话
			viewPagerHeight = BaseActivity.sScreenHeight / 6 + 20 ;
		}else if (res.size() <= 6){//数量是4-6的话
			viewPagerHeight = BaseActivity.sScreenHeight / 3 + 20 ;
		}else{//大于6的话
			viewPagerHeight = BaseActivity.sScreenHeight / 2 + 20;
		}

		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, viewPagerHeight));
		// One dot per page, filled by addDotView and indexed by page position in the page
		// listener.
		final List<ImageView> ivs = new ArrayList<>();
		LinearLayout pViewGroup = (LinearLayout) rl.findViewById(R.id.dot_viewPager);
		addDotView(pViewGroup, res, pLength, ivs);
		MyViewPagerGridViewAdapter mvpgvAdapter = new MyViewPagerGridViewAdapter(res, IworkerApplication.getContext(), pHideText);
		viewPager.setAdapter(mvpgvAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Every dot is disabled, then only the dot at the selected position is enabled.
				for (int i = 0; i < ivs.size(); i++) {
					ivs.get(i).setEnabled(false);
				}
				ivs.get(position).setEnabled(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		show(rl, showView);
	}

	/**
	 * 这里是将popWindow当中dot点添加到点的容器当中去
	 * @param pLinearLayout
	 * @param res
	 * @param pLength
	 * @param pImageViews
	 */
	private static void addDotView(LinearLayout pLinearLayout, List<Map<String, Object>> res,
								   int pLength, List<ImageView> pImageViews) {
		ImageView ivdot;
		int size;
		// Ceiling division for the page count: 13 items with pLength 8 give 1 remainder, so 2
		// dots; 16 items give exactly 2.
		if (res.size() % pLength == 0) {
			size = res.size() / pLength;
		} else {
			size = res.size() / pLength + 1;
		}
		for (int i = 0; i < size; i++) {
			ivdot = new ImageView(IworkerApplication.getContext().getApplicationContext());
			ivdot.setImageResource(R.drawable.dot_viewpager_selector);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			// 10 px gap after each dot.
			layoutParams.rightMargin = 10;
			ivdot.setLayoutParams(layoutParams);
			// Only the first dot starts enabled, matching the pager's first page.
			if (i == 0) {
				ivdot.setEnabled(true);
			} else {
				ivdot.setEnabled(false);
			}
			pImageViews.add(ivdot);
			pLinearLayout.addView(ivdot);
		}
	}

	//这里是设置popwindow界面背景的透明度
	public static void backgroundAlpha(float bgAlpha) {
		// Thrown when neither public grid method has set the activity before the window is shown
		// or dismissed.
		if (mFragmentActivity == null) {
			throw new RuntimeException("没有初始化activity，没有调用init方法");
		}
		PopWindowViewHelper.setLayoutAlpha(mFragmentActivity, bgAlpha);
	}

	/**
	 * Returns the shared window only while it is showing, otherwise null, so callers can test for
	 * and dismiss an open menu.
	 */
	public static PopupWindow getmPopupWindow() {
		if (mPopupWindow.isShowing()) {
			return mPopupWindow;
		} else {
			return null;
		}
	}

}
