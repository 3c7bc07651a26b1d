/*
 * Shows a view as a sticker that the user can drag, resize, turn and delete on top of the photo.
 * The constructor insets the main view by half a control's size, then adds the two round controls.
 * As a result, their centres fall on the corners of the border that onDraw strokes. Touching the
 * body or the scale handle reports objno through the Returnno. The handle records the sticker's
 * screen centre and the finger's starting distance and angle on ACTION_DOWN, then sets scale and
 * rotation from those on each move. Subclasses choose the main view and the object number.
 */
package com.raldera.offshore.pixelate.Stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldera.offshore.pixelate.R;

/**
 * A movable sticker: the main view framed by a border, a delete control at the top-left corner
 * and a handle at the bottom-right corner that scales and turns the sticker around its centre.
 * Dragging the sticker moves it; touching it reports its object number to the Returnno.
 */
public abstract class StickerView extends FrameLayout {

    /** Told the object number of the sticker that was touched. */
    public interface Returnno {
        void ObjectNo(int objNo);
    }

    /**
     * Lower bound for the scale handle, so a sticker can never be shrunk below 0.3 times its size
     * or flipped through zero.
     */
    private static final float MIN_SCALE = 0.3f;

    protected final View mainView;
    protected final Returnno returnno;
    protected int objno;

    private final TextView iv_delete, iv_scale;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half a control's size; the main view and the border are inset by it, so each corner control
     * is centred on a border corner.
     */
    private final int margin;
    private boolean controlsHidden = false;

    /**
     * Last finger position in raw screen coordinates, used by the drag in onTouchEvent.
     */
    private float lastRawX, lastRawY;
    /**
     * Captured on the handle's ACTION_DOWN and read on every later move, so a move without a
     * preceding down uses stale values.
     */
    private float centerX, centerY, startDistance, startAngle, startScale, startRotation;

    protected StickerView(Context context, View mainView, Returnno returnno, int objno) {
        super(context);
        this.mainView = mainView;
        this.returnno = returnno;
        this.objno = objno;
        float density = getResources().getDisplayMetrics().density;
        // Controls are 24 dp square; at density 2 that is 48 px, giving a margin of 24 px.
        int control = (int) (24 * density);
        margin = control / 2;

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // FrameLayout skips onDraw by default, and the border is drawn there.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(getResources().getColor(R.color.colorAccent));

        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(mainView, mainParams);

        iv_delete = control(context, R.string.sticker_delete_mark, R.string.sticker_delete,
                Color.RED, control, Gravity.TOP | Gravity.LEFT);
        iv_scale = control(context, R.string.sticker_scale_mark, R.string.sticker_scale,
                Color.BLUE, control, Gravity.BOTTOM | Gravity.RIGHT);

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a sticker that has no parent does nothing.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(StickerView.this);
                }
            }
        });

        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Grabbing the handle also selects the sticker, as touching its body does.
                        returnno.ObjectNo(StickerView.this.objno);
                        // The pivot (the centre) stays in place under scale and rotation.
                        int[] parentOnScreen = new int[2];
                        ((View) getParent()).getLocationOnScreen(parentOnScreen);
                        // getX includes the translation from dragging, and the pivot defaults to
                        // the view's centre, so this is the sticker's centre on screen.
                        centerX = parentOnScreen[0] + getX() + getPivotX();
                        centerY = parentOnScreen[1] + getY() + getPivotY();
                        startDistance = distance(event);
                        startAngle = angle(event);
                        startScale = getScaleX();
                        startRotation = getRotation();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Guards the division below when the finger went down exactly on the
                        // centre; the scale then stays unchanged.
                        if (startDistance > 0) {
                            // Scale follows the ratio of distances: down at 100 px from the centre
                            // with scale 1, now 150 px, gives 1.5; at 20 px it would be 0.2, so it
                            // is clamped to 0.3.
                            float scale = Math.max(MIN_SCALE, startScale * distance(event) / startDistance);
                            setScaleX(scale);
                            setScaleY(scale);
                        }
                        // Screen y grows downward, so a rising angle turns clockwise: down at 45
                        // degrees, now at 135, adds 90 degrees of clockwise rotation.
                        setRotation(startRotation + angle(event) - startAngle);
                        break;
                    }
                }
                // Consuming every event keeps the gesture on the handle, so the sticker's own drag
                // does not also move it.
                return true;
            }
        });
    }

    /**
     * Added after the main view, each control draws above it and gets touches first at its corner.
     */
    private TextView control(Context context, int mark, int description, int color, int size, int gravity) {
        TextView view = new TextView(context);
        view.setText(mark);
        view.setContentDescription(context.getString(description));
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setIncludeFontPadding(false);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        view.setBackground(shape);
        addView(view, new FrameLayout.LayoutParams(size, size, gravity));
        return view;
    }

    /**
     * Raw coordinates match centerX and centerY, which are measured on screen, and they do not
     * shift as the sticker turns under the finger.
     */
    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }

    /** Hides (true) or shows (false) the border and the controls. */
    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        // INVISIBLE keeps the controls' layout space, so the sticker's size and the main view's
        // position stay the same.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        iv_delete.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
        // Redraws so onDraw adds or drops the border.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlsHidden) {
            canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are used because the view moves under the finger, which would
                // shift view-relative positions by each step's own translation.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                returnno.ObjectNo(objno);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Each move adds the finger's step to the translation; a finger moving from x 100
                // to 130 shifts the sticker 30 px right.
                setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            }
        }
        // Claiming ACTION_DOWN is what lets the later ACTION_MOVE events arrive here.
        return true;
    }
}
