/*
 * Declares the actions a credit card closure screen forwards to its presenter, which works against
 * a SearchView.
 */
package app.creditcard.closure

import au.com.valrevan.mvp.Presenter
import search.ui.SearchView

abstract class BaseCreditCardClosePresenter : Presenter<SearchView>() {
    abstract fun onContinueClicked()
    abstract fun dialNumber(number: String)
    abstract fun onStartLiveChat()
    abstract fun onBackClicked()
    abstract fun onClick(position: Int)
}
