// Stand-in for the Baidu face SDK (com.baidu.idl.face, not served): the liveness screen's backdrop, a round
// window for the face in a plain background.
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FaceDetectRoundView extends View {

    public static final int COLOR_BG = Color.rgb(47, 47, 51);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOR_BG);
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2.5f, Math.min(getWidth(), getHeight()) / 3f, ring);
    }
}
