/*
 * Each invocation starts a new coroutine in the activity's lifecycleScope. That coroutine shows a
 * short snackbar on the given host state. Because the scope is tied to the activity, showSnackbar
 * is cancelled when the activity is destroyed, and overlapping calls wait their turn on the host
 * state.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchToastCoroutine(
    private val activity: CdrManageSecondarySharingActivity,
    private val snackbarHostState: SnackbarHostState,
) {
    operator fun invoke() {
        activity.lifecycleScope.launch {
            snackbarHostState.showSnackbar(
                message = "",
                duration = SnackbarDuration.Short
            )
        }
    }
}
