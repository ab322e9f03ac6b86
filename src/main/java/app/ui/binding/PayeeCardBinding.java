/*
 * Binds the payee card under a RelativeLayout root: an icon, an add button, title and subtitle
 * texts and a pill. The root is also exposed as cardLayout. bind resolves the icon, casts the
 * root, then looks up the remaining four views. A wrong root type therefore shows up as
 * ClassCastException only when the icon is present, and any absent view raises a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.PayeeFloatingActionButton;
import mqui.customview.MqPill;
import viewbinding.ViewFinder;

public final class PayeeCardBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout cardLayout;
    /**
     * Kept as a plain ImageView, so any ImageView subclass under ViewIds.payeeIcon is accepted.
     */
    public final ImageView iconImage;
    public final RobotoTextView subtitleText;
    public final RobotoTextView titleText;
    public final PayeeFloatingActionButton addButton;
    public final MqPill pill;

    private PayeeCardBinding(RelativeLayout rootView, ImageView iconImage,
                                   RelativeLayout cardLayout, PayeeFloatingActionButton addButton,
                                   RobotoTextView titleText, RobotoTextView subtitleText,
                                   MqPill pill) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.cardLayout = cardLayout;
        this.addButton = addButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pill = pill;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PayeeCardBinding bind(View rootView) {
        final int iconImageId = ViewIds.payeeIcon;
        ImageView iconImage = (ImageView) ViewFinder.findChildViewById(rootView, iconImageId);
        if (iconImage == null) {
            throw new NullPointerException(missingId(rootView, iconImageId));
        }
        // The root view doubles as the card layout
        RelativeLayout cardLayout = (RelativeLayout) rootView;
        final int actionButton = ViewIds.payeeAddButton;
        // The cast requires the view under ViewIds.payeeAddButton to be a
        // PayeeFloatingActionButton or a subclass; any other type fails with ClassCastException.
        PayeeFloatingActionButton addButton = (PayeeFloatingActionButton) ViewFinder.findChildViewById(rootView, actionButton);
        if (addButton == null) {
            throw new NullPointerException(missingId(rootView, actionButton));
        }
        final int titleTextId = ViewIds.payeeTitle;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingId(rootView, titleTextId));
        }
        final int subtitleTextId = ViewIds.payeeSubtitle;
        RobotoTextView subtitleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException(missingId(rootView, subtitleTextId));
        }
        final int pillId = ViewIds.payeePill;
        // The pill is the last required view; reaching the constructor means all five children
        // were found.
        MqPill pill = (MqPill) ViewFinder.findChildViewById(rootView, pillId);
        if (pill == null) {
            throw new NullPointerException(missingId(rootView, pillId));
        }
        // cardLayout fills both the root and the cardLayout field, so getRoot() and cardLayout
        // return the same object.
        return new PayeeCardBinding(cardLayout,
                                    iconImage,
                                    cardLayout,
                                    addButton,
                                    titleText,
                                    subtitleText,
                                    pill);
    }

    private static String missingId(View root, int id) {
        // An id with no resource entry makes getResourceName throw Resources.NotFoundException
        // instead of building this message.
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }

}
