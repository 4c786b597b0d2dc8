// Stand-in for rx_paparazzo2 (com.miguelbcr, not served): RxPaparazzo, takes one image from the camera or the
// gallery. A headless fragment starts the system screen and turns its result into a file in the app's cache.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPaparazzo {

    private final Activity activity;

    private RxPaparazzo(Activity activity) {
        this.activity = activity;
    }

    /** Starts a pick of one image for the activity. */
    public static RxPaparazzo single(Activity activity) {
        return new RxPaparazzo(activity);
    }

    /** Option set before the camera; the image is kept in the app's own cache either way. */
    public RxPaparazzo d() {
        return this;
    }

    /** Option set before the gallery; the image is kept in the app's own cache either way. */
    public RxPaparazzo a() {
        return this;
    }

    /** Takes a photo with the camera (its preview image, as a JPEG file). */
    public Observable<Response<Activity, FileData>> usingCamera() {
        return pick(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), true);
    }

    /** Picks an image from the gallery (a copy of it). */
    public Observable<Response<Activity, FileData>> usingGallery() {
        return pick(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), false);
    }

    private Observable<Response<Activity, FileData>> pick(Intent intent, boolean camera) {
        return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() -> {
            Picker picker = new Picker();
            picker.intent = intent;
            picker.camera = camera;
            picker.emitter = emitter;
            activity.getFragmentManager().beginTransaction().add(picker, "RxPaparazzo").commitAllowingStateLoss();
        }));
    }

    /** The headless fragment that starts the camera or gallery and receives its result. */
    public static class Picker extends Fragment {

        private static final int REQUEST = 43;
        Intent intent;
        boolean camera;
        ObservableEmitter<Response<Activity, FileData>> emitter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, REQUEST);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST || emitter == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            try {
                File file = resultCode == Activity.RESULT_OK && data != null ? save(data) : null;
                emitter.onNext(file == null ? new Response<>(null, Activity.RESULT_CANCELED)
                        : new Response<>(new FileData(file), Activity.RESULT_OK));
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(e);
            }
        }

        private File save(Intent data) throws IOException {
            File file = new File(getActivity().getCacheDir(), (camera ? "camera_" : "gallery_") + System.currentTimeMillis() + ".jpg");
            if (camera) {
                Bitmap photo = data.getParcelableExtra("data");
                if (photo == null) {
                    return null;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return file;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return null;
            }
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        }
    }
}
