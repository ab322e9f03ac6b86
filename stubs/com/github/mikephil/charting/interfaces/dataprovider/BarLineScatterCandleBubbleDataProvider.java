// Stands for com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

/** What a renderer reads from the chart it draws. */
public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);
    boolean isInverted(YAxis.AxisDependency axis);
    float getLowestVisibleX();
    float getHighestVisibleX();
}
