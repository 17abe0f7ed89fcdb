/*
 * A vertical LinearLayout widget that lets the user attach photos and documents, showing photos in
 * a five-column grid and documents as name labels in a two-column grid. Clicking the header row
 * either opens the camera directly or shows a chooser, and the chosen camera, gallery or document
 * screen is launched through the bound activity. The host must call bindActivity first and forward
 * its onActivityResult here, because results are picked up only in that method. Each grid is
 * created on first use and removed, with its field nulled, when its last item is deleted. Items
 * loaded through addPictures and addFiles are flagged as coming from the server, so getFileItems
 * leaves them out and getServiceFileItems returns their ids.
 */
package com.jw.iworker.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.ImageMultChoiceActivity;
import com.jw.iworker.module.publicModule.ui.ImageShowActivity;
import com.jw.iworker.module.publicModule.ui.SelectDocActivity;
import com.jw.iworker.module.publicModule.ui.adapter.ImageMultAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.TakePhotoUtil;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadFileAndImageView extends LinearLayout {
    /**
     * Request codes used when launching the pickers; onActivityResult dispatches on exactly these
     * values, so the host's own requests should use other codes.
     */
    public static final int REQUEST_CODE_GET_PHOTO = 10000;
    public static final int REQUEST_CODE_TAKE_PHOTO = 10001;
    public static final int REQUEST_CODE_GET_FILE = 10002;
    /**
     * Set by bindActivity; every dialog and launch goes through it, and the header click does
     * nothing while it is null.
     */
    private FragmentActivity mFragmentActivity;
    private Context mContext;

    private ContentRelativeLayout lContentRelativeLayout;
    private FixedGridView mGridView;
    private GridLayout mGridLayout;
    private List<TextView> mTextViews;
    private ImageMultAdapter imageMultAdapter;
    /**
     * Photo items shown in the grid view, both server and local; each change is pushed to the
     * adapter with refresh.
     */
    private List<FileItem> lPhotoItems = null;
    /**
     * Document items shown as labels in the grid layout; the label grid is rebuilt from this list
     * on every refresh.
     */
    private List<FileItem> mFileItems = null;
    /**
     * Options resource for the chooser dialog; the tapped index is mapped by fileType, so for
     * ALL_FILE the order must be camera, gallery, documents, and for PHOTO_FILE gallery,
     * documents.
     */
    private int array = R.array.add_file_list;
    /**
     * Path where the camera intent writes its photo, read back when the capture result arrives.
     */
    private String tmpPath;
    private int mFileMargin;
    private int mFileWidth;
    private int mTextPadding;
    private static final int COLUMNS = 5;
    /**
     * Becomes 1 once the user starts a pick, and stays 1 until the host calls setTheClickType.
     */
    private int mHasClick = 0;
    private FileType fileType = FileType.ALL_FILE;

    public enum FileType {
        ALL_FILE,   //所有能力
        PHOTO_FILE, //文件，相册
        TAKE_PHOTO  //照相
    }

    public LoadFileAndImageView(Context context) {
        this(context, null);
    }

    public LoadFileAndImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFileAndImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The header row is added here as child 0; createGridView inserts the photo grid at index 1,
     * so it always sits directly below the header.
     */
    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mTextPadding = context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addView(createAddFileLayout(context));
    }

    /**
     * 绑定Activity
     */
    public void bindActivity(FragmentActivity pFragmentActivity) {
        this.mFragmentActivity = pFragmentActivity;
    }

    /**
     * 设置要添加附件的名字
     *
     * @param mLeftName
     */
    public void setLeftTextViewText(String mLeftName) {
        lContentRelativeLayout.setLeftTextViewText(mLeftName);
    }

    /**
     * 设置要添加附件的图标
     *
     * @param resId
     */
    public void setLeftImageResource(int resId) {
        lContentRelativeLayout.setLeftImageResource(resId);
    }

    /**
     * 更换对话框选项数组
     *
     * @param array
     */
    public void setChangeArray(int array) {
        this.array = array;
    }

    /**
     * 添加对应的图片
     *
     * @param pLocalFileItem
     */
    public void add(FileItem pLocalFileItem) {
        // The grid must exist before refresh, since createGridView is what creates
        // imageMultAdapter.
        createGridView(mContext);
        if (lPhotoItems == null) {
            lPhotoItems = new ArrayList<FileItem>();
        }
        lPhotoItems.add(pLocalFileItem);
        imageMultAdapter.refresh(lPhotoItems, false);
        requestFocus();
    }

    /**
     * A null or empty list is ignored; otherwise the pictures are converted to server-flagged
     * items, appended, and the grid is created if needed and refreshed.
     */
    public void addPictures(List<PostPicture> mAddPictures) {
        if (CollectionUtils.isNotEmpty(mAddPictures)) {
            if (lPhotoItems == null) {
                lPhotoItems = new ArrayList<FileItem>();
            }
            lPhotoItems.addAll(pictureModelToChangeFileItem(mAddPictures));
            createGridView(mContext);
            imageMultAdapter.refresh(lPhotoItems, false);
        }
    }

    /**
     * A null or empty list is ignored; otherwise documents are appended as server-flagged items
     * and the label grid is rebuilt from the whole list.
     */
    public void addFiles(List<PostFile> mAddFiles) {
        if (CollectionUtils.isNotEmpty(mAddFiles)) {
            if (mFileItems == null) {
                mFileItems = new ArrayList<FileItem>();
            }
            mFileItems.addAll(fileModelToChangeFileItem(mAddFiles));
            createGridLayout(mContext);
            refreshGridLayout(mContext, mFileItems);
        }
    }

    /**
     * 选择类型
     *
     * @param type
     */
    public void setFileType(FileType type) {
        fileType = type;
    }

    /**
     * Builds the header row with a default icon and label, and wires its click to the pick flow.
     */
    private ContentRelativeLayout createAddFileLayout(Context context) {
        lContentRelativeLayout = new ContentRelativeLayout(context);
        lContentRelativeLayout.setLeftImageResource(R.mipmap.a0x);
        lContentRelativeLayout.setLeftTextViewText("添加附件");
        lContentRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragmentActivity != null) {
                    // TAKE_PHOTO skips the chooser dialog and opens the camera straight away.
                    if (fileType == FileType.TAKE_PHOTO) {
                        mHasClick = 1;
                        getPicFromCapture();
                    } else {
                        PromptManager.showListNoTitle(mFragmentActivity, array, new PromptManager.OnListItemSelectedInvoke() {
                            @Override
                            public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                                mHasClick = 1;
                                // Index mapping by type: for ALL_FILE, 0 is camera, 1 is gallery
                                // and any other index is documents; for PHOTO_FILE, 0 is gallery
                                // and any other index is documents.
                                if (fileType == FileType.ALL_FILE) {
                                    if (pWhich == 0) {
                                        getPicFromCapture();
                                    } else if (pWhich == 1) {
                                        getPicFromGalley();
                                    } else {
                                        getFileFromSd();
                                    }
                                } else if (fileType == FileType.PHOTO_FILE) {
                                    if (pWhich == 0) {
                                        getPicFromGalley();
                                    } else {
                                        getFileFromSd();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });

        return lContentRelativeLayout;
    }

    /**
     * Lets the host tell whether the user has started a pick since the last reset.
     */
    public int getTheClickType() {
        return mHasClick;
    }

    public void setTheClickType() {
        mHasClick = 0;
    }

    /**
     * Creates the grid and adapter once and returns the existing grid afterwards. The cell width
     * is (screen width minus four subtitle margins) divided by five; for example, a 1080 px screen
     * with a 30 px margin gives (1080 - 120) / 5 = 192 px.
     */
    private GridView createGridView(Context context) {
        if (mGridView == null) {
            mGridView = new com.jw.iworker.widget.FixedGridView(context);
            mGridView.setNumColumns(COLUMNS);
            LinearLayout.LayoutParams mGridViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mGridViewParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            mGridViewParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            mGridViewParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            mGridViewParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            mGridView.setLayoutParams(mGridViewParams);
            imageMultAdapter = new ImageMultAdapter(context);
            imageMultAdapter.setWidth((BaseActivity.sScreenWidth - context.getResources().getDimensionPixelOffset(R.dimen.subtitle_margin) * 4) / COLUMNS);
            imageMultAdapter.setColumCount(COLUMNS);
            mGridView.setAdapter(imageMultAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Tapping a photo offers an action list in which index 0 opens the viewer and
                    // index 1 deletes the photo.
                    PromptManager.showListNoTitle(mFragmentActivity, R.array.image_action, new PromptManager.OnListItemSelectedInvoke() {
                        @Override
                        public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                            if (pWhich == 0) {
                                jumpToLookPhotoActivity(position);
                            } else if (pWhich == 1) {
                                // The photo is removed from both the list and the adapter. When
                                // the adapter reports none left, the grid is detached and nulled,
                                // so the next add builds a fresh one at index 1.
                                lPhotoItems.remove(position);
                                if (imageMultAdapter.removeItem(position) == 0) {
                                    removeView(mGridView);
                                    mGridView = null;
                                }
                            }
                        }
                    });
                }
            });
            addView(mGridView, 1);
        }
        return mGridView;
    }

    /**
     * Opens the full-screen viewer with every photo URL and the index of the tapped one.
     */
    private void jumpToLookPhotoActivity(int position) {
        Intent intent = new Intent(mFragmentActivity, ImageShowActivity.class);
        intent.putExtra("url", getImageUrls());
        intent.putExtra("position", position);
        mFragmentActivity.startActivity(intent);
    }

    /**
     * Builds one URL per adapter item: server items use their URL, which is the original picture,
     * and local ones use getImageUrl.
     */
    private String[] getImageUrls() {
        String[] urls = new String[imageMultAdapter.getCount()];
        for (int i = 0; i < urls.length; i++) {
            FileItem mNewfile = (FileItem) imageMultAdapter.getItem(i);
            if (mNewfile.isComeService()) {
                urls[i] = mNewfile.getUrl();
            } else {
                urls[i] = mNewfile.getImageUrl();
            }
        }
        return urls;
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<FileItem> getFileItems() {
        List<FileItem> fileItems = new ArrayList<>();
        if (imageMultAdapter != null) {
            List<FileItem> mListFile = imageMultAdapter.getData();
            if (CollectionUtils.isNotEmpty(mListFile)) {
                for (FileItem fileItem : mListFile) {
                    if (!fileItem.isComeService()) {
                        fileItems.add(fileItem);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(mFileItems)) {
            for (FileItem fileItem : mFileItems) {
                if (!fileItem.isComeService()) {
                    fileItems.add(fileItem);
                }
            }
        }
        return fileItems;
    }

    /**
     * The counterpart of getFileItems: it returns only the ids of server-flagged photos and
     * documents, in that order.
     */
    public List<Integer> getServiceFileItems() {
        List<Integer> fileItems = new ArrayList<>();
        if (imageMultAdapter != null) {
            List<FileItem> mListFile = imageMultAdapter.getData();
            if (CollectionUtils.isNotEmpty(mListFile)) {
                for (FileItem fileItem : mListFile) {
                    if (fileItem.isComeService()) {
                        fileItems.add(fileItem.getId());
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(mFileItems)) {
            for (FileItem fileItem : mFileItems) {
                if (fileItem.isComeService()) {
                    fileItems.add(fileItem.getId());
                }
            }
        }
        return fileItems;
    }

    /**
     * Creates the label grid once and appends it after all other children. Each label is half the
     * width left after two horizontal margins; for example, a 1080 px screen with 48 px margins
     * gives (1080 - 96) / 2 = 492 px.
     */
    private GridLayout createGridLayout(Context context) {
        if (mGridLayout == null) {
            mGridLayout = new GridLayout(context);
            mFileWidth = (BaseActivity.sScreenWidth - context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2) / 2;
            mFileMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_8dp);
            mTextViews = new ArrayList<>();
            mGridLayout.setColumnCount(2);
            mGridLayout.setOrientation(GridLayout.HORIZONTAL);
            LinearLayout.LayoutParams mGridLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mGridLayoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            mGridLayoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            // The top margin is added only when no photo grid exists at that moment, because the
            // photo grid above it already carries a bottom margin.
            if (mGridView == null) {
                mGridLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            }
            mGridLayoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
            mGridLayout.setLayoutParams(mGridLayoutParams);
            addView(mGridLayout);
        }
        return mGridLayout;
    }

    /**
     * Removes all labels and recreates one per item, so callers pass the full list rather than
     * only the new items.
     */
    private void refreshGridLayout(Context context, List<FileItem> pFileItems) {
        mGridLayout.removeAllViews();
        for (int i = 0; i < pFileItems.size(); i++) {
            TextView lTextView = new TextView(context);
            GridLayout.LayoutParams la = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(mFileWidth, context.getResources().getDimensionPixelOffset(R.dimen.activity_48)));
            la.rightMargin = mFileMargin;
            la.bottomMargin = mFileMargin;
            lTextView.setLayoutParams(la);
            lTextView.setSingleLine();
            lTextView.setGravity(Gravity.CENTER);
            lTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            lTextView.setPadding(mTextPadding, 0, mTextPadding, 0);
            lTextView.setBackgroundResource(R.drawable.icon_jw_status_icon_bg);
            lTextView.setText(pFileItems.get(i).getName());
            // The item is stored as the tag so that the delete handler can find its label with
            // findViewWithTag.
            lTextView.setTag(pFileItems.get(i));
            final FileItem lFileItem = pFileItems.get(i);
            lTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromptManager.showMessageWithBtnDialog(mFragmentActivity, "是否删除", "是否删除该文档?", new OnDialogClickInvoke() {
                        @Override
                        public void onPositiveInvoke() {
                            // Deletion removes both the label and the item. An empty list detaches
                            // the grid and nulls the field, and the next document pick recreates
                            // it.
                            mGridLayout.removeView(mGridLayout.findViewWithTag(lFileItem));
                            mFileItems.remove(lFileItem);
                            if (mFileItems.size() == 0) {
                                removeView(mGridLayout);
                                mGridLayout = null;
                            }
                        }

                        @Override
                        public void onNegativeInvoke() {

                        }
                    });
                }
            });
            mTextViews.add(lTextView);
            mGridLayout.addView(lTextView);

            // This assumes the widget's grandparent is a ScrollView; any other parent, or a
            // missing one, throws and is only logged. Posting delays the scroll until the new
            // labels have been laid out.
            try {
                final ScrollView parent = (ScrollView) getParent().getParent();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.fullScroll(FOCUS_DOWN);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 拍照
     */
    private void getPicFromCapture() {
        // The path is read after dispatching, so it refers to the file the new capture intent
        // writes to.
        TakePhotoUtil.dispatchTakePictureIntent(mFragmentActivity, REQUEST_CODE_TAKE_PHOTO);
        tmpPath = TakePhotoUtil.getPath();
    }

    /**
     * 从图库选择
     */
    private void getPicFromGalley() {
        // Gallery selection requires external storage; without it the user only sees a toast.
        if (!FileUtils.checkSDCardExist()) {
            ToastUtils.showShort("没有SD卡");
        } else {
            Intent intent = new Intent();
            intent.setClass(mFragmentActivity, ImageMultChoiceActivity.class);
            mFragmentActivity.startActivityForResult(intent, REQUEST_CODE_GET_PHOTO);
        }

    }

    /**
     * 从sd卡选择
     */
    private void getFileFromSd() {
        // Document selection has the same storage check, then opens the document picker for a
        // result.
        if (!FileUtils.checkSDCardExist()) {
            ToastUtils.showShort("没有SD卡");
        } else {
            Intent intent = new Intent();
            intent.setClass(mFragmentActivity, SelectDocActivity.class);
            mFragmentActivity.startActivityForResult(intent, REQUEST_CODE_GET_FILE);
        }

    }

    /**
     * Results other than RESULT_OK are ignored entirely. The photo list is created up front, even
     * for document results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == mFragmentActivity.RESULT_OK) {
            if (lPhotoItems == null) {
                lPhotoItems = new ArrayList<FileItem>();
            }
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // A blank path or a missing file means nothing is added, but the empty grid is
                // still created first when the path is not blank.
                if (StringUtils.isNotBlank(tmpPath)) {
                    createGridView(mContext);
                    File tmpFile = new File(tmpPath);
                    if (null != tmpFile && tmpFile.isFile()) {
                        int degree = ImageUtils.getBigMapRotation(tmpPath);
                        Bitmap mBitmap = null;
                        // When the image has a rotation angle above zero, the scaled bitmap is
                        // rotated by that angle before its bytes are stored; otherwise the scaled
                        // bitmap is stored as is.
                        if (degree > 0) {
                            mBitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.getSuitableBitmap(tmpPath), degree);
                        } else {
                            mBitmap = ImageUtils.getSuitableBitmap(tmpPath);
                        }
                        FileItem mFileItem = new FileItem(ImageUtils.bitmap2Bytes(mBitmap));
                        // The thumbnail is the file URI of the captured photo, while the item
                        // itself holds the bitmap bytes and the path.
                        mFileItem.setThumbnailsUrl(Uri.fromFile(tmpFile).toString());
                        mFileItem.setmFilePath(tmpPath);
                        mFileItem.setType("image");
                        mFileItem.setTypeUpdate(FileItem.FILE_IMAGE_TYPE);
                        lPhotoItems.add(mFileItem);
                        imageMultAdapter.refresh(lPhotoItems, false);
                        requestFocus();
                    }
                }
            } else if (requestCode == REQUEST_CODE_GET_PHOTO) {
                // The gallery picker hands back its selection through the application object; a
                // null selection shows an error toast instead.
                if (IworkerApplication.getInstance().getSelctImages() != null) {
                    lPhotoItems.addAll(IworkerApplication.getInstance().getSelctImages());
                    createGridView(mContext);
                    // Unlike camera and add calls, this refresh passes true.
                    imageMultAdapter.refresh(lPhotoItems, true);
                    requestFocus();
                } else {
                    ToastUtils.showShort("选择图片出错,请重新选择");
                }
            } else if (requestCode == REQUEST_CODE_GET_FILE) {
                // The document picker likewise returns its choices through the application object,
                // and they are appended to any existing documents.
                if (IworkerApplication.getInstance().getFileItems() != null) {
                    createGridLayout(mContext);
                    if (mFileItems == null) {
                        mFileItems = new ArrayList<FileItem>();
                    }
                    mFileItems.addAll(IworkerApplication.getInstance().getFileItems());
                    refreshGridLayout(mContext, mFileItems);
                } else {
                    ToastUtils.showShort("选择文件出错,请重新选择");
                }
            }
        }
    }

    private List<FileItem> fileModelToChangeFileItem(List<PostFile> mAddFiles) {
        List<FileItem> mFileItemList = new ArrayList<>();
        for (PostFile filesModel : mAddFiles) {
            FileItem fileItem = new FileItem();
            // The id is converted to a string and parsed back to an int, so a value outside the
            // int range throws NumberFormatException.
            fileItem.setId(Integer.parseInt(filesModel.getId() + ""));
            fileItem.setName(filesModel.getFilename());
            fileItem.setIsComeService(true);
            mFileItemList.add(fileItem);
        }
        return mFileItemList;
    }

    /**
     * Server pictures keep both URLs, the thumbnail for the grid and the original for the viewer,
     * and are flagged so that getFileItems skips them.
     */
    private List<FileItem> pictureModelToChangeFileItem(List<PostPicture> pictures) {
        List<FileItem> mFileItemList = new ArrayList<>();
        for (PostPicture picturesModel : pictures) {
            FileItem fileItem = new FileItem();
            fileItem.setId(picturesModel.getId());
            fileItem.setName(picturesModel.getFilename());
            fileItem.setThumbnailsUrl(picturesModel.getThumbnail_pic());//缩略图url
            fileItem.setUrl(picturesModel.getOriginal_pic());//原图url
            fileItem.setIsComeService(true);
            mFileItemList.add(fileItem);
        }
        return mFileItemList;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lContentRelativeLayout != null) {
            lContentRelativeLayout = null;
        }
        if (mGridView != null) {
            mGridView = null;
        }
        if (mGridLayout != null) {
            mGridLayout = null;
        }
        if (mTextViews != null) {
            mTextViews.clear();
        }
    }
}
