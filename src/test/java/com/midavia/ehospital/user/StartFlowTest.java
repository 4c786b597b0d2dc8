package com.midavia.ehospital.user;

import android.Manifest;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.ui.activity.SplashActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the first start, from the agreement to the home screen as a guest. */
public class StartFlowTest extends AppStart {

    @Test
    public void firstStartAcceptsAgreementAndReachesHomeAsGuest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = launch().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.first_agreement_dialog_ok).performClick();

        HomeActivity home = next(splash, HomeActivity.class);
        assertFalse(UserLogin.get().isFirstUse());
        CommonTabLayout tabs = home.findViewById(R.id.main_tab_layout);
        assertEquals(5, tabs.getChildCount());
        RecyclerView groups = home.findViewById(R.id.home_group_list);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
    }
}
