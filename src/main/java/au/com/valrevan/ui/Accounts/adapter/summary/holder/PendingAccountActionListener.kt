/*
 * Callbacks for a pending account row: a tap carrying an off-board flag, a cancel tap, and the
 * cancel control being opened or closed, each with a possibly null account.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import au.com.valrevan.repository.accounts.model.AccountApplication

interface PendingAccountActionListener {
    fun onPendingAccountClicked(account: AccountApplication?, offBoardRequired: Boolean)
    fun onCancelClicked(account: AccountApplication?)
    fun onCancelOpen(account: AccountApplication?)
    fun onCancelClose(account: AccountApplication?)
}
