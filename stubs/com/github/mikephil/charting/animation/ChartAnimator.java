// Stands for com.github.mikephil.charting.animation.ChartAnimator (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.animation;

/** The animation phases (0..1) the renderers scale values by; a plain stand-in ends at once. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }
    public void setPhaseX(float phase) { mPhaseX = phase; }
    public void setPhaseY(float phase) { mPhaseY = phase; }

    /** Shows the end of the animation: both phases at 1. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        mPhaseX = 1f;
        mPhaseY = 1f;
    }
}
