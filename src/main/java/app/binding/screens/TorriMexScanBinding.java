/*
 * Finds the three required child views of a scan row under its LinearLayout root and keeps them in
 * final public fields. bind looks the views up with ViewFinder.findChildViewById in a fixed order:
 * icon, dateText, then descriptionText. It moves on only while each view is found, and builds the
 * binding only when all three are present.
 */
package app.binding.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.valrevan.R;

import viewbinding.ViewFinder;

/**
 * Binds one scan row: its icon, date and description.
 */
public final class TorriMexScanBinding {

    private final LinearLayout root;

    public final ImageView icon;

    public final TextView dateText;

    public final TextView descriptionText;

    private TorriMexScanBinding(
            final LinearLayout root,
            final ImageView icon,
            final TextView dateText,
            final TextView descriptionText
    ) {
        this.root = root;
        this.icon = icon;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TorriMexScanBinding bind(final View rootView) {
        int id = R.id.icon;
        ImageView icon = ViewFinder.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.dateText;
            TextView dateText = ViewFinder.findChildViewById(rootView, id);
            if (dateText != null) {
                id = R.id.descriptionText;
                TextView descriptionText = ViewFinder.findChildViewById(rootView, id);
                if (descriptionText != null) {
                    return new TorriMexScanBinding((LinearLayout) rootView, icon, dateText, descriptionText);
                }
            }
        }
        // Reached when a lookup returned null, with id still holding that lookup's id. For
        // example, with icon found but dateText missing, the message names R.id.dateText.
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
