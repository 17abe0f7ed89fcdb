/*
 * Backs an image grid of FileItems in which each cell is a square of width pixels with margins. A
 * cell shows a server image by URL or a local file, plus a check mark when the item is in the
 * selected list. refresh replaces the shown items, optionally passing the old and new lists
 * through filter first. The selected list only grows through setSelectImageInfos and is returned
 * live by getSelectedPositionList.
 */
package com.jw.iworker.module.publicModule.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageMultAdapter extends BaseAdapter {
    private Context context;
    private List<FileItem> imageFileInfos;
    private List<FileItem> mSelectImageInfos ;
    private LayoutInflater layoutInflater;
    private RelativeLayout.LayoutParams layoutParams;
    private Holder holder = null;
    /**
     * Default cell size is a third of the screen width; setWidth changes it only for cells
     * inflated after the call.
     */
    private int width = BaseActivity.sScreenWidth / 3;
    /**
     * Decides which cells get a right margin.
     */
    private int columCount = 3;
    private int  margin ;

    public ImageMultAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageFileInfos =  new ArrayList<>();
        mSelectImageInfos = new ArrayList<>();
        margin = context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin);

    }

    /**
     * 公有图片已经选定的图片
     */
    public void setSelectImageInfos(List<FileItem> pImageFileInfos){
        if(pImageFileInfos != null){
            // Appends, so repeated calls add to the selection and nothing here removes entries.
            mSelectImageInfos.addAll(pImageFileInfos);
        }

    }

    public void refresh(List<FileItem> imageFileInfos,boolean isFilter) {
        if (imageFileInfos != null) {
            if (isFilter) {
                filter(imageFileInfos);
            }
            this.imageFileInfos.clear();
            // Item references are copied into the adapter's own list.
            this.imageFileInfos.addAll(imageFileInfos);
            notifyDataSetChanged();
        }
    }
    public List<FileItem> getData(){
        // Returns the live internal list, not a copy.
        return this.imageFileInfos ;
    }

    private void filter(List<FileItem> pImageFileInfos) {
        // Runs only when the adapter already holds items; both loops compare with FileItem's
        // equals.
        if (imageFileInfos.size() != 0) {
            for (Iterator<FileItem> i = imageFileInfos.iterator(); i.hasNext(); ) {
                FileItem lfile = i.next();
                if (pImageFileInfos.contains(lfile)) {
                    i.remove();
                }
            }
            for (Iterator<FileItem> i = pImageFileInfos.iterator(); i.hasNext(); ) {
                FileItem lfile = i.next();
                if (imageFileInfos.contains(lfile)) {
                    i.remove();
                }
            }
        }
    }

    @Override
    public int getCount() {
        return imageFileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for an out-of-range position, since List.get is called directly.
        return imageFileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.image_mult_adapter, null);
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.oKImageView = (ImageView) convertView.findViewById(R.id.okImageView);
            layoutParams = new RelativeLayout.LayoutParams(width, width);
            // Set only when a cell is first inflated. With 3 columns, positions 0 and 1 get a
            // right margin and position 2 does not, so the last column has none.
            if ((position + 1) % columCount != 0) {
                layoutParams.rightMargin = margin;
            }
            layoutParams.topMargin = margin;
            holder.mRelativeLayout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        FileItem imageFileInfo = imageFileInfos.get(position);
        // Server images load by URL with a placeholder; local images load from a File path.
        if (imageFileInfo.isComeService()){
            Glide.with(context).load(imageFileInfo.getImageUrl()).crossFade() .centerCrop()      //填充ImageView区域，并对图片进行裁剪
                    .placeholder(R.mipmap.icon_jw_chatting_picture_default).crossFade().into(holder.imageView);

        }else{
            Glide.with(context).load(new File(imageFileInfo.getImageUrl().startsWith("file://") ? imageFileInfo.getImageUrl().substring(6) : imageFileInfo.getImageUrl())).asBitmap().centerCrop().into(holder.imageView) ;
        }
        // The check mark is hidden first because the cell may be recycled from a selected item.
        holder.oKImageView.setVisibility(View.GONE);
        if (mSelectImageInfos != null && mSelectImageInfos.size() != 0){
            if(mSelectImageInfos.contains(imageFileInfo)) {
                 holder.oKImageView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setWidth(int pWidth) {
        this.width = pWidth;
    }

    public void setColumCount(int pColumCount) {
        this.columCount = pColumCount;
    }

    /**
     * 删除指定位置的图片，返回剩余的数量
     */
    public int removeItem(int pPosition) {
        // The item is looked up first and then removed by object. The return value is the
        // remaining count, e.g. 2 after removing one of 3.
        imageFileInfos.remove((FileItem)getItem(pPosition)) ;
        notifyDataSetChanged();
        return imageFileInfos.size();
    }

    /**
     * 拿到所有的已经选择的列表项
     */
    public List<FileItem> getSelectedPositionList(){
        // Returns the live selection list, so changes made by the caller affect later check marks.
        return mSelectImageInfos ;
    }

    private class Holder {
        public RelativeLayout mRelativeLayout;
        public ImageView imageView, oKImageView;
    }

}
