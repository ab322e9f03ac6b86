/*
 * Binds a loading layout whose root is a ConstraintLayout and exposes five looked-up children plus
 * the root itself. The root appears twice: once as the private rootView returned by getRoot and
 * once as the public content field. Both inflate overloads pass the inflated root to bind, which
 * casts it first and then resolves the children in order. A missing child stops bind with a
 * NullPointerException naming the first absent id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.widget.ErrorStatusView;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingStateBinding {
    /**
     * Same object as content; bind passes the cast root for both constructor arguments.
     */
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id; it is the root layout itself, so changing content changes the view
     * returned by getRoot.
     */
    public final ConstraintLayout content;

    public final ComposeView composeView;

    public final LinearLayout container;

    public final LottieAnimationView animation;

    public final ErrorStatusView errorView;

    public final TextView label;

    private LoadingStateBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull ComposeView composeView, @NonNull LinearLayout container,
            @NonNull LottieAnimationView animation, @NonNull ErrorStatusView errorView,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.content = content;
        this.composeView = composeView;
        this.container = container;
        this.animation = animation;
        this.errorView = errorView;
        this.label = label;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens only through addView below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(IntKeysE.loadingState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when every child exists.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = IntKeysD.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = IntKeysD.content;
            // The content id yields a LinearLayout that is stored as container, not as the content
            // field.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = IntKeysD.lottieAnimation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = IntKeysD.errorStatus;
            ErrorStatusView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = IntKeysD.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root fills both the rootView and content slots; only the five remaining views
            // come from lookups.
            return new LoadingStateBinding(root, root, composeView, container, animation, errorView, label);
        }
        // If the compose view and container exist but the animation view does not, id is
        // IntKeysD.lottieAnimation and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
