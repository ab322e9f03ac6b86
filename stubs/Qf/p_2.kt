// Stands for the debug logger of the Salesforce In-App Messaging SDK (not served by Maven Central): a small replacement.
package Qf

import timber.log.Timber

/** The SDK's logger: [a] gives the shared instance, whose [a] writes one debug line. */
class p_2 private constructor() {

    fun a(message: String) {
        Timber.tag("SMI").d(message)
    }

    companion object {
        private val instance = p_2()

        @JvmStatic
        fun a(): p_2 = instance
    }
}
