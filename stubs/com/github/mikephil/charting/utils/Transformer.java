// Stands for com.github.mikephil.charting.utils.Transformer (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/** Maps chart values (x, y) to pixels of the content area. */
public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits the value range [xMin, xMin + xRange] x [yMin, yMin + yRange] into the content area. */
    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange) {
        float scaleX = xRange == 0f ? 1f : mViewPortHandler.contentWidth() / xRange;
        float scaleY = yRange == 0f ? 1f : mViewPortHandler.contentHeight() / yRange;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xMin, -yMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixValueToPx.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        mMatrixValueToPx.mapRect(r);
    }

    public void pathValueToPixel(Path path) {
        path.transform(mMatrixValueToPx);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointD(pts[0], pts[1]);
    }

    /** The chart value at a pixel, the inverse of [getPixelForValues]. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrixValueToPx.invert(inverse);
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return new MPPointD(pts[0], pts[1]);
    }
}
