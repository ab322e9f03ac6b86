/*
 * Inflates or wraps the form screen layout and exposes its views, including an edit field with its
 * hint, helper, counter and error texts, as typed fields. The inflate overloads feed into bind,
 * which looks up each id under the root in order, casts it, and passes the results to the private
 * constructor. The footer include is resolved as a plain view and wrapped by ContentBinding. The
 * first id not found ends the lookups with a NullPointerException that names that id's resource.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.ContentBinding;
import app.ids2.DrawableIds;
import app.ids2.ViewIds;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MBEditView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.MacAlertCardNoTitle;

import viewbinding.ViewFinder;

/**
 * Fields are final and set only through bind, so a FormScreenBinding always holds all nineteen
 * views or is never created.
 */
public final class FormScreenBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout layoutTop;

    @androidx.annotation.NonNull
    public final MacAlertCardNoTitle alertCard;

    @androidx.annotation.NonNull
    public final RobotoButton actionButton;

    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final ScrollView scrollView;

    @androidx.annotation.NonNull
    public final MBErrorStatusView statusView;

    @androidx.annotation.NonNull
    public final ComposeView composeView;

    @androidx.annotation.NonNull
    public final View divider;

    /**
     * Nested binding built from the footer view, so the footer's own children are reached through
     * it rather than through this class.
     */
    @androidx.annotation.NonNull
    public final ContentBinding footerBinding;

    @androidx.annotation.NonNull
    public final ComposeView footerComposeView;

    @androidx.annotation.NonNull
    public final ConstraintLayout footerLayout;

    @androidx.annotation.NonNull
    public final MBEditView editField;

    @androidx.annotation.NonNull
    public final TextView hintText;

    @androidx.annotation.NonNull
    public final TextView helperText;

    @androidx.annotation.NonNull
    public final TextView counterText;

    @androidx.annotation.NonNull
    public final TextView errorText;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RobotoTextView titleText;

    /**
     * The LinearLayout root of the form layout, narrowed from rootView in bind and exposed by
     * getRoot.
     */
    private final LinearLayout root;

    /**
     * Reachable only from bind. The arguments follow the lookup order there and are stored without
     * further checks.
     */
    private FormScreenBinding(LinearLayout root, ConstraintLayout layoutTop,
            MacAlertCardNoTitle alertCard, RobotoButton actionButton, LinearLayout contentLayout,
            ScrollView scrollView, MBErrorStatusView statusView, ComposeView composeView,
            View divider, ContentBinding footerBinding, ComposeView footerComposeView,
            ConstraintLayout footerLayout, MBEditView editField, TextView hintText,
            TextView helperText, TextView counterText, TextView errorText, Toolbar toolbar,
            RobotoTextView titleText) {
        this.root = root;
        this.layoutTop = layoutTop;
        this.alertCard = alertCard;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.statusView = statusView;
        this.composeView = composeView;
        this.divider = divider;
        this.footerBinding = footerBinding;
        this.footerComposeView = footerComposeView;
        this.footerLayout = footerLayout;
        this.editField = editField;
        this.hintText = hintText;
        this.helperText = helperText;
        this.counterText = counterText;
        this.errorText = errorText;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static FormScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the form layout with the parent's layout params available, then binds it. As with
     * the other screens, a null parent combined with attachToParent true fails at addView.
     */
    @androidx.annotation.NonNull
    public static FormScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the inflated root, not the parent, is what bind
        // receives.
        View root = inflater.inflate(DrawableIds.formScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout, because the final constructor call casts it. Lookups stop
     * at the first null, so the exception names only the earliest missing view in this order.
     */
    @androidx.annotation.NonNull
    public static FormScreenBinding bind(@androidx.annotation.NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name
        int id;
        missingViewId: {
        id = ViewIds.formTop;
        ConstraintLayout layoutTop = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (layoutTop == null) {
            break missingViewId;
        }
        id = ViewIds.alert;
        MacAlertCardNoTitle alertCard = (MacAlertCardNoTitle) ViewFinder.findView(rootView, id);
        if (alertCard == null) {
            break missingViewId;
        }
        id = ViewIds.actionButton;
        RobotoButton actionButton = (RobotoButton) ViewFinder.findView(rootView, id);
        if (actionButton == null) {
            break missingViewId;
        }
        id = ViewIds.formContent;
        LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(rootView, id);
        if (contentLayout == null) {
            break missingViewId;
        }
        // ViewIds.content is cast to ScrollView in this layout, while the card binding casts the
        // same id to ConstraintLayout. The expected type depends on the layout being bound.
        id = ViewIds.content;
        ScrollView scrollView = (ScrollView) ViewFinder.findView(rootView, id);
        if (scrollView == null) {
            break missingViewId;
        }
        id = ViewIds.errorStatus;
        MBErrorStatusView statusView = (MBErrorStatusView) ViewFinder.findView(rootView, id);
        if (statusView == null) {
            break missingViewId;
        }
        id = ViewIds.formCompose;
        ComposeView composeView = (ComposeView) ViewFinder.findView(rootView, id);
        if (composeView == null) {
            break missingViewId;
        }
        id = ViewIds.divider;
        View divider = ViewFinder.findView(rootView, id);
        if (divider == null) {
            break missingViewId;
        }
        id = ViewIds.footer;
        // The footer view is looked up untyped and passed to ContentBinding.bind only when found.
        // Its inner lookups do not update id.
        View footerView = ViewFinder.findView(rootView, id);
        if (footerView == null) {
            break missingViewId;
        }
        ContentBinding footerBinding = ContentBinding.bind(footerView);
        id = ViewIds.footerCompose;
        ComposeView footerComposeView = (ComposeView) ViewFinder.findView(rootView, id);
        if (footerComposeView == null) {
            break missingViewId;
        }
        id = ViewIds.footerLayout;
        ConstraintLayout footerLayout = (ConstraintLayout) ViewFinder.findView(rootView, id);
        if (footerLayout == null) {
            break missingViewId;
        }
        id = ViewIds.editField;
        MBEditView editField = (MBEditView) ViewFinder.findView(rootView, id);
        if (editField == null) {
            break missingViewId;
        }
        id = ViewIds.hintText;
        TextView hintText = (TextView) ViewFinder.findView(rootView, id);
        if (hintText == null) {
            break missingViewId;
        }
        id = ViewIds.helperText;
        TextView helperText = (TextView) ViewFinder.findView(rootView, id);
        if (helperText == null) {
            break missingViewId;
        }
        id = ViewIds.counterText;
        TextView counterText = (TextView) ViewFinder.findView(rootView, id);
        if (counterText == null) {
            break missingViewId;
        }
        id = ViewIds.errorText;
        TextView errorText = (TextView) ViewFinder.findView(rootView, id);
        if (errorText == null) {
            break missingViewId;
        }
        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewFinder.findView(rootView, id);
        if (toolbar == null) {
            break missingViewId;
        }
        id = ViewIds.formTitle;
        RobotoTextView titleText = (RobotoTextView) ViewFinder.findView(rootView, id);
        if (titleText == null) {
            break missingViewId;
        }
        // Reached only when every lookup returned a view. A root of the wrong type fails here with
        // ClassCastException.
        return new FormScreenBinding((LinearLayout) rootView, layoutTop, alertCard, actionButton, contentLayout, scrollView, statusView, composeView, divider, footerBinding, footerComposeView, footerLayout, editField, hintText, helperText, counterText, errorText, toolbar, titleText);
        }
        // id is the lookup that failed. For example, a missing counter text gives the resource
        // name of ViewIds.counterText in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
