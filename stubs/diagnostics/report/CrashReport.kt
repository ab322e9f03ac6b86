// Stands for the crash reporter SDK's report model (Firebase Crashlytics' CrashlyticsReport, an internal class of the Crashlytics client, which the project does not use (see FirebaseCrashlytics)); only Session.Event.App.ProcessDetails is used.
package diagnostics.report

/**
 * The report's model, kept to the one value the app builds: the details of a running process.
 */
class CrashReport private constructor() {
    class Session private constructor() {
        class Event private constructor() {
            class App private constructor() {
                /**
                 * One process of the app: its name, id, importance and whether it is the app's
                 * default process.
                 */
                data class ProcessDetails(
                    val processName: String,
                    val pid: Int,
                    val importance: Int,
                    val isDefaultProcess: Boolean,
                ) {
                    class Builder {
                        private var processName: String? = null
                        private var pid: Int? = null
                        private var importance: Int? = null
                        private var defaultProcess: Boolean? = null

                        fun setProcessName(processName: String): Builder = apply { this.processName = processName }

                        fun setPid(pid: Int): Builder = apply { this.pid = pid }

                        fun setImportance(importance: Int): Builder = apply { this.importance = importance }

                        fun setDefaultProcess(defaultProcess: Boolean): Builder = apply { this.defaultProcess = defaultProcess }

                        /**
                         * Every field must have been set, as the SDK's builder requires.
                         */
                        fun build(): ProcessDetails {
                            val missing = listOfNotNull(
                                "processName".takeIf { processName == null },
                                "pid".takeIf { pid == null },
                                "importance".takeIf { importance == null },
                                "defaultProcess".takeIf { defaultProcess == null },
                            )
                            check(missing.isEmpty()) { "Missing required properties: ${missing.joinToString(" ")}" }
                            return ProcessDetails(processName!!, pid!!, importance!!, defaultProcess!!)
                        }
                    }

                    companion object {
                        @JvmStatic
                        fun builder(): Builder = Builder()
                    }
                }
            }
        }
    }
}
