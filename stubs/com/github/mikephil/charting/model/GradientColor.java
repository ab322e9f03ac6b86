// Stands for com.github.mikephil.charting.model.GradientColor (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.model;

/** A bar fill running from one colour to another. */
public class GradientColor {
    private final int startColor;
    private final int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() { return startColor; }
    public int getEndColor() { return endColor; }
}
