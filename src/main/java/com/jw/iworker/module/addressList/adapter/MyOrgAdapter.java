/*
 * Shows an organisation tree as a flat ListView list: buildTree2List walks OrgNode children depth
 * first and appends every node on an expanded path to data, which getCount, getItem and getView
 * index. expandOrCollapse toggles one node and edits data in place, inserting its direct children
 * right after it or removing all its visible descendants, then redraws. Each row is indented by
 * mIconWidth times the node's level; leaf rows show a user with portrait and manager badge, branch
 * rows a count and an open or closed arrow. The walk also records where the logged-in user's node
 * lands in myPosition.
 */
package com.jw.iworker.module.addressList.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.OrgNode;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    // 树形控件的图标
    private static Bitmap icon;
    private static final int ICON_FOLDER_OPEND = R.mipmap.icon_jw_doc_folder_open;
    private static final int ICON_FOLDER = R.mipmap.icon_jw_doc_folder;
    private static final int ICON_FILE = R.mipmap.icon_jw_doc_file;

    private List<OrgNode<MyUser>> data = new ArrayList<>();

    private int mIconWidth = 25;    //  图片宽度，默认25
    /**
     * Set to data.size() when the walk meets the logged-in user's node, which is that node's index
     * plus one when it was just appended; getMyPosition reports it less three.
     */
    private int myPosition;
    private int myUserId;

    /**
     * Builds the flat list at once when a root is given, then measures the tree icon to set the
     * per-level indent.
     */
    public MyOrgAdapter(Context context, OrgNode root) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myUserId = IntegerUtils.parse(PreferencesUtils.getUserID(context));
        if (root != null) {
            root.setExpanded(true);
            buildTree2List(root);
        }
        // 获得图标实例，并且获取图标的宽度
        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.iworker_org_close);
        // If decoding fails the width stays at its default of 25.
        if (icon != null) {
            mIconWidth = icon.getWidth();
            // 回收bitmap
            icon.recycle();
            icon = null;
        }
    }

    /**
     * Adds parent, then each child in order, recursing into a child only when it is a root or
     * already expanded and has children, so a collapsed branch contributes just its own row. Nodes
     * already in data are not added twice, and each child's parent link is set on the way.
     * Example: root R with children A (expanded, child X) and B gives R, A, X, B.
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

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fra_org_item_layout, null);

            holder = new ViewHolder();
            holder.mUserHeadView = convertView.findViewById(R.id.org_user_head_view);
            holder.openArrowIv = (ImageView) convertView.findViewById(R.id.org_is_open_iv);
            holder.userLogoIv = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
            holder.vipIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.org_name_tv);
            holder.mManagerLogoIv = (ImageView) convertView.findViewById(R.id.org_manager_logo_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrgNode node = data.get(position);
        // Hidden up front so a recycled row that showed a manager badge does not keep it on a
        // branch row.
        holder.mManagerLogoIv.setVisibility(View.GONE);
        if (node != null) {
            if (node.isLeaf()) {

                holder.nameTv.setText(node.getName());
                holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.black));
                MyUser user = (MyUser) node.getSource();
                if (user != null){
                    Glide.with(mContext).load(user.getProfile_image_url())
                            .centerCrop()
                            .placeholder(R.mipmap.icon_jw_portrait)
                            .crossFade()
                            .into(holder.userLogoIv);

                }

                holder.mUserHeadView.setVisibility(View.VISIBLE);
                holder.openArrowIv.setVisibility(View.GONE);
                holder.mManagerLogoIv.setVisibility(View.GONE);
                //判断是不是负责人
                if(node.getSort() == 2){
                    holder.mManagerLogoIv.setVisibility(View.VISIBLE);
                    holder.mManagerLogoIv.setBackgroundResource(R.mipmap.iworker_org_manager_logo);
                }else if(node.getSort() == 1){
                    holder.mManagerLogoIv.setVisibility(View.VISIBLE);
                    holder.mManagerLogoIv.setBackgroundResource(R.mipmap.iworker_org_other_manager_logo);
                }
            } else {
                // Branch rows show the name with the sub-user count, e.g. Sales(12), and an arrow
                // whose image follows the expanded flag.
                holder.nameTv.setText(node.getName()+"("+node.getSubUsersCount()+")");
                holder.mManagerLogoIv.setVisibility(View.GONE);
                holder.mUserHeadView.setVisibility(View.GONE);
                holder.openArrowIv.setVisibility(View.VISIBLE);
                // 根据节点是否展开选择箭头图标
                if (node.isExpanded()) {
                    holder.openArrowIv.setBackgroundResource(R.mipmap.iworker_org_open);
                }
                else{
                    holder.openArrowIv.setBackgroundResource(R.mipmap.iworker_org_close);
                }

            }
            // Indent grows with depth: with the default width 25 a node at level 2 gets 50 pixels
            // of left padding.
            convertView.setPadding((mIconWidth * node.getLevel()), 0, 0, 0);
        }
        return convertView;
    }

    /**
     * Flips the node's flag, then syncs data: a node that was open loses every visible descendant,
     * a node that was closed gains its direct children just below it. Grandchildren are not
     * re-added even if they were open before, which matches removeItem marking each removed node
     * closed.
     */
    @SuppressWarnings("unchecked")
    public void expandOrCollapse(int position) {
        OrgNode<MyUser> node = (OrgNode<MyUser>) getItem(position);
        if (node != null) {
            boolean expaned = node.isExpanded();
            node.setExpanded(!expaned);
            if (expaned) {
                List<OrgNode<MyUser>> items = node.getOrgChildren();
                for (OrgNode<MyUser> item : items) {
                    if (data.contains(item))
                        removeItem(item);
                }
            } else {
                addItem(position, node);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes descendants depth first before the node itself and marks each removed node
     * collapsed, so a branch reopened later starts with its children closed.
     */
    private void removeItem(OrgNode<MyUser> node) {
        if (node != null) {
            if (!CollectionUtils.isEmpty(node.getOrgChildren())) {
                List<OrgNode<MyUser>> items = node.getOrgChildren();
                for (OrgNode<MyUser> item : items) {
                    if (data.contains(item))
                        removeItem(item);
                }
            }
            node.setExpanded(false);
            data.remove(node);
        }
    }

    /**
     * Inserts each direct child not yet in data right after the previous one, e.g. a node at index
     * 4 with children A and B puts A at 5 and B at 6; children already present are skipped without
     * moving the index.
     */
    private void addItem(int index, OrgNode<MyUser> node) {
        if (node != null) {
            if (!CollectionUtils.isEmpty(node.getOrgChildren()))
                for (OrgNode<MyUser> item : node.getOrgChildren()) {
                    if (!data.contains(item)) {
                        index++;
                        item.setParent(node);
                        data.add(index, item);
                    }
                }
        }
    }

    /**
     * 展开当前点击的文件夹
     *
     * @param floderId
     */
    public void expandCurrentFloder(int floderId) {
        // Toggles the first node with a matching id, so an already open folder is closed; nothing
        // happens when no id matches.
        for (int i = 0; i < data.size(); i++) {
            if (floderId == data.get(i).getId()) {
                expandOrCollapse(i);
                break;
            }
        }
    }

    /**
     * Rebuilds data from a new root but does not call notifyDataSetChanged; myPosition keeps its
     * old value if the user is not met in the new tree.
     */
    public void setData(OrgNode root) {

        this.data.clear();
        if (root != null) {
            root.setExpanded(true);
            buildTree2List(root);
        }
    }

    private class ViewHolder {
        View mUserHeadView;
        ImageView openArrowIv;
        ImageView userLogoIv;
        ImageView vipIv;
        TextView nameTv;
        ImageView mManagerLogoIv;
    }

    public int getMyPosition() {
        return myPosition-3;
    }

    public void setMyPosition(int myPosition) {

        this.myPosition = myPosition;
    }
}
