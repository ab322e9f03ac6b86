/*
 * Gives typed access to the views of an alert-card form layout: a card, text and amount inputs, an
 * image, two impact rows and six text labels, all under a LinearLayout root. Callers either use
 * inflate, which hands the new view to bind, or pass an already inflated root straight to bind.
 * bind looks up each required child by resource id in a fixed order. It builds the binding only
 * when all fifteen are found, and otherwise throws naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.SmartTextInputLayout;
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.AmountEditText;
import au.com.valrevan.widget.MacAlertCard;

import app.constants4.CodesC;
import app.constants4.CodesD;

/**
 * Every field is final and set once by the private constructor, so a binding can only come from
 * bind or inflate.
 */
public final class AlertCardFormBinding {
    /**
     * Kept private and returned by getRootView; it is the same view object passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final MacAlertCard alertCard;
    public final CardView cardView;
    public final EmojiAppCompatEditText inputField;
    public final SmartTextInputLayout inputLayout;
    public final ImageView imageView;
    public final LinearLayout contentLayout;
    /**
     * The two impact rows share a type but come from separate ids, formImpactRow and
     * formSecondImpactRow, so swapping those ids in the layout swaps which field points where.
     */
    public final ImpactRowKeyValueView impactRowView;
    public final ImpactRowKeyValueView secondImpactRowView;
    public final AmountEditText amountField;
    public final RobotoTextView titleView;
    public final RobotoTextView subtitleView;
    public final RobotoTextView detailView;
    public final RobotoTextView valueView;
    public final RobotoTextView noteView;
    public final RobotoTextView footerView;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so no field of a built
     * binding is null.
     */
    private AlertCardFormBinding(LinearLayout rootView, MacAlertCard alertCard, CardView cardView,
            EmojiAppCompatEditText inputField, SmartTextInputLayout inputLayout, ImageView imageView,
            LinearLayout contentLayout, ImpactRowKeyValueView impactRowView,
            ImpactRowKeyValueView secondImpactRowView, AmountEditText amountField,
            RobotoTextView titleView, RobotoTextView subtitleView, RobotoTextView detailView,
            RobotoTextView valueView, RobotoTextView noteView, RobotoTextView footerView) {
        this.rootView = rootView;
        this.alertCard = alertCard;
        this.cardView = cardView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.impactRowView = impactRowView;
        this.secondImpactRowView = secondImpactRowView;
        this.amountField = amountField;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.valueView = valueView;
        this.noteView = noteView;
        this.footerView = footerView;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * The checks are nested so the first null lookup skips straight to the throw below. The view
     * must be the layout's root, since the lookups search beneath it, and it must be a
     * LinearLayout or the final cast throws ClassCastException.
     */
    public static AlertCardFormBinding bind(View view) {
        // i always holds the id under test, so the exception can name it. For example, if
        // formAlertCard is found but formCard is not, i is CodesC.formCard at the throw.
        int i = CodesC.formAlertCard;
        MacAlertCard alertCard = ViewBindings.findChildViewById(view, i);
        if (alertCard != null) {
            i = CodesC.formCard;
            CardView cardView = ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = CodesC.formInputField;
                EmojiAppCompatEditText inputField = ViewBindings.findChildViewById(view, i);
                if (inputField != null) {
                    i = CodesC.formInputLayout;
                    SmartTextInputLayout inputLayout = ViewBindings.findChildViewById(view, i);
                    if (inputLayout != null) {
                        i = CodesC.formImage;
                        ImageView imageView = ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = CodesC.formContent;
                            LinearLayout contentLayout = ViewBindings.findChildViewById(view, i);
                            if (contentLayout != null) {
                                i = CodesC.formImpactRow;
                                ImpactRowKeyValueView impactRowView = ViewBindings.findChildViewById(view, i);
                                if (impactRowView != null) {
                                    i = CodesC.formSecondImpactRow;
                                    ImpactRowKeyValueView secondImpactRowView = ViewBindings.findChildViewById(view, i);
                                    if (secondImpactRowView != null) {
                                        i = CodesC.formAmountField;
                                        AmountEditText amountField = ViewBindings.findChildViewById(view, i);
                                        if (amountField != null) {
                                            i = CodesC.formTitle;
                                            RobotoTextView titleView = ViewBindings.findChildViewById(view, i);
                                            if (titleView != null) {
                                                i = CodesC.formSubtitle;
                                                RobotoTextView subtitleView = ViewBindings.findChildViewById(view, i);
                                                if (subtitleView != null) {
                                                    // The detail label uses CodesC.detailText rather
                                                    // than a form-prefixed id; ButtonTextBinding binds
                                                    // its text view under the same id.
                                                    i = CodesC.detailText;
                                                    RobotoTextView detailView = ViewBindings.findChildViewById(view, i);
                                                    if (detailView != null) {
                                                        i = CodesC.formValue;
                                                        RobotoTextView valueView = ViewBindings.findChildViewById(view, i);
                                                        if (valueView != null) {
                                                            i = CodesC.formNote;
                                                            RobotoTextView noteView = ViewBindings.findChildViewById(view, i);
                                                            if (noteView != null) {
                                                                i = CodesC.formFooter;
                                                                RobotoTextView footerView = ViewBindings.findChildViewById(view, i);
                                                                if (footerView != null) {
                                                                    // Reached only after all fifteen lookups succeeded.
                                                                    return new AlertCardFormBinding((LinearLayout) view,
                                                                            alertCard, cardView, inputField, inputLayout,
                                                                            imageView, contentLayout, impactRowView,
                                                                            secondImpactRowView, amountField, titleView,
                                                                            subtitleView, detailView, valueView,
                                                                            noteView, footerView);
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
        // Only the first missing view is reported; getResourceName turns the int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * When attachToParent is true, parent must be non-null because the view is added to it
     * directly.
     */
    public static AlertCardFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes inflate return the layout's own root rather than the
        // parent, which bind needs. The parent is still passed so the root gets layout params that
        // suit it.
        View view = inflater.inflate(CodesD.alertCardForm, parent, false);
        if (attachToParent) {
            // Attaching by hand gives the same result as inflating with attach true, while keeping
            // the root view in hand.
            parent.addView(view);
        }
        // A missing child still surfaces as bind's NullPointerException, after the view may
        // already have been added to parent.
        return bind(view);
    }
}
