/*
 * Base for MacEntryView presenters; subclasses define what submitPassword does.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.MacEntryView

abstract class PasswordRecoveryBasePresenter : Presenter<MacEntryView>() {
    abstract fun submitPassword()
}
