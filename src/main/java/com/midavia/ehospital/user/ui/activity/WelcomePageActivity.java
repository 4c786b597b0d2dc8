/*
 * Welcome screen whose three buttons do the same thing. Each clears the first-use flag, opens
 * HomeActivity and closes this screen.
 */
package com.midavia.ehospital.user.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;

public class WelcomePageActivity extends HyBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        // Binding is what connects the @OnClick handler below to the three buttons in the layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.welcome_page_immediately_btn, R.id.welcome_page_Skip_btn1, R.id.welcome_page_Skip_btn2})
    public void onViewClicked(View view) {
        // Once this flag is false, SplashActivity's checkFirstUse skips the agreement dialog on
        // later starts.
        UserLogin.get().setFirstUse(false);
        UiHelper.startActivity(getActivity(), HomeActivity.class);
        finish();
    }
}
