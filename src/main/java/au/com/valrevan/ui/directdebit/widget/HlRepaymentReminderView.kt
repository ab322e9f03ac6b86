/*
 * Shows a reminder row with a title and a description, offers a fixed car-loan reminder message,
 * and lets callers show or hide the inflated root.
 */
package au.com.valrevan.ui.directdebit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources5.ResourceIds
import app.ui.binding.AmountRowBinding

class HlRepaymentReminderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = AmountRowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Fills the reminder message resource with the car-loan phrase as its format argument and
     * leaves subtitleText unchanged.
     */
    fun setCarLoanText() {
       binding.titleText.text =
            context.resources.getString(ResourceIds.repaymentReminderMessage, "car loan repayment")
    }

    fun setVisibility(isVisible: Boolean)  {
        binding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The title is written to subtitleText and the description to titleText.
     */
    fun setTitleAndDescription(title: String, description: String) {
        binding.subtitleText.text = title
        binding.titleText.text = description
    }

    companion object {
        const val HIDDEN = 8
    }
}
