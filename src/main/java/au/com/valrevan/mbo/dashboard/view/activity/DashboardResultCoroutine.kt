/*
 * Handles an auth-code result: on success or error it opens an auth link, waits half a second,
 * finishes the activity and clears the auth-code status, while loading does nothing.
 */
package au.com.valrevan.mbo.dashboard.view.activity

import app.util3.Resource
import app.util3.Status2 as Status
import app.util3.openAuthLink
import kotlinx.coroutines.delay

suspend fun dashboardResultCoroutine(
    result: Resource<String>,
    activity: MboDashboardActivity,
) {
    when (result.status) {
        // A success whose data is null skips every step, including clearing the status.
        Status.SUCCESS -> result.data?.let {
            activity.openAuthLink(it)
            delay(500L)
            activity.finish()
            activity.getDashboardViewModelOf()
                .clearAuthCodeStatus()
        }

        Status.ERROR -> {
            activity.openAuthLink("error")
            delay(500L)
            activity.finish()
            activity.getDashboardViewModelOf()
                .clearAuthCodeStatus()
        }
        Status.LOADING -> Unit
    }
}
