/*
 * Runs a one-second tick on the main thread that adds to the call's seconds and redraws a single
 * overlay TextView. Each start command replaces the call data and restarts the tick. The view is
 * added once and removed in onDestroy, which every close path reaches through stopSelf.
 */
package com.branodor.hospital.chat.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branodor.hospital.chat.R;
import com.midavia.ehospital.data.core.BaseService;
import com.midavia.ehospital.data.model.chat.IncomingMessage;
import com.midavia.ehospital.data.view.IncomingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The small floating call window over other apps: it shows the call's running time and counts
 * on from the seconds it was given ("income_message", type 1). A tap posts the restore message
 * (type 2) with the time and closes it; the end of the call (type 3, or the call service's close
 * message) closes it too.
 */
public class FloatingService extends BaseService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The call's account and seconds; the tick writes the running time back into this object.
     */
    private IncomingMessage call;
    private TextView window;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: 65 seconds become 66, and the text is redrawn before the tick schedules
            // itself again.
            call.time++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces the call data, so a new start resets the time to the one in its
        // intent.
        call = (IncomingMessage) intent.getSerializableExtra("income_message");
        // The view is built and added once; later starts reuse it.
        if (window == null) {
            window = new TextView(this);
            window.setBackgroundColor(getResources().getColor(R.color.black));
            window.setTextColor(Color.WHITE);
            window.setPadding(32, 24, 32, 24);
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncomingMessage restore = new IncomingMessage();
                    restore.type = IncomingMessage.Type_ShowVideoUi;
                    // The restore message takes the account and the time reached so far.
                    restore.account = call.account;
                    restore.time = call.time;
                    postEvent(restore);
                    stopSelf();
                }
            });
            // From API level O an overlay needs TYPE_APPLICATION_OVERLAY; older levels use
            // TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input to the window behind.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Pinned to the top corner on the end side.
            params.gravity = Gravity.TOP | Gravity.END;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, params);
        }
        // Removing the pending tick first keeps only one tick running when the service is started
        // again.
        handler.removeCallbacks(tick);
        showTime();
        handler.postDelayed(tick, 1000);
        // The service is not recreated after being killed, so onStartCommand gets no null intent
        // from a restart.
        return START_NOT_STICKY;
    }

    private void showTime() {
        String text = IncomingView.formatTime(call.time);
        // A null text keeps the last one shown.
        if (text != null) {
            window.setText(text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIncomingMessage(IncomingMessage message) {
        // Other message types, such as the restore message this service posts, are ignored.
        if (message.type == IncomingMessage.Type_HangUp) {
            stopSelf();
        }
    }

    /** The call service's close message. */
    @Override
    public void onMessageReceived(Object message) {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // The view exists only once a start command has run.
        handler.removeCallbacks(tick);
        if (window != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
        }
        super.onDestroy();
    }
}
