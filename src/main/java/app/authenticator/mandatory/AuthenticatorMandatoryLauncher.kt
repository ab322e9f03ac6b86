/*
 * Shows the authenticator mandatory screen only when a status check requires it, and reports the
 * outcome through callbacks. The init block registers a result launcher on the host Activity or
 * Fragment. launchIfNeeded calls onSuccess at once for NO_ACTION; otherwise it stores the
 * callbacks and starts the screen. The result handler then runs one stored callback based on the
 * result code and clears both.
 */
package app.authenticator.mandatory

import activity.ActivityLauncher
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.factory2.AuthenticatorMandatoryHelper
import app.factory2.AuthenticatorMandatoryResult
import app.intents2.IntentNavigator

/**
 * Launches the authenticator mandatory flow when needed, from either an Activity or a Fragment.
 */
class AuthenticatorMandatoryLauncher(
    private val authenticatorMandatoryHelper: AuthenticatorMandatoryHelper,
    private val activityLauncher: ActivityLauncher,
    private val source: LaunchSource,
    private val navigator: IntentNavigator
) {
    /**
     * This is registered once in init. AndroidX requires registerForActivityResult to be called
     * before the host reaches STARTED, so this launcher must be created during the host's setup.
     */
    private val resultLauncher: ActivityResultLauncher<Intent>
    /**
     * These hold the callbacks for the launch in flight. A second launch before a result arrives
     * replaces both.
     */
    private var pendingOnSuccess: (() -> Unit)? = null
    private var pendingOnCancelled: (() -> Unit)? = null

    init {
        resultLauncher = when (source) {
            is LaunchSource.Activity -> {
                source.sender.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    onActivityResult(result)
                }
            }

            is LaunchSource.Fragment -> {
                source.sender.registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { result ->
                    onFragmentResult(result)
                }
            }
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        // Any code other than RESULT_OK, including RESULT_CANCELED, goes to the cancelled
        // callback. That callback may be null, in which case nothing runs.
        if (result.resultCode == Activity.RESULT_OK) {
            pendingOnSuccess?.invoke()
        } else {
            pendingOnCancelled?.invoke()
        }
        // Both are cleared after use so a stale callback cannot run on a later result.
        pendingOnSuccess = null
        pendingOnCancelled = null
    }

    private fun onFragmentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            pendingOnSuccess?.invoke()
        } else {
            pendingOnCancelled?.invoke()
        }
        pendingOnSuccess = null
        pendingOnCancelled = null
    }

    suspend fun launchIfNeeded(
        onSuccess: () -> Unit,
        onCancelled: (() -> Unit)? = null,
        checkedStatus: AuthenticatorMandatoryResult? = null
    ) {
        // A caller that already knows the status can pass it to skip the helper's suspend check.
        val status: AuthenticatorMandatoryResult =
            checkedStatus ?: authenticatorMandatoryHelper.checkAuthenticatorStatus()
        if (status == AuthenticatorMandatoryResult.NO_ACTION) {
            onSuccess()
        } else {
            pendingOnSuccess = onSuccess
            pendingOnCancelled = onCancelled
            val intent = navigator.openAuthenticatorMandatory(status.name)
            when (source) {
                is LaunchSource.Activity ->
                    activityLauncher.launchActivityWithResult(source.sender, intent, resultLauncher)

                is LaunchSource.Fragment ->
                    activityLauncher.launchFragmentWithResult(source.sender, intent, resultLauncher)
            }
        }
    }
}
