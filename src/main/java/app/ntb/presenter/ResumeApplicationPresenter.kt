/*
 * Runs a screen where a user either signs in with an id and password or enters an invite code to
 * join an application, then loads their most relevant application and either opens it or shows a
 * status screen for it. All UI data lives in one immutable PresenterState. Every assignment
 * through the `state` setter stores it and renders a LoginView.UiState, and the companion's with*
 * functions build each next state by copying the current one. Network and storage work runs as
 * RxJava Singles or Completables, observed on uiScheduler before the state is touched. The state
 * is saved into a Bundle and restored, and onAttach resumes whichever step was in progress.
 */
package app.ntb.presenter

import android.os.Bundle
import Eu.e_2
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.offers.model.PublicProductOfferListModel
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import app.core.ApiException2
import app.di.AppComponentFactory
import arrow.core.Either
import w3.error
import app.errors2.MacErrorInspector
import app.errors5.MacErrorMessages
import app.analytics.events.MacAndPasswordLoginEvent
import fu.u_2
import app.logging.logThrowable
import app.account.MacUserAccountRepository
import app.ntb.NtbRepository
import tracking.AnalyticsHelper
import app.ntb.view.LoginView
import app.ntb.view.calculateExpiryDate
import app.ntb.view.findProductName
import app.offers.OfferRepository
import app.option.toOption
import app.resourceids3.ValueTable
import app.resources5.ResourceIds
import rx.toOptionalSingle
import app.session.NtbSessionManager
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import app.auth.UserService2
import app.useraccount.UserAccountManager
import app.util2.isAtLeastAndroid13
import java.io.Serializable
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The overridden callbacks below are the entry points from the view. `view` is null-checked at
 * every use, so results that arrive while no view is attached change no UI directly, though some
 * still update state.
 */
class ResumeApplicationPresenter(
    private val userRepository: UserService2,
    private val userAccountRepository: UserAccountManager,
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val ntbRepository: NtbRepository,
    private val offersRepository: OfferRepository,
    private val errorHandler: MacErrorMessages,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val authorisationRepository: AuthorisationRepository,
    private val appComponentProvider: AppComponentFactory,
    private val macUserAccountRepositoryImpl: MacUserAccountRepository,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val sessionManager: NtbSessionManager
) : UserAccountService() {
    /**
     * Serializable so the whole state can be put into a Bundle. It holds the raw form input, the
     * matching error strings, the chosen product and application type, and the current step.
     */
    data class PresenterState(
        val isJoinApplicationSelected: Boolean = false,
        val id: String? = null,
        val idError: String? = null,
        val password: String? = null,
        val passwordError: String? = null,
        val inviteCode: String? = null,
        val inviteCodeError: String? = null,
        val productId: String? = null,
        val applicationType: String? = null,
        val isApplicationInProgress: Boolean = false,
        val step: Step = PresenterState.Step.Ready
    ) : Serializable {

        sealed class Step : Serializable {
            /**
             * True for the in-flight steps ApplicationLoaded, Empty, Joining, Loading and
             * LoggingIn, and false for Ready and LoadingError. The setter uses it both to show
             * progress and to enable the next button.
             */
            val isNavigable: Boolean
                get() = this is PresenterState.Step.ApplicationLoaded
                        || this == PresenterState.Step.Empty
                        || this == PresenterState.Step.Joining
                        || this == PresenterState.Step.Loading
                        || this == PresenterState.Step.LoggingIn

            /**
             * The idle form step. Forgot-login is enabled only here.
             */
            object Ready : PresenterState.Step()

            object Joining : PresenterState.Step()

            object Loading : PresenterState.Step()

            /**
             * Set by withProductId once a supported product id is known, while the local state is
             * being written for a joining second applicant.
             */
            object Empty : PresenterState.Step()

            data class ApplicationLoaded(
                val application: NtbApplication,
                val productName: String?
            ) : PresenterState.Step()

            /**
             * Carries every outcome screen the view shows instead of the form, from pending
             * statuses to errors and existing customer. expiryDate and productName are filled only
             * by withPendingApproval.
             */
            data class LoadingError(
                val status: LoginView.ApplicationStatus,
                val expiryDate: String? = null,
                val productName: String? = null
            ) : PresenterState.Step()

            object LoggingIn : PresenterState.Step()
        }
    }

    /**
     * Counts consecutive credential failures and is not saved in the Bundle. For example, failures
     * one and two raise it to 1 and 2 and show the message, and failure three sees 2 > 1, resets
     * it to 0 and shows the loading dialog instead.
     */
    private var loginAttempts = 0

    // Holds the state; assigning through [state] also renders it on the view
    private var currentState = PresenterState()

    /**
     * Writing here is the only path that renders. The status, expiry date and product name are
     * passed only when the step is LoadingError, for example PENDING_APPROVAL. Assigning the same
     * value again re-renders it.
     */
    private var state: PresenterState
        get() = currentState
        set(value) {
            currentState = value
            view?.renderState(
                LoginView.UiState(
                    jointApplicationSelected = state.isJoinApplicationSelected,
                    forgotLoginEnabled = state.step == PresenterState.Step.Ready,
                    nextEnabled = state.step == PresenterState.Step.Ready || state.step.isNavigable,
                    id = state.id,
                    idError = state.idError,
                    password = state.password,
                    passwordError = state.passwordError,
                    inviteCode = state.inviteCode,
                    inviteCodeError = state.inviteCodeError,
                    showProgress = state.step.isNavigable,
                    showApplicationStatus = (state.step as? PresenterState.Step.LoadingError)?.status,
                    applicationExpiryDate = (state.step as? PresenterState.Step.LoadingError)?.expiryDate,
                    loadFromLogin = state.isApplicationInProgress,
                    productId = state.productId,
                    productName = (state.step as? PresenterState.Step.LoadingError)?.productName
                )
            )
        }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // The key must match the one read in restoreInstanceState.
        outState.putSerializable("saved_state", state)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // From Android 13 the typed getSerializable is used. Older versions use the deprecated
            // call with a safe cast, so a value of the wrong type gives null and the current state
            // is kept.
            val savedState = if (isAtLeastAndroid13()) {
                savedInstanceState.getSerializable("saved_state", PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("saved_state") as? PresenterState
            }
            savedState?.let {
                // Assigned to the backing field directly, so nothing renders yet. onAttach renders
                // it once the view is attached.
                currentState = it
            }
        }
    }

    override fun onAttach(view: LoginView) {
        super.onAttach(view)
        trackScreen(null, "resume_or_join_application")
        // Self-assignment pushes the current, possibly restored, state to the newly attached view.
        state = state
        // Resumes per step. With an NTB session, Ready shows APPLICATION_IN_PROGRESS. LoggingIn
        // and Joining carry on with a session and fall back to Ready without one. Loading reloads,
        // and LoadingError is only rendered. ApplicationLoaded re-routes the stored application,
        // and Empty re-runs the local-state update without checking the session.
        when (state.step) {
            PresenterState.Step.Ready -> {
                if (sessionManager.hasNtbSession()) {
                    showApplicationInProgress()
                }
            }
            PresenterState.Step.LoggingIn -> {
                if (sessionManager.hasNtbSession()) {
                    loadApplications(reloadApplication = false)
                } else {
                    state = withReadyState(state)
                }
            }
            PresenterState.Step.Loading -> loadApplications(reloadApplication = false)
            is PresenterState.Step.LoadingError -> {
            }
            is PresenterState.Step.ApplicationLoaded -> {
                // An explicit cast is needed because `state` is a property with a custom getter,
                // so the `is` branch gives no smart cast.
                val applicationLoaded = state.step as PresenterState.Step.ApplicationLoaded
                loadApplication(applicationLoaded.application, applicationLoaded.productName)
            }
            PresenterState.Step.Joining -> {
                if (sessionManager.hasNtbSession()) {
                    observeApplicationState(state.productId)
                } else {
                    state = withReadyState(state)
                }
            }
            PresenterState.Step.Empty -> {
                observeApplicationState(state.productId)
            }
        }
    }

    /**
     * The status screen actions each either exit the application (reset and clear the session) or
     * restart as an existing user.
     */
    override fun onExpiredAction() = exitApplication()

    override fun onInviteExpiredAction() = exitApplication()

    override fun onNotFoundAction() = exitApplication()

    override fun onJointApplicantErrorAction() = restartAsExistingUser()

    override fun onPendingAction() = exitApplication()

    override fun onPendingApprovalAction() = exitApplication()

    override fun onPendingEvAction() = exitApplication()

    override fun onApplicationInProgressAction() = restartAsExistingUser()

    override fun onBackPressed() {
        // The NTB session is cleared before the branch. From a status screen the user returns to
        // the form with its input kept; otherwise the screen closes.
        sessionManager.clearNtbSession()
        if (state.step is PresenterState.Step.LoadingError) {
            state = withReadyAfterExit(state)
        } else {
            view?.close()
        }
    }

    /**
     * A retry passes true, which withLoadFromLogin stores in isApplicationInProgress and the view
     * receives as loadFromLogin.
     */
    override fun onErrorLoadingAction() = loadApplications(reloadApplication = true)

    override fun onPendingEcddAction() = exitApplication()

    override fun onEcddRejectedAction() = exitApplication()

    override fun onDeclinedAction() = exitApplication()

    override fun onCancelledAction() = exitApplication()

    override fun onSecondaryStatusAction() = exitApplication()

    override fun onEvRejectedAction() = exitApplication()

    override fun onExistingCustomerAction() = restartAsExistingUser()

    override fun onIdChanged(id: String) {
        state = withId(id, state)
    }

    override fun onInviteCodeChanged(inviteCode: String) {
        state = withInviteCode(inviteCode, state)
    }

    override fun onPasswordChanged(password: String) {
        state = withPassword(password, state)
    }

    override fun onJointSelectionChanged(isJointApplication: Boolean) {
        state = withJointApplicationSelected(isJointApplication, state)
    }

    /**
     * Join mode goes to the invitation flow. Without an NTB session it logs in; with one it
     * reloads applications, passing the existing in-progress flag.
     */
    override fun onNextClicked() {
        if (state.isJoinApplicationSelected) {
            joinInvitation()
        } else if (!sessionManager.hasNtbSession()) {
            login()
        } else {
            loadApplications(state.isApplicationInProgress)
        }
    }

    /**
     * The elvis returns Unit when no view is attached, so the expression body keeps type Unit.
     */
    override fun onForgotLoginClicked() = view?.navigateToNext() ?: Unit

    override fun onTroubleLoggingIn() {
        // The event name gets a prefix from applicationType through AnalyticsHelper.
        analytics.trackEvent(
            AnalyticsEvent(
                AnalyticsHelper.addPrefix("resume_application_trouble_login", state.applicationType)
            )
        )
        view?.showLoadingDialog()
    }

    override fun onLogout() {
        analytics.trackEvent(
            AnalyticsEvent(AnalyticsHelper.addPrefix("exit_application", state.applicationType))
        )

        // Resets the user repository and the NTB session, then only the step goes back to Ready,
        // so the typed id, password and invite code remain.
        userRepository.reset()
        sessionManager.clearNtbSession()
        state = withReadyAfterLogout(state)
    }

    /**
     * Tracks whether joint mode was chosen, then sends joint users to the invitation flow.
     * Everyone else gets showLoginError on the view before validation runs.
     */
    override fun login() {
        val isJointApplicationSelected = state.isJoinApplicationSelected
        analytics.trackEvent(
            AnalyticsHelper.ApplicationTypeEvent(isJointApplicationSelected, state.applicationType)
        )
        if (isJointApplicationSelected) {
            joinInvitation()
        } else {
            view?.showLoginError()
            validateAndLogin()
        }
    }

    private fun validateAndLogin() {
        // validateInput writes any error strings into state and returns false, in which case no
        // request is made.
        if (validateInput()) {
            val mac = state.id
            // validateInput already rejects an empty id or password, so these checks only record a
            // throwable and stop if the values are null anyway.
            if (mac == null) {
                analytics.trackThrowable(IllegalStateException("mac cannot be null"))
                return
            }

            val password = state.password
            if (password == null) {
                analytics.trackThrowable(IllegalStateException("password cannot be null"))
                return
            }

            // LoggingIn is set before the request so that a reattach can resume this step.
            state = withLoggingIn(state)

            // With OAuth v3, a Left result is rethrown (its cause, or an ApiException2 with the
            // error text) so it reaches onError. A Right result whose token is not NTB scope
            // stores the business channels under the token's mac, or the typed id, and saves the
            // token in this repository and in a newly created app component. Both branches emit
            // false, and onSuccess ignores the value.
            val login = if (macUserAccountEnvironment.isOAuthV3Enabled)
                authorisationRepository
                    .loginWithUsername(
                        username = mac,
                        password = password
                    )
                    .map { loginResult ->
                        when (loginResult) {
                            is Either.Left -> throw loginResult.error.cause
                                ?: ApiException2("No cause found on error:${loginResult.error}")
                            is Either.Right -> {
                                val authAccessToken = loginResult.value
                                when {
                                    !authAccessToken.isNtbScope() -> {
                                        macUserAccountRepositoryImpl.setBusinessChannels(
                                            authAccessToken.mac ?: mac,
                                            authAccessToken.mBankingSupportedBusinessChannels
                                        )
                                        authorisationRepository.saveAccessToken(authAccessToken)
                                        // The token is also saved in a freshly created app component
                                        appComponentProvider.createAppComponent()
                                            .authorisationRepository().saveAccessToken(authAccessToken)

                                        false
                                    }
                                    else -> false
                                }
                            }
                        }
                    }
            else
                userRepository.loginWithMac(mac, password) { _, _ -> false }
            // Switching to uiScheduler keeps the state writes and view calls below on the UI
            // scheduler.
            val loginSubscription =
                login.observeOn(uiScheduler)

            // On error the step returns to Ready and PIN errors reset both user repositories.
            // Credential errors are checked first and counted through loginAttempts. Locked
            // accounts open the unlock flow with the alreadyLocked flag. Anything else puts the
            // service message under the password field.
            loginSubscription.subscribe(
                onError = {
                    analytics.trackEvent(MacAndPasswordLoginEvent(false))

                    state = withEmptyState(state)

                    if (errorHandler.isPinError(it)) {
                        userRepository.reset()
                        userAccountRepository.reset()
                    }
                    val alreadyLocked = errorHandler.isMacLoginLocked(it)
                    val locked = errorHandler.isMacLocked(it)

                    if (errorHandler.isCredentialError(it)) {
                        if (loginAttempts > 1) {
                            loginAttempts = 0
                            view?.showLoadingDialog()
                        } else {
                            loginAttempts++
                            state = withLoginErrorMessage(errorHandler.getErrorMessage(it), state)
                        }
                    } else if (alreadyLocked || locked) {
                        view?.showMacUnlock(alreadyLocked, mac)
                    } else {
                        state = withServiceErrorMessage(errorHandler.getErrorMessage(it), state)
                    }
                },
                onSuccess = {
                    analytics.trackEvent(MacAndPasswordLoginEvent(true))
                    if (sessionManager.isNtbTokenValid()) {
                        showExistingCustomer()
                    } else {
                        loadApplications(false)
                    }
                }
            )
        }
    }

    private fun showExistingCustomer() {
        state = withExistingCustomer(state)
    }

    /**
     * Does nothing when no invite code was entered. In join mode validateInput only checks that
     * the code is exactly 7 characters, so "ABC123" (6) sets the length error and stops.
     */
    private fun joinInvitation() {
        val inviteCode = state.inviteCode
        if (inviteCode != null) {
            if (validateInput()) {
                state = withJoining(state)
                val single = ntbRepository
                    .joinInvitation(inviteCode)
                    .observeOn(uiScheduler)

                // On success the product id returned by the join becomes the one checked and
                // stored by observeApplicationState.
                single.subscribe(
                    analytics,
                    onError = { error ->
                        view?.let { view ->
                            when {
                                // An invalid token returns to Ready with the invite-invalid
                                // message under the code. An expired token shows INVITE_EXPIRED,
                                // and other errors show ERROR_LOADING. With no view attached, no
                                // branch runs and the step stays Joining.
                                ntbServiceErrorHandlerImpl.isInvalidAccessToken(error) ->
                                    state = withLoadingError(view, state)
                                ntbServiceErrorHandlerImpl.isExpiredAccessToken(error) ->
                                    state = withInviteExpired(state)
                                else ->
                                    showErrorLoading()
                            }
                        }
                    },
                    onSuccess = {
                        observeApplicationState(it.productId)
                    }
                )
            }
        }
    }

    /**
     * Sets Loading and fetches the application list. The best one by status priority is picked,
     * and if it has an id it is fetched again in full, with an empty option passed through
     * otherwise. Offers are fetched alongside, and the two results arrive together as a pair
     * destructured in onSuccess.
     */
    private fun loadApplications(reloadApplication: Boolean) {
        state = withLoadFromLogin(reloadApplication, state)
        val applicationsSingle = ntbRepository
            .getApplications()
            .map { applications ->
                selectLatestApplication(applications).toOption()
            }
            .flatMap { option ->
                option.orNull()?.id?.let { id ->
                    ntbRepository.getApplication(id).toOptionalSingle()
                } ?: Single.just(option)
            }

        // An offers failure is logged and replaced by an empty list, so only an application
        // failure leads to ERROR_LOADING and a missing product name just becomes whatever
        // findProductName returns.
        val offerSingle = offersRepository
            .getPublicProductOffers()
            .onErrorReturn { error ->
                error.logThrowable(
                    TAG,
                    analytics = analytics
                )
                PublicProductOfferListModel()
            }

        val compositeSingle = e_2.a(applicationsSingle, offerSingle)
            .observeOn(uiScheduler)

        compositeSingle.subscribe(
            analytics,
            onError = {
                showErrorLoading()
            },
            onSuccess = { (applicationOption, list) ->
                val application = applicationOption.orNull()
                loadApplication(application, list.list.findProductName(application?.productId))
            }
        )
    }

    /**
     * Sorts ascending by status.toPriority() and takes the first, so the lowest priority value
     * wins. sortedWith is stable, so ties keep list order, and an empty list gives null.
     */
    private fun selectLatestApplication(list: List<NtbApplication>): NtbApplication? {
        return list
            .sortedWith(compareBy<NtbApplication> { with(NtbApplication) { it.status.toPriority() } })
            .firstOrNull()
    }

    /**
     * The event name string is sent exactly as written.
     */
    private fun restartAsExistingUser() {
        analytics.trackEvent(
            AnalyticsEvent(
                AnalyticsHelper.addPrefix("restart_application_as_exitsing_user", state.applicationType)
            )
        )
        view?.showSpinner()
    }

    /**
     * Sends the same event name as onLogout, resets the user repository, clears the NTB session
     * and then calls showIdError on the view.
     */
    private fun exitApplication() {
        analytics.trackEvent(
            AnalyticsEvent(AnalyticsHelper.addPrefix("exit_application", state.applicationType))
        )

        userRepository.reset()
        sessionManager.clearNtbSession()
        view?.showIdError()
    }

    /**
     * A null application, from an empty list or a failed optional fetch, shows NOT_FOUND and
     * tracks that screen without a type prefix beyond "ntb_".
     */
    private fun loadApplication(application: NtbApplication?, productName: String?) {
        if (application == null) {
            state = withNotFound(state)
            trackScreen(null, "application_not_found")
            return
        }

        // defer runs the block only on subscribe, so anything thrown inside it, such as
        // isSecondApplicant's ApiException2, reaches onError and shows ERROR_LOADING.
        val statusCompletable = Completable.defer {
            // ApplicationLoaded is set first so the step stays in flight while resumeApplication
            // works. The status branches below then overwrite it.
            state = withApplicationLoaded(application, productName, state)
            // Routing uses the enum ordinal, so reordering NtbApplication.Status changes which
            // screen each status gets. Ordinal 7 and any value above 13 fall into else.
            when (application.status.ordinal) {
                0 -> {
                    resumeApplication(application)
                }
                // A second applicant resumes the application. Otherwise PENDING_APPROVAL shows an
                // expiry date derived from timeToLiveInDays and createdDate.
                1 -> {
                    trackScreen(state.applicationType, "pending_approval")
                    if (isSecondApplicant(application)) {
                        resumeApplication(application)
                    } else {
                        val expiryDate =
                            calculateExpiryDate(application.timeToLiveInDays, application.createdDate)
                        state = withPendingApproval(expiryDate, productName, state)
                    }
                }
                2 -> {
                    trackScreen(state.applicationType, "pending_ev")
                    state = withPendingEv(state)
                }
                3 -> {
                    trackScreen(state.applicationType, "pending_ecdd")
                    state = withPendingEcdd(state)
                }
                4, 5, 6, 9 -> {
                    trackScreen(state.applicationType, "pending_pega")
                    state = withPending(state)
                }
                8 -> {
                    trackScreen(state.applicationType, "application_expired")
                    state = withExpired(state)
                }
                10 -> {
                    trackScreen(state.applicationType, "cancelled")
                    state = withCancelled(state)
                }
                11 -> {
                    trackScreen(state.applicationType, "declined")
                    state = withDeclined(state)
                }
                12 -> {
                    trackScreen(state.applicationType, "ev_rejected")
                    state = withEvRejected(state)
                }
                13 -> {
                    trackScreen(state.applicationType, "ecdd_rejected")
                    state = withEcddRejected(state)
                }
                else -> {
                    analytics.trackThrowable(UnexpectedStatusException(application.status))
                    showErrorLoading()
                }
            }
            Completable.complete()
        }

        statusCompletable.subscribe(
            analytics,
            onError = { showErrorLoading() }
        )
    }

    /**
     * When the product is unsupported, isSupportedProduct has already tracked it and shown
     * ERROR_LOADING, so nothing more happens here.
     */
    private fun observeApplicationState(productId: String?) {
        if (isSupportedProduct(productId)) {
            state = withProductId(productId, state)

            val single = ntbRepository
                .updateLocalState {
                    // Reads the presenter's productId just set by withProductId, which keeps the
                    // earlier id if the argument was null. The local state is written with no
                    // application and as a second applicant.
                    val productId = state.productId
                    NtbLocalState.createNtbLocalState(
                        null,
                        isSecondApplicant = true,
                        productId = productId
                    )
                }
                .observeOn(uiScheduler)

            single.subscribe(
                analytics,
                onError = {
                    analytics.trackThrowable(UnexpectedStatusException(NtbApplication.Status.UNKNOWN))
                    showErrorLoading()
                },
                onSuccess = { state ->
                    view?.openApplication(
                        application = null,
                        productId = state.productId
                    )
                }
            )
        }
    }

    /**
     * Only the two listed ids pass, and null or any other id fails. A failure has side effects: it
     * tracks an UnknownStatusException and switches the screen to ERROR_LOADING before returning
     * false.
     */
    private fun isSupportedProduct(productId: String?): Boolean {
        return if (listOf("TX001MBLPLT001", "BS001MBLBSA001").contains(productId)) {
            true
        } else {
            analytics.trackThrowable(
                UnknownStatusException(
                    NtbApplication.Status.UNKNOWN
                )
            )
            showErrorLoading()
            false
        }
    }

    /**
     * Records the error-loading analytics event with no extra detail, then shows the ERROR_LOADING
     * status.
     */
    private fun showErrorLoading() {
        AnalyticsHelper.trackErrorLoading(analytics, null)
        state = withErrorLoading(state)
    }

    /**
     * Picks the screen-name prefix from the application type. For example, "ntb_bsa" with
     * "cancelled" gives "bsa_cancelled", and null or any unlisted type gives the "ntb_" prefix.
     */
    private fun trackScreen(type: String?, template: String) {
        var screenType: String
        if (type == "one_click_txn") {
            screenType = "txn_"
        } else if (type == "ntb_bsa") {
            screenType = "bsa_"
        } else {
            screenType = "ntb_"
        }
        analytics.trackScreenView(screenView = AnalyticsScreenView(name = screenType + template))
    }

    private fun resumeApplication(application: NtbApplication) {
        // Skip-invite joint applicants get the complete-together error status and the local state
        // is not updated. The call below only tracks a screen, for "ntb_bsa" second applicants.
        if (isJointApplicantSkipInvite(application)) {
            state = withJointApplicantResumeError(state)
            handleJointApplicantResumeError(application)
            return
        }
        // The lambda parameter shadows the property, so `this.state` is needed to read the
        // presenter state. The user counts as joint if joint mode was chosen in the form or the
        // token's mac is a second applicant, and the application type falls back to "ntb_txn".
        val single = ntbRepository
            .updateLocalState { state: NtbLocalState ->
                val isJointApplicant =
                    this.state.isJoinApplicationSelected || isSecondApplicant(application)
                NtbLocalState.createNtbLocalState(
                    application,
                    isSecondApplicant = isJointApplicant,
                    applicationType = application.defaultApplicationType ?: "ntb_txn"
                )
            }
            .observeOn(uiScheduler)

        single.subscribe(
            analytics,
            onError = {
                onApplicationError(application, it)
            },
            onSuccess = { state ->
                view?.openApplication(
                    application = application,
                    productId = application.productId
                )
            }
        )
    }

    /**
     * When the joint-applicant case applies, only its screen is tracked instead of the throwable.
     * In every case ERROR_LOADING is shown.
     */
    private fun onApplicationError(application: NtbApplication, error: Throwable) {
        if (!handleJointApplicantResumeError(application)) {
            analytics.trackThrowable(UnexpectedStatusException(application.status))
        }
        showErrorLoading()
    }

    /**
     * True only for "ntb_bsa" applications where the current user is the second applicant, after
     * tracking "bsa_entity_joint_applicant_resume_error".
     */
    private fun handleJointApplicantResumeError(application: NtbApplication): Boolean {
        if (application.defaultApplicationType == "ntb_bsa" && isSecondApplicant(
                application
            )
        ) {
            trackScreen(application.defaultApplicationType, "entity_joint_applicant_resume_error")
            return true
        }
        return false
    }

    /**
     * Applies only to the two listed product ids. It finds the joint applicant for the token's
     * macId, which is null when no token exists, and matches a jointType of "skip_invite".
     */
    private fun isJointApplicantSkipInvite(application: NtbApplication): Boolean {
        if (application.productId == "BS001MBLBSA001" || application.productId == "TX001MBLPLT001") {
            val ntbToken = sessionManager.getNtbToken()
            val jointApplicant = application.getJointApplicant(ntbToken?.macId)
            if (jointApplicant?.jointType == "skip_invite") {
                return true
            }
        }
        return false
    }

    /**
     * Throws ApiException2 when there is no NTB token or it has no macId. Inside loadApplication's
     * defer block that throw becomes the ERROR_LOADING path.
     */
    private fun isSecondApplicant(application: NtbApplication): Boolean {
        return sessionManager.getNtbToken()?.macId?.let { mac ->
            application.isSecondApplicant(mac)
        } ?: throw ApiException2("Cannot find Mac Id")
    }

    /**
     * Both exception types carry the status's toString as their message and are only passed to
     * analytics.
     */
    class UnexpectedStatusException(status: NtbApplication.Status) :
        ApiException2(status.toString())

    class UnknownStatusException(status: NtbApplication.Status) :
        ApiException2(status.toString())

    /**
     * Returns false without touching state when no view is attached, because the error strings
     * come from the view's resources.
     */
    private fun validateInput(): Boolean {
        val view = view ?: return false

        if (state.isJoinApplicationSelected) {
            // A null code counts as empty, so anything other than exactly 7 characters gets the
            // length error.
            val inviteCodeError =
                if ((state.inviteCode ?: "").length != 7)
                    view.getResourceString(ValueTable.inviteCodeLength)
                else null

            state = withInviteCodeError(inviteCodeError, state)

            return inviteCodeError == null
        }

        /**
         * For example, an empty id gets the required message and "abc12" (5 characters) gets the
         * too-short message, both built with the id label. Six or more characters pass.
         */
        val idError =
            when {
                state.id.isNullOrEmpty() ->
                    view.getResourceString(
                        ResourceIds.idRequired,
                        view.getResourceString(ResourceIds.idLabel)
                    )
                (state.id?.length ?: 0) < 6 ->
                    view.getResourceString(
                        ResourceIds.idTooShort,
                        view.getResourceString(ResourceIds.idLabel)
                    )
                else -> null
            }

        val passwordError =
            if (state.password.isNullOrEmpty())
                view.getResourceString(ResourceIds.passwordRequired)
            else null

        /**
         * Both errors are written together, clearing any that are now fixed, so the view shows
         * every field problem at once.
         */
        state = withErrors(
            idError = idError,
            passwordError = passwordError,
            state = state
        )

        return idError == null && passwordError == null
    }

    private fun showApplicationInProgress() {
        state = withApplicationInProgress(state)
    }

    /**
     * Pure state builders. Each returns a copy of the given state, with only the listed fields
     * changed.
     */
    companion object {
        private const val TAG = "ResumeApplicationPresenter"

        /**
         * A null id keeps the existing productId, and the step moves to Empty.
         */
        private fun withProductId(id: String?, state: PresenterState): PresenterState {
            return state.copy(
                productId = id ?: state.productId,
                step = PresenterState.Step.Empty
            )
        }

        /**
         * Editing a field clears that field's error, and the same holds for the invite code and
         * password below.
         */
        private fun withId(id: String?, state: PresenterState): PresenterState =
            state.copy(
                id = id,
                idError = null
            )

        private fun withInviteCode(inviteCode: String?, state: PresenterState): PresenterState =
            state.copy(
                inviteCode = inviteCode,
                inviteCodeError = null
            )

        private fun withPassword(password: String?, state: PresenterState): PresenterState =
            state.copy(
                password = password,
                passwordError = null
            )

        private fun withJointApplicationSelected(isJointApplication: Boolean, state: PresenterState) =
            state.copy(isJoinApplicationSelected = isJointApplication)

        private fun withNotFound(state: PresenterState) =
            state.copy(
                isApplicationInProgress = false,
                step = PresenterState.Step.LoadingError(
                    status = LoginView.ApplicationStatus.NOT_FOUND
                )
            )

        /**
         * The in-progress flag survives only for DRAFT, FAILED and UNKNOWN and is cleared for
         * every other status. productId and applicationType are taken from the application.
         */
        private fun withApplicationLoaded(
            application: NtbApplication,
            productName: String?,
            state: PresenterState
        ) = state.copy(
            productId = application.productId,
            applicationType = application.defaultApplicationType,
            isApplicationInProgress =
            when (application.status) {
                NtbApplication.Status.DRAFT,
                NtbApplication.Status.FAILED,
                NtbApplication.Status.UNKNOWN -> state.isApplicationInProgress
                else -> false
            },
            step = PresenterState.Step.ApplicationLoaded(application, productName)
        )

        private fun withExpired(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.EXPIRED))

        private fun withPendingApproval(
            expiryDate: String?,
            productName: String?,
            state: PresenterState
        ) = state.copy(
            step = PresenterState.Step.LoadingError(
                status = LoginView.ApplicationStatus.PENDING_APPROVAL,
                expiryDate = expiryDate,
                productName = productName
            )
        )

        private fun withPendingEv(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.PENDING_EV))

        private fun withPendingEcdd(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.PENDING_ECDD))

        private fun withPending(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.PENDING))

        private fun withJointApplicantResumeError(state: PresenterState) =
            state.copy(
                step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.JOINT_APPLICANT_COMPLETE_TOGETHER_RESUME_ERROR)
            )

        private fun withCancelled(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.CANCELLED))

        private fun withDeclined(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.DECLINED))

        private fun withEvRejected(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.EV_REJECTED))

        private fun withEcddRejected(state: PresenterState): PresenterState =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.ECDD_REJECTED))

        private fun withErrorLoading(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.ERROR_LOADING))

        private fun withExistingCustomer(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.EXISTING_CUSTOMER))

        private fun withJoining(state: PresenterState) =
            state.copy(step = PresenterState.Step.Joining)

        private fun withApplicationInProgress(state: PresenterState): PresenterState =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.APPLICATION_IN_PROGRESS))

        /**
         * Goes back to Ready with the invite-invalid message read from the view placed under the
         * invite code.
         */
        private fun withLoadingError(view: LoginView, state: PresenterState) =
            state.copy(
                inviteCodeError = view.getResourceString(ValueTable.inviteCodeInvalid),
                step = PresenterState.Step.Ready
            )

        private fun withInviteExpired(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoadingError(status = LoginView.ApplicationStatus.INVITE_EXPIRED))

        /**
         * The reload flag becomes isApplicationInProgress, which the setter passes on as
         * loadFromLogin.
         */
        private fun withLoadFromLogin(reloadApplication: Boolean, state: PresenterState) =
            state.copy(
                isApplicationInProgress = reloadApplication,
                step = PresenterState.Step.Loading
            )

        private fun withInviteCodeError(error: String?, state: PresenterState): PresenterState =
            state.copy(inviteCodeError = error)

        private fun withErrors(idError: String?, passwordError: String?, state: PresenterState) =
            state.copy(
                idError = idError,
                passwordError = passwordError
            )

        /**
         * These three builders and withEmptyState each change only the step to Ready, keeping all
         * form input and errors.
         */
        private fun withReadyState(state: PresenterState): PresenterState =
            state.copy(step = PresenterState.Step.Ready)

        private fun withReadyAfterExit(state: PresenterState): PresenterState =
            state.copy(
                step = PresenterState.Step.Ready
            )

        private fun withReadyAfterLogout(state: PresenterState) =
            state.copy(step = PresenterState.Step.Ready)

        private fun withLoggingIn(state: PresenterState) =
            state.copy(step = PresenterState.Step.LoggingIn)

        private fun withEmptyState(state: PresenterState) =
            state.copy(step = PresenterState.Step.Ready)

        /**
         * Both message builders write to passwordError, so login and service messages appear under
         * the password field.
         */
        private fun withLoginErrorMessage(errorMessage: String?, state: PresenterState) =
            state.copy(
                passwordError = errorMessage
            )

        private fun withServiceErrorMessage(
            errorMessage: String?,
            state: PresenterState
        ) = state.copy(
            passwordError = errorMessage
        )
    }
}
