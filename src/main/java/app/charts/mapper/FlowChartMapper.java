package app.charts.mapper;

import au.com.valrevan.repository.stats.model.Node;
import au.com.valrevan.widget.charts.index.model.FlowChartModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the flow chart's nodes to point heights: each node's debit and credit as a percentage of the
 * largest debit or credit among them, so the highest point fills the chart. All-zero nodes map to 0.
 */
public final class FlowChartMapper {

    public List<FlowChartModel> map(List<Node> nodes) {
        BigDecimal max = BigDecimal.ZERO;
        for (Node node : nodes) {
            max = max.max(node.getDr().abs()).max(node.getCr().abs());
        }
        List<FlowChartModel> models = new ArrayList<>(nodes.size());
        float top = max.floatValue();
        for (Node node : nodes) {
            float dr = top == 0f ? 0f : node.getDr().abs().floatValue() / top * 100f;
            float cr = top == 0f ? 0f : node.getCr().abs().floatValue() / top * 100f;
            models.add(new FlowChartModel(dr, cr));
        }
        return models;
    }
}
