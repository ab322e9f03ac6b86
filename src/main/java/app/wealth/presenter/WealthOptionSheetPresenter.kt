package app.wealth.presenter

import app.account.view.ServiceHelpView
import app.sheet.ListConfig
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account

/**
 * Drives the wealth account details list: its rows' clicks, the contact-adviser sheet and the
 * refresh of the account's details.
 */
abstract class WealthOptionSheetPresenter : Presenter<ServiceHelpView>() {

    abstract fun setSheetModel(sheetModel: ListConfig)

    abstract fun loadOptions()

    abstract fun onAccountLoaded(account: Account)

    abstract fun onSheetClosed()

    abstract fun onClick(position: Int)
}
