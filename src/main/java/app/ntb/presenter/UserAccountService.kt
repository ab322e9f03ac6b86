package app.ntb.presenter

import app.ntb.view.LoginView
import au.com.valrevan.mvp.Presenter

/**
 * Presenter of the resume-application screen (ResumeApplicationActivity): the login or invite code
 * form and the action of each application status the screen shows.
 */
abstract class UserAccountService : Presenter<LoginView>() {

    abstract fun onIdChanged(id: String)

    abstract fun onPasswordChanged(password: String)

    abstract fun onInviteCodeChanged(inviteCode: String)

    abstract fun onJointSelectionChanged(isJointApplication: Boolean)

    /** The primary button: join with the invite code, log in, or load the applications. */
    abstract fun onNextClicked()

    abstract fun onForgotLoginClicked()

    abstract fun onTroubleLoggingIn()

    abstract fun onLogout()

    abstract fun login()

    abstract fun onBackPressed()

    // The action of each status (LoginView.ApplicationStatus) the screen shows.

    abstract fun onExpiredAction()

    abstract fun onInviteExpiredAction()

    abstract fun onNotFoundAction()

    abstract fun onErrorLoadingAction()

    abstract fun onPendingAction()

    abstract fun onPendingApprovalAction()

    abstract fun onPendingEvAction()

    abstract fun onPendingEcddAction()

    abstract fun onEvRejectedAction()

    abstract fun onEcddRejectedAction()

    abstract fun onDeclinedAction()

    abstract fun onCancelledAction()

    abstract fun onExistingCustomerAction()

    abstract fun onApplicationInProgressAction()

    abstract fun onJointApplicantErrorAction()

    /** The second action of a status that offers two. */
    abstract fun onSecondaryStatusAction()
}
