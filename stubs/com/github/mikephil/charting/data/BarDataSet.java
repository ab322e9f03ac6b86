// Stands for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import java.util.List;

/** Bar entries and the look of their bars. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float barBorderWidth;
    private int barBorderColor = 0xFF000000;
    private int barShadowColor = 0xFFD7D7D7;
    private GradientColor gradientColor;
    private List<GradientColor> gradientColors;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override public float getBarBorderWidth() { return barBorderWidth; }
    public void setBarBorderWidth(float width) { barBorderWidth = width; }
    @Override public int getBarBorderColor() { return barBorderColor; }
    public void setBarBorderColor(int color) { barBorderColor = color; }
    @Override public int getBarShadowColor() { return barShadowColor; }
    @Override public GradientColor getGradientColor() { return gradientColor; }
    @Override public List<GradientColor> getGradientColors() { return gradientColors; }
    @Override public GradientColor getGradientColor(int index) { return gradientColors.get(index % gradientColors.size()); }
}
