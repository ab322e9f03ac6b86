// Stands for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range, labels and line. A range bound not set is taken from the data. */
public abstract class AxisBase extends ComponentBase {
    private Float axisMinimum;
    private Float axisMaximum;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean drawGridLines = true;
    private int axisLineColor = 0xFF808080;
    private float axisLineWidth = 1f;
    private ValueFormatter valueFormatter;

    public boolean hasCustomMinimum() { return axisMinimum != null; }
    public boolean hasCustomMaximum() { return axisMaximum != null; }
    /**
     * Without a set bound, this and getAxisMaximum give 0 in this stub; the library's axis returns
     * the bound computed from the data.
     */
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void resetAxisMinimum() { axisMinimum = null; }
    public float getAxisMaximum() { return axisMaximum == null ? 0f : axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public int getLabelCount() { return labelCount; }
    /**
     * Any count is kept in this stub; the library clamps it to 2 through 25.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public float getAxisLineWidth() { return axisLineWidth; }
    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
