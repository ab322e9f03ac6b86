/*
 * Passes each user the flow emits to ProfileSettingsViewModel, which stores it and rebuilds the
 * settings state; null emissions are ignored.
 */
package profiles2

import au.com.valrevan.repository.user.model.User
import kotlinx.coroutines.flow.FlowCollector

class UserDetailsCollector(
    private val viewModel: ProfileSettingsViewModel
) :
    FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        handleUser(value)
    }

    private fun handleUser(user: User?) {
        if (user != null) {
            viewModel.user = user
            viewModel.buildSettingsState(user)
        }
    }
}
