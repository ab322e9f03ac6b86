/*
 * Holds typed references to the children of the flipper form layout. Two of them are nested
 * bindings for included sub-layouts rather than plain views. inflate creates the view tree and
 * passes it to bind, which resolves sixteen children in order. bind delegates the two included
 * sections to ProgressTrackerBinding.bind and ImageRowBinding.bind before building the instance,
 * and all references are final once constructed.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import app.resources.Ids;
import app.resources.Layouts;
import au.com.valrevan.banking.ntb.view.NtbCheckboxLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqHelpText;
import mqui.customview.MqStickyButton;
import viewbinding.ViewFinder;

/**
 * View references for an inflated layout, looked up by ID.
 */
public final class FlipperFormBinding {

    public final LinearLayout headerLayout;
    /**
     * firstCheckbox and secondCheckbox come from Ids.firstOption and Ids.secondOption,
     * footerLayout from Ids.detailsLayout, and progressBar from Ids.loadingProgress.
     */
    public final NtbCheckboxLayout firstCheckbox;
    public final NtbCheckboxLayout secondCheckbox;
    public final ViewFlipper contentFlipper;
    public final LinearLayout footerLayout;
    /**
     * A binding object, not a view: it wraps the child found under Ids.footer and exposes that
     * sub-layout's own views.
     */
    public final ProgressTrackerBinding sectionOne;
    public final CardView summaryCard;
    /**
     * Likewise a binding, wrapping the child found under Ids.imageRow.
     */
    public final ImageRowBinding sectionTwo;
    public final ProgressBar progressBar;
    public final NestedScrollView scrollView;
    public final ErrorStatusView errorStatus;
    public final MqStickyButton submitButton;
    private final FrameLayout rootView;
    /**
     * titleText, subtitleText, helpText and noteText are filled from Ids.headingText,
     * Ids.subheadingText, Ids.helpMessage and Ids.footnoteText.
     */
    public final RobotoTextView titleText;
    public final RobotoTextView subtitleText;
    public final MqHelpText helpText;
    public final RobotoTextView noteText;
    /**
     * Private; only bind calls it, passing the two section bindings in the slots where their
     * included layouts sit in the lookup order.
     */
    private FlipperFormBinding(
        FrameLayout frameLayout, LinearLayout linearLayout,
        NtbCheckboxLayout ntbCheckboxLayout, NtbCheckboxLayout ntbCheckboxLayout2,
        ViewFlipper viewFlipper, LinearLayout linearLayout2,
        ProgressTrackerBinding progressTrackerBinding,
        CardView cardView, ImageRowBinding imageRowBinding,
        ProgressBar progressBar, NestedScrollView nestedScrollView,
        ErrorStatusView errorStatusView, MqStickyButton mqStickyButton,
        RobotoTextView robotoTextView, RobotoTextView robotoTextView2,
        MqHelpText mqHelpText, RobotoTextView robotoTextView3
    ) {
        this.rootView = frameLayout;
        this.headerLayout = linearLayout;
        this.firstCheckbox = ntbCheckboxLayout;
        this.secondCheckbox = ntbCheckboxLayout2;
        this.contentFlipper = viewFlipper;
        this.footerLayout = linearLayout2;
        this.sectionOne = progressTrackerBinding;
        this.summaryCard = cardView;
        this.sectionTwo = imageRowBinding;
        this.progressBar = progressBar;
        this.scrollView = nestedScrollView;
        this.errorStatus = errorStatusView;
        this.submitButton = mqStickyButton;
        this.titleText = robotoTextView;
        this.subtitleText = robotoTextView2;
        this.helpText = mqHelpText;
        this.noteText = robotoTextView3;
    }

    /**
     * Uses the same stepwise pattern as the other bindings: i is set before each lookup, and the
     * first null drops through to the throw. For example, if the flipper is found but nothing
     * exists under Ids.detailsLayout, the message names detailsLayout.
     */
    public static FlipperFormBinding bind(View view) {
        int i = Ids.headerLayout;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
        if (linearLayout != null) {
            i = Ids.firstOption;
            NtbCheckboxLayout ntbCheckboxLayout = (NtbCheckboxLayout) ViewFinder.findChildViewById(view, i);
            if (ntbCheckboxLayout != null) {
                i = Ids.secondOption;
                NtbCheckboxLayout ntbCheckboxLayout2 = (NtbCheckboxLayout) ViewFinder.findChildViewById(view, i);
                if (ntbCheckboxLayout2 != null) {
                    i = Ids.contentFlipper;
                    ViewFlipper viewFlipper = (ViewFlipper) ViewFinder.findChildViewById(view, i);
                    if (viewFlipper != null) {
                        i = Ids.detailsLayout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                        if (linearLayout2 != null) {
                            i = Ids.footer;
                            // Fetched as a plain View with no cast, because only its presence is
                            // checked before it is handed to the nested bind.
                            View sectionOneView = ViewFinder.findChildViewById(view, i);
                            if (sectionOneView != null) {
                                // The nested bind runs before the remaining outer lookups. If the
                                // included layout lacks one of its own children, that exception
                                // propagates from here unchanged, and any later missing outer
                                // views are never checked.
                                ProgressTrackerBinding sectionOne = ProgressTrackerBinding.bind(sectionOneView);
                                i = Ids.summaryCard;
                                CardView cardView = (CardView) ViewFinder.findChildViewById(view, i);
                                if (cardView != null) {
                                    i = Ids.imageRow;
                                    View sectionTwoView = ViewFinder.findChildViewById(view, i);
                                    if (sectionTwoView != null) {
                                        // The image row's bind also runs mid-sequence, between the
                                        // summaryCard check and the progress bar check.
                                        ImageRowBinding sectionTwo = ImageRowBinding.bind(sectionTwoView);
                                        i = Ids.loadingProgress;
                                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, i);
                                        if (progressBar != null) {
                                            i = Ids.scrollView;
                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(view, i);
                                            if (nestedScrollView != null) {
                                                i = Ids.errorStatus;
                                                ErrorStatusView errorStatusView = (ErrorStatusView) ViewFinder.findChildViewById(view, i);
                                                if (errorStatusView != null) {
                                                    i = Ids.submitButton;
                                                    MqStickyButton mqStickyButton = (MqStickyButton) ViewFinder.findChildViewById(view, i);
                                                    if (mqStickyButton != null) {
                                                        i = Ids.headingText;
                                                        RobotoTextView robotoTextView = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                        if (robotoTextView != null) {
                                                            i = Ids.subheadingText;
                                                            RobotoTextView robotoTextView2 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                            if (robotoTextView2 != null) {
                                                                i = Ids.helpMessage;
                                                                MqHelpText mqHelpText = (MqHelpText) ViewFinder.findChildViewById(view, i);
                                                                if (mqHelpText != null) {
                                                                    i = Ids.footnoteText;
                                                                    RobotoTextView robotoTextView3 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                                    if (robotoTextView3 != null) {
                                                                        // The root is cast to FrameLayout only after all
                                                                        // sixteen lookups succeed.
                                                                        return new FlipperFormBinding((FrameLayout) view, linearLayout,
                                                                            ntbCheckboxLayout, ntbCheckboxLayout2, viewFlipper, linearLayout2, sectionOne,
                                                                            cardView, sectionTwo, progressBar, nestedScrollView, errorStatusView,
                                                                            mqStickyButton, robotoTextView, robotoTextView2, mqHelpText, robotoTextView3);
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
                    }
                }
            }
        }
        // getResourceName renders i as a resource name. An ID with no resource entry makes it
        // throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and false, so the root gets no parent layout parameters and is returned
     * detached.
     */
    public static FlipperFormBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * viewGroup may be null only while z is false; with z true, addView is called on it right
     * after inflation.
     */
    public static FlipperFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(Layouts.flipperForm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
