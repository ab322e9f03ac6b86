// Stands for com.github.mikephil.charting.data.CombinedData (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Bar and line data shown together; data set indices run over the bar sets, then the line sets. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
        rebuild();
    }

    public void setData(LineData data) {
        lineData = data;
        rebuild();
    }

    public BarData getBarData() { return barData; }
    public LineData getLineData() { return lineData; }

    private void rebuild() {
        mDataSets.clear();
        if (barData != null) mDataSets.addAll((java.util.List) barData.getDataSets());
        if (lineData != null) mDataSets.addAll((java.util.List) lineData.getDataSets());
    }
}
