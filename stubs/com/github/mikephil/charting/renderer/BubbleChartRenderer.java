// Stands for com.github.mikephil.charting.renderer.BubbleChartRenderer (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renderer of a data kind the stand-in chart holds none of, so it draws nothing. */
public class BubbleChartRenderer extends BarLineScatterCandleBubbleRenderer {
    public BubbleChartRenderer(BarLineScatterCandleBubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
    }
}
