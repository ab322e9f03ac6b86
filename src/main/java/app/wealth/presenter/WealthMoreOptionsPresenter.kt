/*
 * Abstract presenter for a WealthAccountView, whose subclasses handle a selected MoreWealthOption
 * and the sheet being dismissed.
 */
package app.wealth.presenter

import app.wealth.view.WealthAccountView
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.mvp.Presenter

abstract class WealthMoreOptionsPresenter : Presenter<WealthAccountView>(){

    abstract fun onOptionSelected(option: MoreWealthOption)

    abstract fun onDismiss()

}
