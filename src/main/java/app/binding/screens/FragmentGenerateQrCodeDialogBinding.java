/*
 * Builds typed references to the QR code dialog's views from its inflated layout. The inflate
 * overloads create the layout and pass its root to bind. bind looks up the five required children
 * one after another and either returns a binding holding them or throws, naming the first one it
 * could not find. The ConstraintLayout root is kept private and handed out by getRoot.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.R;

import viewbinding.ViewFinder;

/**
 * Binds the QR code dialog (layout fragment_generate_qr_code_dialog): the info icon, the card with
 * the QR code image and the auth icon over it, and the progress bar shown while the code loads.
 */
public final class FragmentGenerateQrCodeDialogBinding {

    private final ConstraintLayout root;

    public final ImageView infoButton;

    public final CardView generateQrCodeCardView;

    public final ImageView qrCodeImage;

    public final ImageView imgAuthIcon;

    public final ProgressBar qrProgressBar;

    private FragmentGenerateQrCodeDialogBinding(
            final ConstraintLayout root,
            final ImageView infoButton,
            final CardView generateQrCodeCardView,
            final ImageView qrCodeImage,
            final ImageView imgAuthIcon,
            final ProgressBar qrProgressBar
    ) {
        this.root = root;
        this.infoButton = infoButton;
        this.generateQrCodeCardView = generateQrCodeCardView;
        this.qrCodeImage = qrCodeImage;
        this.imgAuthIcon = imgAuthIcon;
        this.qrProgressBar = qrProgressBar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and attaches nothing, so the null parent never reaches addView.
     */
    public static FragmentGenerateQrCodeDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent only supplies layout params during inflation. The view is attached
     * afterwards, and only when attachToParent is true, which then needs a non-null parent.
     */
    public static FragmentGenerateQrCodeDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_generate_qr_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the one before it found its view, and id is updated first. So on a
     * null result id names the missing view, e.g. R.id.qrCodeImage when the info button and card
     * are found but the image is not.
     */
    public static FragmentGenerateQrCodeDialogBinding bind(final View rootView) {
        int id = R.id.infoButton;
        ImageView infoButton = ViewFinder.findChildViewById(rootView, id);
        if (infoButton != null) {
            id = R.id.generateQrCodeCardView;
            CardView generateQrCodeCardView = ViewFinder.findChildViewById(rootView, id);
            if (generateQrCodeCardView != null) {
                id = R.id.qrCodeImage;
                ImageView qrCodeImage = ViewFinder.findChildViewById(rootView, id);
                if (qrCodeImage != null) {
                    id = R.id.imgAuthIcon;
                    ImageView imgAuthIcon = ViewFinder.findChildViewById(rootView, id);
                    if (imgAuthIcon != null) {
                        id = R.id.qrProgressBar;
                        ProgressBar qrProgressBar = ViewFinder.findChildViewById(rootView, id);
                        if (qrProgressBar != null) {
                            // rootView must be a ConstraintLayout for this cast to succeed;
                            // otherwise it throws ClassCastException.
                            return new FragmentGenerateQrCodeDialogBinding((ConstraintLayout) rootView, infoButton, generateQrCodeCardView, qrCodeImage, imgAuthIcon, qrProgressBar);
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; the later views were not searched.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
