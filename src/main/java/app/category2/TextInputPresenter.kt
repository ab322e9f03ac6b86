/*
 * Contract for presenters reacting to text typed into a SubscriptionView.
 */
package app.category2

import app.transaction.category.SubscriptionView
import au.com.valrevan.mvp.Presenter

abstract class TextInputPresenter : Presenter<SubscriptionView>() {

    abstract fun onTextChanged(text: String)
}
