// Stands for com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A renderer of x-ordered data; knows which entries are in view. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** True when the entry is one the x animation has revealed. */
    protected boolean isInBoundsX(Entry e, IDataSet<?> set) {
        if (e == null) return false;
        float index = set.getEntryIndex(e.getX(), e.getY(), DataSet.Rounding.CLOSEST);
        return index < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** The indices of the first and last entries in view, and their distance. */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet<?> dataSet) {
            float phaseX = Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
            int low = dataSet.getEntryIndex(chart.getLowestVisibleX(), Float.NaN, DataSet.Rounding.DOWN);
            int high = dataSet.getEntryIndex(chart.getHighestVisibleX(), Float.NaN, DataSet.Rounding.UP);
            min = Math.max(low, 0);
            max = high < 0 ? dataSet.getEntryCount() - 1 : high;
            range = (int) ((max - min) * phaseX);
        }
    }
}
