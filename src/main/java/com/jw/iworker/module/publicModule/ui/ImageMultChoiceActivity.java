/*
 * Shows the device's local images in a grid and lets the user tick either one image or up to ten,
 * then hands the picked items back. initEvent reads the optional "type" extra, binds the adapter
 * to the shared selection list and loads images asynchronously through LocalImageObtain. Each tap
 * goes through setSelection. It updates the selection list, the adapter's own selected list and
 * the tick icon of the visible cell, then recounts. Confirming stores the list in the application
 * object and returns RESULT_OK, while back and the title back button return RESULT_CANCELED.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.ImageMultAdapter;
import com.jw.iworker.util.LocalImageObtain;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.ToastUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ImageMultChoiceActivity extends BaseActivity{


    public enum MultipleChoiceType{
        SINGLE,//单选
        MULT//复选
    }

    /**
     * Replaced in initEvent when the caller passes a MultipleChoiceType under the "type" extra.
     */
    private MultipleChoiceType mMultipleChoiceType = MultipleChoiceType.MULT ;//枚举获取单选或复选，没写，默认为复选


    private GridView gridView;

    private ImageMultAdapter imageMultAdapter;//gridview的adapter

    /**
     * Shared with the adapter through setSelectImageInfos and later handed to the application
     * object. It holds FileItem objects, matched by contains and remove.
     */
    private ArrayList<FileItem> mPositionSelect; //已选择的Item集合

    /**
     * -1 means nothing has been picked yet, so the first single-mode tap has no earlier tick to
     * clear.
     */
    private int mSingleChoiceLastPosition = -1 ; //缓存上一次选择的pisition 用于单选

    /**
     * Set to mPositionSelect.size() at the end of every setSelection call. Both the tap limit and
     * the confirm check read it.
     */
    private int count;

    @Override
    protected int getLayoutResId() {
        return R.layout.image_mult_choice;
    }

    @Override
    protected void initView() {

        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });


        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count > 10){
                    ToastUtils.showShort("只能选择10张图片");
                }else{
                    Intent intent = new Intent();
                    // The selection travels through the application singleton rather than as an
                    // extra, so the returned intent carries no data.
                    IworkerApplication.getInstance().setSelectImages(mPositionSelect);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

        setText("选择图片");

        gridView = (GridView) findViewById(R.id.gridView);

    }

    @Override
    protected void initEvent() {
        try {
            /***保存到系统图库中****/
            MediaStore.Images.Media.insertImage(this.getContentResolver(), "file path", "name", "hha");
        } catch (FileNotFoundException e) {
            Logger.v("FileNotFoundException");
        }

        if (getIntent().hasExtra("type")){
            mMultipleChoiceType = (MultipleChoiceType) getIntent().getSerializableExtra("type");
        }

        // Created before the adapter so that the adapter and this activity refer to the same list
        // from the first tap.
        mPositionSelect = new ArrayList<FileItem>();

        imageMultAdapter = new ImageMultAdapter(getApplicationContext());

        imageMultAdapter.setSelectImageInfos(mPositionSelect);

        gridView.setAdapter(imageMultAdapter);

        //获取图片
        LocalImageObtain.getInstance(getApplicationContext()).getImage(new LocalImageObtain.ResultInvoke() {
            @Override
            public void invoke(List<FileItem> fileInfos) {
                // A null result leaves the grid empty. Otherwise the adapter is refreshed with the
                // loaded items.
                if (fileInfos!= null){
                    imageMultAdapter.refresh(fileInfos,true);
                }
            }
        });

        /**
         * 选择图片之后的回调函数
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mMultipleChoiceType == MultipleChoiceType.MULT ){

                   // With 10 images already picked, count is 10, which is greater than 9. Tapping
                   // an unpicked image then only shows the toast, while tapping a picked one still
                   // reaches setSelection and removes it.
                   FileItem fileItem = (FileItem)imageMultAdapter.getItem(position);
                   //已选满时仍允许取消已选的图片
                   if (count > 9 && !mPositionSelect.contains(fileItem)){
                       ToastUtils.showShort("只能选择10张图片");
                   }else{
                       setSelection(fileItem,position,true);
                   }

                }else{
                    // No limit check is needed here, because setSelection keeps at most one item
                    // in this list in single mode.
                    setSelection((FileItem)imageMultAdapter.getItem(position),position,false);
                }
            }
        });

    }


    @Override
    protected void initData() {

    }

    /**
     * 设置已选取的item  把对应的postion 的imageView设置成选取状态,这里是直接找到对应的view，更新图标
     * @param position
     */
    private void setSelection(FileItem pFileItem,int position,boolean isMult){
        //如果集合里没有则保存，否则取消选择
        if (!mPositionSelect.contains(pFileItem)) {
            // In single mode, a new pick first hides the previous cell's tick and empties the
            // list. For example, tapping 3 then 7 leaves only item 7 in mPositionSelect.
            if (!isMult && mSingleChoiceLastPosition != -1){ //单选清除上一个选择状态
                updateView(mSingleChoiceLastPosition,false);
                mPositionSelect.clear();
            }

            // Recorded in both modes but read only in single mode.
            mSingleChoiceLastPosition = position ;
            mPositionSelect.add(pFileItem);
            imageMultAdapter.getSelectedPositionList().add(pFileItem);
            updateView(position,true);
        }else {
            mPositionSelect.remove(pFileItem);
            imageMultAdapter.getSelectedPositionList().remove(pFileItem);
            updateView(position,false);
        }

        count = mPositionSelect.size();
    }

    private void updateView(int index,boolean isDisplay){
        //这里的index，即是adapter里的position
        int visiblePosition = gridView.getFirstVisiblePosition();
        // Grid children exist only for visible cells, so the adapter position is shifted by the
        // first visible one. With cell 12 at the top, position 15 is child 3. An off-screen
        // position gives null, and nothing is changed here.
        View v = gridView.getChildAt(index - visiblePosition);

        if (v != null) {

            ImageView okImageView = (ImageView)v.findViewById(R.id.okImageView);

            okImageView.setVisibility(isDisplay? View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
