/*
 * Builds a list of task-flow templates at runtime, grouped by folder, from the first MyBaseAll
 * record stored in Realm. For each non-null TaskFlowType it adds a gray spacer, a folder title and
 * then one clickable row per template. Tapping a row starts CreateTaskFlowActivity with that
 * template's parsed id and name. The activity registers itself with ActivityStack in initEvent.
 * finish is overridden so that every exit reports RESULT_OK.
 */
package com.jw.iworker.module.taskFlow.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.TaskFlowTemplate;
import com.jw.iworker.db.model.New.TaskFlowType;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.IntegerUtils;

import io.realm.RealmList;

import java.util.List;

public class SingleTaskFlowListActivity extends BaseActivity {
    private LinearLayout mSingleTaskFlowLayout;


    @Override
    protected int getLayoutResId() {
        return R.layout.act_single_taskflow_list;
    }

    @Override
    protected void initView() {
        setText(getResources().getString(R.string.is_create_task_flow));
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSingleTaskFlowLayout = (LinearLayout) findViewById(R.id.single_task_flow_layout);
    }

    @Override
    protected void initEvent() {
        // Registers this screen in the shared ActivityStack.
        ActivityStack.getActivityStack().addActivity(this);
    }

    @Override
    protected void initData() {
        // The count check guards get(0) against an empty table. Only the first stored record is
        // used, even when there are several.
        if (DbHandler.RealmDataCount(MyBaseAll.class) > 0) {
            MyBaseAll myBaseAll = DbHandler.findAll(MyBaseAll.class).get(0);
            RealmList<TaskFlowType> mTaskFlows = myBaseAll.getTaskflows();
            // If the list is null or empty, the layout is left as inflated and no rows are built.
            if (mTaskFlows != null && mTaskFlows.size() > 0) {
                //获取数据库中保存的单项taskflow
                getSingleTaskFlowView(mTaskFlows);
            }
        }
    }

    /**
     * 获取数据库中保存的单项taskflow
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void getSingleTaskFlowView(List<TaskFlowType> mTaskFlowType) {
        // Clearing first means a second call rebuilds the list instead of appending duplicate
        // rows.
        mSingleTaskFlowLayout.removeAllViews();
        //按类别依次添加类别标题及其包含的Template元素
        for (TaskFlowType mTaskFlowTemplate : mTaskFlowType) {
            // A null folder entry is skipped entirely, with no spacer or title.
            if (mTaskFlowTemplate != null) {
                // This TextView carries no text; it serves as the spacer between folders, sized by
                // list_item_title_padding_top.
                TextView textLayout = new TextView(getApplicationContext());
                LinearLayout.LayoutParams paramLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.list_item_title_padding_top));
                textLayout.setLayoutParams(paramLayout);
                // View.setBackground needs API 16, which is why the method carries the JELLY_BEAN
                // TargetApi annotation.
                textLayout.setBackground(getResources().getDrawable(R.drawable.white_gray_select));
                //模板item间灰色View
                mSingleTaskFlowLayout.addView(textLayout);
                //TaskFlow item的类别
                TextView text = getSingleTaskFlowTitle();
                text.setText(mTaskFlowTemplate.getFolder_name());
                mSingleTaskFlowLayout.addView(text);

                //TaskFlow item
                if (CollectionUtils.isNotEmpty(mTaskFlowTemplate.getTemplates())){
                    for (TaskFlowTemplate mTaskFlowTemplates : mTaskFlowTemplate.getTemplates()) {
                        // The id is stored as a string and parsed here. It and the name are copied
                        // into final locals so each row's listener keeps its own values.
                        final int id = IntegerUtils.parse(mTaskFlowTemplates.getId());
                        final String name = mTaskFlowTemplates.getName();
                        TextView templateItemView = getItemtTaskFlowLayout();
                        templateItemView.setText(name);
                        templateItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                // CreateTaskFlowActivity receives the template under the keys
                                // taskFlowId (an int) and taskFlowName.
                                intent.putExtra("taskFlowId", id);
                                intent.putExtra("taskFlowName", name);
                                intent.setClass(SingleTaskFlowListActivity.this, CreateTaskFlowActivity.class);
                                startActivity(intent);
                            }
                        });
                        mSingleTaskFlowLayout.addView(templateItemView);
                    }
                }
            }
        }
    }
    /**
     * 单项taskflow类别标题的TextView
     */
    private TextView getSingleTaskFlowTitle() {
        // Folder header row: full width, fixed activity_48 height, vertically centered black 16sp
        // text on white, with activity_8dp padding on both sides.
        TextView text = new TextView(getApplicationContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.activity_48));
        text.setLayoutParams(param);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(16);
        text.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_8dp), 0, getResources().getDimensionPixelSize(R.dimen.activity_8dp), 0);
        text.setTextColor(getResources().getColor(R.color.text_black_color));
        text.setBackgroundColor(getResources().getColor(R.color.white));
        return text;
    }
    /**
     * 单项taskflow中模板项的TextView
     */
    private TextView getItemtTaskFlowLayout() {
        // Template row: full width, toolbar_height tall, primary-color 14sp text with the
        // task-flow icon on the left.
        TextView templateItemView = new TextView(getBaseContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.toolbar_height));
        // Margins are in pixels, so each row keeps a 1-pixel gap above and below; between white
        // rows this shows the background behind them as a thin divider.
        layoutParams.setMargins(0, 1, 0, 1);
        templateItemView.setLayoutParams(layoutParams);
        templateItemView.setGravity(Gravity.CENTER_VERTICAL);
        templateItemView.setTextSize(14.0f);
        templateItemView.setTextColor(getResources().getColor(R.color.colorPrimary));
        templateItemView.setPadding(getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin), 0 , getResources().getDimensionPixelSize(R.dimen.activity_8dp), 0);
        templateItemView.setBackgroundColor(getResources().getColor(R.color.white));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_task_flow_item_logo);
        // setCompoundDrawables draws with the drawable's current bounds, so without setBounds the
        // icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        templateItemView.setCompoundDrawables(drawable, null, null, null);
        templateItemView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.activity_8dp));
        return templateItemView;
    }

    @Override
    public void finish() {
        // Setting the result before super.finish makes every exit, including the back button,
        // return RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }
}
