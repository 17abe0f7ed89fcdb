/*
 * Lists the replies on a work plan in a ListView. setData copies the given comments into an
 * internal list and refreshes. getView then builds one row per comment: author and optional reply
 * target, HTML-formatted text, time, avatar, external badge, a picture grid, an optional
 * attendance photo and location marker, and attached files. Every call inflates a new row, so
 * nothing set for an earlier row carries into it.
 */
package com.jw.iworker.module.workplan.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;

import java.util.ArrayList;
import java.util.List;

public class WorkPlanReplayAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context ctx;
    private List<MyComment> commentModels;

    public WorkPlanReplayAdapter(Context context) {
        this.ctx=context;
        commentModels = new ArrayList<>();
        mLayoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * A null list is ignored and the old comments stay. Any other list, even an empty one,
     * replaces them.
     */
    public void setData(List<MyComment> models){
        if(models != null){
            commentModels.clear();
            commentModels.addAll(models);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return commentModels != null?commentModels.size():0;
    }

    @Override
    public Object getItem(int position) {
        if(commentModels.size() >= position && position -1 >= 0){
            return  commentModels.get(position-1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder only groups the row's views locally. It is not stored in a tag or reused on
        // later calls.
        MyHolder holder = new MyHolder();
        View view = mLayoutInflater.inflate(R.layout.item_wokeplan_replay, null);
        holder.mHeadView = (ImageView)view.findViewById(R.id.user_logo_imageview);
        holder.mVipIcon = (ImageView) view.findViewById(R.id.user_vip_logo_iv);
        holder.mLocationIv = (ImageView) view.findViewById(R.id.location_image_view);
        holder.mTitleView = (TextView)view.findViewById(R.id.title);
        holder.mContentView = (TextView)view.findViewById(R.id.content);
        holder.mTimeView = (TextView)view.findViewById(R.id.time);
        holder.imageGridView = (ImageGridView)view.findViewById(R.id.gridView);
        holder.mFileDisplayView = (FileDisplayView)view.findViewById(R.id.fileView);
        // Uses the position directly as the list index, matching getCount.
        final MyComment commentModel = commentModels.get(position);

        StringBuffer stringBuffer = new StringBuffer();
        // The title is the author's name, followed by a reply marker and the target user's name
        // only when the comment answers someone.
        stringBuffer.append(UserManager.getName(commentModel.getUser()));
        if(StringUtils.isNotBlank(commentModel.getReply_comment_user())){
            stringBuffer.append(" 回复 ").append(commentModel.getReply_comment_user());
        }
        holder.mTitleView.setText(stringBuffer.toString());

        // The text first passes through FlowManager.getAtContent and is then parsed as HTML, so
        // markup in the result is rendered rather than shown literally.
        holder.mContentView.setText(Html.fromHtml(FlowManager.getAtContent(commentModel.getText())));
        holder.mTimeView.setText(DateUtils.getStatusFormatDate(commentModel.getCreated_at()));
        // The avatar is only requested when a URL exists. Otherwise the ImageView keeps whatever
        // image the layout gives it.
        if(commentModel.getUser().getProfile_image_url() != null){
            Glide.with(ctx)
                    .load(commentModel.getUser().getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .crossFade()
                    .into(holder.mHeadView);
        }

        if (commentModel.getUser().getIs_external()) {
            holder.mVipIcon.setVisibility(View.VISIBLE);
            holder.mVipIcon.setBackgroundResource(R.mipmap.icon_jw_company_outside_logo);
        } else {
            holder.mVipIcon.setVisibility(View.GONE);
        }


        // The grid's visibility is first set from the comment's own pictures.
        if(commentModel.getPictures() != null && commentModel.getPictures().size() !=0){
            holder.imageGridView.setVisibility(View.VISIBLE);
        }else{
            holder.imageGridView.setVisibility(View.GONE);
        }
        // Builds two parallel arrays, thumbnail URLs and original URLs, where index i of both
        // refers to the same picture. Three pictures give two arrays of length 3.
        if(commentModel.getPictures() != null && commentModel.getPictures().size() !=0){
            holder.imageGridView.removeAllViews();
            String[] url = new String[commentModel.getPictures().size()];
            String[] bigurl = new String[commentModel.getPictures().size()];
            for (int i = 0 ; i<commentModel.getPictures().size() ; i++){
                url[i] = commentModel.getPictures().get(i).getThumbnail_pic();
                bigurl[i] = commentModel.getPictures().get(i).getOriginal_pic();
            }
            holder.imageGridView.addImages(url,bigurl);
        }
        // The attendance photo is appended after the comment pictures. Adding it also makes the
        // grid visible.
        String[] url = new String[1];
        String[] bigurl = new String[1];
        if(commentModel.getAttend_record()!=null){
            if(commentModel.getAttend_record().getPicture()!=null){
                url[0] = commentModel.getAttend_record().getPicture().getThumbnail_pic();
                bigurl[0] = commentModel.getAttend_record().getPicture().getOriginal_pic();
                holder.imageGridView.addImages(url,bigurl);
                holder.imageGridView.setVisibility(View.VISIBLE);
            }
           // The location marker shows only when both longitude and latitude are positive. A
           // longitude of 0, any negative coordinate, or a missing record hides it.
           if(commentModel.getAttend_record().getLng()>0 && commentModel.getAttend_record().getLat()>0){
               holder.mLocationIv.setVisibility(View.VISIBLE);
           }else {
               holder.mLocationIv.setVisibility(View.GONE);
           }

        }else {
            holder.mLocationIv.setVisibility(View.GONE);
        }

        // Files use the same parallel-array shape, where fileUrls[i] and name[i] describe one
        // attachment. A null or empty file list hides the file view.
        if(CollectionUtils.isNotEmpty(commentModel.getFiles())){
            holder.mFileDisplayView.setVisibility(View.VISIBLE);
            holder.mFileDisplayView.removeAllViews();
            String[] fileUrls = new String[commentModel.getFiles().size()];
            String[] name = new String[commentModel.getFiles().size()];
            for(int i = 0 ; i< commentModel.getFiles().size(); i++){
                fileUrls[i] = commentModel.getFiles().get(i).getFile_original();
                name[i] = commentModel.getFiles().get(i).getFilename();
            }
            holder.mFileDisplayView.addFile(fileUrls,name);
        }else {
            holder.mFileDisplayView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the looked-up child views for one row while getView fills them.
     */
    private class MyHolder{
        private ImageView mVipIcon;
        private ImageView mHeadView;
        private ImageView mLocationIv;
        private TextView mTitleView;
        private TextView mContentView;
        private TextView mTimeView;
        private ImageGridView imageGridView;
        private FileDisplayView mFileDisplayView;
    }
}
