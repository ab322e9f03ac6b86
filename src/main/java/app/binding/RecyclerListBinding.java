/*
 * Binds the views of the Layouts.recyclerList layout (an icon, a separator, a content layout, a
 * sticky button, a RecyclerView and footer text) to typed final fields on a ConstraintLayout root.
 * inflate builds the tree and delegates to bind, and bind also accepts an already inflated tree.
 * bind resolves six ids in order and either constructs the binding or throws naming the first id
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqStickyButton;

import res.Layouts;
import res.ViewIds;
import views.ViewFinder;

public final class RecyclerListBinding {
    private final ConstraintLayout rootView;
    public final ColorFilterImageView iconImage;
    /**
     * Held as a plain View. The lookup result is used without a cast, so any view type with this
     * id is accepted.
     */
    public final View separator;
    public final LinearLayout contentLayout;
    public final MqStickyButton stickyButton;
    public final RecyclerView recyclerList;
    public final RobotoTextView footerText;

    private RecyclerListBinding(ConstraintLayout rootView, ColorFilterImageView iconImage, View separator, LinearLayout contentLayout, MqStickyButton stickyButton, RecyclerView recyclerList, RobotoTextView footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.separator = separator;
        this.contentLayout = contentLayout;
        this.stickyButton = stickyButton;
        this.recyclerList = recyclerList;
        this.footerText = footerText;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so parent can supply layout parameters, then adds
     * the view when attachToParent is true. parent must be non-null in that case.
     */
    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block exits early on the first null lookup, with id still set to that lookup's
     * id. Example: if contentLayout and recyclerList are both missing, the message names
     * ViewIds.contentLayout because it is checked first.
     */
    public static RecyclerListBinding bind(View rootView) {
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = ViewIds.iconImage;
            ColorFilterImageView iconImage = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.separator;
            View separator = ViewFinder.find(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // Here ViewIds.contentLayout must be a LinearLayout, while the edit and payee layouts
            // cast the same id to RelativeLayout.
            id = ViewIds.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.find(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.stickyButton;
            MqStickyButton stickyButton = (MqStickyButton) ViewFinder.find(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.recyclerList;
            RecyclerView recyclerList = (RecyclerView) ViewFinder.find(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            RobotoTextView footerText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The root must be a ConstraintLayout or
            // the cast throws ClassCastException.
            return new RecyclerListBinding((ConstraintLayout) rootView, iconImage, separator, contentLayout, stickyButton, recyclerList, footerText);
        }
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
