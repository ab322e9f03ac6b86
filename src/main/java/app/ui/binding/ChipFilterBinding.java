/*
 * Holds typed references to the children of a layout whose root is a RelativeLayout: a ChipGroup,
 * two LinearLayouts and seven RobotoTextViews. Callers pass an already inflated root view to the
 * static bind method. bind looks up each child by id through ViewFinder in a fixed order and hands
 * the results to the private constructor, which only stores them. A binding therefore exists only
 * when all ten children were found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.chip.ChipGroup;

import viewbinding.ViewFinder;

public final class ChipFilterBinding {

    private final RelativeLayout rootView;

    public final ChipGroup chipGroup;

    public final LinearLayout layoutCategory;

    public final LinearLayout secondRow;

    public final RobotoTextView labelOne;

    public final RobotoTextView labelTwo;

    public final RobotoTextView labelThree;

    public final RobotoTextView txtForeignCurrency;

    public final RobotoTextView txtFromAccount;

    public final RobotoTextView txtNotes;

    public final RobotoTextView labelSeven;

    /**
     * Private, so bind is the only way to build a binding. It assigns its arguments without
     * checks, because bind passes only non-null views.
     */
    private ChipFilterBinding(
            RelativeLayout rootView,
            ChipGroup chipGroup,
            LinearLayout layoutCategory,
            LinearLayout secondRow,
            RobotoTextView labelOne,
            RobotoTextView labelTwo,
            RobotoTextView labelThree,
            RobotoTextView txtForeignCurrency,
            RobotoTextView txtFromAccount,
            RobotoTextView txtNotes,
            RobotoTextView labelSeven
    ) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.layoutCategory = layoutCategory;
        this.secondRow = secondRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.txtForeignCurrency = txtForeignCurrency;
        this.txtFromAccount = txtFromAccount;
        this.txtNotes = txtNotes;
        this.labelSeven = labelSeven;
    }

    public static ChipFilterBinding bind(View rootView) {
        int id;
        ChipGroup chipGroup;
        LinearLayout layoutCategory;
        LinearLayout secondRow;
        RobotoTextView labelOne;
        RobotoTextView labelTwo;
        RobotoTextView labelThree;
        RobotoTextView txtForeignCurrency;
        RobotoTextView txtFromAccount;
        RobotoTextView txtNotes;
        RobotoTextView labelSeven;

        // This labeled block is the single exit for failures. Each null lookup breaks out of it,
        // skips the return, and falls through to the throw below. id is reassigned just before
        // every lookup, so at the break it still holds the id of the view that was not found.
        missingId:
        {
            id = ViewIds.A1;
            // The cast runs before the null check. A view with this id but of another type
            // therefore fails with ClassCastException rather than the missing-view error. Lookups
            // stop at the first absent view, and later ids are not tried.
            chipGroup = (ChipGroup) ViewFinder.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = ViewIds.u6;
            layoutCategory = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutCategory == null) {
                break missingId;
            }

            id = ViewIds.ia;
            secondRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = ViewIds.Sc;
            labelOne = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ViewIds.xd;
            labelTwo = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ViewIds.Md;
            labelThree = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ViewIds.Xd;
            txtForeignCurrency = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (txtForeignCurrency == null) {
                break missingId;
            }

            id = ViewIds.be;
            txtFromAccount = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (txtFromAccount == null) {
                break missingId;
            }

            id = ViewIds.Le;
            txtNotes = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (txtNotes == null) {
                break missingId;
            }

            id = ViewIds.zf;
            labelSeven = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            // The root itself is cast to RelativeLayout here. A root of any other type throws
            // ClassCastException, even when every child was found.
            return new ChipFilterBinding(
                    (RelativeLayout) rootView,
                    chipGroup,
                    layoutCategory,
                    secondRow,
                    labelOne,
                    labelTwo,
                    labelThree,
                    txtForeignCurrency,
                    txtFromAccount,
                    txtNotes,
                    labelSeven
            );
        }
        // Reached only through a break. For example, if the fourth lookup returns null, id still
        // holds ViewIds.Sc and that id's resource entry name is reported. getResourceName throws
        // Resources.NotFoundException if the id has no name.
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
