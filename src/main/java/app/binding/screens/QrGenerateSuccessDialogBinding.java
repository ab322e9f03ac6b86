/*
 * Builds typed references to the QR success dialog's close icon and open-dashboard button. inflate
 * creates the layout and passes its root to bind. bind looks up both children and throws, naming
 * the missing id, if either is absent. getRoot returns the ConstraintLayout root.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.R;

import viewbinding.ViewFinder;

/**
 * Binds the QR code success dialog (layout qr_generate_success_dialog): its close icon and the
 * button that opens the dashboard.
 */
public final class QrGenerateSuccessDialogBinding {

    private final ConstraintLayout root;

    public final ImageView closeButton;

    public final Button openDashboardButton;

    private QrGenerateSuccessDialogBinding(
            final ConstraintLayout root,
            final ImageView closeButton,
            final Button openDashboardButton
    ) {
        this.root = root;
        this.closeButton = closeButton;
        this.openDashboardButton = openDashboardButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so nothing is attached and the null parent is never touched.
     */
    public static QrGenerateSuccessDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QrGenerateSuccessDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // false keeps the inflater from attaching the view; attachToParent true then needs a
        // non-null parent for addView below.
        View root = inflater.inflate(R.layout.qr_generate_success_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The button is searched only after the close icon is found. If the icon is missing, id still
     * holds R.id.closeButton and the message names it.
     */
    public static QrGenerateSuccessDialogBinding bind(final View rootView) {
        int id = R.id.closeButton;
        ImageView closeButton = ViewFinder.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.openDashboardButton;
            Button openDashboardButton = ViewFinder.findChildViewById(rootView, id);
            if (openDashboardButton != null) {
                // Requires the root passed in to be a ConstraintLayout; otherwise the cast throws
                // ClassCastException.
                return new QrGenerateSuccessDialogBinding((ConstraintLayout) rootView, closeButton, openDashboardButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
