/*
 * Shows one repayment row: an optional title with divider, an amount, and a note about when it is
 * paid. bindRepaymentItem fills the row and always resets the amount to plain text with no
 * tooltip. setAmountTooltip later re-runs the same amount update on the text already shown, so it
 * must follow a bind. When a tooltip is requested with a listener, the amount gets a clickable
 * icon whose tap point is shifted down by a few density-scaled pixels before reaching the stored
 * listener.
 */
package au.com.valrevan.ui.directdebit.widget

import android.content.Context
import android.graphics.Point
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.LoanDetailsBinding
import colors.ColorRes
import app.util3.sdkLevelFlag
import app.util3.setClickableIconText
import app.resources5.TypeEightIds

private const val TOOLTIP_MARGIN_DP = 3

class HlRepaymentConfirmItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LoanDetailsBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Overwritten on every amount update; the icon's click handler reads it at tap time, so a
     * later update also redirects earlier icon taps.
     */
    private var tooltipClickListener: ((Point) -> Unit)? = null

    init {
        isClickable = false
        isFocusableInTouchMode = false
    }

    fun bindRepaymentItem(repaymentTitle: String?, amountValue: String?, whenValue: String?) {
        with(binding) {
            // A null or empty title hides both the title and the divider, which is how
            // setupRepaymentConfirmTile's null title collapses them.
            amountText.isVisible = !repaymentTitle.isNullOrEmpty()
            divider.isVisible = !repaymentTitle.isNullOrEmpty()

            amountText.text = repaymentTitle
            // Binding clears any tooltip and stored listener, so tooltips must be reapplied after
            // each bind.
            updateAmount(amountText = amountValue, withTooltip = false, onTooltipClickListener = null)
            noteText.text = whenValue
        }
    }

    fun setAmountTooltip(withTooltip: Boolean, onTooltipClickListener: ((Point) -> Unit)?) {
        // toString drops any spans, so only the plain characters on screen are passed back in as
        // the amount.
        updateAmount(binding.valueText.text.toString(), withTooltip, onTooltipClickListener)
    }

    private fun updateAmount(
        amountText: String?,
        withTooltip: Boolean,
        onTooltipClickListener: ((Point) -> Unit)?
    ) {
        this.tooltipClickListener = onTooltipClickListener
        // Both conditions are needed; a true flag with a null listener falls through to plain
        // text.
        if (withTooltip && onTooltipClickListener != null) {
            binding.valueText.setClickableIconText(
                icon = TypeEightIds.button_direct_debit_tool_tip_link,
                tintColorRes = ColorRes.linkColor,
                iconAlignment = sdkLevelFlag()
            ) {
                offsetTooltipPoint(this, it)
            }
            // LinkMovementMethod lets clickable spans in the text receive taps; the amount text
            // itself is not reassigned in this branch.
            binding.valueText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.valueText.text = amountText
            // Removing the movement method stops the plain text from handling link touches.
            binding.valueText.movementMethod = null
        }
    }

    // Shifts the tapped point down by a small margin before handing it to the listener.
    private fun offsetTooltipPoint(view: HlRepaymentConfirmItemView, point: Point) {
        // At a density of 2.75, 3 × 2.75 = 8.25, truncated to 8 pixels.
        val tooltipMargin = (TOOLTIP_MARGIN_DP * view.context.resources.displayMetrics.density).toInt()
        val offsetPoint = Point(point.x, point.y + tooltipMargin)
        view.tooltipClickListener?.invoke(offsetPoint)
    }
}
