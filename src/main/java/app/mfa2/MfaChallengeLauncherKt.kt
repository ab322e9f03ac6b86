/*
 * Starts the Mfa challenge activity from any BaseActivity and returns its result through a result
 * launcher. It builds the challenge intent from the activity id, the action and an optional mac
 * id. It then hands that intent to the ActivityLauncher with the given launcher, so the outcome
 * reaches that launcher's callback.
 */
package app.mfa2

import activity.ActivityLauncher
import android.content.Intent
import androidx.activity.result.ActivityResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.view.BaseActivity
import androidx.activity.compose.ManagedActivityResultLauncher

fun BaseActivity.launchMfaChallenge(
    activityLauncher: ActivityLauncher,
    activityId: String,
    action: String,
    macId: String?,
    resultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // macId may be null and is passed through unchanged as the intent's mac argument.
    activityLauncher.launchActivityWithResult(
        this,
        ValrevanMfaChallengeActivity.Companion.createIntent(
            this,
            activityId,
            action,
            mac = macId
        ),
        resultLauncher
    )
}
