// Stands for com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** A chart with line data. */
public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {
    LineData getLineData();
}
