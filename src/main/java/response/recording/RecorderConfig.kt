package response.recording

import android.content.Context

/**
 * Global configuration for the response recorder.
 *
 * Manages enable/disable state, the active group and the custom root path,
 * and holds the active [CallRecorder] instance.
 *
 * Call [enable] to start recording responses and [disable] to stop it.
 */
object ResponseRecorderConfig {

    @Volatile
    private var enabled: Boolean = false


    /**
     * Check if recording is currently enabled.
     *
     * @return true if recording is active.
     */
    fun isEnabled(): Boolean = enabled

    /**
     * The application type. Used for path construction.
     */
    @Volatile
    var appType: String? = null
        private set

    /**
     * The custom root path for recording, if configured.
     * When null, uses the app's external files directory.
     */
    @Volatile
    var customRootPath: String? = null
        private set

    /**
     * The active [CallRecorder] instance.
     */
    @Volatile
    private var callRecorder: CallRecorder? = null

    /**
     * The currently active group name for recording.
     * Defaults to "default".
     */
    @Volatile
    var activeGroup: String = "default"
        private set

    /**
     * Persistence helper for saving the config.
     */
    @Volatile
    private var configPersistence: ConfigPersistence? = null

    /**
     * Normalize a path by replacing backslashes with forward slashes.
     * If the result contains a service-calls segment, its last path segment is dropped.
     *
     * @param path The path to normalize.
     * @return The normalized path.
     */
    private fun normalizePath(path: String): String {
        // Example: "a\b\service-calls\x" becomes "a/b/service-calls/x", then "a/b/service-calls".
        // "/service-calls" stays "/service-calls", whose prefix is empty, so the result is "/".
        val normalized = path.replace('\\', '/')

        if (normalized.contains("/service-calls")) {
            val beforeCallbacks = normalized.substringBeforeLast('/')
            return if (beforeCallbacks.isEmpty()) "/" else beforeCallbacks
        }

        return normalized
    }

    /**
     * Enable response recording globally.
     *
     * @throws IllegalStateException if the app type is not set.
     */
    fun enable(context: Context) {
        synchronized(this) {
            // Persistence is built from the application context, so the Context passed in is not
            // retained.
            if (configPersistence == null) {
                configPersistence = ConfigPersistence(context.applicationContext)
            }
            // This check runs before any state changes, so a failed enable leaves enabled false
            // and saves nothing.
            val type = appType ?: throw IllegalStateException(
                "ResponseRecorderConfig must be initialized with initialize(context, appType) before calling enable()"
            )
            // The recorder captures customRootPath at construction, so a path change requires a
            // new instance (see setCustomRootPath).
            callRecorder = CallRecorder(context.applicationContext, type, customRootPath)
            enabled = true
            configPersistence?.saveConfig(true, customRootPath, activeGroup)
        }
    }

    /**
     * Disable response recording globally.
     */
    fun disable(context: Context) {
        synchronized(this) {
            if (configPersistence == null) {
                configPersistence = ConfigPersistence(context.applicationContext)
            }
            enabled = false
            // With the recorder dropped, nothing records until enable builds a new one.
            callRecorder = null
            configPersistence?.saveConfig(false, customRootPath, activeGroup)
        }
    }

    /**
     * Build the file path for a recording based on the current state.
     *
     * Pattern: service-calls/{appType}/{groupName}/{interfaceName}/{methodName}
     *
     * If groupName is null and interfaceName is given, uses activeGroup.
     *
     * @param groupName Group name (uses activeGroup if null and interfaceName is given)
     * @param interfaceName API interface name (if provided, group is always included)
     * @param methodName API method name
     * @return The full path
     */
    fun buildPath(groupName: String?, interfaceName: String? = null, methodName: String? = null): String {
        val sb = StringBuilder()
        // appType is interpolated even when null, which gives "service-calls/null/".
        sb.append("service-calls/$appType/")

        if (groupName != null) {
            sb.append("$groupName/")
        }

        // Example: buildPath(null, "Api", "get") with activeGroup "default" gives
        // "service-calls/{appType}/default/Api/get/". methodName is ignored without interfaceName,
        // and the result always ends with '/'.
        if (interfaceName != null) {
            if (groupName == null) {
                // Fall back to the active group
                sb.append("$activeGroup/")
            }
            sb.append("$interfaceName/")

            if (methodName != null) {
                sb.append("$methodName/")
            }
        }

        return sb.toString()
    }

    /**
     * Resolve the root directory path for recordings.
     *
     * Resolution order:
     * 1. customRootPath (if set)
     * 2. context.getExternalFilesDir(null).absolutePath
     * 3. fallback: empty string
     *
     * @param context Context for fallback path resolution
     * @return The resolved root directory path
     */
    fun resolveRootPath(context: Context): String {
        return customRootPath ?: context.getExternalFilesDir(null)?.absolutePath ?: ""
    }

    /**
     * Set the active group name.
     *
     * Persists the group change.
     *
     * @param groupName The group name to activate
     */
    fun setActiveGroup(context: Context, groupName: String) {
        synchronized(this) {
            if (configPersistence == null) {
                configPersistence = ConfigPersistence(context.applicationContext)
            }
            // The group is not checked against directories on disk.
            activeGroup = groupName
            configPersistence?.saveConfig(enabled, customRootPath, activeGroup)
        }
    }

    /**
     * Set (or clear) the custom root path for recordings.
     *
     * Stores the value and recreates callRecorder if enabled.
     *
     * Persists the configuration.
     *
     * @param context The application context (required for persistence).
     * @param path The custom root path, or null to reset to the default.
     */
    fun setCustomRootPath(context: Context, path: String?) {
        synchronized(this) {
            if (configPersistence == null) {
                configPersistence = ConfigPersistence(context.applicationContext)
            }

            // Normalization happens before storing, so both the field and the saved file hold the
            // normalized form.
            val normalizedPath = path?.let { normalizePath(it) }
            customRootPath = normalizedPath

            val type = appType
            // While disabled, only the stored path changes; the next enable picks it up.
            if (enabled && type != null) {
                callRecorder = CallRecorder(context.applicationContext, type, customRootPath)
            }

            configPersistence?.saveConfig(enabled, customRootPath, activeGroup)
        }
    }
}
