package au.com.valrevan.widget.charts.index.model;

/**
 * One line of a LineChartView: a label, a height in pixels and a display value per entry, and how
 * the line is drawn. The setters return the set, so they chain.
 */
public final class LineSet {
    private final String[] labels;
    private final float[] values;
    private final String[] displayValues;
    private boolean smooth;
    private float thickness = 1f;
    private int[] gradientColors;
    private float[] gradientPositions;
    private float alpha = 1f;

    public LineSet(String[] labels, float[] values, String[] displayValues) {
        this.labels = labels;
        this.values = values;
        this.displayValues = displayValues;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    /** Colours of the fill under the line, from the line down to the baseline; positions may be null (evenly spaced). */
    public LineSet setGradientFill(int[] colors, float[] positions) {
        this.gradientColors = colors;
        this.gradientPositions = positions;
        return this;
    }

    public LineSet setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public int size() {
        return values.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public float getValue(int index) {
        return values[index];
    }

    public String getDisplayValue(int index) {
        return displayValues[index];
    }

    public boolean isSmooth() {
        return smooth;
    }

    public float getThickness() {
        return thickness;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }

    public float getAlpha() {
        return alpha;
    }
}
