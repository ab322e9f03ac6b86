/*
 * Binds the views of a card rooted in a ConstraintLayout: a divider, an icon, an inner content
 * layout and three text views. bind finds each of these in turn, uses the root itself as the card,
 * and throws naming the first child it cannot find. Only bind creates instances, and there is no
 * inflate or getRoot, so callers reach the root through the public card field.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

public final class TitleCardBinding {
    private final ConstraintLayout root;

    public final View divider;

    public final ColorFilterImageView icon;

    /**
     * Same object as the private root, and the public way to reach it.
     */
    public final ConstraintLayout card;

    public final ConstraintLayout contentLayout;

    public final RobotoTextView titleText;

    public final RobotoTextView bodyText;

    public final RobotoTextView footerText;

    private TitleCardBinding(ConstraintLayout root, View divider, ColorFilterImageView icon,
            ConstraintLayout card, ConstraintLayout contentLayout, RobotoTextView titleText,
            RobotoTextView bodyText, RobotoTextView footerText) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.card = card;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    /**
     * When the card is taken from rootView, id is left on ViewIds.Y3, because that step has no
     * lookup that could fail. A root of the wrong type throws ClassCastException at that step
     * instead of the missing-view exception.
     */
    public static TitleCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.S2;
            View divider = ViewFinder.findChild(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.Y3;
            ColorFilterImageView icon = ViewFinder.findChild(rootView, id);
            if (icon == null) {
                break missingId;
            }

            ConstraintLayout card = (ConstraintLayout) rootView;

            id = ViewIds.ha;
            ConstraintLayout contentLayout = ViewFinder.findChild(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.Qb;
            RobotoTextView titleText = ViewFinder.findChild(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.we;
            RobotoTextView bodyText = ViewFinder.findChild(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = ViewIds.Fe;
            RobotoTextView footerText = ViewFinder.findChild(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new TitleCardBinding((ConstraintLayout) rootView, divider, icon, card,
                    contentLayout, titleText, bodyText, footerText);
        }
        // Reached only through a break from a failed lookup; the message names the resource held
        // in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
