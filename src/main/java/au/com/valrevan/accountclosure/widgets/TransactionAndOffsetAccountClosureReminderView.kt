/*
 * Shows the transaction and offset account closure reminder, inflated from
 * TransactionAndOffsetReminderBinding into this ConstraintLayout when the view is constructed.
 * Three setup methods each toggle one row of that layout. The marketplace and PayID rows take
 * nullable flags and are VISIBLE only for true, otherwise GONE. The offset direct debit row takes
 * a non-null flag instead.
 */
package au.com.valrevan.accountclosure.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import binding.TransactionAndOffsetReminderBinding
import app.util3.setVisible as setVisibleOrGone

class TransactionAndOffsetAccountClosureReminderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val transactionAndOffsetReminderBinding: TransactionAndOffsetReminderBinding = TransactionAndOffsetReminderBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Unlike the other setters, this passes the flag to the imported setVisible helper, aliased
     * here as setVisibleOrGone.
     */
    fun setupOffsetClosureReminderInterestBenefitTile(isOffsetAccount: Boolean) = with(transactionAndOffsetReminderBinding.offsetReminderDirectDebit) {
        setVisibleOrGone(isOffsetAccount)
    }

    fun setupTransactionAndOffsetAccountClosureReminderTileMarketplace(hasPurchasedGiftCard: Boolean?) = with(transactionAndOffsetReminderBinding.reminderMarketplace) {
        visibility = if (hasPurchasedGiftCard == true) View.VISIBLE else View.GONE
    }

    fun setupTransactionAndOffsetAccountClosureReminderTilePayId(isPayIdLinked: Boolean?) = with(transactionAndOffsetReminderBinding.reminderPayid) {
        visibility = if (isPayIdLinked == true) View.VISIBLE else View.GONE
    }
}
