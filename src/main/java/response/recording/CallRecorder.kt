package response.recording

import android.content.Context
import au.com.valrevan.mock.responserecorder.GroupExistsException
import java.text.SimpleDateFormat
import java.util.Locale
import logging.Logger2

/**
 * Call recorder for a given app type and optional root path.
 *
 * @param context (Application) Context
 * @param appType The application type
 * @param customRootPath optional custom root path for recording
 */
class CallRecorder(
    private val context: Context,
    private val appType: String,
    private val customRootPath: String?
) {

    /**
     * SimpleDateFormat is not thread-safe, so this instance must not be used from several threads
     * at once. The pattern has no spaces or colons, so its output fits in file names.
     */
    private val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US)

    /**
     * Group Manager for managing recording groups
     *
     * Groups are saved to /storage/emulated/0/android/data/com.mypackage/files/service-calls/{appType}/{groupName}
     */
    companion object GroupManager {

        /**
         * Create a new group.
         *
         * @param context (Application) Context
         * @param appType The application type
         * @param groupName The new group name
         * @param customRootPath optional custom root path
         */
        fun createGroup(context: Context, appType: String, groupName: String, customRootPath: String?) {
            // If rootDir is null, File(null, child) resolves the child path against the process
            // working directory.
            val rootDir = if (customRootPath != null) {
                java.io.File(customRootPath)
            } else {
                context.getExternalFilesDir(null)
            }
            // appType and groupName are inserted unescaped, so a name containing '/' produces
            // nested directories.
            val newGroupDir = java.io.File(rootDir, "service-calls/$appType/$groupName")

            // An existing directory is rejected rather than reused, so a group name can be created
            // only once per appType.
            if (newGroupDir.exists()) throw GroupExistsException(groupName)

            // mkdirs also creates missing service-calls and appType parents. It returns false both
            // on failure and when the directory already exists.
            val created = newGroupDir.mkdirs()

            if (!created) {
                Logger2.tag("ResponseRecorder").error("Failed to create group: $groupName")
                throw Exception("Failed to create group directory")
            }
            // ownerOnly = false grants access to all users, not just the owner. The return values
            // are ignored, so a failure here does not undo or abort creation.
            newGroupDir.setReadable(true, false)
            newGroupDir.setExecutable(true, false)
            newGroupDir.setWritable(true, false)

            Logger2.tag("ResponseRecorder").info("Created group: $groupName at ${newGroupDir.absolutePath}")
        }

        /**
         * Rename a group on disk
         *
         * @param context (Application) Context
         * @param appType The application type
         * @param oldGroupName The existing group name
         * @param newGroupName The new group name
         * @param customRootPath optional custom root path
         */
        fun renameGroup(context: Context, appType: String, oldGroupName: String, newGroupName: String, customRootPath: String?) {
            val rootDir = if (customRootPath != null) {
                java.io.File(customRootPath)
            } else {
                context.getExternalFilesDir(null)
            }
            val oldGroupDir = java.io.File(rootDir, "service-calls/$appType/$oldGroupName")
            val newGroupDir = java.io.File(rootDir, "service-calls/$appType/$newGroupName")

            // Renaming "default" when it has no directory creates newGroupName instead. Either way
            // the caller ends up with the new group.
            if (oldGroupName == "default") {
                if (!oldGroupDir.exists()) {
                    Logger2.tag("ResponseRecorder").info("DEFAULT_GROUP doesn't exist on disk, creating new group '$newGroupName' instead")
                    createGroup(context, appType, newGroupName, customRootPath)
                    return
                }
            } else if (!oldGroupDir.exists()) {
                throw IllegalArgumentException("Group '$oldGroupName' does not exist")
            }

            // An existing target is never overwritten.
            if (newGroupDir.exists()) throw GroupExistsException(newGroupName)

            // renameTo reports failure by returning false rather than by throwing, so the result
            // must be checked.
            val success = oldGroupDir.renameTo(newGroupDir)
            if (!success) {
                Logger2.tag("ResponseRecorder").error("Failed to rename group: '$oldGroupName' -> '$newGroupName'")
                throw Exception("Failed to rename group directory")
            }

            Logger2.tag("ResponseRecorder").info("Renamed group: '$oldGroupName' -> '$newGroupName'")
        }

    }

}
