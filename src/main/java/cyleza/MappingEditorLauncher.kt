package cyleza

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import au.com.valrevan.tools.serviceresponsemanager.DorriNoActivity
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Opens the response file at [responsePath] in the response viewer, through [launcher], so the
 * viewer's result (1 when the file was changed, 2 when it was deleted) comes back to the screen
 * that launched it.
 */
internal fun openMappingEditor(
    context: Context,
    responsePath: String,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    launcher.launch(DorriNoActivity.createIntent(context = context, responsePath = responsePath))
}
