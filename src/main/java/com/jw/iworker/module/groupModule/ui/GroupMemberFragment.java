/*
 * Shows a group's members in a list and opens a user's profile when a row is tapped. newInstance
 * passes the group id in the fragment arguments and onCreate reads it back. The list starts empty
 * until the host calls freshMemberList with a loaded group.
 */
package com.jw.iworker.module.groupModule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.more.ui.UserViewActivity;
import com.jw.iworker.module.publicModule.ui.adapter.GroupNumberAdapter;

public class GroupMemberFragment extends BaseFragment {
    private ListView mMemberListView;
    private GroupNumberAdapter selectPeopleAdapter;
    private long mGroupId;

    /**
     * An empty public constructor is kept because the platform recreates fragments through it; new
     * instances should come from newInstance so the id survives that recreation.
     */
    public GroupMemberFragment() { }
    public static GroupMemberFragment newInstance(long groupId) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If no arguments were set, mGroupId keeps its default of 0.
            mGroupId = arguments.getLong("groupId");
        }
    }


    @Override
    protected int getResourceId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView() {
        mMemberListView = (ListView) findViewById(R.id.content_lv);
        // The adapter starts with no data, and freshMemberList fills it later.
        selectPeopleAdapter = new GroupNumberAdapter(getActivity(),null);
        mMemberListView.setAdapter(selectPeopleAdapter);
    }

    @Override
    protected void initEvent() {
        mMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is cast to MyUser, and its id is sent as user_id to the profile screen.
                MyUser lUserModel = (MyUser) parent.getItemAtPosition(position);
                Intent lIntent = new Intent(getActivity(),UserViewActivity.class);
                lIntent.putExtra("user_id",lUserModel.getId());
                startActivity(lIntent);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Must be called only after initView, because selectPeopleAdapter is null until then; it hands
     * the group's member list to the adapter and redraws the list.
     */
    public void freshMemberList(MyGroup pGroupModel){
        selectPeopleAdapter.setData(pGroupModel.getMembers());
        selectPeopleAdapter.notifyDataSetChanged();
    }
}
