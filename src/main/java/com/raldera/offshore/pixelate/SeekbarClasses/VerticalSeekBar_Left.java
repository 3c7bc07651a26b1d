package com.raldera.offshore.pixelate.SeekbarClasses;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.raldera.offshore.pixelate.Activities.Show_Image_Activity;
import com.raldera.offshore.pixelate.R;

/**
 * A SeekBar standing upright: it is laid out lying down and drawn turned a quarter to the left,
 * so progress 0 is at the bottom. It is the contrast bar of the adjustment panel.
 */
public class VerticalSeekBar_Left extends SeekBar {

    public VerticalSeekBar_Left(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The name shown while the bar is dragged.
    protected int operationName() {
        return R.string.contrast_opration;
    }

    // False: turned to the left, progress grows upwards. True: turned to the right, downwards.
    protected boolean isReversed() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the track is laid out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is measured lying down, then swapped, so 300x40 becomes 40x300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isReversed()) {
            // Turned right, the drawing lands left of the view, and moving by -width pulls it
            // back, so progress 0 is at the top.
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
        } else {
            // Turned left, the drawing lands above the view, and moving by -height pulls it back,
            // so progress 0 is at the bottom.
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed along the lying sides, so it is placed again after each change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The editor's label names this bar while it is dragged.
                Show_Image_Activity.coloroperation_name.setText(getResources().getString(operationName()));
                setProgressAt(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressAt(event.getY());
                break;
            case MotionEvent.ACTION_UP:
                setProgressAt(event.getY());
                // The adjustment is applied once, on lift, not on every move.
                Show_Image_Activity.Apply_Bri_Adj_Con();
                break;
        }
        // Every touch is taken while enabled, so the drag isn't handed to a parent.
        return true;
    }

    private void setProgressAt(float y) {
        // y of 75 in a height of 300 with max 100 gives 25 when reversed and 75 when not.
        float fraction = y / getHeight();
        if (!isReversed()) {
            fraction = 1 - fraction;
        }
        // setProgress keeps the value within 0..max for touches past either end.
        setProgress(Math.round(getMax() * fraction));
    }
}
