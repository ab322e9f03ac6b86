/*
 * Receives the ItemData of a term summary row whose action was tapped.
 */
package au.com.valrevan.ui.Accounts.model.transaction

interface TermSummaryItemListener {
    fun onManageMaturityInstructionClick(item: TermSummaryItem.ItemData)
}
