/*
 * Holds typed references for a FrameLayout-rooted layout with eighteen required children, among
 * them an SmsCodeView, an ErrorStatusView, a Lottie animation view and seven RobotoTextViews.
 * inflate builds the tree, and bind resolves each child in a fixed order, constructing the binding
 * only when none is missing. The fields never change afterwards.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources.Ids;
import app.resources.Layouts;
import au.com.valrevan.authentication.view.SmsCodeView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.ErrorStatusView;

import com.airbnb.lottie.LottieAnimationView;

import viewbinding.ViewFinder;

/**
 * View references for an inflated layout, looked up by ID.
 */
public final class SmsVerificationBinding {

    private final FrameLayout rootView;
    /**
     * Typed as plain View, so bind applies no cast and accepts any widget class under Ids.divider.
     */
    public final View dividerView;
    public final LinearLayout layoutContent;
    public final ColorFilterImageView logoImage;
    public final LinearLayout layoutBottomNavigation;
    public final LinearLayout layoutTimeLeft;
    public final LinearLayout layoutSecurityCode;
    public final LinearLayout layoutContentBody;
    public final RelativeLayout overlayLayout;
    public final LottieAnimationView loadingAnimation;
    public final SmsCodeView codeView;
    public final ErrorStatusView statusView;
    /**
     * txtOtpError, txtActionConfirm and txtActionRetry are filled from Ids.messageText,
     * Ids.instructionText and Ids.resendText, and footerText comes from Ids.noteText.
     */
    public final RobotoTextView txtOtpError;
    public final RobotoTextView txtActionConfirm;
    public final RobotoTextView timerText;
    public final RobotoTextView txtActionRetry;
    public final RobotoTextView helpText;
    public final RobotoTextView linkText;
    public final RobotoTextView footerText;

    /**
     * Private constructor. Its nineteen arguments arrive in the order bind lists them, which
     * differs from the field declaration order, so adding a view means updating the signature and
     * the single call together.
     */
    private SmsVerificationBinding(
        FrameLayout frameLayout, View view,
        LinearLayout linearLayout, ColorFilterImageView colorFilterImageView,
        LinearLayout linearLayout2, LinearLayout linearLayout3,
        LinearLayout linearLayout4, LinearLayout linearLayout5,
        RelativeLayout relativeLayout,
        LottieAnimationView lottieAnimationView,
        SmsCodeView smsCodeView, ErrorStatusView errorStatusView,
        RobotoTextView robotoTextView, RobotoTextView robotoTextView2,
        RobotoTextView robotoTextView3, RobotoTextView robotoTextView4,
        RobotoTextView robotoTextView5,
        RobotoTextView robotoTextView6, RobotoTextView robotoTextView7
    ) {
        this.rootView = frameLayout;
        this.dividerView = view;
        this.layoutContent = linearLayout;
        this.logoImage = colorFilterImageView;
        this.layoutContentBody = linearLayout2;
        this.layoutSecurityCode = linearLayout3;
        this.layoutTimeLeft = linearLayout4;
        this.layoutBottomNavigation = linearLayout5;
        this.overlayLayout = relativeLayout;
        this.loadingAnimation = lottieAnimationView;
        this.codeView = smsCodeView;
        this.statusView = errorStatusView;
        this.txtOtpError = robotoTextView;
        this.txtActionConfirm = robotoTextView2;
        this.timerText = robotoTextView3;
        this.txtActionRetry = robotoTextView4;
        this.helpText = robotoTextView5;
        this.linkText = robotoTextView6;
        this.footerText = robotoTextView7;
    }

    /**
     * Checks eighteen IDs one after another, and i always holds the ID of the most recent lookup.
     * For example, if everything up to codeView resolves but nothing exists under Ids.errorStatus,
     * the message names errorStatus.
     */
    public static SmsVerificationBinding bind(View view) {
        int i = Ids.divider;
        // No cast here, matching the View-typed field; only presence is checked.
        View dividerView = ViewFinder.findChildViewById(view, i);
        if (dividerView != null) {
            // layoutContent holds the view found under Ids.content.
            i = Ids.content;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
            if (linearLayout != null) {
                i = Ids.logoImage;
                ColorFilterImageView colorFilterImageView = (ColorFilterImageView) ViewFinder.findChildViewById(view, i);
                if (colorFilterImageView != null) {
                    i = Ids.firstRow;
                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        // layoutSecurityCode holds the view found under Ids.detailsLayout, while layoutContentBody,
                        // layoutTimeLeft and layoutBottomNavigation hold firstRow, thirdRow and fourthRow.
                        i = Ids.detailsLayout;
                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                        if (linearLayout3 != null) {
                            i = Ids.thirdRow;
                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                            if (linearLayout4 != null) {
                                i = Ids.fourthRow;
                                LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                if (linearLayout5 != null) {
                                    i = Ids.overlayLayout;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(view, i);
                                    if (relativeLayout != null) {
                                        i = Ids.loadingAnimation;
                                        // If the layout places another view class under this ID,
                                        // the cast throws ClassCastException rather than the
                                        // missing-view error.
                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(view, i);
                                        if (lottieAnimationView != null) {
                                            i = Ids.codeView;
                                            SmsCodeView smsCodeView = (SmsCodeView) ViewFinder.findChildViewById(view, i);
                                            if (smsCodeView != null) {
                                                i = Ids.errorStatus;
                                                ErrorStatusView errorStatusView = (ErrorStatusView) ViewFinder.findChildViewById(view, i);
                                                if (errorStatusView != null) {
                                                    i = Ids.messageText;
                                                    RobotoTextView robotoTextView = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                    if (robotoTextView != null) {
                                                        i = Ids.instructionText;
                                                        RobotoTextView robotoTextView2 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                        if (robotoTextView2 != null) {
                                                            i = Ids.timerText;
                                                            RobotoTextView robotoTextView3 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                            if (robotoTextView3 != null) {
                                                                i = Ids.resendText;
                                                                RobotoTextView robotoTextView4 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                                if (robotoTextView4 != null) {
                                                                    i = Ids.helpText;
                                                                    RobotoTextView robotoTextView5 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                                    if (robotoTextView5 != null) {
                                                                        i = Ids.linkText;
                                                                        RobotoTextView robotoTextView6 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                                        if (robotoTextView6 != null) {
                                                                            i = Ids.noteText;
                                                                            RobotoTextView robotoTextView7 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                                            if (robotoTextView7 != null) {
                                                                                // The root cast to FrameLayout comes last, after
                                                                                // every child check has passed.
                                                                                return new SmsVerificationBinding((FrameLayout) view, dividerView, linearLayout,
                                                                                    colorFilterImageView, linearLayout2, linearLayout3, linearLayout4, linearLayout5,
                                                                                    relativeLayout, lottieAnimationView, smsCodeView, errorStatusView,
                                                                                    robotoTextView, robotoTextView2, robotoTextView3, robotoTextView4, robotoTextView5,
                                                                                    robotoTextView6, robotoTextView7);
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
            }
        }
        // Shared failure exit for all eighteen checks. The resource-name lookup itself throws
        // Resources.NotFoundException for an ID that has no resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * No parent is given, so the view is inflated detached and without parent-derived layout
     * parameters.
     */
    public static SmsVerificationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object bind received.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false so that the layout root comes back, then attaches it
     * manually when z is true. A null viewGroup with z true fails at addView.
     */
    public static SmsVerificationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(Layouts.smsVerification, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // A missing child throws here, possibly after the root was already added to viewGroup.
        return bind(inflate);
    }
}
