/*
 * Binds a detail row's title, start and end icons and start layout under a LinearLayout root. The
 * four children are looked up in order, and the first absent one aborts with a
 * NullPointerException naming its id. The root is cast last and stored both privately and in the
 * public endLayout field, so callers reach the root through endLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import viewbinding.ViewFinder;

public final class DetailRowBinding {
    private final LinearLayout rootView;
    public final ColorFilterImageView startIcon;
    /**
     * Filled from ViewIds.detailEndIcon.
     */
    public final ColorFilterImageView iconRight;
    public final RobotoTextView titleText;
    public final LinearLayout startLayout;
    public final LinearLayout endLayout;

    private DetailRowBinding(LinearLayout rootView,
                                    RobotoTextView titleText, ColorFilterImageView startIcon,
                                    ColorFilterImageView iconRight, LinearLayout startLayout,
                                    LinearLayout endLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.startIcon = startIcon;
        this.iconRight = iconRight;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
    }

    /**
     * Order: title, start icon, end icon, start layout, then the root cast.
     */
    public static DetailRowBinding bind(View rootView) {
        final int titleTextId = ViewIds.detailRowTitle;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingId(rootView, titleTextId));
        }
        final int startIconId = ViewIds.detailStartIcon;
        ColorFilterImageView startIcon = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, startIconId);
        if (startIcon == null) {
            throw new NullPointerException(missingId(rootView, startIconId));
        }
        final int iconRightId = ViewIds.detailEndIcon;
        ColorFilterImageView iconRight = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, iconRightId);
        if (iconRight == null) {
            throw new NullPointerException(missingId(rootView, iconRightId));
        }
        final int startLayoutId = ViewIds.detailStartLayout;
        LinearLayout startLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, startLayoutId);
        if (startLayout == null) {
            throw new NullPointerException(missingId(rootView, startLayoutId));
        }
        // The root view doubles as the end layout
        LinearLayout endLayout = (LinearLayout) rootView;
        // endLayout is passed as both root and field. Its cast runs only after every child lookup
        // succeeded, so a wrong root type surfaces as ClassCastException rather than as a
        // missing-id error.
        return new DetailRowBinding(endLayout, titleText,
                                          startIcon,
                                          iconRight,
                                          startLayout,
                                          endLayout);
    }

    private static String missingId(View root, int id) {
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
