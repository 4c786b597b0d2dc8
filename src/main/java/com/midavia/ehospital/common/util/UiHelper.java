/*
 * Static UI helpers for dialogs, toasts, runtime permission checks, activity launching and view
 * visibility. The dialog methods form a chain: showCancelableDialog calls showConfirmDialog, which
 * calls showOkCancelDialog, which loads the common_ok and common_no strings and hands them to
 * buildDialog. Of these, only showCancelableDialog shows the dialog. The toast methods share one
 * static Toast. The startActivity variants end either in startActivityWithBundle for plain
 * launches or in the Object overload of startActivityForResult.
 */
package com.midavia.ehospital.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.midavia.ehospital.common.R;
import com.midavia.ehospital.common.base.DialogCallback;

public class UiHelper {
    /**
     * One Toast is kept for the whole process so a new message replaces the visible one instead of
     * queueing behind it; it holds the application Context.
     */
    private static Toast toast;
    /**
     * Default duration used by showToast. It is public and mutable, but it only takes effect when
     * the shared Toast is first created, because later calls keep the original duration.
     */
    public static int duration = Toast.LENGTH_LONG;


    /**
     * Builds the dialog without showing it; callers such as showCancelableDialog must call show()
     * themselves.
     */
    public static AlertDialog showOkCancelDialog(Context context, String text, final DialogCallback<DialogInterface> callback) {
        final String okText = context.getString(R.string.common_ok);
        final String cancelText = context.getString(R.string.common_no);
        return buildDialog(context, text, okText, cancelText, callback);
    }

    /**
     * A null or empty button text leaves that button out, so two empty texts give a message-only
     * dialog. Each button runs onPositive or onNegative and then onDismiss, so callback must be
     * non-null whenever a button is added. Closing by back press or outside touch calls no
     * callback method, as only button listeners are set.
     */
    public static AlertDialog buildDialog(Context context, String text, final String positiveButtonText, final String negativeButtonText, final DialogCallback<DialogInterface> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(text);
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.onPositive(dialogInterface);
                    callback.onDismiss(dialogInterface);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    callback.onNegative(dialogInterface);
                    callback.onDismiss(dialogInterface);
                }
            });
        }
        return builder.create();
    }

    public static AlertDialog showConfirmDialog(Context context, String text, final DialogCallback<DialogInterface> callback) {
        return showOkCancelDialog(context, text, callback);
    }

    /**
     * The generic return lets callers assign the result to any View subtype without a cast; a
     * mismatched type fails with ClassCastException at the caller's assignment.
     */
    public static <T extends View> T findView(@NonNull Activity activity, @IdRes int viewId) {
        return activity.findViewById(viewId);
    }

    public static <T extends View> T findChildView(@NonNull View view, @IdRes int viewId) {
        return view.findViewById(viewId);
    }


    /**
     * Returns false at the first permission not granted; with no permissions passed, the loop does
     * not run and the result is true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    public static void showToastAndLog(String tag, @NonNull Context context, String message) {
        showToast(context, message);
        Logger.debug(tag, message);
    }

    public static void showToast(@NonNull Context context, String text) {
        showToastWithDuration(context, text, duration);
    }

    /**
     * The first call makes the Toast from the application Context, so no Activity is held, centres
     * it and fixes its duration. Later calls only change the text and show it again, so their
     * duration argument has no effect.
     */
    public static void showToastWithDuration(@NonNull Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * 显示确认对话框，cancelable为false时对话框不可取消
     *
     * @param context   context
     * @param msg       消息
     * @param cancelable 是否可取消
     * @return 已显示的对话框
     */
    public static AlertDialog showCancelableDialog(Context context, String msg, boolean cancelable, DialogCallback<DialogInterface> callback) {
        // cancelable false makes the dialog ignore back presses and outside touches, leaving the
        // buttons as the only way out.
        AlertDialog dialog = UiHelper.showConfirmDialog(context, msg, callback);
        //cancelable为false时设置不可取消
        if (!cancelable) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // show() has to come before getButton, since AlertDialog creates its buttons only when
        // first shown; called earlier, getButton returns null.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_33));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_33));
        return dialog;
    }

    /**
     * startActivityFor(Result) from a Context without bundle
     *
     * @param initiator   initiator
     * @param target      target
     * @param requestCode request code
     */
    public static void startActivityForResultFromContext(Context initiator, Class<?> target, int requestCode) {
        // The Object overload only handles Activity and Fragment, so a Context that is not an
        // Activity, such as the application Context, launches nothing.
        startActivityForResult(initiator, target, null, requestCode);
    }

    /**
     * StartActivityForResult from an Activity with bundle when needed
     *
     * @param initiator  initiator
     * @param target     target
     * @param bundle     bundle
     * @param requestCode request code
     */
    public static void startActivityForResultWithBundle(Activity initiator, Class<?> target, Bundle bundle, int requestCode) {
        startActivityForResult(initiator, target, bundle, requestCode);
    }

    /**
     * Plain launch with no result expected; bundle extras are copied into the Intent only when the
     * bundle is non-null.
     */
    public static void startActivityWithBundle(Context initiator, Class<? extends Activity> target, Bundle bundle) {
        Intent intent = new Intent(initiator, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        initiator.startActivity(intent);

    }

    public static void startActivityForResult(Activity initiator, Class<?> target, int requestCode) {
        startActivityForResult(initiator, target, null, requestCode);
    }

    /**
     * StarActivity for result from an Activity or Fragment, with bundle if needed
     */
    public static void startActivityForResult(Object initiator, Class<?> target, Bundle bundle, int requestCode) {

        // The androidx Fragment is tested before the framework Fragment. Any other initiator
        // matches no branch, so nothing starts and no error is raised. For a Fragment, the Intent
        // is built from its host Activity, and the result is delivered to that Fragment's
        // onActivityResult.
        if (initiator instanceof Activity) {
            Activity activity = (Activity) initiator;
            Intent intent = new Intent(activity, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, requestCode);
        } else if (initiator instanceof Fragment) {
            Fragment fragment = (Fragment) initiator;
            Intent intent = new Intent(fragment.getActivity(), target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            fragment.startActivityForResult(intent, requestCode);
        } else if (initiator instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) initiator;
            Intent intent = new Intent(fragment.getActivity(), target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            fragment.startActivityForResult(intent, requestCode);
        }

    }

    public static void startActivity(Context initiator, Class<? extends Activity> target) {
        startActivityWithBundle(initiator, target, null);
    }

    /**
     * Only GONE counts as hidden: a VISIBLE or INVISIBLE view is set to GONE, so an INVISIBLE view
     * never becomes visible through this method.
     */
    public static void toggleVisibility(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.GONE) {
            show(view);
        } else {
            hide(view);
        }
    }

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

}
