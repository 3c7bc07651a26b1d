/*
 * Contract for a cancellable animation run for a given duration, with registered listeners.
 */
package com.raldera.offshore.pixelate.ValueAnimatorClasses;

public interface SimpleValueAnimator {

	void startAnimation(long duration);

	void cancelAnimation();

	boolean isAnimationStarted();

	void addAnimatorListener(SimpleValueAnimatorListener listener);
}
