package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

/**
 * Binding for a LinearLayout holding two impact key-value rows and two frames. All four children
 * are required.
 */
public final class ImpactRowsBinding {
    private final LinearLayout rootView;

    public final ImpactRowKeyValueView firstRow;

    public final ImpactRowKeyValueView secondRow;

    public final FrameLayout firstFrame;

    public final FrameLayout secondFrame;

    private ImpactRowsBinding(LinearLayout rootView, ImpactRowKeyValueView firstRow,
            ImpactRowKeyValueView secondRow, FrameLayout firstFrame, FrameLayout secondFrame) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
    }

    /**
     * Lookups run in the order firstRow, secondRow, firstFrame, secondFrame and stop at the first
     * null. Each later view is reported missing only when every earlier one exists.
     */
    public static ImpactRowsBinding bind(View rootView) {
        // Always holds the id of the most recent lookup, so it matches the missing view when the
        // exception is built.
        int id;
        id = ViewIds.firstRow;
        ImpactRowKeyValueView firstRow = (ImpactRowKeyValueView)ViewFinder.find(rootView, id);
        if (firstRow != null) {
            id = ViewIds.secondRow;
            ImpactRowKeyValueView secondRow = (ImpactRowKeyValueView)ViewFinder.find(rootView, id);
            if (secondRow != null) {
                id = ViewIds.firstFrame;
                FrameLayout firstFrame = (FrameLayout) ViewFinder.find(rootView, id);
                if (firstFrame != null) {
                    id = ViewIds.secondFrame;
                    FrameLayout secondFrame = (FrameLayout) ViewFinder.find(rootView, id);
                    if (secondFrame != null) {
                        // The root is cast to LinearLayout only here, after all four lookups
                        // succeed.
                        return new ImpactRowsBinding((LinearLayout) rootView, firstRow, secondRow, firstFrame, secondFrame);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
