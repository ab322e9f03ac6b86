/*
 * Binds the image_banner layout, a ConstraintLayout root holding a frame and an image, into two
 * public fields. bind looks up image_frame and then image_view, and throws with the missing id's
 * resource name if either is absent. inflate feeds bind a freshly inflated root.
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

public final class ImageBannerBinding {
    public final FrameLayout frameContainer;

    public final ImageView imageView;

    private final ConstraintLayout rootView;

    private ImageBannerBinding(ConstraintLayout rootView, FrameLayout frameContainer,
            ImageView imageView) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
    }

    /**
     * If both views are absent, only image_frame is reported, since the first null breaks out of
     * the block before image_view is tried.
     */
    public static ImageBannerBinding bind(View rootView) {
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

            return new ImageBannerBinding((ConstraintLayout) rootView, frameContainer, imageView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageBannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params during inflation. The view is added to it only
        // when attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(Layouts.image_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
