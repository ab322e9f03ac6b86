/*
 * Binds the image_overlay layout into a FrameLayout field and an ImageView field over a
 * ConstraintLayout root. Its bind repeats the image_banner lookups with the same image_frame and
 * image_view ids, so this binding and ImageBannerBinding differ only in the layout resource that
 * inflate uses.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Layouts;
import resources.ViewIds;

public final class ImageOverlayBinding {
    public final FrameLayout frameContainer;

    public final ImageView imageView;

    private final ConstraintLayout rootView;

    private ImageOverlayBinding(ConstraintLayout rootView, FrameLayout frameContainer,
            ImageView imageView) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
    }

    /**
     * The root is cast to ConstraintLayout only after both ids are found, so a root of another
     * type fails with ClassCastException rather than with the missing-view error.
     */
    public static ImageOverlayBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.image_frame;
            FrameLayout frameContainer = (FrameLayout) g3.a_2.a(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ViewIds.image_view;
            ImageView imageView = (ImageView) g3.a_2.a(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new ImageOverlayBinding((ConstraintLayout) rootView, frameContainer, imageView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false, then adds the view to parent only on request; parent must be
        // non-null in that case.
        View root = inflater.inflate(Layouts.image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
