package com.raldera.offshore.pixelate.Utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

/**
 * Flips the image of a view: the view turns half over, the mirrored bitmap is put in while it is
 * edge-on, and the view turns back, so it ends holding the mirrored picture.
 */
public class Flipanimation {

    /**
     * Each half of the turn takes 200 ms, so a whole flip takes 400 ms.
     */
    private static final int HALF_TURN_DURATION = 200;

    Context context;
    String viewType;

    public Flipanimation(Context context, String viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    // Turns about the horizontal axis and puts the picture upside down.
    public void startFlip_Top_To_Bottom(ImageView view) {
        startFlip(view, "rotationX", 1, -1);
    }

    // Turns about the vertical axis and mirrors the picture left to right.
    public void startFlip_Right_To_left(ImageView view) {
        startFlip(view, "rotationY", -1, 1);
    }

    /**
     * The scale arguments are applied to the bitmap, not to the view. The view only turns about
     * the named axis.
     */
    private void startFlip(final ImageView view, final String property, final float scaleX, final float scaleY) {
        // A far camera keeps the turning view from swelling over the screen.
        view.setCameraDistance(8000 * context.getResources().getDisplayMetrics().density);
        ObjectAnimator turnOver = ObjectAnimator.ofFloat(view, property, 0f, 90f);
        turnOver.setDuration(HALF_TURN_DURATION);
        turnOver.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The picture is swapped at 90 degrees, while the view is edge-on and nothing of
                // it shows. The view must hold a BitmapDrawable.
                Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
                Matrix matrix = new Matrix();
                matrix.preScale(scaleX, scaleY);
                // This builds a new mirrored bitmap with the same size as the old one.
                view.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                Log.i("my", viewType + " flipped by " + property);

                // Turning back to 0 leaves the view unrotated, so the next flip starts from the
                // same place.
                ObjectAnimator turnBack = ObjectAnimator.ofFloat(view, property, 90f, 0f);
                turnBack.setDuration(HALF_TURN_DURATION);
                turnBack.start();
            }
        });
        turnOver.start();
    }
}
