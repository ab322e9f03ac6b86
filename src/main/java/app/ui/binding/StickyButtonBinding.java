/*
 * Binds a layout whose root is a RelativeLayout and which contains a MqStickyButton, an icon image
 * and two text views. Both inflate overloads build the view from stickyButtonLayout and pass it to
 * bind. bind resolves the four IDs in order and returns a holder only if each one is found.
 * getRoot and getRootView both return the same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import mqui.customview.MqStickyButton;

public final class StickyButtonBinding {
    private final RelativeLayout rootView;

    /**
     * The sticky button is looked up first, so a layout without it fails before any other ID is
     * tried.
     */
    public final MqStickyButton stickyButton;

    public final ColorFilterImageView imageView;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    private StickyButtonBinding(RelativeLayout rootView, MqStickyButton stickyButton,
            ColorFilterImageView imageView, RobotoTextView titleText, RobotoTextView subtitleText) {
        this.rootView = rootView;
        this.stickyButton = stickyButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * For example, if stickyButton and stickyButtonIcon are present but stickyTitle is not, id is
     * stickyTitle when the chain breaks. The exception message names that resource, and
     * stickySubtitle is never checked.
     */
    public static StickyButtonBinding bind(View view) {
        int id;
        id = ViewIds.stickyButton;
        MqStickyButton stickyButton = ViewBindings.findChildViewById(view, id);
        if (stickyButton != null) {
            id = ViewIds.stickyButtonIcon;
            ColorFilterImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.stickyTitle;
                RobotoTextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = ViewIds.stickySubtitle;
                    RobotoTextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // The root is cast to RelativeLayout only after all four lookups succeed.
                        // A view with a wrong root type and a missing child therefore reports the
                        // missing child.
                        return new StickyButtonBinding((RelativeLayout) view, stickyButton, imageView, titleText, subtitleText);
                    }
                }
            }
        }
        // Uses the resource name of the failed ID so that the message identifies the view rather
        // than a raw integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StickyButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickyButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached makes bind receive the layout root rather than the parent. If
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutIds.stickyButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
