/*
 * Smoother account list contract: supplies an ItemListDiffer.UpdateCallback for BaseItem rows,
 * toggles an empty state, shows progress and a possibly null selected Account.
 */
package app.offers.ui

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account

interface SmootherAccountView : MvpView {
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
    fun showEmptyState()
    fun hideEmptyState()
    fun showSelectedAccount(account: Account?)
    fun showProgressBar()
}
