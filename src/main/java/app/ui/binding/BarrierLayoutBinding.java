/*
 * Wraps an inflated layout whose root is a FrameLayout and keeps typed references to nine required
 * views beneath it, so callers reach them without repeated ID lookups. Both inflate overloads end
 * in bind, and bind can also be called directly on an existing view. bind resolves each ID in a
 * fixed order and builds the holder only when every lookup succeeds. The first view that is absent
 * stops the chain and is reported by its resource name. The fields are final and set once in the
 * private constructor, so each binding stays tied to the views it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class BarrierLayoutBinding {
    private final FrameLayout rootView;

    public final Barrier startBarrier;

    public final Barrier endBarrier;

    /**
     * Filled from the view with ID rowIcon, not from an ID matching the field name.
     */
    public final ColorFilterImageView dismissButton;

    public final TextView label;

    /**
     * Filled from the view with ID rowTitle.
     */
    public final RobotoTextView setupManageDirectDebitButton;

    public final View divider;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    /**
     * Filled from the view with ID rowBody.
     */
    public final RobotoTextView bodyText;

    private BarrierLayoutBinding(FrameLayout rootView, Barrier startBarrier, Barrier endBarrier,
            ColorFilterImageView dismissButton, TextView label, RobotoTextView setupManageDirectDebitButton, View divider,
            Guideline startGuideline, Guideline endGuideline, RobotoTextView bodyText) {
        this.rootView = rootView;
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.dismissButton = dismissButton;
        this.label = label;
        this.setupManageDirectDebitButton = setupManageDirectDebitButton;
        this.divider = divider;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.bodyText = bodyText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each step stores the ID in id before its lookup, so when the chain breaks id still holds the
     * ID that came back null. For example, with both barriers found but no rowIcon view, the
     * exception names the rowIcon resource and the later IDs are never tried. A child that is
     * found but has a different class fails at its assignment with ClassCastException, because
     * findChildViewById returns a generic type. The root is cast to FrameLayout only after all
     * nine lookups succeed.
     */
    public static BarrierLayoutBinding bind(View view) {
        int id;
        id = ViewIds.startBarrier;
        Barrier startBarrier = ViewBindings.findChildViewById(view, id);
        if (startBarrier != null) {
            id = ViewIds.endBarrier;
            Barrier endBarrier = ViewBindings.findChildViewById(view, id);
            if (endBarrier != null) {
                id = ViewIds.rowIcon;
                ColorFilterImageView dismissButton = ViewBindings.findChildViewById(view, id);
                if (dismissButton != null) {
                    id = ViewIds.rowLabel;
                    TextView label = ViewBindings.findChildViewById(view, id);
                    if (label != null) {
                        id = ViewIds.rowTitle;
                        RobotoTextView setupManageDirectDebitButton = ViewBindings.findChildViewById(view, id);
                        if (setupManageDirectDebitButton != null) {
                            id = ViewIds.divider;
                            View divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                                id = ViewIds.startGuideline;
                                Guideline startGuideline = ViewBindings.findChildViewById(view, id);
                                if (startGuideline != null) {
                                    id = ViewIds.endGuideline;
                                    Guideline endGuideline = ViewBindings.findChildViewById(view, id);
                                    if (endGuideline != null) {
                                        id = ViewIds.rowBody;
                                        RobotoTextView bodyText = ViewBindings.findChildViewById(view, id);
                                        if (bodyText != null) {
                                            return new BarrierLayoutBinding((FrameLayout) view, startBarrier, endBarrier, dismissButton, label, setupManageDirectDebitButton, divider, startGuideline, endGuideline, bodyText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. No branch touches id again after a failure, so
        // it is the failed ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static BarrierLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // is not attached.
        return inflate(inflater, null, false);
    }

    public static BarrierLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // and bind needs that root. The parent still supplies layout params, and the root is
        // attached by hand afterwards. If attachToParent is true and parent is null, addView
        // throws NullPointerException.
        View root = inflater.inflate(LayoutIds.barrierLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
