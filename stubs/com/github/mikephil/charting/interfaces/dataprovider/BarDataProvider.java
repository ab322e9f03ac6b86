// Stands for com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

/** A chart with bar data. */
public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
    BarData getBarData();
    boolean isDrawBarShadowEnabled();
}
