/*
 * Base for AccountSetupView presenters: on attach it shows the given disclaimer when it is not
 * blank, otherwise a password dialog; subclasses add submit, continue and cancel.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.AccountSetupView

abstract class DisclaimerPresenter(private val disclaimer: String) : Presenter<AccountSetupView>() {

    /**
     * Show disclaimer or password dialog on attach
     */
    override fun onAttach(view: AccountSetupView) {
        super.onAttach(view)

        if (disclaimer.isNotBlank()) view.showDisclaimer(disclaimer) else view.showPasswordDialog()
    }

    abstract fun submit()
    abstract fun onContinue()
    abstract fun onCancel()
}
