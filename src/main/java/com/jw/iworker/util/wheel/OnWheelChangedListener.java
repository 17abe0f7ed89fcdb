package com.jw.iworker.util.wheel;

/**
 * Notified with the previous and new current item index of a wheel.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the jw_wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(JW_WheelView wheel, int oldValue, int newValue);
}
