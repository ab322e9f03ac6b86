// Stands for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart view that the data is drawn in, in pixels. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    /** Sets the content area to the view's size less the given offsets. */
    public void setChartDimens(float width, float height, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom);
    }

    public RectF getContentRect() { return mContentRect; }
    public float contentTop() { return mContentRect.top; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }

    public boolean isInBoundsLeft(float x) { return x >= mContentRect.left; }
    public boolean isInBoundsRight(float x) { return x <= mContentRect.right; }
    public boolean isInBoundsTop(float y) { return y >= mContentRect.top; }
    public boolean isInBoundsBottom(float y) { return y <= mContentRect.bottom; }

    public boolean isInBounds(float x, float y) {
        return isInBoundsLeft(x) && isInBoundsRight(x) && isInBoundsTop(y) && isInBoundsBottom(y);
    }
}
