package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.airbnb.lottie.LottieAnimationView;

import app.resources5.ViewIds;

/**
 * Binding for the animated status layout. The container field and the root view are the same
 * LinearLayout object.
 */
public final class LottieStatusBinding {
    private final LinearLayout rootView;

    public final View divider;

    public final LottieAnimationView animationView;

    public final LinearLayout container;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    public final RobotoTextView bodyText;

    private LottieStatusBinding(LinearLayout rootView, View divider,
            LottieAnimationView animationView, LinearLayout container, RobotoTextView titleText,
            RobotoTextView subtitleText, RobotoTextView bodyText) {
        this.rootView = rootView;
        this.divider = divider;
        this.animationView = animationView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }

    public static LottieStatusBinding bind(View view) {
        int id;
        // The divider is checked first, so a layout missing several children reports the divider
        // before the animation view.
        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ViewIds.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
            if (animationView != null) {
                // The root itself is the container, so it is cast rather than looked up. A root
                // that is not a LinearLayout throws ClassCastException here, before the title
                // lookup runs.
                LinearLayout container = (LinearLayout) view;
                id = ViewIds.statusTitle;
                RobotoTextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.statusSubtitle;
                    RobotoTextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = ViewIds.statusBody;
                        RobotoTextView bodyText = ViewBindings.findChildViewById(view, id);
                        if (bodyText != null) {
                            return new LottieStatusBinding((LinearLayout) view, divider, animationView, container, titleText, subtitleText, bodyText);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
