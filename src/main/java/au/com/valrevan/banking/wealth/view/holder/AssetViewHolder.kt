/*
 * Binds one asset-class row in a list: its name, an initials badge tinted with the asset colour,
 * the holdings count, the balance, a share-of-portfolio chart and an optional daily movement line.
 * setContent is the only entry point. It animates from the item's previous data to its current
 * data only on the first bind, and later binds jump straight to the final values. Stale data is
 * dimmed through alpha. A tap is forwarded to whatever the adapter listener returns, but only if
 * that object implements AssetClickListener.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import au.com.valrevan.banking.wealth.view.item.AssetItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.charts.categories.CategoryChartView
import numbers.divideAsFloat
import palette.ColorRes
import app.codes.Id
import app.codes.Layout2
import app.codes.StringRes
import app.core.BsbFormatter.initials
import app.util3.animatePair
import app.util3.animateSpannablePair
import app.util3.animateText
import app.util3.CurrencyFormatter.formatAmount
import app.util3.formatBalance
import app.util3.percentString
import app.cashback.view.BaseItemViewHolder
import java.math.BigDecimal

class AssetViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<AssetItem>(inflater, Layout2.itemAsset, parent) {

    private val layout: View by lazy { itemView.findViewById<View>(Id.layout) }

    private val mTxtAssetClassName: TextView by lazy { itemView.findViewById<TextView>(Id.txtAssetClassName) }
    private val mTxtAssetAmount: TextView by lazy { itemView.findViewById<TextView>(Id.txtAssetAmount) }
    private val mTxtDailyChange: TextView by lazy { itemView.findViewById<TextView>(Id.txtDailyChange) }

    // holdings
    private val txtInitials: TextView by lazy { itemView.findViewById<TextView>(Id.txtInitials) }
    private val txtNumOfHoldings: TextView by lazy { itemView.findViewById<TextView>(Id.txtNumOfHoldings) }
    private val categoryChartView: CategoryChartView by lazy { itemView.findViewById<CategoryChartView>(Id.categoryChartView) }
    private val layoutInitials by lazy { itemView.findViewById<CardView>(Id.layoutInitials) }

    /**
     * Sets a view to 1.0 alpha when the current data is up to date and to 0.3 when it is not. Only
     * the amount and daily-change views pass through here; the name, badge and chart keep full
     * opacity.
     */
    private fun applyUpToDateToView(item: AssetItem, view: View) {
        view.setAlpha(if (item.currentData.isUpToDate) ALPHA_UP_TO_DATE else ALPHA_EXPIRED)
    }

    /**
     * Chooses the colour for a daily change. An exact zero is neutral; compareTo is used, so 0 and
     * 0.00 both count as zero. Any other value takes its sign from the formatted text, so
     * "-$12.50" is negative and "$12.50" is positive.
     */
    private fun getColor(amount: BigDecimal, amountStr: String) =
        when {
            amount.compareTo(BigDecimal.ZERO) == 0 -> ColorRes.neutral
            amountStr.startsWith("-") -> ColorRes.negative
            else -> ColorRes.positive
        }

    internal fun setContent(assetItem: AssetItem, itemAdapterListener: ItemAdapterListener) {
        mTxtAssetClassName.setText(assetItem.currentData.name)
        txtInitials.setText(initials(assetItem.currentData.name, false))
        layoutInitials.setCardBackgroundColor(ContextCompat.getColor(itemView.context, assetItem.currentData.assetColor))

        // Only counts above 1 use the plural string, so both 0 and 1 get the singular form.
        txtNumOfHoldings.setText(
            if (assetItem.currentData.numOfHoldings > 1)
                itemView.context.getString(StringRes.holdingsPlural, "${assetItem.currentData.numOfHoldings}")
            else
                itemView.context.getString(StringRes.holdingsSingular, "${assetItem.currentData.numOfHoldings}")
        )

        val debounceTime: Long

        // The flag is stored on the item, not the holder, so binding the same item again uses zero
        // duration. Only the first display plays the 600 ms transition.
        if (assetItem.hasAnimated) {
            debounceTime = ANIMATION_DURATION_NONE
        } else {
            debounceTime = ANIMATION_DURATION
            assetItem.hasAnimated = true
        }

        mTxtAssetAmount.animateText(
            assetItem.previousData?.amount, assetItem.currentData.amount, { amount ->
                formatBalance(amount)
            }, debounceTime
        )
        applyUpToDateToView(assetItem, mTxtAssetAmount)

        // Amount and portfolio value are interpolated together, so each frame works out the ratio
        // from in-between values of both.
        animatePair(
            assetItem.previousData?.amount,
            assetItem.currentData.amount,
            assetItem.previousData?.portfolioValue,
            assetItem.currentData.portfolioValue,
            { assetTotal, portfolioTotal ->

                // calculate how much of the portfolio this holding makes up
                val ratio: Float = divideAsFloat(assetTotal, portfolioTotal)
                // Caps the chart at 100. An asset total of 120 in a portfolio of 100 gives a ratio
                // of 1.2 and is drawn as 100, while a ratio of 0.25 is drawn as 25.
                val ratioPercentage = when {
                    ratio > 1f -> 100f
                    else -> ratio * 100
                }

                val ratioPercentageStr = ratioPercentage.percentString()
                categoryChartView.updateWithDuration(ratioPercentage, ratioPercentageStr, ratioPercentageStr, assetItem.currentData.sweepAngle, false, debounceTime, null)
            },
            debounceTime
        )

        if (assetItem.currentData.hasMovement) {
            mTxtDailyChange.visibility = View.VISIBLE
            mTxtDailyChange.animateSpannablePair(
                assetItem.previousData?.dailyMovementAmount, assetItem.currentData.dailyMovementAmount,
                assetItem.previousData?.dailyMovementPercent, assetItem.currentData.dailyMovementPercent,
                { dailyChangeVal, dailyChangePercent ->
                    val dailyChangeAmountStr = formatAmount(dailyChangeVal, null, true, true, "$")
                    val context = itemView.context
                    val color = getColor(dailyChangeVal, dailyChangeAmountStr)
                    val dailyChange = context.getString(StringRes.dailyChange, dailyChangeAmountStr, "${dailyChangePercent.toFloat()}")
                    SpannableString(dailyChange)
                        .apply {
                            // The first span colours characters 0 up to the amount's length. The
                            // second span starts one character past that and greys the rest. This
                            // lines up only when the dailyChange string begins with the amount
                            // followed by a single separator character.
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, dailyChangeAmountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.neutral)), dailyChangeAmountStr.length + 1, dailyChange.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                },
                debounceTime
            )

            applyUpToDateToView(assetItem, mTxtDailyChange)

        } else {
            mTxtDailyChange.visibility = View.GONE
        }

        // The listener is looked up when the click happens, not at bind time. If it does not
        // implement AssetClickListener, the tap is ignored.
        itemView.setOnClickListener {
            val holder = itemAdapterListener.get()
            if (holder is AssetClickListener) {
                holder.onClickAsset(assetItem.currentData.assetId, assetItem.currentData.assetColor)
            }
        }
    }

    companion object {
        const val ANIMATION_DURATION = 600L
        const val ANIMATION_DURATION_NONE = 0L
        const val ALPHA_UP_TO_DATE = 1f
        const val ALPHA_EXPIRED = 0.3f
    }

    interface AssetClickListener {
        fun onClickAsset(assetId: Long, assetColor: Int)
    }
}
