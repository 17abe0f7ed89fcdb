/*
 * Shows an organisation tree as an indented, expandable ListView. The tree is flattened
 * depth-first into data, which is the only list getView reads. buildTree2List does the first
 * flattening, and expandOrCollapse later inserts or removes a node's children in place. Each row
 * is indented by its level times the width of the open/close icon and marked when it is in the
 * selected list. When a lower-org id list is set and omits the row's node, the row is greyed and
 * disabled. Row and arrow taps are forwarded with their position to a SelectOrgBack, which must be
 * set before any tap.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.entity.OrgNode;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgAdapter extends BaseAdapter {
    private static final int ICON_FILE = R.mipmap.icon_jw_doc_file;
    private static final int ICON_FOLDER_OPEND = R.mipmap.icon_jw_doc_folder_open;
    private static final int ICON_FOLDER = R.mipmap.icon_jw_doc_folder;

    private LayoutInflater mInflater;
    /**
     * Flattened visible nodes in display order; positions passed to callbacks and to
     * expandOrCollapse index into this list.
     */
    private List<OrgNode<MyUser>> data = new ArrayList<OrgNode<MyUser>>();
    /**
     * Nodes shown with a check mark; membership uses the nodes' equals.
     */
    private List<OrgNode<MyUser>> mHasSelectData = new ArrayList<OrgNode<MyUser>>();
    /**
     * When non-empty, only nodes whose id is in this list are enabled.
     */
    private List<Long> mLowerOrgId = new ArrayList<>();
    private Context mContext;
    private static Bitmap icon = null;
    /**
     * Indent per tree level in pixels; stays 25 if the icon cannot be decoded.
     */
    private int mIconWidth = 25;
    /**
     * Size of data at the moment buildTree2List met the child whose id equals the current user's
     * id; read through getMyPosition.
     */
    private int myPosition;
    private int myUserId;

    private int mPosition;

    private SelectOrgBack mSelectOrgBack;

    public SelectOrgAdapter(Context context, OrgNode root) {

        mContext = context;

        // 设置布局管理者
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // User id from preferences, compared with node ids to find myPosition.
        myUserId = IntegerUtils.parse(PreferencesUtils.getUserID(context));

        // The root is forced open so its children are flattened right away.
        if (root != null) {
            root.setExpanded(true);
            buildTree2List(root);
        }
        // 以展开图标的宽度作为每一级的缩进
        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.iworker_org_close);
        // Only the width is needed, so the bitmap is recycled straight after.
        if (icon != null) {
            mIconWidth = icon.getWidth();
            icon.recycle();
            icon = null;
        }

    }

    // 树形展开。
    // 递归调用
    private void buildTree2List(OrgNode<MyUser> parent) {
        // Appends the parent, then walks its children in order. Leaf children are not added here,
        // only non-leaf ones. A child with its own children is recursed into when it is the root
        // or expanded, which gives a depth-first pre-order list. The contains checks stop the
        // recursive call from adding that child a second time.
        if (parent != null) {
            if (!data.contains(parent)) {
                data.add(parent);
            }
            for (OrgNode<MyUser> item : parent.getOrgChildren()) {
                item.setParent(parent);
                if (!data.contains(item) && !item.isLeaf()) {
                    data.add(item);
                }
                // Runs after any add, so for a non-leaf child myPosition is its index plus one;
                // for a leaf it is the size of data at that point.
                if(item.getId() == myUserId){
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

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_org_item_layout,
                    null);
            holder = new ViewHolder();
            holder.mUserHeadView = convertView.findViewById(R.id.org_user_head_view);
            holder.openArrowIv = (ImageView) convertView
                    .findViewById(R.id.org_is_open_iv);
            holder.userLogoIv = (ImageView) convertView.findViewById(R.id.user_logo_imageview);
            holder.vipIv = (ImageView) convertView.findViewById(R.id.user_vip_logo_iv);
            holder.nameTv = (TextView) convertView
                    .findViewById(R.id.org_name_tv);

            holder.mManagerLogoIv = (ImageView) convertView.findViewById(R.id.org_manager_logo_iv);

            holder.mSelectIv = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrgNode<MyUser> node = data.get(position);
        holder.mManagerLogoIv.setVisibility(View.GONE);
        if (node != null) {
            if (node.isLeaf()) {
                holder.openArrowIv.setVisibility(View.GONE);
            } else {
                holder.openArrowIv.setVisibility(View.VISIBLE);
            }


            holder.nameTv.setText(node.getName());

            // The enabled state and text colour are only changed while mLowerOrgId is non-empty.
            if (CollectionUtils.isNotEmpty(mLowerOrgId)) {
                if (!mLowerOrgId.contains(node.getId())) {
                    holder.openArrowIv.setEnabled(false);
                    convertView.setEnabled(false);
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else {
                    holder.openArrowIv.setEnabled(true);
                    convertView.setEnabled(true);
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }

            if (mHasSelectData != null) {
                if (mHasSelectData.contains(node)) {
                    holder.mSelectIv.setVisibility(View.VISIBLE);
                } else {
                    holder.mSelectIv.setVisibility(View.GONE);
                }
            }else {
                holder.mSelectIv.setVisibility(View.GONE);
            }
            holder.mManagerLogoIv.setVisibility(View.GONE);
            holder.mUserHeadView.setVisibility(View.GONE);
            holder.openArrowIv.setVisibility(View.VISIBLE);
            // New listeners are set on every bind so the captured position matches the current row
            // of a recycled view; mSelectOrgBack is called without a null check.
            convertView.setOnClickListener(new View.OnClickListener() {//item点击
                @Override
                public void onClick(View v) {
                    mSelectOrgBack.convertViewClick(position, v);
                }
            });
            holder.openArrowIv.setOnClickListener(new View.OnClickListener() {//展开按钮点击
                @Override
                public void onClick(View v) {
                    mSelectOrgBack.openArrowIvClick(position, v);
                }
            });

            if (node.isExpanded()) {
                holder.openArrowIv.setImageResource(R.mipmap.iworker_org_open);
            } else {
                holder.openArrowIv
                        .setImageResource(R.mipmap.iworker_org_close);
            }
            // Example: a node at level 2 with a 30 px icon gets 60 px of left padding.
            convertView.setPadding(mIconWidth * node.getLevel(), 0, 0, 0);
        }

        return convertView;
    }

    /**
     * 通过增减list内容，达到展开或收起的效果。
     *
     * @param position
     */
    public void expandOrCollapse(int position) {
        @SuppressWarnings("unchecked")
        OrgNode<MyUser> node = (OrgNode<MyUser>) getItem(position);
        if (node != null) {
            boolean expaned = node.isExpanded();
            node.setExpanded(!expaned);
            // Collapsing removes each visible child together with its visible descendants.
            // Expanding inserts only the direct children, leaf ones included, right after the
            // node. Example: expanding the node at 2 with children A and B puts them at 3 and 4.
            if (expaned) {
                for (OrgNode<MyUser> item : node.getOrgChildren()) {
                    if (data.contains(item)) {
                        removeItem(item);
                    }
                }
            } else {
                addItem(position, node);
            }
        }
        // Called even when the node is null, so the ListView always redraws.
        notifyDataSetChanged();

    }

    /**
     * 删除传入node里面的所有已经展开的节点
     *
     * @param node
     */
    private void removeItem(OrgNode<MyUser> node) {
        // Depth-first: descendants still in data are removed before the node itself, and each
        // removed node is marked collapsed, so it reopens showing only its direct children.
        if (node != null) {
            if (!CollectionUtils.isEmpty(node.getOrgChildren())) {
                for (OrgNode<MyUser> item : node.getOrgChildren()) {
                    if (data.contains(item)) {
                        removeItem(item);
                    }
                }
            }
            node.setExpanded(false);
            data.remove(node);
        }
    }

    /**
     * 在下标+1的位置添加传入node的子节点
     *
     * @param index
     * @param node
     */
    private void addItem(int index, OrgNode<MyUser> node) {
        if (node != null && !CollectionUtils.isEmpty(node.getOrgChildren())) {
            for (OrgNode<MyUser> item : node.getOrgChildren()) {
                // Children already listed are skipped without moving the insert point, so the
                // others stay contiguous after the node.
                if (data.contains(item)) {
                    continue;
                }
                index++;
                item.setParent(node);
                data.add(index, item);
            }
        }
    }


    /**
     * 展开选择好的下级文件夹
     *
     * @param floderId
     */
    public void expandCurrentFloder(int floderId) {
        // Only the first node with the id is toggled, so calling this for a folder that is already
        // open closes it.
        for (int i = 0; i < data.size(); i++) {
            if (floderId == data.get(i).getId()) {
                expandOrCollapse(i);
                break;
            }
        }

    }

    /**
     * 树形转为列表
     *
     * @param root
     */
    public void setData(OrgNode root) {
        // Rebuilds data from scratch without notifying the ListView; myPosition keeps its old
        // value unless the user's node is met again.
        data.clear();
        if (root != null) {
            root.setExpanded(true);
            buildTree2List(root);
        }
    }


    /**
     * Returns the recorded myPosition minus 3; a recorded 6 gives 3.
     */
    public int getMyPosition() {
        return myPosition - 3;
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }




    /**
     * Receives row taps and arrow taps with the row's position in data.
     */
    public static interface SelectOrgBack {
        void convertViewClick(int position, View v);

        void openArrowIvClick(int position, View v);
    }

    public void setSelectOrgBacl(SelectOrgBack mSelectOrgBack) {
        this.mSelectOrgBack = mSelectOrgBack;
    }

    private class ViewHolder {
        View mUserHeadView;
        ImageView openArrowIv;
        ImageView userLogoIv;
        ImageView vipIv;
        TextView nameTv;
        ImageView mManagerLogoIv;
        ImageView mSelectIv;
    }

    /**
     * Copies the given nodes, so later changes to the caller's list have no effect until this is
     * called again; rows update on the next redraw.
     */
    public void setHasSelectData(List<OrgNode<MyUser>> hasSelectData) {
        mHasSelectData.clear();
        mHasSelectData.addAll(hasSelectData);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show on the next
     * redraw.
     */
    public void SelectLowerOrg(List<Long> lowerOrgId) {
        mLowerOrgId = lowerOrgId;

    }
}
