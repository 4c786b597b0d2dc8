/*
 * Drives the home tab's service list by the labels it shows and checks where each tap goes. While
 * logged out, a gated service starts the login screen for a result. The all-services entry opens
 * MoreFunctionActivity with two items, the guide opens WebViewActivity at the server's page, and
 * the pharmacy entry shows an alert dialog. The second test logs in first and opens the AI guide
 * page. The groups helper waits until the list's adapter holds data.
 */
package com.midavia.ehospital.user;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.midavia.ehospital.data.ui.activity.WebViewActivity;
import com.midavia.ehospital.user.adapter.HomeNewGroupListAdapter;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.home.MoreFunctionActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.ui.activity.other.AiGuideWebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: a tap on a service of the home tab goes where the service's kind says. */
public class HomeServicesTest extends AppStart {

    @Test
    public void servicesRouteByKindBehindTheLoginGate() {
        HomeActivity home = startToHome();
        RecyclerView groups = groups(home);
        // Serializes the loaded groups the way an extra passed to another screen would be, so any
        // field that cannot be serialized fails here.
        serialize(((HomeNewGroupListAdapter) groups.getAdapter()).getData());
        tap(groups, "Registration");
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(111, login.requestCode);
        // startActivityForResult also records the start in the plain queue; popping it here keeps
        // next() below from picking up the login intent.
        shadowOf(home).getNextStartedActivity();

        tap(groups, "All services");
        MoreFunctionActivity more = next(home, MoreFunctionActivity.class);
        RecyclerView all = more.findViewById(R.id.more_function_rv_list);
        // The list fills from a request after the screen opens, so the count is awaited, not read.
        waitFor(() -> all.getAdapter().getItemCount() == 2);

        tap(groups, "Hospital guide");
        // The url extra is the server's base url joined with the guide page path.
        assertEquals(server.getUrl() + "/pages/guide.html", next(home, WebViewActivity.class).getIntent().getStringExtra("url"));

        tap(groups, "Pharmacy");
        // This kind opens no screen; the latest alert dialog is the prompt shown instead.
        AlertDialog weChat = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(weChat).getMessage().toString().contains("第三方"));
    }

    @Test
    public void aiGuideOpensForLoggedInUser() {
        storedLogin();
        HomeActivity home = startToHome();
        tap(groups(home), "AI guide");
        AiGuideWebViewActivity guide = next(home, AiGuideWebViewActivity.class);
        // startsWith, because the url may carry more after the page path.
        assertTrue(guide.getIntent().getStringExtra("url").startsWith(server.getUrl() + "/pages/ai-guide.html"));
    }

    private static RecyclerView groups(HomeActivity home) {
        RecyclerView groups = home.findViewById(R.id.home_group_list);
        // The adapter exists before its data arrives, so this waits for at least one group.
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        return groups;
    }
}
