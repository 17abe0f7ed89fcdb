/*
 * Shows and hides the soft keyboard through the InputMethodManager taken from the given context,
 * and puts plain text on the clipboard. Every hide goes through closeNewKeybord, which works on a
 * view's window token, so closeKeybord and hideInputManager differ only in how they find that
 * view.
 */
package com.jw.iworker.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    public static void openKeybord(EditText editText, Context context) {
        // Focus is requested first because showSoftInput works on the focused view; SHOW_FORCED
        // asks for the keyboard even without a tap by the user.
        editText.requestFocus();
        getManager(context).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public static void closeKeybord(EditText editText, Context context) {
        closeNewKeybord(editText, context);
    }

    /**
     * Hides the soft keyboard opened for any view of the window view belongs to.
     */
    public static void closeNewKeybord(View view, Context context) {
        // Flags 0 hide the keyboard however it was shown.
        getManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if there is one.
     */
    public static void hideInputManager(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // Any focused view of the activity serves, since they share one window token.
            closeNewKeybord(focus, activity);
        }
    }

    public static void copyContent(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is null, and the new clip replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
