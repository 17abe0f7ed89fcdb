/*
 * Draws an approval chart for one flow into draw_layout. It starts with a start icon, then shows
 * the approvers of each level from 1 to the "level" extra, each level followed by an arrow, and
 * ends with an end icon. The start icon is green once any audit has state 1, the arrow after level
 * i is green when currentlevel exceeds i, and the end icon is green when isFinished holds. The
 * audit list is taken from the application object and cleared there at once, so the caller must
 * set it before this screen starts, and it is read only once. getShowLy records the approver views
 * of the current level in mFlowCurrentViews, and showFlow then makes those views pulse while the
 * flow is unfinished.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.widget.CircleImageViews;

import java.util.ArrayList;
import java.util.List;

public class FlowImageActivity extends BaseActivity {
    private LinearLayout mDrawLayout;
    /**
     * Audits handed over through the application object; each one carries a level, a state and a
     * user.
     */
    private List<MyFlowAudit> MyFlowAudites;
    /**
     * level is the number of approval levels drawn, and currentLevel is the level in progress.
     * Both default to 0, which draws only the start and end with no levels between.
     */
    private int level, currentLevel;
    /**
     * Icon codes passed to getFlowIv; the javadoc on getFlowIv maps each code to its gray or green
     * image.
     */
    private static int VIEW_TYPE_ARROW_UNCHECK = 0;
    private static int VIEW_TYPE_ARROW_CHECK = 1;
    private static int VIEW_TYPE_START = 2;
    private static int VIEW_TYPR_WRITE_START = 3;
    private static int VIEW_TYPE_END = 4;
    private static int VIEW_TYPE_END_GREEN = 5;
    private boolean isCanShow;
    /**
     * Filled by getShowLy during initEvent and read by showFlow, so the chart must be built before
     * showFlow runs.
     */
    private List<View> mFlowCurrentViews = new ArrayList<>();
    private AlphaAnimation mFlowAlphaAnimation = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.flow_image_layout;
    }

    @Override
    protected void initView() {
        setText(getString(R.string.is_flow_image));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDrawLayout = (LinearLayout) findViewById(R.id.draw_layout);
    }

    @Override
    protected void initEvent() {
        if (getIntent() != null) {
            level = getIntent().getIntExtra("level", 0);
            currentLevel = getIntent().getIntExtra("currentlevel", 0);
            MyFlowAudites = IworkerApplication.getInstance().getFlowMyFlowAudit();
            // The shared slot is cleared right after reading, so a later entry without new data
            // finds null and draws nothing.
            IworkerApplication.getInstance().setFlowMyFlowAudit(null);
            if (MyFlowAudites != null && MyFlowAudites.size() != 0) {
                // 第一层
                if (isStartCheck()) {
                    mDrawLayout.addView(getFlowIv(getApplicationContext(), VIEW_TYPE_START));
                    mDrawLayout.addView(getFlowIv(getApplicationContext(), VIEW_TYPE_ARROW_CHECK));
                } else {
                    mDrawLayout.addView(getFlowIv(getApplicationContext(), VIEW_TYPR_WRITE_START));
                    mDrawLayout.addView(getFlowIv(getApplicationContext(), VIEW_TYPE_ARROW_UNCHECK));
                }

                // Levels run from 1 to level inclusive. For example, level 3 with currentlevel 2
                // draws a green arrow after level 1 and gray arrows after levels 2 and 3.
                for (int i = 1; i < level + 1; i++) {
                    // A level with exactly one approver is added directly. Otherwise its approvers
                    // are placed side by side in a horizontal row, and that row is empty when no
                    // audit has the level.
                    if (isSingleCheck(MyFlowAudites, i)) {
                        List<MyFlowAudit> audit = getCurrentLevelAudit(MyFlowAudites, i);
                        mDrawLayout.addView(getShowLy(getApplicationContext(), audit.get(0).getUser(), audit.get(0).getState(), audit.get(0)
                                .getLevel()));
                    } else {
                        List<MyFlowAudit> audit = getCurrentLevelAudit(MyFlowAudites, i);
                        LinearLayout linear = getFlowShow(getApplicationContext());
                        for (int auditIndex = 0; auditIndex < audit.size(); auditIndex++) {
                            // Every audit in this list has level i, so the first one's level is
                            // the same value for each approver.
                            linear.addView(getShowLy(getApplicationContext(), audit.get(auditIndex).getUser(), audit.get(auditIndex).getState(),
                                    audit.get(0).getLevel()));
                        }
                        mDrawLayout.addView(linear);
                    }
                    mDrawLayout.addView(currentLevel > i ? getFlowIv(getApplicationContext(), VIEW_TYPE_ARROW_CHECK) : getFlowIv
                            (getApplicationContext(), VIEW_TYPE_ARROW_UNCHECK));
                }


                if (isFinished()) {
                    mDrawLayout.addView(getFlowIv(getApplicationContext(), VIEW_TYPE_END_GREEN));
                } else {
                    mDrawLayout.addView(getFlowIv(getApplicationContext(), VIEW_TYPE_END));
                }

                // The pulse runs only for an unfinished flow. By this point every current-level
                // approver view has already been created and recorded.
                if (!isFinished()) {
                    showFlow();
                }
            }
        }
    }


    @Override
    protected void initData() {

    }

    /**
     * 根据某一个等级，获取当前等级的审批人员
     */
    public static List<MyFlowAudit> getCurrentLevelAudit(List<MyFlowAudit> pMyFlowAudites, int level) {
        // Returns a new list of the audits whose level equals the argument, kept in input order;
        // the list is empty when none match.
        List<MyFlowAudit> audits = new ArrayList<>();
        for (int i = 0; i < pMyFlowAudites.size(); i++) {
            if (pMyFlowAudites.get(i).getLevel() == level) {
                audits.add(pMyFlowAudites.get(i));
            }
        }
        return audits;
    }

    public static boolean isSingleCheck(List<MyFlowAudit> pMyFlowAudites, int level) {
        // Returns true only when exactly one audit has this level; zero or several give false.
        int count = 0;
        for (int j = 0; j < pMyFlowAudites.size(); j++) {
            if (pMyFlowAudites.get(j).getLevel() == level) {
                count++;
            }
        }
        return count == 1;
    }

    private boolean isFinished() {
        // The flow counts as finished only when the last level is the current one and the last
        // audit at that level, in list order, has state 1. Later matches overwrite earlier ones,
        // so states 1 then 0 at that level give false.
        boolean finished = false;
        if (level == currentLevel) {
            for (int i = 0; i < MyFlowAudites.size(); i++) {
                if (MyFlowAudites.get(i).getLevel() == currentLevel) {
                    finished = MyFlowAudites.get(i).getState() == 1 ? true : false;
                }
            }
        }
        return finished;
    }

    private boolean isStartCheck() {
        // Returns true as soon as any audit, at any level, has state 1.
        boolean auditStarted = false;
        for (int auditIndex = 0; auditIndex < MyFlowAudites.size(); auditIndex++) {
            if (MyFlowAudites.get(auditIndex).getState() == 1) {
                auditStarted = true;
                break;
            }
        }
        return auditStarted;
    }

    /**
     * @param type     0.ARROW_UNCHECK  gray <br />
     *                 1.ARROW_CHECK  green <br />
     *                 2.START  green <br />
     *                 3.START  gray <br />
     *                 4.END  gray <br />
     *                 5.END  green <br />
     */
    public ImageView getFlowIv(Context mContext, int type) {
        // An unknown code returns an ImageView with no image.
        ImageView flowIv = new ImageView(mContext);
        if (type == VIEW_TYPE_ARROW_UNCHECK) {
            flowIv.setImageResource(R.mipmap.icon_jw_new_write_flow_arrow_btn);
        } else if (type == VIEW_TYPE_ARROW_CHECK) {
            flowIv.setImageResource(R.mipmap.icon_jw_new_green_flow_arrow_btn);
        } else if (type == VIEW_TYPE_START) {
            flowIv.setImageResource(R.mipmap.icon_jw_new_green_flowstart_btn);
        } else if (type == VIEW_TYPR_WRITE_START) {
            flowIv.setImageResource(R.mipmap.icon_jw_new_write_flowstart_btn);
        } else if (type == VIEW_TYPE_END) {
            flowIv.setImageResource(R.mipmap.icon_jw_new_flow_write_flowend);
        } else if (type == VIEW_TYPE_END_GREEN) {
            flowIv.setImageResource(R.mipmap.icon_jw_new_flow_green_flowend);
        }
        return flowIv;
    }

    // 返回linearlayout
    public LinearLayout getFlowShow(Context mContext) {
        // A wrap-content horizontal row that places several approvers of one level side by side.
        LinearLayout showLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        showLayout.setLayoutParams(mParams);
        showLayout.setOrientation(LinearLayout.HORIZONTAL);
        showLayout.setHorizontalGravity(4);
        return showLayout;
    }

    public LinearLayout getShowLy(Context mContext, MyUser userModel, int state, int level) {
        // Builds one approver cell: a round avatar above the name, with 15 px side margins. The
        // avatar is a square whose sides use the toolbar_height dimension.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(15, 0, 15, 0);
        LinearLayout showMoreLayout = new LinearLayout(mContext);
        showMoreLayout.setOrientation(LinearLayout.VERTICAL);
        showMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        showMoreLayout.setLayoutParams(lp);

        CircleImageViews userLogoIv = new CircleImageViews(mContext);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.toolbar_height), getResources()
                .getDimensionPixelOffset(R.dimen.toolbar_height));
        userLogoIv.setLayoutParams(lp1);
        // A null url shows the placeholder icon; otherwise Glide loads the image with the
        // application context.
        if (userModel.getProfile_image_url() == null) {
            userLogoIv.setImageResource(R.mipmap.icon_jw_new_flow_show);
        } else {
            Glide.with(IworkerApplication.getContext()).load(userModel.getProfile_image_url()).into(userLogoIv);
        }

        TextView userNameTv = new TextView(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userNameTv.setLayoutParams(lp2);
        userNameTv.setGravity(Gravity.CENTER);
        // State 0 gives a gray name. Any other state gives a green name and a 1 px green avatar
        // border.
        if (state == 0) {
            userNameTv.setTextColor(mContext.getResources().getColor(R.color.unable_color));
        } else {
            userNameTv.setTextColor(mContext.getResources().getColor(R.color.green));
            userLogoIv.setBorderColor(getResources().getColor(R.color.green));
            userLogoIv.setBorderWidth(1);
        }
        // Cells at the current level are recorded here so showFlow can pulse them.
        if (currentLevel == level) {
            mFlowCurrentViews.add(showMoreLayout);
        }
        userNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        userNameTv.setText(UserManager.getName(userModel));
        showMoreLayout.addView(userLogoIv);
        showMoreLayout.addView(userNameTv);
        return showMoreLayout;
    }

    public void showFlow() {
        // A single animation instance fades from 0.1 to full opacity in 500 ms and back again,
        // repeating without end. Because all current-level cells share it, they pulse in step.
        mFlowAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        mFlowAlphaAnimation.setDuration(500);
        mFlowAlphaAnimation.setRepeatCount(Animation.INFINITE);
        mFlowAlphaAnimation.setRepeatMode(Animation.REVERSE);
        for (View mFlowCurrentView : mFlowCurrentViews) {
            mFlowCurrentView.setAnimation(mFlowAlphaAnimation);
            mFlowAlphaAnimation.start();
        }
    }

}
