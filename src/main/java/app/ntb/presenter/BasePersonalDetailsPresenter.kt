/*
 * Declares the abstract presenter for SecondApplicantTypeView: subclasses supply loading and
 * save-and-continue, and the enum names three existing-accounts choices.
 */
package app.ntb.presenter

import app.ntb.view2.SecondApplicantTypeView
import au.com.valrevan.mvp.Presenter

abstract class BasePersonalDetailsPresenter : Presenter<SecondApplicantTypeView>() {

    abstract fun loadDetails()

    abstract fun saveAndContinue()

    enum class ExistingAccountsOption {
        NONE,
        HAVE_EXISTING_ACCOUNTS_WITH_THEM,
        NOT_HAVE_EXISTING_ACCOUNTS_WITH_THEM,
    }

}
