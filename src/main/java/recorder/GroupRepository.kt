package recorder

import android.content.Context
import response.recording.RecordedResponseLoader

/**
 * The groups of recorded responses of one app type: the folders under
 * <root>/service-calls/<app type>/, as [RecordedResponseLoader.getGroups] lists them.
 */
object GroupRepository {
    fun getGroupNames(context: Context, appType: String): List<String> =
        RecordedResponseLoader.getGroups(context, appType)
}
