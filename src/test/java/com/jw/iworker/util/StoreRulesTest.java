/*
 * Starts the real application under Robolectric and checks what it holds once started: its
 * context, data URL, flavor flags and service manager.
 */
package com.jw.iworker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.PermissionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's settings from raw/iworker. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void applicationReadsItsSettingsFromRawIworker() {
        assertEquals(RuntimeEnvironment.getApplication(), IworkerApplication.getContext());
        assertEquals("http://127.0.0.1:18080/", IworkerApplication.mGetDataUrl);
        // Both flavor checks must agree, so a build of another flavor fails here.
        assertTrue("this build's flavor", IworkerApplication.getInstance().isShenhua());
        assertTrue(PermissionConfig.isShengHuaPrivate());
        assertTrue(IworkerApplication.getInstance().mServiceManager != null);
    }
}
