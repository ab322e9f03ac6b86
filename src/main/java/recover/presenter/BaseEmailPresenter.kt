/*
 * Abstract presenter for an EmailEntryView, whose subclass must handle continue clicks.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter

import mvp.view.EmailEntryView

abstract class BaseEmailPresenter : Presenter<EmailEntryView>() {

    abstract fun onContinueClicked()

}
