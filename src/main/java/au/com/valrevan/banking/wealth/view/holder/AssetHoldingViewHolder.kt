/*
 * Binds one asset holding row: code and name, total amount, portfolio share on a seek bar, an
 * optional coloured daily movement line, and a units-at-price line. Each figure is handed to the
 * app.util3 animate helpers with the item's previousData value (nullable) and its currentData
 * value. Once all figures are bound, setContent stores a copy of currentData as previousData, so
 * the next bind starts from what is shown now. The item's flags then decide which rows and labels
 * are visible, and alpha dims figures that are not up to date.
 */
package au.com.valrevan.banking.wealth.view.holder

import app.cashback.view.BaseItemViewHolder
import resources.R.id
import resources.R.layout
import resources.R.string
import palette.R.color
import colors.ColorLookup
import app.util3.DateUtils
import app.util3.animatePair as animatePairDefaults
import app.util3.animateSpannablePair as animateSpannablePairDefaults
import app.util3.animateText as animateTextDefaults
import app.util3.animateTextPair as animateTextPairDefaults
import app.util3.CurrencyFormatter.formatAmount
import au.com.valrevan.banking.wealth.view.item.AssetHoldingItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.ValrevanSeekBar
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import budget2.DecimalUtils
import java.math.BigDecimal

/**
 * View Holder of [AssetHoldingItem]
 */
class AssetHoldingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<AssetHoldingItem>(inflater, layout.item_asset_holding, parent) {

    /**
     * Views are found lazily on first access, so each lookup runs once per holder after itemView
     * is inflated.
     */
    private val layoutLine3: View by lazy { itemView.findViewById<View>(id.asset_holding_line3) }
    private val layoutLine2: View by lazy { itemView.findViewById<View>(id.asset_holding_line2) }
    private val mTxtAssetHoldingName: TextView by
    lazy { itemView.findViewById<TextView>(id.assetHoldingName) }
    private val mTxtAssetHoldingCode: TextView by
    lazy { itemView.findViewById<TextView>(id.assetHoldingCode) }
    private val mTxtAssetHoldingCodePending: TextView by
    lazy { itemView.findViewById<TextView>(id.assetHoldingCodePending) }
    private val mTxtAssetAmount: TextView by
    lazy { itemView.findViewById<TextView>(id.txtAssetAmount) }
    private val mTxtUniPrice: TextView by lazy { itemView.findViewById<TextView>(id.txtUnitPrice) }
    private val mTxtDailyChange: TextView by lazy { itemView.findViewById<TextView>(id.txtDailyChange) }
    private val mSeekBarPercentPortfolio: ValrevanSeekBar by
    lazy { itemView.findViewById<ValrevanSeekBar>(id.seekBarPercentPortfolio) }

    /**
     * Dims only the views passed in; setContent applies it to the total amount and to the daily
     * change.
     */
    private fun applyUpToDateToText(assetItem: AssetHoldingItem, textView: TextView) {
        textView.alpha = if (assetItem.currentData.isUpToDate) ALPHA_UP_TO_DATE else ALPHA_EXPIRED
    }

    /**
     * Zero is tested with compareTo, so 0 and 0.00 both give the neutral colour. Otherwise the
     * sign is read from the formatted text, so "-$5.00" gives red_3 and "$5.00" gives green_3.
     */
    private fun getColor(amount: BigDecimal, formattedAmount: String): Int =
            when {
                amount.compareTo(BigDecimal.ZERO) == 0 -> color.WR_Secondary_00
                formattedAmount.startsWith("-") -> color.red_3
                else -> color.green_3
            }

    /**
     * Changes the item by overwriting previousData. The units text truncates with toLong and adds
     * "s" unless the result is 1, so 1.5 units shows "1 unit" and 2 shows "2 units".
     */
    internal fun setContent(assetItem: AssetHoldingItem, itemAdapterListener: ItemAdapterListener) {
        mTxtAssetHoldingCode.text = assetItem.currentData.code
        mTxtAssetHoldingName.text = assetItem.currentData.name

        //Region Total Amount
        mTxtAssetAmount.animateTextDefaults(
                assetItem.previousData?.amount,
                assetItem.currentData.amount,
                { value -> DateUtils.formatBalance(value) })

        applyUpToDateToText(assetItem, mTxtAssetAmount)

        //Region Percent
        animatePairDefaults(assetItem.previousData?.amount,
                assetItem.currentData.amount,
                assetItem.previousData?.totalAssetValue,
                assetItem.currentData.totalAssetValue,
                { a, b ->
                    val totalValue = DecimalUtils.divide(a, b)
                    // The amount-to-total ratio is capped at 1, so 150 of 100 gives 1.5, which
                    // becomes 1. No lower bound is applied.
                    val percent = if (totalValue > 1f) 1f else totalValue
                    mSeekBarPercentPortfolio.setProgress(percent)
                })

        // Region Daily Changes
        if (assetItem.currentData.hasMovement) {

            mTxtDailyChange.animateSpannablePairDefaults(
                    assetItem.previousData?.dailyMovementAmount,
                    assetItem.currentData.dailyMovementAmount,
                    assetItem.previousData?.dailyMovementPercent,
                    assetItem.currentData.dailyMovementPercent,
                    { dailyMovement, dailyMovementPercent ->
                        val currencyFormatted = formatAmount(dailyMovement, null, true, true, "$")
                        // The CurrencyTextColor resource receives the formatted currency first and
                        // the percent second. The span offsets below assume the currency text
                        // starts the string.
                        val text = itemView.context.getString(string.CurrencyTextColor, currencyFormatted, dailyMovementPercent.toFloat().toString())
                        SpannableString(text).apply {
                            // The currency part gets red, green or neutral from getColor.
                            setSpan(ForegroundColorSpan(ColorLookup.getColor(itemView.context, getColor(dailyMovement, currencyFormatted))), 0, currencyFormatted.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // Starts one character after the currency part, so that single
                            // character keeps the default colour and the rest is neutral.
                            setSpan(ForegroundColorSpan(ColorLookup.getColor(itemView.context, color.WR_Secondary_00)), currencyFormatted.length + 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                    }
            )

            applyUpToDateToText(assetItem, mTxtDailyChange)
        }

        //Region Unit Price
        mTxtUniPrice.animateTextPairDefaults(
                assetItem.previousData?.units,
                assetItem.currentData.units,
                assetItem.previousData?.price,
                assetItem.currentData.price,
                { units, price -> "${DateUtils.formatGrouped(units.toLong())} unit${if (units.toLong() != 1L) "s" else ""} at ${DateUtils.formatBalance(price)}" })

        // Must run after every animate call above, or those calls would see current values as
        // previous and start from them.
        assetItem.previousData = assetItem.currentData.copy()

        // The second line stays visible if any one of movement, pending or showCode holds.
        layoutLine2.visibility = if (assetItem.currentData.hasMovement || assetItem.currentData.isPending || assetItem.showCode) VISIBLE else GONE
        mTxtDailyChange.visibility = if (assetItem.currentData.hasMovement) VISIBLE else GONE
        mTxtAssetHoldingCodePending.visibility = if (assetItem.currentData.isPending) VISIBLE else GONE
        // INVISIBLE rather than GONE keeps the code's space in the layout while the pending label
        // shows.
        mTxtAssetHoldingCode.visibility = if (assetItem.currentData.isPending) INVISIBLE else VISIBLE
        layoutLine3.visibility = if (assetItem.isExpanded) VISIBLE else GONE
        mSeekBarPercentPortfolio.visibility = if (assetItem.showProgressBar) VISIBLE else GONE

        // Reads adapterPosition when the click happens. If get() returns null, the click does
        // nothing.
        itemView.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }

    }

    companion object {

        /**
         * Alpha for up-to-date figures. ALPHA_EXPIRED (0.3) dims stale ones.
         */
        const val ALPHA_UP_TO_DATE = 1f
        const val ALPHA_EXPIRED = 0.3f
    }
}
