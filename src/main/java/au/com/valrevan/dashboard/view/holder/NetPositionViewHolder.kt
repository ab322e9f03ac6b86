/*
 * Renders a net position dashboard card by adding the external assets and liabilities summed by
 * ExternalAssetCalculator to the item's internal totals. Each amount is formatted through
 * DateUtils.formatBalance. setContent first picks a state. The inaccurate-data state hides the
 * totals and shows a missing-balances layout over an empty seek bar. The normal state fills the
 * totals, the breakdown and an asset-versus-liability seek bar. In either state it then wires the
 * external-data action button and the menu icon, and in the normal state the expand toggle; each
 * click fetches the adapter listener and acts only if it has the matching callback type.
 */
package au.com.valrevan.dashboard.view.holder

import app.cashback.view.BaseItemViewHolder
import budget2.DecimalUtils
import budget2.ExternalAssetCalculator
import app.observers.ColorResolver
import app.ui.binding.CardSeekBarBinding
import app.dashboard5.MenuClickListener
import res.DrawableIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import swipe.SwipableViewHolder
import theme.ColorRes
import app.util3.DateUtils
import app.util3.setVisibleOrInvisible
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.dashboard.view.item.NetPositionItem
import au.com.valrevan.widget.ValrevanSeekBar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.math.BigDecimal

class NetPositionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<NetPositionItem>(inflater, LayoutIds.item_net_position, parent), SwipableViewHolder {

    /**
     * Bound once when the holder is created; the view properties below read from it on each access
     * and keep no references of their own.
     */
    private val binding: CardSeekBarBinding = CardSeekBarBinding.bind(itemView)

    /**
     * Inclusive band from SHOW_SEEK_BAR_RATIO to 0.95: a ratio of 0.03 or 1.0 hides the bar, while
     * exactly 0.05 or 0.95 still shows it.
     */
    private fun canShowSeekBar(assetRatio: Float): Boolean =
        assetRatio >= SHOW_SEEK_BAR_RATIO && assetRatio <= 0.95f

    private val dividerAssets: View
        get() = binding.dividerAssets

    private val layoutMissingBalances: View
        get() = binding.layoutMissingBalances

    private val layoutTotal: View
        get() = binding.layoutTotal

    private val actionButton: View
        get() = binding.txtAction

    private val extraContent: View
        get() = binding.layoutExtraContent

    private val imgMenu: ImageView
        get() = binding.imgMenu

    private val imgSeeMore: ImageView
        get() = binding.btnSeeMore

    private val layoutAssetLiability: View
        get() = binding.layoutAssetLiability

    private val seekBarAssetsVsLiabilities: ValrevanSeekBar
        get() = binding.seekBarAssetsLiabilities

    private val assetExternalAmountView: TextView
        get() = binding.txtBreakdownAssetExternalAmount

    private val assetInternalAmountView: TextView
        get() = binding.txtBreakdownAssetInternalAmount

    private val assetInternalLabelView: TextView
        get() = binding.txtBreakdownAssetInternalLabel

    private val liabilityExternalAmountView: TextView
        get() = binding.txtBreakdownLiabilityExternalAmount

    private val liabilityInternalAmountView: TextView
        get() = binding.txtBreakdownLiabilityInternalAmount

    private val liabilityInternalLabelView: TextView
        get() = binding.txtBreakdownLiabilityInternalLabel

    private val netLiabilitiesView: TextView
        get() = binding.txtTotalLiabilities

    private val netPositionView: TextView
        get() = binding.txtNetPosition

    private val totalAssetsView: TextView
        get() = binding.txtTotalAssets

    private val viewAssetBreakdown: View
        get() = binding.viewAssetBreakdown

    private val viewLiabilityBreakdown: View
        get() = binding.viewLiabilityBreakdown

    private val seeMore: View
        get() = binding.seeMore

    fun setContent(netPositionItem: NetPositionItem, itemAdapterListener: ItemAdapterListener) {
        val externalAssetsAndLiabilitiesDto =
            netPositionItem.externalAssetsAndLiabilitiesDto
        // External data counts only when the DTO exists and is not empty; this flag alone decides
        // the action button and see-more row further down, in both the inaccurate and normal
        // states.
        val hasExternalAssets =
            externalAssetsAndLiabilitiesDto != null && !externalAssetsAndLiabilitiesDto.isEmpty()
        imgMenu.setVisibility(if (netPositionItem.isShowMenu) View.VISIBLE else View.GONE)
        // No amounts are computed in this state; the bar is reset to zero progress and given the
        // missing-balances colour, so it does not carry the progress set by an earlier bind.
        if (netPositionItem.netPositionIsInaccurate) {
            imgSeeMore.setVisibleOrInvisible(false)
            extraContent.setVisibleOrInvisible(false)
            netPositionView.setVisibleOrInvisible(false)
            layoutTotal.setVisibleOrInvisible(false)
            dividerAssets.setVisibleOrInvisible(false)
            layoutMissingBalances.setVisibleOrInvisible(true)
            seekBarAssetsVsLiabilities.setProgress(0f)
            seekBarAssetsVsLiabilities.setVisibleOrInvisible(true)
            seekBarAssetsVsLiabilities.setColorBackground(
                ColorResolver.getColor(
                    itemView.context,
                    ColorRes.seek_bar_missing_balances
                )
            )
        } else {
            imgSeeMore.setVisibleOrInvisible(true)
            extraContent.setVisibleOrInvisible(true)
            netPositionView.setVisibleOrInvisible(true)
            layoutTotal.setVisibleOrInvisible(true)
            dividerAssets.setVisibleOrInvisible(true)
            layoutMissingBalances.setVisibleOrInvisible(false)
            seekBarAssetsVsLiabilities.setColorBackground(
                ColorResolver.getColor(
                    itemView.context,
                    ColorRes.seek_bar_background
                )
            )
            // Null internal totals fall back to zero, so an item without internal figures still
            // shows the external sums on their own.
            val internalTotalAssets: BigDecimal =
                netPositionItem.netPosition.totalAssets ?: BigDecimal.ZERO
            val internalTotalLiabilities: BigDecimal =
                netPositionItem.netPosition.totalLiabilities ?: BigDecimal.ZERO
            val netPosition: BigDecimal =
                netPositionItem.netPosition.netPosition ?: BigDecimal.ZERO
            val externalNetPositionSum: BigDecimal =
                ExternalAssetCalculator.sumAmounts(externalAssetsAndLiabilitiesDto)
            val externalAssetsTotalAmount: BigDecimal =
                ExternalAssetCalculator.sumAssets(externalAssetsAndLiabilitiesDto)
            val externalLiabilitiesTotalAmount: BigDecimal =
                ExternalAssetCalculator.sumLiabilities(externalAssetsAndLiabilitiesDto)
            // The displayed net position is the internal net position plus the external sum, e.g.
            // an internal 1000 with an external sum of -250 shows 750.
            val externalNetPositionAmount = netPosition.add(externalNetPositionSum)

            netPositionView.text =
                DateUtils.formatBalance(externalNetPositionAmount)

            val netTotalLiabilities =
                internalTotalLiabilities.add(externalLiabilitiesTotalAmount)
            netLiabilitiesView.text =
                DateUtils.formatBalance(netTotalLiabilities)
            // compareTo is used instead of equals so a zero with another scale, such as 0.00,
            // still counts as zero and hides the liability views.
            val shouldShowLiabilities =
                netTotalLiabilities.compareTo(BigDecimal.ZERO) != 0
            val externalTotalAssets =
                internalTotalAssets.add(externalAssetsTotalAmount)
            totalAssetsView.text =
                DateUtils.formatBalance(externalTotalAssets)
            val shouldShowAssets =
                externalTotalAssets.compareTo(BigDecimal.ZERO) != 0
            // Total assets divided by total assets minus total liabilities, both including
            // external amounts; e.g. assets 800 and liabilities -200 give 800 / 1000 = 0.8, inside
            // the visible band. Progress is set even when canShowSeekBar then hides the bar.
            val assetRatio = DecimalUtils.divide(
                externalTotalAssets,
                externalTotalAssets.subtract(netTotalLiabilities)
            )
            seekBarAssetsVsLiabilities.setProgress(assetRatio)
            seekBarAssetsVsLiabilities.setVisibleOrInvisible(canShowSeekBar(assetRatio))
            assetInternalLabelView.setText(ResourceIds.breakdown_internal_label)
            assetInternalAmountView.text = DateUtils.formatBalance(
                internalTotalAssets
            )
            assetExternalAmountView.text = DateUtils.formatBalance(
                externalAssetsTotalAmount
            )
            liabilityInternalLabelView.setText(ResourceIds.breakdown_internal_label)
            liabilityInternalAmountView.text = DateUtils.formatBalance(
                internalTotalLiabilities
            )
            liabilityExternalAmountView.text = DateUtils.formatBalance(
                externalLiabilitiesTotalAmount
            )
            // The asset-liability row and divider depend on liabilities being non-zero, which
            // replaces the divider state set earlier in this branch; the asset breakdown depends
            // only on assets.
            layoutAssetLiability.setVisibleOrInvisible(shouldShowLiabilities)
            dividerAssets.setVisibleOrInvisible(shouldShowLiabilities)
            viewAssetBreakdown.setVisibleOrInvisible(shouldShowAssets)
            viewLiabilityBreakdown.setVisibleOrInvisible(shouldShowLiabilities)
            // The extra panel's final state follows the item's expanded flag, replacing the
            // visible state set at the start of this branch, and the icon switches between
            // see-less and see-more to match.
            extraContent.setVisibleOrInvisible(netPositionItem.isShowMore)
            imgSeeMore.setImageResource(if (netPositionItem.isShowMore) DrawableIds.ic_see_less else DrawableIds.ic_see_more)
            // A tap requests the opposite of the bound expanded flag and passes adapterPosition as
            // read at click time; nothing happens unless the current listener is an
            // ExpandListener.
            imgSeeMore.setOnClickListener(View.OnClickListener {
                val listener = itemAdapterListener.get()
                if (listener is OnItemClickDashboardItem.ExpandListener) {
                    listener.onClickExpand(
                        adapterPosition,
                        !netPositionItem.isShowMore
                    )
                }
            })
        }
        // When there is no external data the listener is cleared and the button hidden, so a
        // reused holder does not keep the previous item's click handler.
        if (hasExternalAssets) {
            actionButton.setOnClickListener(View.OnClickListener {
                itemAdapterListener.get()
                    ?.onClick(adapterPosition)
            })
            actionButton.setVisibility(View.VISIBLE)
            seeMore.setVisibility(View.VISIBLE)
        } else {
            actionButton.setOnClickListener(null)
            actionButton.setVisibility(View.GONE)
            seeMore.setVisibility(View.GONE)
        }
        // Set on every bind, whether or not the menu icon is visible; it calls onClickMenu only
        // when the listener implements MenuClickListener.
        imgMenu.setOnClickListener(View.OnClickListener {
            val listener = itemAdapterListener.get()
            if (listener is MenuClickListener) listener.onClickMenu(
                adapterPosition
            )
        })
    }

    companion object {
        /**
         * Lower bound of the seek-bar band; the upper bound 0.95 is written directly in
         * canShowSeekBar.
         */
        const val SHOW_SEEK_BAR_RATIO = 0.05f
    }
}
