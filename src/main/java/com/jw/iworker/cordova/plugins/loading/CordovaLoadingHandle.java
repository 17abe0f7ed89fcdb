/*
 * Cordova plugin that shows a loading dialog while the first page loads. The dialog opens on the
 * first onPageStarted message, closes on onPageFinished or when the plugin is destroyed, and every
 * message is still passed on to CordovaPlugin.
 */
package com.jw.iworker.cordova.plugins.loading;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.util.PromptManager;

import org.apache.cordova.CordovaPlugin;

public class CordovaLoadingHandle extends CordovaPlugin {

    private MaterialDialog materialLoadView;
    /**
     * Cleared after the first show, so later page loads never open the dialog again.
     */
    private boolean isFirstShowDialog = true;
    @Override
    public Object onMessage(String id, Object data) {
        if("onPageStarted".equals(id)){
            if(materialLoadView == null && isFirstShowDialog){
                materialLoadView = PromptManager.showMaterialLoadView(cordova.getActivity(),"拼命加载中...",true);
                isFirstShowDialog = false;
            }
            return super.onMessage(id, data);
        }
        if("onPageFinished".equals(id)){
            dismissDialog();
            return super.onMessage(id, data);
        }
        return super.onMessage(id, data);
    }

    private void dismissDialog(){
        if(materialLoadView != null && materialLoadView.isShowing()){
            materialLoadView.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
