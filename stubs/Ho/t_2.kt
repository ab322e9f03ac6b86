// Stands for com.dynatrace.android.agent.Dynatrace (the Dynatrace agent, which Maven Central does not serve).
package Ho

import Lo.u_2

/**
 * A plain stand-in for the monitoring agent: nothing is sent anywhere; it keeps the privacy
 * options the application applies, as the agent would before collecting.
 */
object t_2 {
    @Volatile
    var userPrivacyOptions: u_2? = null
        private set

    /** applyUserPrivacyOptions. */
    @JvmStatic
    fun a(options: u_2) {
        userPrivacyOptions = options
    }
}
