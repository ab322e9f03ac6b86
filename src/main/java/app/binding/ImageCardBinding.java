/*
 * Binds an image-card layout under a ConstraintLayout root, exposing an image, a card and the
 * txtAttachmentName text. inflate creates the layout and hands its root to bind, which requires
 * all three children and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.constants4.CodesC;
import app.constants4.CodesD;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class ImageCardBinding {
    private final ConstraintLayout rootView;
    public final ImageView img;
    public final CardView cardView;
    public final RobotoTextView txtAttachmentName;

    private ImageCardBinding(ConstraintLayout rootView, ImageView img, CardView cardView,
            RobotoTextView txtAttachmentName) {
        this.rootView = rootView;
        this.img = img;
        this.cardView = cardView;
        this.txtAttachmentName = txtAttachmentName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run image, then card, then text. i holds the id being checked so the exception names
     * it, and the root must be a ConstraintLayout for the cast to succeed.
     */
    public static ImageCardBinding bind(View view) {
        int i = CodesC.imageCardImage;
        ImageView img = ViewBindings.findChildViewById(view, i);
        if (img != null) {
            i = CodesC.imageCardCard;
            CardView cardView = ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = CodesC.imageCardText;
                RobotoTextView txtAttachmentName = ViewBindings.findChildViewById(view, i);
                if (txtAttachmentName != null) {
                    return new ImageCardBinding((ConstraintLayout) view, img, cardView, txtAttachmentName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout's root, then added by hand when
        // asked; viewGroup must be non-null in that case.
        View view = inflater.inflate(CodesD.imageCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
