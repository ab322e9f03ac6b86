/*
 * Handles the email step of a recovery flow that sends the name, date of birth and email gathered
 * across the steps to a forgot-username request. On continue, the entered email is first saved
 * into the shared MacData, then the earlier values are read back, and a request starts only when
 * the email passes validation. The request's disposable goes to the progress dialog; a failure
 * becomes either a routed error or a plain message, and success records analytics and shows the
 * email. onDetach hides the dialog before the base detach runs.
 */
package recover.presenter

import Gu.a_2
import analytics2.Analytics
import app.auth3.routeError
import app.errors5.ErrorCodeMapper
import app.recovery.RecoverMacEnterEmail
import app.recovery.RecoverMacSuccess
import app.rx.blockingValue
import app.validation.EmailValidator
import au.com.valrevan.recover.model.MacData
import fu.u_2
import mvp.view.EmailEntryView
import app.auth.UserService2

class EmailPresenter(private val analytics: Analytics, private val data: a_2<MacData>,
                     private val uiScheduler: u_2,
                     private val userRepository: UserService2,
                     private val errorHandler: ErrorCodeMapper
): BaseEmailPresenter(){

    init {
        analytics.trackScreenView(RecoverMacEnterEmail())
    }

    private fun withEmail(email: String, macData: MacData): MacData =
            macData.copy(email = email)

    private fun handleSignInError(t: Throwable) {
        val view = this.view ?: return

        view.hideProgressDialog()

        // Map error and display error message to the user
        val mappedError = errorHandler.toErrorCopy(t)
        // A null mapping means there is no routed error, so a message from getErrorMessage is
        // shown instead.
        if(mappedError != null){
            routeError(mappedError, view)
        } else {
            val errorMessage = errorHandler.getErrorMessage(t)
            view.showMessage(errorMessage)
        }
    }

    private fun handleSignInSuccess(email: String) {
        analytics.trackScreenView(RecoverMacSuccess())
        this.view?.hideProgressDialog()
        this.view?.setEmail(email)
    }


    //region Callbacks

    override fun onContinueClicked() {
        // Obtain the user's entered email address
        val view = this.view ?: return
        val email = view.getEmailAddress()
        // The email is stored before it is validated, so an invalid address still ends up in data.
        changedTo(data) {
            return@changedTo withEmail(email, it)
        }

        // Extract MAC data from the UI model and perform the request
        val macData = data.blockingValue()
        // The name and each date part must already be set by earlier steps; a missing one throws
        // IllegalArgumentException instead of sending a partial request.
        val name = macData.name ?: throw IllegalArgumentException("Name can not be null")
        val dobDay = macData.dobDay ?: throw IllegalArgumentException("Day can not be null")
        val dobMonth = macData.dobMonth ?: throw IllegalArgumentException("Month can not be null")
        val dobYear = macData.dobYear ?: throw IllegalArgumentException("Year can not be null")
        // Example: day "05", month "03", year "1990" gives "05/03/1990".
        val dob = "${dobDay}/${dobMonth}/${dobYear}"

        if (EmailValidator.isValidEmail(email)) {
            val disposable = userRepository.forgotUsername(name, dob, email)
                    .observeOn(uiScheduler)
                    .subscribe(analytics = analytics,
                            onError = { handleSignInError(it) },
                            onComplete = { handleSignInSuccess(email) })
            // The disposable goes to showProgressDialog and is not kept by this presenter.
            this.view?.showProgressDialog(null, disposable)
        } else {
            this.view?.showError("Please enter a valid email address")
        }

    }

    //endregion Callbacks

    override fun onAttach(view: EmailEntryView) {
        super.onAttach(view)
        view.showNetworkError()
        view.showContent()
        // Only a non-null stored email reaches the view, together with its length.
        val d = data.A1()

         d?.email?.apply {
            view.showEmailError(this)
            view.selectEmailProvider(this.length)
        }
    }

    override fun onDetach() {
        view?.hideProgressDialog()
        super.onDetach()
    }

}
