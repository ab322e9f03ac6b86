/*
 * Binds a LinearLayout root containing one RobotoTextView under Ids.captionText. inflate creates
 * the view, and bind either wraps it or throws a NullPointerException naming the missing ID.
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
public final class TitleTextBinding {

    public final RobotoTextView captionText;
    private final LinearLayout rootView;

    private TitleTextBinding(
        LinearLayout linearLayout, RobotoTextView robotoTextView
    ) {
        this.rootView = linearLayout;
        this.captionText = robotoTextView;
    }

    public static TitleTextBinding bind(View view) {
        int i = Ids.captionText;
        RobotoTextView robotoTextView = (RobotoTextView) ViewFinder.findChildViewById(view, i);
        if (robotoTextView != null) {
            // The cast of the root to LinearLayout runs only after the caption view is found.
            return new TitleTextBinding((LinearLayout) view, robotoTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * z true needs a non-null viewGroup; with z false, the inflated root is returned unattached.
     */
    public static TitleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(Layouts.titleText, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
