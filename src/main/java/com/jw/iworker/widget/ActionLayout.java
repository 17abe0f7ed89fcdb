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

/**
 * Horizontal, centred row of action icons. At most four icons are shown, and any further actions
 * are reached through a "more" icon.
 */
public class ActionLayout extends LinearLayout {

	private int mIconPadding = 0;
	private ImageView imageView;
	private List<ImageView> imageViews;
	private Context mContext;
	private ActionMethod plActionMethodInterface;
	List<Map<String, Object>> mMoreActionRes = new ArrayList<Map<String,Object>>();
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
	 * Rebuilds the row from actionId. With four or fewer ids every one gets an icon. With five or
	 * more, the first three get icons, the fourth slot becomes "more" (-1), and the ids from index
	 * 3 onward go into the popup. For example, six ids give three icons plus "more", and the popup
	 * holds the ids at indexes 3, 4 and 5. An empty list leaves the row empty.
	 */
	public void addActionBtn(ActionMethod pActionMethodInterface, int appType, List<Integer> actionId) {
		// Clears the old icons so that repeated calls replace the row instead of appending to it.
		this.removeAllViews();
		mMoreActionIds = new ArrayList<Integer>();
		plActionMethodInterface = pActionMethodInterface;
		mAppType = appType;
		for (int i = 0; i < actionId.size(); i++) {
			if (i < 3) {
				addView(createImageView(actionId.get(i)));
			} else {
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


	private  ImageView createImageView(final int actionId) {
		imageView = new ImageView(mContext);
		// The view id is the action id, so the "more" icon gets id -1.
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
	 * Nothing runs until an ActionMethod has been passed in. Ids without a case are ignored. Ids
	 * 21 and 28 both call attendInvoke.
	 */
	private void invokeMethod(final int actionId,final View imageView) {
		if(plActionMethodInterface != null){
			switch (actionId) {
			case 1:
				plActionMethodInterface.deleteInvoke();
				break;
			case 0:
				plActionMethodInterface.editInvoke();
				break;
			case 2:
				plActionMethodInterface.urgeInvoke();
				break;
			case 5:
				plActionMethodInterface.finishInvoke();
				break;
			case 4:
				plActionMethodInterface.stop();
				break;
			case 3:
				plActionMethodInterface.restartInvoke();
				break;
			case 6:
				plActionMethodInterface.claim();
				break;
			case 11:
				plActionMethodInterface.transferInvoke();
				break;
			case 7:
				plActionMethodInterface.accept();
				break;
			case 8:
				plActionMethodInterface.reject();
				break;
			case 10:
				plActionMethodInterface.resume();
				break;
			case 9:
				plActionMethodInterface.pause();
				break;
			case 12:
				plActionMethodInterface.replayInvoke();
				break;
			case 13:
				plActionMethodInterface.auditInvoke();
				break;
			case 14:
				plActionMethodInterface.unAuditInvoke();
				break;
			case 15:
				plActionMethodInterface.evaluate();
				break;
			case 16:
				plActionMethodInterface.toTaskInvoke();
				break;
			case 17:
				plActionMethodInterface.backInvoke();
				break;
			case 18:
				plActionMethodInterface.toAfrInvoke();
				break;
			case 20:
				plActionMethodInterface.cancelPraise();
				break;
			case 19:
				plActionMethodInterface.praise();
				break;
			case 21:
				plActionMethodInterface.attendInvoke();
				break;
			case 22:
				plActionMethodInterface.flowInvoke();
				break;
			case 23:
				plActionMethodInterface.agree(); break;
			case 24:
				plActionMethodInterface.addAttend()	; break;
			case 25:
				plActionMethodInterface.cancelAttend(); break;
			case 28:
				plActionMethodInterface.attendInvoke(); break;
			case 26:
				plActionMethodInterface.close(); break;
			case 29:
				plActionMethodInterface.photo(); break;

			case -1 :

				// Rebuilt on every tap so that entries do not pile up from earlier taps.
				mMoreActionRes.clear();
				for (int i = 0; i < mMoreActionIds.size(); i++) {
					// Copies the loop index into a final local so that each popup item calls back
					// with its own id.
					final int flag = i;
					Map<String, Object> maps = new HashMap<String, Object>();
					maps.put("pic", ActionIds.ACTION_DRAWABLES.get(mMoreActionIds.get(i)));
					maps.put("text", ActionIds.ACTION_NAMES.get(mMoreActionIds.get(i)));
					maps.put("click", new GridViewAdapter.PopupItemClickListener() {

						@Override
						public void onClick(View v) {
								// Popup items pass a null view. None of the cases read the view.
								invokeMethod(mMoreActionIds.get(flag), null);
						}
					});
					mMoreActionRes.add(maps);

				}
				// The context must be a FragmentActivity, or this cast throws.
				PopupWindowUtils.showGridViewPopupWindowWithOwns((FragmentActivity)mContext, getRootView(), mMoreActionRes, true);
			}
		}
	}

	private void setImageRes(int actionId, ImageView imageView) {
		// Ids larger than the drawable table's size get no image. The -1 id always passes this
		// check.
		if (imageView != null && actionId <= ActionIds.ACTION_DRAWABLES.size()) {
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
		// Only the tracking list is cleared. The child views stay in the layout.
		if (imageViews != null) {
			imageViews.clear();
		}
	}

}
