/*
 * Holds typed references to the views of one chart-grid layout so callers avoid repeated lookups.
 * inflate builds the hierarchy from LayoutIds.M0 and passes it to bind. bind looks up each
 * required child in a fixed order and constructs an instance only when every lookup succeeds. The
 * first missing child stops the search and raises an exception naming that child's resource. The
 * included header is wrapped in its own IncludedBarBinding, so its lookups run nested within this
 * one.
 */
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
 * containers, six rows, a space and an included header bar. All fields are non-null once bind
 * returns.
 */
public final class ChartGridBinding {
    /**
     * The view passed to bind, reached only through getRoot. bind casts it to LinearLayout, so a
     * root of any other type is rejected with a ClassCastException.
     */
    private final LinearLayout root;

    /**
     * Binding built by IncludedBarBinding.bind over the child found at ViewIds.v6; that child view
     * itself is not kept as a field.
     */
    public final IncludedBarBinding header;

    public final LinearLayout firstContainer;

    public final LinearLayout layoutSecondRow;

    public final LinearLayout thirdContainer;

    /**
     * Charts and labels are declared and looked up alternately, a chart and then a label for each
     * of the six, from ViewIds.G8 through ViewIds.R8.
     */
    public final CategoryChartView pieChart1;

    public final RobotoTextView firstChartLabel;

    public final CategoryChartView pieChart2;

    public final RobotoTextView secondChartLabel;

    public final CategoryChartView pieChart3;

    public final RobotoTextView thirdChartLabel;

    public final CategoryChartView pieChart4;

    public final RobotoTextView fourthChartLabel;

    public final CategoryChartView pieChart5;

    public final RobotoTextView fifthChartLabel;

    public final CategoryChartView pieChart6;

    public final RobotoTextView sixthChartLabel;

    /**
     * The six pieLayout containers are looked up only after all charts and labels, at ViewIds.Y8
     * through ViewIds.d9.
     */
    public final LinearLayout pieLayout1;

    public final LinearLayout pieLayout2;

    public final LinearLayout pieLayout3;

    public final LinearLayout pieLayout4;

    public final LinearLayout pieLayout5;

    public final LinearLayout pieLayout6;

    public final Space space;

    /**
     * Private, so instances come only from bind, either directly or through inflate. It stores the
     * references without checking them, relying on the checks already made in bind.
     */
    private ChartGridBinding(LinearLayout root, IncludedBarBinding header,
            LinearLayout firstContainer, LinearLayout layoutSecondRow,
            LinearLayout thirdContainer, CategoryChartView pieChart1,
            RobotoTextView firstChartLabel, CategoryChartView pieChart2,
            RobotoTextView secondChartLabel, CategoryChartView pieChart3,
            RobotoTextView thirdChartLabel, CategoryChartView pieChart4,
            RobotoTextView fourthChartLabel, CategoryChartView pieChart5,
            RobotoTextView fifthChartLabel, CategoryChartView pieChart6,
            RobotoTextView sixthChartLabel, LinearLayout pieLayout1,
            LinearLayout pieLayout2, LinearLayout pieLayout3, LinearLayout pieLayout4,
            LinearLayout pieLayout5, LinearLayout pieLayout6, Space space) {
        this.root = root;
        this.header = header;
        this.firstContainer = firstContainer;
        this.layoutSecondRow = layoutSecondRow;
        this.thirdContainer = thirdContainer;
        this.pieChart1 = pieChart1;
        this.firstChartLabel = firstChartLabel;
        this.pieChart2 = pieChart2;
        this.secondChartLabel = secondChartLabel;
        this.pieChart3 = pieChart3;
        this.thirdChartLabel = thirdChartLabel;
        this.pieChart4 = pieChart4;
        this.fourthChartLabel = fourthChartLabel;
        this.pieChart5 = pieChart5;
        this.fifthChartLabel = fifthChartLabel;
        this.pieChart6 = pieChart6;
        this.sixthChartLabel = sixthChartLabel;
        this.pieLayout1 = pieLayout1;
        this.pieLayout2 = pieLayout2;
        this.pieLayout3 = pieLayout3;
        this.pieLayout4 = pieLayout4;
        this.pieLayout5 = pieLayout5;
        this.pieLayout6 = pieLayout6;
        this.space = space;
    }

    /**
     * Returns the same view that was given to bind, typed as the layout's root LinearLayout.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, so the parent only
     * supplies layout parameters and the manual addView does the attaching. This way the inflater
     * returns the inflated view itself rather than the parent, which is the view bind expects.
     * parent must be non-null when attachToParent is true, or addView throws NullPointerException.
     */
    public static ChartGridBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.M0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup runs inside the labeled block missingId. A failure breaks out to the code after
     * the block, and success returns from inside it, so the trailing throw is reached only when a
     * view is missing. id is reassigned just before each lookup so that, at the throw, it holds
     * the resource of the view that failed.
     */
    public static ChartGridBinding bind(View rootView) {
        int id;
        // Example: if ViewIds.v6 is found but ViewIds.I6 is not, id equals ViewIds.I6 at the break
        // and the exception message names that resource. Children later in the sequence are never
        // looked up.
        missingId: {
            id = ViewIds.v6;
            View header = ViewFinder.findChild(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Any exception from IncludedBarBinding.bind propagates from here, before the rest of
            // this layout is checked.
            IncludedBarBinding bindHeader = IncludedBarBinding.bind(header);

            id = ViewIds.I6;
            LinearLayout firstContainer = ViewFinder.findChild(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ViewIds.W6;
            LinearLayout layoutSecondRow = ViewFinder.findChild(rootView, id);
            if (layoutSecondRow == null) {
                break missingId;
            }

            id = ViewIds.c7;
            LinearLayout thirdContainer = ViewFinder.findChild(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }

            id = ViewIds.G8;
            CategoryChartView pieChart1 = ViewFinder.findChild(rootView, id);
            if (pieChart1 == null) {
                break missingId;
            }

            id = ViewIds.H8;
            RobotoTextView firstChartLabel = ViewFinder.findChild(rootView, id);
            if (firstChartLabel == null) {
                break missingId;
            }

            id = ViewIds.I8;
            CategoryChartView pieChart2 = ViewFinder.findChild(rootView, id);
            if (pieChart2 == null) {
                break missingId;
            }

            id = ViewIds.J8;
            RobotoTextView secondChartLabel = ViewFinder.findChild(rootView, id);
            if (secondChartLabel == null) {
                break missingId;
            }

            id = ViewIds.K8;
            CategoryChartView pieChart3 = ViewFinder.findChild(rootView, id);
            if (pieChart3 == null) {
                break missingId;
            }

            id = ViewIds.L8;
            RobotoTextView thirdChartLabel = ViewFinder.findChild(rootView, id);
            if (thirdChartLabel == null) {
                break missingId;
            }

            id = ViewIds.M8;
            CategoryChartView pieChart4 = ViewFinder.findChild(rootView, id);
            if (pieChart4 == null) {
                break missingId;
            }

            id = ViewIds.N8;
            RobotoTextView fourthChartLabel = ViewFinder.findChild(rootView, id);
            if (fourthChartLabel == null) {
                break missingId;
            }

            id = ViewIds.O8;
            CategoryChartView pieChart5 = ViewFinder.findChild(rootView, id);
            if (pieChart5 == null) {
                break missingId;
            }

            id = ViewIds.P8;
            RobotoTextView fifthChartLabel = ViewFinder.findChild(rootView, id);
            if (fifthChartLabel == null) {
                break missingId;
            }

            id = ViewIds.Q8;
            CategoryChartView pieChart6 = ViewFinder.findChild(rootView, id);
            if (pieChart6 == null) {
                break missingId;
            }

            id = ViewIds.R8;
            RobotoTextView sixthChartLabel = ViewFinder.findChild(rootView, id);
            if (sixthChartLabel == null) {
                break missingId;
            }

            id = ViewIds.Y8;
            LinearLayout pieLayout1 = ViewFinder.findChild(rootView, id);
            if (pieLayout1 == null) {
                break missingId;
            }

            id = ViewIds.Z8;
            LinearLayout pieLayout2 = ViewFinder.findChild(rootView, id);
            if (pieLayout2 == null) {
                break missingId;
            }

            id = ViewIds.a9;
            LinearLayout pieLayout3 = ViewFinder.findChild(rootView, id);
            if (pieLayout3 == null) {
                break missingId;
            }

            id = ViewIds.b9;
            LinearLayout pieLayout4 = ViewFinder.findChild(rootView, id);
            if (pieLayout4 == null) {
                break missingId;
            }

            id = ViewIds.c9;
            LinearLayout pieLayout5 = ViewFinder.findChild(rootView, id);
            if (pieLayout5 == null) {
                break missingId;
            }

            id = ViewIds.d9;
            LinearLayout pieLayout6 = ViewFinder.findChild(rootView, id);
            if (pieLayout6 == null) {
                break missingId;
            }

            id = ViewIds.Sa;
            Space space = ViewFinder.findChild(rootView, id);
            if (space == null) {
                break missingId;
            }

            // The root cast happens only after all children are found, so a root of the wrong type
            // shows up as a ClassCastException only when the hierarchy is otherwise complete.
            return new ChartGridBinding((LinearLayout) rootView, bindHeader, firstContainer,
                    layoutSecondRow, thirdContainer, pieChart1, firstChartLabel, pieChart2,
                    secondChartLabel, pieChart3, thirdChartLabel, pieChart4, fourthChartLabel,
                    pieChart5, fifthChartLabel, pieChart6, sixthChartLabel, pieLayout1,
                    pieLayout2, pieLayout3, pieLayout4, pieLayout5, pieLayout6,
                    space);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. Callers see an incomplete layout as this NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
