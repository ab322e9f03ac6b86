package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class IconTextBinding {

    private final FrameLayout rootView;

    public final RobotoTextView predictionText;

    public final ImageView iconImage;

    public final FrameLayout predictionLayout;

    /**
     * predictionLayout and rootView are always the same FrameLayout, because bind passes the root for both.
     * Changing predictionLayout changes the whole layout root.
     */
    private IconTextBinding(FrameLayout rootView, RobotoTextView predictionText, ImageView iconImage, FrameLayout predictionLayout) {
        this.rootView = rootView;
        this.predictionText = predictionText;
        this.iconImage = iconImage;
        this.predictionLayout = predictionLayout;
    }

    /**
     * Only the title and icon are looked up; predictionLayout needs no lookup because it is the root. A root
     * that is not a FrameLayout fails with ClassCastException.
     */
    public static IconTextBinding bind(View rootView) {
        int id;
        RobotoTextView predictionText;
        ImageView iconImage;

        missingId:
        {
            id = ViewIds.g1;
            predictionText = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (predictionText == null) {
                break missingId;
            }

            id = ViewIds.h1;
            iconImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            return new IconTextBinding((FrameLayout) rootView, predictionText, iconImage, (FrameLayout) rootView);
        }
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
