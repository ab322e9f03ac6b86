/*
 * Binds the content pane's title, action button and body text onto an existing ConstraintLayout.
 * No inflate is offered, so the view must already exist. The root serves both as the value getRoot
 * returns and as the contentLayout field, so the two references are always the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;
import viewbinding.ViewFinder;

public final class ContentPaneBinding {
    
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final RobotoTextView bodyText;
    public final RobotoButton actionButton;
    public final RobotoTextView titleText;
    
    private ContentPaneBinding(ConstraintLayout rootView,
                                    RobotoTextView titleText, RobotoButton actionButton,
                                    ConstraintLayout contentLayout, RobotoTextView bodyText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.bodyText = bodyText;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is title, action, then a cast of the root, then body; the first failure stops
     * binding.
     */
    public static ContentPaneBinding bind(View rootView) {
        final int titleTextId = ViewIds.paneTitle;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException(missingId(rootView, titleTextId));
        }
        final int actionButtonId = ViewIds.paneAction;
        RobotoButton actionButton = (RobotoButton) ViewFinder.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException(missingId(rootView, actionButtonId));
        }
        // The root view doubles as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // The root cast has already run at this point. A root of the wrong type that has title and
        // action ids fails with ClassCastException before the body is looked up.
        final int bodyTextId = ViewIds.paneBody;
        RobotoTextView bodyText = (RobotoTextView) ViewFinder.findChildViewById(rootView, bodyTextId);
        if (bodyText == null) {
            throw new NullPointerException(missingId(rootView, bodyTextId));
        }
        // contentLayout is passed twice, once as the root and once as the public field.
        return new ContentPaneBinding(contentLayout,
                                      titleText,
                                      actionButton,
                                      contentLayout,
                                      bodyText);
    }

    private static String missingId(View root, int id) {
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
