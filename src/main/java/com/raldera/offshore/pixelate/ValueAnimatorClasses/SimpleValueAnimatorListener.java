/*
 * Callbacks for animation start, each scale update, and finish.
 */
package com.raldera.offshore.pixelate.ValueAnimatorClasses;

public interface SimpleValueAnimatorListener {

	void onAnimationStarted();

	void onAnimationUpdated(float scale);

	void onAnimationFinished();

}
