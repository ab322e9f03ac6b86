/*
 * Gives typed access to a scrolling details screen rooted in a FrameLayout: a header with a logo,
 * three row layouts, several text views, an action button and two nested sections. bind walks
 * sixteen child IDs as one chain of null checks, each level nested inside the previous one. The
 * order of that chain is the order in which a missing view is detected and reported. The image row
 * and errorStatus children are wrapped by their own bind methods partway through, so an
 * ImageRowBinding already exists when a later check fails. inflate builds the layout, optionally
 * attaches it to a parent, and hands it to bind.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.binding2.DetailsSectionBinding;
import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.view.robotto.RobotoTextView;

import mqui.customview.MqStickyButton;

public final class DetailsViewBinding {
    public final MqStickyButton actionButton;
    public final TextView amountText;
    public final ConstraintLayout contentLayout;
    public final TextView dateText;
    public final RobotoTextView descriptionText;
    public final LinearLayout firstRowLayout;
    /**
     * Built from the child with the errorStatus ID rather than from an ID of its own name.
     */
    public final DetailsSectionBinding footerSection;
    public final LinearLayout headerLayout;
    /**
     * Built from the imageRow child.
     */
    public final ImageRowBinding summarySection;
    public final LinearLayout thirdRowLayout;
    public final TextView titleText;
    public final ImageView logoImage;
    public final NestedScrollView scrollView;
    public final LinearLayout secondRowLayout;
    public final TextView statusText;
    public final TextView subtitleText;
    private final FrameLayout root;

    /**
     * Parameter order differs from field declaration order, and each value lands in its field by
     * position. The five TextViews arrive as titleText, subtitleText, amountText, dateText and
     * statusText in that order, so reordering arguments here or in bind silently swaps texts.
     */
    private DetailsViewBinding(FrameLayout frameLayout, LinearLayout linearLayout, ImageView imageView, ConstraintLayout constraintLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, ImageRowBinding imageRowBinding, MqStickyButton mqStickyButton, NestedScrollView nestedScrollView, DetailsSectionBinding detailsSectionBinding, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, RobotoTextView robotoTextView) {
        this.root = frameLayout;
        this.headerLayout = linearLayout;
        this.logoImage = imageView;
        this.contentLayout = constraintLayout;
        this.firstRowLayout = linearLayout2;
        this.secondRowLayout = linearLayout3;
        this.thirdRowLayout = linearLayout4;
        this.summarySection = imageRowBinding;
        this.actionButton = mqStickyButton;
        this.scrollView = nestedScrollView;
        this.footerSection = detailsSectionBinding;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.amountText = textView3;
        this.dateText = textView4;
        this.statusText = textView5;
        this.descriptionText = robotoTextView;
    }

    public static DetailsViewBinding bind(View view) {
        // Every step assigns i before its lookup, so the final throw can report the ID that
        // produced null. Because of the nesting, no later lookup runs once one fails.
        int i = IntKeysD.headerLayout;
        LinearLayout linearLayout = (LinearLayout) g3.a_2.a(view, i);
        if (linearLayout != null) {
            i = IntKeysD.logoImage;
            ImageView imageView = (ImageView) g3.a_2.a(view, i);
            if (imageView != null) {
                i = IntKeysD.contentLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) g3.a_2.a(view, i);
                if (constraintLayout != null) {
                    i = IntKeysD.firstRowLayout;
                    LinearLayout linearLayout2 = (LinearLayout) g3.a_2.a(view, i);
                    if (linearLayout2 != null) {
                        i = IntKeysD.secondRowLayout;
                        LinearLayout linearLayout3 = (LinearLayout) g3.a_2.a(view, i);
                        if (linearLayout3 != null) {
                            i = IntKeysD.thirdRowLayout;
                            LinearLayout linearLayout4 = (LinearLayout) g3.a_2.a(view, i);
                            if (linearLayout4 != null) {
                                // imageRow is fetched as a plain View and converted by
                                // ImageRowBinding.bind right away, before the remaining nine
                                // checks.
                                i = IntKeysD.imageRow;
                                View viewFindChildViewById = g3.a_2.a(view, i);
                                if (viewFindChildViewById != null) {
                                    ImageRowBinding imageRowBindingBind = ImageRowBinding.bind(viewFindChildViewById);
                                    i = IntKeysD.actionButton;
                                    MqStickyButton mqStickyButton = (MqStickyButton) g3.a_2.a(view, i);
                                    if (mqStickyButton != null) {
                                        i = IntKeysD.scrollView;
                                        NestedScrollView nestedScrollView = (NestedScrollView) g3.a_2.a(view, i);
                                        if (nestedScrollView != null) {
                                            // Here the errorStatus child is bound as a
                                            // DetailsSectionBinding, while ListViewBinding casts
                                            // the same ID to ErrorStatusView, so each layout
                                            // interprets the ID in its own way.
                                            i = IntKeysD.errorStatus;
                                            View viewFindChildViewById2 = g3.a_2.a(view, i);
                                            if (viewFindChildViewById2 != null) {
                                                DetailsSectionBinding detailsSectionBindingBind = DetailsSectionBinding.bind(viewFindChildViewById2);
                                                i = IntKeysD.titleText;
                                                TextView textView = (TextView) g3.a_2.a(view, i);
                                                if (textView != null) {
                                                    i = IntKeysD.subtitleText;
                                                    TextView textView2 = (TextView) g3.a_2.a(view, i);
                                                    if (textView2 != null) {
                                                        i = IntKeysD.amountText;
                                                        TextView textView3 = (TextView) g3.a_2.a(view, i);
                                                        if (textView3 != null) {
                                                            i = IntKeysD.dateText;
                                                            TextView textView4 = (TextView) g3.a_2.a(view, i);
                                                            if (textView4 != null) {
                                                                i = IntKeysD.statusText;
                                                                TextView textView5 = (TextView) g3.a_2.a(view, i);
                                                                if (textView5 != null) {
                                                                    i = IntKeysD.descriptionText;
                                                                    RobotoTextView robotoTextView = (RobotoTextView) g3.a_2.a(view, i);
                                                                    if (robotoTextView != null) {
                                                                        // The root cast requires the bound view to be a
                                                                        // FrameLayout. Otherwise ClassCastException is
                                                                        // thrown here instead of the NullPointerException
                                                                        // below.
                                                                        return new DetailsViewBinding((FrameLayout) view, linearLayout, imageView, constraintLayout, linearLayout2, linearLayout3, linearLayout4, imageRowBindingBind, mqStickyButton, nestedScrollView, detailsSectionBindingBind, textView, textView2, textView3, textView4, textView5, robotoTextView);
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
        // Reached only when one lookup returned null. Because i was set just before that lookup,
        // the message names that ID; for example, it names descriptionText when only the last view
        // is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Shorthand for inflating with no parent and no attachment, so the root gets no layout
     * parameters from a parent.
     */
    public static DetailsViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DetailsViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With attachToRoot false the inflater never adds the view itself. z decides whether it is
        // added to viewGroup, which must then be non-null.
        View viewInflate = layoutInflater.inflate(IntKeysE.detailsViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the FrameLayout that was passed to bind, the outermost view of this layout.
     */
    public FrameLayout getRoot() {
        return this.root;
    }
}
