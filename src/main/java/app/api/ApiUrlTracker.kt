/*
 * Receives notice of each API call by URL and of each API error by URL and status code, with a
 * context and a preferences repository at hand.
 */
package app.api

import android.content.Context
import app.core.TypedPreferences as PreferencesRepository
import java.util.HashMap

class ApiUrlTracker constructor(
    private val context: Context,
    private val appRepository: PreferencesRepository
) {

    private val urlErrorCounts = HashMap<String, Int>()

    fun logApiCall(apiUrl: String) {
        // No-op.
    }

    fun logApiError(apiUrl: String, errorCode: Int) {
        // No-op.
    }

    companion object
}
