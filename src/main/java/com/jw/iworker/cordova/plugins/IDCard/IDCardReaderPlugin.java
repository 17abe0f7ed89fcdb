/*
 * Cordova plugin that drives a serial-port device reader and hands what it reports to JavaScript.
 * init opens a SerialPortUtil, registers onDataReceived as its listener and sends the two command
 * frames. Each received frame whose type byte matches is parsed and reported on the
 * callbackContext of the latest execute call, kept open so one callback can get many results.
 * getCardInfo sends the commands once, while the polling actions repeat them on a pool thread.
 * close, a goBack message or plugin destruction shuts the port, and getCardInfo and both polling
 * actions answer with an error until init has run.
 */
package com.jw.iworker.cordova.plugins.IDCard;

import android.os.SystemClock;
import android.text.TextUtils;

import com.jw.iworker.cordova.plugins.BaseCordovaPlugin;
import com.jw.iworker.manager.thread.ThreadPoolManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class IDCardReaderPlugin extends BaseCordovaPlugin {

    private static final String ACTION_FOR_INIT = "init";

    private static final String ACTION_FOR_GET_CARD_INFO = "getCardInfo";

    private static final String ACTION_FOR_CLOSE = "close";

    /**
     * Overwritten by every execute call, so received frames and the not-initialised error go to
     * whichever JS call came last.
     */
    private CallbackContext callbackContext;

    /**
     * Volatile because the polling thread reads it while JS actions replace it or set it to null.
     */
    private volatile SerialPortUtil idCardSerialPortUtil;

    private static final String RECIVER_DATA_BYTE_STR_FLAG = "90";

    /**
     * The two frames are always sent as a pair, this one first, by sendReadCommand and by the
     * polling loop.
     */
    private static final byte[] VALID_COMMAND = {(byte) 0x59, (byte) 0x49, (byte) 0x52, (byte) 0x49, (byte) 0x81, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xf3, (byte) 0x37};
    private static final byte[] READ_COMMAND = {(byte) 0x59, (byte) 0x49, (byte) 0x52, (byte) 0x49, (byte) 0x99, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0xff, (byte) 0xff, (byte) 0xf3, (byte) 0x9d};

    private static final String ACTION_START_POLLING_MODE = "startPollingMode";

    private static final String ACTION_STOP_POLLING_MODE = "stopPollingMode";

    private volatile Runnable pollingTask;
    /**
     * Together with the identity check on pollingTask, decides whether a polling loop keeps
     * running.
     */
    private volatile boolean isStartPollingModel;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if (ACTION_FOR_INIT.equals(action)) {
            initAction(args, callbackContext);
            return true;
        } else if (ACTION_FOR_GET_CARD_INFO.equals(action)) {
            getCardInfo(args, callbackContext);
            return true;
        } else if (ACTION_FOR_CLOSE.equals(action)) {
            destroyAction(args, callbackContext);
            return true;
        } else if (ACTION_START_POLLING_MODE.equals(action)) {
            startPollingAction(args, callbackContext);
            return true;
        } else if (ACTION_STOP_POLLING_MODE.equals(action)) {
            stopPollingAction(args, callbackContext);
            return true;
        }
        return false;
    }

    private void getCardInfo(CordovaArgs args, CallbackContext callbackContext) {
        // Nothing is replied here on success; the result arrives later through onDataReceived on
        // the stored callback.
        boolean deviceIsInit = checkDeviceIsInit();
        if (deviceIsInit) {
            sendReadCommand();
        }
    }

    private boolean checkDeviceIsInit() {
        if (idCardSerialPortUtil == null) {
            mainThreadExecute(new Runnable() {
                @Override
                public void run() {
                    callbackContext.error(generateErrorCallBackObj(RESPOSE_ERROR_CODE, "Please call the init() method initialization."));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Callers must first confirm the port is non-null.
     */
    private void sendReadCommand() {
        idCardSerialPortUtil.sendBuffer(VALID_COMMAND);
        idCardSerialPortUtil.sendBuffer(READ_COMMAND);
    }


    private void initAction(CordovaArgs args, final CallbackContext callbackContext) {
        // Closing first means a repeated init replaces the old port instead of leaving it open.
        closeSerialAction();

        idCardSerialPortUtil = new SerialPortUtil();
        if (args != null) {
            // Options come from the first argument as {path, baudrate}; if either is missing,
            // empty or not positive, the port keeps the settings SerialPortUtil was built with.
            try {
                if (args.getJSONObject(0) != null) {
                    JSONObject argsJsonObj = args.getJSONObject(0);
                    String path = argsJsonObj.getString("path");
                    int baudrate = argsJsonObj.getInt("baudrate");
                    if (!TextUtils.isEmpty(path) && baudrate > 0) {
                        idCardSerialPortUtil.setPath(path);
                        idCardSerialPortUtil.setBaudrate(baudrate);
                    }
                }
            } catch (JSONException e) {
                // missing or invalid options: keep the default port settings
            }
        }
        idCardSerialPortUtil.init();
        idCardSerialPortUtil.setOnDataReceiveListener(new SerialPortUtil.OnDataReceiveListener() {
            @Override
            public void onDataReceive(byte[] buffer, int size) {
                onDataReceived(buffer, size);
            }
        });
        // A read is triggered at once; its result comes back later through onDataReceived,
        // separately from the success reply below.
        sendReadCommand();
        //send back to js interface.
        mainThreadExecute(new Runnable() {
            @Override
            public void run() {
                callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT, null));
            }
        });
    }

    private void onDataReceived(byte[] buffer, int size) {
        if (buffer == null) {
            return;
        }
        // size may be less than the buffer's capacity; only the first size bytes form the frame,
        // and at least five are needed to read the type byte at offset 4.
        int length = Math.min(size, buffer.length);
        if (length <= 4) {
            return;
        }
        // Copies only when the buffer is longer than the data, so parse never sees stale trailing
        // bytes.
        byte[] frame = length == buffer.length ? buffer : Arrays.copyOf(buffer, length);
        if (RECIVER_DATA_BYTE_STR_FLAG.equals(DeviceSerialByteParse.bytesToHexString(frame[4]))) {
            //parse...
            final IDCardInfo idCardInfo = DeviceSerialByteParse.parse(frame);
            mainThreadExecute(new Runnable() {
                @Override
                public void run() {
                    JSONObject obj = new JSONObject();
                    PluginResult pluginResult = null;
                    try {

                        JSONObject reponse = null;
                        if (idCardInfo == null) {
                            reponse = generateErrorCallBackObj(RESPOSE_ERROR_CODE, "Failed to get device information");
                            pluginResult = new PluginResult(PluginResult.Status.ERROR, reponse);
                        } else {
                            // Change to Unix timestamp
                            idCardInfo.setTime(System.currentTimeMillis() / 1000);
                            // These are the keys JavaScript sees; unset fields arrive as empty
                            // strings from the getters.
                            obj.put("device_name", idCardInfo.getDevName());
                            obj.put("device_no", idCardInfo.getDevNo());
                            obj.put("device_id", idCardInfo.getDevId());
                            obj.put("device_district_info", idCardInfo.getDevDistrictInfo());
                            obj.put("device_status", idCardInfo.getDevStatus());
                            obj.put("time", idCardInfo.getTime());
                            reponse = generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT, obj);
                            pluginResult = new PluginResult(PluginResult.Status.OK, reponse);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Without keepCallback Cordova drops the callback after its first result, and
                    // later reads would not reach JavaScript.
                    pluginResult.setKeepCallback(true);   // Keep callback
                    callbackContext.sendPluginResult(pluginResult);
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the port when the hosting WebView is torn down.
        closeSerialAction();
    }

    private void destroyAction(CordovaArgs args, final CallbackContext callbackContext) {
        // Replies success even when no port was open, since closeSerialAction does nothing in that
        // case.
        closeSerialAction();
        mainThreadExecute(new Runnable() {
            @Override
            public void run() {
                callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT, null));
            }
        });
    }

    /**
     * Polling sends the read commands every 400 ms until the flag is cleared or the port is
     * closed. A repeated start removes the queued task and then submits a new one. No success reply
     * is sent.
     */
    private void startPollingAction(CordovaArgs args, final CallbackContext callbackContext) {
        boolean deviceIsInit = checkDeviceIsInit();
        if (deviceIsInit) {
            if (pollingTask != null) {
                // Removing from the executor only drops a task still waiting in its queue; a loop
                // already running is stopped by the flag and the identity check instead.
                ThreadPoolManager.getExcutor().remove(pollingTask);
                isStartPollingModel = false;
            }
                pollingTask = new Runnable() {
                    @Override
                    public void run() {
                        // The pollingTask == this check lets an older loop exit once a newer task
                        // replaces it, even though the flag is set back to true below.
                        while (isStartPollingModel && pollingTask == this) {
                            // Read once into a local, so the null check and both sends use the
                            // same reference even if close runs meanwhile.
                            SerialPortUtil port = idCardSerialPortUtil;
                            if (port == null) {
                                isStartPollingModel = false;
                                break;
                            }
                            port.sendBuffer(VALID_COMMAND);
                            port.sendBuffer(READ_COMMAND);
                            SystemClock.sleep(400);
                        }
                    }
                };
            // Set after the new task is assigned, so the new loop's first check passes.
            isStartPollingModel = true;
            ThreadPoolManager.getExcutor().execute(pollingTask);
        }
    }

    private void stopPollingAction(CordovaArgs args, final CallbackContext callbackContext) {
        boolean deviceIsInit = checkDeviceIsInit();
        if (deviceIsInit) {
            // Clearing the flag ends a running loop at its next check, after the current 400 ms
            // sleep.
            isStartPollingModel = false;
            if (pollingTask != null) {
                ThreadPoolManager.getLongRunThreadPool().remove(pollingTask);
            }
            mainThreadExecute(new Runnable() {
                @Override
                public void run() {
                    callbackContext.success(generateCallBackObj(RESPOSE_SUCCESSED_CODE, RESPOSE_SUCCESSED_TEXT, null));
                }
            });
        }
    }

    private void closeSerialAction() {
        if (idCardSerialPortUtil != null) {
            // Setting the field to null makes checkDeviceIsInit fail and ends any polling loop on
            // its next pass.
            idCardSerialPortUtil.closeSerialPort();
            idCardSerialPortUtil = null;
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        // A goBack message closes the port, and the message is still passed on to the base class.
        if ("goBack".equalsIgnoreCase(id)) {
            closeSerialAction();
        }
        return super.onMessage(id, data);
    }

}
