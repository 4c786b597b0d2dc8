/*
 * Tests the two ways a logged-in user is forced out: the IM client reporting KICKOUT, and the
 * server refusing a token replaced in the stored login. Both start from storedLogin and the home
 * screen, and both expect the same dialog and a cleared login state. offlineDialog waits for that
 * dialog and checks the flag that marks the login screen as open.
 */
package com.midavia.ehospital.user;

import android.content.Intent;
import android.view.View;

import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: signed in elsewhere (IM kick-out) or refused by the server (403), the user is logged out. */
public class ForcedLogoutTest extends AppStart {

    @Test
    public void kickOutClearsTheLoginAndLeadsToLogin() {
        storedLogin();
        HomeActivity home = startToHome();
        // Delivers KICKOUT to the observers registered for online status, as the IM server would.
        NIMClient.getService(AuthServiceObserver.class).deliverOnlineStatus(StatusCode.KICKOUT);
        View dialog = offlineDialog();
        assertFalse(UserLogin.get().getLoginState());
        tap(dialog, "重新登录");
        // The tap makes the home screen start the login screen for a result, with request code 111
        // and the stored phone in the AccountNumber extra.
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(111, login.requestCode);
        assertEquals(PHONE, login.intent.getStringExtra("AccountNumber"));
        assertEquals("com.midavia.ehospital.user.ui.activity.login.LoginActivity", login.intent.getComponent().getClassName());
    }

    @Test
    public void refusedTokenLogsOutWithTheSameDialog() {
        storedLogin();
        HomeActivity home = startToHome();
        UserLogin.get().setToken("expired");
        // Pausing and resuming the home screen makes it work again with the replaced token.
        leaveAndReturn(home);
        offlineDialog();
        assertFalse(UserLogin.get().getLoginState());
    }

    private static View offlineDialog() {
        // Waits until the latest dialog exists and is also showing, since getLatestDialog can
        // return one that is already dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // freshInstall sets this flag to false, so true here shows that the app set it when it
        // logged the user out.
        assertTrue(UserLogin.get().isOpenLogin());
        return view;
    }
}
