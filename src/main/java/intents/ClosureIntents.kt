package intents

import android.app.Activity

/**
 * Shows the customer how to reach support about what they can't do in the app (the account
 * closure's locked account): the message in the app's message dialog.
 */
fun Activity.contactSupport(message: String) = showMessage(message)

/** Puts [text] on the clipboard (the account closure's support reference, copied on a tap). */
fun android.content.Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
}
