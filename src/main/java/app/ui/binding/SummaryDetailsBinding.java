/*
 * Binds a layout with a ConstraintLayout root to seventeen child views: eleven TextViews, one
 * plain View and five ConstraintLayout rows. inflate creates the tree from the summary_details
 * layout resource and passes it to bind. bind fetches each child by id in order and throws on the
 * first one absent, so every field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import viewbinding.ViewFinder;

public final class SummaryDetailsBinding {

    /**
     * Set from the root passed to bind, after a cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView reminderMarketplace;

    public final TextView reminderPayid;

    public final TextView dateText;

    public final TextView amountText;

    public final TextView balanceText;

    /**
     * Typed as plain View, so bind accepts any view type under this id without a cast.
     */
    public final View dividerView;

    public final TextView noteText;

    public final TextView statusText;

    public final TextView referenceText;

    public final TextView feeText;

    public final TextView timeText;

    public final ConstraintLayout rowOne;

    public final ConstraintLayout rowTwo;

    public final ConstraintLayout rowThree;

    public final ConstraintLayout rowFour;

    public final ConstraintLayout rowFive;

    public final TextView footerText;

    /**
     * Called only by bind after all seventeen lookups succeed; it stores each argument as given.
     */
    private SummaryDetailsBinding(
            ConstraintLayout rootView,
            TextView reminderMarketplace,
            TextView reminderPayid,
            TextView dateText,
            TextView amountText,
            TextView balanceText,
            View dividerView,
            TextView noteText,
            TextView statusText,
            TextView referenceText,
            TextView feeText,
            TextView timeText,
            ConstraintLayout rowOne,
            ConstraintLayout rowTwo,
            ConstraintLayout rowThree,
            ConstraintLayout rowFour,
            ConstraintLayout rowFive,
            TextView footerText
    ) {
        this.rootView = rootView;
        this.reminderMarketplace = reminderMarketplace;
        this.reminderPayid = reminderPayid;
        this.dateText = dateText;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.dividerView = dividerView;
        this.noteText = noteText;
        this.statusText = statusText;
        this.referenceText = referenceText;
        this.feeText = feeText;
        this.timeText = timeText;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.footerText = footerText;
    }

    public static SummaryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout id comes from au.com.valrevan.R, while the child ids come from ViewIds.
        // Inflating with attach set to false keeps root as the inflated layout, and parent still
        // supplies layout params.
        View root = inflater.inflate(au.com.valrevan.R.layout.summary_details, parent, false);
        // With attachToParent true, parent must not be null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // A bind failure surfaces after any attach above, which leaves the inflated tree inside
        // parent.
        return bind(root);
    }

    public static SummaryDetailsBinding bind(View rootView) {
        int id;
        TextView reminderMarketplace;
        TextView reminderPayid;
        TextView dateText;
        TextView amountText;
        TextView balanceText;
        View dividerView;
        TextView noteText;
        TextView statusText;
        TextView referenceText;
        TextView feeText;
        TextView timeText;
        ConstraintLayout rowOne;
        ConstraintLayout rowTwo;
        ConstraintLayout rowThree;
        ConstraintLayout rowFour;
        ConstraintLayout rowFive;
        TextView footerText;

        // Failure exit: a null lookup breaks out of this block, skips the return and falls to the
        // throw, with id holding the last id tried.
        missingId:
        {
            id = ViewIds.u0;
            // The cast runs before the null test, so a view with this id that is not a TextView
            // throws ClassCastException.
            reminderMarketplace = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (reminderMarketplace == null) {
                break missingId;
            }

            id = ViewIds.v0;
            reminderPayid = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (reminderPayid == null) {
                break missingId;
            }

            id = ViewIds.w0;
            dateText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds.x0;
            amountText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds.y0;
            balanceText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = ViewIds.C5;
            // There is no cast here, so this lookup can fail only through a null result.
            dividerView = ViewFinder.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.I9;
            noteText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ViewIds.J9;
            statusText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ViewIds.K9;
            referenceText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (referenceText == null) {
                break missingId;
            }

            id = ViewIds.L9;
            feeText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (feeText == null) {
                break missingId;
            }

            id = ViewIds.M9;
            timeText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.N9;
            rowOne = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = ViewIds.P9;
            rowTwo = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ViewIds.R9;
            rowThree = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = ViewIds.S9;
            rowFour = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = ViewIds.T9;
            rowFive = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = ViewIds.U9;
            footerText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast runs only after every child lookup has passed; a root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new SummaryDetailsBinding(
                    (ConstraintLayout) rootView,
                    reminderMarketplace,
                    reminderPayid,
                    dateText,
                    amountText,
                    balanceText,
                    dividerView,
                    noteText,
                    statusText,
                    referenceText,
                    feeText,
                    timeText,
                    rowOne,
                    rowTwo,
                    rowThree,
                    rowFour,
                    rowFive,
                    footerText
            );
        }
        // Example: if balanceText's id is absent, lookups one to four succeed and id is ViewIds.y0
        // at the break. The message ends with that id's resource name, and the divider and later
        // ids are never searched.
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        // This path always throws, so bind either returns a full binding or raises an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
