/*
 * Caches typed references to the children of a rounded card layout that holds a seek bar,
 * breakdown rows and a set of text views. bind looks up twenty-eight required children under the
 * given root in a fixed order and passes them all to the private constructor. It stops at the
 * first child whose lookup yields null and throws a NullPointerException naming that view's
 * resource. The root itself is stored privately as a CustomRoundCardView and has no accessor here.
 * Most fields take their view from an ID whose name differs from the field name, so the lookup
 * lines, not the field names, show which view each field holds.
 */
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

public final class CardSeekBarBinding {

    /**
     * Found at ViewIds.leadingIcon.
     */
    public final ColorFilterImageView imgMenu;
    /**
     * Typed as plain View, so whatever view class sits at ViewIds.divider is accepted without a
     * cast.
     */
    public final View dividerAssets;
    /**
     * Found at ViewIds.iconView.
     */
    public final ColorFilterImageView btnSeeMore;
    /**
     * The next six row fields, from layoutMissingBalances through viewAssetBreakdown, come from
     * ViewIds.firstRow to sixthRow in declaration order. txtAction among them is a LinearLayout,
     * not a text view.
     */
    public final LinearLayout layoutMissingBalances;
    public final LinearLayout layoutTotal;
    public final LinearLayout txtAction;
    public final LinearLayout layoutExtraContent;
    public final LinearLayout layoutAssetLiability;
    public final LinearLayout viewAssetBreakdown;
    /**
     * Comes from ViewIds.container and is a FrameLayout, unlike the row fields above it.
     */
    public final FrameLayout viewLiabilityBreakdown;
    /**
     * Found at ViewIds.seekBar.
     */
    public final ValrevanSeekBar seekBarAssetsLiabilities;
    /**
     * The six breakdown fields map to ViewIds.textOne through textSix in declaration order, from
     * the asset external amount first to the liability internal label last.
     */
    public final RobotoTextView txtBreakdownAssetExternalAmount;
    public final RobotoTextView txtBreakdownAssetInternalAmount;
    public final RobotoTextView txtBreakdownAssetInternalLabel;
    public final RobotoTextView txtBreakdownLiabilityExternalAmount;
    public final RobotoTextView txtBreakdownLiabilityInternalAmount;
    public final RobotoTextView txtBreakdownLiabilityInternalLabel;
    /**
     * txtTotalLiabilities, txtNetPosition and txtTotalAssets come from ViewIds.textSeven,
     * textEight and textNine respectively.
     */
    public final RobotoTextView txtTotalLiabilities;
    public final RobotoTextView txtNetPosition;
    public final RobotoTextView txtTotalAssets;
    /**
     * textTen through textFifteen use IDs with the same names.
     */
    public final RobotoTextView textTen;
    public final RobotoTextView textEleven;
    public final RobotoTextView textTwelve;
    public final RobotoTextView textThirteen;
    public final RobotoTextView textFourteen;
    public final RobotoTextView textFifteen;
    /**
     * seeMore is the row at ViewIds.footerRow, while actionRow uses ViewIds.actionRow.
     */
    public final LinearLayout seeMore;
    public final LinearLayout actionRow;

    /**
     * The root passed to bind, cast to CustomRoundCardView. Only the constructor writes it.
     */
    private final CustomRoundCardView cardView;

    /**
     * Private, so a binding is only made through bind, after every child has passed its null
     * check.
     */
    private CardSeekBarBinding(
            CustomRoundCardView cardView,
            ColorFilterImageView imgMenu,
            View dividerAssets,
            ColorFilterImageView btnSeeMore,
            LinearLayout layoutMissingBalances,
            LinearLayout layoutTotal,
            LinearLayout txtAction,
            LinearLayout layoutExtraContent,
            LinearLayout layoutAssetLiability,
            LinearLayout viewAssetBreakdown,
            FrameLayout viewLiabilityBreakdown,
            ValrevanSeekBar seekBarAssetsLiabilities,
            RobotoTextView txtBreakdownAssetExternalAmount,
            RobotoTextView txtBreakdownAssetInternalAmount,
            RobotoTextView txtBreakdownAssetInternalLabel,
            RobotoTextView txtBreakdownLiabilityExternalAmount,
            RobotoTextView txtBreakdownLiabilityInternalAmount,
            RobotoTextView txtBreakdownLiabilityInternalLabel,
            RobotoTextView txtTotalLiabilities,
            RobotoTextView txtNetPosition,
            RobotoTextView txtTotalAssets,
            RobotoTextView textTen,
            RobotoTextView textEleven,
            RobotoTextView textTwelve,
            RobotoTextView textThirteen,
            RobotoTextView textFourteen,
            RobotoTextView textFifteen,
            LinearLayout seeMore,
            LinearLayout actionRow) {
        this.cardView = cardView;
        this.imgMenu = imgMenu;
        this.dividerAssets = dividerAssets;
        this.btnSeeMore = btnSeeMore;
        this.layoutMissingBalances = layoutMissingBalances;
        this.layoutTotal = layoutTotal;
        this.txtAction = txtAction;
        this.layoutExtraContent = layoutExtraContent;
        this.layoutAssetLiability = layoutAssetLiability;
        this.viewAssetBreakdown = viewAssetBreakdown;
        this.viewLiabilityBreakdown = viewLiabilityBreakdown;
        this.seekBarAssetsLiabilities = seekBarAssetsLiabilities;
        this.txtBreakdownAssetExternalAmount = txtBreakdownAssetExternalAmount;
        this.txtBreakdownAssetInternalAmount = txtBreakdownAssetInternalAmount;
        this.txtBreakdownAssetInternalLabel = txtBreakdownAssetInternalLabel;
        this.txtBreakdownLiabilityExternalAmount = txtBreakdownLiabilityExternalAmount;
        this.txtBreakdownLiabilityInternalAmount = txtBreakdownLiabilityInternalAmount;
        this.txtBreakdownLiabilityInternalLabel = txtBreakdownLiabilityInternalLabel;
        this.txtTotalLiabilities = txtTotalLiabilities;
        this.txtNetPosition = txtNetPosition;
        this.txtTotalAssets = txtTotalAssets;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.seeMore = seeMore;
        this.actionRow = actionRow;
    }

    /**
     * Returns a binding whose twenty-eight looked-up views are all non-null, or throws naming the
     * first missing ID. Lookups after a failure never run.
     */
    public static CardSeekBarBinding bind(View rootView) {
        // Reassigned before each lookup so the throw below can report the ID that failed. Example:
        // if imgMenu and dividerAssets are found but ViewIds.iconView yields null, id holds
        // ViewIds.iconView when the break exits.
        int id;
        // break missingId skips the constructor call and lands on the throw after the block.
        missingId:
        {
            id = ViewIds.leadingIcon;
            final ColorFilterImageView imgMenu = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
            if (imgMenu == null) break missingId;

            id = ViewIds.divider;
            // No cast is needed because the field type is View. A missing divider still fails the
            // check below.
            final View dividerAssets = ViewFinder.findChildView(rootView, id);
            if (dividerAssets == null) break missingId;

            id = ViewIds.iconView;
            final ColorFilterImageView btnSeeMore = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
            if (btnSeeMore == null) break missingId;

            id = ViewIds.firstRow;
            final LinearLayout layoutMissingBalances = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (layoutMissingBalances == null) break missingId;

            id = ViewIds.secondRow;
            final LinearLayout layoutTotal = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (layoutTotal == null) break missingId;

            id = ViewIds.thirdRow;
            // The third row is stored in txtAction.
            final LinearLayout txtAction = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (txtAction == null) break missingId;

            id = ViewIds.fourthRow;
            final LinearLayout layoutExtraContent = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (layoutExtraContent == null) break missingId;

            id = ViewIds.fifthRow;
            final LinearLayout layoutAssetLiability = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (layoutAssetLiability == null) break missingId;

            id = ViewIds.sixthRow;
            final LinearLayout viewAssetBreakdown = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (viewAssetBreakdown == null) break missingId;

            id = ViewIds.container;
            // The cast expects a FrameLayout at this ID. Another view class there throws
            // ClassCastException instead of the missing-view error.
            final FrameLayout viewLiabilityBreakdown = (FrameLayout) ViewFinder.findChildView(rootView, id);
            if (viewLiabilityBreakdown == null) break missingId;

            id = ViewIds.seekBar;
            final ValrevanSeekBar seekBarAssetsLiabilities = (ValrevanSeekBar) ViewFinder.findChildView(rootView, id);
            if (seekBarAssetsLiabilities == null) break missingId;

            id = ViewIds.textOne;
            // The lookup order decides only which missing ID is reported first, not which view a
            // field gets, since each line names its own ID.
            final RobotoTextView txtBreakdownAssetExternalAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtBreakdownAssetExternalAmount == null) break missingId;

            id = ViewIds.textTwo;
            final RobotoTextView txtBreakdownAssetInternalAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtBreakdownAssetInternalAmount == null) break missingId;

            id = ViewIds.textThree;
            final RobotoTextView txtBreakdownAssetInternalLabel = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtBreakdownAssetInternalLabel == null) break missingId;

            id = ViewIds.textFour;
            final RobotoTextView txtBreakdownLiabilityExternalAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtBreakdownLiabilityExternalAmount == null) break missingId;

            id = ViewIds.textFive;
            final RobotoTextView txtBreakdownLiabilityInternalAmount = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtBreakdownLiabilityInternalAmount == null) break missingId;

            id = ViewIds.textSix;
            final RobotoTextView txtBreakdownLiabilityInternalLabel = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtBreakdownLiabilityInternalLabel == null) break missingId;

            id = ViewIds.textSeven;
            // textSeven, textEight and textNine become the liability total, the net position and
            // the asset total, in that order.
            final RobotoTextView txtTotalLiabilities = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtTotalLiabilities == null) break missingId;

            id = ViewIds.textEight;
            final RobotoTextView txtNetPosition = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtNetPosition == null) break missingId;

            id = ViewIds.textNine;
            final RobotoTextView txtTotalAssets = (RobotoTextView) ViewFinder.findChildView(rootView, id);
            if (txtTotalAssets == null) break missingId;

            id = ViewIds.textTen;
            // From here to textFifteen, the ID names and field names match.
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
            // The footer row is stored as seeMore.
            final LinearLayout seeMore = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (seeMore == null) break missingId;

            id = ViewIds.actionRow;
            final LinearLayout actionRow = (LinearLayout) ViewFinder.findChildView(rootView, id);
            if (actionRow == null) break missingId;

            // Reached only once all checks pass. rootView is cast to CustomRoundCardView here, so
            // a root of any other class throws ClassCastException even when all children exist.
            return new CardSeekBarBinding(
                    (CustomRoundCardView) rootView,
                    imgMenu,
                    dividerAssets,
                    btnSeeMore,
                    layoutMissingBalances,
                    layoutTotal,
                    txtAction,
                    layoutExtraContent,
                    layoutAssetLiability,
                    viewAssetBreakdown,
                    viewLiabilityBreakdown,
                    seekBarAssetsLiabilities,
                    txtBreakdownAssetExternalAmount,
                    txtBreakdownAssetInternalAmount,
                    txtBreakdownAssetInternalLabel,
                    txtBreakdownLiabilityExternalAmount,
                    txtBreakdownLiabilityInternalAmount,
                    txtBreakdownLiabilityInternalLabel,
                    txtTotalLiabilities,
                    txtNetPosition,
                    txtTotalAssets,
                    textTen,
                    textEleven,
                    textTwelve,
                    textThirteen,
                    textFourteen,
                    textFifteen,
                    seeMore,
                    actionRow);
        }
        // getResourceName gives the ID's full resource name for the message. It throws
        // Resources.NotFoundException if id is not a known resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
