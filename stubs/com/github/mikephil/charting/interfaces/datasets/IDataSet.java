// Stands for com.github.mikephil.charting.interfaces.datasets.IDataSet (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import java.util.List;

/** The entries of one data set and how they are drawn. */
public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    T getEntryForXValue(float xValue, float closestToY);
    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);
    boolean isHighlightEnabled();
    YAxis.AxisDependency getAxisDependency();
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
}
