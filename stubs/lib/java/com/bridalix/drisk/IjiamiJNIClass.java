// Stand-in for the ijiami app-protection hook (com.bridalix.drisk.IjiamiJNIClass), a native
// library that can't be had. The app calls it as its activities pause; here the call only returns.
package com.bridalix.drisk;

import android.app.Activity;

public class IjiamiJNIClass {

    public static void onPause(Activity activity) {
    }
}
