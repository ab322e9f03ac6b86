package app.util3

import android.text.SpannableString
import androidx.annotation.ColorInt

/**
 * The form of [createClickablePhrase] that the settings screens call: the whole text, the phrase in
 * it that takes taps, the phrase's colour and what a tap does.
 */
fun createClickablePhrase(
    disclaimerText: String,
    clickableText: String,
    @ColorInt clickableTextColor: Int,
    onClick: () -> Unit
): SpannableString = createClickablePhrase(
    text = disclaimerText,
    phrase = clickableText,
    phraseColor = clickableTextColor,
    listener = { onClick() }
)
