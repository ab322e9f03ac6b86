package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link FlexInputBinding} object.
 */
public final class FlexInputBinding {
    private final LinearLayout root;

    /**
     * {@link AppCompatImageView} view with ID {@code flexIconId}.
     */
    public final AppCompatImageView imgSearch;

    /**
     * {@link FlexboxLayout} view with ID {@code tagsId}.
     */
    public final FlexboxLayout tagsGroupFlexbox;

    /**
     * {@link View} view with ID {@code separatorId}.
     */
    public final View tagsInputDivider;

    /**
     * {@link TextInputEditText} view with ID {@code flexInputId}.
     */
    public final TextInputEditText tagsInputEditText;

    private FlexInputBinding(LinearLayout root, AppCompatImageView imgSearch,
                             FlexboxLayout tagsGroupFlexbox, View tagsInputDivider, TextInputEditText tagsInputEditText) {
        this.root = root;
        this.imgSearch = imgSearch;
        this.tagsGroupFlexbox = tagsGroupFlexbox;
        this.tagsInputDivider = tagsInputDivider;
        this.tagsInputEditText = tagsInputEditText;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link FlexInputBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static FlexInputBinding bind(View rootView) {
        // id tracks the current lookup. When one returns null, the nested ifs fall through and the
        // exception below names that ID. Lookups run imgSearch, tagsGroupFlexbox, tagsInputDivider, tagsInputEditText.
        int id = ViewIds.imgSearch;
        final AppCompatImageView imgSearch = (AppCompatImageView) ViewFinder.find(rootView, id);
        if (imgSearch != null) {
            id = ViewIds.tagsGroupFlexbox;
            final FlexboxLayout tagsGroupFlexbox = (FlexboxLayout) ViewFinder.find(rootView, id);
            if (tagsGroupFlexbox != null) {
                id = ViewIds.tagsInputDivider;
                // tagsInputDivider is kept as a plain View, so a view of any type with that ID satisfies
                // it.
                final View tagsInputDivider = ViewFinder.find(rootView, id);
                if (tagsInputDivider != null) {
                    id = ViewIds.tagsInputEditText;
                    final TextInputEditText tagsInputEditText = (TextInputEditText) ViewFinder.find(rootView, id);
                    if (tagsInputEditText != null) {
                        // The root cast runs only after all four views are found. A root of
                        // another type throws ClassCastException here.
                        return new FlexInputBinding((LinearLayout) rootView, imgSearch, tagsGroupFlexbox, tagsInputDivider, tagsInputEditText);
                    }
                }
            }
        }

        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflate a new instance of {@link FlexInputBinding}.
     *
     * @param inflater used to inflate the layout.
     * @param parent optional view to be the parent of the views in the layout.
     * @param attachToParent boolean indicating whether the views should be
     * attached to parent or not.
     * @return an instance of {@link FlexInputBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static FlexInputBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        // The parent supplies layout params only. The view is attached with addView when
        // attachToParent is true, which requires a non-null parent.
        final View view = inflater.inflate(LayoutIds.flexInput, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after attaching, so a missing view throws with the view already added to
        // parent.
        return bind(view);
    }
}
