package formatting

import app.util3.ContextText
import app.util3.PlainText
import app.util3.ResourceProvider
import au.com.valrevan.R
import java.math.BigDecimal
import org.threeten.bp.Duration

/**
 * The amount line of a PayTo agreement: the fixed [amount] when there is one ("$50.01"),
 * otherwise "Up to" the [maxAmount], otherwise that the amount varies.
 */
fun formatAmount(resources: ResourceProvider, amount: BigDecimal?, maxAmount: BigDecimal?): ContextText =
    PlainText(
        when {
            amount != null -> formatCurrencyAmount(amount)
            maxAmount != null -> resources.getResourceString(R.string.payto_amount_up_to, formatCurrencyAmount(maxAmount))
            else -> resources.getResourceString(R.string.payto_amount_varies)
        }
    )

/**
 * How long [duration] is, in its largest whole unit: days, else hours, else minutes ("2 days",
 * "5 hours", "1 minute"). A span already past counts as 0 minutes.
 */
fun formatDuration(resources: ResourceProvider, duration: Duration): String {
    val days = duration.toDays()
    val hours = duration.toHours()
    val minutes = maxOf(duration.toMinutes(), 0L)
    return when {
        days > 0 -> resources.getQuantityString(R.plurals.payto_duration_days, days.toInt(), days)
        hours > 0 -> resources.getQuantityString(R.plurals.payto_duration_hours, hours.toInt(), hours)
        else -> resources.getQuantityString(R.plurals.payto_duration_minutes, minutes.toInt(), minutes)
    }
}
