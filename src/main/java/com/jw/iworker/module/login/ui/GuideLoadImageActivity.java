/*
 * Shows the current company's stored announcement images as swipeable pages, then hands off to the
 * lock-screen entry screen. On start it reads the company's GuideLoadModel, decodes each saved
 * local path on a background thread and posts the bitmap to a main-thread handler that sets it as
 * a page background, while a row of dots tracks the page. It also asks the server for
 * announcements newer than the stored last_time. When the reply's status is 1, or it has more URLs
 * than saved paths, each URL is downloaded to disk on its own thread and its file path is appended
 * to the stored model through a second handler. With no local images, a decode exception, or an
 * overscroll past the last page, it opens the lock screen and finishes.
 */
package com.jw.iworker.module.login.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.db.Helper.GuideLoadHelper;
import com.jw.iworker.db.model.New.GuideLoadModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.more.ui.LockScreenEnterActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideLoadImageActivity extends FragmentActivity {
    private ViewPager mGuideVp;
    private LinearLayout mPopMuberLayout;
    private List<ImageView> mPopImage;
    private List<View> mImageView;
    /**
     * The stored model's last_time, sent to the server after conversion and division by 1000; it
     * stays 0 when no usable model is stored.
     */
    private double mLoadTime = 0;
    /**
     * Cleared at the start of getGuideLoadForLoad and set again only once at least one saved path
     * has been parsed.
     */
    private boolean hasImage = true;
    /**
     * The ViewPager's own overscroll effects, read by reflection in addGuideImage; rightEdge
     * drives the exit to the lock screen.
     */
    private EdgeEffect leftEdge;
    private EdgeEffect rightEdge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide_image_layout);
        initView();
        initData();
    }
    protected void initView(){
        mGuideVp=(ViewPager)findViewById(R.id.guide_image_vp);
        mPopMuberLayout=(LinearLayout)findViewById(R.id.dot_viewPager);
    }
    /**
     * The local load runs first so saved pages show at once; the server request follows. An
     * exception from either step shows a toast and goes to the lock screen.
     */
    protected void initData(){
        try {
            getGuideLoadForLoad();
            getAnnouncementForService();
        }catch (Exception e){
            ToastUtils.showShort("加载锁屏公告异常！");
            jumpToLockScreen();
        }
    }
    /**
     * The model must have non-blank urls that are not "[]", but the pages come from paths. For
     * example, two urls with paths ["a.jpg"] give one page, and urls present with blank paths give
     * none.
     */
    private void getGuideLoadForLoad(){
        GuideLoadModel guideLoadModel=DbHandler.findById(GuideLoadModel.class, PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        hasImage=false;
        if(guideLoadModel!=null && StringUtils.isNotBlank(guideLoadModel.getUrls()) && !guideLoadModel.getUrls().equals("[]")){
            mLoadTime=guideLoadModel.getLast_time();
            JSONArray jsonArray= JSONArray.parseArray(guideLoadModel.getPaths());
            if(jsonArray!=null && jsonArray.size()>0){
                List<String> paths=new ArrayList<>();
                for (int i=0;i<jsonArray.size();i++){
                    String path=jsonArray.getString(i);
                    paths.add(path);
                }
                if(paths.size()>0){
                    hasImage=true;
                    addPageView(paths);
                }
            }
        }
        // Nothing to show, so skip straight to the lock screen.
        if(!hasImage){
            jumpToLockScreen();
        }
    }

    /**
     * finish() removes this screen, so Back from the lock screen does not return here.
     */
    private void jumpToLockScreen() {
        Intent intent=new Intent(this, LockScreenEnterActivity.class);
        intent.putExtra("type","type");
        startActivity(intent);
        finish();
    }
    /**
     * Builds one full-size ImageView per path plus one indicator dot. The images are filled in
     * later by loadImage, and the page views go to the adapter in the same order as the paths.
     */
    private void addPageView(List<String> mUrlDatas){
        if(CollectionUtils.isNotEmpty(mUrlDatas)){
            mImageView=new ArrayList<View>();
            mPopImage=new ArrayList<ImageView>();
            // Drops any dots left from an earlier call so the dot count matches the page count.
            mPopMuberLayout.removeAllViews();
            for(int i=0;i < mUrlDatas.size();i++){
                ImageView imageView = new ImageView(getBaseContext());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(mUrlDatas.get(i), imageView);
                mImageView.add(imageView);
                ImageView ivdot = new ImageView(IworkerApplication.getContext().getApplicationContext());
                ivdot.setImageResource(R.drawable.dot_viewpager_selector);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity=Gravity.CENTER_HORIZONTAL;
                layoutParams.rightMargin = 20;
                ivdot.setLayoutParams(layoutParams);
                // Only the first dot starts enabled, matching the first page that the pager shows.
                if(i==0){
                    ivdot.setEnabled(true);
                }else{
                    ivdot.setEnabled(false);
                }
                mPopImage.add(ivdot);
                mPopMuberLayout.addView(ivdot);
            }
            addGuideImage(mImageView);
        }
    }

    /**
     * Created as a field on the main thread, so handleMessage runs there and may touch views. It
     * finds the target view by using the bitmap as a key in binds.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.obj != null){
                Bitmap bitmap = (Bitmap) msg.obj;
                ImageView iv = binds.get(bitmap);
                if(iv != null)
                    iv.setBackgroundDrawable(new BitmapDrawable(bitmap));

            }
        }

    };
    /**
     * Filled by loader threads before they send their message, so the handler can find each
     * bitmap's view.
     */
    private Map<Bitmap,ImageView> binds = new HashMap<Bitmap, ImageView>();
    /**
     * The url here is a local file path, decoded at full size. A null decode result is skipped
     * silently, while an exception opens the lock screen.
     */
    private void loadImage(final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file=new File(url);
                    Bitmap bitmap=BitmapFactory.decodeStream(new FileInputStream(file));
                    if(bitmap != null){
                        binds.put(bitmap, imageView);
                        Message message = new Message();
                        message.obj = bitmap;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    jumpToLockScreen();
                }
            }
        }).start();

    }
    /**
     * Each call downloads one URL on its own thread into a file named from the current millis plus
     * ".jpg". The finished path is posted to handlerDownload so the database write happens on the
     * main thread. The order in which the threads finish sets the order of the stored paths.
     */
    private void downloadImage(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedInputStream in=null;
                BufferedOutputStream out=null;
                try {
                    HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setDoOutput(true);
                    // Connect and read each time out after 5 seconds; a timeout lands in the
                    // catch, and no path is posted.
                    httpUrlConnection.setConnectTimeout(5 * 1000);
                    httpUrlConnection.setReadTimeout(5 * 1000);
                    httpUrlConnection.setUseCaches(true);
                    httpUrlConnection.connect();
                    in = new BufferedInputStream(httpUrlConnection.getInputStream());
                    File file=new File(FileUtils.BASE_FILE_DISK_DIR + System.currentTimeMillis()+".jpg");
                    // Creates the download directory on first use.
                    if(!file.getParentFile().exists()){
                        (new File(file.getParentFile().getPath())).mkdirs();
                    }
                    if(file.exists()){
                        file.delete();
                    }
                    file.createNewFile();
                    out=new BufferedOutputStream(new FileOutputStream(file));
                    byte[] bytes=new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((len=in.read(bytes))!=-1){
                        out.write(bytes,0,len);
                    }
                    out.flush();
                    JSONObject jsonPath=new JSONObject();
                    jsonPath.put("path",file.getPath());
                    Message message=new Message();
                    message.obj=jsonPath;
                    handlerDownload.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    try {
                        if(in!=null){
                            in.close();
                        }
                        if(out!=null){
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    /**
     * Receives {"path": file} from a finished download and persists it.
     */
    Handler handlerDownload = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.obj != null){
                JSONObject jsonObject=(JSONObject)msg.obj;
                saveGuideLoadModel(jsonObject);
            }
        }
    };
    /**
     * Re-reads the company's model and parses its paths (starting empty when blank). It appends
     * the new path and writes it back inside a Realm transaction, then calls DbHandler.add. For
     * example, ["/a.jpg"] plus "/b.jpg" becomes ["/a.jpg","/b.jpg"]. The path is dropped when no
     * model is stored for the company.
     */
    private void saveGuideLoadModel(JSONObject jsonObject) {
        GuideLoadModel guideLoadModel=DbHandler.findById(GuideLoadModel.class, PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        if(guideLoadModel!=null){
            Realm realm= DbHandler.getRealm();
            realm.beginTransaction();
            JSONArray jsonArray=new JSONArray();
            if(StringUtils.isNotBlank(guideLoadModel.getPaths())){
                jsonArray=JSONArray.parseArray(guideLoadModel.getPaths());
            }
            jsonArray.add(jsonObject.getString("path"));
            guideLoadModel.setPaths(jsonArray.toJSONString());
            realm.commitTransaction();
            DbHandler.add(guideLoadModel);
        }
    }
    private void addGuideImage(List<View> mUrlDatas){
        mGuideVp.setAdapter(new GuildImageAdapter(getBaseContext(), mUrlDatas));
        try {
            // getDeclaredField throws rather than returning null when a field is absent. The catch
            // then leaves both edges null, and the overscroll exit never fires.
            Field mLeftEdge = mGuideVp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdge = mGuideVp.getClass().getDeclaredField("mRightEdge");
            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                leftEdge = (EdgeEffect) mLeftEdge.get(mGuideVp);
                rightEdge = (EdgeEffect) mRightEdge.get(mGuideVp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A tap on the pager moves forward one page with animation.
        mGuideVp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i=mGuideVp.getCurrentItem();
                mGuideVp.setCurrentItem(i + 1, true);
            }
        });
        mGuideVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback: position is the leftmost visible page, and its
                // dot is the only one enabled.
                for (int index=0;index<mPopImage.size();index++){
                    mPopImage.get(index).setEnabled(false);
                }
                mPopImage.get(position).setEnabled(true);
                // An unfinished right-edge effect means the user is overscrolling past the last
                // page, which ends the guide.
                if (rightEdge != null && !rightEdge.isFinished()) {
                    Intent guideActivityIntent = new Intent(GuideLoadImageActivity.this,LockScreenEnterActivity.class);
                    guideActivityIntent.putExtra("type","type");
                    startActivity(guideActivityIntent);
                    finish();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Serves views built in advance. instantiateItem adds the view itself and returns it as the
     * key, so isViewFromObject is a plain identity check.
     */
    public class GuildImageAdapter extends PagerAdapter {
        private List<View> mData;
        private Context context;
        public GuildImageAdapter(Context context, List<View> data) {
            this.context = context;
            mData = data;
        }
        @Override
        public int getCount() {
            return mData.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mData.get(position));
            return mData.get(position);
        }
        /**
         * Removes the view for this position. The cast assumes the container is the ViewPager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mData.get(position));
        }
    }
    /**
     * Sends the company id and last time to the announcement API. The reply is parsed into a model
     * and stored. Status 1 re-downloads every URL. Any other status re-downloads only when paths
     * are missing or there are more URLs than paths, for example 3 urls against 2 paths. Request
     * errors are only printed.
     */
    private void getAnnouncementForService(){
        Map<String,Object> params=new HashMap<>();
        params.put("company_id", PreferencesUtils.getCompanyID(IworkerApplication.getContext()));
        params.put("last_time", DateUtils.mDoubletoLong(mLoadTime)/1000);
        NetworkLayerApi.getAnnouncement(params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if(jsonObject!=null){
                    try {
                        GuideLoadModel guideLoadModel= GuideLoadHelper.guideLoadModelWithDictionary(jsonObject);
                        DbHandler.add(guideLoadModel);
                        // paths is cleared on the model object before downloading, so
                        // saveGuideLoadModel rebuilds the list from the new files.
                        if(guideLoadModel.getStatus()==1){
                            guideLoadModel.setPaths("");
                            downloadImageFiles(guideLoadModel.getUrls());
                        }else{
                            JSONArray jsonArray=JSONArray.parseArray(guideLoadModel.getUrls());
                            if(jsonArray!=null){
                                JSONArray pathArray= JSONArray.parseArray(guideLoadModel.getPaths());
                                if(pathArray==null || jsonArray.size()>pathArray.size()){
                                    guideLoadModel.setPaths("");
                                    downloadImageFiles(guideLoadModel.getUrls());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
    }
    /**
     * Parses the URL JSON array and starts one download per entry; a null or empty array starts
     * none.
     */
    private void downloadImageFiles(String urls) {
        JSONArray mUrlArray=JSONArray.parseArray(urls);
        if(mUrlArray!=null && mUrlArray.size()>0){
            List<String> strings=new ArrayList<String>();
            for(int i=0;i<mUrlArray.size();i++){
                String url=mUrlArray.getString(i);
                downloadImage(url);
            }
        }
    }

    /**
     * 根据服务器返回的code判断是否继续对json数据进行解析
     * @param code
     */
    private boolean continueToParse(int code) {
        // Code 0 continues. Code 21315 sends a broadcast and stops. Every other code stops.
        boolean continueToParse = true;
        if (code == 0) {// 0 正常情况
            continueToParse = true;
        } else {
            if (code != 0 && code != 21315) {
                // 如果数据出现错误，不进行json数据的解析
                continueToParse = false;
            } else if (code == 21315) {
                Intent intent = new Intent();
                IworkerApplication.getInstance().getBaseContext().sendBroadcast(intent);
                continueToParse = false;
            }
        }
        return continueToParse;
    }
    @Override
    public void onBackPressed() {
        // Back goes to the home screen instead of finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
