package permissions

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Shows an alert dialog with [message] as its heading and [content] below it. Each button is its
 * label and what runs when it is pressed; the dialog closes after either.
 */
fun Activity.showAlertDialog(
    message: String,
    content: String,
    positiveButton: Pair<String, (DialogInterface) -> Unit>,
    negativeButton: Pair<String, (DialogInterface) -> Unit>,
): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(message)
        .setMessage(content)
        .setPositiveButton(positiveButton.first) { dialog, _ -> positiveButton.second(dialog) }
        .setNegativeButton(negativeButton.first) { dialog, _ -> negativeButton.second(dialog) }
        .show()
