/*
 * Binds the views of one account row into final fields, so callers reach them without looking ids
 * up again. inflate builds the row from the account_grouping_account layout and passes it to bind,
 * and bind also works on a row view that already exists. bind looks up fifteen child views in a
 * fixed order and stops at the first one it cannot find. It never returns a partial binding, and
 * once built the binding holds no other state and its fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.views.ViewLookup;

/**
 * Typed references to the views of one account row in the account grouping list
 * (AccountGroupingAccountView): the account's name, its BSB and balance, and the debit card shown
 * under it with its locked and inactive badges.
 */
public final class AccountGroupingBinding {
    /**
     * Private and reached through getRoot. bind fills it by casting the view it was given, so a
     * row whose root is not a ConstraintLayout fails with a ClassCastException, but only after all
     * fifteen lookups have succeeded.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextView textAccountName;

    @NonNull public final TextView textBsbAndBalance;

    /**
     * Typed as plain View, so any kind of view may carry this id. The same holds for the other
     * View fields.
     */
    @NonNull public final View transactionCardContainer;

    @NonNull public final Group cardGroup;

    @NonNull public final ImageView imageCardIcon;

    @NonNull public final TextView textCardNumber;

    @NonNull public final View imageDebitCardStatusContainer;

    @NonNull public final ImageView imageDebitCardLocked;

    @NonNull public final ImageView imageDebitCardInactive;

    @NonNull public final View layoutAccountName;

    @NonNull public final ImageView imageAccountVisibility;

    @NonNull public final ImageView imageCardVisibility;

    @NonNull public final View rootContainerMask;

    @NonNull public final View cardContainerMask;

    @NonNull public final View lastItemSpace;

    /**
     * Only bind calls this, passing the views in the order it looked them up. Many parameters
     * share a type, so swapping two of them would still compile and would silently bind the wrong
     * views.
     */
    private AccountGroupingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textAccountName,
            @NonNull TextView textBsbAndBalance, @NonNull View transactionCardContainer,
            @NonNull Group cardGroup, @NonNull ImageView imageCardIcon, @NonNull TextView textCardNumber,
            @NonNull View imageDebitCardStatusContainer, @NonNull ImageView imageDebitCardLocked,
            @NonNull ImageView imageDebitCardInactive,
            @NonNull View layoutAccountName, @NonNull ImageView imageAccountVisibility, @NonNull ImageView imageCardVisibility, @NonNull View rootContainerMask, @NonNull View cardContainerMask, @NonNull View lastItemSpace) {
        this.rootView = rootView;
        this.textAccountName = textAccountName;
        this.textBsbAndBalance = textBsbAndBalance;
        this.transactionCardContainer = transactionCardContainer;
        this.cardGroup = cardGroup;
        this.imageCardIcon = imageCardIcon;
        this.textCardNumber = textCardNumber;
        this.imageDebitCardStatusContainer = imageDebitCardStatusContainer;
        this.imageDebitCardLocked = imageDebitCardLocked;
        this.imageDebitCardInactive = imageDebitCardInactive;
        this.layoutAccountName = layoutAccountName;
        this.imageAccountVisibility = imageAccountVisibility;
        this.imageCardVisibility = imageCardVisibility;
        this.rootContainerMask = rootContainerMask;
        this.cardContainerMask = cardContainerMask;
        this.lastItemSpace = lastItemSpace;
    }

    /**
     * Returns the view that was given to bind or was inflated, not a new one.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates the row detached, adds it to parent when asked, and binds it. */
    @NonNull
    public static AccountGroupingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while not attaching lets the inflater build layout params suited to
        // parent. parent may be null only when attachToParent is false, because the addView below
        // would otherwise throw a NullPointerException.
        View root = inflater.inflate(au.com.valrevan.R.layout.account_grouping_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static AccountGroupingBinding bind(@NonNull View rootView) {
        // Left unassigned here. Each step sets it before its lookup, so on any break it holds the
        // id that was just missed, and Java's definite assignment rules accept its use after the
        // block.
        int id;
        // A labeled block: each break skips the return and lands on the error code after the
        // block. Returning the binding is the only other way out.
        missingId: {
            id = au.com.valrevan.R.id.textAccountName;
            // The lookups follow the field order. Reordering them changes only which id is
            // reported when several views are missing.
            TextView textAccountName = ViewLookup.findChildViewById(rootView, id);
            if (textAccountName == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.textBsbAndBalance;
            TextView textBsbAndBalance = ViewLookup.findChildViewById(rootView, id);
            if (textBsbAndBalance == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.transactionCardContainer;
            View transactionCardContainer = ViewLookup.findChildViewById(rootView, id);
            if (transactionCardContainer == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.cardGroup;
            Group cardGroup = ViewLookup.findChildViewById(rootView, id);
            if (cardGroup == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.imageCardIcon;
            ImageView imageCardIcon = ViewLookup.findChildViewById(rootView, id);
            if (imageCardIcon == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.textCardNumber;
            TextView textCardNumber = ViewLookup.findChildViewById(rootView, id);
            if (textCardNumber == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.imageDebitCardStatusContainer;
            View imageDebitCardStatusContainer = ViewLookup.findChildViewById(rootView, id);
            if (imageDebitCardStatusContainer == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.imageDebitCardLocked;
            ImageView imageDebitCardLocked = ViewLookup.findChildViewById(rootView, id);
            if (imageDebitCardLocked == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.imageDebitCardInactive;
            ImageView imageDebitCardInactive = ViewLookup.findChildViewById(rootView, id);
            if (imageDebitCardInactive == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.layoutAccountName;
            View layoutAccountName = ViewLookup.findChildViewById(rootView, id);
            if (layoutAccountName == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.imageAccountVisibility;
            ImageView imageAccountVisibility = ViewLookup.findChildViewById(rootView, id);
            if (imageAccountVisibility == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.imageCardVisibility;
            ImageView imageCardVisibility = ViewLookup.findChildViewById(rootView, id);
            if (imageCardVisibility == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.rootContainerMask;
            View rootContainerMask = ViewLookup.findChildViewById(rootView, id);
            if (rootContainerMask == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.cardContainerMask;
            View cardContainerMask = ViewLookup.findChildViewById(rootView, id);
            if (cardContainerMask == null) {
                break missingId;
            }

            id = au.com.valrevan.R.id.lastItemSpace;
            View lastItemSpace = ViewLookup.findChildViewById(rootView, id);
            if (lastItemSpace == null) {
                break missingId;
            }

            // Reached only when every lookup above found a view.
            return new AccountGroupingBinding((ConstraintLayout) rootView, textAccountName,
                    textBsbAndBalance, transactionCardContainer, cardGroup, imageCardIcon, textCardNumber,
                    imageDebitCardStatusContainer, imageDebitCardLocked, imageDebitCardInactive,
                    layoutAccountName, imageAccountVisibility, imageCardVisibility, rootContainerMask, cardContainerMask, lastItemSpace);
        }
        // Worked case: if the name view is found but textBsbAndBalance is not, id still holds
        // R.id.textBsbAndBalance. getResourceName then gives its full package:id/entry name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
