/*
 * Binds a RelativeLayout search screen made of an edit field, a result card, leading and trailing
 * icons, a progress bar, a RecyclerView and a footer LinearLayout. inflate builds it from
 * LayoutIds.listSearch and hands the root to bind. bind searches for each child by ID in order and
 * builds the binding only when all are found. The first missing child ends the search with a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.view.ViewFinder;

import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.RobotoEditText;

public final class ListSearchBinding {
    private final RelativeLayout root;
    public final RobotoEditText searchInput;
    public final CardView resultCard;
    public final ColorFilterImageView leadingIcon;
    public final ColorFilterImageView trailingIcon;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * Not a separate child: bind fills this with the root view itself, so contentLayout and
     * getRoot return the same object.
     */
    public final RelativeLayout contentLayout;
    public final LinearLayout footerLayout;
    private ListSearchBinding(RelativeLayout root, RobotoEditText searchInput,
            CardView resultCard, ColorFilterImageView leadingIcon,
            ColorFilterImageView trailingIcon, ProgressBar progressBar,
            RecyclerView recyclerView, RelativeLayout contentLayout,
            LinearLayout footerLayout) {
        this.root = root;
        this.searchInput = searchInput;
        this.resultCard = resultCard;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ListSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent; inflating with attachToRoot false keeps the
     * returned view equal to the layout root that bind expects.
     */
    public static ListSearchBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listSearch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListSearchBinding bind(View rootView) {
        int id;
        // id is set before each search, so a break reports the ID that failed. For example, if
        // searchInput through recyclerView are found but footerLayout is not, id holds
        // ViewIds.footerLayout at the break.
        missingId: {
            id = ViewIds.searchInput;
            RobotoEditText searchInput = ViewFinder.find(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = ViewIds.resultCard;
            CardView resultCard = ViewFinder.find(rootView, id);
            if (resultCard == null) {
                break missingId;
            }

            id = ViewIds.leadingIcon;
            ColorFilterImageView leadingIcon = ViewFinder.find(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = ViewIds.trailingIcon;
            ColorFilterImageView trailingIcon = ViewFinder.find(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewFinder.find(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewFinder.find(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // contentLayout comes from casting the root, not from a lookup, so this step never
            // breaks the block and id still holds ViewIds.recyclerView. A root that is not a
            // RelativeLayout throws ClassCastException here, before footerLayout is searched.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = ViewIds.footerLayout;
            LinearLayout footerLayout = ViewFinder.find(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            return new ListSearchBinding((RelativeLayout) rootView, searchInput, resultCard,
                    leadingIcon, trailingIcon, progressBar, recyclerView, contentLayout,
                    footerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                                                   rootView.getResources().
                                                           getResourceName(id)
        ));
    }

}
