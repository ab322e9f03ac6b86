/*
 * Declares password-submission and confirm actions for presenters whose view reports server
 * errors.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.ServerErrorView

abstract class NewPasswordPresenter : Presenter<ServerErrorView>() {
    abstract fun submitPassword(password: String?)
    abstract fun confirm()
}
