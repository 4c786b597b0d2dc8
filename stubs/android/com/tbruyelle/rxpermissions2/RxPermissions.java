// Stand-in for RxPermissions (com.tbruyelle, not served): asks runtime permissions through the activity
// (a headless fragment receives the answer) and reports the outcome as an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for all the permissions at once and emits one Permission: granted when all are granted,
     * with the rationale flag when any refused one may still be asked again.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(new Permission(true, false));
                emitter.onComplete();
            } else {
                asker().ask(permissions, emitter);
            }
        });
    }

    private Asker asker() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Asker asker = (Asker) fragments.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            fragments.beginTransaction().add(asker, TAG).commitNow();
        }
        return asker;
    }

    /** The headless fragment that puts the request to the system and receives the answer. */
    public static class Asker extends Fragment {

        private static final int REQUEST = 42;
        private ObservableEmitter<Permission> pending;

        void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
            pending = emitter;
            requestPermissions(permissions, REQUEST);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            if (requestCode != REQUEST || pending == null) {
                return;
            }
            boolean granted = results.length > 0;
            boolean rationale = false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            ObservableEmitter<Permission> emitter = pending;
            pending = null;
            emitter.onNext(new Permission(granted, rationale));
            emitter.onComplete();
        }
    }
}
