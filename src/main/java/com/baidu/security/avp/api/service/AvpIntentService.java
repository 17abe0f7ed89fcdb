/*
 * Handles the scan-library update intent on the service's worker thread. If the stored edition
 * type is the standard one, it returns at once and schedules nothing. Otherwise, an intent whose
 * action matches the update action starts an asynchronous scan-engine load, asks the loaded engine
 * to update the local virus library, and then re-arms the alarm for the same action. The alarm is
 * reset right after the load is requested, not after it completes, so a slow or failed load still
 * leaves the next check scheduled.
 */
package com.baidu.security.avp.api.service;

import android.app.IntentService;
import android.content.Intent;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.AvpUnSupportException;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.alarm.AlarmScheduler;
import com.baidu.security.avp.api.util.Logger2;
import com.baidu.security.avp.api.pref.AvpSdkPreference;

public class AvpIntentService extends IntentService {

    public static final String TAG = "avpsdk";

    /**
     * Used both as the intent action matched in onHandleIntent and as the event key passed to
     * AlarmScheduler when cancelling and scheduling.
     */
    public static final String ACTION_UPDATE_LOCAL_SCAN_LIBRARY = "update_local_scan_library";
    private AvpSdkPreference preference;

    public AvpIntentService() {
        super("AvpIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.log(TAG, "---------AvpIntentService  onHandleIntent --------------");
        preference = new AvpSdkPreference(this);
        // The match ignores case. When it matches, the method returns before the update and before
        // rescheduling, so no later alarm is set from here.
        if ("standard_edition".equalsIgnoreCase(preference.getAvpEditionType())) {
            Logger2.log(TAG, " AvpIntentService standard_edition has no lib update and plugin update, return");
            return;
        }

        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_UPDATE_LOCAL_SCAN_LIBRARY)) {
                Logger2.log(TAG, "---------ACTION_UPDATE_LOCAL_SCAN_LIBRARY --------------");
                AvpScanEngineFactory.createAVPScanEngine(this, null, new IAvpScanEngineFactoryListener() {
                    @Override
                    public void onAvpSdkLoadingStart() {
                    }

                    @Override
                    public void onAvpSdkLoadingSuccess(IAvpScanEngine avpScanEngine) {
                        try {
                            // The engine is only usable inside this success callback. The integer
                            // result is only logged, and an AvpUnSupportException is printed and
                            // swallowed.
                            int result = avpScanEngine.updateLocalVirusLibrary(true);
                            Logger2.log(TAG, "AvpIntentService try check acs lib update from server, result : "+result);
                        } catch (AvpUnSupportException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAvpSdkLoadingFail() {

                    }
                });

                // Any pending event under this key is cancelled before the next one is set
                // relative to the current time.
                AlarmScheduler.cancelEvent(this, ACTION_UPDATE_LOCAL_SCAN_LIBRARY);
                // next library update check in three hours
                AlarmScheduler.scheduleEvent(this, ACTION_UPDATE_LOCAL_SCAN_LIBRARY, System.currentTimeMillis() + 10800000L);
            }
        }
    }
}
