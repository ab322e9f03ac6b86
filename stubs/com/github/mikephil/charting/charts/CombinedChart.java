// Stands for com.github.mikephil.charting.charts.CombinedChart (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Bars and lines in one chart over a window of the x range that can be moved. A plain stand-in:
 * it draws through its renderer but handles no gestures itself.
 */
public class CombinedChart extends Chart<CombinedData> implements BarDataProvider, LineDataProvider {

    /** The order the data kinds are drawn in; later ones paint over earlier ones. */
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer transformer = new Transformer(mViewPortHandler);
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private float windowStart;
    private float visibleRange = Float.NaN;
    private boolean dragEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private boolean drawBarShadow;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (mRenderer instanceof CombinedChartRenderer) ((CombinedChartRenderer) mRenderer).createRenderers();
    }

    public DrawOrder[] getDrawOrder() { return drawOrder; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    /**
     * Bubble, candle and scatter data are always null in this stub, even with data set, while the
     * library's chart returns those parts of its combined data.
     */
    public ChartData<?> getBubbleData() { return null; }
    public ChartData<?> getCandleData() { return null; }
    public ChartData<?> getScatterData() { return null; }
    /**
     * Both axes share one transformer in this stub, and prepareTransformer scales y by the left
     * axis alone; the library's chart keeps one transformer per axis.
     */
    @Override public Transformer getTransformer(YAxis.AxisDependency axis) { return transformer; }
    /**
     * Always false in this stub; the library's chart returns the inverted setting of the named
     * axis.
     */
    @Override public boolean isInverted(YAxis.AxisDependency axis) { return false; }
    @Override public boolean isDrawBarShadowEnabled() { return drawBarShadow; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public boolean isDragDecelerationEnabled() { return dragDecelerationEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { dragDecelerationEnabled = enabled; }
    /**
     * These four setters store nothing in this stub, while the library's chart keeps each setting.
     */
    public void setPinchZoom(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    private float xMin() { return xAxis.hasCustomMinimum() ? xAxis.getAxisMinimum() : (mData == null ? 0f : mData.getXMin()); }
    private float xMax() { return xAxis.hasCustomMaximum() ? xAxis.getAxisMaximum() : (mData == null ? 0f : mData.getXMax()); }

    /** Shows at most maxXRange x units at a time. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored in this stub, while the library's chart uses it as the narrowest
        // range a zoom may show.
        visibleRange = maxXRange;
    }

    private float windowWidth() {
        float full = xMax() - xMin();
        return Float.isNaN(visibleRange) ? full : Math.min(visibleRange, full);
    }

    /** Moves the window so that it starts at xValue, kept inside the x range. */
    public void moveViewToX(float xValue) {
        windowStart = Math.max(xMin(), Math.min(xValue, xMax() - windowWidth()));
        invalidate();
    }

    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // Moves at once and ignores yValue, axis and duration, while the library's chart animates
        // the move.
        moveViewToX(xValue);
    }

    @Override public float getLowestVisibleX() { return Math.max(xMin(), windowStart); }
    @Override public float getHighestVisibleX() { return Math.min(xMax(), getLowestVisibleX() + windowWidth()); }

    /** The highlight of the entry nearest the touched pixel, or null without data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        prepareTransformer();
        MPPointD value = transformer.getValuesByTouchPoint(x, y);
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue((float) value.x, (float) value.y);
            if (e == null) continue;
            double distance = Math.abs(e.getX() - value.x);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    private void prepareTransformer() {
        float yMin = axisLeft.hasCustomMinimum() ? axisLeft.getAxisMinimum() : Math.min(0f, mData.getYMin());
        float yMax = axisLeft.hasCustomMaximum() ? axisLeft.getAxisMaximum() : mData.getYMax();
        transformer.prepareMatrixValuePx(getLowestVisibleX(), getHighestVisibleX() - getLowestVisibleX(), yMin, yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0 || mRenderer == null) return;
        prepareTransformer();
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        drawMarkers(canvas);
    }
}
