/*
 * Runs a runtime permission request for whoever starts it, reading the permission array and an
 * optional hint from the launching intent. onCreate sets the layout and a translucent status bar,
 * then requests all permissions as one combined result. A full grant sets RESULT_OK, posts an
 * EmptyEvent on the default EventBus and finishes, and a plain denial sets RESULT_CANCELED and
 * finishes. A denial that can no longer show the system prompt opens a dialog leading to the app
 * settings page, and onActivityResult re-checks the permissions on return to pick the final
 * result.
 */
package com.midavia.ehospital.data.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.event.EmptyEvent;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class PermissionsActivity extends AppCompatActivity {

    /**
     * Empty until requestPermissions reads the intent; onActivityResult re-checks this same array
     * after the settings page returns.
     */
    private String[] permissions = {};
    private String dialogMessage;

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissionsArray");
        dialogMessage = intent.getStringExtra("dialogHint");

        // An absent or empty hint falls back to the built-in message shown in the settings dialog.
        if (TextUtils.isEmpty(dialogMessage)) {
            dialogMessage = "我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！";
        }

        RxPermissions rxPermissions = new RxPermissions(this);

        // requestEachCombined emits one Permission for the whole array: granted only when all are
        // granted, and flagged for rationale when any denied permission may still be asked again.
        rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) {
                if (permission.granted) {
                    setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EmptyEvent());
                    finish();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    com.kongzue.dialog.v3.MessageDialog.show(PermissionsActivity.this, "权限申请", dialogMessage, "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    openAppSettings(PermissionsActivity.this);
                                    return false;
                                }
                            })
                            .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    setResult(Activity.RESULT_CANCELED);
                                    finish();
                                    return false;
                                }
                            });
                }
            }
        });

    }

    /**
     * 跳转到应用详情页面.
     */
    private void openAppSettings(Activity context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        intent.setData(packageUri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Request code 200 is not checked on return; onActivityResult treats any result as the end
        // of the settings visit.
        context.startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user may have changed any permission in settings, so the result comes from the
        // current state of the whole array rather than from resultCode.
        if (UiHelper.hasPermissions(this, permissions)) {
            EventBus.getDefault().post(new EmptyEvent());
            setResult(Activity.RESULT_OK);
        }else{
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        StatusBarUtil.setTranslucent(this, 0);
        requestPermissions();
    }
}
