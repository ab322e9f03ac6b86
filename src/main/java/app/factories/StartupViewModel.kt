/*
 * Drives a startup screen's loading state. Construction at once saves the flow's current step
 * through the resource provider, and the completion or error of that call becomes a LoadState that
 * the screen observes through getLoadState. Errors become a code string taken from the exception
 * itself or from the error inspector. A time-zone abbreviation is computed once, when the view
 * model is built, and is read through getCurrentTime.
 */
package app.factories

import app.ntb.flow.FlowController
import app.errors2.MacErrorInspector
import app.eligibility.IneligibleApplicantException
import app.clock.TimeProvider
import app.util3.DateTimeUtils
import app.util3.RxViewModel
import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p
import fu.Scheduler
import k0.mutableStateOf
import javax.inject.Inject
import androidx.compose.runtime.MutableState

class StartupViewModel @Inject internal constructor(
    private val analytics: Analytics,
    private val navigator: FlowController,
    private val resourceProvider: ApplicationResourceProvider,
    ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val kronosRepository: TimeProvider,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val errorHandler = ntbServiceErrorHandlerImpl
    private val loadState = MutableLiveData<LoadState>()
    private val currentTime: MutableState<String> = mutableStateOf(DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant()))

    /**
     * This block must stay below loadState, because Kotlin runs initializers in textual order and
     * fetchCurrentTime would otherwise see a null loadState.
     */
    init {
        fetchCurrentTime()
    }

    private fun onLoadError(error: Throwable) {
        // An IneligibleApplicantException supplies its own code, while any other error goes to the
        // inspector, and a null result from the inspector becomes unknown_error.
        val errorCode = if (error is IneligibleApplicantException) {
            error.errorCode
        } else {
            errorHandler.getErrorCode(error) ?: "unknown_error"
        }

        loadState.p(LoadState(isLoading = false, errorCode = errorCode))
    }

    private fun onLoadSuccess() {
        loadState.p(LoadState(isLoading = false))
    }

    fun getLoadState(): LiveData<LoadState> = loadState

    fun getCurrentTime(): String = currentTime.value

    fun fetchCurrentTime() {
        // The loading state is set before the save starts, so the screen shows progress until
        // onComplete or onError replaces it, and both of those run on uiScheduler.
        loadState.p(LoadState(isLoading = true))
        resourceProvider.saveApplication(navigator.getCurrentStepSync()).observeOn(uiScheduler)
            .subscribeCompletableWith(
                analytics,
                onError = { onLoadError(it) },
                onComplete = { onLoadSuccess() }
            )
    }

    class LoadState(private val isLoading: Boolean, private val errorCode: String? = null) {
        fun isLoading() = isLoading
        fun getErrorCode() = errorCode
        /**
         * Blank codes count as no error, so LoadState(false, "") is ready and has no error, yet it
         * differs from LoadState(false) under equals.
         */
        fun hasError() = !errorCode.isNullOrBlank()
        fun isReady() = !isLoading && errorCode.isNullOrBlank()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadState) return false

            if (isLoading != other.isLoading) return false
            if (errorCode != other.errorCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isLoading.hashCode()
            result = 31 * result + (errorCode?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LoadState(isLoading=$isLoading, errorCode=$errorCode)"
        }
    }
}
