/*
 * Shows one bitmap fitted and centred through an image matrix, with a darkened crop frame over it
 * that the user moves or resizes by touch. layoutImage works out mScale and mImageRect.
 * frameOnScreen, onTouchEvent and dragFrame all use these to convert between view pixels and photo
 * pixels, so layoutImage must run after every change of bitmap, view size or rotation angle.
 * Changing the mode animates mFrame to the largest frame of the new ratio. getCroppedBitmap cuts
 * mFrame out of the bitmap, as an oval for CIRCLE. A rotation animates mAngle, then sets a turned
 * copy of the bitmap, which resets the frame.
 */
package com.raldera.offshore.pixelate.CropImageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.raldera.offshore.pixelate.ValueAnimatorClasses.SimpleValueAnimator;
import com.raldera.offshore.pixelate.ValueAnimatorClasses.SimpleValueAnimatorListener;
import com.raldera.offshore.pixelate.ValueAnimatorClasses.ValueAnimatorV14;

/**
 * Shows the photo fitted and centred with a crop frame over it. The frame is kept in the photo's
 * own pixels, so a crop comes out at the photo's resolution whatever the size on screen.
 */
public class CropImageView extends ImageView {

    /**
     * ratioX:ratioY is the frame's width to height. 0:0 means any ratio, except for FIT_IMAGE,
     * whose ratio is taken from the bitmap by ratio(). The three 1:1 modes differ only in how they
     * are drawn and cropped.
     */
    public enum CropMode {
        FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16),
        RATIO_16_9(16, 9), FREE(0, 0), CIRCLE(1, 1), CIRCLE_SQUARE(1, 1);

        private final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    /**
     * Only SHOW_ALWAYS draws the guides or handles.
     */
    public enum ShowMode {
        SHOW_ALWAYS, NOT_SHOW
    }

    /**
     * Positive degrees turn clockwise on screen, as Matrix.postRotate does.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /**
     * Partly see-through black, so the photo outside the frame is dimmed but still visible.
     */
    private static final int OVERLAY_COLOR = 0xAA000000;

    /** The fitted image's rectangle in this view, for laying other layers over the photo. */
    public static RectF mImageRect_setin_screchview;

    /**
     * ScaleType.MATRIX makes the ImageView draw with this matrix. layoutImage rebuilds it after
     * every change.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * The fitted photo at angle 0, in view pixels. frameOnScreen adds mFrame times mScale to its
     * top-left corner.
     */
    private final RectF mImageRect = new RectF();
    private final RectF mFrame = new RectF();       // in the photo's pixels
    private final RectF mStartFrame = new RectF();  // the frame when the finger went down
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by each onDraw and reset there.
     */
    private final Path mPath = new Path();
    private final float mDensity;

    /**
     * View pixels per photo pixel. It is 0 until the first layout, and onTouchEvent checks for
     * that before dividing by it.
     */
    private float mScale;
    /**
     * Degrees of the running rotation, and 0 otherwise.
     */
    private float mAngle;
    /**
     * While true, a second rotation, the frame drawing and touch handling are all skipped.
     */
    private boolean mRotating;
    private CropMode mCropMode = CropMode.FREE;
    private int mRatioX, mRatioY;                   // 0:0 is any ratio
    private ShowMode mHandleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode mGuideShowMode = ShowMode.SHOW_ALWAYS;
    private int mHandleColor = Color.WHITE;
    private int mGuideColor = Color.WHITE;
    private int mAnimationDuration = 100;
    private boolean mCropEnabled = true;
    /**
     * Cancelled on touch down, on a new bitmap and on a new mode, so two writers never change
     * mFrame at the same time.
     */
    private SimpleValueAnimator mFrameAnimator;

    private boolean mDragging;
    private int mCornerX, mCornerY;                 // -1 left/top, 1 right/bottom, 0 moving the frame
    /**
     * The finger-down point in view pixels. Each move recomputes the frame from here and
     * mStartFrame, not from the previous move.
     */
    private float mDownX, mDownY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.MATRIX);
    }

    public void setCropEnabled(boolean enabled) {
        mCropEnabled = enabled;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        mHandleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        mGuideShowMode = mode;
        invalidate();
    }

    public void setHandleColor(int color) {
        mHandleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        mGuideColor = color;
        invalidate();
    }

    public void setAnimationDuration(int durationMillis) {
        // Only frame animations started after this call use the new duration. Rotations take their
        // own duration.
        mAnimationDuration = durationMillis;
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        mRatioX = mode.ratioX;
        mRatioY = mode.ratioY;
        // Without a bitmap nothing is animated. The new ratio still applies when setImageDrawable
        // sets the next photo.
        animateFrame();
    }

    /** A plain rectangular frame held to ratioX:ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        // ratio() reads mRatioX/mRatioY in FREE mode, so the frame becomes a rectangle held to
        // this ratio. A ratioY of 0 means any ratio.
        mCropMode = CropMode.FREE;
        mRatioX = ratioX;
        mRatioY = ratioY;
        animateFrame();
    }

    /** Turns the photo over the duration; at the end the view holds the turned bitmap. */
    public void rotateImage(final RotateDegrees degrees, int durationMillis) {
        // Kept so the end of the animation can tell whether another bitmap was set in the
        // meantime.
        final Bitmap source = bitmap();
        if (source == null || mRotating) {
            return;
        }
        mRotating = true;
        SimpleValueAnimator animator = new ValueAnimatorV14();
        animator.addAnimatorListener(new SimpleValueAnimatorListener() {
            @Override
            public void onAnimationStarted() {
            }

            @Override
            public void onAnimationUpdated(float scale) {
                // scale runs from 0 to 1, so for ROTATE_90D mAngle runs from 0 to 90. Each step
                // refits the photo to its turned bounds.
                mAngle = degrees.degrees * scale;
                layoutImage();
                invalidate();
            }

            @Override
            public void onAnimationFinished() {
                mAngle = 0;
                mRotating = false;
                // If another bitmap was set during the turn, it is only refitted at angle 0 and is
                // not turned.
                if (bitmap() != source) {
                    layoutImage();
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees.degrees);
                // The turned copy goes through setImageDrawable. That resets the frame to the
                // mode's target for the new width and height and refits the photo at angle 0.
                setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
            }
        });
        animator.startAnimation(durationMillis);
    }

    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = bitmap();
        if (bitmap == null) {
            return null;
        }
        // Rounding can push the right or bottom edge past the bitmap, so both are clamped to its
        // size. A minimum of 1 keeps createBitmap from getting an empty size. Example on a 100x200
        // bitmap with the frame at 10.4, 20.6, 110.5, 220.2: left is 10, top is 21, width is
        // min(111, 100) - 10 = 90, and height is min(220, 200) - 21 = 179.
        int left = Math.round(mFrame.left), top = Math.round(mFrame.top);
        int width = Math.max(1, Math.min(Math.round(mFrame.right), bitmap.getWidth()) - left);
        int height = Math.max(1, Math.min(Math.round(mFrame.bottom), bitmap.getHeight()) - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        // Only CIRCLE comes out round. CIRCLE_SQUARE returns the square.
        if (mCropMode != CropMode.CIRCLE) {
            return cropped;
        }
        // Pixels outside the oval stay transparent in the ARGB_8888 result. The shader's bitmap is
        // the same size as the oval's bounds.
        Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, width, height), paint);
        return round;
    }

    // setImageBitmap comes here: a new photo gets the frame of the current mode, fitted anew.
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mFrame == null) {
            return; // called from ImageView's constructor, before this view's fields exist
        }
        if (mFrameAnimator != null) {
            mFrameAnimator.cancelAnimation();
        }
        Bitmap bitmap = bitmap();
        if (bitmap != null) {
            // Jumps to the mode's largest frame without animation, because the old frame is in the
            // old photo's pixels.
            mFrame.set(targetFrame(bitmap));
        }
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mFrame is in photo pixels, so refitting is enough for the frame to follow the new view
        // size.
        layoutImage();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // During a rotation mImageRect doesn't match the turned photo, so only the photo is drawn.
        if (!mCropEnabled || mRotating || bitmap() == null) {
            return;
        }
        RectF frame = frameOnScreen();
        boolean round = mCropMode == CropMode.CIRCLE || mCropMode == CropMode.CIRCLE_SQUARE;
        mPath.reset();
        // EVEN_ODD turns the frame into a hole in the image rectangle, so only the area around the
        // frame is darkened.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(mImageRect, Path.Direction.CW);
        if (round) {
            mPath.addOval(frame, Path.Direction.CW);
        } else {
            mPath.addRect(frame, Path.Direction.CW);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(OVERLAY_COLOR);
        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setColor(Color.WHITE);
        if (round) {
            canvas.drawOval(frame, mPaint);
        }
        // CIRCLE draws the oval alone, CIRCLE_SQUARE draws the oval and its square, and all other
        // modes draw the rectangle.
        if (mCropMode != CropMode.CIRCLE) {
            canvas.drawRect(frame, mPaint);
        }
        if (mGuideShowMode == ShowMode.SHOW_ALWAYS) {
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(mGuideColor);
            // Two lines each way, at one and two thirds of the frame.
            for (int i = 1; i <= 2; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, mPaint);
                canvas.drawLine(frame.left, y, frame.right, y, mPaint);
            }
        }
        if (mHandleShowMode == ShowMode.SHOW_ALWAYS) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mHandleColor);
            float radius = 7 * mDensity;
            canvas.drawCircle(frame.left, frame.top, radius, mPaint);
            canvas.drawCircle(frame.right, frame.top, radius, mPaint);
            canvas.drawCircle(frame.left, frame.bottom, radius, mPaint);
            canvas.drawCircle(frame.right, frame.bottom, radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = bitmap();
        // When mScale is 0 the layout hasn't run yet, and touch positions can't be turned into
        // photo pixels.
        if (!mCropEnabled || mRotating || bitmap == null || mScale == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mFrameAnimator != null) {
                    mFrameAnimator.cancelAnimation();
                }
                mStartFrame.set(mFrame);
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning false on a down outside the frame and its corners means the rest of
                // that gesture isn't delivered to this view.
                mDragging = pickArea(frameOnScreen(), mDownX, mDownY);
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Dividing view pixels by mScale gives photo pixels: a 30 px move at mScale
                    // 0.25 moves the frame 120 photo pixels.
                    dragFrame(bitmap, (event.getX() - mDownX) / mScale, (event.getY() - mDownY) / mScale);
                    invalidate();
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean dragged = mDragging;
                mDragging = false;
                return dragged;
        }
        return mDragging;
    }

    /**
     * Null when there is no drawable or the drawable isn't a BitmapDrawable. Every caller treats
     * that as having no photo.
     */
    private Bitmap bitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    // Width over height that the frame keeps, or 0 for any.
    private float ratio(Bitmap bitmap) {
        if (mCropMode == CropMode.FIT_IMAGE) {
            return (float) bitmap.getWidth() / bitmap.getHeight();
        }
        // RATIO_3_4 gives 0.75. FREE gives 0 unless setCustomRatio set a ratio.
        return mRatioY == 0 ? 0 : (float) mRatioX / mRatioY;
    }

    // The largest frame of the mode's ratio, centred on the photo.
    private RectF targetFrame(Bitmap bitmap) {
        float w = bitmap.getWidth(), h = bitmap.getHeight(), r = ratio(bitmap);
        float fw = w, fh = h;
        // Example with a 4000x3000 bitmap. SQUARE (r = 1): 1.33 > 1, so fw = 3000 and the frame is
        // 500, 0, 3500, 3000. RATIO_16_9 (r = 1.78): fh = 2250 and the frame is 0, 375, 4000,
        // 2625. With r = 0 the frame is the whole photo.
        if (r > 0 && w / h > r) {
            fw = h * r;
        } else if (r > 0) {
            fh = w / r;
        }
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    private void animateFrame() {
        Bitmap bitmap = bitmap();
        if (bitmap == null) {
            return;
        }
        // A copy, so the listener interpolates from a fixed start while mFrame itself changes.
        final RectF from = new RectF(mFrame);
        final RectF to = targetFrame(bitmap);
        if (mFrameAnimator != null) {
            mFrameAnimator.cancelAnimation();
        }
        mFrameAnimator = new ValueAnimatorV14();
        mFrameAnimator.addAnimatorListener(new SimpleValueAnimatorListener() {
            @Override
            public void onAnimationStarted() {
            }

            @Override
            public void onAnimationUpdated(float scale) {
                // Linear interpolation of each edge: at scale 0.5 every edge lies halfway between
                // from and to.
                mFrame.set(from.left + (to.left - from.left) * scale, from.top + (to.top - from.top) * scale,
                        from.right + (to.right - from.right) * scale, from.bottom + (to.bottom - from.bottom) * scale);
                invalidate();
            }

            @Override
            public void onAnimationFinished() {
                // The frame ends exactly on the target, whatever scale the last update had.
                mFrame.set(to);
                invalidate();
            }
        });
        mFrameAnimator.startAnimation(mAnimationDuration);
    }

    // Fits the photo, turned by mAngle while a rotation runs, into the view and centres it.
    private void layoutImage() {
        Bitmap bitmap = bitmap();
        int vw = getWidth(), vh = getHeight();
        // Before the first layout the view is 0x0. onSizeChanged calls this again once a size is
        // known.
        if (bitmap == null || vw == 0 || vh == 0) {
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        double radians = Math.toRadians(mAngle);
        float cos = (float) Math.abs(Math.cos(radians)), sin = (float) Math.abs(Math.sin(radians));
        // The bounds of a w x h photo turned by the angle are w·cos + h·sin wide and w·sin + h·cos
        // high. Example: a 4000x3000 photo in a 1080x1920 view gets min(0.27, 0.64) = 0.27 at 0
        // degrees, and min(0.36, 0.48) = 0.36 at 90 degrees.
        mScale = Math.min(vw / (w * cos + h * sin), vh / (w * sin + h * cos));
        mMatrix.reset();
        // The photo is centred on the origin so that scaling and rotation act about its middle.
        // The last step moves that middle to the view's centre.
        mMatrix.postTranslate(-w / 2, -h / 2);
        mMatrix.postScale(mScale, mScale);
        mMatrix.postRotate(mAngle);
        mMatrix.postTranslate(vw / 2f, vh / 2f);
        setImageMatrix(mMatrix);
        // mImageRect leaves out mAngle, so it matches the drawn photo only at angle 0. This is why
        // drawing and touch stop while a rotation runs.
        mImageRect.set((vw - w * mScale) / 2, (vh - h * mScale) / 2, (vw + w * mScale) / 2, (vh + h * mScale) / 2);
        // A new copy is made on every layout, so holders of an earlier copy don't see it change.
        mImageRect_setin_screchview = new RectF(mImageRect);
        invalidate();
    }

    private RectF frameOnScreen() {
        // Converts photo pixels to view pixels: mImageRect's top-left corner plus mFrame scaled by
        // mScale.
        return new RectF(mImageRect.left + mFrame.left * mScale, mImageRect.top + mFrame.top * mScale,
                mImageRect.left + mFrame.right * mScale, mImageRect.top + mFrame.bottom * mScale);
    }

    // A corner within reach of the finger is resized, the nearest first; inside the frame moves it.
    private boolean pickArea(RectF frame, float x, float y) {
        // best starts at the squared reach of 24 dp and shrinks to each closer corner, so on a
        // small frame whose corners overlap the nearest one wins.
        float reach = 24 * mDensity, best = reach * reach;
        mCornerX = 0;
        mCornerY = 0;
        // cx and cy each take only -1 and 1, which covers the four corners.
        for (int cx = -1; cx <= 1; cx += 2) {
            for (int cy = -1; cy <= 1; cy += 2) {
                float dx = x - (cx < 0 ? frame.left : frame.right), dy = y - (cy < 0 ? frame.top : frame.bottom);
                if (dx * dx + dy * dy <= best) {
                    best = dx * dx + dy * dy;
                    mCornerX = cx;
                    mCornerY = cy;
                }
            }
        }
        // A corner was picked whenever mCornerX is nonzero. Otherwise a touch inside the frame
        // moves the whole frame.
        return mCornerX != 0 || frame.contains(x, y);
    }

    // Moves or resizes the frame by (dx, dy) photo pixels from where the drag began, keeping the
    // mode's ratio and the whole frame on the photo; the corner opposite a dragged one stays put.
    private void dragFrame(Bitmap bitmap, float dx, float dy) {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        RectF s = mStartFrame;
        if (mCornerX == 0) {
            mFrame.set(s);
            // The offset is clamped so the frame stays within 0..bw and 0..bh. With s.left at 100
            // and dx at -150, the frame moves only -100.
            mFrame.offset(Math.max(-s.left, Math.min(dx, bw - s.right)), Math.max(-s.top, Math.min(dy, bh - s.bottom)));
            return;
        }
        // ax, ay is the corner opposite the dragged one, which stays put. maxW and maxH are the
        // room from it to the photo's edge in the drag direction.
        float ax = mCornerX < 0 ? s.right : s.left, ay = mCornerY < 0 ? s.bottom : s.top;
        float maxW = mCornerX < 0 ? ax : bw - ax, maxH = mCornerY < 0 ? ay : bh - ay;
        // With mCornerX at -1, dragging left (a negative dx) makes the frame wider.
        float w = s.width() + mCornerX * dx, h = s.height() + mCornerY * dy;
        // The minimum is 48 dp in photo pixels, but never more than the starting frame's smaller
        // side, so a frame that is already smaller is not forced to grow.
        float min = Math.min(48 * mDensity / mScale, Math.min(s.width(), s.height()));
        float r = ratio(bitmap);
        if (r > 0) {
            // With a fixed ratio, the width is the mean of the dragged width and the dragged
            // height converted to a width. It is held above the minimum (times r when the frame is
            // wider than tall) and within the room on both axes. Example for the bottom-right
            // corner with r = 1, a 200x200 start, dx 40 and dy 10: w = 240 and h = 210 give
            // 225x225.
            w = Math.min(Math.max((w + h * r) / 2, min * Math.max(1, r)), Math.min(maxW, maxH * r));
            h = w / r;
        } else {
            w = Math.min(Math.max(w, min), maxW);
            h = Math.min(Math.max(h, min), maxH);
        }
        // Rebuilt from the anchor, so the opposite corner stays where the drag began.
        float left = mCornerX < 0 ? ax - w : ax, top = mCornerY < 0 ? ay - h : ay;
        mFrame.set(left, top, left + w, top + h);
    }
}
