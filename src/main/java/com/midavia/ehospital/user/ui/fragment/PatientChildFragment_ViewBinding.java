/*
 * Connects PatientChildFragment's view fields to the views under a given root and wires the edit
 * button's click to editPatientInfo. unbind undoes both. The constructor looks up each id as
 * required, so a missing view or one of the wrong type fails at bind time, and the error names the
 * quoted field. The target and the edit button are kept so unbind can clear them, and unbind may
 * succeed only once.
 */
package com.midavia.ehospital.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midavia.ehospital.user.R;

public class PatientChildFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PatientChildFragment target;

  /**
   * Kept only so unbind can detach its click listener; the fragment has no field for this button.
   */
  private View editBtnView;

  @UiThread
  public PatientChildFragment_ViewBinding(final PatientChildFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mPatientTvName = Utils.findRequiredViewAsType(source, R.id.patient_tv_name, "field 'mPatientTvName'", TextView.class);
    target.mPatientTvIdCardTm = Utils.findRequiredViewAsType(source, R.id.patient_tv_idCardTm, "field 'mPatientTvIdCardTm'", TextView.class);
    target.mPatientTvCardNum = Utils.findRequiredViewAsType(source, R.id.patient_tv_cardNum, "field 'mPatientTvCardNum'", TextView.class);
    target.mPatientTvYbCardBarCode = Utils.findRequiredViewAsType(source, R.id.patient_tv_ybCard_BarCode, "field 'mPatientTvYbCardBarCode'", ImageView.class);
    target.mPatientTvYbCard = Utils.findRequiredViewAsType(source, R.id.patient_tv_ybCard, "field 'mPatientTvYbCard'", TextView.class);
    target.mPatientYbCard = Utils.findRequiredViewAsType(source, R.id.patient_yb_card, "field 'mPatientYbCard'", TextView.class);
    target.mPatientTvYbCardQRCode = Utils.findRequiredViewAsType(source, R.id.patient_tv_ybCard_QRCode, "field 'mPatientTvYbCardQRCode'", ImageView.class);
    target.mPatientAuto = Utils.findRequiredViewAsType(source, R.id.patient_is_auto, "field 'mPatientAuto'", TextView.class);
    target.mNoPatientLayout = Utils.findRequiredViewAsType(source, R.id.no_patient_layout, "field 'mNoPatientLayout'", LinearLayout.class);
    target.mPatientInfoLayout = Utils.findRequiredViewAsType(source, R.id.patient_info_layout, "field 'mPatientInfoLayout'", LinearLayout.class);
    // Only the click handler is bound for patient_tv_edit_btn; no field on the target receives the
    // view.
    view = Utils.findRequiredView(source, R.id.patient_tv_edit_btn, "method 'editPatientInfo'");
    editBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // EditPatient requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editPatientInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientChildFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are being torn down.
    target.mPatientTvName = null;
    target.mPatientTvIdCardTm = null;
    target.mPatientTvCardNum = null;
    target.mPatientTvYbCardBarCode = null;
    target.mPatientTvYbCard = null;
    target.mPatientYbCard = null;
    target.mPatientTvYbCardQRCode = null;
    target.mPatientAuto = null;
    target.mNoPatientLayout = null;
    target.mPatientInfoLayout = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
