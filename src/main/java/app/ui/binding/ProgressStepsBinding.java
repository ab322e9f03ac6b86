/*
 * Binds a ConstraintLayout header card with an avatar, logo, CardView, title, subtitle, a
 * ProgressStepsLayout and two more text views. bind searches for the eight children in a fixed
 * order and throws on the first absent one, naming its resource. The root is cast, not searched
 * for, and every child is exposed as a public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;

import au.com.valrevan.ProgressStepsLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.BezelImageView;

import viewbinding.ViewFinder;

/**
 * Binding for the progress steps layout. root and headerContainer are the same ConstraintLayout.
 */
public final class ProgressStepsBinding {

    private final ConstraintLayout root;

    public final BezelImageView avatar;

    public final ImageView logo;

    public final CardView cardView;

    public final RobotoTextView titleText;

    public final ConstraintLayout headerContainer;

    public final RobotoTextView subtitleText;

    public final ProgressStepsLayout progressSteps;

    public final RobotoTextView textOne;

    public final RobotoTextView textTwo;

    /**
     * Parameter order matters: titleText, subtitleText, textOne and textTwo are all
     * RobotoTextView, and root and headerContainer are both ConstraintLayout, so a swapped
     * argument would still compile.
     */
    private ProgressStepsBinding(ConstraintLayout root, BezelImageView avatar, ImageView logo,
            CardView cardView, RobotoTextView titleText, ConstraintLayout headerContainer,
            RobotoTextView subtitleText, ProgressStepsLayout progressSteps, RobotoTextView textOne,
            RobotoTextView textTwo) {
        this.root = root;
        this.avatar = avatar;
        this.logo = logo;
        this.cardView = cardView;
        this.titleText = titleText;
        this.headerContainer = headerContainer;
        this.subtitleText = subtitleText;
        this.progressSteps = progressSteps;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    /**
     * Order is avatar, logo, card, title, then the root cast, then subtitle, steps, textOne,
     * textTwo. Because the cast sits after titleText, a wrong root type with the first four
     * present throws ClassCastException even if later children are missing. With the first four
     * present and the right root type, a null subtitle leaves id as ViewIds.progressSubtitle for
     * the message.
     */
    public static ProgressStepsBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.progressAvatar;
            au.com.valrevan.widget.BezelImageView avatar = ViewFinder.findViewById(view, id);
            if (avatar != null) {
                id = ViewIds.progressLogo;
                android.widget.ImageView logo = ViewFinder.findViewById(view, id);
                if (logo != null) {
                    id = ViewIds.progressCardView;
                    androidx.cardview.widget.CardView cardView = ViewFinder.findViewById(view, id);
                    if (cardView != null) {
                        id = ViewIds.progressTitle;
                        au.com.valrevan.view.robotto.RobotoTextView titleText = ViewFinder.findViewById(view, id);
                        if (titleText != null) {
                            // The root is cast partway through the chain; a ClassCastException
                            // here pre-empts the missing-view message for subtitle, steps and the
                            // two text views.
                            androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) view;
                            id = ViewIds.progressSubtitle;
                            au.com.valrevan.view.robotto.RobotoTextView subtitleText = ViewFinder.findViewById(view, id);
                            if (subtitleText != null) {
                                id = ViewIds.progressSteps;
                                au.com.valrevan.ProgressStepsLayout progressSteps = ViewFinder.findViewById(view, id);
                                if (progressSteps != null) {
                                    id = ViewIds.progressTextOne;
                                    au.com.valrevan.view.robotto.RobotoTextView textOne = ViewFinder.findViewById(view, id);
                                    if (textOne != null) {
                                        id = ViewIds.progressTextTwo;
                                        au.com.valrevan.view.robotto.RobotoTextView textTwo = ViewFinder.findViewById(view, id);
                                        if (textTwo != null) {
                                            // container fills both root and headerContainer.
                                            return new ProgressStepsBinding(container, avatar, logo, cardView, titleText, container, subtitleText, progressSteps, textOne, textTwo);
                                        }
                                        // Each break exits the labeled block with id unchanged;
                                        // this innermost one covers a missing textTwo.
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName gives the id's package:type/name form; an id with no matching resource
        // would make it throw Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
