/*
 * Shows two reminder switches, one for consults and one for diagnoses, backed by server settings.
 * The switches stay disabled until loadRemindConfig stores both flags and turns them on. Each tap
 * sends both flags to the server with only the tapped one inverted. The local flag changes only on
 * a 200 reply, and both switches are then reset to the stored flags, so what the switch shows is
 * always the stored value.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.me.RemindConfigurationInfo;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;

/**
 * Holds the two switch views and the two stored flags that updateRemind and loadRemindConfig
 * share.
 */
public class RemindSettingActivity extends HyBaseActivity {

    /**
     * Both switches are bound in onCreate through RemindSettingActivity_ViewBinding.
     */
    @BindView(R.id.remind_consult_toggle)
    ToggleButton mConsultToggle;
    @BindView(R.id.remind_diagnosis_toggle)
    ToggleButton mDiagnosisToggle;


    /**
     * These are local copies of the server settings. They change only after a 200 response to an
     * update, or when the config loads; the toggles are put back to them after each update.
     */
    private boolean consultRemind = false;
    /**
     * Stored flag for the diagnosis switch, mDiagnosisToggle.
     */
    private boolean clinicRemind = false;

    /**
     * Click listeners are used instead of change listeners, so the setChecked calls in the
     * callbacks don't start new updates.
     */
    private void init() {
        // Each switch has its own handler.
        mConsultToggle.setOnClickListener(view -> onConsultToggleClick(view));
        // The diagnosis switch uses its own handler.
        mDiagnosisToggle.setOnClickListener(view -> onDiagnosisToggleClick(view));
    }

    /**
     * The new value comes from the stored flag, not from the switch's own state. For example,
     * consultRemind false sends consult 1 with clinicRemind unchanged.
     */
    private void onConsultToggleClick(View view) {
        // Inverts the stored consult flag.
        boolean checked = !consultRemind;
        // Type 1 makes onSuccess store only the consult flag.
        updateRemind(checked, clinicRemind, 1);
    }

    /**
     * Mirrors the consult handler for the diagnosis flag.
     */
    private void onDiagnosisToggleClick(View view) {
        // Inverts the stored diagnosis flag.
        boolean checked = !clinicRemind;
        // Type 2 makes onSuccess store only the diagnosis flag.
        updateRemind(consultRemind, checked, 2);
    }

    /**
     * Both flags go out as 1 or 0 every time. type picks which one is kept locally on success.
     */
    private void updateRemind(boolean consultChecked, boolean clinicChecked, int type) {
        // Sends the full settings pair to the repository.
        HospitalRepository.getInstance().updateSetting(
                consultChecked ? 1 : 0,
                clinicChecked ? 1 : 0,
                bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
                    // Runs for any reply, including non-200 codes.
                    @Override
                    public void onSuccess(BaseResult data) {
                        // Only a 200 reply updates a stored flag.
                        if (data.getCode() == 200) {
                            // Type 1 is the consult switch, and any other type is treated as the
                            // diagnosis switch.
                            if (type == 1){
                                // Keeps the new consult value.
                                consultRemind = consultChecked;
                            }else {
                                // Keeps the new diagnosis value.
                                clinicRemind = clinicChecked;
                            }

                        }
                        // A refused update puts the tapped toggle back to the stored flag.
                        mConsultToggle.setChecked(consultRemind);
                        // Resets both switches to the stored flags.
                        mDiagnosisToggle.setChecked(clinicRemind);
                    }

                    // Network failure path.
                    @Override
                    public void onError(SystemException e) {
                        // Shows the error before the switches are reset.
                        ToastUtils.showShort(e.getMessage());
                        // The tapped switch returns to the stored flag.
                        mConsultToggle.setChecked(consultRemind);
                        // The other switch is reset as well.
                        mDiagnosisToggle.setChecked(clinicRemind);
                    }

                    // Nothing is needed here, because both outcomes reset the switches themselves.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 获取消息提醒设置信息
     */
    private void loadRemindConfig() {
        // Fills both stored flags from the server and is the only place that enables the switches.
        HospitalRepository.getInstance().loadRemindConfig(bindToLifecycle(),
                new ApiCallbacks.ResultCallback<BaseResult<RemindConfigurationInfo>>() {
                    // Reads the current settings.
                    @Override
                    public void onSuccess(BaseResult<RemindConfigurationInfo> result) {
                        // Only a 200 reply with data sets the flags. Otherwise the switches stay
                        // disabled.
                        if (result.getCode() == 200 && result.getData() != null) {
                            // A value of 1 means on, and any other value means off.
                            consultRemind = result.getData().getConsultRemind() == 1;
                            // The same rule applies to the diagnosis flag.
                            clinicRemind = result.getData().getClinicRemind() == 1;
                            // Shows the loaded flags.
                            mConsultToggle.setChecked(consultRemind);
                            // The diagnosis switch shows its loaded flag.
                            mDiagnosisToggle.setChecked(clinicRemind);
                            // The switches are enabled only after both flags are known.
                            mConsultToggle.setEnabled(true);
                            // The diagnosis switch is enabled at the same point.
                            mDiagnosisToggle.setEnabled(true);
                        }
                    }

                    // On failure the switches stay disabled for the life of the screen.
                    @Override
                    public void onError(SystemException e) {
                        // Shows the load error.
                        ToastUtils.showShort(e.getMessage());
                    }

                    // Left empty, because the enabling happens in onSuccess.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The views are bound before they are disabled and before the load starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base activity setup.
        super.onCreate(savedInstanceState);
        // Inflates the reminder layout.
        setContentView(R.layout.activity_remind_setting);
        // Binds the two switches.
        ButterKnife.bind(this);

        // Title comes from a string resource.
        setTitleBarText(this.getString(R.string.title_remind_setting));

        // The request is sent before the listeners are attached. Its response arrives later, sets
        // both toggles' checked state and enables them, so no update goes out with a flag unknown.
        mConsultToggle.setEnabled(false);
        // Both switches start disabled.
        mDiagnosisToggle.setEnabled(false);
        // Fetches the current flags.
        loadRemindConfig();
        // Listeners can be attached after the request, because the switches are still disabled.
        init();
    }
}
