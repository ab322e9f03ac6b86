/*
 * Binds a card layout with a ConstraintLayout root and exposes six required children, one of them
 * a nested ProgressFrameBinding stored as header. Both inflate overloads end in bind, which
 * resolves each child by id in order and constructs the binding only when all are found. The
 * nested binding is created from its view as soon as that view is found, before the title and
 * subtitle are checked. If any child is absent, bind throws a NullPointerException naming the
 * first missing id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class PaymentCardBinding {
    /**
     * bind casts the root to ConstraintLayout, so the layout's root must be of that class.
     */
    private final ConstraintLayout rootView;

    public final RobotoButton button;

    public final ImageView icon;

    public final LinearLayout container;

    public final ProgressFrameBinding header;

    public final RobotoTextView title;

    public final RobotoTextView subtitle;

    private PaymentCardBinding(@NonNull ConstraintLayout rootView, @NonNull RobotoButton button,
            @NonNull ImageView icon, @NonNull LinearLayout container,
            @NonNull ProgressFrameBinding header, @NonNull RobotoTextView title,
            @NonNull RobotoTextView subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.container = container;
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent supplying layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call and done by addView below, which dereferences
        // parent and so needs it non-null when attachToParent is true.
        View root = inflater.inflate(IntKeysE.paymentCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = IntKeysD.button;
            RobotoButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = IntKeysD.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IntKeysD.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = IntKeysD.progressFrame;
            // The header field comes from the view with the progressFrame id; it is read as a
            // plain View because only the binding wrapped around it is kept.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs after the null check, so the nested bind always receives a found view, and
            // before the title lookup, so it has already run even if the title or subtitle is
            // missing.
            ProgressFrameBinding headerBinding = ProgressFrameBinding.bind(header);

            id = IntKeysD.title;
            RobotoTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IntKeysD.subtitle;
            RobotoTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // All six children are present; the wrapped header binding is stored in place of its
            // raw view.
            return new PaymentCardBinding((ConstraintLayout) rootView, button, icon, container,
                    headerBinding, title, subtitle);
        }
        // On a break, id is the failing lookup; for example, with button, icon and container
        // present but no progress frame view, id is IntKeysD.progressFrame and that name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
