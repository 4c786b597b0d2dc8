/*
 * Drives the app from its splash screen through the helpers inherited from AppStart and checks
 * where each start lands: which dialog or activity comes next, and what the UserLogin singleton
 * holds afterwards. Each test sets up its stored state before launching, because the splash screen
 * reads that state as it starts. That state is granted permissions, a saved login, or a saved
 * token with the first-use flag cleared. The agreement dialog is reached through ShadowDialog's
 * latest dialog, so every test waits for one to exist before touching its views.
 */
package com.midavia.ehospital.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branodor.hospital.chat.core.AccountManager;
import com.flyco.tablayout.CommonTabLayout;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.ui.activity.SplashActivity;
import com.midavia.ehospital.user.ui.activity.WelcomePageActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 to 3: the first start, a start while logged in, the welcome page. The first-start test is also the
 * README's start command: it saves each screen it passes as a PNG under target/screens/ and prints its name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest extends AppStart {

    /**
     * On a first start with permissions already granted, accepting the agreement must lead
     * straight to HomeActivity, clear the first-use flag and fill both home lists; the screens are
     * saved in the order they are passed.
     */
    @Test
    public void firstStartAcceptsAgreementAndReachesHomeAsGuest() throws IOException {
        // Granting before launch keeps the permissions screen off this path;
        // acceptingWithoutPermissionsAsksForThem skips this call and lands there instead.
        grantStartPermissions();
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        CharSequence text = ((TextView) agreement.findViewById(R.id.first_agreement_dialog_content)).getText();
        // The dialog text is also the failure message, so a mismatch prints what the dialog really
        // showed.
        assertTrue(text.toString(), text.toString().contains("User service agreement"));
        // Saved before the click, while the splash window and the dialog are still laid out, since
        // save needs a view with nonzero size.
        save("splash", splash.getWindow().getDecorView());
        save("first_agreement_dialog", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.first_agreement_dialog_ok).performClick();

        HomeActivity home = next(splash, HomeActivity.class);
        assertFalse(UserLogin.get().isFirstUse());
        assertEquals(5, ((CommonTabLayout) home.findViewById(R.id.main_tab_layout)).getChildCount());
        RecyclerView groups = home.findViewById(R.id.home_group_list);
        RecyclerView headlines = home.findViewById(R.id.home_today_headline_list);
        // Both lists fill after the screen opens, so the screenshot waits until each adapter has
        // at least one item; saving earlier would capture empty lists.
        waitFor(() -> groups.getAdapter().getItemCount() > 0 && headlines.getAdapter().getItemCount() > 0);
        save("home", home.getWindow().getDecorView());
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        // Launched without granted permissions, declining must finish the splash screen and leave
        // the first-use flag set.
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.first_agreement_dialog_not).performClick();
        // Because first use stays true, the agreement dialog is shown again on the next start.
        assertTrue(splash.isFinishing());
        assertTrue(UserLogin.get().isFirstUse());
    }

    @Test
    public void acceptingWithoutPermissionsAsksForThem() {
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.first_agreement_dialog_ok).performClick();
        PermissionsActivity permissions = next(splash, PermissionsActivity.class);
        // Without grantStartPermissions, accepting opens PermissionsActivity; the four entries are
        // read from the 'permissionsArray' extra of the intent that started it.
        assertEquals(4, permissions.getIntent().getStringArrayExtra("permissionsArray").length);
    }

    @Test
    public void startWhileLoggedInRestoresTheUserAndLogsInToIm() {
        // After storedLogin and startToHome, the restored session must match the saved user, and
        // the chat account and the IM SDK status must follow the same user id.
        storedLogin();
        startToHome();
        assertTrue(UserLogin.get().getLoginState());
        assertEquals("Zhang San", UserLogin.get().getUserName());
        assertEquals(UserLogin.get().getUserId(), AccountManager.getAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    @Test
    public void staleTokenAtStartAsksToLogInAgain() {
        // Saves a login whose token is expected to be refused at start. Clearing first use skips
        // the agreement, so the latest alert dialog is the login prompt.
        UserLogin.get().setPhone(PHONE).setToken("stale").saveLoginInfo();
        UserLogin.get().setFirstUse(false);
        grantStartPermissions();
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录提示", shadowOf(dialog).getTitle().toString());
        // The login state is already cleared before the prompt is answered.
        assertFalse(UserLogin.get().getLoginState());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens LoginActivity with 'login_from' set; getBooleanExtra's false
        // default makes a missing extra fail the check.
        assertTrue(next(splash, LoginActivity.class).getIntent().getBooleanExtra("login_from", false));
    }

    @Test
    public void welcomePageLeadsHome() {
        // Opened with no intent; its button must reach HomeActivity and clear the first-use flag,
        // just as accepting the agreement does.
        WelcomePageActivity welcome = open(WelcomePageActivity.class, null).get();
        welcome.findViewById(R.id.welcome_page_immediately_btn).performClick();
        next(welcome, HomeActivity.class);
        assertFalse(UserLogin.get().isFirstUse());
    }

    /**
     * Renders a laid-out view into an ARGB_8888 bitmap of its own size and writes it as
     * target/screens/<name>.png relative to the working directory; createBitmap rejects a width or
     * height of 0.
     */
    private static void save(String name, View view) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // Creates target/screens on first use; an existing file of the same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file.getPath());
    }
}
