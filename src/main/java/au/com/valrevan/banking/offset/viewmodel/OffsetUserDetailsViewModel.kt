/*
 * Loads the data an offset application needs as soon as this step starts. It shows loading, starts
 * a user profile fetch that nothing waits on, and fetches the application details. On success it
 * tracks the product-offer event with true and loads the initial steps. On failure it shows a
 * generic error whose retry clears the error and runs the whole submission again, and whose back
 * action tracks the event with false.
 */
package au.com.valrevan.banking.offset.viewmodel

import analytics2.Analytics as AnalyticsTracker
import auth.UserRepository
import io.reactivex.Scheduler
import javax.inject.Inject
import pelrolix.OffsetProductOfferOpenEvent
import util.StringProvider

class OffsetUserDetailsViewModel @Inject constructor(
    private val analytics: AnalyticsTracker,
    private val uiScheduler: Scheduler,
    private val userRepository: UserRepository,
    private val stringProvider: StringProvider
) : OffsetCommonLayoutViewModel(stringProvider, analytics) {

    override fun onStart() {
        submitApplication()
    }

    private fun submitApplication() {
        showLoadingState()
        // The profile result is not combined with the details fetch; only its subscription with
        // analytics is started here.
        fetchUserProfile()
        offsetApplicationViewModel.fetchApplicationDetails()
            .observeOn(uiScheduler)
            .doFinally { hideProgress() }
            .subscribeCompletableWith(
                analytics,
                onError = { handleSubmitError(it) },
                onComplete = { onSubmitSuccess() }
            )
    }

    private fun hideProgress() {
        // Reached through doFinally, so loading is hidden after both completion and error.
        hideLoadingState()
    }

    private fun handleSubmitError(exception: Throwable) {
        showGenericErrorState(
            onBackToAccounts = { trackRetryCancelled() },
            retryAction = { retrySubmit() },
        )
    }

    private fun trackRetryCancelled() {
        analytics.trackEvent(OffsetProductOfferOpenEvent(offsetApplicationViewModel.isNewApplication, false))
    }

    private fun retrySubmit() {
        clearErrorState()
        submitApplication()
    }

    private fun onSubmitSuccess() {
        analytics.trackEvent(OffsetProductOfferOpenEvent(offsetApplicationViewModel.isNewApplication, true))
        offsetApplicationViewModel.loadInitialSteps()
    }

    private fun fetchUserProfile() {
        userRepository.getUserProfile().subscribeSingleWith(analytics, true)
    }
}
