/*
 * Builds and runs the extra-tools grid shown in a chat screen, with entries for image picking,
 * photo capture, a multi-party call and location sharing. The constructor finds the GridView
 * inside the passed tool view and fills it at once through initData, which also registers this
 * object as the click listener. Clicks are routed by the item's title, and each action launches
 * another screen from the host activity. Most actions use startActivityForResult, whose results
 * the host handles by request code. The call screen uses a plain startActivity.
 */
package com.jw.iworker.help;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.chat.ui.MultCallActivity;
import com.jw.iworker.module.location.ui.CustomerLocationActivity;
import com.jw.iworker.module.publicModule.ui.ImageMultChoiceActivity;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatToolHelper implements AdapterView.OnItemClickListener {

    private static final String TAG = ChatToolHelper.class.getSimpleName();
    /**
     * initData overwrites this with 4 before use, and it bounds the loop over the pic and title
     * arrays.
     */
    private int len = 3;
    /**
     * pic and title are parallel arrays: index i of one pairs with index i of the other, so both
     * must keep the same length and order.
     */
    private final int[] pic = {R.mipmap.chat_photo, R.mipmap.chat_galley, R.mipmap.chat_mutip_call, R.mipmap.chat_location};
    private final String[] title = {"图片", "拍照", "电话会议", "位置"};

    private Context context;

    private SimpleAdapter mAdapter;

    private List<Map<String, Object>> data = new ArrayList<>();
    private GridView mToolGv;
    private View mToolView;
    private List<MyUser> mUserModels;
    private List<MyUser> tempUsersData = new ArrayList<>();
    /**
     * When false, the call entry is left out of the grid and getTeamUserData shows a toast instead
     * of opening the call screen.
     */
    private boolean isIs_multi_prv = false;
    private BaseActivity mActivity;
    /**
     * Passed unchanged to the call screen as an intent extra.
     */
    private final String linkId;

    /**
     * Request code under which the host activity receives the location screen's result. Gallery
     * and capture use 10000 and 10001.
     */
    public static final int LOCATION_REQUEST_CODE = 17;
    public ChatToolHelper(BaseActivity activity, boolean pIsIs_multi_prv,Context context, View toolView,String linkId) {
        mActivity = activity;
        this.context = context;
        this.mToolView = toolView;
        this.isIs_multi_prv = pIsIs_multi_prv;
        mToolGv = (GridView) mToolView.findViewById(R.id.chat_more_tool_gridview);
        this.linkId=linkId;
        initData();
    }

    /**
     * Skips index 2, the call entry, when multi-party calling is off or the application's
     * mNewUrlFlag equals 1. With three items left, grid positions past index 1 no longer match
     * array indexes. The adapter maps each row's pic and title keys onto the item's icon and label
     * views.
     */
    private void initData() {
        len = 4;
        data.clear();
        for (int i = 0; i < len; i++) {
            Map<String, Object> map = new HashMap<>();
            if (!(i == 2 && (!isIs_multi_prv || IworkerApplication.mNewUrlFlag == 1))) {
                map.put("pic", pic[i]);
                map.put("title", title[i]);
                data.add(map);
            }
        }
        mAdapter = new SimpleAdapter(context, data, R.layout.char_tool_layout_item,
                new String[]{"pic", "title"}, new int[]{R.id.tool_item_ib, R.id.tool_item_title});
        mToolGv.setAdapter(mAdapter);
        //透明选择器，去掉GridView默认的点击背景
        mToolGv.setSelector(R.color.transparent);
        mToolGv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matching on the title instead of the position picks the right action even when the call
        // entry is hidden and later items shift up by one.
        HashMap<String, String> lHashMaps = (HashMap<String, String>) parent.getAdapter().getItem(position);
        if (lHashMaps.get("title").equals(title[0])) {//图片
            getPicFromCustomerContent();
        } else if (lHashMaps.get("title").equals(title[1])) {//拍照

            getPicFromCapture();
        } else if (lHashMaps.get("title").equals(title[2])) {//电话会议
            getTeamUserData();
        } else if (lHashMaps.get("title").equals(title[3])) {//位置
            toLocation();
        }

    }

    private void toLocation() {
        Intent lIntent = new Intent();
        lIntent.setClass(mActivity, CustomerLocationActivity.class);
        lIntent.putExtra("type", true);
        lIntent.putExtra("title_name","分享位置");
        lIntent.putExtra("right_name", "发送");

        mActivity.startActivityForResult(lIntent, LOCATION_REQUEST_CODE);
    }

    private void getTeamUserData() {
        // Checks the flag again even though initData already hides the entry in this case.
        if (!isIs_multi_prv) {
            ToastUtils.showShort("人数不够,无法发起多方通话");
        } else {
            Intent it_add = new Intent();
            it_add.putExtra("extra.param.type.key", linkId);
            it_add.setClass(mActivity, MultCallActivity.class);
            mActivity.startActivity(it_add);
        }
    }

    /**
     * 从相机获取图片
     */
    private void getPicFromCapture() {

        try {
            if (!FileUtils.checkSDCardExist()) {
                ToastUtils.showShort("没有sd卡");
            } else {
            /*此文件只拍照的sdcard 路径*/
                File mImgOutPut = new File(FileUtils.BASE_DISK_IMAGE_DIR, ImageUtils.getPhotoFileName());
                // Creates the parent directory and an empty file before handing the file's
                // location to the camera intent.
                if (!mImgOutPut.exists()) {
                    mImgOutPut.getParentFile().mkdirs();
                    mImgOutPut.createNewFile();
                }
                // The path is kept on the activity and also written to preferences under a fixed
                // key, so it can be read back from either place when the capture result arrives.
                mActivity.takePhotoLastPath = mImgOutPut.getAbsolutePath();
            /*保存拍照路径*/
                PreferencesUtils.put(mActivity.getApplicationContext(),"iworker.take.photo.path",mActivity.takePhotoLastPath);

                Intent intent = ImageUtils.getPicFromCapture(mActivity, mImgOutPut);
                // Request code 10001 lets the host activity tell a capture result apart from a
                // gallery result, which uses 10000.
                mActivity.startActivityForResult(intent, 10001);
            }
        } catch (IOException e) {
            // If creating the file fails, the error is only logged and no capture screen is
            // started.
            Log.e(TAG, e.getMessage(), e);
        }

    }

    /**
     * 从图库获取图片
     */
    private void getPicFromCustomerContent() {
        // Both image actions need external storage and show a toast instead when it is absent.
        if (!FileUtils.checkSDCardExist()) {
            ToastUtils.showShort("没有SD卡");
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, ImageMultChoiceActivity.class);
            mActivity.startActivityForResult(intent, 10000);
        }

    }
}
