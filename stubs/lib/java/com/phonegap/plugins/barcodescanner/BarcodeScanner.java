// Stand-in for the Cordova barcode scanner plugin (phonegap-plugin-barcodescanner), which no
// registry serves as a Java package. A page's "scan" starts the app's scan screen through its
// action (BarcodeScannerActivity answers com.google.zxing.client.android.SCAN) and hands the page
// what the screen returns: {text, format, cancelled}.
package com.phonegap.plugins.barcodescanner;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeScanner extends CordovaPlugin {
    private static final int REQUEST_CODE = 0x0ba7c;
    private CallbackContext callback;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        if (!"scan".equals(action)) {
            return false;
        }
        callback = callbackContext;
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").setPackage(cordova.getActivity().getPackageName());
        cordova.startActivityForResult(this, scan, REQUEST_CODE);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        boolean scanned = resultCode == Activity.RESULT_OK && data != null;
        try {
            callback.success(new JSONObject().put("text", scanned ? data.getStringExtra("SCAN_RESULT") : "")
                    .put("format", scanned ? data.getStringExtra("SCAN_RESULT_FORMAT") : "").put("cancelled", !scanned));
        } catch (JSONException e) {
            callback.error(e.getMessage());
        }
        callback = null;
    }
}
