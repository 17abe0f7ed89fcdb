/*
 * Dialog callback base class whose methods are all empty, so subclasses override only the events
 * they need.
 */
package com.jw.iworker.commons;

public class OnSimpleDialogClickInvoke {

    public void onPositiveInvoke(String... str){}

    public void onNegativeInvoke(){}

    public void onInputOkInvoke(CharSequence c){}
}
