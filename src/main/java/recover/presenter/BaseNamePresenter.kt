/*
 * Abstract presenter for a NameEntryView, whose subclass must handle name submission.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter

import mvp.view.NameEntryView

abstract class BaseNamePresenter: Presenter<NameEntryView>(){

    abstract fun onNameSubmitted()

}
