/*
 * Loads the signed-in user's name, birth date, mobile, email and residential address and shows
 * them on the personal details screen, then writes the edited values back into the application
 * party. All screen data lives in one immutable PresenterState held in currentState. Every change
 * goes through updateState, which replaces the state, derives the Next button flag and renders to
 * the view if one is attached. Attaching renders the current state and then starts a load that
 * zips the user and profile requests. retryLoad saves the party and then waits on the view's step
 * stream. The state is written to and read from the Bundle under STATE_KEY.
 */
package app.ntb.presenter

import analytics2.Analytics
import app.address2.formatAddressSingleLine
import app.analytics.AnalyticsHelper
import app.auth.UserService2
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.presenter.ErrorPagePresenter.PageErrorState
import app.ntb.view2.PersonalDetailsView
import app.util2.isAtLeastAndroid13
import android.os.Bundle
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbAddress
import au.com.valrevan.repository.ntb.model.NtbMailing
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.utils.StringEditItem
import au.com.valrevan.widget.ToastHelper
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable
import app.core.toDisplayDate
import app.core.toIsoDate

class PersonalDetailsPresenter(
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    private val userRepository: UserService2,
    private val ntbRepository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector
) : ErrorPagePresenter() {

    /**
     * Defaults: all fields null, no error, spinner hidden, Next disabled; later states are copies
     * derived from it.
     */
    private val initialState = PresenterState()
    private var currentState: PresenterState = initialState

    // Applies the update, keeps Next disabled while a request is running and pushes the result to the view
    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        // The update lambda receives currentState, so lambdas that read currentState directly give
        // the same result as those that use their parameter.
        currentState = stateUpdate(currentState)
        // Overrides whatever enableNextButton the update set: for example, isProgressBarVisible =
        // true always yields enableNextButton = false.
        currentState = currentState.copy(enableNextButton = !(currentState.isProgressBarVisible))

        // With no view attached, the state still changes but nothing is shown. Other names are
        // joined with single spaces, skipping nulls, so ("Jo", null, "Li") shows as "Jo Li".
        view?.showState(
            PersonalDetailsView.PersonalDetailsUiState(
                firstName = currentState.firstName,
                middleName = currentState.middleName,
                lastName = currentState.lastName,
                otherNames = StringEditItem(
                    listOfNotNull(
                        currentState.firstOtherName,
                        currentState.middleOtherName,
                        currentState.lastOtherName
                    ).joinToString(" ").trim()
                ),
                residentialAddress = currentState.residentialAddress,
                errorState = currentState.errorState,
                isProgressBarVisible = currentState.isProgressBarVisible,
                enableNextButton = currentState.enableNextButton,
            )
        )
    }

    private fun clearErrorState() {
        updateState { currentState.copy(errorState = PageErrorState.ERROR_STATE_NONE) }
    }

    /**
     * The throwable is not inspected. Any load failure hides the spinner, sends error analytics
     * and switches the page to ERROR_LOAD_PAGE_FAILED.
     */
    private fun errorHandler(throwable: Throwable) {
        setProgressBarVisible(false)
        AnalyticsHelper.sendPersonalDetailsErrorAnalytics(analytics, applicationResourceProvider)
        setErrorState(PageErrorState.ERROR_LOAD_PAGE_FAILED)
    }

    /**
     * Returns without tracking or saving when no view is attached.
     */
    private fun retryDetailsSave() {
        val view = view ?: return
        AnalyticsHelper.trackEvent(
            analytics,
            applicationResourceProvider.getAnalyticsEvent(
                view.step,
                "personal_details_next",
                AnalyticsHelper.eventAttributes(false)
            )
        )
        setProgressBarVisible(true)
        // The step stream is subscribed only after updateParty completes, and its value is
        // dropped. doFinally hides the spinner on success, error or disposal. Failures show a
        // toast instead of changing the error state.
        subscribe(
            updateParty()
                .observeOn(uiScheduler)
                .andThen(view.observeCurrentStep().ignoreElement())
                .doFinally { setProgressBarVisible(false) },
            analytics,
            onError = ::showSaveError
        )
    }

    private fun showSaveError(throwable: Throwable) {
        view?.showToast(
            ntbServiceErrorHandlerImpl.getErrorMessage(throwable),
            ToastHelper.ToastType.ERROR
        )
    }

    /**
     * zip emits only after both sources succeed, and a failure in either fails the whole load.
     * firstOrError takes the user stream's first item and fails if that stream completes empty.
     */
    private fun loadPersonalDetails() {
        setProgressBarVisible(true)
        subscribe(
            Single.zip(
                userRepository.getUser().firstOrError(),
                userRepository.getUserProfile(),
                ::combineUserAndProfile
            )
                .observeOn(uiScheduler)
                .doFinally { setProgressBarVisible(false) },
            analytics,
            onError = ::errorHandler,
            onSuccess = ::onUserAndProfileLoaded
        )
    }

    private fun combineUserAndProfile(user: User, userProfile: UserProfile) = Pair(user, userProfile)

    private fun onUserAndProfileLoaded(userAndProfile: Pair<User, UserProfile>) {
        val (user, userProfile) = userAndProfile
        val residentialAddressText = userProfile.residentialAddress.formatAddressSingleLine()

        // Clearing the error renders once, and the following update renders again with the loaded
        // data.
        clearErrorState()
        updateState {
            // A missing name, mobile or birth date becomes an empty StringEditItem. Other names
            // stay nullable so mapToUpdatedParty can test them for blank.
            it.copy(
                firstName = StringEditItem(user.personFirstName.orEmpty()),
                firstOtherName = user.alsoKnownFirstName,
                middleName = StringEditItem(user.personMiddleName.orEmpty()),
                middleOtherName = user.alsoKnownMiddleName,
                lastName = StringEditItem(user.personLastName.orEmpty()),
                lastOtherName = user.alsoKnownLastName,
                birthDate = StringEditItem(user.dateOfBirth?.toDisplayDate().orEmpty()),
                mobileNumber = StringEditItem(user.mobile.orEmpty()),
                residentialAddress = StringEditItem(residentialAddressText),
                residentialAddressData = userProfile.residentialAddress,
                email = userProfile.email,
            )
        }
    }

    private fun setProgressBarVisible(isVisible: Boolean) {
        updateState { currentState.copy(isProgressBarVisible = isVisible) }
    }

    private fun setErrorState(errorState: PageErrorState) {
        updateState { currentState.copy(errorState = errorState) }
    }

    override fun loadPage() {
        loadPersonalDetails()
    }

    /**
     * Retry runs the save path, not the load path.
     */
    override fun retryLoad() {
        retryDetailsSave()
    }

    /**
     * API 33 and later use the typed getSerializable, and older versions use a safe cast. A
     * missing or mistyped value leaves currentState unchanged. Nothing is rendered here.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)

        savedInstanceState?.let {
            val savedState = if (isAtLeastAndroid13()) {
                it.getSerializable(STATE_KEY, PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                (it.getSerializable(STATE_KEY) as? PresenterState)
            }
            savedState?.let { state -> currentState = state }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stores the whole state object graph, so each non-null field must be Serializable at
        // runtime for the Bundle to be written.
        outState.putSerializable(STATE_KEY, currentState)
    }

    override fun onAttach(view: PersonalDetailsView) {
        super.onAttach(view)
        sendScreenAnalytics(view)

        // Shows the current state, possibly restored from the Bundle, before the fresh load
        // replaces the user fields. Every attach reloads.
        updateState { it }
        loadPersonalDetails()
    }

    private fun sendScreenAnalytics(view: PersonalDetailsView) {
        AnalyticsHelper.trackScreen(
            analytics,
            applicationResourceProvider.getScreenAnalytics(view.step, "personal_details")
        )
    }

    /**
     * The transform reads currentState when the repository applies it, not when updateParty is
     * called. The updated party it returns is discarded.
     */
    private fun updateParty(): Completable =
        ntbRepository.updateParty { mapToUpdatedParty(it, currentState) }.ignoreElement()

    companion object {
        private const val STATE_KEY = "saved_state"

        // Other fields of the existing personal info are kept through copy, or taken from a
        // default NtbPersonalInfo when there is none. Names are trimmed. First and last default to
        // "", and middle may stay null. For example, firstOtherName " Sam " with the other two
        // null gives isSelf = false and ntbOtherName ("Sam", "", ""). The residential address goes
        // into ntbMailing, while ntbResidential and mobile are set to null.
        private fun mapToUpdatedParty(
            party: NtbParty,
            currentState: PresenterState
        ): NtbParty = party.copy(
            ntbPersonalInfo = (party.ntbPersonalInfo ?: NtbPersonalInfo()).copy(
                ntbName = NtbName(
                    firstName = currentState.firstName?.value?.trim().orEmpty(),
                    middleName = currentState.middleName?.value?.trim(),
                    lastName = currentState.lastName?.value?.trim().orEmpty()
                ),
                isSelf = currentState.firstOtherName.isNullOrBlank()
                        && currentState.middleOtherName.isNullOrBlank()
                        && currentState.lastOtherName.isNullOrBlank(),
                ntbOtherName = when {
                    // This condition is the exact negation of the isSelf expression, so
                    // ntbOtherName is null exactly when isSelf is true.
                    !currentState.firstOtherName.isNullOrBlank()
                            || !currentState.middleOtherName.isNullOrBlank()
                            || !currentState.lastOtherName.isNullOrBlank() -> NtbName(
                        firstName = currentState.firstOtherName?.trim() ?: "",
                        middleName = currentState.middleOtherName?.trim() ?: "",
                        lastName = currentState.lastOtherName?.trim() ?: ""
                    )

                    else -> null
                },
                dateOfBirth = currentState.birthDate?.value?.trim()?.toIsoDate(),
                emailAddress = currentState.email?.trim(),
                mobile = null,
            ),
            isPrimaryKycComplete = true,
            ntbMailing = currentState.residentialAddressData?.toNtbMailing(),
            ntbResidential = null,
        )
    }

    /**
     * Null fields mean the data has not been loaded yet. enableNextButton is always recomputed by
     * updateState from isProgressBarVisible.
     */
    data class PresenterState(
        val firstName: StringEditItem? = null,
        val middleName: StringEditItem? = null,
        val lastName: StringEditItem? = null,
        val firstOtherName: String? = null,
        val middleOtherName: String? = null,
        val lastOtherName: String? = null,
        val birthDate: StringEditItem? = null,
        val mobileNumber: StringEditItem? = null,
        val residentialAddress: StringEditItem? = null,
        val residentialAddressData: Address? = null,
        val email: String? = null,
        val errorState: PageErrorState = PageErrorState.ERROR_STATE_NONE,
        val isProgressBarVisible: Boolean = false,
        val enableNextButton: Boolean = false,
        val stepResources: ApplicationResourceProvider.StepResources? = null,
    ) : Serializable
}

/**
 * Always builds a domestic address (isOverseas = false) with no city. A null country becomes
 * "Australia".
 */
private fun Address.toNtbMailing() = NtbMailing(
    ntbAddress = NtbAddress(
        isOverseas = false,
        line1 = addressLine1,
        line2 = addressLine2,
        line3 = addressLine3,
        city = null,
        suburb = suburb,
        postcode = postcode,
        state = state,
        country = country ?: "Australia",
    )
)
