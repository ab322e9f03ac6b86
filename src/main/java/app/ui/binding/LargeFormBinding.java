/*
 * Keeps typed references to the seventeen required views of a screen whose root is a
 * ConstraintLayout. These include text views, two buttons and their container, a scroll view with
 * its content layout, an error status view, an image and three included sub-layouts. bind looks up
 * each ID in a fixed order. For each sub-layout it passes the found view straight to
 * FooterBinding.bind or ContentBinding.bind, so the nested holder is built before the next lookup.
 * The first absent view stops the chain and is named in the exception, and both inflate overloads
 * end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class LargeFormBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView captionText;

    public final RobotoButton primaryButton;

    public final RobotoButton secondaryButton;

    public final LinearLayout buttonContainer;

    public final NestedScrollView scrollView;

    public final LinearLayoutCompat contentLayout;

    /**
     * Nested holder built from the view with ID footer.
     */
    public final FooterBinding footerBinding;

    public final View divider;

    public final MBErrorStatusView errorStatus;

    public final ColorFilterImageView imageView;

    public final TextView footnoteText;

    /**
     * Nested holder built from the view with ID headerContent.
     */
    public final ContentBinding headerBinding;

    /**
     * Nested holder built from the view with ID detailContent. Both this field and headerBinding
     * are ContentBinding instances over different subtrees.
     */
    public final ContentBinding detailBinding;

    public final TextView statusText;

    public final TextView helperText;

    private LargeFormBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
            TextView captionText, RobotoButton primaryButton, RobotoButton secondaryButton,
            LinearLayout buttonContainer, NestedScrollView scrollView, LinearLayoutCompat contentLayout,
            FooterBinding footerBinding, View divider, MBErrorStatusView errorStatus,
            ColorFilterImageView imageView, TextView footnoteText, ContentBinding headerBinding,
            ContentBinding detailBinding, TextView statusText, TextView helperText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonContainer = buttonContainer;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.footerBinding = footerBinding;
        this.divider = divider;
        this.errorStatus = errorStatus;
        this.imageView = imageView;
        this.footnoteText = footnoteText;
        this.headerBinding = headerBinding;
        this.detailBinding = detailBinding;
        this.statusText = statusText;
        this.helperText = helperText;
    }

    /**
     * The only accessor for the root, and it returns the object given to the constructor.
     */
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Lookups run in the order the fields are declared, and id is updated before each one, so the
     * exception names the first ID that came back null. For example, if titleText through
     * contentLayout are found but there is no footer view, the message names footer and nothing
     * after it is checked. A view found under an ID but with a different class throws
     * ClassCastException at its assignment, because findChildViewById returns a generic type.
     */
    public static LargeFormBinding bind(View view) {
        int id;
        id = ViewIds.formTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.formSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ViewIds.formCaption;
                TextView captionText = ViewBindings.findChildViewById(view, id);
                if (captionText != null) {
                    id = ViewIds.primaryButton;
                    RobotoButton primaryButton = ViewBindings.findChildViewById(view, id);
                    if (primaryButton != null) {
                        id = ViewIds.secondaryButton;
                        RobotoButton secondaryButton = ViewBindings.findChildViewById(view, id);
                        if (secondaryButton != null) {
                            id = ViewIds.buttonContainer;
                            LinearLayout buttonContainer = ViewBindings.findChildViewById(view, id);
                            if (buttonContainer != null) {
                                id = ViewIds.scrollView;
                                NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                if (scrollView != null) {
                                    id = ViewIds.contentLayout;
                                    LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(view, id);
                                    if (contentLayout != null) {
                                        id = ViewIds.footer;
                                        // The view with ID footer is only the root of an included
                                        // sub-layout, and FooterBinding.bind resolves the views
                                        // inside it. An exception from there leaves this bind
                                        // before divider is looked up.
                                        View childView = ViewBindings.findChildViewById(view, id);
                                        if (childView != null) {
                                            FooterBinding footerBinding = FooterBinding.bind(childView);
                                            id = ViewIds.divider;
                                            View divider = ViewBindings.findChildViewById(view, id);
                                            if (divider != null) {
                                                id = ViewIds.errorStatus;
                                                MBErrorStatusView errorStatus = ViewBindings.findChildViewById(view, id);
                                                // The error status view is looked up after the
                                                // footer's nested bind has already run, so a problem
                                                // inside the footer is reported ahead of a missing
                                                // errorStatus.
                                                if (errorStatus != null) {
                                                    id = ViewIds.formImage;
                                                    ColorFilterImageView imageView = ViewBindings.findChildViewById(view, id);
                                                    if (imageView != null) {
                                                        id = ViewIds.footnote;
                                                        TextView footnoteText = ViewBindings.findChildViewById(view, id);
                                                        if (footnoteText != null) {
                                                            id = ViewIds.headerContent;
                                                            // Two sub-layouts both use ContentBinding. The
                                                            // separate locals childView2 and childView3 keep
                                                            // their roots apart, and each is bound in turn
                                                            // against its own subtree.
                                                            View childView2 = ViewBindings.findChildViewById(view, id);
                                                            if (childView2 != null) {
                                                                ContentBinding headerBinding = ContentBinding.bind(childView2);
                                                                id = ViewIds.detailContent;
                                                                View childView3 = ViewBindings.findChildViewById(view, id);
                                                                if (childView3 != null) {
                                                                    ContentBinding detailBinding = ContentBinding.bind(childView3);
                                                                    id = ViewIds.statusText;
                                                                    TextView statusText = ViewBindings.findChildViewById(view, id);
                                                                    if (statusText != null) {
                                                                        id = ViewIds.helperText;
                                                                        TextView helperText = ViewBindings.findChildViewById(view, id);
                                                                        if (helperText != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The cast of the root to ConstraintLayout
                                                                            // can still throw ClassCastException.
                                                                            return new LargeFormBinding((ConstraintLayout) view, titleText, subtitleText, captionText, primaryButton, secondaryButton, buttonContainer, scrollView, contentLayout, footerBinding, divider, errorStatus, imageView, footnoteText, headerBinding, detailBinding, statusText, helperText);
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
        // Every failing branch falls through to this point without touching id again, so id holds
        // the failed ID.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LargeFormBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the view is inflated without layout params from a
        // container and is not attached.
        return inflate(inflater, null, false);
    }

    public static LargeFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root that bind
        // expects. If attachToParent is true, the root is then added to parent, which must be
        // non-null.
        View root = inflater.inflate(LayoutIds.largeFormLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
