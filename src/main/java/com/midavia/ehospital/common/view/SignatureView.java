/*
 * Records finger strokes into one Path and draws it with a round-capped black stroke. onTouchEvent
 * starts a sub-path on touch down and extends it on each move, which marks the view as signed;
 * clear resets both. save draws the same path onto a white bitmap the size of the view and writes
 * it as a PNG, so the saved image matches what is shown apart from the background.
 */
package com.midavia.ehospital.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A pad that the user signs on with a finger; the signature is saved as a PNG image.
 */
public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Set only once a finger moves; a tap without movement leaves it false, and save then writes
     * nothing.
     */
    private boolean signed;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(6);
    }

    /**
     * Also changes strokes already drawn, because the whole Path is redrawn with this one paint.
     */
    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /**
     * Whether something has been signed since the last clear.
     */
    public boolean getSigstatus() {
        return signed;
    }

    public void clear() {
        path.reset();
        signed = false;
        invalidate();
    }

    /**
     * Saves the signature on white as a PNG file; false when nothing is signed.
     */
    public boolean save(String filePath) throws IOException {
        if (!signed) {
            return false;
        }
        // Uses the view's current size, so this must run after layout; with a width or height of
        // 0, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        try (OutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                // Returning true on down is what makes the view receive the move events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                signed = true;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
