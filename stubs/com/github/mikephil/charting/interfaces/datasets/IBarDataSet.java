// Stands for com.github.mikephil.charting.interfaces.datasets.IBarDataSet (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;
import java.util.List;

/** A data set drawn as bars. */
public interface IBarDataSet extends IDataSet<BarEntry> {
    float getBarBorderWidth();
    int getBarBorderColor();
    int getBarShadowColor();
    GradientColor getGradientColor();
    List<GradientColor> getGradientColors();
    GradientColor getGradientColor(int index);
}
