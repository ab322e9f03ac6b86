/*
 * Posts a success event carrying the environment's business channel as soon as it is built. On
 * dismiss it resets the app component and then posts a finish event.
 */
package profiles2

import androidx.lifecycle.ViewModel
import app.di.AppComponentFactory
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileSuccessViewModel @Inject constructor(
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val applicationProvider: AppComponentFactory
) : ViewModel() {

    /**
     * Null means no navigation event is pending; the UI reads this through the read-only
     * navStateFlow.
     */
    private val navState: MutableStateFlow<EntryNavEvent?> = MutableStateFlow(null)
    val navStateFlow: StateFlow<EntryNavEvent?> = navState.asStateFlow()

    init {
        // Post navigate to success event on init with business channel
        navState.value = EntryNavEvent.ShowProfileSuccess(businessChannel = mBankingMacUserAccountEnvironment.businessChannel)
    }

    /** Resets the app component and finishes */
    fun dismiss() {
        // The reset runs before Finish is posted, so observers that see Finish get the reset
        // component.
        applicationProvider.resetAppComponent()
        navState.value = EntryNavEvent.Finish
    }

    /**
     * Setting null after an event is handled stops a collector from acting on it again.
     */
    fun clearNavState() {
        navState.value = null
    }

    sealed class EntryNavEvent {
        data class ShowProfileSuccess(
            val businessChannel: UserBusinessChannel?
        ) : EntryNavEvent()
        object Finish : EntryNavEvent()
    }

}
