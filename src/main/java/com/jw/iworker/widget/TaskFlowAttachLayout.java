/*
 * Builds a vertical list of attachment rows for a task flow: an optional location row first, then
 * one row per file, then one row per picture. Every row is inflated from the same item layout and
 * shows an icon and a caption. Each call to add rebuilds the rows from scratch. Each row's click
 * starts a different activity through the activity given to bindActivity, so bindActivity has to
 * be called before rows are tapped. Picture rows pass the original-image URLs of the whole picture
 * list along with the tapped index. The inflated icon and caption views are also collected in two
 * lists, which are emptied when the layout leaves the window.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.module.documenCenter.ui.FileViewActivity;
import com.jw.iworker.module.location.model.LocationOneModel;
import com.jw.iworker.module.location.ui.AttendDetailActivity;
import com.jw.iworker.module.publicModule.ui.ImageShowActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 任务流的附件详情界面，定位、文件和图片这类的，
 */

public  class TaskFlowAttachLayout extends LinearLayout {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private FragmentActivity mFragmentActivity;
    /**
     * Every caption and icon view made by the row builders is appended to these lists. They are
     * cleared only in onDetachedFromWindow, not by add.
     */
    private List<TextView> mTextViews=new ArrayList<TextView>();
    private List<ImageView> mImageViews=new ArrayList<>();
    /**
     * Assigned only when add receives a non-empty file list.
     */
    private List<PostFile> mFileList;
    /**
     * Read by getImageUrls when a picture row is clicked, so its order must match the indices
     * captured by createPhotoItem.
     */
    private List<PostPicture> mPictures;
    
    public TaskFlowAttachLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain to this one, so init runs on every construction path.
        init(context);
    }

    public TaskFlowAttachLayout(Context context) {
        this(context, null);
    }

    public TaskFlowAttachLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    
    private void init(Context pContext) {
        setOrientation(LinearLayout.VERTICAL);
        mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext=pContext;
    }
    /**
     * 
     * param: files(附件)，pictures（图片），attend_record（定位）
     */
    public void add(List<PostFile> files, List<PostPicture> pictures, MySignInfo attend_record) {
        // Clearing first means a repeated add replaces the rows instead of appending a second
        // copy.
        removeAllViews();//去除所有的view
        
        // The location row is added before any file or picture row.
        if (attend_record != null) {
            View lView=createLocationItem(attend_record);
            if (lView != null) {
                addView(lView);
            }
        }
        if(files==null||files.size()==0){

        }else {
            Iterator<PostFile> lIterator = files.iterator();
            while (lIterator.hasNext()) {
                View lView = createFileItem(lIterator.next());
                if (lView != null) {
                    addView(lView);
                }
            }
            mFileList = files;
        }
        if(pictures==null||pictures.size()==0){

        }else {
            // An index loop is used so each picture row knows its position. For example, the third
            // picture gets index 2, which ImageShowActivity later receives as "position".
            for (int i = 0; i < pictures.size(); i++) {
                View lView = createPhotoItem(i, pictures.get(i));
                if (lView != null) {
                    addView(lView);
                }
            }
            mPictures = pictures;
        }
    }
    
    private View createLocationItem(final MySignInfo pAttend_record){
        View lView=null;
        if (pAttend_record != null) {
            // Inflating with a null root means the layout_ attributes on the item's root are not
            // applied, and addView gives the row default params.
            lView=mLayoutInflater.inflate(R.layout.task_flow_file_item, null);
            
            ImageView lImageView=(ImageView) lView.findViewById(R.id.image);
            TextView lTextView=(TextView) lView.findViewById(R.id.text);
            mTextViews.add(lTextView);
            mImageViews.add(lImageView);
            lImageView.setImageResource(R.mipmap.attend);
            lTextView.setText(pAttend_record.getAddress());
            lView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Copies the address, coordinates and date into a LocationOneModel, which is
                    // passed as the "data" extra.
                    Intent intent=new Intent(mFragmentActivity,AttendDetailActivity.class);
                    LocationOneModel mLocationOneModel=new LocationOneModel();
                    mLocationOneModel.setAddress(pAttend_record.getAddress());
                    mLocationOneModel.setLat(pAttend_record.getLat());
                    mLocationOneModel.setLng(pAttend_record.getLng());
                    mLocationOneModel.setDate(pAttend_record.getDate());
                    if(pAttend_record.getPicture()!=null){
                    }
                    intent.putExtra("data",mLocationOneModel);
                    mFragmentActivity.startActivity(intent);
                }
            });
        }
        return lView;
    }
    /*
    *图片附件表现形式
     */
    private View createPhotoItem(final int index,final PostPicture pPicture){
        View lView=null;
        if (pPicture != null) {
            lView=mLayoutInflater.inflate(R.layout.task_flow_file_item, null);
            
            ImageView lImageView=(ImageView) lView.findViewById(R.id.image);
            TextView lTextView=(TextView) lView.findViewById(R.id.text);
            mTextViews.add(lTextView);
            mImageViews.add(lImageView);
            try{
                // Glide loads the thumbnail URL as a center-cropped bitmap. An exception thrown by
                // the load call is only printed, and the row still gets its caption.
                Glide.with(mContext).load(pPicture.getThumbnail_pic()).asBitmap().centerCrop().into(lImageView);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // getFilename must be non-null here, or startsWith throws. Names beginning with
            // "photo_" get an extra label appended.
            if(pPicture.getFilename().startsWith("photo_")){
                lTextView.setText(pPicture.getFilename()+"(手机拍照)");
            } else {
                lTextView.setText(pPicture.getFilename());
            }
            
            lView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The index captured when the row was built is passed on, not a value looked
                    // up at click time.
                    jumpToLookPhotoActivity(index);
                }
            });
        }
        return lView;
    }
    
    /**
     * This is the only way to set the activity. Location and file clicks use it directly, while
     * picture clicks do nothing while it is null.
     */
    public void bindActivity(FragmentActivity pFragmentActivity){
        this.mFragmentActivity=pFragmentActivity;
    }
    //点击响应事件
    private void jumpToLookPhotoActivity(int position){
        if (mFragmentActivity!=null) {
            Intent intent=new Intent(mFragmentActivity, ImageShowActivity.class);
            intent.putExtra("url",getImageUrls());
            intent.putExtra("position", position);
            mFragmentActivity.startActivity(intent);
        }
    }
    
    /**
     * Builds the URLs in mPictures order so the "position" extra indexes into the same array. For
     * example, three pictures give a length-3 array, and tapping the second passes position 1.
     */
    private String[] getImageUrls(){
        String[] strings=new String[mPictures.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i]=mPictures.get(i).getOriginal_pic();
        }
        return strings;
    }
    /*
     *附件文件表现形式
     */
    private View createFileItem(final PostFile pFile){
        View lView=null;
        if (pFile != null) {
            int resId=getFileResId(pFile.getFilename());
            lView=mLayoutInflater.inflate(R.layout.task_flow_file_item, null);
            ImageView lImageView=(ImageView) lView.findViewById(R.id.image);
            TextView lTextView=(TextView) lView.findViewById(R.id.text);
            mTextViews.add(lTextView);
            mImageViews.add(lImageView);
            lTextView.setText(pFile.getFilename());
            lImageView.setImageResource(resId);
            lView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // FileViewActivity receives the file through the application instance rather
                    // than an intent extra, so the model is set just before the activity starts.
                    Intent intent=new Intent();
                    intent.setClass(mFragmentActivity, FileViewActivity.class);
                    IworkerApplication.getInstance().setFilesModel(pFile);
                    mFragmentActivity.startActivity(intent);
                }
            });
        }
        return lView;
    }
    /**
     * 根据文件名确定显示的样式。
     */
    public int getFileResId(String fileName) {  
        // The default icon is used when the name is null or no suffix matches.
        int id = R.mipmap.file_default;
        if (null!=fileName) {
            // The check is a case-sensitive test of the raw ending, with no dot. "a.doc" gets the
            // doc icon, but "a.DOC" and "a.docx" fall through to the default.
            if(fileName.endsWith("rar")){//扩展名判断文件种类
                id = R.mipmap.file_rar;
            }else if(fileName.endsWith("doc")){
                id = R.mipmap.file_doc;
            }else if(fileName.endsWith("mp3")){
                id = R.mipmap.file_mp3;
            }else if(fileName.endsWith("pdf")){
                id = R.mipmap.file_pdf;
            }else if(fileName.endsWith("ppt")){
                id = R.mipmap.file_ppt;
            }else if(fileName.endsWith("txt")){
                id = R.mipmap.file_txt;
            }else if(fileName.endsWith("xls")){
                id = R.mipmap.file_xls;
            }
        }
        return id;  
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the view references collected while building rows.
        if (mTextViews != null) {
            mTextViews.clear();
        }
        if (mImageViews != null) {
            mImageViews.clear();
        }
    }
}
