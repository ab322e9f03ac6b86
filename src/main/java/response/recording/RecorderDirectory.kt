package response.recording

import android.content.Context
import java.io.File

/**
 * Resolves the root directory for response recording.
 *
 * If [customRootPath] is provided, uses that as the root path directly.
 * Otherwise uses the app's external files directory.
 *
 * @param context The application context.
 * @param customRootPath Optional custom root path for recording.
 * @return The resolved root directory as a [File], or null if the external files directory is unavailable.
 */
fun getRootDir(context: Context, customRootPath: String?): File? {
    return context.resolveRootDir(customRootPath)
}

private fun Context.resolveRootDir(customRootPath: String?): File? {
    // A non-null customRootPath is used as given, without an existence check. Otherwise
    // getExternalFilesDir can return null when external storage is unavailable, and callers
    // receive that null.
    return if (customRootPath != null) {
        File(customRootPath)
    } else {
        getExternalFilesDir(null)
    }
}
