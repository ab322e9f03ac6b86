package au.com.valrevan.widget.charts.index.view;

/** Options of a LineChartView. */
public final class ChartOptions {
    private ChartOptions() {
    }

    /** Where a row of labels is drawn: outside the plot area, or not at all. */
    public enum Position {
        OUTSIDE,
        NONE
    }
}
