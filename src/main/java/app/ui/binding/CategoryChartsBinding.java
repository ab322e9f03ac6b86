/*
 * Binds a LinearLayout root that holds eight CategoryChartView and RobotoTextView pairs, eleven
 * further LinearLayouts and two Space views, so callers can reach each one through a public final
 * field. bind makes 29 ID lookups in a fixed order: layouts 1 to 3, then each chart followed by
 * its label from 1 to 8, then layouts 4 to 11, then the two spacers. The first null result stops
 * the sequence, and bind throws a NullPointerException naming that ID's resource. The root is cast
 * to LinearLayout only after every lookup succeeds. inflate inflates the CATEGORY_CHARTS layout,
 * optionally attaches it, and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.charts.categories.CategoryChartView;

import viewbinding.ViewFinder;

/**
 * A view binding for a linear layout with eight category chart/label pairs, further linear layouts and two spaces.
 */
public final class CategoryChartsBinding {
    /**
     * The view passed to bind, cast to LinearLayout. This class has no getter for it, so no method
     * shown here reads it after the constructor stores it.
     */
    private final LinearLayout rootView;

    /**
     * layout1 to layout3 are the first three lookups in bind. Any of them missing stops bind
     * before a single chart is looked up.
     */
    public final LinearLayout layout1;

    public final LinearLayout layout2;

    public final LinearLayout layout3;

    /**
     * chart1 and label1 form the first of eight pairs. In bind, each chart's ID is looked up
     * immediately before its label's ID. A missing label therefore stops bind after its chart has
     * been found, and none of the later pairs are looked up.
     */
    public final CategoryChartView chart1;

    public final RobotoTextView label1;

    public final CategoryChartView chart2;

    public final RobotoTextView label2;

    public final CategoryChartView chart3;

    public final RobotoTextView label3;

    public final CategoryChartView chart4;

    public final RobotoTextView label4;

    public final CategoryChartView chart5;

    public final RobotoTextView label5;

    public final CategoryChartView chart6;

    public final RobotoTextView label6;

    public final CategoryChartView chart7;

    public final RobotoTextView label7;

    public final CategoryChartView chart8;

    public final RobotoTextView label8;

    /**
     * layout4 to layout11 are looked up only after all eight chart and label pairs are found.
     * Their numbering continues from layout3, but in bind they come after the pairs, not next to
     * layout1 to layout3.
     */
    public final LinearLayout layout4;

    public final LinearLayout layout5;

    public final LinearLayout layout6;

    public final LinearLayout layout7;

    public final LinearLayout layout8;

    public final LinearLayout layout9;

    public final LinearLayout layout10;

    public final LinearLayout layout11;

    /**
     * spacer1 and spacer2 are the last two lookups and are cast to android.widget.Space. A view of
     * another type under these IDs throws ClassCastException at the cast, not the missing-view
     * exception.
     */
    public final Space spacer1;

    public final Space spacer2;

    /**
     * Takes 30 references: the root, then the other fields in declaration order. Many parameters
     * share a type, such as eleven LinearLayouts, eight CategoryChartViews and eight
     * RobotoTextViews. Swapping two of the same type still compiles, so keep this list, the
     * assignments below and the argument list in bind in the same order.
     */
    private CategoryChartsBinding(
            LinearLayout rootView,
            LinearLayout layout1,
            LinearLayout layout2,
            LinearLayout layout3,
            CategoryChartView chart1,
            RobotoTextView label1,
            CategoryChartView chart2,
            RobotoTextView label2,
            CategoryChartView chart3,
            RobotoTextView label3,
            CategoryChartView chart4,
            RobotoTextView label4,
            CategoryChartView chart5,
            RobotoTextView label5,
            CategoryChartView chart6,
            RobotoTextView label6,
            CategoryChartView chart7,
            RobotoTextView label7,
            CategoryChartView chart8,
            RobotoTextView label8,
            LinearLayout layout4,
    LinearLayout layout5,
    LinearLayout layout6,
    LinearLayout layout7,
    LinearLayout layout8,
    LinearLayout layout9,
    LinearLayout layout10,
    LinearLayout layout11,
    Space spacer1,
    Space spacer2) {
        this.rootView = rootView;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.chart1 = chart1;
        this.label1 = label1;
        this.chart2 = chart2;
        this.label2 = label2;
        this.chart3 = chart3;
        this.label3 = label3;
        this.chart4 = chart4;
        this.label4 = label4;
        this.chart5 = chart5;
        this.label5 = label5;
        this.chart6 = chart6;
        this.label6 = label6;
        this.chart7 = chart7;
        this.label7 = label7;
        this.chart8 = chart8;
        this.label8 = label8;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        this.layout9 = layout9;
        this.layout10 = layout10;
        this.layout11 = layout11;
        this.spacer1 = spacer1;
        this.spacer2 = spacer2;
    }

    /**
     * Each step sets id, looks up the view, casts it to its expected widget type and checks it for
     * null. Only a full run of 29 non-null results reaches the constructor. Anything else falls
     * out of the nested blocks to the shared throw at the end, carrying the ID of the failing
     * step.
     */
    public static CategoryChartsBinding bind(View view) {
        // Because id is overwritten at each step, its value at the throw is the ID of the lookup
        // that returned null, not the first ID in the sequence.
        int id = ViewIds.CATEGORY_CHARTS_LAYOUT1;
        LinearLayout layout1 = (LinearLayout) ViewFinder.find(view, id);
        if (layout1 != null) {
            id = ViewIds.CATEGORY_CHARTS_LAYOUT2;
            LinearLayout layout2 = (LinearLayout) ViewFinder.find(view, id);
            if (layout2 != null) {
                id = ViewIds.CATEGORY_CHARTS_LAYOUT3;
                LinearLayout layout3 = (LinearLayout) ViewFinder.find(view, id);
                if (layout3 != null) {
                    id = ViewIds.CATEGORY_CHARTS_CHART1;
                    // The cast runs before the null check, so a non-null view of a different type
                    // under CATEGORY_CHARTS_CHART1 throws ClassCastException here. The same holds
                    // for every cast lookup in this method.
                    CategoryChartView chart1 = (CategoryChartView) ViewFinder.find(view, id);
                    if (chart1 != null) {
                        id = ViewIds.CATEGORY_CHARTS_LABEL1;
                        RobotoTextView label1 = (RobotoTextView) ViewFinder.find(view, id);
                        if (label1 != null) {
                            id = ViewIds.CATEGORY_CHARTS_CHART2;
                            CategoryChartView chart2 = (CategoryChartView) ViewFinder.find(view, id);
                            if (chart2 != null) {
                                id = ViewIds.CATEGORY_CHARTS_LABEL2;
                                RobotoTextView label2 = (RobotoTextView) ViewFinder.find(view, id);
                                if (label2 != null) {
                                    id = ViewIds.CATEGORY_CHARTS_CHART3;
                                    CategoryChartView chart3 = (CategoryChartView) ViewFinder.find(view, id);
                                    if (chart3 != null) {
                                        id = ViewIds.CATEGORY_CHARTS_LABEL3;
                                        RobotoTextView label3 = (RobotoTextView) ViewFinder.find(view, id);
                                        if (label3 != null) {
                                            id = ViewIds.CATEGORY_CHARTS_CHART4;
                                            CategoryChartView chart4 = (CategoryChartView) ViewFinder.find(view, id);
                                            if (chart4 != null) {
                                                id = ViewIds.CATEGORY_CHARTS_LABEL4;
                                                RobotoTextView label4 = (RobotoTextView) ViewFinder.find(view, id);
                                                if (label4 != null) {
                                                    id = ViewIds.CATEGORY_CHARTS_CHART5;
                                                    CategoryChartView chart5 = (CategoryChartView) ViewFinder.find(view, id);
                                                    if (chart5 != null) {
                                                        id = ViewIds.CATEGORY_CHARTS_LABEL5;
                                                        RobotoTextView label5 = (RobotoTextView) ViewFinder.find(view, id);
                                                        if (label5 != null) {
                                                            id = ViewIds.CATEGORY_CHARTS_CHART6;
                                                            CategoryChartView chart6 = (CategoryChartView) ViewFinder.find(view, id);
                                                            if (chart6 != null) {
                                                                id = ViewIds.CATEGORY_CHARTS_LABEL6;
                                                                RobotoTextView label6 = (RobotoTextView) ViewFinder.find(view, id);
                                                                if (label6 != null) {
                                                                    id = ViewIds.CATEGORY_CHARTS_CHART7;
                                                                    CategoryChartView chart7 = (CategoryChartView) ViewFinder.find(view, id);
                                                                    if (chart7 != null) {
                                                                        id = ViewIds.CATEGORY_CHARTS_LABEL7;
                                                                        RobotoTextView label7 = (RobotoTextView) ViewFinder.find(view, id);
                                                                        if (label7 != null) {
                                                                            id = ViewIds.CATEGORY_CHARTS_CHART8;
                                                                            CategoryChartView chart8 = (CategoryChartView) ViewFinder.find(view, id);
                                                                            if (chart8 != null) {
                                                                                id = ViewIds.CATEGORY_CHARTS_LABEL8;
                                                                                RobotoTextView label8 = (RobotoTextView) ViewFinder.find(view, id);
                                                                                // The eighth label is the last view of the pairs.
                                                                                // Once it passes, bind moves on to layouts 4 to 11.
                                                                                if (label8 != null) {
                                                                                    id = ViewIds.CATEGORY_CHARTS_LAYOUT4;
                                                                                    LinearLayout layout4 = (LinearLayout) ViewFinder.find(view, id);
                                                                                    if (layout4 != null) {
                                                                                        id = ViewIds.CATEGORY_CHARTS_LAYOUT5;
                                                                                        LinearLayout layout5 = (LinearLayout) ViewFinder.find(view, id);
                                                                                        if (layout5 != null) {
                                                                                            id = ViewIds.CATEGORY_CHARTS_LAYOUT6;
                                                                                            LinearLayout layout6 = (LinearLayout) ViewFinder.find(view, id);
                                                                                            if (layout6 != null) {
                                                                                                id = ViewIds.CATEGORY_CHARTS_LAYOUT7;
                                                                                                LinearLayout layout7 = (LinearLayout) ViewFinder.find(view, id);
                                                                                                if (layout7 != null) {
                                                                                                    id = ViewIds.CATEGORY_CHARTS_LAYOUT8;
                                                                                                    LinearLayout layout8 = (LinearLayout) ViewFinder.find(view, id);
                                                                                                    if (layout8 != null) {
                                                                                                        id = ViewIds.CATEGORY_CHARTS_LAYOUT9;
                                                                                                        LinearLayout layout9 = (LinearLayout) ViewFinder.find(view, id);
                                                                                                        if (layout9 != null) {
                                                                                                            id = ViewIds.CATEGORY_CHARTS_LAYOUT10;
                                                                                                            LinearLayout layout10 = (LinearLayout) ViewFinder.find(view, id);
                                                                                                            if (layout10 != null) {
                                                                                                                id = ViewIds.CATEGORY_CHARTS_LAYOUT11;
                                                                                                                LinearLayout layout11 = (LinearLayout) ViewFinder.find(view, id);
                                                                                                                if (layout11 != null) {
                                                                                                                    // Both spacers are checked even though they come
                                                                                                                    // last. A layout variant without either one fails
                                                                                                                    // here, after all 27 earlier lookups have succeeded.
                                                                                                                    id = ViewIds.CATEGORY_CHARTS_SPACER1;
                                                                                                                    Space spacer1 = (Space) ViewFinder.find(view, id);
                                                                                                                    if (spacer1 != null) {
                                                                                                                        id = ViewIds.CATEGORY_CHARTS_SPACER2;
                                                                                                                        Space spacer2 = (Space) ViewFinder.find(view, id);
                                                                                                                        if (spacer2 != null) {
                                                                                                                            // The root cast to LinearLayout happens only here,
                                                                                                                            // after all 29 lookups. A root of another type
                                                                                                                            // passes every child check and then throws
                                                                                                                            // ClassCastException.
                                                                                                                            return new CategoryChartsBinding((LinearLayout) view, layout1, layout2, layout3, chart1, label1, chart2, label2, chart3, label3, chart4, label4, chart5, label5, chart6, label6, chart7, label7, chart8, label8, layout4, layout5, layout6, layout7, layout8, layout9, layout10, layout11, spacer1, spacer2);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if chart5 is missing, id holds
        // CATEGORY_CHARTS_CHART5, and label5 to label8, layout4 to layout11 and both spacers are
        // never looked up. The message appends the resource name of that ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Unlike AccountClosureBinding, this inflate takes the parent and the attach flag directly,
     * and there is no overload without a parent. attachToParent true needs a non-null parent,
     * because parent.addView would otherwise throw a NullPointerException.
     */
    public static CategoryChartsBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the inflated root, and bind can
        // cast it to LinearLayout. Passing parent only supplies layout params for that root.
        View view = inflater.inflate(LayoutIds.CATEGORY_CHARTS, parent, false);
        if (attachToParent) {
            // Attachment happens before bind runs. If bind then throws because a view is missing,
            // the inflated view has already been added to parent.
            parent.addView(view);
        }
        return CategoryChartsBinding.bind(view);
    }
}
