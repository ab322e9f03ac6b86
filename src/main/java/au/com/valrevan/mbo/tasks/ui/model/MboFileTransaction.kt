/*
 * Holds one transaction row as preformatted display strings; the pill text defaults to empty when
 * a caller omits it.
 */
package au.com.valrevan.mbo.tasks.ui.model

data class MboFileTransaction(
    val title: String,
    val accountNumber: String,
    val amount: String,
    val pillText: String = ""
)
