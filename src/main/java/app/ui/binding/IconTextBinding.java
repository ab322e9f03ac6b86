package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class IconTextBinding {

    private final FrameLayout rootView;

    public final RobotoTextView titleText;

    public final ImageView iconImage;

    public final FrameLayout frame;

    /**
     * frame and rootView are always the same FrameLayout, because bind passes the root for both.
     * Changing frame changes the whole layout root.
     */
    private IconTextBinding(FrameLayout rootView, RobotoTextView titleText, ImageView iconImage, FrameLayout frame) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.frame = frame;
    }

    /**
     * Only the title and icon are looked up; frame needs no lookup because it is the root. A root
     * that is not a FrameLayout fails with ClassCastException.
     */
    public static IconTextBinding bind(View rootView) {
        int id;
        RobotoTextView titleText;
        ImageView iconImage;

        missingId:
        {
            id = ViewIds.g1;
            titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.h1;
            iconImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            return new IconTextBinding((FrameLayout) rootView, titleText, iconImage, (FrameLayout) rootView);
        }
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
