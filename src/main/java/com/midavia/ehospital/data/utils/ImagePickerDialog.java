/*
 * Shows a centered dialog with camera and gallery entries and hands the picked file to a
 * ResultCallback. show only builds the dialog; setCallback stores the callback and then displays
 * it, so setCallback must follow show. Choosing an entry starts an RxPaparazzo single-image
 * request that is subscribed on the io scheduler and observed on the main thread. A RESULT_OK
 * response goes to onSuccess, errors go to onError, and completion dismisses the dialog and calls
 * onFinish.
 */
package com.midavia.ehospital.data.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.midavia.ehospital.common.callback.ResultCallback;
import com.midavia.ehospital.common.model.NamedValue;
import com.midavia.ehospital.data.R;
import com.midavia.ehospital.data.spinner.CustomerSpinnerAdapter;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerDialog {

    /**
     * List order fixes the click positions: index 0 is the camera entry and index 1 is the gallery
     * entry.
     */
    private List<NamedValue> items = new ArrayList<>();
    ResultCallback<FileData> callback;
    DialogPlus dialog;

    /**
     * The context is used here only to read the two label strings.
     */
    private ImagePickerDialog(Context context) {
        items.add(new NamedValue(context.getString(R.string.str_open_camera)));
        items.add(new NamedValue(context.getString(R.string.str_open_photo)));
    }

    private ImagePickerDialog buildDialog(Activity activity) {
        dialog = DialogPlus.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setAdapter(new CustomerSpinnerAdapter(activity, items))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object item, View view, int position) {
                        // Positions other than 0 and 1 start nothing.
                        if (position == 0) {
                            // 拍照
                            RxPaparazzo.single(activity)
                                    .d()
                                    .usingCamera()
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(response -> onCameraResult(response), e -> onCameraError(e), () -> onCameraFinish());
                        } else if (position == 1) {
                            // 相册
                            RxPaparazzo.single(activity)
                                    .a()
                                    .usingGallery()
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(response -> onPhotoResult(response), e -> onPhotoError(e), () -> onPhotoFinish());
                        }
                    }


                    // A response whose result code is not RESULT_OK is dropped without any
                    // callback call.
                    private void onCameraResult(Response<Activity, FileData> result) throws Exception {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            callback.onSuccess(result.data());
                        }
                    }

                    // The callback is read only when an event arrives. It is already set by then,
                    // because setCallback is what makes the dialog visible.
                    private void onCameraError(Throwable e) throws Exception {
                        callback.onError(e);
                    }

                    // The dialog is dismissed only on completion. An RxJava stream that ends with
                    // an error does not complete, so this method is not called in that case.
                    private void onCameraFinish() throws Exception {
                        dialog.dismiss();
                        callback.onFinish();
                    }

                    private void onPhotoResult(Response<Activity, FileData> result) throws Exception {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            callback.onSuccess(result.data());
                        }
                    }

                    private void onPhotoError(Throwable e) throws Exception {
                        callback.onError(e);
                    }

                    private void onPhotoFinish() throws Exception {
                        dialog.dismiss();
                        callback.onFinish();

                    }
                })
                .create();

        return this;
    }

    /**
     * Despite its name, this only creates the dialog. It becomes visible when the returned
     * object's setCallback is called.
     */
    public static ImagePickerDialog show(Activity activity) {
        return new ImagePickerDialog(activity.getApplicationContext()).buildDialog(activity);
    }

    /**
     * Calling this again replaces the callback and calls show on the same dialog once more.
     */
    public void setCallback(ResultCallback<FileData> callback) {
        this.callback = callback;
        dialog.show();
    }
}
