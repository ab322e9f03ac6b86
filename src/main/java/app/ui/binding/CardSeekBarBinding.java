package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;
import au.com.valrevan.widget.ValrevanSeekBar;

/**
 * Holds typed references to the children of a card layout whose root is a CustomRoundCardView.
 * Instances come only from bind, which throws rather than leave any field null.
 */
public final class CardSeekBarBinding {

    public final ColorFilterImageView leadingIcon;
    public final View divider;
    public final ColorFilterImageView trailingIcon;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final FrameLayout container;
    public final ValrevanSeekBar seekBar;
    public final RobotoTextView textOne;
    public final RobotoTextView textTwo;
    public final RobotoTextView textThree;
    public final RobotoTextView textFour;
    public final RobotoTextView textFive;
    public final RobotoTextView textSix;
    public final RobotoTextView textSeven;
    public final RobotoTextView textEight;
    public final RobotoTextView textNine;
    public final RobotoTextView textTen;
    public final RobotoTextView textEleven;
    public final RobotoTextView textTwelve;
    public final RobotoTextView textThirteen;
    public final RobotoTextView textFourteen;
    public final RobotoTextView textFifteen;
    public final LinearLayout footerRow;
    public final LinearLayout actionRow;

    /**
     * The root view itself. bind casts the root to this type, so a layout with a different root
     * class fails with ClassCastException.
     */
    private final CustomRoundCardView cardView;

    /**
     * Private so that bind is the only way to build one; every child argument has already been
     * null-checked there.
     */
    private CardSeekBarBinding(
            CustomRoundCardView cardView,
            ColorFilterImageView leadingIcon,
            View divider,
            ColorFilterImageView trailingIcon,
            LinearLayout firstRow,
            LinearLayout secondRow,
            LinearLayout thirdRow,
            LinearLayout fourthRow,
            LinearLayout fifthRow,
            LinearLayout sixthRow,
            FrameLayout container,
            ValrevanSeekBar seekBar,
            RobotoTextView textOne,
            RobotoTextView textTwo,
            RobotoTextView textThree,
            RobotoTextView textFour,
            RobotoTextView textFive,
            RobotoTextView textSix,
            RobotoTextView textSeven,
            RobotoTextView textEight,
            RobotoTextView textNine,
            RobotoTextView textTen,
            RobotoTextView textEleven,
            RobotoTextView textTwelve,
            RobotoTextView textThirteen,
            RobotoTextView textFourteen,
            RobotoTextView textFifteen,
            LinearLayout footerRow,
            LinearLayout actionRow) {
        this.cardView = cardView;
        this.leadingIcon = leadingIcon;
        this.divider = divider;
        this.trailingIcon = trailingIcon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.container = container;
        this.seekBar = seekBar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.footerRow = footerRow;
        this.actionRow = actionRow;
    }

    /**
     * Looks up all twenty-eight children in a fixed order. The first one not found ends the
     * search, and the thrown message names that ID. A later missing view is reported only once
     * every earlier one exists. A view found under the right ID but of another class fails its
     * cast with ClassCastException instead.
     */
    public static CardSeekBarBinding bind(View rootView) {
        // Always holds the ID of the lookup in progress, so after a break it is the ID that was
        // missing. Each step must assign it before calling findChildView, or the message names the
        // wrong view.
        int id;
        // Breaking out of this labelled block is the only way to reach the exception below;
        // finishing the block always returns.
        missingId:
        {
            id = ViewIds.leadingIcon;
            final ColorFilterImageView leadingIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
            if (leadingIcon == null) break missingId;

            id = ViewIds.divider;
            final View divider = ViewFinder.findChildView(rootView, id);
            if (divider == null) break missingId;

            // Bound under ViewIds.iconView, not an ID named after the field, so renaming the field
            // does not change which view it gets.
            id = ViewIds.iconView;
            final ColorFilterImageView trailingIcon = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
            if (trailingIcon == null) break missingId;

            id = ViewIds.firstRow;
            final LinearLayout firstRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (firstRow == null) break missingId;

            id = ViewIds.secondRow;
            final LinearLayout secondRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (secondRow == null) break missingId;

            id = ViewIds.thirdRow;
            final LinearLayout thirdRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (thirdRow == null) break missingId;

            id = ViewIds.fourthRow;
            final LinearLayout fourthRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (fourthRow == null) break missingId;

            id = ViewIds.fifthRow;
            final LinearLayout fifthRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (fifthRow == null) break missingId;

            id = ViewIds.sixthRow;
            final LinearLayout sixthRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (sixthRow == null) break missingId;

            id = ViewIds.container;
            final FrameLayout container = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (container == null) break missingId;

            id = ViewIds.seekBar;
            final ValrevanSeekBar seekBar = (ValrevanSeekBar) ViewFinder.findChildView(rootView, id);
            if (seekBar == null) break missingId;

            id = ViewIds.textOne;
            final RobotoTextView textOne = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textOne == null) break missingId;

            id = ViewIds.textTwo;
            final RobotoTextView textTwo = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textTwo == null) break missingId;

            id = ViewIds.textThree;
            final RobotoTextView textThree = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textThree == null) break missingId;

            id = ViewIds.textFour;
            final RobotoTextView textFour = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textFour == null) break missingId;

            id = ViewIds.textFive;
            final RobotoTextView textFive = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textFive == null) break missingId;

            id = ViewIds.textSix;
            final RobotoTextView textSix = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textSix == null) break missingId;

            id = ViewIds.textSeven;
            final RobotoTextView textSeven = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textSeven == null) break missingId;

            id = ViewIds.textEight;
            final RobotoTextView textEight = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textEight == null) break missingId;

            id = ViewIds.textNine;
            final RobotoTextView textNine = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textNine == null) break missingId;

            id = ViewIds.textTen;
            final RobotoTextView textTen = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textTen == null) break missingId;

            id = ViewIds.textEleven;
            final RobotoTextView textEleven = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textEleven == null) break missingId;

            id = ViewIds.textTwelve;
            final RobotoTextView textTwelve = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textTwelve == null) break missingId;

            id = ViewIds.textThirteen;
            final RobotoTextView textThirteen = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textThirteen == null) break missingId;

            id = ViewIds.textFourteen;
            final RobotoTextView textFourteen = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textFourteen == null) break missingId;

            id = ViewIds.textFifteen;
            final RobotoTextView textFifteen = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (textFifteen == null) break missingId;

            id = ViewIds.footerRow;
            final LinearLayout footerRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (footerRow == null) break missingId;

            id = ViewIds.actionRow;
            final LinearLayout actionRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (actionRow == null) break missingId;

            // The root cast runs only after every child has been found, so a wrong root type shows
            // up after, not before, any missing-child error.
            return new CardSeekBarBinding(
                    (CustomRoundCardView) rootView,
                    leadingIcon,
                    divider,
                    trailingIcon,
                    firstRow,
                    secondRow,
                    thirdRow,
                    fourthRow,
                    fifthRow,
                    sixthRow,
                    container,
                    seekBar,
                    textOne,
                    textTwo,
                    textThree,
                    textFour,
                    textFive,
                    textSix,
                    textSeven,
                    textEight,
                    textNine,
                    textTen,
                    textEleven,
                    textTwelve,
                    textThirteen,
                    textFourteen,
                    textFifteen,
                    footerRow,
                    actionRow);
        }
        // getResourceName throws Resources.NotFoundException if the ID is not a known resource,
        // and that replaces the intended message.
        final String missingId = rootView.getResources().getResourceName(id);
        // This is a NullPointerException rather than a checked exception, so callers need no
        // throws clause. Code that catches NullPointerException around bind will catch this too.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
