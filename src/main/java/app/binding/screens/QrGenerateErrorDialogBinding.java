/*
 * Builds typed references to the QR error dialog's close icon, title, message and try-again
 * button. inflate creates the layout and passes its root to bind. bind finds the four children in
 * a fixed order and throws, naming the missing id, as soon as one is absent. Callers use the
 * public fields, and getRoot for the ConstraintLayout root.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.R;

import viewbinding.ViewFinder;

/**
 * Binds the QR code error dialog (layout qr_generate_error_dialog): its close icon, title, message
 * and try-again button.
 */
public final class QrGenerateErrorDialogBinding {

    private final ConstraintLayout root;

    public final ImageView closeButton;

    public final TextView title;

    public final TextView message;

    public final Button tryAgainButton;

    private QrGenerateErrorDialogBinding(
            final ConstraintLayout root,
            final ImageView closeButton,
            final TextView title,
            final TextView message,
            final Button tryAgainButton
    ) {
        this.root = root;
        this.closeButton = closeButton;
        this.title = title;
        this.message = message;
        this.tryAgainButton = tryAgainButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent; because attachToParent is false, addView is never
     * reached with the null parent.
     */
    public static QrGenerateErrorDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static QrGenerateErrorDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passing false keeps the inflater from attaching the view, so it is attached at most
        // once, by the addView below.
        View root = inflater.inflate(R.layout.qr_generate_error_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id holds the id of the lookup just made. If the title is absent, for example, the exception
     * names R.id.title and the message and tryAgainButton are never searched.
     */
    public static QrGenerateErrorDialogBinding bind(final View rootView) {
        int id = R.id.closeButton;
        ImageView closeButton = ViewFinder.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.title;
            TextView title = ViewFinder.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.message;
                TextView message = ViewFinder.findChildViewById(rootView, id);
                if (message != null) {
                    id = R.id.tryAgainButton;
                    Button tryAgainButton = ViewFinder.findChildViewById(rootView, id);
                    if (tryAgainButton != null) {
                        // Requires a ConstraintLayout root; any other type fails this cast with
                        // ClassCastException.
                        return new QrGenerateErrorDialogBinding((ConstraintLayout) rootView, closeButton, title,
                                message, tryAgainButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
