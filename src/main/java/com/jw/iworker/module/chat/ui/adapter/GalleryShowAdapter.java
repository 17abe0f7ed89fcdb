/*
 * Shows picture thumbnails in a RecyclerView, each with a selected or unselected mark taken from
 * its FileItem. Binding stores the row position in the item layout's tag. The click listener
 * created in the ViewHolder reads that tag back and passes it to the RecyclerItemClick set through
 * setOnItemClickListener. setData only replaces the list reference and posts no refresh.
 */
package com.jw.iworker.module.chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryShowAdapter extends RecyclerView.Adapter<GalleryShowAdapter.ViewHolder> {

    /**
     * Held by reference; setData swaps in the caller's list instead of copying it.
     */
    private List<FileItem>
            mFileData ;
    private Context context;
    private RecyclerItemClick mRecyclerItemClick;
    public GalleryShowAdapter(Context context) {
        this.mFileData = new ArrayList<>();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_detail_picture_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reset on each bind, so the click handler reports the current position after the view is
        // recycled.
        holder.itemLayout.setTag(position);
        FileItem fileItem = mFileData.get(position);
        if(fileItem !=null){
            String mImageUrl = fileItem.getImageUrl();
            // A blank URL skips the Glide load for this row.
            if(StringUtils.isNotBlank(mImageUrl)){
                Glide.with(context).load(mImageUrl).into(holder.mItemPicIv);
            }
            // The mark reflects isSelect at bind time, so it changes on screen only after the row
            // is bound again.
            if(fileItem.isSelect()){
                holder.mChooseIv.setImageResource(R.mipmap.chat_grallery_image_yes_select);
            }else{
                holder.mChooseIv.setImageResource(R.mipmap.chat_grallery_image_no_select);
            }

        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mItemPicIv;
        public RelativeLayout itemLayout;
        private ImageView mChooseIv;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            mItemPicIv = (ImageView) itemView.findViewById(R.id.chat_detail_item_iv);
            // Each thumbnail is a quarter of the screen width wide, so 1080 pixels gives 270, and
            // as tall as the list_item_swipe_length dimension.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseActivity.sScreenWidth/4, context.getResources().getDimensionPixelOffset(R.dimen.list_item_swipe_length));
            mItemPicIv.setLayoutParams(layoutParams);
            mChooseIv = (ImageView) itemView.findViewById(R.id.Image_choose_state_iv);
            // Created once per holder; it reads the position from the tag instead of capturing it,
            // because the holder is reused for other positions.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerItemClick.onItemClick((Integer)v.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mFileData == null ? 0 : mFileData.size();
    }

    public void setOnItemClickListener(RecyclerItemClick recyclerItemClick){
        this.mRecyclerItemClick = recyclerItemClick;
    }


    public void setData(List<FileItem> mFileData) {
        this.mFileData = mFileData;
    }


}
