package response.recording

import android.content.Context
import java.io.File
import org.json.JSONObject
import logging.Logger2

/**
 * Persists recorder configuration (enabled state, customRootPath and active group)
 * using internal storage ([Context.getFilesDir]).
 *
 * Writes: {filesDir}/response_recorder.json
 *
 * Pure persistence class — no singleton state. Callers hold references and manage lifecycle.
 */
class ConfigPersistence(private val context: Context) {

    companion object

    private fun getConfigFile(): File {
        return File(context.filesDir, "response_recorder.json")
    }

    /**
     * Save the current configuration to internal storage.
     *
     * @param enabled Whether recording is enabled.
     * @param customRootPath The optional custom root path (can be null).
     * @param activeGroup The currently active group name for recording.
     */
    fun saveConfig(enabled: Boolean, customRootPath: String?, activeGroup: String?) {
        // Every failure is logged and swallowed, so callers never see a save error and the file
        // can lag behind in-memory state.
        try {
            val json = JSONObject().apply {
                put("enabled", enabled)
                // Null values are omitted, so a null appears as a missing key rather than a JSON
                // null.
                customRootPath?.let { put("customRootPath", it) }
                // The key is stored as "activatedGroup"; readers must use this spelling.
                activeGroup?.let { put("activatedGroup", it) }
            }
            // Each save replaces the whole file with JSON indented by 2.
            getConfigFile().writeText(json.toString(2))
            Logger2.tag("ResponseRecorderConfigPersistence").info("Saved config: enabled=$enabled, customRootPath=$customRootPath, activatedGroup=$activeGroup")
        } catch (e: Exception) {
            Logger2.tag("ResponseRecorderConfigPersistence").logException(e, "Failed to save config")
        }
    }

}
