// Stands for com.github.mikephil.charting.listener.ChartTouchListener (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.listener;

/** The chart's touch handling state: 0 none, 1 drag. */
public class ChartTouchListener {

    /** The last gesture the chart saw. */
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    public static final int NONE = 0;
    public static final int DRAG = 1;

    protected int mTouchMode = NONE;

    public int getTouchMode() { return mTouchMode; }
}
