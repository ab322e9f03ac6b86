package app.compose

import androidx.compose.ui.text.AnnotatedString

/** The text of an alert card ([WarningAlertCard], [InfoAlertCard]) from a plain message. */
fun alertText(text: String): AnnotatedString = AnnotatedString(text)
