/*
 * Exposes the frame of the mfa_client_identity_verification layout and the ComposeView inside it.
 * inflate creates the frame and hands it to bind, which requires that one child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.R;

/**
 * Binding for the MFA client identity verification row (layout mfa_client_identity_verification):
 * a frame holding the compose view that draws the customer's avatar.
 */
public final class MfaClientIdentityVerificationBinding {
    private final FrameLayout rootView;
    public final ComposeView composeView;

    private MfaClientIdentityVerificationBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MfaClientIdentityVerificationBinding bind(View view) {
        int id = R.id.composeView;
        ComposeView composeView = ViewBindings.findChildViewById(view, id);
        // With the child found, the root is cast to FrameLayout; any other root type throws
        // ClassCastException.
        if (composeView != null) {
            return new MfaClientIdentityVerificationBinding((FrameLayout) view, composeView);
        }
        // Only one id is checked, so this message always names R.id.composeView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static MfaClientIdentityVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView, so the binding's root is always the inflated frame. A true
        // flag needs a non-null parent.
        View view = inflater.inflate(R.layout.mfa_client_identity_verification, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
