package com.jw.iworker.util.wheel;

/**
 * Notified once a wheel stops scrolling, not at each intermediate position.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param jw_wheel the jw_wheel view whose state has changed
     */
    void onScrollingFinished(JW_WheelView jw_wheel);
}
