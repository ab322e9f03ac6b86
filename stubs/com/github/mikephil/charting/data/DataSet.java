// Stands for com.github.mikephil.charting.data.DataSet (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

/** Entries sorted by x, with their label, colours and highlight setting. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    /** Which entry a lookup by x takes when no entry has exactly that x. */
    public enum Rounding { UP, DOWN, CLOSEST }

    protected List<T> mEntries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    /**
     * Starts at 0, a fully transparent colour, in this stub; the library's data sets start with a
     * light orange highlight.
     */
    private int highLightColor;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public String getLabel() { return label; }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public T getEntryForIndex(int index) { return mEntries.get(index); }
    @Override public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    @Override public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
    @Override public List<Integer> getColors() { return colors; }
    @Override public int getColor() { return colors.get(0); }
    @Override public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /**
     * These four bounds are recomputed over all entries on every call in this stub; the library
     * caches them until calcMinMax runs.
     */
    @Override public float getXMin() { float m = Float.MAX_VALUE; for (T e : mEntries) m = Math.min(m, e.getX()); return m; }
    @Override public float getXMax() { float m = -Float.MAX_VALUE; for (T e : mEntries) m = Math.max(m, e.getX()); return m; }
    @Override public float getYMin() { float m = Float.MAX_VALUE; for (T e : mEntries) m = Math.min(m, e.getY()); return m; }
    @Override public float getYMax() { float m = -Float.MAX_VALUE; for (T e : mEntries) m = Math.max(m, e.getY()); return m; }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        int index = getEntryIndex(xValue, closestToY, Rounding.CLOSEST);
        return index < 0 ? null : mEntries.get(index);
    }

    /**
     * The index of the entry at xValue; without an exact match, the nearest one on the side
     * that rounding names. Among entries with the same x, the one closest to closestToY.
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        // This linear scan also works on unsorted entries; the library uses a binary search that
        // needs entries sorted by x.
        int best = -1;
        for (int i = 0; i < mEntries.size(); i++) {
            float x = mEntries.get(i).getX();
            if (rounding == Rounding.UP && x < xValue) continue;
            if (rounding == Rounding.DOWN && x > xValue) continue;
            if (best < 0) { best = i; continue; }
            float dx = Math.abs(x - xValue);
            float bestDx = Math.abs(mEntries.get(best).getX() - xValue);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(closestToY)
                    && Math.abs(mEntries.get(i).getY() - closestToY) < Math.abs(mEntries.get(best).getY() - closestToY))) {
                best = i;
            }
        }
        return best;
    }
}
