/*
 * Binds a ConstraintLayout row made of an ImageView icon and a RobotoTextView label, either from
 * an existing view or by inflating the icon text layout. bind checks the icon before the label, so
 * when both are absent the exception names the icon id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.view.util.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class IconTextBinding {
    private final ConstraintLayout root;

    public final ImageView icon;

    public final RobotoTextView label;

    private IconTextBinding(final ConstraintLayout root, final ImageView icon,
            final RobotoTextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    public static IconTextBinding bind(final View view) {
        int id = ViewIds.icon;
        ImageView icon = ViewFinder.findChildViewById(view, id);
        if (icon != null) {
            id = ViewIds.label;
            RobotoTextView label = ViewFinder.findChildViewById(view, id);
            if (label != null) {
                // The root is cast after both children are found. A root that is not a
                // ConstraintLayout throws ClassCastException instead of the missing-view error.
                return new IconTextBinding((ConstraintLayout)view, icon, label);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, then adds the view to parent only when attachToParent is true.
     * That case requires a non-null parent.
     */
    public static IconTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.iconText, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
