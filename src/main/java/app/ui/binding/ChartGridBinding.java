package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.charts.categories.CategoryChartView;

/**
 * Typed view references for a grid of six category charts, each with its own label, plus
 * containers, six rows, a spacer and an included header bar. All fields are non-null once bind
 * returns.
 */
public final class ChartGridBinding {
    private final LinearLayout root;

    /**
     * A nested binding for the included header layout, not a raw view.
     */
    public final IncludedBarBinding header;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final LinearLayout thirdContainer;

    public final CategoryChartView firstChart;

    public final RobotoTextView firstChartLabel;

    public final CategoryChartView secondChart;

    public final RobotoTextView secondChartLabel;

    public final CategoryChartView thirdChart;

    public final RobotoTextView thirdChartLabel;

    public final CategoryChartView fourthChart;

    public final RobotoTextView fourthChartLabel;

    public final CategoryChartView fifthChart;

    public final RobotoTextView fifthChartLabel;

    public final CategoryChartView sixthChart;

    public final RobotoTextView sixthChartLabel;

    public final LinearLayout rowContainer1;

    public final LinearLayout rowContainer2;

    public final LinearLayout rowContainer3;

    public final LinearLayout rowContainer4;

    public final LinearLayout rowContainer5;

    public final LinearLayout rowContainer6;

    public final Space spacer;

    private ChartGridBinding(LinearLayout root, IncludedBarBinding header,
            LinearLayout firstContainer, LinearLayout secondContainer,
            LinearLayout thirdContainer, CategoryChartView firstChart,
            RobotoTextView firstChartLabel, CategoryChartView secondChart,
            RobotoTextView secondChartLabel, CategoryChartView thirdChart,
            RobotoTextView thirdChartLabel, CategoryChartView fourthChart,
            RobotoTextView fourthChartLabel, CategoryChartView fifthChart,
            RobotoTextView fifthChartLabel, CategoryChartView sixthChart,
            RobotoTextView sixthChartLabel, LinearLayout rowContainer1,
            LinearLayout rowContainer2, LinearLayout rowContainer3, LinearLayout rowContainer4,
            LinearLayout rowContainer5, LinearLayout rowContainer6, Space spacer) {
        this.root = root;
        this.header = header;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.firstChart = firstChart;
        this.firstChartLabel = firstChartLabel;
        this.secondChart = secondChart;
        this.secondChartLabel = secondChartLabel;
        this.thirdChart = thirdChart;
        this.thirdChartLabel = thirdChartLabel;
        this.fourthChart = fourthChart;
        this.fourthChartLabel = fourthChartLabel;
        this.fifthChart = fifthChart;
        this.fifthChartLabel = fifthChartLabel;
        this.sixthChart = sixthChart;
        this.sixthChartLabel = sixthChartLabel;
        this.rowContainer1 = rowContainer1;
        this.rowContainer2 = rowContainer2;
        this.rowContainer3 = rowContainer3;
        this.rowContainer4 = rowContainer4;
        this.rowContainer5 = rowContainer5;
        this.rowContainer6 = rowContainer6;
        this.spacer = spacer;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * There is no parent-less overload here. A null parent works only with attachToParent false,
     * since addView is called on parent when it is true.
     */
    public static ChartGridBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's own root rather than parent,
        // which is the view bind expects.
        View root = inflater.inflate(LayoutIds.M0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required view in declaration order and throws at the first absent one. rootView
     * must be a LinearLayout, or the final cast throws ClassCastException after all lookups have
     * passed.
     */
    public static ChartGridBinding bind(View rootView) {
        // Tracks the ID being looked up, so the message after a break names the missing view.
        int id;
        missingId: {
            id = ViewIds.v6;
            // The include is first found as a plain View. The views inside it are resolved by
            // IncludedBarBinding.bind, not by the checks in this method.
            View header = ViewFinder.findChild(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The include is bound before the remaining lookups, so anything thrown from this call
            // surfaces before the later views are checked.
            IncludedBarBinding bindHeader = IncludedBarBinding.bind(header);

            id = ViewIds.I6;
            // findChild's result is assigned to the declared type. A view of another type under
            // the same ID therefore throws ClassCastException, not the missing-view
            // NullPointerException.
            LinearLayout firstContainer = ViewFinder.findChild(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ViewIds.W6;
            LinearLayout secondContainer = ViewFinder.findChild(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = ViewIds.c7;
            LinearLayout thirdContainer = ViewFinder.findChild(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }

            // Each chart is looked up just before its label, so when both are absent the chart's
            // ID is the one reported.
            id = ViewIds.G8;
            CategoryChartView firstChart = ViewFinder.findChild(rootView, id);
            if (firstChart == null) {
                break missingId;
            }

            id = ViewIds.H8;
            RobotoTextView firstChartLabel = ViewFinder.findChild(rootView, id);
            if (firstChartLabel == null) {
                break missingId;
            }

            id = ViewIds.I8;
            CategoryChartView secondChart = ViewFinder.findChild(rootView, id);
            if (secondChart == null) {
                break missingId;
            }

            id = ViewIds.J8;
            RobotoTextView secondChartLabel = ViewFinder.findChild(rootView, id);
            if (secondChartLabel == null) {
                break missingId;
            }

            id = ViewIds.K8;
            CategoryChartView thirdChart = ViewFinder.findChild(rootView, id);
            if (thirdChart == null) {
                break missingId;
            }

            id = ViewIds.L8;
            RobotoTextView thirdChartLabel = ViewFinder.findChild(rootView, id);
            if (thirdChartLabel == null) {
                break missingId;
            }

            id = ViewIds.M8;
            CategoryChartView fourthChart = ViewFinder.findChild(rootView, id);
            if (fourthChart == null) {
                break missingId;
            }

            id = ViewIds.N8;
            RobotoTextView fourthChartLabel = ViewFinder.findChild(rootView, id);
            if (fourthChartLabel == null) {
                break missingId;
            }

            id = ViewIds.O8;
            CategoryChartView fifthChart = ViewFinder.findChild(rootView, id);
            if (fifthChart == null) {
                break missingId;
            }

            id = ViewIds.P8;
            RobotoTextView fifthChartLabel = ViewFinder.findChild(rootView, id);
            if (fifthChartLabel == null) {
                break missingId;
            }

            id = ViewIds.Q8;
            CategoryChartView sixthChart = ViewFinder.findChild(rootView, id);
            if (sixthChart == null) {
                break missingId;
            }

            id = ViewIds.R8;
            RobotoTextView sixthChartLabel = ViewFinder.findChild(rootView, id);
            if (sixthChartLabel == null) {
                break missingId;
            }

            id = ViewIds.Y8;
            LinearLayout rowContainer1 = ViewFinder.findChild(rootView, id);
            if (rowContainer1 == null) {
                break missingId;
            }

            id = ViewIds.Z8;
            LinearLayout rowContainer2 = ViewFinder.findChild(rootView, id);
            if (rowContainer2 == null) {
                break missingId;
            }

            id = ViewIds.a9;
            LinearLayout rowContainer3 = ViewFinder.findChild(rootView, id);
            if (rowContainer3 == null) {
                break missingId;
            }

            id = ViewIds.b9;
            LinearLayout rowContainer4 = ViewFinder.findChild(rootView, id);
            if (rowContainer4 == null) {
                break missingId;
            }

            id = ViewIds.c9;
            LinearLayout rowContainer5 = ViewFinder.findChild(rootView, id);
            if (rowContainer5 == null) {
                break missingId;
            }

            id = ViewIds.d9;
            LinearLayout rowContainer6 = ViewFinder.findChild(rootView, id);
            if (rowContainer6 == null) {
                break missingId;
            }

            id = ViewIds.Sa;
            Space spacer = ViewFinder.findChild(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            return new ChartGridBinding((LinearLayout) rootView, bindHeader, firstContainer,
                    secondContainer, thirdContainer, firstChart, firstChartLabel, secondChart,
                    secondChartLabel, thirdChart, thirdChartLabel, fourthChart, fourthChartLabel,
                    fifthChart, fifthChartLabel, sixthChart, sixthChartLabel, rowContainer1,
                    rowContainer2, rowContainer3, rowContainer4, rowContainer5, rowContainer6,
                    spacer);
        }
        // Resolves the numeric ID to its resource name for the message. Every missing view is
        // reported with this same NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
