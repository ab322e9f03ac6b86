/*
 * Binds the card_layout views into public fields. bind requires ten child ids, turns two of them
 * into ContentBinding and IncludedPanelBinding, and throws naming the first missing one. The
 * constructor fills five more fields itself with findViewById on the root and does not check them,
 * so they are null when the layout lacks those ids. The inflate overloads inflate card_layout and
 * pass its root to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding2.ContentBinding;
import app.ui.binding.IncludedPanelBinding;
import resources.Layouts;
import resources.ViewIds;

public final class CardLayoutBinding {
    public final CardView cardView;

    public final LinearLayout headerLayout;

    public final ConstraintLayout bodyLayout;

    public final FrameLayout footerFrame;

    public final LinearLayout actionsLayout;

    public final LinearLayout detailsLayout;

    public final ContentBinding toolbarSection;

    public final LinearLayout listLayout;

    public final IncludedPanelBinding panel;

    public final NestedScrollView scrollView;

    /**
     * This field and the next four are optional: the constructor looks them up itself and stores
     * null for any id the root does not contain.
     */
    public final ViewGroup layoutFooter;

    public final View cardFooter;

    public final View layoutContent;

    public final FrameLayout layoutErrorState;

    public final ViewGroup layoutScrollBodyContainer;

    private final FrameLayout rootView;

    /**
     * Only the root and the ten required views are passed in; the constructor derives the rest
     * from the root.
     */
    private CardLayoutBinding(FrameLayout rootView, CardView cardView, LinearLayout headerLayout,
            ConstraintLayout bodyLayout, FrameLayout footerFrame, LinearLayout actionsLayout,
            LinearLayout detailsLayout, ContentBinding toolbarSection, LinearLayout listLayout,
            IncludedPanelBinding panel, NestedScrollView scrollView) {
        // These lookups search the whole root subtree and cast without a null check. A found view
        // of the wrong type throws ClassCastException, while an absent one is stored as null.
        this.layoutFooter = (ViewGroup) rootView.findViewById(ViewIds.layout_footer);
        this.cardFooter = rootView.findViewById(ViewIds.card_footer);
        this.layoutContent = rootView.findViewById(ViewIds.layout_content);
        this.layoutErrorState = (FrameLayout) rootView.findViewById(ViewIds.layout_error_state);
        this.layoutScrollBodyContainer = (ViewGroup) rootView.findViewById(ViewIds.layout_scroll_body_container);
        this.rootView = rootView;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerFrame = footerFrame;
        this.actionsLayout = actionsLayout;
        this.detailsLayout = detailsLayout;
        this.toolbarSection = toolbarSection;
        this.listLayout = listLayout;
        this.panel = panel;
        this.scrollView = scrollView;
    }

    /**
     * id always holds the id being tried, so after a break it names the absent view. The optional
     * views looked up in the constructor take no part in this check.
     */
    public static CardLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.card_view;
            CardView cardView = (CardView) g3.a_2.a(rootView, id);
            if (cardView == null) {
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

            // content_section is wrapped by ContentBinding before list_layout is searched, and
            // only that wrapper reaches the constructor.
            id = ViewIds.content_section;
            View toolbarSectionView = g3.a_2.a(rootView, id);
            if (toolbarSectionView == null) {
                break missingId;
            }
            ContentBinding toolbarSection = ContentBinding.bind(toolbarSectionView);

            id = ViewIds.list_layout;
            LinearLayout listLayout = (LinearLayout) g3.a_2.a(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ViewIds.panel;
            View panel = g3.a_2.a(rootView, id);
            if (panel == null) {
                break missingId;
            }
            // This is built from the included panel view before scroll_view is checked, so any
            // exception from IncludedPanelBinding.bind comes ahead of a missing scroll_view.
            IncludedPanelBinding viPanel = IncludedPanelBinding.bind(panel);

            id = ViewIds.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) g3.a_2.a(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The FrameLayout cast happens here, after every required id was found; the
            // constructor then runs its five unchecked lookups.
            return new CardLayoutBinding((FrameLayout) rootView, cardView, headerLayout, bodyLayout, footerFrame, actionsLayout, detailsLayout, toolbarSection, listLayout, viPanel, scrollView);
        }
        // For example, with panel absent the message ends with the resource name of ViewIds.panel.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is added with addView after inflation rather than by the inflater, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(Layouts.card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
