/*
 * Draws a debit and credit line chart of dated nodes inside a horizontally scrolling container and
 * tracks which node is selected. showChart sorts the nodes and computes the credit and debit
 * totals. It then maps the nodes, padded with boundary entries, into chart heights and adds two
 * line sets. bind first clears every node's selected flag. Entry clicks toggle the selection,
 * switch the two amount labels between a node's values and the totals, and report to the optional
 * FlowChartListener. Touch and scroll listeners on the scroll view together report a scroll that
 * follows a finger lift.
 */
package app.ui.stats;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.charts.highlight.ChartHighlighter;
import app.charts.mapper.FlowChartMapper;
import app.observers.ColorResolver;
import app.resources5.ResourceIds;
import app.resources5.TypeSevenIds;
import app.resources5.TypeSixIds;
import app.resources5.ViewIds;
import app.stats.StatsCalculator;
import app.theme.ColorRes;
import app.util3.DateUtils;

import au.com.valrevan.repository.stats.model.Node;
import au.com.valrevan.widget.charts.index.model.FlowChartModel;
import au.com.valrevan.widget.charts.index.model.LineSet;
import au.com.valrevan.widget.charts.index.view.ChartOptions;
import au.com.valrevan.widget.charts.index.view.LabelMode;
import au.com.valrevan.widget.charts.index.view.LineChartView;

import com.valrevan.service.api.stats.model.Span;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class FlowChartPresenter {

    private final Context context;
    private final LinearLayout container;
    private final LineChartView chartView;
    private final TextView creditLabel;
    private final TextView debitLabel;
    private final HorizontalScrollView scrollView;
    private FlowChartMapper flowChartMapper = new FlowChartMapper();
    private BigDecimal creditTotal;
    private BigDecimal debitTotal;
    /**
     * Position in the boundary-padded node list of the selected entry, or -1 when nothing is
     * selected; the click handler and notifyNodeDeselected both read it.
     */
    private int selectedIndex = -1;
    /**
     * Set when a finger lifts from the scroll view and cleared by the next scroll change, which
     * reports the release before clearing it.
     */
    private boolean touched = false;
    private FlowChartListener listener;
    /**
     * The method reference is held in a field so the same object can be both removed and added on
     * the view tree observer.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::onScrollChanged;

    public FlowChartPresenter(LinearLayout container, Context context) {
        this.context = context;
        this.container = container;
        this.chartView = container.findViewById(ViewIds.flow_chart);
        this.creditLabel = container.findViewById(ViewIds.credit_amount);
        this.debitLabel = container.findViewById(ViewIds.debit_amount);
        this.scrollView = container.findViewById(ViewIds.flow_chart_scroll);
    }

    /**
     * Shows the whole-period totals stored by showChart, so it relies on showChart having run;
     * before that both totals are still null.
     */
    private void updateLabels() {
        creditLabel.setText(context.getString(ResourceIds.stats_credit_amount, DateUtils.formatBalance(creditTotal)));
        debitLabel.setText(context.getString(ResourceIds.stats_debit_amount, DateUtils.formatBalance(debitTotal)));
    }

    /**
     * Returns false so the scroll view still receives the event and keeps scrolling normally.
     */
    private boolean onChartTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) touched = true;
        return false;
    }

    /**
     * Runs on every scroll change in the view tree, but only the first one after a finger lift
     * reaches the listener, since touched is reset each time.
     */
    private void onScrollChanged() {
        if (touched && listener != null) listener.onTouchReleased();
        touched = false;
    }

    // Clears the current selection and shows the totals again
    private void notifyNodeDeselected(List<Node> nodes) {
        // Expects selectedIndex to be a valid position; with -1 this get throws, which is why
        // every caller checks it first.
        Node node = nodes.get(selectedIndex);
        node.setSelected(false);
        updateLabels();
        // The listener receives the node after its flag is cleared, so it can tell a deselection
        // from a selection by calling isSelected.
        if (listener != null) listener.onNodeSelected(node);
    }

    /**
     * Drops any earlier selection before drawing, so the chart opens with the totals in the
     * labels.
     */
    public void bind(List<Node> nodes, Span duration) {
        clearNodeSelection(nodes);
        showChart(nodes, duration, true);
    }

    public void showChart(final List<Node> nodes, Span duration, boolean animate) {
        // Null or empty input leaves the chart, labels and totals unchanged.
        if (nodes == null || nodes.isEmpty()) return;

        // Sorts the caller's own list in place, so the caller sees the new order as well.
        Collections.sort(nodes, new StatsCalculator.DateLabelComparator());

        // Totals are taken from the sorted nodes before the boundary entries are added.
        creditTotal = StatsCalculator.INSTANCE.totalCredit(nodes);
        debitTotal = StatsCalculator.INSTANCE.totalDebit(nodes);

        final List<Node> boundaryNodes = StatsCalculator.INSTANCE.addBoundaryNodes(nodes);
        final String inputFormat = "yyyy-MM-dd";
        String outputFormat = StatsCalculator.INSTANCE.dateFormatForSpan(duration);

        List<FlowChartModel> data = flowChartMapper.map(boundaryNodes);
        // The usable plot height in pixels is the chart dimension minus its padding, and each
        // mapped y coordinate becomes a percentage of it; for example, a height of 200 and a
        // padding of 20 give 180.
        float chartHeight = context.getResources().getDimensionPixelSize(TypeSevenIds.flow_chart_height)
                - context.getResources().getDimensionPixelSize(TypeSevenIds.flow_chart_padding);

        String[] labels = new String[boundaryNodes.size()];
        float[] drPercentages = new float[boundaryNodes.size()];
        float[] crPercentages = new float[boundaryNodes.size()];
        final String[] strCrValues = new String[boundaryNodes.size()];
        final String[] strDrValues = new String[boundaryNodes.size()];
        int selectedPos = -1;

        for (int i = 0; i < boundaryNodes.size(); i++) {
            Node node = boundaryNodes.get(i);
            FlowChartModel entry = data.get(i);

            // A non-null empty label stays blank; every other label is reparsed from yyyy-MM-dd
            // into the output format for the span.
            labels[i] = (node.getLabel() != null && node.getLabel().isEmpty())
                    ? "" : DateUtils.convertDate(node.getLabel(), inputFormat, outputFormat);
            drPercentages[i] = StatsCalculator.INSTANCE.valueOfPercent(entry.getyCoOrdinateDr(), chartHeight);
            crPercentages[i] = StatsCalculator.INSTANCE.valueOfPercent(entry.getyCoOrdinateCr(), chartHeight);
            strCrValues[i] = DateUtils.formatBalance(node.getCr());
            strDrValues[i] = DateUtils.formatBalance(node.getDr());

            // If several nodes are flagged, the last one found wins.
            if (node.isSelected()) selectedPos = i;
        }

        // A preselected node's own amounts replace the totals in both labels.
        if (selectedPos != -1) {
            creditLabel.setText(context.getString(ResourceIds.stats_credit_amount, strCrValues[selectedPos]));
            debitLabel.setText(context.getString(ResourceIds.stats_debit_amount, strDrValues[selectedPos]));
        } else {
            updateLabels();
        }

        chartView.setSelectedIndex(selectedPos);
        selectedIndex = selectedPos;

        // The debit line set is added first at full opacity and the credit set second at half
        // opacity, both sharing the same labels.
        LineSet dataset = new LineSet(labels, drPercentages, strDrValues);
        dataset.setSmooth(true)
                .setThickness(1.0f)
                .setGradientFill(new int[]{context.getResources().getColor(ColorRes.chartLine),
                        context.getResources().getColor(TypeSixIds.debit_gradient_end)}, null);
        chartView.addLineSet(dataset);

        LineSet dataset2 = new LineSet(labels, crPercentages, strCrValues);
        dataset2.setSmooth(true)
                .setThickness(1.0f)
                .setGradientFill(new int[]{ColorResolver.resolve(context, TypeSixIds.credit_gradient_start),
                        ColorResolver.resolve(context, TypeSixIds.credit_gradient_end)}, null)
                .setAlpha(0.5f);
        chartView.addLineSet(dataset2);

        chartView.setBaseline(0.0f)
                .setSpacing(context.getResources().getDimensionPixelSize(TypeSevenIds.flow_chart_padding))
                .setTopLabelPosition(ChartOptions.Position.OUTSIDE)
                .setBottomLabelPosition(ChartOptions.Position.NONE)
                .setAnimated(false)
                .setLabelMode(LabelMode.Mode.FULL, 4, boundaryNodes.size() - 1)
                .setOffset(0f, 0f);

        // Boundary entries and the already selected entry clear the selection; any other entry selects it
        chartView.setOnEntryClickListener((lineIndex, index, value) -> {
            // index is a position in boundaryNodes, matching the label and value arrays built
            // above.
            if (index == 0 || index == boundaryNodes.size() - 1) {
                if (selectedIndex != -1) notifyNodeDeselected(boundaryNodes);
                selectedIndex = -1;
                return;
            }
            if (selectedIndex != -1 && index == selectedIndex) {
                notifyNodeDeselected(boundaryNodes);
                selectedIndex = -1;
            } else {
                // Clears only the first flagged node it finds, scanning the list rather than
                // relying on selectedIndex.
                for (int j = 0; j < boundaryNodes.size(); j++) {
                    Node n = boundaryNodes.get(j);
                    if (n.isSelected()) {
                        n.setSelected(false);
                        break;
                    }
                }
                Node node = boundaryNodes.get(index);
                node.setSelected(true);
                creditLabel.setText(context.getString(ResourceIds.stats_credit_amount, strCrValues[index]));
                debitLabel.setText(context.getString(ResourceIds.stats_debit_amount, strDrValues[index]));
                if (listener != null) {
                    listener.onNodeSelected(boundaryNodes.get(index));
                    // Reports the distance from the last entry, size minus one minus index; for
                    // example, with 7 entries, index 5 gives 1 and index 1 gives 5.
                    listener.onSelectionMoved(boundaryNodes.size() - 2 - index + 1);
                }
                selectedIndex = index;
            }
        });

        // Queued on the UI message queue rather than run during this call, so the scroll view can
        // first take in the new chart before jumping to its right end.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
        scrollView.setOnTouchListener((v, event) -> onChartTouch(v, event));
        // Removing first keeps a single registration no matter how often showChart runs.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        if (animate) new ChartHighlighter().highlight(null);

        chartView.setListener(null);
    }

    public void setListener(FlowChartListener listener) {
        this.listener = listener;
    }

    /**
     * Only the flags change; the chart and labels keep what they show until showChart runs again.
     */
    public void clearNodeSelection(List<Node> nodes) {
        for (Node n : nodes) n.setSelected(false);
    }

    /**
     * Callbacks from the chart: a selection change (also used for deselection), the distance of a
     * new selection from the last entry, and a scroll that follows a finger lift.
     */
    public interface FlowChartListener {
        void onNodeSelected(Node node);

        void onSelectionMoved(int index);

        void onTouchReleased();
    }
}
