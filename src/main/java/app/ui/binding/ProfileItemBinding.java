package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

/**
 * A layout binding class used to access the views of a layout
 * and instantiate a {@link ProfileItemBinding} object.
 */
public final class ProfileItemBinding {
    private final LinearLayout root;

    /**
     * {@link ItemBinding} view with ID {@code includedId}.
     */
    public final ItemBinding included;

    /**
     * {@link ImageView} view with ID {@code profileIconId}.
     */
    public final ImageView icon;

    /**
     * {@link ColorFilterImageView} view with ID {@code arrowId}.
     */
    public final ColorFilterImageView arrow;

    /**
     * The root {@link LinearLayout} of the layout.
     */
    public final LinearLayout container;

    /**
     * {@link LinearLayout} view with ID {@code detailsPanelId}.
     */
    public final LinearLayout detailsPanel;

    /**
     * {@link RobotoTextView} view with ID {@code titleTextId}.
     */
    public final RobotoTextView titleText;

    /**
     * {@link RobotoTextView} view with ID {@code subtitleTextId}.
     */
    public final RobotoTextView subtitleText;

    /**
     * {@link RobotoTextView} view with ID {@code valueTextId}.
     */
    public final RobotoTextView valueText;

    /** The TFN status row's views (TfnStatusEditViewHolder); looked up when the layout has them. */
    public ImageView imgLeftIcon;

    public android.widget.TextView txtSubValue;

    public ImageView imgPencil;

    private ProfileItemBinding(LinearLayout root, ItemBinding included,
                               ImageView icon, ColorFilterImageView arrow,
                               LinearLayout container, LinearLayout detailsPanel,
                               RobotoTextView titleText, RobotoTextView subtitleText,
                               RobotoTextView valueText) {
        this.root = root;
        this.included = included;
        this.icon = icon;
        this.arrow = arrow;
        this.container = container;
        this.detailsPanel = detailsPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * Bind the views in {@link #root this binding}.
     * @param rootView the root view of the layout.
     * @return an instance of {@link ProfileItemBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     * @throws NullPointerException if any of the required views in the layout are missing.
     */
    public static ProfileItemBinding bind(View rootView) {
        // id tracks each lookup so the exception below names the first missing view. The included
        // item is looked up first.
        int id = ViewIds.includedId;
        final View included = ViewFinder.find(rootView, id);
        if (included != null) {
            // The included layout is bound as soon as it is found. An exception from
            // ItemBinding.bind propagates before the remaining views are checked.
            final ItemBinding includedBinding = ItemBinding.bind(included);
            id = ViewIds.profileIconId;
            final ImageView icon = (ImageView) ViewFinder.find(rootView, id);
            if (icon != null) {
                id = ViewIds.arrowId;
                final ColorFilterImageView arrow = (ColorFilterImageView) ViewFinder.find(rootView, id);
                if (arrow != null) {
                    // The root is cast midway, after the included item, icon and arrow are found.
                    // A root that is not a LinearLayout throws ClassCastException here, while a
                    // missing view later in the chain still gives the missing-view message. Root
                    // and container are the same object.
                    final LinearLayout container = (LinearLayout) rootView;
                    id = ViewIds.detailsPanelId;
                    final LinearLayout detailsPanel = (LinearLayout) ViewFinder.find(rootView, id);
                    if (detailsPanel != null) {
                        id = ViewIds.titleTextId;
                        final RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
                        if (titleText != null) {
                            id = ViewIds.subtitleTextId;
                            final RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
                            if (subtitleText != null) {
                                id = ViewIds.valueTextId;
                                final RobotoTextView valueText = (RobotoTextView) ViewFinder.find(rootView, id);
                                if (valueText != null) {
                                    // container is passed twice, once as the private root and once
                                    // as the public container field.
                                    final ProfileItemBinding binding = new ProfileItemBinding(container, includedBinding, icon, arrow,
                                            container, detailsPanel, titleText, subtitleText, valueText);
                                    binding.imgLeftIcon = (ImageView) ViewFinder.find(rootView, au.com.valrevan.R.id.tfnImgLeftIcon);
                                    binding.txtSubValue = (android.widget.TextView) ViewFinder.find(rootView, au.com.valrevan.R.id.tfnTxtSubValue);
                                    binding.imgPencil = (ImageView) ViewFinder.find(rootView, au.com.valrevan.R.id.tfnImgPencil);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only on a null lookup. getResourceName throws
        // Resources.NotFoundException instead if id has no resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * Inflate a new instance of {@link ProfileItemBinding}.
     *
     * @param inflater used to inflate the layout.
     * @param parent optional view to be the parent of the views in the layout.
     * @param attachToParent boolean indicating whether the views should be
     * attached to parent or not.
     * @return an instance of {@link ProfileItemBinding} that provides access to the
     * views in the {@link #bind bound} layout.
     */
    public static ProfileItemBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
        // The parent provides layout params only. attachToParent true with a null parent throws
        // NullPointerException at addView.
        final View view = inflater.inflate(LayoutIds.profileItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after attaching, so a missing view throws with the view already inside parent.
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
