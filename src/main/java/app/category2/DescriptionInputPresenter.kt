/*
 * Contract for presenters reacting to description text typed into a DescriptionInputView.
 */
package app.category2

import app.transaction.category.DescriptionInputView
import au.com.valrevan.mvp.Presenter

abstract class DescriptionInputPresenter : Presenter<DescriptionInputView>() {

    abstract fun onDescriptionChanged(text: String)
}
