/*
 * Binds a list layout with a FrameLayout root and exposes seven required children: a compose view,
 * a content layout, a toolbar wrapped in ImageRowBinding, a progress bar, a list, an error view
 * and a sticky action button. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the children in the order the fields are declared and builds the instance only
 * when all are found. The first missing child stops bind with a NullPointerException carrying its
 * resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqStickyButton;

public final class ProgressListBinding {
    /**
     * bind casts the root to FrameLayout, so a layout with another root class fails in bind.
     */
    private final FrameLayout rootView;

    public final ComposeView composeView;

    public final ConstraintLayout content;

    public final ImageRowBinding toolbar;

    public final ProgressBar progressBar;

    public final RecyclerView list;

    public final ErrorStatusView errorView;

    public final MqStickyButton actionButton;

    private ProgressListBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView,
            @NonNull ConstraintLayout content, @NonNull ImageRowBinding toolbar,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView list,
            @NonNull ErrorStatusView errorView, @NonNull MqStickyButton actionButton) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.content = content;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.list = list;
        this.errorView = errorView;
        this.actionButton = actionButton;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach; addView below attaches instead, so attachToParent
        // true with a null parent throws.
        View root = inflater.inflate(IntKeysE.progressList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Looked up by the listComposeView id, which RecyclerScreenBinding also uses, while
            // ComposeProgressBinding reads its compose view from progressComposeView.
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
            // Read as a plain View because only the ImageRowBinding built from it is stored.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested bind runs only after the toolbar view is confirmed present and before the
            // progress bar is checked.
            ImageRowBinding toolbarBinding = ImageRowBinding.bind(toolbar);

            id = IntKeysD.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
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

            // The action button is read from the stickyButton id, whereas FilterPanelBinding and
            // ListScreenBinding read theirs from the actionButton id.
            id = IntKeysD.stickyButton;
            MqStickyButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new ProgressListBinding((FrameLayout) rootView, composeView, content, toolbarBinding,
                    progressBar, list, errorView, actionButton);
        }
        // A break leaves id at the failing lookup; for instance, if only the sticky button is
        // missing, every earlier view was found, id is IntKeysD.stickyButton, and that resource is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
