package result

import activity.ActivityLauncher
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.BaseFragment
import mfa.view.MfaIntentFactory

/**
 * Handler for activity results using the ActivityResultContract API.
 *
 * This class registers an activity result launcher for either an Activity or a
 * Fragment context and uses it to launch MFA authentication flows, forwarding
 * their results to the given callback.
 *
 * Key features:
 * - Supports both Activity and Fragment callers
 * - Registers the result launcher on construction
 * - Integration with MFA authentication flows
 *
 * @property resultCaller The caller context (Activity or Fragment)
 * @property activityLauncher The launcher used to start activities
 * @property authAppId The application ID for authentication context
 * @property onResult Callback invoked when activity results are received
 */
class ActivityResultHandler private constructor(
    private val resultCaller: ResultCaller,
    private val activityLauncher: ActivityLauncher,
    private val authAppId: String,
    private var onResult: ((result: ActivityResult) -> Unit)?
) {

    /**
     * Only a BaseActivity or a BaseFragment is accepted. Any other ActivityResultCaller throws
     * IllegalArgumentException during construction, before anything is registered.
     */
    constructor(
        resultCaller: ActivityResultCaller,
        activityLauncher: ActivityLauncher,
        authAppId: String,
        onResult: ((result: ActivityResult) -> Unit)?
    ) : this(
        when (resultCaller) {
            is BaseActivity -> ResultCaller.ActivityCaller(resultCaller)
            is BaseFragment -> ResultCaller.FragmentCaller(resultCaller)
            else -> throw IllegalArgumentException("resultCaller must be an instance of BaseActivity or BaseFragment")
        },
        activityLauncher,
        authAppId,
        onResult
    )

    /**
     * Internal ActivityResultLauncher for handling intent results.
     * Registered with the appropriate caller type (Activity or Fragment).
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = when (resultCaller) {
        is ResultCaller.ActivityCaller -> {
            // Registration runs while the handler is being constructed. androidx rejects
            // registration once the caller is STARTED, so create the handler before that. onResult
            // is read when a result arrives, so a null callback drops the result.
            resultCaller.activity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result -> onResult?.invoke(result) }
        }

        is ResultCaller.FragmentCaller -> {
            // The launcher is tied to the fragment's lifecycle, so results are delivered back to
            // this fragment even though the hosting activity starts the flow.
            resultCaller.fragment.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result -> onResult?.invoke(result) }
        }
    }

    /**
     * Launches the MFA authentication flow and delivers its result to [onResult].
     *
     * @param activityId The identifier of the activity to authenticate
     * @param mac The MAC passed to the authentication flow
     * @param mfaAction The MFA action to perform
     */
    fun launchAuthentication(
        activityId: String,
        mac: String,
        mfaAction: String
    ) {
        // Arguments are positional: mfaAction goes before mac, the reverse of this method's own
        // parameter order.
        val intent = MfaIntentFactory.createDeregistrationIntent(
            authAppId,
            activityId,
            mfaAction,
            mac,
            true
        )

        // Both branches pass the same launcher, which was registered for the caller type chosen at
        // construction.
        when (resultCaller) {
            is ResultCaller.ActivityCaller -> {
                activityLauncher.launchActivityWithResult(
                    activity = resultCaller.activity,
                    intent = intent,
                    activityResultLauncher = resultLauncher
                )
            }

            is ResultCaller.FragmentCaller -> {
                // For fragments, we need to use the fragment's hosting activity to launch
                // The result launcher created from fragment lifecycle will handle the callback
                val hostingActivity = resultCaller.fragment.requireBaseActivity
                activityLauncher.launchActivityWithResult(
                    activity = hostingActivity,
                    intent = intent,
                    activityResultLauncher = resultLauncher
                )
            }
        }
    }
}
