package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class LinearTextBinding {

    public final LinearLayout listRow;
    public final RobotoTextView textView;
    public final View divider;

    private final LinearLayout root;

    private LinearTextBinding(
            LinearLayout root,
            LinearLayout listRow,
            RobotoTextView textView,
            View divider) {
        this.root = root;
        this.listRow = listRow;
        this.textView = textView;
        this.divider = divider;
    }

    /**
     * Required children, in order: listRow from ViewIds.header, then textView, then the divider
     * from ViewIds.separator. The first missing one is reported, and the rest are not looked up.
     */
    public static LinearTextBinding bind(View rootView) {
        final int listRowId = ViewIds.header;
        final LinearLayout listRow = (LinearLayout) ViewFinder.findChildView(rootView, listRowId);
        if (listRow != null) {
            final int textViewId = ViewIds.textView;
            final RobotoTextView textView = (RobotoTextView) ViewFinder.findChildView(rootView, textViewId);
            if (textView != null) {
                final int dividerId = ViewIds.separator;
                final View divider = ViewFinder.findChildView(rootView, dividerId);
                if (divider != null) {
                    return new LinearTextBinding((LinearLayout) rootView, listRow, textView, divider);
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(textViewId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listRowId));
    }

    /**
     * A null parent works only with attachToParent false, since addView would throw. The view is
     * inflated detached and added before bind runs, so a bind failure leaves it in the parent.
     */
    public static LinearTextBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(LayoutIds.linearText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
