// Stands for com.dynatrace.android.agent.conf.UserPrivacyOptions (the Dynatrace agent, which Maven Central does not serve).
package Lo

/** The user's privacy choices for the monitoring agent: a collection level and the crash options. */
class u_2 private constructor(
    val dataCollectionLevel: j_2,
    val crashReportingOptedIn: Boolean,
    val crashReplayOptedIn: Boolean
) {
    /** UserPrivacyOptions.Builder. */
    class Builder internal constructor() {
        private var dataCollectionLevel = j_2.OFF
        private var crashReportingOptedIn = false
        private var crashReplayOptedIn = false

        /** withDataCollectionLevel. */
        fun h(level: j_2): Builder = apply { dataCollectionLevel = level }

        /** withCrashReportingOptedIn. */
        fun g(optedIn: Boolean): Builder = apply { crashReportingOptedIn = optedIn }

        /** withCrashReplayOptedIn. */
        fun f(optedIn: Boolean): Builder = apply { crashReplayOptedIn = optedIn }

        /** build. */
        fun e(): u_2 = u_2(dataCollectionLevel, crashReportingOptedIn, crashReplayOptedIn)
    }

    companion object {
        /** builder. */
        @JvmStatic
        fun f(): Builder = Builder()
    }
}
