/*
 * Wraps one inflated layout and exposes its root and four required child views as typed final
 * fields, so callers reach them without repeated lookups. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated root to bind, and both
 * paths end in bind. bind looks up each child by id in a fixed order and builds the instance only
 * when every child is present. Otherwise it throws a NullPointerException that names the first
 * absent id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.widget.ErrorStatusView;

public final class ComposeProgressBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the given root to FrameLayout, so a
     * root of any other type fails with ClassCastException.
     */
    private final FrameLayout rootView;

    public final ComposeView composeView;

    public final FrameLayout content;

    public final ProgressBar progressBar;

    public final ErrorStatusView errorView;

    private ComposeProgressBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
            @NonNull FrameLayout content, @NonNull ProgressBar progressBar,
            @NonNull ErrorStatusView errorView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.content = content;
        this.progressBar = progressBar;
        this.errorView = errorView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build the root's layout params from,
        // and the returned root is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create fitting layout params, and
        // attaching is always false here; attaching is left to addView below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(IntKeysE.composeProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeProgressBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = IntKeysD.progressComposeView;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment; a view of another class under this id throws ClassCastException rather
            // than breaking out of the block.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = IntKeysD.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = IntKeysD.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IntKeysD.errorStatus;
            ErrorStatusView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            return new ComposeProgressBinding((FrameLayout) rootView, composeView, content,
                    progressBar, errorView);
        }
        // Reached only through a break, with id holding the last id assigned; if the compose view
        // and content are found but the progress bar is not, id is still IntKeysD.progressBar and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
