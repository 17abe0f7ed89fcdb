/*
 * Shows a selectable list of departments, groups and projects in a RecyclerView, with title rows
 * between the sections. refresh loads the title list and the SelectGroupData. getItemViewType,
 * onBindViewHolder and getGroupdata then each map a flat adapter position onto the same layout.
 * That layout depends on whether PermissionUtils reports the current user as external. External
 * users see one title followed by the groups; others see department, group and project sections,
 * each led by a title. A tapped entry row reports its position through RecyclerItemClick, and the
 * caller turns that position into an id and name with getGroupdata.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.entity.SelectGroupData;
import com.jw.iworker.util.PermissionUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectGroupAdapter extends RecyclerView.Adapter {

    /**
     * View type for title rows; onCreateViewHolder inflates group_layout for it and
     * group_child_layout for every other type.
     */
    private static final int GROUP = 2;

    /**
     * View type for selectable entry rows.
     */
    private static final int GROUP_CHILDR = 1;

    private Context context;

    /**
     * Title strings; only their count is used, added to the entry count in getItemCount.
     */
    private List<String> groupString = new ArrayList<>();

    /**
     * Null until refresh is called; while null, the list shows only as many rows as groupString
     * holds.
     */
    private SelectGroupData selectGroupData;

    public SelectGroupAdapter(Context context){
        this.context = context;
    }

    /**
     * Copies the titles and keeps the data reference but does not notify the RecyclerView, so the
     * caller must call notifyDataSetChanged for the rows to change.
     */
    public void refresh(List<String> groupString, SelectGroupData selectGroupData){
        this.groupString.clear();
        this.groupString.addAll(groupString);
        this.selectGroupData = selectGroupData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==GROUP){
            return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_layout, parent, false));
        }
        return new GroupChildViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.group_child_layout, parent, false));
    }

    /**
     * Fills a row for its flat position. For a non-external user with 2 departments, 3 groups and
     * 1 project the rows are: 0 department title, 1 to 2 departments, 3 group title, 4 to 6
     * groups, 7 project title, 8 the project.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GroupViewHolder){
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            // External users have a single title at position 0, labelled as groups.
            if(PermissionUtils.isExternal(PreferencesUtils.getUserID(context))){
                if(position == 0){
                    groupHolder.mGroupName.setText("群组");
                    groupHolder.mGroupName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                        getDrawable(R.mipmap.icon_jw_status_detail_project),null,null,null);
                }
            }else{
                // Title rows sit at 0, at org size + 1 and at org size + group size + 2, the same
                // positions getItemViewType reports as GROUP.
                if(position == 0){
                    groupHolder.mGroupName.setText("部门");
                    groupHolder.mGroupName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                        getDrawable(R.mipmap.icon_jw_status_department),null,null,null);
                }else if(position == selectGroupData.getOrg().size()+1){
                    groupHolder.mGroupName.setText("群组");
                    groupHolder.mGroupName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                        getDrawable(R.mipmap.icon_jw_status_detail_project),null,null,null);
                }else if(position == selectGroupData.getOrg().size()+selectGroupData.getGroup().size()+2){
                    groupHolder.mGroupName.setText("项目");
                    groupHolder.mGroupName.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                        getDrawable(R.mipmap.icon_jw_write_status_connect_group_logo_prs),null,null,null);
                }
            }
        }else if(holder instanceof GroupChildViewHolder){
            GroupChildViewHolder childHolder = (GroupChildViewHolder) holder;
            // The position is stored on the row so the listener in GroupChildViewHolder can report
            // it; it is rewritten on every bind because rows are recycled.
            childHolder.itemView.setTag(position);
            if(PermissionUtils.isExternal(PreferencesUtils.getUserID(context))){
                if(position>0&&position<=selectGroupData.getGroup().size()){
                    childHolder.mGroupChildName.setText(selectGroupData.getGroup().get(position-1).getName());
                }
            }else{
                // Each section subtracts the rows before it: one title for departments, two titles
                // plus the departments for groups, and three titles plus departments and groups
                // for projects.
                if(position>0&&position<=selectGroupData.getOrg().size()){
                    childHolder.mGroupChildName.setText(selectGroupData.getOrg().get(position-1).getName());
                }else if(position>selectGroupData.getOrg().size()+1&&
                    position<selectGroupData.getOrg().size()+selectGroupData.getGroup().size()+2){
                    // Example with 2 departments: position 5 gives group index 5 - 2 - 2 = 1.
                    childHolder.mGroupChildName.setText(selectGroupData.getGroup().get(position-2-selectGroupData.getOrg().size()).getName());
                }else if(position>=selectGroupData.getOrg().size()+selectGroupData.getGroup().size()+3){
                    // Example with 2 departments and 3 groups: position 8 gives project index 8 -
                    // 3 - 2 - 3 = 0.
                    childHolder.mGroupChildName.setText(selectGroupData.getProject().get(position-3-selectGroupData.getOrg().size()-selectGroupData.getGroup().size()).getName());

                }
            }
        }
    }

    /**
     * Returns the id and name of the entry at an adapter position, using the same mapping as
     * onBindViewHolder; for a title row both values stay null. Ids become strings by
     * concatenation.
     */
    public HashMap<String,String> getGroupdata(int i) {
        HashMap<String,String> map = new HashMap<String,String>();
        String name = null;
        String id = null;
        if(PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()))){
            if(i>0&&i<=selectGroupData.getGroup().size()){
                id = selectGroupData.getGroup().get(i-1).getId()+"";
                name = selectGroupData.getGroup().get(i-1).getName()+"";
            }
        }else{
            if(i>0&&i<=selectGroupData.getOrg().size()){
                id = selectGroupData.getOrg().get(i-1).getId()+"";
                name = selectGroupData.getOrg().get(i-1).getName()+"";
            }else if(i>selectGroupData.getOrg().size()+1&&
                i<selectGroupData.getOrg().size()+selectGroupData.getGroup().size()+2){
                id = selectGroupData.getGroup().get(i-2-selectGroupData.getOrg().size()).getId()+"";
                name = selectGroupData.getGroup().get(i-2-selectGroupData.getOrg().size()).getName();
            }else if(i>=selectGroupData.getOrg().size()+selectGroupData.getGroup().size()+3){
                id = selectGroupData.getProject().get(i-3-selectGroupData.getOrg().size()-selectGroupData.getGroup().size()).getId()+"";
                name = selectGroupData.getProject().get(i-3-selectGroupData.getOrg().size()-selectGroupData.getGroup().size()).getName();

            }
        }
        map.put("name", name);
        map.put("id", id);
        return map;
    }

    /**
     * For external users only position 0 is a title; otherwise the three section starts are
     * titles.
     */
    @Override
    public int getItemViewType(int position) {
        if(PermissionUtils.isExternal(PreferencesUtils.getUserID(IworkerApplication.getContext()))){
            return position == 0 ? GROUP : GROUP_CHILDR;
        }else{
            return (position==0||position==selectGroupData.getOrg().size()+1||
                    position ==selectGroupData.getOrg().size()+selectGroupData.getGroup().size()+2) ? GROUP : GROUP_CHILDR;
        }
    }

    /**
     * Entries in all three lists plus one row per groupString item. Title rows are counted only
     * through groupString, so it needs one item for each title the layout places.
     */
    @Override
    public int getItemCount() {
        return selectGroupData == null ? groupString.size() :
            selectGroupData.getGroup().size()+selectGroupData.getOrg().size()+selectGroupData.getProject().size()+groupString.size();
    }

    /**
     * Receives the adapter position of a tapped entry row; while unset, taps are ignored.
     */
    private RecyclerItemClick mRecyclerItemClick;

    public void setOnItemClickListener(RecyclerItemClick recyclerItemClick){
        this.mRecyclerItemClick = recyclerItemClick;
    }

    /**
     * Holder for a title row; its text and left icon are set in onBindViewHolder.
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder{

       private TextView mGroupName;

        public GroupViewHolder(View itemView) {
            super(itemView);
            mGroupName = (TextView) itemView.findViewById(R.id.group_name);
        }
    }

    private class GroupChildViewHolder extends RecyclerView.ViewHolder{
        private TextView mGroupChildName;
        private ImageView mGroupOkImageView;


        public GroupChildViewHolder(final View itemView) {
            super(itemView);
            // One listener per holder reads the position tag written at bind time, so it stays
            // correct after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mRecyclerItemClick!=null){
                        mRecyclerItemClick.onItemClick((Integer) v.getTag());
                    }
                }
            });
            mGroupChildName = (TextView) itemView.findViewById(R.id.group_child_name);
            mGroupOkImageView = (ImageView) itemView.findViewById(R.id.ok_btn);

        }
    }

}
