/*
 * Feeds a ListView with a flat, indented list of document tree entries. Files get an icon chosen
 * by their extension plus their size; folders get an open or closed icon and a colour set by their
 * permission. setData replaces the rows and picks the display mode, and getView draws each row
 * through a recycled ViewHolder. removeItem collapses a folder by taking it and its listed
 * descendants out of the list, and setSelectData toggles the single selected folder that mode 1
 * marks with a check mark. The extension table is static and filled by the constructor, so getIcon
 * returns the generic file icon for every extension until an adapter has been built.
 */
package com.jw.iworker.module.documenCenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jw.iworker.R;
import com.jw.iworker.entity.FileDocumentInfo;
import com.jw.iworker.entity.FileInfo;
import com.jw.iworker.entity.TreeNode;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.logWidget.LogImageView;
import com.jw.iworker.widget.logWidget.LogTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DocumentAdapter extends BaseAdapter {
    private List<FileDocumentInfo> mData;
    private Context mContext;
    /**
     * Icon resource ids for plain files and for closed and open folders; getView uses the same
     * resources directly.
     */
    private static final int ICON_FILE = R.mipmap.icon_jw_doc_file;
    private static final int ICON_FOLDER = R.mipmap.icon_jw_doc_folder;
    private static final int ICON_FOLDER_OPEND = R.mipmap.icon_jw_doc_folder_open;
    /**
     * Maps a lower-case extension (no dot) to its icon resource. The map is shared by all
     * instances, and each constructor call puts the same entries again, which only overwrites
     * them.
     */
    private static final Map<String, Integer> FILE_ICONS = new HashMap<>();
    /**
     * Display mode from setData: 1 means folder-selection mode with check marks and the perm 9/3
     * rule, and any other value means the normal browse mode.
     */
    private int type = 0;
    /**
     * Currently selected folder, compared by id only; null means nothing is selected.
     */
    private FileDocumentInfo mSelectItem;

    //  图标宽度大小
    private int mIconWidth = 25;

    /**
     * 初始化适配器
     */
    public DocumentAdapter(Context context) {
        // Extensions missing from this table fall back to the generic file icon in getIcon.
        FILE_ICONS.put("txt", R.mipmap.icon_jw_doc_file);
        FILE_ICONS.put("jpg", R.mipmap.icon_jw_doc_file_img);
        FILE_ICONS.put("png", R.mipmap.icon_jw_doc_file_img);
        FILE_ICONS.put("gif", R.mipmap.icon_jw_doc_file_img);
        FILE_ICONS.put("bmp", R.mipmap.icon_jw_doc_file_img);
        FILE_ICONS.put("pdf", R.mipmap.icon_jw_doc_file_pdf);
        FILE_ICONS.put("doc", R.mipmap.icon_jw_doc_file_doc);
        FILE_ICONS.put("docx", R.mipmap.icon_jw_doc_file_doc);
        FILE_ICONS.put("xls", R.mipmap.icon_jw_doc_file_xls);
        FILE_ICONS.put("xlsx", R.mipmap.icon_jw_doc_file_xls);

        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A new row view is inflated only when there is none to recycle; its child views are
        // looked up once and cached in the tag, and a recycled view reuses that cached holder.
        if (convertView == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.act_document_item_adapter_layout, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mItemNameIv = (LogImageView) convertView.findViewById(R.id.document_floder_state);

            mViewHolder.mItemNameTv = (LogTextView) convertView.findViewById(R.id.document_item_name);
            mViewHolder.mItemSizeTv = (LogTextView) convertView.findViewById(R.id.document_item_size);
            mViewHolder.mSelectIv = (ImageView) convertView.findViewById(R.id.company_user_check_mark_iv);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Null entries keep whatever the recycled view last showed, including its padding.
        FileDocumentInfo node = mData.get(position);

        if (node != null) {
            // The size label is hidden first so a recycled file row does not leave a stale size on
            // a folder row; only files with file_data turn it back on.
            mViewHolder.mItemSizeTv.setVisibility(View.GONE);
            int allType = node.getAllType();
            mViewHolder.mItemNameTv.setText(node.getTitle());
            // allType 1 marks a file entry; every other value is drawn as a folder.
            if (allType == 1) {
                mViewHolder.mItemNameTv.setTextColor(mContext.getResources().getColor(R.color.black));
                // Without file_data there is no extension, so the generic file resource is set as
                // the background instead of the image.
                FileInfo mFileInfo = node.getFile_data();
                if (mFileInfo != null) {
                    mViewHolder.mItemNameIv.setImageResource(getIcon(mFileInfo.getFile_type()));
                    mViewHolder.mItemSizeTv.setVisibility(View.VISIBLE);
                    mViewHolder.mItemSizeTv.setText(mFileInfo.getFilesize());
                } else {
                    mViewHolder.mItemNameIv.setBackgroundResource(R.mipmap.icon_jw_doc_file);
                }
            } else {
                // In selection mode only perm 9 or 3 folders appear active (black text,
                // open/closed icon); all others stay gray with a closed icon.
                if (type == 1) {
                    if (node.getPerm() == 9 || node.getPerm() == 3) {
                        mViewHolder.mItemNameTv.setTextColor(mContext.getResources().getColor(R.color.black));
                        if (node.isExpanded()) {
                            mViewHolder.mItemNameIv.setImageResource(R.mipmap.icon_jw_doc_folder_open);
                        } else {
                            mViewHolder.mItemNameIv.setImageResource(R.mipmap.icon_jw_doc_folder);
                        }
                    } else {
                        mViewHolder.mItemNameIv.setImageResource(R.mipmap.icon_jw_doc_folder);
                        mViewHolder.mItemNameTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                    }
                    // The check mark shows only on the row whose id equals the selected item's id,
                    // and is hidden on all others. In browse mode this view is not touched.
                    if (mSelectItem != null) {
                        if (node.getId() == mSelectItem.getId()) {
                            mViewHolder.mSelectIv.setVisibility(View.VISIBLE);
                        } else {
                            mViewHolder.mSelectIv.setVisibility(View.GONE);
                        }
                    } else {
                        mViewHolder.mSelectIv.setVisibility(View.GONE);
                    }
                } else {
                    // In browse mode perm 0 means no access (gray, closed icon), and any other
                    // perm is drawn active.
                    if (node.getPerm() == 0) {
                        mViewHolder.mItemNameIv.setImageResource(R.mipmap.icon_jw_doc_folder);
                        mViewHolder.mItemNameTv.setTextColor(mContext.getResources().getColor(R.color.gray));
                    } else {
                        mViewHolder.mItemNameTv.setTextColor(mContext.getResources().getColor(R.color.black));
                        if (node.isExpanded()) {
                            mViewHolder.mItemNameIv.setImageResource(R.mipmap.icon_jw_doc_folder_open);
                        } else {
                            mViewHolder.mItemNameIv.setImageResource(R.mipmap.icon_jw_doc_folder);
                        }
                    }
                }
            }
            
            // Indents by tree depth: level 2 gives 25 * 2 + 5 = 55 px on the left, with 5 px on
            // the other sides.
            convertView.setPadding(mIconWidth * node.getLevel() + 5, 5, 5, 5);
        }
        
        return convertView;
    }
    /**
     * Replaces the rows and the mode. The entries are copied into the adapter's own list, so later
     * changes to root do not reach it. A null root leaves the list empty. Callers must call
     * notifyDataSetChanged for the ListView to redraw.
     */
    public void setData(List<FileDocumentInfo> root,int type){
        this.type = type;
        mData.clear();
        if(root != null){
            mData.addAll(root);
        }
    }

    /**
     * Resolves a file-type string to an icon by case-insensitive lookup, for example "PNG" becomes
     * "png" and gives the image icon. Blank or unknown types give the generic file icon.
     */
    private static int getIcon(String type) {
        int iconRes = R.mipmap.icon_jw_doc_file;

        if (!StringUtils.isBlank(type)) {
            // Locale.US keeps lower-casing independent of the device language.
            String lowerType = type.toLowerCase(Locale.US);
            Integer iconResId = FILE_ICONS.get(lowerType);
            if (iconResId != null) {
                iconRes = iconResId;
            }
        }

        return iconRes;
    }

    /**
     * Collapses a folder: it first recurses into each child still present in the list, so deeper
     * open levels go too, then marks the node collapsed and removes it. Matching uses the list's
     * equals-based contains/remove, and null is ignored.
     */
    public void removeItem(TreeNode<FileInfo> parent) {
        if (parent != null) {
            if (CollectionUtils.isNotEmpty(parent.getChildren())) {
                for (TreeNode<FileInfo> item : parent.getChildren()) {
                    if (mData.contains(item)) {
                        removeItem(item);
                    }
                }
            }
            // Resetting the expanded flag makes getView show the closed icon if the node is added
            // back.
            parent.setExpanded(false);
            mData.remove(parent);

        }
    }
    /**
     * Toggle rule: passing an item with the same id as the current selection clears it, for
     * example selecting id 7 twice leaves null. A different id replaces the selection, and null
     * clears it.
     */
    public void setSelectData(FileDocumentInfo mSelectItem) {
        if(this.mSelectItem != null && mSelectItem != null){
            if(this.mSelectItem.getId() == mSelectItem.getId()){
                this.mSelectItem = null;
            }else {
                this.mSelectItem = mSelectItem;
            }
        }else {
            this.mSelectItem = mSelectItem;
        }
    }
    public FileDocumentInfo getSelect() {
        return mSelectItem;
    }

    /**
     * Caches one row's child views in the row's tag so getView skips findViewById on recycled
     * rows.
     */
    private class ViewHolder {
        LogImageView mItemNameIv;
        LogTextView mItemNameTv;
        LogTextView mItemSizeTv;
        ImageView mSelectIv;

    }


}
