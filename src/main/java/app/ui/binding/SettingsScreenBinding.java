/*
 * Binds the settings screen layout to its toolbar, two switches, a list, an image, two dividers,
 * four text views and a sticky button. inflate loads LayoutIds.settingsScreen, optionally attaches
 * it, and passes the root to bind. bind checks each child in sequence and builds the binding only
 * when all are present. The root is cast to ConstraintLayout once and stored twice, as the private
 * root and as container. On failure, the error reports the first id that could not be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.SimpleToolBar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import mqui.customview.MqStickyButton;

/**
 * Holds the settings screen views, rooted at a ConstraintLayout. container is the same object
 * as the root.
 */
public final class SettingsScreenBinding {
    private final ConstraintLayout rootView;

    public final MqStickyButton stickyButton;

    public final ConstraintLayout container;

    /**
     * Found under ViewIds.firstDivider; editCashFlowDivider2 comes from ViewIds.secondDivider.
     */
    public final View firstDivider;

    public final View editCashFlowDivider2;

    public final ColorFilterImageView image;

    /**
     * Found under ViewIds.settingsItemList.
     */
    public final RecyclerView rvSelectAccount;

    /**
     * Found under ViewIds.firstSwitch; secondSwitch comes from ViewIds.secondSwitch.
     */
    public final SwitchMaterial switchShowForecast;

    public final SwitchMaterial secondSwitch;

    public final SimpleToolBar toolbar;

    /**
     * Found under ViewIds.settingsTitleText.
     */
    public final RobotoTextView txtShowForecast;

    public final RobotoTextView subtitleText;

    public final RobotoTextView bodyText;

    public final RobotoTextView footerText;

    /**
     * bind passes the same ConstraintLayout for rootView and container.
     */
    private SettingsScreenBinding(ConstraintLayout rootView, MqStickyButton stickyButton,
            ConstraintLayout container, View firstDivider, View editCashFlowDivider2,
            ColorFilterImageView image, RecyclerView rvSelectAccount, SwitchMaterial switchShowForecast,
            SwitchMaterial secondSwitch, SimpleToolBar toolbar, RobotoTextView txtShowForecast,
            RobotoTextView subtitleText, RobotoTextView bodyText, RobotoTextView footerText) {
        this.rootView = rootView;
        this.stickyButton = stickyButton;
        this.container = container;
        this.firstDivider = firstDivider;
        this.editCashFlowDivider2 = editCashFlowDivider2;
        this.image = image;
        this.rvSelectAccount = rvSelectAccount;
        this.switchShowForecast = switchShowForecast;
        this.secondSwitch = secondSwitch;
        this.toolbar = toolbar;
        this.txtShowForecast = txtShowForecast;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SettingsScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; addView attaches the root
     * afterward when requested, so bind always gets the inflated root.
     */
    public static SettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settingsScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up thirteen children in a fixed order and stops at the first null. The list and title
     * use the ids settingsItemList and settingsTitleText, not the shared rvSelectAccount and txtShowForecast
     * ids used by CardListBinding.
     */
    public static SettingsScreenBinding bind(View rootView) {
        int id;
        id = ViewIds.stickyButton;
        MqStickyButton stickyButton = (MqStickyButton)ViewFinder.find(rootView, id);
        if (stickyButton != null) {
            // Unlike the other bindings' root casts, this one runs right after the first lookup. A
            // root that is not a ConstraintLayout throws ClassCastException as soon as the sticky
            // button exists, before any other child is checked.
            ConstraintLayout container = (ConstraintLayout)rootView;
            id = ViewIds.firstDivider;
            View firstDivider = ViewFinder.find(rootView, id);
            if (firstDivider != null) {
                id = ViewIds.secondDivider;
                View editCashFlowDivider2 = ViewFinder.find(rootView, id);
                if (editCashFlowDivider2 != null) {
                    id = ViewIds.image;
                    ColorFilterImageView image = (ColorFilterImageView)ViewFinder.find(rootView, id);
                    if (image != null) {
                        id = ViewIds.settingsItemList;
                        RecyclerView rvSelectAccount = (RecyclerView) ViewFinder.find(rootView, id);
                        if (rvSelectAccount != null) {
                            id = ViewIds.firstSwitch;
                            SwitchMaterial switchShowForecast = (SwitchMaterial)ViewFinder.find(rootView, id);
                            if (switchShowForecast != null) {
                                id = ViewIds.secondSwitch;
                                SwitchMaterial secondSwitch = (SwitchMaterial)ViewFinder.find(rootView, id);
                                if (secondSwitch != null) {
                                    id = ViewIds.toolbar;
                                    SimpleToolBar toolbar = (SimpleToolBar)ViewFinder.find(rootView, id);
                                    if (toolbar != null) {
                                        id = ViewIds.settingsTitleText;
                                        RobotoTextView txtShowForecast = (RobotoTextView)ViewFinder.find(rootView, id);
                                        if (txtShowForecast != null) {
                                            id = ViewIds.subtitleText;
                                            RobotoTextView subtitleText = (RobotoTextView)ViewFinder.find(rootView, id);
                                            if (subtitleText != null) {
                                                id = ViewIds.bodyText;
                                                RobotoTextView bodyText = (RobotoTextView)ViewFinder.find(rootView, id);
                                                if (bodyText != null) {
                                                    id = ViewIds.footerText;
                                                    RobotoTextView footerText = (RobotoTextView)ViewFinder.find(rootView, id);
                                                    if (footerText != null) {
                                                        // container is passed twice, filling both the root
                                                        // and the container parameters.
                                                        return new SettingsScreenBinding(container, stickyButton, container, firstDivider, editCashFlowDivider2, image, rvSelectAccount, switchShowForecast, secondSwitch, toolbar, txtShowForecast, subtitleText, bodyText, footerText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with every view up to the toolbar present but no title text, id is
        // ViewIds.settingsTitleText here.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
