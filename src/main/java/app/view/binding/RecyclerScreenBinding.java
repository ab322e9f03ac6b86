/*
 * Binds a screen layout with a FrameLayout root and exposes six required children, including a
 * toolbar wrapped in ImageRowBinding and a sticky action button. It reads the same ids as
 * ProgressListBinding but has no progress bar. Both inflate overloads inflate the layout and pass
 * the root to bind. bind resolves each child in order and builds the instance only when all are
 * found, otherwise it throws a NullPointerException naming the first absent id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqStickyButton;

public final class RecyclerScreenBinding {
    /**
     * Returned by getRoot; bind requires the inflated root to be a FrameLayout and casts it to
     * one.
     */
    private final FrameLayout rootView;

    public final ComposeView composeView;

    public final ConstraintLayout content;

    public final ImageRowBinding toolbar;

    public final RecyclerView list;

    public final ErrorStatusView errorView;

    public final MqStickyButton actionButton;

    private RecyclerScreenBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
            @NonNull ConstraintLayout content, @NonNull ImageRowBinding toolbar,
            @NonNull RecyclerView list, @NonNull ErrorStatusView errorView,
            @NonNull MqStickyButton actionButton) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.content = content;
        this.toolbar = toolbar;
        this.list = list;
        this.errorView = errorView;
        this.actionButton = actionButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; addView below does it, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(IntKeysE.recyclerScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The listComposeView id is shared with ProgressListBinding, so both layouts must give
            // their compose view that id.
            id = IntKeysD.listComposeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = IntKeysD.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = IntKeysD.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Built only after the toolbar view passes its null check, and before the list, error
            // view and sticky button are looked up.
            ImageRowBinding toolbarBinding = ImageRowBinding.bind(toolbar);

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

            // Last lookup, so a missing sticky button is reported only when every other child is
            // present.
            id = IntKeysD.stickyButton;
            MqStickyButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // All children are found; the root is cast to FrameLayout and the toolbar is stored as
            // its nested binding.
            return new RecyclerScreenBinding((FrameLayout) rootView, composeView, content,
                    toolbarBinding, list, errorView, actionButton);
        }
        // On a break, id holds the failing lookup; if the list is absent but the compose view,
        // content and toolbar exist, id is IntKeysD.recyclerView and that resource is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
