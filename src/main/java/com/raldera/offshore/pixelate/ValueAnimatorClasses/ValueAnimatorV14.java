/*
 * Drives a decelerating 0-to-1 value over a given duration and passes each step to the
 * SimpleValueAnimatorListeners it holds. The one platform animator is created once and reused by
 * every startAnimation call; this object is its only listener and fans each event out to the list.
 */
package com.raldera.offshore.pixelate.ValueAnimatorClasses;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * SimpleValueAnimator over the platform ValueAnimator: the scale runs from 0 to 1 over the duration.
 */
public class ValueAnimatorV14 implements SimpleValueAnimator, Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final List<SimpleValueAnimatorListener> listeners = new ArrayList<SimpleValueAnimatorListener>();

    public ValueAnimatorV14() {
        // Steps come quickly at first and slow toward 1.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(this);
        animator.addUpdateListener(this);
    }

    @Override
    public void startAnimation(long duration) {
        // A negative duration is clamped, so -5 runs as 0 and jumps straight to the end.
        animator.setDuration(Math.max(0, duration));
        animator.start();
    }

    @Override
    public void cancelAnimation() {
        animator.cancel();
    }

    @Override
    public boolean isAnimationStarted() {
        return animator.isStarted();
    }

    @Override
    public void addAnimatorListener(SimpleValueAnimatorListener listener) {
        if (listener != null) {
            // Null listeners are ignored; the same listener added twice is called twice.
            listeners.add(listener);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        for (SimpleValueAnimatorListener listener : listeners) {
            listener.onAnimationStarted();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Runs from 0 to 1 over the duration, shaped by the decelerate interpolator.
        float scale = (Float) animation.getAnimatedValue();
        for (SimpleValueAnimatorListener listener : listeners) {
            listener.onAnimationUpdated(scale);
        }
    }

    // A cancelled animation also ends, so its listeners are told it finished.
    @Override
    public void onAnimationEnd(Animator animation) {
        for (SimpleValueAnimatorListener listener : listeners) {
            listener.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
