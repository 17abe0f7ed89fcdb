/*
 * Screen that creates a new group or edits an existing one, chosen by whether a non-zero group id
 * arrives in the intent. Tapping a row opens a sub-screen for a result: the text editor, the
 * member picker, the gallery picker or the camera. onActivityResult writes each result back into
 * the shared fields: currentView, the three member collections, mPhotoItems and tmpPath. The
 * confirm button builds request parameters from the row texts and the member list, sends the first
 * chosen photo with them, and stores the group returned by the server.
 */
package com.jw.iworker.module.groupModule.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.GroupHelper;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.help.ImageSelectHelper;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.base.FileItem;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.ImageMultChoiceActivity;
import com.jw.iworker.module.publicModule.ui.SelectDGOUserActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.IntegerUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.TakePhotoUtil;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.widget.ContentRelativeLayout;

import io.realm.RealmList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request codes: 1031 is the text editor, 215 is member selection, 10000 is the gallery picker and
 * 10001 is the camera.
 */
public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 3072;

    /**
     * The name or description row the user last tapped; an editor result is written back into it.
     */
    private ContentRelativeLayout currentView;
    LinearLayout titleContent,llContent;
    ContentRelativeLayout groupName, groupMember, groupDescription;
    ImageView groupImage;
    ImageSelectHelper mImageSelectHelper;
    /**
     * Member id to name, passed to the member picker as the current selection and shown as the row
     * text after a pick.
     */
    Map<Long, String> member = new HashMap<Long, String>();
    /**
     * The same member ids as an ordered list, passed to the picker as the ids already selected.
     */
    List<Long> selectUserid = new ArrayList<Long>();
    /**
     * The member ids as int values; this is what prepareParams sends as "members".
     */
    private JSONArray mMembersJson = new JSONArray();
    /**
     * Holds at most the one image chosen from the gallery or the camera; only index 0 is uploaded.
     */
    private List<FileItem> mPhotoItems = new ArrayList<>();
    /**
     * Path of the file the camera writes into; it is read back when the 10001 result arrives.
     */
    private String tmpPath;
    String path;
    /**
     * Zero means create mode; a positive id means the screen edits that stored group.
     */
    private long mGroupId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initView() {
        titleContent = (LinearLayout) findViewById(R.id.titleImage_ll);
        groupImage = (ImageView) findViewById(R.id.groupImage_iv);
        groupName = (ContentRelativeLayout) findViewById(R.id.groupName_crl);
        groupMember = (ContentRelativeLayout) findViewById(R.id.groupMember_crl);
        groupDescription = (ContentRelativeLayout) findViewById(R.id.groupDescription_crl);
        llContent = (LinearLayout) findViewById(R.id.llcontent);
    }

    @Override
    protected void initEvent() {
        titleContent.setOnClickListener(this);
        groupName.setOnClickListener(this);
        groupMember.setOnClickListener(this);
        groupDescription.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mImageSelectHelper = new ImageSelectHelper(this);
        // With no extra the id defaults to 0, which selects create mode.
        mGroupId = this.getIntent().getLongExtra("extra.param.type.key",0);
        if(0 != mGroupId){
            setText("编辑群组");
            // Edit mode reads the group from the local database and uses its fields to fill the
            // image, name, member and description rows.
            MyGroup groupModel = DbHandler.findById(MyGroup.class, mGroupId);
            Glide.with(this.getBaseContext())
                    .load(groupModel.getProfile_image_url())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_jw_portrait)
                    .centerCrop()
                    .into(groupImage);
            groupName.setRightTextViewText(groupModel.getName());
            groupMember.setRightTextViewText(getMembers(groupModel.getMembers()));
            groupDescription.setRightTextViewText(groupModel.getDescription());
            // Seeds all three member collections from the stored members, so the picker opens with
            // them selected and saving without a new pick keeps the same members.
            if(groupModel.getMembers()!=null) {
                for (MyUser userModel : groupModel.getMembers()) {
                    mMembersJson.add(IntegerUtils.parse(userModel.getId()));
                    member.put(userModel.getId(), userModel.getName());
                    selectUserid.add(userModel.getId());
                }
            }
        }else {
            setText(R.string.is_create_group);
        }
        setLeftDefault();
        // The confirm handler checks mGroupId when it is clicked, so it uses the mode that
        // initData set.
        setRightText(R.string.is_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGroupId>0){
                    updateGroup();
                }else {
                    createGroup();
                }
            }
        });
    }

    /**
     * Sends the create request. On success it parses the response with GroupHelper and closes the
     * screen without setting a result. On failure it only shows the error message.
     */
    private void createGroup() {

        List<FileItem> fileItems = new ArrayList<>();
        // At most one photo is uploaded, the first item in the list. If no photo was picked, the
        // file list goes out empty.
        if (mPhotoItems != null && mPhotoItems.size() != 0) {
            fileItems.add(mPhotoItems.get(0));
        }
        NetworkLayerApi.createGroup(this, prepareParams(), fileItems, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToastUtils.showShort(R.string.is_create_success);
                GroupHelper.groupWithDictionary(response);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    /**
     * Sends the update request. On success it replaces the stored group and returns RESULT_OK, so
     * a caller started for a result can refresh.
     */
    private void updateGroup() {

        List<FileItem> fileItems = new ArrayList<>();
        if (mPhotoItems != null && mPhotoItems.size() != 0) {
            fileItems.add(mPhotoItems.get(0));
        }
        NetworkLayerApi.updateGroup(this, prepareParams(), fileItems, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ToastUtils.showShort(R.string.is_edit_success);
                // The old record is deleted by the id the server returns, and then the newly
                // parsed group is added. This order leaves a single record for that id.
                DbHandler.delete(MyGroup.class, (long) response.getIntValue("id"));
                MyGroup myGroup = GroupHelper.groupWithDictionary(response);
                DbHandler.add(myGroup);
                setResult(RESULT_OK);
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    /**
     * The name is always sent. The description is sent only when it is not blank, group_id only in
     * edit mode, and members only when at least one is selected. For example, members 12 and 34
     * are sent as the JSON text "[12,34]".
     */
    private Map<String, Object> prepareParams(){

        Map<String, Object> params = new HashMap<>();
        params.put("name", groupName.getText());
        String description = groupDescription.getText();
        if(StringUtils.isNotBlank(description))
            params.put("description", description);
        if(mGroupId>0){
            params.put("group_id",mGroupId);
        }
        if(mMembersJson.size()!=0){
            params.put("members", mMembersJson.toString());
        }
        return params;
    }

    /**
     * Joins member names with commas, for example "Ann,Bo" for two members. A null list gives an
     * empty string, and so does an empty list, because the trailing comma is removed only when
     * something was appended.
     */
    private String getMembers(RealmList<MyUser> pMembers) {

        StringBuilder lStringBuilder = new StringBuilder();
        if (pMembers == null) {
            return lStringBuilder.toString();
        }
        for (MyUser lMember : pMembers) {
            lStringBuilder.append(lMember.getName()).append(",");
        }
        if (lStringBuilder.length() > 0) {
            lStringBuilder.deleteCharAt(lStringBuilder.length() - 1);
        }
        return lStringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        // Only the ContentRelativeLayout rows update currentView. Tapping the image header, a
        // LinearLayout, leaves it unchanged.
        if(v instanceof ContentRelativeLayout){
            currentView = (ContentRelativeLayout) v;
        }
        switch (v.getId()) {
            case R.id.titleImage_ll:
                takePhoto();
                break;
            case R.id.groupName_crl:
            case R.id.groupDescription_crl:
                // The name and description rows share one editor. It receives the row's label and
                // its current value, and its result is routed back through currentView.
                Intent intent = new Intent(this, EditInformationActivity.class);
                intent.putExtra("title", currentView.getLeftText());
                intent.putExtra("value", currentView.getText());
                startActivityForResult(intent, 1031);
                break;
            case R.id.groupMember_crl:
                Intent selectIntent = new Intent(this, SelectDGOUserActivity.class);
                selectIntent.putExtra("select_holder_layout",4);
                // The current selection is passed so the picker opens with the existing members
                // already checked.
                selectIntent.putExtra("has_select_id", (Serializable) selectUserid);
                selectIntent.putExtra("has_select_name", (Serializable) member);
                startActivityForResult(selectIntent, 215);
                break;
        }
    }

    private void takePhoto() {
        // Item 0 of the action list opens the camera and item 1 opens the gallery; any other
        // choice does nothing.
        PromptManager.showListNoTitle(this,  R.array.take_photo_action, new PromptManager.OnListItemSelectedInvoke() {
            @Override
            public void onListItemSelected(MaterialDialog pMaterialDialog, View pView, int pWhich, CharSequence pCharSequence) {
                if (pWhich == 0) {
                    getPicFromCapture();
                } else if (pWhich == 1) {
                    getPicFromGalley();
                }
            }
        });
    }
    /**
     * Aborts with a toast when no SD card is present. Otherwise it opens the picker in
     * single-choice mode.
     */
    private void getPicFromGalley() {
        if (!FileUtils.checkSDCardExist()) {
            ToastUtils.showShort("没有SD卡");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ImageMultChoiceActivity.class);
        intent.putExtra("type", ImageMultChoiceActivity.MultipleChoiceType.SINGLE);
        startActivityForResult(intent, 10000);
    }

    /**
     * tmpPath is read after the camera intent is dispatched, so that it holds the path of this
     * capture. If an exception is thrown, it is only printed and tmpPath keeps its previous value.
     */
    private void getPicFromCapture() {
        try {
            TakePhotoUtil.dispatchTakePictureIntent(this, 10001);
            tmpPath = TakePhotoUtil.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch is chosen by the result code, not the request code, so any result carrying
        // the editor's code updates currentView. It depends on currentView having been set by the
        // tap that opened the editor. A null value clears the row.
        if (resultCode == EditInformationActivity.EDIT_FORMATION_RESULT_CODE) {
            String result = data.getStringExtra("extra.param.obj.key");
            if(result!=null) {
                currentView.setRightTextViewText(result);
            }else{
                currentView.setRightTextViewText("");
            }
        } else if (requestCode == 10000) {
            // The picker returns its choice through the application's shared selected-image list,
            // not through the intent. The previous photo is cleared first, so an empty selection
            // leaves no photo.
            mPhotoItems.clear();
            if (CollectionUtils.isNotEmpty(IworkerApplication.getInstance().getSelctImages())) {
                mPhotoItems.addAll(IworkerApplication.getInstance().getSelctImages());
                if (mPhotoItems != null && mPhotoItems.size() > 0) {
                    FileItem imageFileInfo = mPhotoItems.get(0);
                    // The image URL is loaded as a local File; when it begins with the file
                    // scheme, a leading part of the string is cut off first.
                    Glide.with(getApplicationContext())
                            .load(new File(imageFileInfo.getImageUrl().startsWith("file://") ? imageFileInfo.getImageUrl().substring(6) : imageFileInfo.getImageUrl()))
                            .asBitmap().centerCrop().into(groupImage);
                }
            }

        } else if (requestCode == 10001) {
            if (StringUtils.isNotBlank(tmpPath)) {
                File tmpFile = new File(tmpPath);
                if (tmpFile.isFile()) {
                    Bitmap mBitmap;
                    // A positive EXIF-style rotation is applied to the scaled bitmap, so that the
                    // uploaded bytes are upright. A rotation of 0 uses the scaled bitmap as it is.
                    int degree = ImageUtils.getBigMapRotation(tmpPath);
                    if(degree>0){
                        mBitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.getSuitableBitmap(tmpPath), degree);
                    }else {
                        mBitmap = ImageUtils.getSuitableBitmap(tmpPath);
                    }
                    // The bitmap bytes become the upload body. The thumbnail URL and the file path
                    // both point at the captured file, and the new item replaces any earlier
                    // photo.
                    FileItem mFileItem = new FileItem(ImageUtils.bitmap2Bytes(mBitmap));
                    mFileItem.setThumbnailsUrl(Uri.fromFile(tmpFile).toString());
                    mFileItem.setmFilePath(tmpPath);
                    mFileItem.setType("image");
                    mFileItem.setTypeUpdate(0);
                    mPhotoItems.clear();
                    mPhotoItems.add(mFileItem);
                    if (mPhotoItems != null && mPhotoItems.size() > 0) {
                        FileItem imageFileInfo = mPhotoItems.get(0);
                        Glide.with(getApplicationContext())
                                .load(new File(imageFileInfo.getImageUrl().startsWith("file://") ? imageFileInfo.getImageUrl().substring(6) : imageFileInfo.getImageUrl()))
                                .asBitmap().centerCrop().into(groupImage);
                    }
                }
            }
        } else if (requestCode == 215) {
            // A cancelled member pick changes nothing. A confirmed pick replaces the id list and
            // the id-to-name map with the returned extras, then rebuilds mMembersJson from those
            // ids.
            if (resultCode == RESULT_OK) {
                mMembersJson.clear();
                selectUserid = (List<Long>) data.getExtras().get("extra.param.obj.key");
                for (Long aLong : selectUserid) {
                    mMembersJson.add(aLong.intValue());
                }
                member = (HashMap<Long, String>) data.getExtras().get("extra.param.obj1.key");
                groupMember.setRightTextViewText(StringUtils.getSelectUserFormations(member));
            }
        }
        // The base class is called last, after this screen has handled every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
