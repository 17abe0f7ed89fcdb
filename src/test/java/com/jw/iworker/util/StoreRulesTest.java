package com.jw.iworker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.commons.PermissionConfig;
import com.jw.iworker.module.globeNetwork.SocketConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application's settings from raw/iworker, and the login state the start screens read. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Test
    public void applicationReadsItsSettingsFromRawIworker() {
        assertEquals(RuntimeEnvironment.getApplication(), IworkerApplication.getContext());
        assertEquals("http://127.0.0.1:18080/", IworkerApplication.mGetDataUrl);
        assertFalse(IworkerApplication.getInstance().isShenhua());
        assertFalse(PermissionConfig.isShengHuaPrivate());
        assertTrue(IworkerApplication.getInstance().mServiceManager != null);
    }

    @Test
    public void storedTokenMeansLoggedInAndReachesTheSocketCache() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(UserUtils.isUserLogin(context));
        assertTrue(SocketConfig.getIsOpenPushMsg(context));
        PreferencesUtils.setToken(context, "tok");
        SocketConfig.putUserId(context, 42L);
        assertTrue(UserUtils.isUserLogin(context));
        assertEquals("tok", SocketConfig.getToken(context));
        assertEquals(42L, SocketConfig.getUserId(context));
    }
}
