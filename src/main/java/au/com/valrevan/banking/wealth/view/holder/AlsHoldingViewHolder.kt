/*
 * Binds one holding item into a list row. The amount, daily movement, units and price go through
 * animateText or animateSpannable, each given the value saved from the last bind and the new one.
 * The detail fields are set directly. Fields that can move are dimmed when the data is not up to
 * date, and daily figures are coloured by sign. The copy of currentData saved into previousData at
 * the end of setContent is the starting value the next bind reads.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import app.resources5.LayoutIds
import resources.DrawableIds
import app.resources5.ViewIds
import app.util3.CurrencyFormatter
import app.util3.DateUtils
import app.util3.animateSpannable
import app.util3.animateText
import app.util3.percentString
import app.util3.signedPercentString
import app.util3.formatBigDecimal
import au.com.valrevan.banking.wealth.view.item.AlsHoldingItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import palette.ColorRes
import java.math.BigDecimal
import kotlin.text.contains

/**
 * ViewHolder for an ALS holding
 */
class AlsHoldingViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<AlsHoldingItem>(inflater, LayoutIds.item_als_holding, parent) {

    /**
     * Each view is found by id on first access and then kept, so later binds do not search the
     * layout again.
     */
    private val mTxtAssetHoldingName: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_asset_holding_name) }
    private val mTxtAssetHoldingCode: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_asset_holding_code) }
    private val mTxtAssetAmount: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_asset_amount) }
    private val txtUnits: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_units) }
    private val txtPrice: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_price) }
    private val txtDailyAmount: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_daily_amount) }
    private val txtDailyPercent: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_daily_percent) }
    private val txtDailyPercentImage: ImageView by lazy { itemView.findViewById<ImageView>(ViewIds.img_daily_percent) }

    private val layoutAdditionalDetails: View by lazy { itemView.findViewById<View>(ViewIds.layout_additional_details) }
    private val txtHoldingPercentage: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_holding_percentage) }
    private val txtAverageAmount: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_average_amount) }
    private val txtCostBase: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_cost_base) }
    private val txtTotalGains: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_total_gains) }
    private val txtTotalGrowthAsPercentage: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_total_growth_as_percentage) }

    companion object {
        /**
         * Alpha used when currentData is not up to date; the full value is put back on a later
         * up-to-date bind of the same reused views.
         */
        const val ALPHA_EXPIRED = 0.3f
        const val ALPHA_UP_TO_DATE = 1f
    }

    /**
     * Alpha is set in both branches, so a view dimmed on one bind returns to full opacity later.
     * Only the amount, daily amount, daily percent, units and price views pass through here; name,
     * code and details are never dimmed.
     */
    private fun applyUpToDateToText(assetItem: AlsHoldingItem, textView: TextView) {
        if (assetItem.currentData.isUpToDate) {
            textView.alpha = ALPHA_UP_TO_DATE
        } else {
            textView.alpha = ALPHA_EXPIRED
        }
    }


    /**
     * Zero by value (compareTo, so 0.00 counts) gives DarkBrown. Otherwise a minus sign anywhere
     * in the formatted text gives SwatchRed, and anything else gives SwatchGreen. For example,
     * -12.5 formatted as "-$12.50" is red, and 3 is green.
     */
    private fun getColor(amount: BigDecimal, formattedAmount: String): Int {
        val context = itemView.context
        return when {
            amount.compareTo(BigDecimal.ZERO) == 0 -> {
                ColorResolver.getColor(context, ColorRes.DarkBrown)
            }
            formattedAmount.contains("-") -> { // number is negative.
                ColorResolver.getColor(context, ColorRes.SwatchRed)
            }
            else -> {
                val green = ColorResolver.getColor(context, ColorRes.SwatchGreen)
                green
            }
        }
    }

    /**
     * A positive value shows the green up arrow and a negative value shows the red down arrow.
     * Exactly zero hides the icon with GONE, so no gap is left in the layout.
     */
    private fun setDailyPercentIcon(dailyMovementPercent: Float) {
        if (dailyMovementPercent > 0) {
            txtDailyPercentImage.visibility = View.VISIBLE
            txtDailyPercentImage.setImageResource(DrawableIds.ic_movement_up)
            txtDailyPercentImage.setColorFilter(ColorResolver.getColor(
                    txtDailyPercentImage.context,
                    ColorRes.SwatchGreen)
            )
        } else if (dailyMovementPercent < 0) {
            txtDailyPercentImage.visibility = View.VISIBLE
            txtDailyPercentImage.setImageResource(DrawableIds.ic_movement_down)
            txtDailyPercentImage.setColorFilter(ColorResolver.getColor(
                    txtDailyPercentImage.context,
                    ColorRes.SwatchRed)
            )
        } else {
            txtDailyPercentImage.visibility = View.GONE
        }
    }

    internal fun setContent(assetItem: AlsHoldingItem, itemAdapterListener: ItemAdapterListener) {
        val context = itemView.context

        mTxtAssetHoldingCode.text = assetItem.currentData.code
        mTxtAssetHoldingName.text = assetItem.currentData.name

        // previousData is null on an item's first bind, so the helper then has no starting value;
        // the lambda turns each value it gets into display text.
        mTxtAssetAmount.animateText(
            assetItem.previousData?.amount,
            assetItem.currentData.amount,
            {
                DateUtils.formatBalance(it)
            }
        )
        applyUpToDateToText(assetItem, mTxtAssetAmount)

        // The colour span covers the whole formatted string, so the colour follows the sign of
        // each value the helper formats.
        txtDailyAmount.animateSpannable(
            assetItem.previousData?.dailyMovementAmount,
            assetItem.currentData.dailyMovementAmount,
            {
                val formattedAmount = CurrencyFormatter.formatAmount(it, null, true, true, "$")
                val txtColor = getColor(it, formattedAmount)
                SpannableString(formattedAmount).apply {
                    this.setSpan(ForegroundColorSpan(txtColor), 0, formattedAmount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        )
        applyUpToDateToText(assetItem, txtDailyAmount)

        txtDailyPercent.animateText(
            assetItem.previousData?.dailyMovementPercent,
            assetItem.currentData.dailyMovementPercent,
            {
                val formattedPercent = it.toFloat().signedPercentString()
                val txtPercentColor = getColor(it, formattedPercent)
                formattedPercent
            }
        )
        applyUpToDateToText(assetItem, txtDailyPercent)
        setDailyPercentIcon(assetItem.currentData.dailyMovementPercent.toFloat())

        txtUnits.animateText(
                assetItem.previousData?.units,
                assetItem.currentData.units,
                {
                    // toLong truncates before grouping, and the plural comes from the truncated
                    // number: 1.9 reads "1 unit at " and 2.7 reads "2 units at ". The trailing "
                    // at " leads into the price text.
                    val units = DateUtils.formatGrouped(it.toLong())
                    val unitsTxt = "$units unit${if (it.toLong() != 1L) "s" else ""} at "
                    unitsTxt
                }
        )
        applyUpToDateToText(assetItem, txtUnits)

        txtPrice.animateText(
                assetItem.previousData?.price,
                assetItem.currentData.price,
                {
                    DateUtils.formatBalance(it)
                }
        )
        applyUpToDateToText(assetItem, txtPrice)

        // These are written on every bind without animation or dimming, even while the details
        // block is hidden.
        txtHoldingPercentage.text = assetItem.currentData.overallHolding.toFloat().percentString()
        txtAverageAmount.text = assetItem.currentData.averageCost.formatBigDecimal()
        txtCostBase.text = assetItem.currentData.costBase.formatBigDecimal()
        txtTotalGains.text = assetItem.currentData.totalGains.formatBigDecimal()

        // A null growth hides the view. Otherwise the view is shown with sign-coloured text, and
        // setting visibility both ways clears any state left from a reused row.
        assetItem.currentData.growthAsPercentage?.let {
            val formattedPercent = it.toFloat().signedPercentString()
            val txtPercentColor = getColor(it, formattedPercent)

            txtTotalGrowthAsPercentage.visibility = View.VISIBLE
            txtTotalGrowthAsPercentage.text = formattedPercent
            txtTotalGrowthAsPercentage.setTextColor(txtPercentColor)

        } ?: run { txtTotalGrowthAsPercentage.visibility = View.GONE }

        // Keep the current values so the next bind can animate from them
        assetItem.previousData = assetItem.currentData.copy()

        layoutAdditionalDetails.visibility = if (assetItem.isExpanded) View.VISIBLE else View.GONE

        // The listener is replaced on each bind and reads adapterPosition when tapped, not when
        // bound; a null from get() drops the click.
        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
