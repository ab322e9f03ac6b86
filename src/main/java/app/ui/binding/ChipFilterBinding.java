package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import com.google.android.material.chip.ChipGroup;

import viewbinding.ViewFinder;

/**
 * Binds a layout whose root must be a RelativeLayout. No inflate method is declared here, so
 * callers inflate the layout themselves and pass its root to bind. The root is stored privately
 * with no accessor in this class.
 */
public final class ChipFilterBinding {

    private final RelativeLayout rootView;

    public final ChipGroup chipGroup;

    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final RobotoTextView labelOne;

    public final RobotoTextView labelTwo;

    public final RobotoTextView labelThree;

    public final RobotoTextView labelFour;

    public final RobotoTextView labelFive;

    public final RobotoTextView labelSix;

    public final RobotoTextView labelSeven;

    private ChipFilterBinding(
            RelativeLayout rootView,
            ChipGroup chipGroup,
            LinearLayout firstRow,
            LinearLayout secondRow,
            RobotoTextView labelOne,
            RobotoTextView labelTwo,
            RobotoTextView labelThree,
            RobotoTextView labelFour,
            RobotoTextView labelFive,
            RobotoTextView labelSix,
            RobotoTextView labelSeven
    ) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }

    /**
     * All ten child views are required. The first one not found, in the order below, is the only
     * one named in the exception. A child of another class, or a root that is not a
     * RelativeLayout, ends in ClassCastException instead.
     */
    public static ChipFilterBinding bind(View rootView) {
        int id;
        ChipGroup chipGroup;
        LinearLayout firstRow;
        LinearLayout secondRow;
        RobotoTextView labelOne;
        RobotoTextView labelTwo;
        RobotoTextView labelThree;
        RobotoTextView labelFour;
        RobotoTextView labelFive;
        RobotoTextView labelSix;
        RobotoTextView labelSeven;

        // Breaking out of this block skips the return and reaches the throw, with id still set to
        // the view that failed.
        missingId:
        {
            id = ViewIds.A1;
            chipGroup = (ChipGroup) ViewFinder.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = ViewIds.u6;
            firstRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (firstRow == null) {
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
            labelFour = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ViewIds.be;
            labelFive = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ViewIds.Le;
            labelSix = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = ViewIds.zf;
            labelSeven = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            return new ChipFilterBinding(
                    (RelativeLayout) rootView,
                    chipGroup,
                    firstRow,
                    secondRow,
                    labelOne,
                    labelTwo,
                    labelThree,
                    labelFour,
                    labelFive,
                    labelSix,
                    labelSeven
            );
        }
        // Converts the failing id to its resource name for the message. For an id absent from the
        // resources, getResourceName throws Resources.NotFoundException.
        String resourceName;
        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
