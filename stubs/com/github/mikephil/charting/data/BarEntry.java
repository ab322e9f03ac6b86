// Stands for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.data;

/** One bar's value. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
