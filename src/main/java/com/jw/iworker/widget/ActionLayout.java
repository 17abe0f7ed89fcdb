/*
 * Shows a horizontal row of tappable action icons and sends each tap to the matching method of an
 * ActionMethod handler. addActionBtn rebuilds the row from a list of action ids. Up to four ids
 * each get their own icon. Longer lists show three icons plus a "more" icon with id -1, and the
 * remaining ids are kept aside. Each icon's listener passes its id to invokeMethod, which switches
 * on the id; for -1 it builds a grid popup from the kept ids, and each popup item calls
 * invokeMethod again with its own id.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jw.iworker.R;
import com.jw.iworker.commons.GridViewAdapter;
import com.jw.iworker.module.publicModule.statusAction.ActionIds;
import com.jw.iworker.module.publicModule.statusAction.invoke.ActionMethod;
import com.jw.iworker.util.PopupWindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionLayout extends LinearLayout {

	/**
	 * Horizontal padding in pixels put on both sides of every icon, read once in init from the
	 * subtitle_margin dimension.
	 */
	private int mIconPadding = 0;
	private ImageView imageView;
	private List<ImageView> imageViews;
	private Context mContext;
	private ActionMethod plActionMethodInterface;
	/**
	 * Entries for the "more" popup, each a map with "pic", "text" and "click" keys; the list is
	 * reused and cleared every time the popup opens.
	 */
	List<Map<String, Object>> mMoreActionRes = new ArrayList<Map<String,Object>>();
	/**
	 * Ids that did not fit in the row, in their original order; replaced with a new empty list on
	 * every addActionBtn call, so the popup only shows ids from the latest call.
	 */
	private List<Integer> mMoreActionIds;
	private int mAppType = 0;

	public ActionLayout(Context context) {
		this(context, null);
	}

	public ActionLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	private void init() {
		imageViews = new ArrayList<ImageView>();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		mIconPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin);
	}

	/**
	 * Replaces any icons from an earlier call and stores the handler that clicks will reach;
	 * appType is only stored. Example with six ids [a,b,c,d,e,f]: a, b and c get icons, index 3
	 * adds the "more" icon, and d, e, f go to mMoreActionIds. With exactly four ids all four get
	 * icons and nothing goes to the popup.
	 */
	public void addActionBtn(ActionMethod pActionMethodInterface, int appType, List<Integer> actionId) {
		this.removeAllViews();
		mMoreActionIds = new ArrayList<Integer>();
		plActionMethodInterface = pActionMethodInterface;
		mAppType = appType;
		for (int i = 0; i < actionId.size(); i++) {
			if (i < 3) {
				addView(createImageView(actionId.get(i)));
			} else {
				// Index 3 is where the choice is made: a fourth id gets a real icon only when it
				// is also the last one.
				if (i == 3 && actionId.size() == 4) {
					addView(createImageView(actionId.get(i)));
				} else if (i == 3) {
					addView(createImageView(-1));
					if (mMoreActionIds!= null) {
						mMoreActionIds.add(actionId.get(i));
					}
				} else {
					if (mMoreActionIds != null) {
						mMoreActionIds.add(actionId.get(i));
					}
				}
			}
		}
	}


	/**
	 * The action id also becomes the view id, so a "more" icon has view id -1; the listener
	 * captures the action id itself to pick the handler call.
	 */
	private  ImageView createImageView(final int actionId) {
		imageView = new ImageView(mContext);
		imageView.setId(actionId);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				invokeMethod(actionId, v);
			}
		});
		imageView.setPadding(mIconPadding, 0, mIconPadding, 0);
		setImageRes(actionId, imageView);
		imageViews.add(imageView);
		return imageView;
	}

	/**
	 * Does nothing when no handler was given, and ids matched by no case are ignored. The view
	 * argument is not read, and popup items pass null for it.
	 */
	private void invokeMethod(final int actionId,final View imageView) {
		if(plActionMethodInterface != null){
			switch (actionId) {
			case ActionIds.DELETE:
				plActionMethodInterface.deleteInvoke();
				break;
			case ActionIds.EDIT:
				plActionMethodInterface.editInvoke();
				break;
			case ActionIds.URGE:
				plActionMethodInterface.urgeInvoke();
				break;
			case ActionIds.FINISH:
				plActionMethodInterface.finishInvoke();
				break;
			case ActionIds.STOP:
				plActionMethodInterface.stop();
				break;
			case ActionIds.RESTART:
				plActionMethodInterface.restartInvoke();
				break;
			case ActionIds.CLAIM:
				plActionMethodInterface.claim();
				break;
			case ActionIds.TRANSFER:
				plActionMethodInterface.transferInvoke();
				break;
			case ActionIds.ACCEPT:
				plActionMethodInterface.accept();
				break;
			case ActionIds.REJECT:
				plActionMethodInterface.reject();
				break;
			case ActionIds.RESUME:
				plActionMethodInterface.resume();
				break;
			case ActionIds.PAUSE:
				plActionMethodInterface.pause();
				break;
			case ActionIds.REPLY:
				plActionMethodInterface.replayInvoke();
				break;
			case ActionIds.AUDIT:
				plActionMethodInterface.auditInvoke();
				break;
			case ActionIds.UN_AUDIT:
				plActionMethodInterface.unAuditInvoke();
				break;
			case ActionIds.EVALUATE:
				plActionMethodInterface.evaluate();
				break;
			case ActionIds.TO_TASK:
				plActionMethodInterface.toTaskInvoke();
				break;
			case ActionIds.BACK:
				plActionMethodInterface.backInvoke();
				break;
			case ActionIds.TO_AFR:
				plActionMethodInterface.toAfrInvoke();
				break;
			case ActionIds.CANCEL_PRAISE:
				plActionMethodInterface.cancelPraise();
				break;
			case ActionIds.PRAISE:
				plActionMethodInterface.praise();
				break;
			case ActionIds.ATTEND:
				plActionMethodInterface.attendInvoke();
				break;
			case ActionIds.FLOW:
				plActionMethodInterface.flowInvoke();
				break;
			case ActionIds.AGREE:
				plActionMethodInterface.agree(); break;
			case ActionIds.ADD_ATTEND:
				plActionMethodInterface.addAttend()	; break;
			case ActionIds.CANCEL_ATTEND:
				plActionMethodInterface.cancelAttend(); break;
			// DETAIL_ATTEND reaches the same handler method as ATTEND.
			case ActionIds.DETAIL_ATTEND:
				plActionMethodInterface.attendInvoke(); break;
			case ActionIds.CLOSE:
				plActionMethodInterface.close(); break;
			case ActionIds.DETAIL_PHOTO:
				plActionMethodInterface.photo(); break;

			case -1 :

				// Rebuilt from mMoreActionIds each time, so the popup matches the latest
				// addActionBtn call.
				mMoreActionRes.clear();
				for (int i = 0; i < mMoreActionIds.size(); i++) {
					final int index = i;
					Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("pic", ActionIds.ACTION_DRAWABLES.get(mMoreActionIds.get(i)));
					maps.put("text", ActionIds.ACTION_NAMES.get(mMoreActionIds.get(i)));
					maps.put("click", new GridViewAdapter.PopupItemClickListener() {

						@Override
						public void onClick(View v) {
								// Goes through the same switch, so a hidden action behaves exactly
								// as if its icon had been in the row.
								invokeMethod(mMoreActionIds.get(index), null);
						}
					});
					mMoreActionRes.add(maps);

				}
				// mContext is cast to FragmentActivity, so this view must be created with a
				// FragmentActivity context for the popup to open; the root view is passed as the
				// popup's anchor.
				PopupWindowUtils.showGridViewPopupWindowWithOwns((FragmentActivity)mContext, getRootView(), mMoreActionRes, true);
			}
		}
	}

	private void setImageRes(int actionId, ImageView imageView) {
		if (imageView != null && actionId <= ActionIds.ACTION_DRAWABLES.size()) {
			// -1 is the "more" marker and gets its own drawable instead of a lookup in
			// ACTION_DRAWABLES.
			if (actionId == -1) {
				imageView.setImageResource(R.drawable.action_more);
			} else {
				imageView.setImageResource(ActionIds.ACTION_DRAWABLES.get(actionId));
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the tracking list is cleared here; the icons remain children of the layout.
		if (imageViews != null) {
			imageViews.clear();
		}
	}

}
