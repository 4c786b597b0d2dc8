/*
 * Checks that a login saved through UserLogin can be read back by a fresh instance, and that clear
 * logs out. reopen clears the static instance by reflection, so the next get builds a new object
 * from what was saved.
 */
package com.midavia.ehospital.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /** A new store, as after the app restarts. */
    private static UserLogin reopen() throws Exception {
        Field instance = UserLogin.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserLogin.get();
    }

    @Test
    public void savedLoginIsReadBackAndClearLogsOut() throws Exception {
        // Utils receives the Robolectric application before UserLogin is first used.
        Utils.init(RuntimeEnvironment.getApplication());
        // The setters return the same object, so one chain fills the login and then saves it.
        UserLogin.get().setPhone("13800000001").setNickName("Zhang").setToken("t1").saveLoginInfo();
        // Set separately after saveLoginInfo. It is read back on its own below.
        UserLogin.get().setFirstUse(false);

        UserLogin read = reopen();
        assertTrue(read.getLoginState());
        // getAccountNumber gives back the phone that was saved.
        assertEquals("13800000001", read.getAccountNumber());
        assertEquals("Zhang", read.getNickName());
        assertFalse(read.isFirstUse());

        read.clear();
        read = reopen();
        assertFalse(read.getLoginState());
        assertNull(read.getPhone());
        // Clearing the login keeps the first-use flag: it stays false after a second reopen.
        assertFalse(read.isFirstUse());
    }
}
