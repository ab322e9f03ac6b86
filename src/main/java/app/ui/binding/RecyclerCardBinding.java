/*
 * Binds a CustomRoundCardView root that holds an icon, a row, a RecyclerView and two text views.
 * bind checks five required children, one nested inside another, and throws a NullPointerException
 * naming the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class RecyclerCardBinding {

    public final ColorFilterImageView imageView;
    public final LinearLayout contentRow;
    public final RecyclerView list;
    /**
     * textOne comes from ViewIds.textPrimary and textTwo from ViewIds.textTen.
     */
    public final RobotoTextView textOne;
    public final RobotoTextView textTwo;

    private final CustomRoundCardView root;

    private RecyclerCardBinding(CustomRoundCardView root, ColorFilterImageView imageView, LinearLayout contentRow, RecyclerView list, RobotoTextView textOne, RobotoTextView textTwo) {
        this.root = root;
        this.imageView = imageView;
        this.contentRow = contentRow;
        this.list = list;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    /**
     * One id variable is reassigned before each lookup, so every throw reports the ID of the
     * lookup that just failed. Example: if the icon and row are found but ViewIds.list yields
     * null, id equals ViewIds.list at the throw in that branch.
     */
    public static RecyclerCardBinding bind(View rootView) {
        int id = ViewIds.iconView;
        ColorFilterImageView imageView = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
        if (imageView != null) {
            id = ViewIds.firstRow;
            LinearLayout contentRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (contentRow != null) {
                id = ViewIds.list;
                RecyclerView list = (RecyclerView) ViewFinder.findChildView(rootView, id);
                if (list != null) {
                    id = ViewIds.textPrimary;
                    RobotoTextView textOne = (RobotoTextView) ViewFinder.findChildView(rootView, id);
                    if (textOne != null) {
                        id = ViewIds.textTen;
                        RobotoTextView textTwo = (RobotoTextView) ViewFinder.findChildView(rootView, id);
                        if (textTwo != null) {
                            // The cast to CustomRoundCardView runs only after all five lookups
                            // succeed.
                            return new RecyclerCardBinding((CustomRoundCardView) rootView, imageView, contentRow, list, textOne, textTwo);
                        }
                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                    } else {

                        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            }
        } else {

            // Reached when the first lookup fails, so id still holds ViewIds.iconView here.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
    }
}
