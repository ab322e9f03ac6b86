/*
 * Holds typed references to the twenty-two required child views of the detail screen layout, plus
 * its FrameLayout root, so callers can reach them without repeated lookups. The inflate overloads
 * turn the layout resource into a view tree and hand it to bind. bind resolves every child by ID
 * and only then calls the private constructor, so a binding exists only when every lookup
 * succeeded. All fields are final, and each reference is handed out exactly as bind found it.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import app.resources.Ids;
import app.resources.Layouts;
import au.com.valrevan.banking.ntb.view.NtbCheckboxLayout;
import au.com.valrevan.banking.ntb.view.NtbStatusPendingApprovalView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.ErrorStatusView;
import au.com.valrevan.widget.MBEditView;
import mqui.customview.MqStickyButton;
import viewbinding.ViewFinder;

/**
 * View references for an inflated layout, looked up by ID.
 */
public final class DetailScreenBinding {

    /**
     * Each public field is set once in the constructor from a lookup that bind has already
     * null-checked, so it is non-null for the life of the binding.
     */
    public final LinearLayout bottomLayout;
    public final Space spacer;
    public final FrameLayout bottomFrame;
    public final MqStickyButton submitButton;
    public final NtbStatusPendingApprovalView pendingStatus;
    public final ErrorStatusView errorStatus;
    public final ProgressBar progressBar;
    public final NestedScrollView scrollView;
    public final LinearLayout buttonLayout;
    public final CardView summaryCard;
    public final FrameLayout footerFrame;
    public final LinearLayout detailsLayout;
    public final ImageView badgeImage;
    public final ColorFilterImageView iconImage;
    /**
     * Filled from the FrameLayout that bind finds under Ids.content, while footerFrame takes the
     * one under Ids.footer.
     */
    public final FrameLayout contentFrame;
    public final MBEditView thirdInput;
    public final MBEditView secondInput;
    public final MBEditView firstInput;
    public final NtbCheckboxLayout secondCheckbox;
    public final NtbCheckboxLayout firstCheckbox;
    /**
     * The view that bind received, cast to FrameLayout; it is private and reached only through
     * getRoot.
     */
    private final FrameLayout rootView;
    public final LinearLayout headerLayout;
    public final RobotoTextView noteText;
    /**
     * Private, so bind is the only way to get an instance. The parameter order follows the call in
     * bind, not the field declarations, so a new view must be added to the signature and to that
     * call at the same position.
     */
    private DetailScreenBinding(
        FrameLayout frameLayout, LinearLayout linearLayout,
        NtbCheckboxLayout ntbCheckboxLayout, NtbCheckboxLayout ntbCheckboxLayout2,
        MBEditView mBEditView, MBEditView mBEditView2,
        MBEditView mBEditView3, FrameLayout frameLayout2,
        ColorFilterImageView colorFilterImageView, ImageView imageView,
        LinearLayout linearLayout2, FrameLayout frameLayout3,
        CardView cardView, LinearLayout linearLayout3,
        NestedScrollView nestedScrollView, ProgressBar progressBar,
        ErrorStatusView errorStatusView,
        NtbStatusPendingApprovalView ntbStatusPendingApprovalView,
        MqStickyButton mqStickyButton, FrameLayout frameLayout4, Space space,
        LinearLayout linearLayout4, RobotoTextView robotoTextView2
    ) {
        this.rootView = frameLayout;
        this.headerLayout = linearLayout;
        this.firstCheckbox = ntbCheckboxLayout;
        this.secondCheckbox = ntbCheckboxLayout2;
        this.firstInput = mBEditView;
        this.secondInput = mBEditView2;
        this.thirdInput = mBEditView3;
        this.contentFrame = frameLayout2;
        this.iconImage = colorFilterImageView;
        this.badgeImage = imageView;
        this.detailsLayout = linearLayout2;
        this.footerFrame = frameLayout3;
        this.summaryCard = cardView;
        this.buttonLayout = linearLayout3;
        this.scrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.errorStatus = errorStatusView;
        this.pendingStatus = ntbStatusPendingApprovalView;
        this.submitButton = mqStickyButton;
        this.bottomFrame = frameLayout4;
        this.spacer = space;
        this.bottomLayout = linearLayout4;
        this.noteText = robotoTextView2;
    }

    /**
     * Looks up each required child in a fixed sequence and stops at the first one for which
     * ViewFinder.findChildViewById returns null. Each step stores its ID in i before the lookup,
     * so when control falls out of the nesting, i names exactly the missing view. For example, if
     * the header and both checkboxes resolve but firstInput does not, i holds Ids.firstInput at
     * the throw. Each cast assumes the declared class; a view of another class raises
     * ClassCastException instead of the missing-view message.
     */
    public static DetailScreenBinding bind(View view) {
        // One variable is reused across every step so that the single throw at the end can report
        // whichever lookup failed.
        int i = Ids.headerLayout;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, i);
        if (linearLayout != null) {
            i = Ids.firstCheckbox;
            NtbCheckboxLayout ntbCheckboxLayout = (NtbCheckboxLayout) ViewFinder.findChildViewById(view, i);
            if (ntbCheckboxLayout != null) {
                i = Ids.secondCheckbox;
                NtbCheckboxLayout ntbCheckboxLayout2 = (NtbCheckboxLayout) ViewFinder.findChildViewById(view, i);
                if (ntbCheckboxLayout2 != null) {
                    i = Ids.firstInput;
                    MBEditView mBEditView = (MBEditView) ViewFinder.findChildViewById(view, i);
                    if (mBEditView != null) {
                        i = Ids.secondInput;
                        MBEditView mBEditView2 = (MBEditView) ViewFinder.findChildViewById(view, i);
                        if (mBEditView2 != null) {
                            i = Ids.thirdInput;
                            MBEditView mBEditView3 = (MBEditView) ViewFinder.findChildViewById(view, i);
                            if (mBEditView3 != null) {
                                i = Ids.content;
                                FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                if (frameLayout != null) {
                                    i = Ids.iconImage;
                                    ColorFilterImageView colorFilterImageView = (ColorFilterImageView) ViewFinder.findChildViewById(view, i);
                                    if (colorFilterImageView != null) {
                                        i = Ids.badgeImage;
                                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i);
                                        if (imageView != null) {
                                            i = Ids.detailsLayout;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                            if (linearLayout2 != null) {
                                                i = Ids.footer;
                                                FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                if (frameLayout2 != null) {
                                                    i = Ids.summaryCard;
                                                    CardView cardView = (CardView) ViewFinder.findChildViewById(view, i);
                                                    if (cardView != null) {
                                                        i = Ids.buttonLayout;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                                        if (linearLayout3 != null) {
                                                            i = Ids.scrollView;
                                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findChildViewById(view, i);
                                                            if (nestedScrollView != null) {
                                                                i = Ids.progressBar;
                                                                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, i);
                                                                if (progressBar != null) {
                                                                    i = Ids.errorStatus;
                                                                    ErrorStatusView errorStatusView = (ErrorStatusView) ViewFinder.findChildViewById(view, i);
                                                                    if (errorStatusView != null) {
                                                                        i = Ids.pendingStatus;
                                                                        NtbStatusPendingApprovalView ntbStatusPendingApprovalView = (NtbStatusPendingApprovalView) ViewFinder.findChildViewById(view, i);
                                                                        if (ntbStatusPendingApprovalView != null) {
                                                                            i = Ids.submitButton;
                                                                            MqStickyButton mqStickyButton = (MqStickyButton) ViewFinder.findChildViewById(view, i);
                                                                            if (mqStickyButton != null) {
                                                                                i = Ids.bottomFrame;
                                                                                FrameLayout frameLayout3 = (FrameLayout) ViewFinder.findChildViewById(view, i);
                                                                                if (frameLayout3 != null) {
                                                                                    i = Ids.spacer;
                                                                                    // Space only occupies layout room, but it is still
                                                                                    // required: no lookup in this method is optional.
                                                                                    Space space = (Space) ViewFinder.findChildViewById(view, i);
                                                                                    if (space != null) {
                                                                                        i = Ids.bottomLayout;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(view, i);
                                                                                        if (linearLayout4 != null) {
                                                                                            i = Ids.noteText;
                                                                                            RobotoTextView robotoTextView2 = (RobotoTextView) ViewFinder.findChildViewById(view, i);
                                                                                            if (robotoTextView2 != null) {
                                                                                                // Reached only when all twenty-two lookups are
                                                                                                // non-null. The root is cast to FrameLayout here, so
                                                                                                // a layout with a different top-level class fails
                                                                                                // with ClassCastException even after every child was
                                                                                                // found.
                                                                                                return new DetailScreenBinding((FrameLayout) view, linearLayout,
                                                                                                    ntbCheckboxLayout, ntbCheckboxLayout2, mBEditView, mBEditView2, mBEditView3,
                                                                                                    frameLayout, colorFilterImageView, imageView, linearLayout2, frameLayout2, cardView,
                                                                                                    linearLayout3, nestedScrollView, progressBar, errorStatusView,
                                                                                                    ntbStatusPendingApprovalView, mqStickyButton, frameLayout3,
                                                                                                    space, linearLayout4, robotoTextView2);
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
                    }
                }
            }
        }
        // Every failed check falls through to this line. getResourceName turns the numeric ID into
        // its package:type/entry name. If the ID has no resource entry, it throws
        // Resources.NotFoundException instead of this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes a null parent and false, so the view is inflated without parent layout parameters and
     * stays detached; the caller must add getRoot() to a hierarchy itself.
     */
    public static DetailScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Returns the same object bind received, which is the view to pass to setContentView or add to
     * a parent.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is passed as false so that the call returns the inflated layout rather than the
     * parent, while a non-null parent still supplies layout parameters. When z is true, the root
     * is added to viewGroup by hand. That step needs a non-null viewGroup, or addView throws
     * NullPointerException.
     */
    public static DetailScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(Layouts.detailScreen, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // A missing child surfaces here as bind's NullPointerException, possibly after the root
        // was already added to viewGroup when z was true.
        return bind(inflate);
    }
}
