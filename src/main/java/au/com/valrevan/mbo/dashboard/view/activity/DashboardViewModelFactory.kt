/*
 * Builds the dashboard's view models by deriving a SavedStateHandle from the creation extras and
 * passing it to the activity's taskCentreViewModelFactory.
 */
package au.com.valrevan.mbo.dashboard.view.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

class DashboardViewModelFactory(private val activity: MboDashboardActivity) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val handle = extras.createSavedStateHandle()
        // modelClass is not consulted; whatever that factory returns is cast to T.
        return activity.taskCentreViewModelFactory.create(handle) as T
    }
}
