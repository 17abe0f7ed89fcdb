/*
 * RecyclerView counterpart of the org tree list: rows use the same layout and binding as the
 * ListView adapter, with leaves showing a user and manager badge and branches a count and arrow,
 * indented by mIconWidth per level. setData's depth-first walk fills the private data list and
 * returns it, whereas bindData, expandOrCollapse and its helpers read and edit mData from
 * BaseRecyclerViewAdapter. Expanding inserts a node's direct children after it and collapsing
 * removes all its visible descendants.
 */
package com.jw.iworker.module.addressList.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.OrgNode;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrgNewAdapter extends BaseRecyclerViewAdapter {


    private List<OrgNode<MyUser>> data = new ArrayList<>();
    /**
     * Never changed in this class, so each level always adds 25 pixels of left padding.
     */
    private int mIconWidth = 25;    //  图片宽度，默认25
    /**
     * Set to data.size() when the walk meets the logged-in user's node, which is that node's index
     * plus one when it was just appended; getMyPosition reports it less three.
     */
    private int myPosition;
    private long myUserId;

    /**
     * Reads the logged-in user's id once; the tree walk compares node ids with it.
     */
    public MyOrgNewAdapter() {
        myUserId = PreferencesUtils.getUserID(IworkerApplication.getContext());
    }


    @Override
    protected int getViewResId() {
        return R.layout.fra_org_item_layout;
    }

    @Override
    protected BaseViewHolder createViewHolder(View view) {
        return new OrgViewHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        OrgViewHolder orgViewHolder = (OrgViewHolder) viewHolder;
        // Reads from the base class's mData, not from the data list that setData fills.
        OrgNode node = (OrgNode) mData.get(position);
        if (node != null) {
            if (node.isLeaf()) {

                orgViewHolder.nameTv.setText(node.getName());
                orgViewHolder.nameTv.setTextColor(IworkerApplication.getContext().getResources().getColor(R.color.black));
                MyUser user = (MyUser) node.getSource();
                if (user != null){
                    Glide.with(IworkerApplication.getContext()).load(user.getProfile_image_url())
                            .centerCrop()
                            .placeholder(R.mipmap.icon_jw_portrait)
                            .crossFade()
                            .into(orgViewHolder.userLogoIv);

                }

                orgViewHolder.mUserHeadView.setVisibility(View.VISIBLE);
                orgViewHolder.openArrowIv.setVisibility(View.GONE);
                orgViewHolder.mManagerLogoIv.setVisibility(View.GONE);
                //判断是不是负责人
                if(node.getSort() == 2){
                    orgViewHolder.mManagerLogoIv.setVisibility(View.VISIBLE);
                    orgViewHolder.mManagerLogoIv.setBackgroundResource(R.mipmap.iworker_org_manager_logo);
                }else if(node.getSort() == 1){
                    orgViewHolder.mManagerLogoIv.setVisibility(View.VISIBLE);
                    orgViewHolder.mManagerLogoIv.setBackgroundResource(R.mipmap.iworker_org_other_manager_logo);
                }
            } else {
                orgViewHolder.nameTv.setText(node.getName()+"("+node.getSubUsersCount()+")");
                orgViewHolder.mManagerLogoIv.setVisibility(View.GONE);
                orgViewHolder.mUserHeadView.setVisibility(View.GONE);
                orgViewHolder.openArrowIv.setVisibility(View.VISIBLE);
                // 根据节点是否展开选择箭头图标
                if (node.isExpanded()) {
                    orgViewHolder.openArrowIv.setBackgroundResource(R.mipmap.iworker_org_open);
                }
                else{
                    orgViewHolder.openArrowIv.setBackgroundResource(R.mipmap.iworker_org_close);
                }

            }
            // Padding goes on the whole item view, e.g. a node at level 3 gets 75 pixels.
            orgViewHolder.getHoldeView().setPadding((mIconWidth * node.getLevel()), 0, 0, 0);
        }

    }

    /**
     * Clears and rebuilds data with the root forced open, then returns that same list object, so a
     * later setData call changes a list the caller may still hold.
     */
    public List<OrgNode<MyUser>> setData(OrgNode root) {

        data.clear();
        if (root != null) {
            root.setExpanded(true);
            buildTree2List(root);
        }
        return data;
    }

    /**
     * Depth-first walk: parent, then each child, descending only into roots or expanded children
     * that have children; nodes already in data are skipped.
     */
    private void buildTree2List(OrgNode<MyUser> parent) {
        if (parent != null) {
            if (!data.contains(parent))
                data.add(parent);
            List<OrgNode<MyUser>> items = parent.getOrgChildren();
            for (OrgNode<MyUser> item : items) {
                item.setParent(parent);
                if (!data.contains(item))
                    data.add(item);
                if(item.getId() == (myUserId)) {
                    myPosition = data.size();
                }

                if (item.isRoot() || item.isExpanded()) {
                    if (!CollectionUtils.isEmpty(item.getOrgChildren())) {
                        buildTree2List(item);
                    }
                }
            }
        }
    }
    public int getMyPosition() {
        return myPosition-3;
    }


    /**
     * Toggles the node at position in mData; an open node loses every visible descendant, a closed
     * one gains only its direct children right after it, and the whole list is redrawn.
     */
    public void expandOrCollapse(int position) {
        OrgNode<MyUser> node =  (OrgNode<MyUser>) mData.get(position);
        if (node != null) {
            boolean expaned = node.isExpanded();
            node.setExpanded(!expaned);
            if (expaned) {
                List<OrgNode<MyUser>> items = node.getOrgChildren();
                for (OrgNode<MyUser> item : items) {
                    if (mData.contains(item))
                        removeItem(item);
                }
            } else {
                addItem(position, node);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Children go before the node itself, and each removed node is marked closed so a later expand
     * shows it with a closed arrow.
     */
    private void removeItem(OrgNode<MyUser> node) {
        if (node != null) {
            if (!CollectionUtils.isEmpty(node.getOrgChildren())) {
                List<OrgNode<MyUser>> items = node.getOrgChildren();
                for (OrgNode<MyUser> item : items) {
                    if (mData.contains(item))
                        removeItem(item);
                }
            }
            node.setExpanded(false);
            mData.remove(node);
        }
    }

    /**
     * index advances only for inserted children, e.g. a node at 2 with new children A and B puts
     * them at 3 and 4.
     */
    private void addItem(int index, OrgNode<MyUser> node) {
        if (node != null) {
            if (!CollectionUtils.isEmpty(node.getOrgChildren()))
                for (OrgNode<MyUser> item : node.getOrgChildren()) {
                    if (!mData.contains(item)) {
                        index++;
                        item.setParent(node);
                        mData.add(index, item);
                    }
                }
        }
    }

    private class OrgViewHolder extends BaseViewHolder {

        private View view;
        View mUserHeadView;
        ImageView openArrowIv;
        ImageView userLogoIv;
        ImageView vipIv;
        TextView nameTv;
        ImageView mManagerLogoIv;

        public OrgViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mUserHeadView = itemView.findViewById(R.id.org_user_head_view);
            openArrowIv = (ImageView) itemView.findViewById(R.id.org_is_open_iv);
            userLogoIv = (ImageView) itemView.findViewById(R.id.user_logo_imageview);
            vipIv = (ImageView) itemView.findViewById(R.id.user_vip_logo_iv);
            nameTv = (TextView) itemView.findViewById(R.id.org_name_tv);
            mManagerLogoIv = (ImageView) itemView.findViewById(R.id.org_manager_logo_iv);
        }
        /**
         * Gives bindData the item view so the level indent applies to the whole row.
         */
        public View getHoldeView(){
            return view;
        }

    }
}
