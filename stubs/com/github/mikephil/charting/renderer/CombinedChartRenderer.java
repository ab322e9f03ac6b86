// Stands for com.github.mikephil.charting.renderer.CombinedChartRenderer (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Draws a combined chart through one renderer per data kind, in the chart's draw order. */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected WeakReference<Chart<?>> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = new WeakReference<>(chart);
        createRenderers();
    }

    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) return;
        // Only BAR and LINE get a renderer here; MPAndroidChart also builds bubble, candle and
        // scatter renderers.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR && chart.getBarData() != null) {
                mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
            } else if (order == CombinedChart.DrawOrder.LINE && chart.getLineData() != null) {
                mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
            }
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) renderer.drawData(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Each renderer gets every highlight, unlike MPAndroidChart, which passes each one only
        // the highlights for its own data.
        for (DataRenderer renderer : mRenderers) renderer.drawHighlighted(c, indices);
    }
}
