// Stands for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.data.Entry;

/** A data set drawn as a line. */
public interface ILineDataSet extends IDataSet<Entry> {
    float getCubicIntensity();
    boolean isDrawFilledEnabled();
    float getLineWidth();
    DashPathEffect getDashPathEffect();
}
