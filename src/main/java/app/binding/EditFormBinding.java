/*
 * Binds the views of the Layouts.editForm layout to typed final fields, so callers reach each
 * child without looking it up again. Either call inflate, which creates the view tree and hands it
 * to bind, or call bind on a tree that is already inflated. bind resolves eight ids in a fixed
 * order and either builds the binding or throws an exception naming the first id it could not
 * find. The root is kept privately and returned unchanged by both getRootView and getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.PayeeFloatingActionButton;
import au.com.valrevan.widget.RobotoEditText;

import mqui.customview.MqStickyButton;

import res.Layouts;
import res.ViewIds;
import views.ViewFinder;

public final class EditFormBinding {
    /**
     * Root of the bound tree. bind casts it to FrameLayout only when it builds the binding, after
     * every lookup has succeeded.
     */
    private final FrameLayout rootView;
    public final RobotoEditText etEft;
    public final ColorFilterImageView iconImage;
    public final ConstraintLayout layoutEftContainer;
    public final RelativeLayout actionLayout;
    public final MqStickyButton stickyButton;
    public final PayeeFloatingActionButton payeeFab;
    public final RobotoTextView titleText;
    /**
     * Filled from the view with id ViewIds.subtitleText rather than from an id matching this
     * field's name.
     */
    public final RobotoTextView txtError;

    private EditFormBinding(FrameLayout rootView, RobotoEditText etEft, ColorFilterImageView iconImage, ConstraintLayout layoutEftContainer, RelativeLayout actionLayout, MqStickyButton stickyButton, PayeeFloatingActionButton payeeFab, RobotoTextView titleText, RobotoTextView txtError) {
        this.rootView = rootView;
        this.etEft = etEft;
        this.iconImage = iconImage;
        this.layoutEftContainer = layoutEftContainer;
        this.actionLayout = actionLayout;
        this.stickyButton = stickyButton;
        this.payeeFab = payeeFab;
        this.titleText = titleText;
        this.txtError = txtError;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Returns the same object as getRootView.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent with attachToRoot false, so parent can supply layout parameters,
     * then adds the view itself when attachToParent is true. In that case parent must be non-null
     * or addView throws. The one-argument overload passes a null parent, so no parent layout
     * parameters are generated.
     */
    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.editForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes id before it searches, so when a lookup returns null the break leaves id
     * holding exactly that view's id. Example: if both the icon and the title are absent, the
     * break happens at the icon check and the message names ViewIds.iconImage. Only a null result
     * is caught; a view of the wrong type fails its cast with ClassCastException instead.
     */
    public static EditFormBinding bind(View rootView) {
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = ViewIds.editInputField;
            RobotoEditText etEft = (RobotoEditText) ViewFinder.find(rootView, id);
            if (etEft == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ColorFilterImageView iconImage = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.inputContainer;
            ConstraintLayout layoutEftContainer = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (layoutEftContainer == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            RelativeLayout actionLayout = (RelativeLayout) ViewFinder.find(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ViewIds.stickyButton;
            MqStickyButton stickyButton = (MqStickyButton) ViewFinder.find(rootView, id);
            if (stickyButton == null) {
                break missingId;
            }

            id = ViewIds.payeeFab;
            PayeeFloatingActionButton payeeFab = (PayeeFloatingActionButton) ViewFinder.find(rootView, id);
            if (payeeFab == null) {
                break missingId;
            }

            id = ViewIds.editTitle;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            RobotoTextView txtError = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view. The root cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new EditFormBinding((FrameLayout) rootView, etEft, iconImage, layoutEftContainer, actionLayout, stickyButton, payeeFab, titleText, txtError);
        }
        // getResourceName turns the numeric id into its package:type/name form so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
