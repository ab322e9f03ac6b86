/*
 * Binds the list screen layout, rooted in a FrameLayout, and exposes seven required children,
 * including a toolbar wrapped in ImageRowBinding and a trailing message text view. Callers get an
 * instance either by inflating through one of the two inflate overloads or by calling bind on a
 * root they already have. bind looks up the children in declaration order and constructs the
 * binding only if all of them are found. The first one that is absent ends the lookups and is
 * reported by resource name in a NullPointerException.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqStickyButton;

public final class ListScreenBinding {
    /**
     * The bind method casts the root to FrameLayout, so inflating a layout whose root is another
     * class fails there.
     */
    private final FrameLayout rootView;

    public final LinearLayout header;

    /**
     * Read from the same content id that FilterPanelBinding reads as a LinearLayout; here the view
     * under that id must be a ConstraintLayout.
     */
    public final ConstraintLayout content;

    public final ImageRowBinding toolbar;

    public final MqStickyButton actionButton;

    public final RecyclerView list;

    public final ErrorStatusView errorView;

    public final RobotoTextView message;

    private ListScreenBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
            @NonNull ConstraintLayout content, @NonNull ImageRowBinding toolbar,
            @NonNull MqStickyButton actionButton, @NonNull RecyclerView list,
            @NonNull ErrorStatusView errorView, @NonNull RobotoTextView message) {
        this.rootView = rootView;
        this.header = header;
        this.content = content;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.list = list;
        this.errorView = errorView;
        this.message = message;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, so the addView below is the
        // only place it joins the parent; a true flag with a null parent throws there.
        View root = inflater.inflate(IntKeysE.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = IntKeysD.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = IntKeysD.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = IntKeysD.toolbar;
            // Fetched as a plain View because only the nested binding made from it is stored.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Created only once the toolbar view is known to exist, and before the action button,
            // list, error view and message are checked.
            ImageRowBinding toolbarBinding = ImageRowBinding.bind(toolbar);

            id = IntKeysD.actionButton;
            MqStickyButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = IntKeysD.recyclerView;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = IntKeysD.errorStatus;
            ErrorStatusView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The last lookup, so every other child has already been found by the time a missing
            // message is reported.
            id = IntKeysD.message;
            RobotoTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new ListScreenBinding((FrameLayout) rootView, header, content, toolbarBinding,
                    actionButton, list, errorView, message);
        }
        // A break leaves id at the failing lookup; for example, if all views except the error view
        // exist, id is IntKeysD.errorStatus and that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
