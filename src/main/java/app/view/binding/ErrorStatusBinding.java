/*
 * Wraps a layout whose root is itself the ErrorStatusView, so there are no child lookups: bind
 * only checks that the root is non-null and of that class.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.valrevan.widget.ErrorStatusView;

import resourceids3.LayoutIds;

public final class ErrorStatusBinding {
    private final ErrorStatusView rootView;

    public final ErrorStatusView statusView;

    public static ErrorStatusBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rootView and statusView become the same object. A root of any other class makes this
        // cast throw ClassCastException.
        ErrorStatusView statusView = (ErrorStatusView) rootView;
        return new ErrorStatusBinding((ErrorStatusView) rootView, statusView);
    }

    public static ErrorStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ErrorStatusBinding inflate(
        LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflation, so attachToParent true needs a non-null
        // parent.
        final View root = inflater.inflate(LayoutIds.error_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ErrorStatusView getRootView() {
        return rootView;
    }

    private ErrorStatusBinding(
        ErrorStatusView rootView,
        ErrorStatusView statusView) {
        this.rootView = rootView;
        this.statusView = statusView;
    }
}
