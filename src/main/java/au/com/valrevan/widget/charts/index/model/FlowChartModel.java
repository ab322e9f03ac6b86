package au.com.valrevan.widget.charts.index.model;

/**
 * One point of the flow chart: the debit and credit heights, each a percentage (0 to 100) of the
 * chart's usable height.
 */
public final class FlowChartModel {
    private final float yCoOrdinateDr;
    private final float yCoOrdinateCr;

    public FlowChartModel(float yCoOrdinateDr, float yCoOrdinateCr) {
        this.yCoOrdinateDr = yCoOrdinateDr;
        this.yCoOrdinateCr = yCoOrdinateCr;
    }

    public float getyCoOrdinateDr() {
        return yCoOrdinateDr;
    }

    public float getyCoOrdinateCr() {
        return yCoOrdinateCr;
    }
}
