/*
 * Stand-in for com.jsibbold.zoomage.ZoomageView: the only zoomage served (1.3.1) is built on AndroidX,
 * which this support-library app can't load. A plain ImageView that layouts can inflate; no zoom.
 */
package com.jsibbold.zoomage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Ignores zoomage XML attributes, which the real ZoomageView reads.
 */
public class ZoomageView extends ImageView {
    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
