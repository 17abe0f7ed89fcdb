/*
 * Shows the current user's departments, projects and groups in one list and returns the tapped
 * entry's id and name. initData requests the user's lists, and the response callback fills the
 * adapter. Internal users get three sections, with a "全公司" entry put at the head of the department
 * list. Users for whom PermissionUtils.isExternal is true get only the group section, with empty
 * department and project lists. A tap closes the screen with RESULT_OK and both extras, or with
 * RESULT_CANCELED when either value is missing.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.entity.SelectGroupData;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectGroupAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectGroupActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SelectGroupAdapter selectGroupAdapter;
    private int group;

    @Override
    protected int getLayoutResId() {
        return R.layout.mult_group_listview;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    protected void initEvent() {
        group = getIntent().getIntExtra("group", -1);
        // An optional "type" extra replaces the default title text.
        if (getIntent().hasExtra("type")) {

            setText(getIntent().getStringExtra("type"));
        } else {
            setText("选择群组");
        }
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        selectGroupAdapter = new SelectGroupAdapter(getApplicationContext());
        selectGroupAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // Row values come back as a map; the result needs both its "id" and its "name"
                // entries.
                HashMap<String, String> id = selectGroupAdapter.getGroupdata(position);
                if (id.get("name") != null && id.get("id") != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", id.get("id"));
                    intent.putExtra("name", id.get("name"));
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        recyclerView.setAdapter(selectGroupAdapter);
    }

    @Override
    protected void initData() {
        // The anonymous HashMap subclass fills user_id in its initializer; this is the only
        // request parameter.
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("user_id", PreferencesUtils.getUserID(getApplicationContext()));
            }
        };
        NetworkLayerApi.requestUserSpGropList(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    SelectGroupData selectGroupData = SelectGroupData.parse(response);
                    List<String> strings = new ArrayList<>();
                    // Section titles, handed to the adapter together with the parsed data.
                    if (!PermissionUtils.isExternal(PreferencesUtils.getUserID(getApplicationContext()))) {
                        strings.add("部门");
                        strings.add("项目");
                        strings.add("群组");
                        SelectGroupData mSelectGroupData = new SelectGroupData();
                        // The company-wide entry from getNewOrg(0, "全公司") is inserted at index 0,
                        // and only when the department list is non-empty.
                        if (!CollectionUtils.isEmpty(selectGroupData.getOrg())) {
                            selectGroupData.getOrg().add(0, mSelectGroupData.getNewOrg(0, "全公司"));
                        }
                        // The internal view is refreshed only when all three lists were parsed as
                        // non-null; otherwise the adapter is left untouched.
                        if (selectGroupData != null
                                && selectGroupData.getGroup() != null
                                && selectGroupData.getOrg() != null
                                && selectGroupData.getProject() != null) {
                            selectGroupAdapter.refresh(strings, selectGroupData);
                            selectGroupAdapter.notifyDataSetChanged();
                        }
                    } else {
                        strings.add("群组");
                        // External users get empty department and project lists, so only groups
                        // remain, and the adapter is attached again before notifying.
                        selectGroupData.setOrg(new ArrayList<>());
                        selectGroupData.setProject(new ArrayList<>());
                        selectGroupAdapter.refresh(strings, selectGroupData);
                        recyclerView.setAdapter(selectGroupAdapter);
                        selectGroupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
