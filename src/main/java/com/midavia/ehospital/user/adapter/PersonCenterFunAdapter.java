/*
 * Builds the personal-centre screen as a list of function groups, each row showing a group title
 * over a four-column grid of its entries. bindData creates a fresh PersonCenterItemAdapter per row
 * and attaches a click handler that routes each entry. The customer-hotline code goes through a
 * call-phone permission check and then a server request for the number. Any other entry needs a
 * logged-in user before UniAppLauncher opens it. On the hotline paths the constructor's context is
 * cast to Activity and HomeActivity, so it must be a HomeActivity.
 */
package com.midavia.ehospital.user.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.midavia.ehospital.common.adapter.BaseRecyclerAdapter;
import com.midavia.ehospital.common.callback.ApiCallbacks;
import com.midavia.ehospital.common.core.ItemClickListener;
import com.midavia.ehospital.common.exception.SystemException;
import com.midavia.ehospital.common.holder.BaseRecyclerViewHolder;
import com.midavia.ehospital.common.util.UiHelper;
import com.midavia.ehospital.data.api.HospitalRepository;
import com.midavia.ehospital.data.model.BaseResult;
import com.midavia.ehospital.data.model.UserLogin;
import com.midavia.ehospital.data.model.me.MeFunctionListResponse;
import com.midavia.ehospital.data.ui.activity.PermissionsActivity;
import com.midavia.ehospital.user.R;
import com.midavia.ehospital.user.ui.activity.home.HomeActivity;
import com.midavia.ehospital.user.ui.activity.login.LoginActivity;
import com.midavia.ehospital.user.uniapp.UniAppLauncher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterFunAdapter extends BaseRecyclerAdapter<MeFunctionListResponse, PersonCenterFunAdapter.PersonCenterFunViewHolder> {

    /**
     * Used for the nested adapter, the grid layout manager, the permission and login screens, and
     * the dial intent.
     */
    private Context context;

    public PersonCenterFunAdapter(Context context,List<MeFunctionListResponse> list) {
        super(context,list);
        this.context = context;

    }

    @Override
    public void bindViewHolder(PersonCenterFunViewHolder holder, MeFunctionListResponse meFunctionListResponse, int position) {
        holder.bindData(meFunctionListResponse,position);
    }

    @Override
    public PersonCenterFunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.item_person_center_fun_list,parent,false);
        return new PersonCenterFunViewHolder(view);
    }

    public class PersonCenterFunViewHolder extends BaseRecyclerViewHolder<MeFunctionListResponse>{

        @BindView(R.id.function_list_title) TextView mTitle;
        @BindView(R.id.function_list_recycler) RecyclerView mRecycler;

        public PersonCenterFunViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }

        public void bindData(MeFunctionListResponse meFunctionListResponse,int position) {
            mTitle.setText(meFunctionListResponse.getFuncGroupName());
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // never shows the entries of its former group.
            BaseRecyclerAdapter<MeFunctionListResponse.PersonalCenterBean, PersonCenterItemAdapter.PersonCenterItemViewHolder> personCenterItemAdapter
                    = new PersonCenterItemAdapter(context,meFunctionListResponse.getPersonalCenter());
            mRecycler.setLayoutManager(new GridLayoutManager(context,4));
            mRecycler.setAdapter(personCenterItemAdapter);
            personCenterItemAdapter.setOnItemClickListener(new ItemClickListener<MeFunctionListResponse.PersonalCenterBean>() {
                @Override
                public void onItemClick(MeFunctionListResponse.PersonalCenterBean data, View view, int position) {
                    // The hotline entry is checked before the login test, so it works for users
                    // who are not logged in.
                    if ("CustomerHotline".equals(data.getFuncCode())) {
                        if (UiHelper.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                            dialCustomerHotline();
                        } else {
                            // Without CALL_PHONE, the permission screen is opened for result with
                            // request code 100, carrying the hint text and the one permission to
                            // request; this handler does not dial afterwards.
                            Intent permission = new Intent(context, PermissionsActivity.class);
                            permission.putExtra("dialogHint","必须拥有拨打电话权限，否则将无法拨打电话！");
                            permission.putExtra("permissionsArray", new String[]{Manifest.permission.CALL_PHONE});
                            ((Activity)context).startActivityForResult(permission, 100);
                        }
                        return;
                    }
                    // Every other entry needs a login; otherwise the login screen opens with
                    // request code 111 and the entry is not opened.
                    if (!UserLogin.get().getLoginState()) {
                        UiHelper.startActivityForResultFromContext(context, LoginActivity.class, 111);
                        return;
                    }
                    UniAppLauncher.getInstance().openPersonalFunction(context, data);

                }
            });
        }
    }

    /**
     * 拨打客服电话
     */
    private void dialCustomerHotline() {
        // Shows a waiting dialog, then asks the server for the hotline number. The request is tied
        // to HomeActivity's lifecycle through bindToLifecycle.
        WaitDialog.show((HomeActivity)context, "加载中...");

        HospitalRepository.getInstance().loadPingResult(((HomeActivity) context).bindToLifecycle(), new ApiCallbacks.ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult data) {
                // Only code 200 with non-null data is used; any other reply shows its message as a
                // toast.
                if (data.getCode() == 200 && data.getData() != null) {
                    try {
                        // data is turned into a string and reparsed as JSON; on a parse failure
                        // the error is only printed and no dial happens.
                        JSONObject jsonObject = new JSONObject(data.getData().toString());
                        String phoneNumber = jsonObject.optString("phone");
                        // optString returns an empty string for a missing phone key, so a reply
                        // without a number returns silently.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            return;
                        }

                        // ACTION_DIAL opens the dialer with tel:<number> filled in; it does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                } else {
                    UiHelper.showToast(context, data.getMsg());
                }
            }

            @Override
            public void onError(SystemException e) {
                TipDialog.dismiss();

                UiHelper.showToast(context, e.getMessage());
            }

            @Override
            public void onFinish() {
                TipDialog.dismiss();
            }
        });
    }
}
