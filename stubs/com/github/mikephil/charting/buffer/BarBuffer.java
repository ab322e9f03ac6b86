// Stands for com.github.mikephil.charting.buffer.BarBuffer (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The rectangles of a data set's bars in value units: left, top, right, bottom per bar. */
public class BarBuffer {
    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int dataSetIndex;
    protected boolean inverted;
    protected float barWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public int size() { return buffer.length; }
    public void setPhases(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }
    public void setDataSet(int index) { dataSetIndex = index; }
    public void setInverted(boolean inverted) { this.inverted = inverted; }
    public void setBarWidth(float width) { barWidth = width; }

    /** Fills the buffer from the entries the x phase reveals; heights are scaled by the y phase. */
    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        for (int i = 0; i < count && i * 4 + 3 < buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY();
            float top = y >= 0 ? y : 0;
            float bottom = y <= 0 ? y : 0;
            if (inverted) {
                float swap = top;
                top = bottom;
                bottom = swap;
            }
            buffer[i * 4] = e.getX() - barWidth / 2f;
            buffer[i * 4 + 1] = top * phaseY;
            buffer[i * 4 + 2] = e.getX() + barWidth / 2f;
            buffer[i * 4 + 3] = bottom * phaseY;
        }
    }
}
