/*
 * Sends KYC occupation attributes through UserService and exposes the outcome and a progress flag
 * as StateFactory states. setOccupationDetails stores the DTO and starts a save at once, and
 * saveOccupation repeats the save with the stored DTO. If saveOccupation runs before any details
 * are set, the lateinit read throws inside the try, and that is caught and reported as a failure
 * (true).
 */
package app.setup.di

import app.auth.UserService2 as UserService
import app.util3.RxViewModel
import com.valrevan.service.api.user.model.profile.KycAttributesDto
import coroutines.await
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import state.StateFactory
import kotlinx.coroutines.launch
import logging.Logger

class OccupationResultViewModel @Inject constructor(private val userRepository: UserService) : RxViewModel() {
    private lateinit var occupationDetails: KycAttributesDto
    /**
     * Null until a save attempt finishes.
     */
    private val occupationResult = StateFactory.create<Boolean?>(null)
    private val showProgressBar = StateFactory.create(false)

    fun getOccupationResult(): Boolean? {
        return occupationResult.value
    }

    fun isShowProgressBar(): Boolean {
        return showProgressBar.value
    }

    fun saveOccupation() {
        saveOccupationDetails()
    }

    fun setOccupationResult(occupationResult: Boolean?) {
        this.occupationResult.value = occupationResult
    }

    fun setShowProgressBar(showProgressBar: Boolean) {
        this.showProgressBar.value = showProgressBar
    }

    fun setOccupationDetails(occupationDetails: KycAttributesDto) {
        this.occupationDetails = occupationDetails
        saveOccupationDetails()
    }

    // The result is false when the update succeeded and true when it failed.
    private fun saveOccupationDetails() {
        viewModelScope.launch {
            // The result is assigned only after the finally block has hidden the progress bar.
            setOccupationResult(
                try {
                    updateProgressVisible(true)
                    userRepository.updateKycAttributes(occupationDetails).await()
                    false
                } catch (e: Throwable) {
                    Logger.e(e)
                    true
                } finally {
                    updateProgressVisible(false)
                }
            )
        }
    }

    private fun updateProgressVisible(visible: Boolean) {
        setShowProgressBar(visible)
    }
}
