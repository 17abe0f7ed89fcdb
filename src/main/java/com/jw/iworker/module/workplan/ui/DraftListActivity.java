/*
 * Shows the user's saved work-plan or expense drafts and hands the one the user taps back to the
 * calling screen. initData reads the draft type from the launching intent, and that type picks
 * both the title and the per-company folder whose files are read. Each file holds one serialized
 * DraftModel; getFileResources loads them all, and they are sorted newest first before going to
 * DraftListAdapter. Tapping a row returns that draft as the activity result. The adapter's delete
 * callback maps a draft's id back to its file name and removes that file through delectFile.
 */
package com.jw.iworker.module.workplan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.commons.RecyclerItemClickListener;
import com.jw.iworker.entity.DraftModel;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.workplan.adapter.DraftListAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 工作计划$日志草稿列表
 * 日志草稿箱界面
 */
public class DraftListActivity extends BaseActivity {

    private RecyclerView mDraftListView; //草稿列表
    private LinearLayoutManager mLinearLayoutManager;
    private DraftListAdapter mDraftListAdapter; //日志草稿Adapter
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Defaults to work-plan drafts so a launch without extras still lists something; initData
     * overwrites it when the intent carries extras.
     */
    private draFtType mDraftType = draFtType.workerPlan;
    //草稿类型
    public enum draFtType {
        workerPlan, //日志草稿
        expense;//报销草稿
    }

    public static final int DRAFT_REQUESt_CODE = 232;

    @Override
    protected int getLayoutResId() {
        return R.layout.act_dreaft_list_layout;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mDraftListView = (RecyclerView) findViewById(R.id.recyclerview);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }



    @Override
    protected void initEvent() {
        // Pull-to-refresh is switched off, so the list is loaded only once, in initData.
        swipeRefreshLayout.setEnabled(false);
        mDraftListView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MotionEvent event) {
                // The cast needs each row's root view to be a SwipeLayout; otherwise it throws
                // ClassCastException.
                SwipeLayout viewGroup = (SwipeLayout) view;
                // A closed row has no delete button showing, so any tap on it selects the draft.
                if (viewGroup.getOpenStatus() == SwipeLayout.Status.Close) {
                    onClickItem(position);
                } else {
                    float dx = event.getX();
                    // With the row swiped open, only taps left of a threshold select it; for a
                    // delete view at left 600 and width 150 the threshold is 450, so a tap at x
                    // 400 selects and a tap at x 500 does not.
                    int left = findViewById(R.id.delete).getLeft() - findViewById(R.id.delete).getWidth();
                    if (dx <= left) {
                        onClickItem(position);
                    }
                }
            }
        }));
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null && mIntent.getExtras() != null) {
            Bundle mBundle = mIntent.getExtras();
            // If the extras lack "draft_type", getSerializable returns null, so no title is set
            // and no folder is chosen, leaving the list empty.
            mDraftType = (draFtType) mBundle.getSerializable("draft_type");
        }

        if (mDraftType == draFtType.workerPlan) {
            setText("日志草稿");
        } else if (mDraftType == draFtType.expense) {
            setText("报销草稿");
        }

        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mDraftListView.setLayoutManager(mLinearLayoutManager);

        mDraftListAdapter = new DraftListAdapter();
        mDraftListAdapter.setDraftItemDelectBack(new DraftListAdapter.DraftItemDelectBack() {
            @Override
            public void itemDelectBack(DraftModel draftModel) {
                if (draftModel != null) {
                    // The id is matched against drafts freshly read from disk rather than the
                    // adapter's data, so a draft whose file cannot be read is never deleted.
                    List<DraftModel> mNewList = getFileResources();
                    if (CollectionUtils.isNotEmpty(mNewList)) {
                        DraftModel mNewWorkerPlan = null;
                        for (int i = 0; i < mNewList.size(); i++) {
                            DraftModel mShowWorkPlan = mNewList.get(i);
                            if (mShowWorkPlan != null && mShowWorkPlan.getId() == draftModel.getId()) {
                                mNewWorkerPlan = mShowWorkPlan;
                                break;
                            }
                        }
                        if (mNewWorkerPlan != null) {
                            // Builds the stored file name from type and id; for a work-plan draft
                            // with id 7 this gives "workerPlan7.txt". If the type matches neither
                            // case, the name stays empty and delectFile does nothing.
                            String fileName = "";
                            if (mDraftType == draFtType.workerPlan) {
                                fileName = "workerPlan" + mNewWorkerPlan.getId() + ".txt";
                            } else if (mDraftType == draFtType.expense) {
                                fileName = "expense" + mNewWorkerPlan.getId() + ".txt";
                            }
                            delectFile(fileName);
                        }
                    }
                }

            }
        });
        mDraftListView.setAdapter(mDraftListAdapter);

        // A null result, from a missing folder, an empty folder or a read error, leaves the
        // adapter without data.
        List<DraftModel> mDraftModel = getFileResources();

        if (mDraftModel != null && mDraftModel.size() > 0) {
            Collections.sort(mDraftModel, new Comparator<DraftModel>() {
                @Override
                public int compare(DraftModel lhs, DraftModel rhs) {
                    // Sorts descending by creation time: for lhs 100 and rhs 200 it returns 100,
                    // placing the newer rhs first.
                    return (int) (rhs.getCreate_at() - lhs.getCreate_at());
                }
            });
            mDraftListAdapter.notifyDataChange(mDraftModel);
        }

    }

    /**
     * 返回选中的草稿
     */
    private void onClickItem(int point) {
        // The position comes from the touch listener, so the adapter must map it to a row; a null
        // model means the tap is ignored.
        if (mDraftListAdapter != null) {
            DraftModel draftModel = mDraftListAdapter.getDataAtPosition(point);
            if (draftModel != null) {
                Intent mIntent = new Intent();
                // The caller reads the chosen draft from the "back_data" extra when it gets
                // RESULT_OK.
                mIntent.putExtra("back_data", draftModel);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    /**
     * Deserializes every regular file in the current type's folder into a list, returning null
     * when there is nothing to read or any file fails.
     */
    private List<DraftModel> getFileResources() {
        List<DraftModel> mFileWorkPlan = null;
        File file = null;
        if (mDraftType == draFtType.workerPlan) {
            // Drafts are kept per company: the draft root, then a folder per type, then the
            // current company id taken from preferences.
            file = new File(FileUtils.DRAFT_FILE_DISK_DIR + "workerPlanDraft" + File.separator + PreferencesUtils.getCompanyID(IworkerApplication.getContext()) + File.separator);
        } else if (mDraftType == draFtType.expense) {
            file = new File(FileUtils.DRAFT_FILE_DISK_DIR + "expenseDraft" + File.separator + PreferencesUtils.getCompanyID(IworkerApplication.getContext()) + File.separator);
        }
        if (file != null) {
            if (file.isDirectory()) {
                if (file.isDirectory()) {
                    FileInputStream fis = null;
                    ObjectInputStream ois = null;
                    try {
                        String[] filelist = file.list();
                        // An empty folder yields null rather than an empty list; an empty list
                        // comes back only when every entry is a subfolder or deserializes to null.
                        if (filelist != null && filelist.length > 0) {
                            mFileWorkPlan = new ArrayList<DraftModel>();
                            for (int i = 0; i < filelist.length; i++) {
                                File readfile = new File(file.getAbsolutePath() + File.separator + filelist[i]);
                                if (!readfile.isDirectory()) {
                                    fis = new FileInputStream(readfile);
                                    ois = new ObjectInputStream(fis);
                                    // Each file must hold exactly one serialized DraftModel; a
                                    // file of any other type raises an exception that the catch
                                    // below handles.
                                    DraftModel mWorkPlan = (DraftModel) ois.readObject();
                                    ois.close();
                                    fis.close();
                                    if (mWorkPlan != null) {
                                        mFileWorkPlan.add(mWorkPlan);
                                    }
                                }//end if
                            }//end for

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The result is all or nothing: one unreadable file drops the drafts
                        // already read, and the method returns null.
                        mFileWorkPlan = null;
                    } finally {
                        // The streams were already closed inside the loop; this second close
                        // covers a failure that left the last pair open.
                        if (fis != null && ois != null) {
                            try {
                                ois.close();
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    return mFileWorkPlan;
                }

            }

        }
        // Reached when the type is unknown or the folder does not exist.
        return null;
    }

    /**
     * Deletes the named file from the current type's per-company folder, if one with exactly that
     * name exists there. Errors are only printed.
     */
    private void delectFile(String fileName) {
        try {
            if (StringUtils.isNotBlank(fileName)) {
                File file = null;
                if (mDraftType == draFtType.workerPlan) {
                    file = new File(FileUtils.DRAFT_FILE_DISK_DIR + "workerPlanDraft" + File.separator + PreferencesUtils.getCompanyID(IworkerApplication.getContext()) + File.separator);
                } else if (mDraftType == draFtType.expense) {
                    file = new File(FileUtils.DRAFT_FILE_DISK_DIR + "expenseDraft" + File.separator + PreferencesUtils.getCompanyID(IworkerApplication.getContext()) + File.separator);
                }
                if (file != null) {
                    if (file.isDirectory()) {
                        if (file.isDirectory()) {
                            String[] filelist = file.list();
                            if (filelist != null && filelist.length > 0) {
                                for (int i = 0; i < filelist.length; i++) {
                                    // An exact name match is needed, so a draft file saved under
                                    // any other naming scheme is left in place.
                                    if (filelist[i].equals(fileName)) {
                                        File mDelectfile = new File(file.getAbsolutePath() + File.separator + fileName);
                                        // Subfolders are skipped, so only a regular file of that
                                        // name is removed.
                                        if (!mDelectfile.isDirectory()) {
                                            mDelectfile.delete();
                                        }
                                    }
                                }//end for

                            }//end if
                        }//end if
                    }//end if
                }//end if
            }//end if

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
