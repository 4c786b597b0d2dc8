/*
 * Shows the signed-in user's cached profile and lets them change it. Avatar, birthday and sex are
 * sent straight to HospitalRepository. Nickname and phone are edited in child screens, and their
 * results come back through onActivityResult under request codes 10001 and 10002. After a
 * successful change, the label is updated and, for avatar, birthday and sex, the new value is also
 * written back to the persisted UserLogin. Changes to the avatar, nickname or phone also post a
 * sticky EventBus event, so screens that subscribe later still receive the latest one.
 */
package com.midavia.ehospital.user.ui.activity.me;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.callback.ResultCallback;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.model.NamedValue;
import com.midavia.ehospital.common.util.NumberUtils;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.event.EventFactory;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.utils.ImagePickerDialog;
import com.midavia.ehospital.data.utils.PhoneUtils;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.base.HyBaseActivity;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.ruffian.library.widget.RImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置用户信息
 */
public class AccountManagerActivity extends HyBaseActivity {
  @BindView(R.id.user_account)
  TextView mUserAccount;
  @BindView(R.id.user_account_layout)
  RelativeLayout mUserAccountLayout;
  @BindView(R.id.user_profile)
  RImageView mUserProfile;
  @BindView(R.id.user_profile_layout)
  RelativeLayout mUserProfileLayout;
  @BindView(R.id.user_nickname)
  TextView mUserNickname;
  @BindView(R.id.user_nickname_layout)
  RelativeLayout mUserNicknameLayout;
  @BindView(R.id.user_phone)
  TextView mUserPhone;
  @BindView(R.id.user_phone_layout)
  RelativeLayout mUserPhoneLayout;
  @BindView(R.id.user_sex)
  TextView mUserSex;
  @BindView(R.id.user_sex_layout)
  RelativeLayout mUserSexLayout;
  @BindView(R.id.user_birthday)
  TextView mUserBirthday;
  @BindView(R.id.user_birthday_layout)
  RelativeLayout mUserBirthdayLayout;

  private List<NamedValue> sexOptions = new ArrayList<>();

  /**
   * Snapshot of the cached login, taken in onCreate. It fills the labels and the nickname handed
   * to the edit screen, while the save paths below re-read UserLogin.get() instead.
   */
  private UserLogin userLogin;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_manager);
    ButterKnife.bind(this);
    userLogin = UserLogin.get();
    mUserNickname.setText(userLogin.getNickName());
    mUserAccount.setText(userLogin.getUserName());
    mUserPhone.setText(userLogin.getPhoneTm());
    mUserSex.setText(userLogin.getSex());
    mUserBirthday.setText(userLogin.getBirthday());
    // Any sex other than "男", including null, picks the girl drawable for both the placeholder and
    // the error image; CircleCrop trims the loaded bitmap to a circle.
    Glide.with(this).load(userLogin.getHeadUrl())
        .error("男".equals(userLogin.getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
        .placeholder("男".equals(userLogin.getSex()) ? R.drawable.ic_user_photo_boy : R.drawable.ic_user_photo_girl)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .into(mUserProfile);
    sexOptions.add(new NamedValue("男"));
    sexOptions.add(new NamedValue("女"));
  }

  /**
   * Every listed id reaches this method through the listeners set in the generated binding class,
   * so an id must appear both here and in a case below to do anything.
   */
  @OnClick({R.id.account_manager_back, R.id.user_profile, R.id.user_profile_layout, R.id.user_account_layout,
      R.id.user_nickname_layout, R.id.user_phone_layout, R.id.user_sex_layout, R.id.user_birthday_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.account_manager_back:
        finish();
        break;
      // The avatar image and its surrounding row both start an upload.
      case R.id.user_profile:
      case R.id.user_profile_layout:
        uploadAvatar();
        break;
      // The account row is clickable but does nothing, so the user name cannot be changed from
      // this screen.
      case R.id.user_account_layout:
        break;
      case R.id.user_nickname_layout:
        // The current nickname travels under the key "user_nickname", and the same key is read
        // back in onActivityResult; 10001 must match the code checked there.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_nickname", userLogin.getNickName());
        UiHelper.startActivityForResult(this, ChangeNicknameActivity.class, bundle, 10001);
        break;
      case R.id.user_phone_layout:
        // Request code 10002 is matched in onActivityResult, which masks the returned phone before
        // showing it.
        UiHelper.startActivityForResult(this, ChangePhoneActivity.class, 10002);
        break;
      case R.id.user_sex_layout:
        showSexDialog();
        break;
      case R.id.user_birthday_layout:
        // The picker is shown only on API level N and above; on older devices tapping the birthday
        // row has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          // The picker opens on today's date, from the device clock and time zone.
          Calendar calendar = Calendar.getInstance();
          int year = calendar.get(Calendar.YEAR);
          int month = calendar.get(Calendar.MONTH);
          int day = calendar.get(Calendar.DATE);
          DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
              // The picker's month is zero-based, hence the +1. Each part goes through
              // NumberUtils.padZero with width 2 and is joined with hyphens, so month index 0 and
              // day 7 give the "-01-07" part of the string.
              String birthday = year + "-" + NumberUtils.padZero("" + (month + 1), 2) + "-" + NumberUtils.padZero("" + dayOfMonth, 2);
              updateBirthday(birthday);
            }
          }, year, month, day);
          // Capping the picker at the current time stops a future birthday from being chosen.
          datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
          datePickerDialog.show();
        }
        break;
      default:
        break;
    }
  }

  /**
   * 上传头像
   */
  private void uploadAvatar() {
    // The picker hands back the chosen image file; nothing is uploaded until its onSuccess runs.
    ImagePickerDialog.show(this).setCallback(new ResultCallback<FileData>() {
      @Override
      public void onSuccess(FileData response) {
        WaitDialog.show(getActivity(), "");
        File file = response.getFile();
        // The server receives one multipart part named "file", carrying the file's own name and
        // the media type image/jpg.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HospitalRepository.getInstance().uploadImage(body, bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
          @Override
          public void onSuccess(BaseResult response) {
            // A code of 200 means success, and the data field then holds the new avatar URL as a
            // String. The URL is persisted first, then loaded into the view, then announced with a
            // sticky event.
            if (response.getCode() == 200) {
              UserLogin userLogin = UserLogin.get();
              userLogin.setHeadUrl((String)response.getData()).saveLoginInfo();
              // After an upload the fallback drawable is ic_default_gril_head whatever the sex,
              // unlike the sex-based choice in onCreate.
              Glide.with(getActivity()).load((String)response.getData()).error(getResources().getDrawable(R.drawable.ic_default_gril_head)).placeholder(getResources().getDrawable(R.drawable.ic_default_gril_head)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mUserProfile);
              EventBus.getDefault().postSticky(EventFactory.create());
            }else {
              UiHelper.showToast(getApplicationContext(), response.getMsg());
            }
          }

          @Override
          public void onError(SystemException e) {
            UiHelper.showToast(getApplicationContext(), e.getMessage());
            TipDialog.dismiss();
          }

          @Override
          public void onFinish() {
            TipDialog.dismiss();
          }
        });
      }

      @Override
      public void onError(Throwable e) {
        // A picker failure only shows a toast, since no wait dialog has been opened at that point.
        UiHelper.showToast(getApplicationContext(), e.getMessage());
      }

      @Override
      public void onFinish() {

      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK counts, so a cancelled child screen leaves the fields and cached data as
    // they are.
    if (resultCode == RESULT_OK) {
      // The extra keys "user_nickname" and "user_phone" must match what the child screens put in
      // their result intents.
      if (requestCode == 10001) {
        String nickName = data.getStringExtra("user_nickname");
        mUserNickname.setText(nickName);
      }else if(requestCode == 10002) {
        String phone = data.getStringExtra("user_phone");
        // Only the masked form is shown; this screen does not store the raw number.
        mUserPhone.setText(PhoneUtils.maskPhone(phone));
      }
      // Any RESULT_OK, for either request code or any other, posts the sticky refresh event.
      EventBus.getDefault().postSticky(EventFactory.create());
    }
  }

  /**
   * 修改生日
   */
  private void updateBirthday(final String birthday) {
    WaitDialog.show(getActivity(), "");
    // updateInfo takes birthday, sex and a third value by position; only the birthday is filled
    // here, and the other two go as empty strings.
    HospitalRepository.getInstance().updateInfo(birthday, "", "", bindToLifecycle(),  new ApiCallbacks.ResultCallback<BaseResult>() {
      @Override
      public void onSuccess(BaseResult response) {
        // The label and the cached login change only on code 200. Otherwise the server message is
        // shown and the old birthday stays on screen.
        if (response.getCode() == 200) {
          mUserBirthday.setText(birthday);
          UserLogin.get().setBirthday(birthday).saveLoginInfo();
        }else {
          UiHelper.showToast(getApplicationContext(), response.getMsg());
        }
      }

      @Override
      public void onError(SystemException e) {
        UiHelper.showToast(getApplicationContext(), e.getMessage());
        TipDialog.dismiss();
      }

      @Override
      public void onFinish() {
        TipDialog.dismiss();
      }
    });
  }

  /**
   * 输入性别
   */
  private void showSexDialog() {
    // The bottom menu lists the two sex values. The tapped text, not its index, is sent as the
    // second argument of updateInfo.
    com.kongzue.dialog.v3.BottomMenu.build(getActivity()).setAlign(BaseDialog.ALIGN.DEFAULT).setTitle("选择性别").setMenuTextList(new String[]{"男", "女"}).setOnMenuItemClickListener(new OnMenuItemClickListener() {
      @Override
      public void onClick(final String sex, int index) {
        WaitDialog.show(getActivity(), "");
        HospitalRepository.getInstance().updateInfo("", sex, "", bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
          @Override
          public void onSuccess(BaseResult response) {
            if (response.getCode() == 200) {
              // As with the birthday, the label and the cache change together, and only after the
              // server returns 200.
              mUserSex.setText(sex);
              UserLogin.get().setSex(sex).saveLoginInfo();
            }else {
              UiHelper.showToast(getApplicationContext(), response.getMsg());
            }
          }

          @Override
          public void onError(SystemException e) {
            UiHelper.showToast(getApplicationContext(), e.getMessage());
            TipDialog.dismiss();
          }

          @Override
          public void onFinish() {
            TipDialog.dismiss();
          }
        });
      }
    }).setCancelable(true).setShowCancelButton(false).show();
  }

}
