package au.com.valrevan.mbo.dashboard.view.activity

import app.util3.Resource
import app.util3.Status2 as Status
import common.openAuthLink
import kotlinx.coroutines.delay

suspend fun dashboardResultCoroutine(
    result: Resource<String?>,
    activity: MboDashboardActivity,
) {
    when (result.status) {
        // A success with null data does nothing, so the result is never marked handled.
        Status.SUCCESS -> result.data?.let {
            openAuthLink(activity, it)
            delay(500L)
            activity.finish()
            activity.getDashboardViewModelOf()
                .onResultHandled()
        }

        Status.ERROR -> {
            // Errors pass the literal "error" to openAuthLink in place of data.
            openAuthLink(activity, "error")
            delay(500L)
            activity.finish()
            activity.getDashboardViewModelOf()
                .onResultHandled()
        }
        Status.LOADING -> Unit
    }
}
