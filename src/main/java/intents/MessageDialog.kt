package intents

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Shows [message] in a dialog with a single OK button that closes it. The context must be an
 * activity's, with an AppCompat theme.
 */
fun Context.showMessage(message: String) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
