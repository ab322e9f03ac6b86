/*
 * Binds the card_compose_layout views, among them a ComposeView, a Lottie animation and two nested
 * bindings, into public fields. bind checks fourteen child ids in a fixed order and stops at the
 * first missing id with an exception that names it. On the way it turns two of the found views
 * into ContentBinding and IncludedPanelBinding. The root is cast to FrameLayout only when the
 * object is built, and the inflate overloads give bind the freshly inflated root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding2.ContentBinding;
import app.ui.binding.IncludedPanelBinding;
import com.airbnb.lottie.LottieAnimationView;
import resources.Layouts;
import resources.ViewIds;

public final class CardComposeLayoutBinding {
    public final CardView cardView;

    public final ComposeView composeView;

    public final LinearLayout headerLayout;

    public final ConstraintLayout bodyLayout;

    public final FrameLayout footerFrame;

    public final LinearLayout actionsLayout;

    public final LinearLayout detailsLayout;

    /**
     * Built by ContentBinding.bind from the view with id content_section.
     */
    public final ContentBinding toolbarSection;

    public final LinearLayout listLayout;

    /**
     * Built by IncludedPanelBinding.bind from the view with id panel.
     */
    public final IncludedPanelBinding panel;

    public final LottieAnimationView animationView;

    public final NestedScrollView scrollView;

    public final CardView secondCard;

    public final TextView titleText;

    private final FrameLayout rootView;

    private CardComposeLayoutBinding(FrameLayout rootView, CardView cardView,
            ComposeView composeView, LinearLayout headerLayout, ConstraintLayout bodyLayout,
            FrameLayout footerFrame, LinearLayout actionsLayout, LinearLayout detailsLayout,
            ContentBinding toolbarSection, LinearLayout listLayout, IncludedPanelBinding panel,
            LottieAnimationView animationView, NestedScrollView scrollView, CardView secondCard,
            TextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.composeView = composeView;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerFrame = footerFrame;
        this.actionsLayout = actionsLayout;
        this.detailsLayout = detailsLayout;
        this.toolbarSection = toolbarSection;
        this.listLayout = listLayout;
        this.panel = panel;
        this.animationView = animationView;
        this.scrollView = scrollView;
        this.secondCard = secondCard;
        this.titleText = titleText;
    }

    /**
     * Uses the same labelled-block pattern as the other bindings: id is set before each lookup, so
     * the throw after the block can name whichever view was absent. The two nested bind calls run
     * in the middle of the sequence, so a fault they raise surfaces before any later lookup.
     */
    public static CardComposeLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.card_view;
            CardView cardView = (CardView) g3.a_2.a(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.compose_view;
            ComposeView composeView = (ComposeView) g3.a_2.a(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = ViewIds.header_layout;
            LinearLayout headerLayout = (LinearLayout) g3.a_2.a(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.body_layout;
            ConstraintLayout bodyLayout = (ConstraintLayout) g3.a_2.a(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ViewIds.footer_frame;
            FrameLayout footerFrame = (FrameLayout) g3.a_2.a(rootView, id);
            if (footerFrame == null) {
                break missingId;
            }

            id = ViewIds.actions_layout;
            LinearLayout actionsLayout = (LinearLayout) g3.a_2.a(rootView, id);
            if (actionsLayout == null) {
                break missingId;
            }

            id = ViewIds.details_layout;
            LinearLayout detailsLayout = (LinearLayout) g3.a_2.a(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            // The found view is not stored itself; only the ContentBinding made from it reaches
            // the constructor.
            id = ViewIds.content_section;
            View toolbarSectionView = g3.a_2.a(rootView, id);
            if (toolbarSectionView == null) {
                break missingId;
            }
            // Runs before list_layout is looked up, so an exception from ContentBinding.bind comes
            // ahead of a missing list_layout.
            ContentBinding toolbarSection = ContentBinding.bind(toolbarSectionView);

            id = ViewIds.list_layout;
            LinearLayout listLayout = (LinearLayout) g3.a_2.a(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            // panel holds the raw view, while the constructor receives viPanel, the binding made
            // from it.
            id = ViewIds.panel;
            View panel = g3.a_2.a(rootView, id);
            if (panel == null) {
                break missingId;
            }
            // IncludedPanelBinding.bind likewise runs before animation_view, scroll_view, second_card and
            // title_text are looked up.
            IncludedPanelBinding viPanel = IncludedPanelBinding.bind(panel);

            id = ViewIds.animation_view;
            LottieAnimationView animationView = (LottieAnimationView) g3.a_2.a(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = ViewIds.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) g3.a_2.a(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.second_card;
            CardView secondCard = (CardView) g3.a_2.a(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            TextView titleText = (TextView) g3.a_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Only now is the root cast to FrameLayout, so a root of another type fails here after
            // all fourteen ids were found.
            return new CardComposeLayoutBinding((FrameLayout) rootView, cardView, composeView, headerLayout, bodyLayout, footerFrame, actionsLayout, detailsLayout, toolbarSection, listLayout, viPanel, animationView, scrollView, secondCard, titleText);
        }
        // getResourceName turns the stored id into a package:type/entry string for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardComposeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardComposeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done by addView after inflation, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(Layouts.card_compose_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
