/*
 * Gives typed access to a header layout, its text and a separator line. inflate builds
 * LayoutIds.linearText, optionally adds it to the parent, then hands the root to bind. bind checks
 * three required children in turn and throws a NullPointerException naming the first one absent.
 */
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

    public final LinearLayout layoutHeader;
    public final RobotoTextView txtHeader;
    /**
     * Typed as plain View, so whatever view class sits at ViewIds.separator is accepted.
     */
    public final View viewDottedLine;

    private final LinearLayout root;

    private LinearTextBinding(
            LinearLayout root,
            LinearLayout layoutHeader,
            RobotoTextView txtHeader,
            View viewDottedLine) {
        this.root = root;
        this.layoutHeader = layoutHeader;
        this.txtHeader = txtHeader;
        this.viewDottedLine = viewDottedLine;
    }

    /**
     * Required children, in order: layoutHeader from ViewIds.header, then txtHeader, then the viewDottedLine
     * from ViewIds.separator. The first missing one is reported, and the rest are not looked up.
     */
    public static LinearTextBinding bind(View rootView) {
        // listRowId holds ViewIds.header, the ID whose view becomes layoutHeader.
        final int listRowId = ViewIds.header;
        final LinearLayout layoutHeader = (LinearLayout) ViewFinder.findChildView(rootView, listRowId);
        if (layoutHeader != null) {
            // txtHeader is looked up at ViewIds.textView.
            final int textViewId = ViewIds.textView;
            final RobotoTextView txtHeader = (RobotoTextView) ViewFinder.findChildView(rootView, textViewId);
            if (txtHeader != null) {
                final int dividerId = ViewIds.separator;
                final View viewDottedLine = ViewFinder.findChildView(rootView, dividerId);
                if (viewDottedLine != null) {
                    // The cast of the root to LinearLayout runs only here, after all three
                    // children exist.
                    return new LinearTextBinding((LinearLayout) rootView, layoutHeader, txtHeader, viewDottedLine);
                }
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
            }
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(textViewId));
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listRowId));
    }

    /**
     * attachToRoot is always false at inflate time, so bind receives the inflated layout rather
     * than the parent. The view is added afterwards when attachToParent is true, which then needs
     * a non-null parent.
     */
    public static LinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(LayoutIds.linearText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
