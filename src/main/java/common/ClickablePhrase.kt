package common

import android.text.SpannableString
import androidx.annotation.ColorInt

/**
 * The form of [app.util3.createClickablePhrase] that the monitoring screens call: the whole text, the
 * phrase in it that takes taps, the phrase's colour and what a tap does.
 */
fun createClickablePhrase(
    fullText: String,
    textToClick: String,
    @ColorInt maxClickableLinkColor: Int,
    onClick: () -> Unit
): SpannableString = app.util3.createClickablePhrase(
    text = fullText,
    phrase = textToClick,
    phraseColor = maxClickableLinkColor,
    listener = { onClick() }
)
