/*
 * Shows toasts on the application context, so callers need no activity, with short and long
 * variants for text and for string resource ids. The fixed-message helpers all go through
 * showShort. The public isShow flag silences every toast from this class.
 */
package com.jw.iworker.util;

import android.widget.Toast;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.io.base.ResponseCodeHandler;

public class ToastUtils {

    /**
     * Throwing here keeps the class static-only, even through reflection.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
    /**
     * Checked by each of the four show methods; since the helpers route through showShort, false
     * silences them too.
     */
    public static boolean isShow = true;

    /**
     * show short time Toast
     *
     * @param message
     */
    public static void showShort(CharSequence message) {
        if (isShow)
            Toast.makeText(IworkerApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * show short time Toast
     *
     * @param message
     */
    public static void showShort(int message) {
        // The int is taken as a string resource id, not a number to print, e.g.
        // R.string.is_data_empty.
        if (isShow)
            Toast.makeText(IworkerApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * show long time Toast
     *
     * @param message
     */
    public static void showLong(CharSequence message) {
        if (isShow)
            Toast.makeText(IworkerApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * show long time Toast
     *
     * @param message
     */
    public static void showLong(int message) {
        if (isShow)
            Toast.makeText(IworkerApplication.getContext(), message, Toast.LENGTH_LONG).show();

    }

    public static void showNetErrorToast(){
        // Shows whatever ResponseCodeHandler.message holds at the moment of the call.
        ToastUtils.showShort(ResponseCodeHandler.message);
    }

    public static void showDataEmpty(){
        ToastUtils.showShort(IworkerApplication.getInstance().getContext().getString(R.string.is_data_empty));
    }
    public static void showServerDataError(){
        ToastUtils.showShort(IworkerApplication.getInstance().getContext().getString(R.string.is_data_empty));
    }
    public static void showNetNotFrce(){
        // Fixed Chinese text rather than a resource, so it is not localized.
        ToastUtils.showShort("网络连接不给力");
    }

    public static void showNoMoreData(){
        ToastUtils.showShort("没有更多消息");
    }

}
