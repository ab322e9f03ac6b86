/*
 * Binds the cash-flow card layout, whose root is a CustomRoundCardView, into one object holding
 * its pill, combined chart, tab layout, barrier, two inner ConstraintLayouts and a set of income,
 * spend and net text views. bind runs nineteen lookups in a fixed order; the first one that finds
 * nothing ends the labeled block, and the method throws with the missing ID's resource name.
 * Callers get either a binding with every field non-null or an exception, never a partly filled
 * object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;

import au.com.valrevan.dashboard.view.custom.CashFlowCombineChart;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import mqui.customview.MqPill;

import views.ViewFinder;

public final class CashFlowCardBinding
{
    private final CustomRoundCardView rootView;

    public final MqPill pill;

    public final CashFlowCombineChart chart;

    public final View divider;

    public final MaterialCardView cardView;

    public final TabLayout tabLayout;

    /**
     * chevronRight is read from ViewIds.chartIcon rather than an ID named after the field, so
     * search by ID when renaming views in the layout.
     */
    public final ImageView chevronRight;

    /**
     * The Barrier is a ConstraintLayout helper placed relative to other views; it is bound like
     * any other child, so bind throws if the layout does not have it.
     */
    public final Barrier barrier;

    public final ColorFilterImageView logoIcon;

    public final ConstraintLayout topLayout;

    /**
     * bottomLayoutFl is found under ViewIds.bottomLayout and cast to ConstraintLayout; if the
     * layout changes this view to another ViewGroup type, bind throws ClassCastException.
     */
    public final ConstraintLayout bottomLayoutFl;

    public final RobotoTextView titleText;

    public final RobotoTextView subtitleText;

    /**
     * The six income, spend and net fields map to IDs with unrelated names: txtIncome to
     * amountText, txtIncomeLabel to balanceText, txtSpend to changeText, txtSpendLabel to
     * chartLabelText, txtNet to chartValueText and txtNetLabel to footerText.
     */
    public final RobotoTextView txtIncome;

    public final RobotoTextView txtIncomeLabel;

    public final RobotoTextView txtSpend;

    public final RobotoTextView txtSpendLabel;

    public final RobotoTextView txtNet;

    public final RobotoTextView txtNetLabel;

    public final RobotoTextView noteText;

    private CashFlowCardBinding(@NonNull CustomRoundCardView rootView, @NonNull MqPill pill,
        @NonNull CashFlowCombineChart chart, @NonNull View divider,
        @NonNull MaterialCardView cardView, @NonNull TabLayout tabLayout,
        @NonNull ImageView chevronRight, @NonNull Barrier barrier,
        @NonNull ColorFilterImageView logoIcon, @NonNull ConstraintLayout topLayout,
        @NonNull ConstraintLayout bottomLayoutFl, @NonNull RobotoTextView titleText,
        @NonNull RobotoTextView subtitleText, @NonNull RobotoTextView txtIncome,
        @NonNull RobotoTextView txtIncomeLabel, @NonNull RobotoTextView txtSpend,
        @NonNull RobotoTextView txtSpendLabel, @NonNull RobotoTextView txtNet,
        @NonNull RobotoTextView txtNetLabel, @NonNull RobotoTextView noteText)
    {
        this.rootView = rootView;
        this.pill = pill;
        this.chart = chart;
        this.divider = divider;
        this.cardView = cardView;
        this.tabLayout = tabLayout;
        this.chevronRight = chevronRight;
        this.barrier = barrier;
        this.logoIcon = logoIcon;
        this.topLayout = topLayout;
        this.bottomLayoutFl = bottomLayoutFl;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.txtIncome = txtIncome;
        this.txtIncomeLabel = txtIncomeLabel;
        this.txtSpend = txtSpend;
        this.txtSpendLabel = txtSpendLabel;
        this.txtNet = txtNet;
        this.txtNetLabel = txtNetLabel;
        this.noteText = noteText;
    }

    @NonNull
    public static CashFlowCardBinding bind(@NonNull View rootView)
    {
        int id;
        // Each step sets id before its lookup, so on a break id names exactly the view that
        // failed; moving a find above its id assignment would make the error report the previous
        // ID.
        missingId:
        {
            id = ViewIds.pill;
            MqPill pill = (MqPill) ViewFinder.find(rootView, id);
            if (pill == null) {
                break missingId;
            }

            id = ViewIds.chart;
            CashFlowCombineChart chart = (CashFlowCombineChart) ViewFinder.find(rootView, id);
            if (chart == null) {
                break missingId;
            }

            // divider is kept as a plain View with no cast, so any view type under this ID is
            // accepted.
            id = ViewIds.divider;
            View divider = ViewFinder.find(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.cardView;
            MaterialCardView cardView = (MaterialCardView) ViewFinder.find(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewFinder.find(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.chartIcon;
            ImageView chevronRight = (ImageView) ViewFinder.find(rootView, id);
            if (chevronRight == null) {
                break missingId;
            }

            id = ViewIds.barrier;
            Barrier barrier = (Barrier) ViewFinder.find(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.logoIcon;
            ColorFilterImageView logoIcon = (ColorFilterImageView) ViewFinder.find(rootView, id);
            if (logoIcon == null) {
                break missingId;
            }

            id = ViewIds.topLayout;
            ConstraintLayout topLayout = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = ViewIds.bottomLayout;
            ConstraintLayout bottomLayoutFl = (ConstraintLayout) ViewFinder.find(rootView, id);
            if (bottomLayoutFl == null) {
                break missingId;
            }

            id = ViewIds.chartTitleText;
            RobotoTextView titleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.chartSubtitleText;
            RobotoTextView subtitleText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Example: if every view through chartSubtitleText is found but amountText is missing,
            // the block breaks with id equal to ViewIds.amountText and no later ID is looked up.
            id = ViewIds.amountText;
            RobotoTextView txtIncome = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtIncome == null) {
                break missingId;
            }

            id = ViewIds.balanceText;
            RobotoTextView txtIncomeLabel = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtIncomeLabel == null) {
                break missingId;
            }

            id = ViewIds.changeText;
            RobotoTextView txtSpend = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtSpend == null) {
                break missingId;
            }

            id = ViewIds.chartLabelText;
            RobotoTextView txtSpendLabel = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtSpendLabel == null) {
                break missingId;
            }

            id = ViewIds.chartValueText;
            RobotoTextView txtNet = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtNet == null) {
                break missingId;
            }

            id = ViewIds.footerText;
            RobotoTextView txtNetLabel = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtNetLabel == null) {
                break missingId;
            }

            id = ViewIds.noteText;
            RobotoTextView noteText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // The root cast happens only after all nineteen children are found, so a wrong root
            // type shows up as ClassCastException rather than as the missing-ID message.
            return new CashFlowCardBinding((CustomRoundCardView) rootView, pill, chart, divider,
                cardView, tabLayout, chevronRight, barrier, logoIcon, topLayout, bottomLayoutFl,
                titleText, subtitleText, txtIncome, txtIncomeLabel, txtSpend, txtSpendLabel, txtNet,
                txtNetLabel, noteText);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message;
        // the exception type is NullPointerException even though nothing is dereferenced as null
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
