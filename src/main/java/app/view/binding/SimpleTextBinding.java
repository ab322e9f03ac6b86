/*
 * Binds a LinearLayout root that has a single RobotoTextView child. inflate creates the layout,
 * and bind looks up the child, throwing a NullPointerException that names the ID when the child is
 * absent.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.Ids;
import app.resources.Layouts;
import au.com.valrevan.view.robotto.RobotoTextView;
import viewbinding.ViewFinder;

/**
 * View references for an inflated layout, looked up by ID.
 */
public final class SimpleTextBinding {

    public final RobotoTextView labelText;
    private final LinearLayout rootView;

    private SimpleTextBinding(
        LinearLayout linearLayout, RobotoTextView robotoTextView
    ) {
        this.rootView = linearLayout;
        this.labelText = robotoTextView;
    }

    /**
     * With a single lookup, i only ever holds Ids.labelText, so that is the ID any failure
     * reports.
     */
    public static SimpleTextBinding bind(View view) {
        int i = Ids.labelText;
        RobotoTextView robotoTextView = (RobotoTextView) ViewFinder.findChildViewById(view, i);
        if (robotoTextView != null) {
            return new SimpleTextBinding((LinearLayout) view, robotoTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SimpleTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates unattached, then adds the root to viewGroup only when z is true.
     */
    public static SimpleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(Layouts.simpleText, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
