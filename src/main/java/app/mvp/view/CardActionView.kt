/*
 * View contract a card-action presenter drives: progress dialog, messages, loading and empty
 * states, in-app card lists, opening another app by package name, and card details.
 */
package app.mvp.view

import android.app.Activity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.InAppCard
import iu.c_2

interface CardActionView : MvpView {

    /**
     * The vararg allows zero or more c_2 values to be passed with the dialog message, which may be
     * null.
     */
    fun showProgressDialog(message: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun finishScreen()

    fun showMessage(message: String)

    fun getActivity(): Activity

    fun showLoading()

    fun showEmptyState()

    fun showInAppCards(cards: List<InAppCard>)

    fun openApp(packageName: String)

    fun showCardDetails(card: Card)
}
