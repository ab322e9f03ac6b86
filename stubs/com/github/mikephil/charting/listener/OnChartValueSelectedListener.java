// Stands for com.github.mikephil.charting.listener.OnChartValueSelectedListener (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told when a value is highlighted or the highlight is cleared. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);
    void onNothingSelected();
}
