/*
 * Custom view that draws one centered line of text holding a decoded measurement parameter.
 * setParameterType registers the view with the live data manager and the replay manager. Live
 * packets arrive through onPacketReceived and replay frames through onScrollStateChanged; both
 * fill rawData and call updateText. updateText formats rawData through MeasurementDecoder, then
 * posts a message so that RefreshHandler runs requestLayout and invalidate, letting onMeasure
 * resize to the new text before onDraw. Both registrations are removed when the view leaves the
 * window.
 */
package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velnovel.singular.mobile.sdk.R;
import com.velnovel.singular.mobile.sdk.device.DeviceDataPacket;

import java.lang.ref.WeakReference;
import java.util.Arrays;


public final class ParamValueView extends View implements MeasurementCallback,WaveScrollListener {

    /**
     * Handler created with the default constructor, so it runs on the Looper of the thread that
     * built the view. It holds the view weakly, so queued messages do not keep a discarded view
     * reachable.
     */
    static class RefreshHandler extends Handler {
        WeakReference<ParamValueView> viewRef;
        static final int MSG_REFRESH_VALUE = 1001;

        RefreshHandler(ParamValueView view) {
            viewRef = new WeakReference<ParamValueView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
            final ParamValueView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == MSG_REFRESH_VALUE) {
                view.requestLayout();
                view.invalidate();
                // One layout and redraw covers every queued request, so any duplicate refresh
                // messages still waiting are dropped.
                removeMessages(MSG_REFRESH_VALUE);
            }
            } catch (ParamValueException e) {

            }
        }
    }

    private String logTag = "ParamValueView";
    private Paint paint;
    private Rect textBounds;

    private String text;
    private int textColor;
    private float textSize;
    private boolean textBold;

    /**
     * Starts empty and is set back to empty when no usable frame arrives.
     */
    private byte[] rawData = new byte[0];
    /**
     * -1 means no parameter has been chosen, so updateText shows "-.-" until setParameterType
     * runs.
     */
    private int parameterType = -1;

    private MeasurementDataManager deviceListener;
    private RecordReplayManager dataListener;

    private RefreshHandler handler = new RefreshHandler(this);

    public ParamValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ParamValueView, defStyle, 0);

        text = a.getString(R.styleable.ParamValueView_text);
        textColor = a.getColor(R.styleable.ParamValueView_textColor, Color.BLACK);
        textSize = a.getDimension(R.styleable.ParamValueView_textSize,
                getResources().getDimension(R.dimen.param_detail_text_size));
        textBold = a.getBoolean(R.styleable.ParamValueView_textBold, false);

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        textBounds = new Rect();

        paint.setAntiAlias(true);
        paint.setFakeBoldText(textBold);
        paint.setStyle(Paint.Style.FILL);
        // The text attribute must be present, because its length is read here.
        paint.getTextBounds(text,0,text.length(),textBounds);


        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
//canvas.drawText 直接画出，而不是drawableLeft/Top等
        final float textWidth = paint.measureText(text);
        final float x = getWidth() / 2 - textWidth / 2;//横向屏幕正中

        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Baseline placed so the ascent-to-descent box is centered; e.g. height 100, ascent -30,
        // descent 10 gives y = 50 - 10 + 20 = 60, so the glyphs span 30 to 70.
        final float y = getHeight() / 2 - fontMetrics.descent +
                (fontMetrics.descent - fontMetrics.ascent) / 2;//纵向上下正中


        canvas.drawText(text, x, y, paint);
    }


    /**
     * Resets the display to the placeholder and goes through the handler, because the width may
     * shrink and needs a new layout.
     */
    private void updateTextBounds() {
        text = "-.-";
        paint.getTextBounds(text,0,text.length(),textBounds);
        handler.sendEmptyMessage(RefreshHandler.MSG_REFRESH_VALUE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both managers stay null if setParameterType was never called, hence the checks.
        if(deviceListener != null) {
            deviceListener.removeListener(this);
        }
        if(dataListener != null){
            dataListener.removeCallback(this);
        }
        super.onDetachedFromWindow();
    }

    private void updateText(){
        // Type 32 joins decoder indices 2 and 3 as "a/b"; any other value outside 0 to 29 shows
        // the placeholder.
        if(parameterType == 32){//format bp
            text = MeasurementDecoder.formatDisplay(rawData,2) + "/"
                    + MeasurementDecoder.formatDisplay(rawData,3);
        } else if (parameterType >= 0 && parameterType <= 29) {
            text = MeasurementDecoder.formatDisplay(rawData,parameterType);
        }else{
            //invalid index
            text = "-.-";
        }
        Log.i(logTag,
                "mParameterType: "+ parameterType
                        + " mText: "+ text);
        // Bounds are recomputed before the refresh, so onMeasure sees the new text.
        paint.getTextBounds(text,0,text.length(),textBounds);

        handler.sendEmptyMessage(RefreshHandler.MSG_REFRESH_VALUE);
    }
    
    @Override
    public void onPacketReceived(int frameNumber) {
        try {
        byte[] data = deviceListener.getData();
        // A frame shorter than 954 bytes is treated as no data. Otherwise bytes 570 to 953 are
        // copied, 384 in all, and formatDisplay indexes into that slice.
        if(data == null || data.length < 954){
            this.rawData = new byte[0];
        }else {
            rawData = Arrays.copyOfRange(data,570,954);
        }
        updateText();
        } catch(ParamValueException r) {
            return;
        }
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void onFrameAcknowledged(int frameNumber) {

    }

    @Override
    public void onDeviceStateChanged(DeviceDataPacket deviceEvent) {
        // Only a first value of 1 blanks the display.
        if (deviceEvent.getFirstValue() == 1)
            updateTextBounds();
    }

    @Override
    public void onMeasurementStopped(int state) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //若非具体数值或MATCH_PARENT，则宽高使用计算值
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);//宽/高的测量模式
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Applies to AT_MOST and UNSPECIFIED. The text width plus padding is truncated to an int,
        // so 10 + 45.7 + 10 becomes 65.
        if (widthMode != MeasureSpec.EXACTLY) {
            //计算宽度
            paint.setTextSize(textSize);
            paint.getTextBounds(text,0,text.length(),textBounds);
            final float textWidth = paint.measureText(text);

            width = (int) (getPaddingLeft() + textWidth + getPaddingRight());
        }

        if(heightMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(text,0,text.length(),textBounds);
            final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Uses top to bottom rather than ascent to descent, so the height also fits the font's
            // extra space above and below the glyphs.
            final float textHeight = Math.abs(fontMetrics.bottom - fontMetrics.top);

            height = (int) (getPaddingTop() + textHeight + getPaddingBottom());
        }

        setMeasuredDimension(width,height);
    }

    @Override
    public void onScrollChanged(int deltaX) {

    }

    @Override
    public void onScrollReset() {

    }

    @Override
    public void onScrollStateChanged(int state) {
        // The scroll state is passed as the frame selector, and the returned frame is used whole
        // rather than sliced.
        byte[] rawFrame = dataListener.getRawFrame(state);
        if(rawFrame == null){
            this.rawData = new byte[0];
        }else
            this.rawData = rawFrame;//only referenced
        updateText();
    }

    /**
     * Shows parameter {@code type} (0 to 29, or 32 for blood pressure) from the live measurement
     * and from replays.
     */
    public void setParameterType(int type) {
        // Until this runs, no data reaches the view.
        parameterType = type;
        deviceListener = MeasurementDataManager.getInstance(getContext());
        deviceListener.addListener(this);
        dataListener = RecordReplayManager.getInstance(getContext());
        dataListener.addCallback(this);
    }

    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(textColor);
        paint.getTextBounds(text,0,text.length(),textBounds);
        // A color change leaves the size unchanged, so a redraw without a new layout is enough.
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = size;
        paint.setTextSize(textSize);
        paint.getTextBounds(text,0,text.length(),textBounds);

        // A size change alters the measured size, so it goes through the handler to get
        // requestLayout as well as invalidate.
        handler.sendEmptyMessage(RefreshHandler.MSG_REFRESH_VALUE);
    }
}
