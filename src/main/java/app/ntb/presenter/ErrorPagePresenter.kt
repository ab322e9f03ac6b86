/*
 * Declares the page-loading and retry contract for presenters bound to a PersonalDetailsView, with
 * a two-value error state.
 */
package app.ntb.presenter

import app.ntb.view2.PersonalDetailsView
import au.com.valrevan.mvp.Presenter

abstract class ErrorPagePresenter : Presenter<PersonalDetailsView>() {
    abstract fun loadPage()
    abstract fun retryLoad()

    enum class PageErrorState {
        ERROR_STATE_NONE,
        ERROR_LOAD_PAGE_FAILED
    }
}
