/*
 * Base presenter for the account list view that makes subclasses handle a click by list position.
 */
package app.accounts4

import au.com.valrevan.mvp.Presenter
import app.accountlist.AccountListView

abstract class ClickablePresenter : Presenter<AccountListView>() {
    abstract fun onClick(position: Int)
}
