package accountview

import ui.account.AccountActivityView

/**
 * The account screen's view as `accountdetails.AccountDetailsPresenter2` names it: the built
 * [AccountActivityView], which `AccountDetailsActivity` implements and `TransactionListPresenter` drives.
 */
typealias AccountActivityView2 = AccountActivityView
