/*
 * Gathers the twelve child views of a card layout, plus the card itself, into public final fields
 * so callers reach each widget without searching the view tree again. The static bind method looks
 * the children up in a fixed order. It stops at the first lookup that returns null and throws,
 * naming that id. It builds the holder only when every lookup has succeeded. The class offers only
 * bind, so the caller must inflate the layout and pass its root. The card is kept twice, as the
 * private root and the public rootCard, both taken from the same cast.
 */
package app.view.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.util.ViewFinder;
import mqui.customview.MqButton;

public final class ActionCardBinding {
    /**
     * Same object as rootCard; both come from the single cast of the view passed to bind.
     */
    private final CardView root;

    public final MqButton primaryButton;

    public final MqButton secondaryButton;

    public final ConstraintLayout container;

    public final Barrier barrierTop;

    public final Barrier barrierBottom;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final TextView textOne;

    public final TextView textTwo;

    public final TextView textThree;

    public final TextView textFour;

    public final TextView textFive;

    public final CardView rootCard;

    /**
     * Private, so an instance exists only after bind has found every child. Several arguments
     * share a type (two MqButton, two Barrier, two ImageView, five TextView), so swapping two of
     * them in the call would still compile.
     */
    private ActionCardBinding(final CardView root, final MqButton primaryButton,
            final MqButton secondaryButton, final ConstraintLayout container, final Barrier barrierTop,
            final Barrier barrierBottom, final ImageView iconOne, final ImageView iconTwo,
            final TextView textOne, final TextView textTwo, final TextView textThree,
            final TextView textFour, final TextView textFive, final CardView rootCard) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.barrierTop = barrierTop;
        this.barrierBottom = barrierBottom;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.rootCard = rootCard;
    }

    /**
     * Each step stores its id in id before searching. When a check fails, the nested ifs fall
     * through with id still holding the id that was not found. Example: the first seven lookups
     * succeed, textOne through textTwo, and textThree comes back null; control reaches the throw
     * with id == ViewIds.textThree, and the message names that resource. The lookup order
     * therefore decides which view gets reported when several are absent.
     */
    public static ActionCardBinding bind(final View view) {
        int id = ViewIds.primaryButton;
        MqButton primaryButton = ViewFinder.findChildViewById(view, id);
        if (primaryButton != null) {
            id = ViewIds.secondaryButton;
            MqButton secondaryButton = ViewFinder.findChildViewById(view, id);
            if (secondaryButton != null) {
                id = ViewIds.actionContainer;
                ConstraintLayout container = ViewFinder.findChildViewById(view, id);
                if (container != null) {
                    id = ViewIds.barrierTop;
                    Barrier barrierTop = ViewFinder.findChildViewById(view, id);
                    if (barrierTop != null) {
                        id = ViewIds.barrierBottom;
                        Barrier barrierBottom = ViewFinder.findChildViewById(view, id);
                        if (barrierBottom != null) {
                            id = ViewIds.iconOne;
                            ImageView iconOne = ViewFinder.findChildViewById(view, id);
                            if (iconOne != null) {
                                id = ViewIds.iconTwo;
                                ImageView iconTwo = ViewFinder.findChildViewById(view, id);
                                if (iconTwo != null) {
                                    id = ViewIds.textOne;
                                    TextView textOne = ViewFinder.findChildViewById(view, id);
                                    if (textOne != null) {
                                        id = ViewIds.textTwo;
                                        TextView textTwo = ViewFinder.findChildViewById(view, id);
                                        if (textTwo != null) {
                                            id = ViewIds.textThree;
                                            TextView textThree = ViewFinder.findChildViewById(view, id);
                                            if (textThree != null) {
                                                id = ViewIds.textFour;
                                                TextView textFour = ViewFinder.findChildViewById(view, id);
                                                if (textFour != null) {
                                                    id = ViewIds.textFive;
                                                    TextView textFive = ViewFinder.findChildViewById(view, id);
                                                    if (textFive != null) {
                                                        // The root is cast only after all twelve children
                                                        // are found. A root that is not a CardView throws
                                                        // ClassCastException here rather than the
                                                        // missing-view error.
                                                        CardView rootCard = (CardView)view;
                                                        return new ActionCardBinding(rootCard, primaryButton, secondaryButton, container, barrierTop, barrierBottom, iconOne, iconTwo, textOne, textTwo, textThree, textFour, textFive, rootCard);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name. It throws
        // Resources.NotFoundException for an id it does not know, which would replace the message
        // below.
        String missingId = view.getResources().getResourceName(id);
        // A missing view is signalled with NullPointerException, so a caller that wants to handle
        // it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
