package com.raldera.offshore.pixelate.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer over the photo that the text stickers are added to. Touches that no sticker takes
 * fall through to the crop view below.
 */
public class CanvasFrameLayout extends FrameLayout {

    /**
     * The only constructor is the one taking attributes, so it is built from layout XML.
     */
    public CanvasFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
