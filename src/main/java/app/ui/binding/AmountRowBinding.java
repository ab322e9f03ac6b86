/*
 * Binds the title, logo and subtitle views of the amount row. bind works on an existing view.
 * inflate requires a parent, inflates the row into it and then binds the parent itself, so getRoot
 * returns that parent rather than a view created here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import au.com.valrevan.widget.ColorFilterImageView;
import viewbinding.ViewFinder;

public final class AmountRowBinding {
    private final View rootView;

    public final ColorFilterImageView logoImage;
    public final TextView subtitleText;
    public final TextView titleText;

    private AmountRowBinding(View rootView,
                                   TextView titleText, ColorFilterImageView logoImage,
                                   TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.subtitleText = subtitleText;
    }

    public View getRoot() {
        return rootView;
    }

    public static AmountRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is required because it receives the inflated content and becomes the bound
        // root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the inflated views to parent at
        // once. bind then searches for the three children under parent.
        inflater.inflate(LayoutIds.amountRow, parent);
        return bind(parent);
    }

    /**
     * Lookup order is title, logo, subtitle; the first absent id aborts with a
     * NullPointerException naming it.
     */
    public static AmountRowBinding bind(View rootView) {
        final int titleTextId = ViewIds.amountTitle;
        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingId(rootView, titleTextId));
        }
        final int logoImageId = ViewIds.amountLogo;
        ColorFilterImageView logoImage = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, logoImageId);
        if (logoImage == null) {
            throw new NullPointerException(missingId(rootView, logoImageId));
        }
        final int subtitleTextId = ViewIds.amountSubtitle;
        TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException(missingId(rootView, subtitleTextId));
        }
        // rootView is kept as a plain View with no cast, so any container holding the three ids
        // can be bound without a ClassCastException.
        return new AmountRowBinding(rootView, titleText,
                                    logoImage,
                                    subtitleText);
    }

    private static String missingId(View root, int id) {
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }

}
