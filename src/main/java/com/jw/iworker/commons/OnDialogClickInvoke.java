package com.jw.iworker.commons;

/**
 * The answer to a dialog with a positive and a negative button.
 */
public interface OnDialogClickInvoke {
    void onPositiveInvoke();

    void onNegativeInvoke();
}
