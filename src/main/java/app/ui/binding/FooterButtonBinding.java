/*
 * Wraps a FrameLayout root and the single MqButton found under ViewIds.footerAction. bind throws
 * NullPointerException naming the id when the button is absent, and ClassCastException when the
 * root is not a FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import app.resources5.ViewIds;
import mqui.customview.MqButton;
import viewbinding.ViewFinder;

public final class FooterButtonBinding {
    
    private final FrameLayout rootView;

    public final MqButton actionButton;
    
    private FooterButtonBinding(FrameLayout rootView, MqButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    public static FooterButtonBinding bind(View rootView) {
        final int actionButton = ViewIds.footerAction;
        MqButton action = (MqButton) ViewFinder.findChildViewById(rootView, actionButton);
        if (action == null) {
            throw new NullPointerException(missingId(rootView, actionButton));
        }
        // The root is cast only after the button lookup succeeds.
        return new FooterButtonBinding((FrameLayout) rootView, action);
    }
    
    public FrameLayout getRoot() {
        return rootView;
    }

    private static String missingId(View root, int id) {
        return "Missing required view with ID: " + root.getResources().getResourceName(id);
    }
}
