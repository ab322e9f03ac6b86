/*
 * Wraps an inflated account-closure layout and exposes its 21 required child views and nested
 * bindings as public final fields. Obtain an instance from bind, inflate or inflateWithParent; the
 * constructor is private. bind looks up each view ID in a fixed order and stops at the first
 * lookup that returns null. It then throws a NullPointerException that names that ID's resource,
 * so a returned binding has no null fields. Three sub-views, plus the header, are wrapped at once
 * in their own binding types. The root view is cast to ConstraintLayout only after every lookup
 * has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TextRowBinding;
import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.accountclosure.widgets.SavingsAccountClosureReminderView;
import au.com.valrevan.accountclosure.widgets.TransactionAndOffsetAccountClosureReminderView;
import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;

import viewbinding.ViewFinder;

/**
 * A view binding for the group of views which make up the account closure layout.
 */
public final class AccountClosureBinding {
    /**
     * The view that was passed to bind, cast to ConstraintLayout. It is private and can be read
     * through both getRootView and getRoot, which return this same reference.
     */
    private final ConstraintLayout rootView;

    public final TextView textView1;

    public final TextView textView2;

    /**
     * A nested binding rather than a view: ButtonRowBinding.bind builds it from the view found
     * under ACCOUNT_CLOSURE_HEADER. That header view is not kept as a field of its own, so reach
     * it through this binding.
     */
    public final ButtonRowBinding headerBinding;

    public final Barrier barrier;

    public final TextView textView3;

    public final RobotoButton button;

    public final LinearLayout layout;

    public final LinearLayoutCompat compatLayout;

    public final ConstraintLayout constraintLayout2;

    public final View divider;

    public final MBErrorStatusView errorView;

    public final ColorFilterImageView imageView;

    /**
     * Built by ImageTextRowBinding3.bind from the view under ACCOUNT_CLOSURE_SUMMARY_A.
     * summaryBindingB, below it, wraps ACCOUNT_CLOSURE_SUMMARY_B with TextRowBinding instead, so
     * the two summary rows have different binding types.
     */
    public final ImageTextRowBinding3 summaryBindingA;

    public final TextRowBinding summaryBindingB;

    /**
     * Built by ContentBinding.bind from the view under ACCOUNT_CLOSURE_CONTENT. This is the last
     * nested binding bind creates before the remaining lookups of plain views.
     */
    public final ContentBinding contentBinding;

    public final SavingsAccountClosureReminderView savingsReminderView;

    public final ScrollView scrollView;

    public final TextView textView4;

    public final TextView textView5;

    public final TextView textView6;

    public final TransactionAndOffsetAccountClosureReminderView transactionReminderView;

    /**
     * The only callers in this file pass references that bind has already checked for null, so the
     * constructor copies them without checks. The parameter order must match the field list and
     * the argument list in bind, because several parameters share a type, such as the six
     * TextViews.
     */
    private AccountClosureBinding(ConstraintLayout rootView, TextView textView1, TextView textView2, ButtonRowBinding headerBinding, Barrier barrier, TextView textView3, RobotoButton button, LinearLayout layout, LinearLayoutCompat compatLayout, ConstraintLayout constraintLayout2, View divider, MBErrorStatusView errorView, ColorFilterImageView imageView, ImageTextRowBinding3 summaryBindingA, TextRowBinding summaryBindingB, ContentBinding contentBinding, SavingsAccountClosureReminderView savingsReminderView, ScrollView scrollView, TextView textView4, TextView textView5, TextView textView6, TransactionAndOffsetAccountClosureReminderView transactionReminderView) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.headerBinding = headerBinding;
        this.barrier = barrier;
        this.textView3 = textView3;
        this.button = button;
        this.layout = layout;
        this.compatLayout = compatLayout;
        this.constraintLayout2 = constraintLayout2;
        this.divider = divider;
        this.errorView = errorView;
        this.imageView = imageView;
        this.summaryBindingA = summaryBindingA;
        this.summaryBindingB = summaryBindingB;
        this.contentBinding = contentBinding;
        this.savingsReminderView = savingsReminderView;
        this.scrollView = scrollView;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.transactionReminderView = transactionReminderView;
    }

    /**
     * Each ID is first stored in id, then looked up, then checked. A null result skips all later
     * lookups and falls through to the throw at the end of the method. The nested bind calls run
     * in the middle of this sequence. An exception from one of them propagates unchanged, and the
     * views after it are never looked up.
     */
    public static AccountClosureBinding bind(View fragmentView) {
        // id is reassigned before every lookup, so when control reaches the throw it holds the ID
        // of the first lookup that came back null.
        int id = ViewIds.ACCOUNT_CLOSURE_TEXT1;
        TextView textView1 = (TextView) ViewFinder.find(fragmentView, id);
        if (textView1 != null) {
            id = ViewIds.ACCOUNT_CLOSURE_TEXT2;
            TextView textView2 = (TextView) ViewFinder.find(fragmentView, id);
            if (textView2 != null) {
                id = ViewIds.ACCOUNT_CLOSURE_HEADER;
                // The header is looked up as a plain View because it is handed straight to
                // ButtonRowBinding.bind, not used through a widget type.
                View headerView = ViewFinder.find(fragmentView, id);
                if (headerView != null) {
                    ButtonRowBinding headerBinding = ButtonRowBinding.bind(headerView);
                    id = ViewIds.ACCOUNT_CLOSURE_BARRIER;
                    // The lookup result is cast to Barrier before the null check, so a view of
                    // another type under this ID throws ClassCastException rather than the
                    // missing-view exception. Every other cast lookup in this method behaves the
                    // same way.
                    Barrier barrier = (Barrier) ViewFinder.find(fragmentView, id);
                    if (barrier != null) {
                        id = ViewIds.ACCOUNT_CLOSURE_TEXT3;
                        TextView textView3 = (TextView) ViewFinder.find(fragmentView, id);
                        if (textView3 != null) {
                            id = ViewIds.ACCOUNT_CLOSURE_BUTTON;
                            RobotoButton button = (RobotoButton) ViewFinder.find(fragmentView, id);
                            if (button != null) {
                                id = ViewIds.ACCOUNT_CLOSURE_LAYOUT;
                                LinearLayout layout = (LinearLayout) ViewFinder.find(fragmentView, id);
                                if (layout != null) {
                                    id = ViewIds.ACCOUNT_CLOSURE_COMPAT_LAYOUT;
                                    LinearLayoutCompat compatLayout = (LinearLayoutCompat) ViewFinder.find(fragmentView, id);
                                    if (compatLayout != null) {
                                        id = ViewIds.ACCOUNT_CLOSURE_CONSTRAINT_LAYOUT;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.find(fragmentView, id);
                                        if (constraintLayout2 != null) {
                                            id = ViewIds.ACCOUNT_CLOSURE_DIVIDER;
                                            View divider = ViewFinder.find(fragmentView, id);
                                            if (divider != null) {
                                                id = ViewIds.ACCOUNT_CLOSURE_ERROR_VIEW;
                                                MBErrorStatusView errorView = (MBErrorStatusView) ViewFinder.find(fragmentView, id);
                                                if (errorView != null) {
                                                    id = ViewIds.ACCOUNT_CLOSURE_IMAGE_VIEW;
                                                    ColorFilterImageView imageView = (ColorFilterImageView) ViewFinder.find(fragmentView, id);
                                                    if (imageView != null) {
                                                        id = ViewIds.ACCOUNT_CLOSURE_SUMMARY_A;
                                                        View summaryViewA = ViewFinder.find(fragmentView, id);
                                                        if (summaryViewA != null) {
                                                            ImageTextRowBinding3 summaryBindingA = ImageTextRowBinding3.bind(summaryViewA);
                                                            id = ViewIds.ACCOUNT_CLOSURE_SUMMARY_B;
                                                            View summaryViewB = ViewFinder.find(fragmentView, id);
                                                            if (summaryViewB != null) {
                                                                TextRowBinding summaryBindingB = TextRowBinding.bind(summaryViewB);
                                                                id = ViewIds.ACCOUNT_CLOSURE_CONTENT;
                                                                View contentView = ViewFinder.find(fragmentView, id);
                                                                if (contentView != null) {
                                                                    ContentBinding contentBinding = ContentBinding.bind(contentView);
                                                                    id = ViewIds.ACCOUNT_CLOSURE_SAVINGS_REMINDER;
                                                                    SavingsAccountClosureReminderView savingsReminderView = (SavingsAccountClosureReminderView) ViewFinder.find(fragmentView, id);
                                                                    if (savingsReminderView != null) {
                                                                        id = ViewIds.ACCOUNT_CLOSURE_SCROLL_VIEW;
                                                                        ScrollView scrollView = (ScrollView) ViewFinder.find(fragmentView, id);
                                                                        if (scrollView != null) {
                                                                            id = ViewIds.ACCOUNT_CLOSURE_TEXT4;
                                                                            TextView textView4 = (TextView) ViewFinder.find(fragmentView, id);
                                                                            if (textView4 != null) {
                                                                                id = ViewIds.ACCOUNT_CLOSURE_TEXT5;
                                                                                TextView textView5 = (TextView) ViewFinder.find(fragmentView, id);
                                                                                if (textView5 != null) {
                                                                                    id = ViewIds.ACCOUNT_CLOSURE_TEXT6;
                                                                                    TextView textView6 = (TextView) ViewFinder.find(fragmentView, id);
                                                                                    if (textView6 != null) {
                                                                                        id = ViewIds.ACCOUNT_CLOSURE_TRANSACTION_REMINDER;
                                                                                        TransactionAndOffsetAccountClosureReminderView transactionReminderView = (TransactionAndOffsetAccountClosureReminderView) ViewFinder.find(fragmentView, id);
                                                                                        if (transactionReminderView != null) {
                                                                                            // Every local is non-null at this point. The cast of
                                                                                            // fragmentView is the last check, so a root that is
                                                                                            // not a ConstraintLayout fails with
                                                                                            // ClassCastException only after all 21 lookups have
                                                                                            // passed.
                                                                                            return new AccountClosureBinding((ConstraintLayout) fragmentView, textView1, textView2, headerBinding, barrier, textView3, button, layout, compatLayout, constraintLayout2, divider, errorView, imageView, summaryBindingA, summaryBindingB, contentBinding, savingsReminderView, scrollView, textView4, textView5, textView6, transactionReminderView);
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
        // Reached only when a lookup returned null. For example, if textView1 and textView2 are
        // found but the header is not, id still holds ACCOUNT_CLOSURE_HEADER, and the message ends
        // with that ID's resource name.
        String resourceName = fragmentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes a null parent and false. With a null parent, LayoutInflater does not build layout
     * params from the layout's root attributes, and the addView branch is never taken.
     */
    public static AccountClosureBinding inflate(LayoutInflater inflater) {
        return AccountClosureBinding.inflateWithParent(inflater, null, false);
    }

    /**
     * Returns the same reference as getRoot.
     */
    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true needs a non-null parent; otherwise parent.addView throws a
     * NullPointerException.
     */
    public static AccountClosureBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater create layout params for the new root. Passing false
        // makes inflate return the inflated root itself rather than parent, and bind needs that
        // root.
        View view = inflater.inflate(LayoutIds.ACCOUNT_CLOSURE, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so if bind throws, the view stays in parent.
            parent.addView(view);
        }
        return AccountClosureBinding.bind(view);
    }
}
