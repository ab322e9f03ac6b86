/*
 * Resolves a store name through dataStoreFile, so "settings" becomes settings.preferences_pb.
 */
package app.preferences

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal fun Context.getPreferencesFile(name: String): File =
    dataStoreFile("$name.preferences_pb")
