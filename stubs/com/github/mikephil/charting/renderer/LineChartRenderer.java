// Stands for com.github.mikephil.charting.renderer.LineChartRenderer (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each line data set as a path through its points. */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected LineDataProvider mChart;
    protected Canvas mBitmapCanvas;
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        // This stub draws straight onto the given canvas, whereas MPAndroidChart draws into its
        // own bitmap first.
        mBitmapCanvas = c;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.getEntryCount() > 0) drawCubicBezier(set);
        }
    }

    /** Joins the points in view with straight segments. */
    protected void drawCubicBezier(ILineDataSet dataSet) {
        // Unlike MPAndroidChart, this ignores the data set's mode, cubic intensity, line width,
        // dash and fill setting, joins points with straight lines and never calls drawCubicFill.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        cubicPath.reset();
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (i == mXBounds.min) cubicPath.moveTo(e.getX(), e.getY() * mAnimator.getPhaseY());
            else cubicPath.lineTo(e.getX(), e.getY() * mAnimator.getPhaseY());
        }
        trans.pathValueToPixel(cubicPath);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
    }

    /** Fills the area under the path down to the content bottom. */
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, XBounds bounds) {
        trans.pathValueToPixel(spline);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(dataSet.getColor());
        fill.setAlpha(0x55);
        c.drawPath(spline, fill);
    }
}
