/*
 * Holds the logged-in user's fields in one lazily created object, loaded from the user_login
 * preferences file in the constructor. Setters return this for chaining and change only memory;
 * nothing is stored until saveLoginInfo or saveInfo commits all the string fields together.
 * firstUse is the exception: setFirstUse writes it at once and saveLoginInfo never touches it.
 * openLogin exists only in memory, so it is false again after the process restarts.
 */
package com.midavia.ehospital.data.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.midavia.ehospital.common.callback.ResultCallback;

/**
 * The logged-in user, kept in SharedPreferences: setters change it in memory, saveLoginInfo stores it.
 */
public class UserLogin {
    /**
     * Name of the private preferences file. The constructor and saveLoginInfo use the same key
     * names inside it, so a key renamed in one place must be renamed in the other.
     */
    private static final String PREFS = "user_login";
    /**
     * Sequence number of the push alias requests.
     */
    private static final int JPUSH_ALIAS_NUM = 1;
    private static UserLogin instance;

    private String userName;
    private String nickName;
    private String phone;
    private String phoneTm;
    private String userId;
    private String yxToken;
    private String hospitalId;
    private String hospitalName;
    private String headUrl;
    private String sex;
    private String birthday;
    private String defaultOrgCode;
    private String token;
    private boolean firstUse;
    private boolean openLogin;

    private UserLogin() {
        SharedPreferences preferences = preferences();
        userName = preferences.getString("userName", null);
        nickName = preferences.getString("nickName", null);
        phone = preferences.getString("phone", null);
        phoneTm = preferences.getString("phoneTm", null);
        userId = preferences.getString("userId", null);
        yxToken = preferences.getString("yxToken", null);
        hospitalId = preferences.getString("hospitalId", null);
        hospitalName = preferences.getString("hospitalName", null);
        headUrl = preferences.getString("headUrl", null);
        sex = preferences.getString("sex", null);
        birthday = preferences.getString("birthday", null);
        defaultOrgCode = preferences.getString("defaultOrgCode", null);
        token = preferences.getString("token", null);
        // A missing key means nothing was stored yet, so firstUse defaults to true; every string
        // defaults to null.
        firstUse = preferences.getBoolean("firstUse", true);
    }

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it first at the same moment cannot each build an
     * instance from the preferences.
     */
    public static synchronized UserLogin get() {
        if (instance == null) {
            instance = new UserLogin();
        }
        return instance;
    }

    public UserLogin setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserLogin setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public UserLogin setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserLogin setPhoneTm(String phoneTm) {
        this.phoneTm = phoneTm;
        return this;
    }

    public String getPhoneTm() {
        return phoneTm;
    }

    public UserLogin setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public UserLogin setYxToken(String yxToken) {
        this.yxToken = yxToken;
        return this;
    }

    public String getYxToken() {
        return yxToken;
    }

    public UserLogin setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
        return this;
    }

    public UserLogin setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
        return this;
    }

    public UserLogin setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        return this;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public UserLogin setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public UserLogin setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public UserLogin setDefaultOrgCode(String defaultOrgCode) {
        this.defaultOrgCode = defaultOrgCode;
        return this;
    }

    public UserLogin setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public boolean getLoginState() {
        // Logged in means a non-empty token: null and "" both count as logged out, and no other
        // field is checked.
        return !TextUtils.isEmpty(token);
    }

    /**
     * The account the user logs in with: the phone number.
     */
    public String getAccountNumber() {
        return phone;
    }

    public int getJPushAliasNum() {
        return JPUSH_ALIAS_NUM;
    }

    public boolean isFirstUse() {
        return firstUse;
    }

    public void setFirstUse(boolean firstUse) {
        this.firstUse = firstUse;
        // apply writes in the background and reports no failure, unlike the commit used for the
        // other fields.
        preferences().edit().putBoolean("firstUse", firstUse).apply();
    }

    /**
     * Whether the login screen is open after a forced logout (not stored).
     */
    public boolean isOpenLogin() {
        return openLogin;
    }

    public void setOpenLogin(boolean openLogin) {
        this.openLogin = openLogin;
    }

    /**
     * commit writes on the calling thread and returns false when the write fails; saveInfo turns
     * that boolean into a success or error callback.
     */
    public boolean saveLoginInfo() {
        SharedPreferences.Editor editor = preferences().edit();
        editor.putString("userName", userName);
        editor.putString("nickName", nickName);
        editor.putString("phone", phone);
        editor.putString("phoneTm", phoneTm);
        editor.putString("userId", userId);
        editor.putString("yxToken", yxToken);
        editor.putString("hospitalId", hospitalId);
        editor.putString("hospitalName", hospitalName);
        editor.putString("headUrl", headUrl);
        editor.putString("sex", sex);
        editor.putString("birthday", birthday);
        editor.putString("defaultOrgCode", defaultOrgCode);
        editor.putString("token", token);
        return editor.commit();
    }

    public void saveInfo(ResultCallback.SaveCallback callback) {
        if (saveLoginInfo()) {
            callback.onSuccess();
        } else {
            // The callback must not be null, since one of its methods is always called.
            callback.onError(new IllegalStateException("login info not saved"));
        }
    }

    /**
     * Logs out: forgets the user; whether the app was used before stays.
     */
    public void clear() {
        userName = null;
        nickName = null;
        phone = null;
        phoneTm = null;
        userId = null;
        yxToken = null;
        hospitalId = null;
        hospitalName = null;
        headUrl = null;
        sex = null;
        birthday = null;
        defaultOrgCode = null;
        token = null;
        // Stores the nulls through saveLoginInfo; putString with null removes each key, so the
        // next start reads them back as null.
        saveLoginInfo();
    }
}
