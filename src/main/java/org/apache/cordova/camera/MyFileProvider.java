/*
 * Distinct FileProvider subclass that adds nothing to the support-library behaviour.
 */
package org.apache.cordova.camera;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider{

    public MyFileProvider() {
    }
}
