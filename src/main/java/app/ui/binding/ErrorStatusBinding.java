/*
 * Binds a layout whose root is a ConstraintLayout and which holds an error status view plus an
 * included sub-layout. bind finds the error status view first, then finds the sub-layout's root by
 * ID. It hands that root to ContentBinding.bind, so the nested holder is built against the same
 * view tree. Both inflate overloads create the view from errorStatusLayout and end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.MBErrorStatusView;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ErrorStatusBinding {
    private final ConstraintLayout rootView;

    public final MBErrorStatusView errorStatus;

    public final ContentBinding includedLayout;

    private ErrorStatusBinding(ConstraintLayout rootView, MBErrorStatusView errorStatus,
            ContentBinding includedLayout) {
        this.rootView = rootView;
        this.errorStatus = errorStatus;
        this.includedLayout = includedLayout;
    }

    /**
     * Returns the same object as getRoot.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ErrorStatusBinding bind(View view) {
        int id;
        id = ViewIds.errorStatus;
        MBErrorStatusView errorStatus = ViewBindings.findChildViewById(view, id);
        if (errorStatus != null) {
            id = ViewIds.detailContent;
            // The view with ID detailContent is only the root of the sub-layout.
            // ContentBinding.bind resolves the views inside it, and any exception from that call
            // leaves this bind unchanged.
            View childView = ViewBindings.findChildViewById(view, id);
            if (childView != null) {
                ContentBinding includedLayout = ContentBinding.bind(childView);
                return new ErrorStatusBinding((ConstraintLayout) view, errorStatus, includedLayout);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ErrorStatusBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is neither given layout params from a
        // container nor attached.
        return inflate(inflater, null, false);
    }

    public static ErrorStatusBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so bind receives the layout root rather than the parent. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutIds.errorStatusLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
