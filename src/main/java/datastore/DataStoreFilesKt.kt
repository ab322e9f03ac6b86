/*
 * Resolves a named file inside a datastore folder under the application's files directory.
 */
package datastore

import android.content.Context
import java.io.File

public fun Context.dataStoreFile(fileName: String): File = File(
    applicationContext.filesDir,
    "datastore/$fileName"
)
