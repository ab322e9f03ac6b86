package results

import android.content.Intent
import dashboard.results.registerActivityResult as registerOn
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * The argument form of dashboard.results' registerActivityResult: a launcher registered on
 * [activity] that starts another screen and handles the result it returns as the dashboard does.
 */
fun registerActivityResult(activity: ComponentActivity): ActivityResultLauncher<Intent> = activity.registerOn()
