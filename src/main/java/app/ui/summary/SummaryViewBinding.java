/*
 * Inflates the summary layout and keeps typed references to its sticky button, image, title and
 * subtitle views, along with the root ConstraintLayout. inflate builds the view tree, optionally
 * adds it to a parent, then passes it to bind. bind looks up each required ID in turn and, if any
 * lookup returns null, throws a NullPointerException naming the first missing ID.
 */
package app.ui.summary;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;

import mqui.customview.MqStickyButton;

import g3.a_2;

public final class SummaryViewBinding {
    public final MqStickyButton btnAgree;

    public final ImageView imageView;

    private final ConstraintLayout rootView;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    private SummaryViewBinding(ConstraintLayout rootView, MqStickyButton stickyButton,
            ImageView imageView, RobotoTextView titleText, RobotoTextView subtitleText) {
        this.rootView = rootView;
        this.btnAgree = stickyButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SummaryViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SummaryViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false and then added to the parent afterwards,
        // so the returned root is always the inflated layout itself. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(LayoutIds.summary_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SummaryViewBinding bind(View rootView) {
        // id is updated before each lookup, so after a break it still holds the ID of the view
        // that was not found.
        int id;
        missingId: {
            id = ViewIds.sticky_button;
            MqStickyButton stickyButton = (MqStickyButton) a_2.a(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.image_view;
            ImageView imageView = (ImageView) a_2.a(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            RobotoTextView titleText = (RobotoTextView) a_2.a(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitle_text;
            RobotoTextView subtitleText = (RobotoTextView) a_2.a(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new SummaryViewBinding((ConstraintLayout) rootView, stickyButton, imageView, titleText,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
