/*
 * Displays content in a WebView from one of three sources chosen by the "type" extra: a platform
 * post fetched by id (MODEL, the default), an HTML string (HTML) or a URL (URL). initEvent reads
 * the extras and configures the WebView, and initData then loads content from those fields, so it
 * depends on initEvent having run first. A MODEL post with content is drawn as HTML with a
 * generated title header, while a post with only a document is handed to the file viewer. In URL
 * mode the back key and the title button walk the page history, and a close button appears once
 * there is history. File pickers that pages request are answered through onActivityResult.
 */
package com.jw.iworker.module.h5.ui;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.Helper.PlatformHelper;
import com.jw.iworker.db.model.New.MyPlatform;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.documenCenter.ui.FileViewActivity;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    /**
     * Passed to FileViewActivity under "pdfdowntag" when a post's document is opened.
     */
    public static final int PDF_DOWN_TAG = 123;
    /**
     * Request code for the Lollipop-and-later file chooser, whose result goes to uploadMessage.
     */
    public static  final  int REQUEST_SELECT_FILE = 100;

    private WebView mWebView;
    private int id;
    /**
     * Stays MODEL when the intent has no "type" extra, so a bare intent loads a post by id.
     */
    private SourceType mSourceType = SourceType.MODEL;
    private String mhtmlString = null;
    private String mUrl = null;
    private String mMOndleTitle = "";
    /**
     * Request code for the older single-file chooser, whose result goes to mUploadMessage.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending single-Uri callback from the older chooser; onActivityResult answers it once and
     * then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it is answered and cleared on each new
     * request or result, so no page request is left waiting.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public enum SourceType{HTML,MODEL,URL}

    @Override
    protected int getLayoutResId() {
        return R.layout.act_platform_details;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.invest_games_webView);
    }

    @Override
    protected void initEvent() {
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In URL mode, reaching a fixed help-catalogue page closes the screen even when
                // there is history. Otherwise the WebView steps back while it can, and the
                // activity closes once it cannot.
                if (mSourceType == SourceType.URL) {
                    if ("https://help.workspace.example/helpmanual/help_catalogue_wap".equals(mWebView.getUrl())) {
                        finish();
                    } else if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        if (getIntent() != null) {
            mMOndleTitle = getIntent().getStringExtra("title");
            setText(mMOndleTitle);
            if (getIntent().hasExtra("type")) {
                mSourceType = (SourceType) getIntent().getSerializableExtra("type");
            }
            if (mSourceType == SourceType.MODEL) {
                // A missing "id" extra yields 0, which initData still sends as post_id.
                id = getIntent().getIntExtra("id", 0);
            } else if (mSourceType == SourceType.HTML) {
                mhtmlString = getIntent().getStringExtra("html");
            } else {
                mUrl = getIntent().getStringExtra("url");
                // The close button lets the user leave from deep in the page history in one tap.
                // It starts hidden, and onPageFinished shows it only while canGoBack is true.
                setRightText(R.string.act_shut_down_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                setRightTextGone(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, compatibility mode lets a secure page load some insecure
                // subresources, such as images.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            mWebView.getSettings().setDatabaseEnabled(true);
            // The database and cache folders come from getDir with MODE_PRIVATE, so they sit
            // inside this app's private storage.
            String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mWebView.getSettings().setDatabasePath(dbPath);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            String appCaceDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            mWebView.getSettings().setAppCachePath(appCaceDir);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setAllowFileAccess(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowContentAccess(true);
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load, so that page is not shown.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load other URLs itself. tel: links are
                    // handed to an external app through ACTION_VIEW instead.
                    if(url.startsWith("tel:")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }else if(url.startsWith("http:") || url.startsWith("https:")){

                    }
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Visibility is worked out again after every page load, so the close button
                    // hides once the user has stepped back to the first page.
                    if (mSourceType == SourceType.URL) {
                        if (mWebView.canGoBack()) {
                            setRightTextGone(false);
                        } else {
                            setRightTextGone(true);
                        }
                    }
                }
            });
            // Downloads are not fetched here; MyWebViewDownload passes the URL to another app.
            mWebView.setDownloadListener(new MyWebViewDownload());
            mWebView.setWebChromeClient(new WebChromeClient() {

                // Older WebViews call this and the other openFileChooser overloads by name. Each
                // one stores the single-Uri callback and opens an image picker under
                // FILECHOOSER_RESULTCODE.
                protected void openFileChooser(ValueCallback uploadMsg,
                                               String acceptType) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    WebViewActivity.this.startActivityForResult(Intent.createChooser(
                            i, "File Browser"), FILECHOOSER_RESULTCODE);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
                    boolean returnValue = true;
                    // A callback still pending from an earlier request is first answered with
                    // null, so that request ends instead of being lost when the field is
                    // overwritten.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    uploadMessage = filePathCallback;

                    Intent intent = fileChooserParams.createIntent();
                    try{
                        WebViewActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
                    }catch (ActivityNotFoundException e){
                        uploadMessage = null;
                        Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                        returnValue = false;
                    }
                    return returnValue;
                }

                // Hidden WebChromeClient callback, not part of the public SDK, so no @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("image/*");
                    WebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Browser" ), FILECHOOSER_RESULTCODE );
                }

                protected void openFileChooser( ValueCallback<Uri> uploadMsg ){
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent( Intent.ACTION_GET_CONTENT);
                    i.addCategory( Intent.CATEGORY_OPENABLE );
                    i.setType( "image/*" );
                    WebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
                }
            });
        }
    }

    @Override
    protected void initData() {

        if (mSourceType == SourceType.MODEL) {
            // The double-brace initializer builds an anonymous HashMap subclass that holds the
            // single post_id entry.
            Map<String, Object> params = new HashMap<String, Object>() {{
                put("post_id", id);
            }};
            NetworkLayerApi.requestPlatformDetails(params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (response != null) {
                        // A null response is ignored and the page stays blank.
                        MyPlatform myPlatform = PlatformHelper.platformWithDictionary(response);
                        showModelView(myPlatform);
                    }
                }
            });
        } else if (mSourceType == SourceType.HTML) {
            if (mhtmlString != null) {
                // The stored base URL lets relative links and images in the HTML resolve; nothing
                // loads when no "html" extra was given.
                mWebView.loadDataWithBaseURL(PreferencesUtils.getKeyUrlBaseValue(IworkerApplication.getContext()), mhtmlString, "text/html", " charset=UTF-8", "");
            }
        } else if (mSourceType == SourceType.URL) {
            mWebView.loadUrl(mUrl);
        }
    }


    /**
     * Content takes priority: a post with both content and a document is drawn as HTML, and the
     * document branch runs only when content is null. On success the file viewer replaces this
     * activity; a malformed document string shows a failure toast and leaves this screen open.
     */
    private void showModelView(MyPlatform myPlatform) {
        if (myPlatform != null) {
            if (myPlatform.getContent() != null) {
                mWebView.loadDataWithBaseURL(PreferencesUtils.getKeyUrlBaseValue(IworkerApplication.getContext()), addTitleView(myPlatform), "text/html", " charset=UTF-8", "");
            } else if (myPlatform.getDocument() != null) {
                Intent intent ;
                try {
                    String document = myPlatform.getDocument();
                    PostFile postFile = getDocumentToPostFile(document);
                    intent = new Intent(this, FileViewActivity.class);
                    intent.putExtra("pdfdown", postFile);
                    intent.putExtra("pdfdowntag", WebViewActivity.PDF_DOWN_TAG);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    ToastUtils.showShort(R.string.file_loading_failure);
                }
            }
        }
    }
    /**
     * Expects comma-separated "filename,original,id": "a.pdf,report.pdf,42" gives filename a.pdf,
     * original report.pdf and id 42, and any fields past the third are ignored. Fewer than three
     * fields throws ArrayIndexOutOfBoundsException and a non-numeric id throws
     * NumberFormatException; showModelView catches both.
     */
    private PostFile getDocumentToPostFile(String document) {
        String[] split = document.split(",");
        PostFile postFile = new PostFile();
        postFile.setFilename(split[0]);
        postFile.setFile_original(split[1]);
        postFile.setId(Long.parseLong(split[2]));
        return postFile;
    }

    /**
     * Builds a full HTML page. CSS caps images at the screen width, the post title sits in a bold
     * block, a grey line holds the screen title from the intent and the formatted date, and the
     * body holds the post content. The "<spa" and "n" pieces join into an ordinary span tag.
     * getContent must be non-null, which showModelView checks.
     */
    private String addTitleView(MyPlatform myPlatform) {
        return "<html><head><style>" +
                "body{padding:4px;}" +
                "h1{font-size:17px;}" +
                "img{max-width:100%}" +
                "</style></head><body><div style='margin:4px 0 4px 0;font-size:17px;font-weight:bold;'><p style=\"word-wrap: break-word;\">"
                + myPlatform.getTitle() + "</p></div><div style='font-size:12px;color:#999999;margin-bottom:12px;'>"
                + (mMOndleTitle == null ? "" : returnContent(mMOndleTitle)) + "<spa" +
                "n style='margin-left:8px;'>"
                + DateUtils.getStatusFormatDate(myPlatform.getDate()) + "</span></div><div>" + returnContent(myPlatform.getContent()) + "</div></body></html>";
    }

    /**
     * Adds word wrapping to every bare "<p>" tag, so "<p>a</p><p>b</p>" gets both opening tags
     * styled; tags with attributes, such as "<p class='x'>", are left as they are. content must
     * not be null.
     */
    private String returnContent(String content) {
        if (content.contains("<p>")) {
            return content.replace("<p>", "<p style=\"word-wrap: break-word;\">");
        } else return content;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed by returning true and follows the same URL-mode history rule as
        // the title button; other keys go to the superclass.
        boolean returnVal = true;
        //当webview处于第一页面时,直接退出当前activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSourceType == SourceType.URL) {
                if ("https://help.workspace.example/helpmanual/help_catalogue_wap".equals(mWebView.getUrl())) {
                    finish();
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            returnVal = super.onKeyDown(keyCode, event);
        }
        return returnVal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // From Lollipop on, only REQUEST_SELECT_FILE results are handled; parseResult turns a
        // cancelled or empty result into null for the page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }

        }else{
            // Before Lollipop, a result with any other request code shows the upload-failure
            // toast.
            if (requestCode != FILECHOOSER_RESULTCODE) {
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
                return;
            }

            if(mUploadMessage != null){
                // A cancelled pick or a missing intent sends null, which still ends the page's
                // pending request.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


    /**
     * An inner class, so it can call the activity's startActivity. The user agent, content
     * disposition, MIME type and length are ignored, and the URL is opened with ACTION_VIEW.
     */
    class MyWebViewDownload implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
