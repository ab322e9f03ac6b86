/*
 * Lays out a repayment confirmation: optional account title labels, from and to account labels, a
 * default repayment row and an optional fees row. setConfirmationContent fills it from a detailed
 * model, while setupRepaymentConfirmTile fills it from a simpler model and hides the title labels
 * and fees row. setRepaymentAmountTooltip only touches the first row, and because that row reuses
 * its current amount text, it belongs after either setup call.
 */
package au.com.valrevan.ui.directdebit.widget

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.RepaymentConfirmBinding2 as RepaymentConfirmBinding
import app.directdebit.ConfirmUiModel
import app.directdebit2.ConfirmationDetailsUiModel

class HlRepaymentConfirmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RepaymentConfirmBinding.inflate(LayoutInflater.from(context), this)

    init {
        isClickable = false
        isFocusableInTouchMode = false
    }

    fun setConfirmationContent(confirmationDetails: ConfirmationDetailsUiModel) {
        // The nickname and BSB-with-number labels are shown or hidden together.
        if (confirmationDetails.titleSection != null) {
            binding.secondLabel.isVisible = true
            binding.firstLabel.isVisible = true
            binding.secondLabel.text = confirmationDetails.titleSection.accountBsbAndNumber
            binding.firstLabel.text = confirmationDetails.titleSection.accountNickName
        } else {
            binding.secondLabel.isVisible = false
            binding.firstLabel.isVisible = false
        }

        binding.fourthLabel.text = confirmationDetails.accountsSection.accountFrom
        binding.sixthLabel.text = confirmationDetails.accountsSection.accountTo

        // The default repayment always goes into the first row, whose bind also clears any earlier
        // tooltip.
        with(confirmationDetails.defaultRepaymentDetails) {
            binding.firstItem.bindRepaymentItem(
                repaymentTitle = title,
                amountValue = amountToPay,
                whenValue = whenToPay
            )
        }

        // Without fee details the second row is hidden rather than bound with empty values.
        if (confirmationDetails.feesDetails != null) {
            binding.secondItem.isVisible = true
            binding.secondItem.bindRepaymentItem(
                repaymentTitle = confirmationDetails.feesDetails.title,
                amountValue = confirmationDetails.feesDetails.amountToPay,
                whenValue = confirmationDetails.feesDetails.whenToPay,
            )
        } else {
            binding.secondItem.isVisible = false
        }
    }

    fun setupRepaymentConfirmTile(confirmUiModel: ConfirmUiModel) {
        // Hiding here undoes labels a previous setConfirmationContent may have shown, since the
        // same view can be set up either way.
        binding.secondLabel.isVisible = false
        binding.firstLabel.isVisible = false
        binding.fourthLabel.text = confirmUiModel.debitFromText
        binding.sixthLabel.text = confirmUiModel.debitToText
        // The null title makes the row hide its title and divider.
        binding.firstItem.bindRepaymentItem(
            repaymentTitle = null,
            amountValue = confirmUiModel.amountDescription,
            whenValue = confirmUiModel.whenDescription
        )
        binding.secondItem.isVisible = false
    }

    /**
     * With the default null listener the tooltip is not shown even when withTooltip is true.
     */
    fun setRepaymentAmountTooltip(withTooltip: Boolean, onTooltipClickListener: ((Point) -> Unit)? = null) {
        binding.firstItem.setAmountTooltip(withTooltip, onTooltipClickListener)
    }
}
