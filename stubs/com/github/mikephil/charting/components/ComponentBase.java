// Stands for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.components;

/** A part of the chart that can be switched off, with its text look. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
}
