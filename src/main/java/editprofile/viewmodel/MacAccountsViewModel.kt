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

    /**
     * The app's signing keys can no longer be used: the stored MAC accounts are cleared and the
     * app's components are built afresh without the old session, then the screen is told to go on
     * (Finished) to login.
     */
    fun onClickReset() {
        appComponentProvider.createAppComponent().macUserAccountRepository().reset()
        appComponentProvider.resetAppComponent()
        markFinished()
    }

    fun clearStatus() {
        setStatus(null)
    }
}
