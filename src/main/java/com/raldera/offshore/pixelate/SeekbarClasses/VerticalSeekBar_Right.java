package com.raldera.offshore.pixelate.SeekbarClasses;

import android.content.Context;
import android.util.AttributeSet;

import com.raldera.offshore.pixelate.R;

/**
 * The reverse of VerticalSeekBar_Left: drawn turned a quarter to the right, so progress 0 is at
 * the top. It is the saturation bar of the adjustment panel.
 */
public class VerticalSeekBar_Right extends VerticalSeekBar_Left {

    public VerticalSeekBar_Right(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int operationName() {
        // Only the label and the direction differ from the left bar.
        return R.string.saturation_opration;
    }

    @Override
    protected boolean isReversed() {
        // This one flag flips both the drawing and the touch mapping.
        return true;
    }
}
