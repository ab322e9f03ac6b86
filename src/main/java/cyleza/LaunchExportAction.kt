/*
 * Holds a context, a recorded response and an activity-result launcher; when invoked, it passes
 * all three, using the response's content, to openMappingEditor.
 */
package cyleza

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LaunchExportAction(
    private val context: Context,
    private val response: RecordedResponse,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        openMappingEditor(context, response.content, launcher)
    }
}
