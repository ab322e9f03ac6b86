/*
 * Holds typed references to a search layout made of a card, a search container with its field and
 * icons, a header, a footer, a result list and two text views. inflate and inflateAndAttach create
 * LayoutIds.recyclerSearch and pass the root to bind. bind looks up eleven required children in
 * order and stops at the first one missing with a NullPointerException naming its resource. The
 * root must be a ConstraintLayout and is exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.RobotoEditText;

public final class RecyclerSearchBinding {

    public final CardView cardView;
    /**
     * Found at ViewIds.searchContainer, not at an ID named container.
     */
    public final ConstraintLayout container;
    public final RobotoEditText searchField;
    public final ColorFilterImageView searchIcon;
    public final ImageView badgeIcon;
    public final ColorFilterImageView menuIcon;
    public final ConstraintLayout footer;
    public final LinearLayout header;
    public final RecyclerView resultList;
    public final RobotoTextView titleText;
    public final RobotoTextView subtitleText;

    /**
     * The view handed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;

    private RecyclerSearchBinding(
            ConstraintLayout root,
            CardView cardView,
            ConstraintLayout container,
            RobotoEditText searchField,
            ColorFilterImageView searchIcon,
            ImageView badgeIcon,
            ColorFilterImageView menuIcon,
            ConstraintLayout footer,
            LinearLayout header,
            RecyclerView resultList,
            RobotoTextView titleText,
            RobotoTextView subtitleText) {
        this.root = root;
        this.cardView = cardView;
        this.container = container;
        this.searchField = searchField;
        this.searchIcon = searchIcon;
        this.badgeIcon = badgeIcon;
        this.menuIcon = menuIcon;
        this.footer = footer;
        this.header = header;
        this.resultList = resultList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The lookup order fixes which ID is reported when several views are absent, since the first
     * failure ends the method.
     */
    public static RecyclerSearchBinding bind(View rootView) {
        // Holds the ID of the current lookup, so after a break it names the failed view. Example:
        // with cardView found and ViewIds.searchContainer yielding null, the message is built from
        // ViewIds.searchContainer.
        int id;
        // A break here skips the constructor and falls through to the throw after the block.
        missingId:
        {
            id = ViewIds.cardView;
            final CardView cardView = (CardView) ViewFinder.findChildView(rootView, id);
            if (cardView == null) break missingId;

            id = ViewIds.searchContainer;
            final ConstraintLayout container =
                    (ConstraintLayout) ViewFinder.findChildView(rootView, id);
            if (container == null) break missingId;

            id = ViewIds.searchField;
            final RobotoEditText searchField = (RobotoEditText) ViewFinder.findChildView(rootView, id);
            if (searchField == null) break missingId;

            id = ViewIds.searchIcon;
            final ColorFilterImageView searchIcon =
                    (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
            if (searchIcon == null) break missingId;

            id = ViewIds.badgeIcon;
            final ImageView badgeIcon = (ImageView) ViewFinder.findChildView(rootView, id);
            if (badgeIcon == null) break missingId;

            id = ViewIds.menuIcon;
            final ColorFilterImageView menuIcon =
                    (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
            if (menuIcon == null) break missingId;

            id = ViewIds.footer;
            final ConstraintLayout footer = (ConstraintLayout) ViewFinder.findChildView(rootView, id);
            if (footer == null) break missingId;

            id = ViewIds.header;
            final LinearLayout header = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (header == null) break missingId;

            id = ViewIds.resultList;
            final RecyclerView resultList = (RecyclerView) ViewFinder.findChildView(rootView, id);
            if (resultList == null) break missingId;

            id = ViewIds.titleText;
            final RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds.subtitleText;
            final RobotoTextView subtitleText =
                    (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (subtitleText == null) break missingId;

            // Runs only when all eleven views exist. A root that is not a ConstraintLayout fails
            // the cast with ClassCastException.
            return new RecyclerSearchBinding(
                    (ConstraintLayout) rootView,
                    cardView,
                    container,
                    searchField,
                    searchIcon,
                    badgeIcon,
                    menuIcon,
                    footer,
                    header,
                    resultList,
                    titleText,
                    subtitleText);
        }
        // getResourceName expands the integer ID to its full resource name, and throws
        // Resources.NotFoundException if the ID is unknown.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * With no parent the inflater cannot build layout params for the root, so its layout_
     * attributes are not applied and the view stays detached.
     */
    public static RecyclerSearchBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static RecyclerSearchBinding inflateAndAttach(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When given, the parent only supplies layout params here. Attaching happens separately so
        // that bind gets the inflated root. A null parent with attachToParent true fails at
        // addView.
        final View root = inflater.inflate(LayoutIds.recyclerSearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
