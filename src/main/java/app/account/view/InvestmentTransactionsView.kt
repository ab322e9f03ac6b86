/*
 * Item list screen that reports whether investment transactions should be shown.
 */
package app.account.view

interface InvestmentTransactionsView : ItemListView {
    fun shouldShowInvestmentTransactions(): Boolean
}
