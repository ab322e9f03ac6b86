/*
 * Shows a reminder panel, inflated from SummaryDetailsBinding and attached to this
 * ConstraintLayout at construction, with marketplace and PayID rows the caller toggles. Each setup
 * method takes a nullable flag: only true makes its row VISIBLE, while false or null sets it GONE
 * so it takes no space.
 */
package au.com.valrevan.accountclosure.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SummaryDetailsBinding

class SavingsAccountClosureReminderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val savingsReminderBinding: SummaryDetailsBinding = SummaryDetailsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setupSavingsAccountClosureReminderTileMarketplace(hasPurchasedGiftCard: Boolean?) = with(savingsReminderBinding.reminderMarketplace) {
        visibility = if (hasPurchasedGiftCard == true) View.VISIBLE else View.GONE
    }

    fun setupSavingsAccountClosureReminderTilePayId(isPayIdLinked: Boolean?) = with(savingsReminderBinding.reminderPayid) {
        visibility = if (isPayIdLinked == true) View.VISIBLE else View.GONE
    }
}
