package editprofile.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.di.AppComponentFactory
import javax.inject.Inject

class MacAccountsViewModel @Inject constructor(
    private val appComponentProvider: AppComponentFactory,
) : ViewModel() {

    /**
     * A null status means there is no pending event. clearStatus returns to that state.
     */
    sealed class Status {
        object Finished : Status()
    }


    private val status = mutableStateOf<Status?>(null)

    private fun setStatus(status: Status?) {
        this.status.value = status
    }
    fun getStatus(): Status? {
        return status.value
    }

    fun markFinished() {
        setStatus(Status.Finished)
    }


    init {
        // Bringing in the AppComponent
        appComponentProvider.createAppComponent()
    }

    fun clearStatus() {
        setStatus(null)
    }
}
