/*
 * Renders a NavError as a full-screen error inside a Scaffold, with an optional floating
 * composable and a spinner overlay. Three buttons route through debounced handlers that share one
 * last-click timestamp, one loading flag and one list of running Jobs. Because the timestamp is
 * shared, a click on any button within 2000 ms of the last accepted click is ignored. The two
 * action buttons cancel earlier jobs, start a new one through vmRun and show the spinner. The
 * navigation button hides the spinner and runs the close action. When the screen leaves
 * composition, QErrorScreenDisposable cancels the tracked jobs and resets loading.
 */
@file:SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")

package app.chat.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.chat.log.ChatLogger
import app.chat6.ChatAction
import app.chat6.NavError
import app.compose.FullScreenError
import app.res.ids.QDevHelperProvider
import app.ui.theme.AppTheme
import kotlinx.coroutines.Job

private val logger = ChatLogger("QErrorScreen")

@Composable
fun QErrorScreen(
    error: NavError,
    errorContent: @Composable () -> Unit = {},
    vmRun: (ChatAction) -> Job,
) {
    // Jobs started by the action buttons are kept here so they can be cancelled later. It is
    // remembered so the list survives recomposition.
    val jobs: MutableList<Job> = remember { mutableListOf() }
    // Debounce click timestamp
    val lastItemClick = remember { mutableLongStateOf(0L) }
    // Loading state for spinner
    val isLoading = remember { mutableStateOf(false) }

    val title = title(error)
    val (action, actionChatAction) = error.action
    // When there is no second action, both parts are null. A secondary click is then still
    // debounced and still sets loading, but it starts no job.
    val (action2, action2ChatAction) = error.action2 ?: Pair(null, null)
    val close = error.close
    val source = error.by
    val errorSource = QDevHelperProvider.getInstance().formatErrorInfo(source, error.errorInfo)

    // A null errorSource adds nothing, so the subtitle is error.subtitle unchanged.
    val subtitle = error.subtitle + (errorSource ?: "")

    // Cleanup jobs on dispose
    disposable(jobs, isLoading)

    Scaffold(
        bottomBar = {},
        floatingActionButton = errorContent,
        floatingActionButtonPosition = FabPosition.Center,
        containerColor = AppTheme.colors.background,
    ) { _ ->
        Box {
            FullScreenError(
                errorTitle = title,
                errorMessage = subtitle,
                actionButtonText = action,
                onClickNavigation = {
                    debouncedItemClick(
                        vmRun, close, lastItemClick, isLoading
                    )
                },
                onClickActionButton = {
                    debouncedAddItem(
                        jobs, vmRun, actionChatAction, lastItemClick, isLoading
                    )
                },
                secondaryButtonText = action2,
                onClickSecondaryAction = {
                    debouncedReplaceItems(
                        action2ChatAction,
                        lastItemClick,
                        isLoading,
                        jobs,
                        vmRun
                    )
                }
            )

            // Show loading spinner overlay when loading
            if (isLoading.value) {
                FullScreenLoadingSpinner()
            }

        }
    }
}

@Composable
private fun disposable(
    jobs: MutableList<Job>,
    isLoading: MutableState<Boolean>,
) {
    // Keyed on Unit, so the effect is set up once on entry. Its dispose runs only when the screen
    // leaves composition.
    DisposableEffect(Unit) { QErrorScreenDisposable(jobs, isLoading) }
}


private fun cancelJobs(jobList: MutableList<Job>) {
    // Cancels every job first and then empties the list, so the list never keeps references to
    // cancelled jobs.
    jobList.forEach { it.cancel() }
    jobList.clear()
}

private fun debouncedItemClick(
    onJobAction: (ChatAction) -> Job,
    close: ChatAction,
    lastItemClick: MutableLongState,
    isLoading: MutableState<Boolean>,
) {
    val currentTime = System.currentTimeMillis()
    // lastItemClick starts at 0, so the first click always passes. After a click accepted at t, a
    // click at t+1500 or exactly t+2000 is dropped, and one at t+2001 is accepted.
    if (currentTime - lastItemClick.longValue > 2000) {
        lastItemClick.longValue = currentTime
        // The Job returned for close is not stored, so neither later clicks nor dispose cancel it.
        isLoading.value = false
        onJobAction(close)
    }
}


/**
 * addItem to queue, ignoring subsequent clicks within about 2 secs
 */
private fun debouncedAddItem(
    jobList: MutableList<Job>,
    onJobAction: (ChatAction) -> Job,
    action: ChatAction,
    lastItemClick: MutableLongState,
    isLoading: MutableState<Boolean>,
) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastItemClick.longValue > 2000) {
        lastItemClick.longValue = currentTime
        isLoading.value = true
        // Earlier jobs are cancelled before the new one is added, so the list holds at most one
        // action job after each accepted click.
        cancelJobs(jobList)
        jobList.add(onJobAction(action))
    }
}

/**
 * clear queue and replace items with new ones, ignoring subsequent clicks within about 2 secs
 */
private fun debouncedReplaceItems(
    action2ChatAction: ChatAction?,
    lastItemClick: MutableLongState,
    isLoading: MutableState<Boolean>,
    jobList: MutableList<Job>,
    onJobAction: (ChatAction) -> Job
) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastItemClick.longValue > 2000) {
        lastItemClick.longValue = currentTime
        isLoading.value = true

        cancelJobs(jobList)

        // With a null action, the list stays empty after the cancel.
        action2ChatAction?.let {
            jobList.add(onJobAction(it))
        }
    }
}

/**
 * Gives QErrorScreenDisposable access to the private cancelJobs.
 */
internal fun clearItems(list: MutableList<Job>) = cancelJobs(list)

internal fun setLoading(isLoading: MutableState<Boolean>, loading: Boolean) {
    isLoading.value = loading
}

private fun title(error: NavError) = error.title
