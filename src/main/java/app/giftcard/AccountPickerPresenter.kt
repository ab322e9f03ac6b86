/*
 * Declares the presenter contract for an account selection view, which reports a selected list
 * index.
 */
package app.giftcard

import app.marketplace.view.AccountSelectionView
import au.com.valrevan.mvp.Presenter

abstract class AccountPickerPresenter : Presenter<AccountSelectionView>() {

    abstract fun onAccountSelected(index: Int)
}
