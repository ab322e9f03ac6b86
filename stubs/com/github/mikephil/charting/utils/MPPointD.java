// Stands for com.github.mikephil.charting.utils.MPPointD (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.utils;

/** A point in pixels. */
public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
