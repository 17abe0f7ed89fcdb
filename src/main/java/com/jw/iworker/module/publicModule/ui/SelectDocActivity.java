/*
 * Lets the user browse external storage one folder at a time, pick up to ten documents whose
 * extension is in FILE_TYPES, and return them to the caller. initData lists the storage root
 * through refreshFiles. refreshFiles builds rows with getAllFiles, sorts them with FileComparator,
 * re-marks rows already in mSelectFiles and remembers the parent folder. Tapping a document
 * toggles it in mSelectFiles, and tapping a folder opens it. Cancel and back climb to parentFile
 * or close the screen. Confirm returns RESULT_OK only when something is selected and the total
 * size is at most 10 MB.
 */
package com.jw.iworker.module.publicModule.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.adapter.SelectDocAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectDocActivity extends BaseActivity {

    /**
     * Extensions are matched against the text after the last dot with String equals, so "PDF" in
     * upper case does not match.
     */
    public static final List<String> FILE_TYPES = new ArrayList<>();
    /**
     * Rows currently shown. The adapter receives this same list object, so refreshFiles clears and
     * refills it in place rather than replacing it.
     */
    private List<FileItem> mOldFileInfos;
    /**
     * Files picked so far, kept across folder changes. Entries are matched by URL, not by
     * identity, because every refresh builds new FileItem objects.
     */
    private List<FileItem> mSelectFiles;
    private ListView mDocLv;
    private SelectDocAdapter mSelectDocAdapter;

    {
        FILE_TYPES.add("pdf");
        FILE_TYPES.add("doc");
        FILE_TYPES.add("docx");
        FILE_TYPES.add("xls");
        FILE_TYPES.add("xlsx");
        FILE_TYPES.add("ppt");
        FILE_TYPES.add("pptx");
        FILE_TYPES.add("txt");
    }

    {
        mOldFileInfos = new ArrayList<FileItem>();
        mSelectFiles = new ArrayList<>();
    }

    private final File path = Environment.getExternalStorageDirectory();
    /**
     * Parent of the last folder that listed at least one row; checkIsfinish uses it for cancel and
     * back navigation.
     */
    private File parentFile = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_select_file_layout;
    }

    @Override
    protected void initView() {
        setLeftText(R.string.is_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsfinish();
            }
        });
        setRightText(R.string.is_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CollectionUtils.isEmpty(mSelectFiles)) {
                    ToastUtils.showShort("请选择文件!");
                } else if (getFileSize() > 1024 * 1024 * 10) {
                    ToastUtils.showShort("所选文件大小过大");
                } else {
                    Intent intent = new Intent();
                    // The selection reaches the caller through the application singleton, not
                    // through intent extras, so the caller has to read it there after RESULT_OK.
                    IworkerApplication.getInstance().setFileItems(mSelectFiles);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mDocLv = (ListView) findViewById(R.id.select_doc_lv);
    }

    @Override
    public void initEvent() {
        setText("选择文件");
        mSelectDocAdapter = new SelectDocAdapter(this);
        mSelectDocAdapter.setData(mOldFileInfos);
        mDocLv.setAdapter(mSelectDocAdapter);
        if (IworkerApplication.getInstance().getFileItems() != null) {
        }
        mDocLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectDocAdapter.getItem(position) != null) {
                    FileItem mFileItem = (FileItem) mSelectDocAdapter.getItem(position);
                    if (mFileItem != null) {
                        // 0 marks a selectable document, 1 a directory
                        if (mFileItem.isFileType == 0) {
                            if (mFileItem.isSelect()) {
                                mFileItem.setSelect(false);
                                removeSelectFile(mFileItem);
                            } else {
                                // The check runs before adding, so the list never exceeds ten
                                // entries; deselecting still works at the cap.
                                if (mSelectFiles.size() >= 10) {
                                    ToastUtils.showShort("最多只能选10个文件");
                                    return;
                                }
                                mSelectFiles.add(mFileItem);
                                mFileItem.setSelect(true);
                            }
                            mSelectDocAdapter.notifyDataSetChanged();
                        } else {
                            // If the folder is empty, refreshFiles keeps the current listing and
                            // only shows a toast.
                            File newFile = new File(mFileItem.getUrl());
                            if (newFile.isDirectory()) {
                                refreshFiles(newFile);
                            }
                        }
                    }
                }
                // Runs after every tap, folder taps included, so the count on the confirm label
                // always matches mSelectFiles.
                refreshSureText();
            }
        });
    }

    @Override
    protected void initData() {
        refreshFiles(path);
    }


    /**
     * Sums the sizes of the selected items in a long, skipping null entries.
     */
    private long getFileSize() {
        int size = mSelectFiles.size();
        long mFileSize = 0;
        for (int i = 0; i < size; i++) {
            FileItem mFileItem = mSelectFiles.get(i);
            if (mFileItem != null) {
                mFileSize += mFileItem.getFileSize();
            }
        }
        return mFileSize;
    }

    /**
     * Builds rows for the direct children of one folder, without recursion. Readable, non-hidden
     * folders become type 1 rows. Every other entry, including hidden or unreadable folders, is
     * kept only if its extension is listed. A null result from listFiles (an unreadable or
     * non-folder path) gives an empty list.
     */
    private List<FileItem> getAllFiles(File root) {
        List<FileItem> mCurrentFileInfos = new ArrayList<FileItem>();
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isDirectory() && f.canRead() && !f.isHidden()) {
                    String fileName = f.getName();
                    FileItem mFileInfo = new FileItem();
                    mFileInfo.setUrl(f.getAbsolutePath());
                    // Giving this folder the largest possible id makes FileComparator put it first
                    // among folders.
                    if ("iWorker".equals(fileName)) {
                        mFileInfo.setId(Integer.MAX_VALUE);
                    }
                    mFileInfo.setName(fileName);
                    mFileInfo.setIsFileType(1);
                    mFileInfo.setLastUpdateTime(f.lastModified());
                    mFileInfo.setFileSize(f.length());
                    mCurrentFileInfos.add(mFileInfo);
                } else {
                    String fileName = f.getName();
                    // With no dot, lastIndexOf returns -1 and the whole name becomes the
                    // extension; "README" stays "README" and is dropped.
                    fileName = fileName.substring(fileName.lastIndexOf(".") + 1);
                    if (FILE_TYPES.contains(fileName)) {
                        System.out.println(f);
                        FileItem mFileInfo = new FileItem();
                        mFileInfo.setTypeUpdate(1);
                        mFileInfo.setUrl(f.getAbsolutePath());
                        mFileInfo.setmFilePath(f.getAbsolutePath());
                        mFileInfo.setName(f.getName());
                        mFileInfo.setType(fileName);
                        mFileInfo.setSelect(false);
                        mFileInfo.setThumbnailsUrl(getThumbUrl(mFileInfo.getType()));
                        mFileInfo.setLastUpdateTime(f.lastModified());
                        mFileInfo.setFileSize(f.length());
                        mFileInfo.setIsFileType(0);
                        mCurrentFileInfos.add(mFileInfo);
                    }
                }
            }
        }
        return mCurrentFileInfos;
    }

    /**
     * Maps an extension to a drawable URI string. doc and docx share the text icon, and txt or any
     * unknown type falls to the generic icon. A null type throws NullPointerException.
     */
    public static String getThumbUrl(String type) {
        return type.equals("pdf") ? "drawable://" + R.drawable.logo_doc_pdf
                : (type.equals("doc") || type.equals("docx")) ? "drawable://" + R.drawable.logo_doc_txt
                : (type.equals("xls") || type.equals("xlsx")) ? "drawable://" + R.drawable.logo_doc_excel
                : (type.equals("ppt") || type.equals("pptx")) ? "drawable://" + R.drawable.logo_doc_ppt :
                "drawable://" + R.drawable.logo_doc_other;
    }

    /**
     * Orders folders (isFileType 1) before documents (0), then higher id first, then name ignoring
     * case. Example: the "iWorker" folder comes before folders "A" and "b", and those two, with
     * equal ids, sort as "A", "b".
     */
    private class FileComparator implements Comparator<FileItem> {
        public int compare(FileItem lhs, FileItem rhs) {

            int fileType = rhs.isFileType - lhs.isFileType;
            if (fileType == 0) {
                if (rhs.getId() - lhs.getId() != 0) {
                    fileType = rhs.getId() - lhs.getId();
                } else {
                    fileType = lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            }
            return fileType;
        }

        @Override
        public boolean equals(Object object) {
            return false;
        }
    }

    /**
     * The confirm label shows the selection count, for example 确定(3) for three files.
     */
    private void refreshSureText() {
        if (CollectionUtils.isEmpty(mSelectFiles)) {
            setRightText("确定(0)");
        } else {
            setRightText("确定(" + mSelectFiles.size() + ")");
        }
    }

    /**
     * Scans from the end and removes only the first entry whose URL matches.
     */
    private void removeSelectFile(FileItem mFileItem) {
        if (CollectionUtils.isEmpty(mSelectFiles) || mFileItem == null) {
            return;
        }
        int len = mSelectFiles.size();
        for (int i = len - 1; i >= 0; i--) {
            if (mFileItem.getUrl().equals(mSelectFiles.get(i).getUrl())) {
                mSelectFiles.remove(i);
                return;
            }
        }
    }

    /**
     * When the folder yields no rows, the listing and parentFile stay as they were, so the user
     * remains in the previous folder.
     */
    private void refreshFiles(File path) {
        List<FileItem> mNewFileInfos = getAllFiles(path);
        if (CollectionUtils.isNotEmpty(mNewFileInfos)) {
            mOldFileInfos.clear();
            mOldFileInfos.addAll(mNewFileInfos);
            Collections.sort(mOldFileInfos, new FileComparator());
            // Needed because new rows start unselected. Without it, reopening a folder would show
            // earlier picks as unchecked even though they are still in mSelectFiles.
            isToJudge(mOldFileInfos);
            mSelectDocAdapter.setData(mOldFileInfos);
            mSelectDocAdapter.notifyDataSetChanged();
            parentFile = path.getParentFile();
        } else {
            ToastUtils.showShort("该文件夹为空!");
        }
    }

    /**
     * Marks every row whose URL equals a selected file's URL, comparing each selected file with
     * each row.
     */
    private void isToJudge(List<FileItem> mNewFiles) {
        if (CollectionUtils.isNotEmpty(mSelectFiles) && CollectionUtils.isNotEmpty(mNewFiles)) {
            int len = mSelectFiles.size();
            int size = mNewFiles.size();
            for (int i = len - 1; i >= 0; i--) {
                for (int j = 0; j <= size - 1; j++) {
                    if (mNewFiles.get(j).getUrl().equals(mSelectFiles.get(i).getUrl())) {
                        mNewFiles.get(j).setSelect(true);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        checkIsfinish();
    }

    /**
     * Cancel and back both go up one level while a parent is known. Example: from
     * /storage/emulated/0/Download, back lists /storage/emulated/0; from there the parent is
     * /storage/emulated, so the next back closes the screen without setting a result.
     */
    private void checkIsfinish() {
        if (parentFile != null && !parentFile.getPath().equals("/storage/emulated")) {
            refreshFiles(parentFile);
        } else {
            finish();
        }
    }

}
