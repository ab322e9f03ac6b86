package au.com.valrevan.widget.charts.index.view;

/** Which entries of a LineChartView get a label. */
public final class LabelMode {
    private LabelMode() {
    }

    public enum Mode {
        /** Every entry is labelled. */
        FULL,
        /** Only every step-th entry, counted back from the last labelled one, is labelled. */
        STEP
    }
}
