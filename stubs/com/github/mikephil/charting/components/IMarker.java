// Stands for com.github.mikephil.charting.components.IMarker (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** What the chart draws over a highlighted value. */
public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);
    void draw(Canvas canvas, float posX, float posY);
}
